package com.raldevik.protocol.credstore;

import com.raldevik.protocol.TrustedIssuerAndSecretCredentials;
import com.raldevik.protocol.UserPasswordCredentials;

/**
 * A store of named credentials.  Each method throws {@link CredentialStoreException} on failure;
 * a get returns null when there is no credential under the name.
 */
public interface ICredentialStore
{
  void createUsernamePassword(String credName, UserPasswordCredentials cred);

  /**
   * Takes the parts in place of a built credential.
   */
  void createUsernamePassword(String credName, String usr, String pwd);

  /**
   * The test expects a name holding another type of credential to throw, not give null.
   */
  UserPasswordCredentials getUsernamePassword(String credName);

  void deleteUsernamePassword(String credName);

  void createTrustedIssuerAndSecret(String credName, TrustedIssuerAndSecretCredentials cred);

  void createTrustedIssuerAndSecret(String credName, String issuer, String secret);

  TrustedIssuerAndSecretCredentials getTrustedIssuerAndSecret(String credName);

  void deleteTrustedIssuerAndSecret(String credName);

  /**
   * The test expects every byte value, 0 and 0xff included, back unchanged.
   */
  void createBinaryCredential(String credName, byte[] credBytes);

  byte[] getBinaryCredential(String credName);

  void deleteBinaryCredential(String credName);
}
