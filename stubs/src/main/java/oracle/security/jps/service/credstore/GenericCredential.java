// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps.service.credstore;

public class GenericCredential implements Credential
{
  private final Object credential;

  GenericCredential(Object credential)
  {
    this.credential = credential;
  }

  public Object getCredential()
  {
    return credential;
  }
}
