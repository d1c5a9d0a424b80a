// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps.service.credstore;

public class CredentialFactory
{
  public static PasswordCredential newPasswordCredential(String name, char[] password) throws CredentialInvalidException
  {
    if (name == null || name.isEmpty())
      throw new CredentialInvalidException("A password credential needs a user name");
    return new PasswordCredential(name, password);
  }

  public static GenericCredential newGenericCredential(Object credential) throws CredentialInvalidException
  {
    if (credential == null)
      throw new CredentialInvalidException("A generic credential needs a value");
    return new GenericCredential(credential);
  }
}
