// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps;

public class JpsException extends Exception
{
  public JpsException(String message)
  {
    super(message);
  }
}
