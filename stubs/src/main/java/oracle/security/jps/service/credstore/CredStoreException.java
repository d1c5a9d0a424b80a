// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps.service.credstore;

import oracle.security.jps.JpsException;

public class CredStoreException extends JpsException
{
  public CredStoreException(String message)
  {
    super(message);
  }
}
