// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps.service.credstore;

public class CredentialInvalidException extends CredStoreException
{
  public CredentialInvalidException(String message)
  {
    super(message);
  }
}
