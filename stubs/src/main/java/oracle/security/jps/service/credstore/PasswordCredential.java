// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps.service.credstore;

public class PasswordCredential implements Credential
{
  private final String name;
  private final char[] password;

  PasswordCredential(String name, char[] password)
  {
    this.name = name;
    this.password = password;
  }

  public String getName()
  {
    return name;
  }

  public char[] getPassword()
  {
    return password;
  }
}
