/*
 * Stores, reads and deletes three kinds of credentials (user/password, issuer/secret and binary)
 * in one map of the JPS CredentialStore taken from a JpsContext. Each operation wraps its store
 * call in a small PrivilegedExceptionAction inner class and runs it through
 * AccessController.doPrivileged. Any failure becomes a CredentialStoreException from
 * makeCredentialStoreException, whose localized message names the action, the expected credential
 * class, the map and the key; it is logged and rethrown. Binary data is kept as a Radix64 string
 * inside a GenericCredential. Reads return null for an absent key and reject entries of the wrong
 * class.
 */
package com.raldevik.oraclewallet;

import com.raldevik.protocol.BasicTrustedIssuerAndSecret;
import com.raldevik.protocol.BasicUserPassword;
import com.raldevik.protocol.TrustedIssuerAndSecretCredentials;
import com.raldevik.protocol.UserPasswordCredentials;
import com.raldevik.protocol.credstore.CredentialStoreException;
import com.raldevik.protocol.credstore.ICredentialStore;
import com.raldevik.util.Radix64;
import com.raldevik.util.ThrowableHelper;
import com.raldevik.util.text.TextManager;
import com.raldevik.util.tracelogging.APLogManager;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.JpsContext;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.GenericCredential;
import oracle.security.jps.service.credstore.PasswordCredential;

public class OracleCredentialStore implements ICredentialStore
{
  private static boolean                        _apDoNotTranslate = true;
  private static final String                   CLASS_LOCAL  = OracleCredentialStore.class
                                                                           .getName();
  private static final String                   CLASS_NAME   = Package.NAME
                                                                           + "."
      + OracleCredentialStore.CLASS_LOCAL;
  private static final Logger                   logger       = APLogManager
                                                                           .getLogger(OracleCredentialStore.CLASS_NAME);

  private static final TextManager              errors       = Package.errors;
  private static final TextManager              texts        = Package.texts;

  /**
   * Each mapping gives the JPS class that reads check against and whose simple name appears in
   * messages; the first two both expect PasswordCredential, so a key written as one kind reads
   * back as the other without error.
   */
  private static final BtmToOcsfCredMapping     UP_CRED_MAPPING  = new BtmToOcsfCredMapping("Username/Password",PasswordCredential.class);
  private static final BtmToOcsfCredMapping     TIS_CRED_MAPPING = new BtmToOcsfCredMapping("Issuer/Secret",PasswordCredential.class);
  private static final BtmToOcsfCredMapping     BIN_CRED_MAPPING = new BtmToOcsfCredMapping("Binary",GenericCredential.class);

  /**
   * These tags are keys looked up in texts to get the localized action name placed in error
   * messages.
   */
  private static final String                   ACTION_CREATE_TAG  = "action-create";
  private static final String                   ACTION_GET_TAG     = "action-get";
  private static final String                   ACTION_DELETE_TAG  = "action-delete";

  /**
   * Every credential lives in this single map; credName is only the key inside it.
   */
  private static final String                   OCSF_BTM_MAP = "BTM";

  /**
   * Set once by the constructor and shared by all the privileged inner actions.
   */
  private CredentialStore                       oraCredStore;

  public OracleCredentialStore(JpsContext ctx)
  {
    oraCredStore = ctx.getServiceInstance(CredentialStore.class);
  }

  public void createUsernamePassword(String credName, UserPasswordCredentials cred)
  {
    String           usr = cred.getUserName();
    String           pwd = cred.getPassword();

    createUsernamePassword(credName, usr, pwd);
  }

  public void createUsernamePassword(String credName, String usr, String pwd)
  {
    try
    {
      PrivilegedExceptionAction privCredCreator = new PrivilegedPwdCredCreator(credName, usr, pwd);
      // With a null context this acts like the one-argument doPrivileged; checked exceptions from
      // run arrive wrapped in PrivilegedActionException and unchecked ones as themselves, and both
      // are caught below.
      AccessController.doPrivileged(privCredCreator, null);
    }
    catch (Exception e)
    {
      // makeCredentialStoreException has already logged the full cause tree at WARNING; this logs
      // the short message as well.
      CredentialStoreException csEx = makeCredentialStoreException(ACTION_CREATE_TAG, UP_CRED_MAPPING, credName, e);
      logger.warning(csEx.getMessage());
      throw csEx;
    }
  }

  public void deleteUsernamePassword(String credName)
  {
    // Deletes whatever is stored under credName whatever its class; the mapping only labels a
    // failure message.
    deleteAnyOCSFCredential(credName, UP_CRED_MAPPING);
  }

  public UserPasswordCredentials getUsernamePassword(String credName)
  {
    UserPasswordCredentials upCreds = null;
    // Returns null when nothing is stored, and throws if the entry is not a PasswordCredential, so
    // the cast below cannot fail.
    Credential              cred = getAnyOCSFCredential(credName, UP_CRED_MAPPING);
    if (cred != null)
    {
      /* ^ throws CredentialStoreException on failure ^ */
      PasswordCredential oraPwdCred = (PasswordCredential) cred;
      {
        // The user name is stored in the credential's name slot and the password as its char
        // array.
        String             usr = oraPwdCred.getName();
        String             pwd = new String(oraPwdCred.getPassword());

        upCreds = new BasicUserPassword(usr, pwd);
      }
    }
    return upCreds;
  }

  public void createTrustedIssuerAndSecret(String credName, TrustedIssuerAndSecretCredentials cred)
  {
    String                          issuer = cred.getTrustedIssuer();
    String                          secret = cred.getTrustedIssuerSecret();

    createTrustedIssuerAndSecret(credName, issuer, secret);
  }

  public void createTrustedIssuerAndSecret(String credName, String issuer, String secret)
  {
    try
    {
      // Stored exactly like a username/password pair: the issuer goes into the name slot and the
      // secret into the password.
      PrivilegedExceptionAction privCredCreator = new PrivilegedPwdCredCreator(credName, issuer, secret);
      AccessController.doPrivileged(privCredCreator, null);
    }
    catch (Exception e)
    {
      CredentialStoreException csEx = makeCredentialStoreException(ACTION_CREATE_TAG, TIS_CRED_MAPPING, credName, e);
      logger.warning(csEx.getMessage());
      throw csEx;
    }
  }

  public TrustedIssuerAndSecretCredentials getTrustedIssuerAndSecret(String credName)
  {
    TrustedIssuerAndSecretCredentials tisCreds = null;
    Credential                        cred = getAnyOCSFCredential(credName, TIS_CRED_MAPPING);
    if (cred != null)
    {
      // ^ throws CredentialStoreException on failure ^
      PasswordCredential oraPwdCred = (PasswordCredential) cred;
      {
        String             issuer = oraPwdCred.getName();
        String             secret = new String(oraPwdCred.getPassword());

        tisCreds = new BasicTrustedIssuerAndSecret(issuer, secret);
      }
    }
    return tisCreds;
  }

  public void deleteTrustedIssuerAndSecret(String credName)
  {
    deleteAnyOCSFCredential(credName, TIS_CRED_MAPPING);
  }

  public void createBinaryCredential(String credName, byte[] credBytes)
  {
    // The bytes are stored as Radix64 text; getBinaryCredential decodes them back.
    String base64Cred = Radix64.bytesToRadix64(credBytes);

    try
    {
      PrivilegedExceptionAction privCredCreator = new PrivilegedGenericCredCreator(credName, base64Cred);
      AccessController.doPrivileged(privCredCreator, null);
    }
    catch (Exception e)
    {
      CredentialStoreException csEx = makeCredentialStoreException(ACTION_CREATE_TAG, BIN_CRED_MAPPING, credName, e);
      logger.warning(csEx.getMessage());
      throw csEx;
    }
  }

  public byte[] getBinaryCredential(String credName)
  {
    byte[]     binCreds = null;
    Credential cred = getAnyOCSFCredential(credName, BIN_CRED_MAPPING);
    if (cred != null)
    {
      // getAnyOCSFCredential has already checked for GenericCredential, so this cast cannot fail.
      GenericCredential oraGenCred = (GenericCredential) cred;
      boolean           badGenCred = false;
      {
        Object credObj = oraGenCred.getCredential();
        // A stored value that is not a String is treated as corrupt, the same as text that fails
        // to decode.
        if (!(credObj instanceof String))
        {
          badGenCred = true;
        }
        else
        {
          String base64Cred = (String) credObj;
          try
          {
            binCreds = Radix64.radix64ToBytes(base64Cred);
          }
          catch (Exception e)
          {
            badGenCred = true;
          }
        }
        if (badGenCred)
        {
          // The message reports the class actually found in the entry, along with the map and the
          // key.
          String clsName = credObj.getClass().getName();
          String msg = errors.getText("bad-generic-cred", new Object[]{ clsName, OracleCredentialStore.OCSF_BTM_MAP, credName });
          logger.warning(msg);
          throw new CredentialStoreException(msg);
        }
      }
    }
    return binCreds;
  }

  public void deleteBinaryCredential(String credName)
  {
    deleteAnyOCSFCredential(credName, BIN_CRED_MAPPING);
  }

  /**
   * Runs the lookup with privileges, wraps any failure, then checks the class of a found entry
   * against the mapping.
   */
  private Credential getAnyOCSFCredential(String credName, BtmToOcsfCredMapping credMapping)
  {
    Credential cred;
    try
    {
      PrivilegedExceptionAction privCredGetter = new PrivilegedCredGetter(credName);
      cred = (Credential) AccessController.doPrivileged(privCredGetter, null);
    }
    catch (Exception e)
    {
      CredentialStoreException csEx = makeCredentialStoreException(ACTION_GET_TAG, credMapping, credName, e);
      logger.warning(csEx.getMessage());
      throw csEx;
    }
    // A null result passes through unchanged, so only a present entry with the wrong class is an
    // error.
    if ((cred != null) && !credMapping.ocsfCredClass.isInstance(cred))
    {
      String msg = errors.getText("wrong-cred-type", new Object[]{ credMapping.ocsfCredSimpleClassName, OracleCredentialStore.OCSF_BTM_MAP, credName });
      logger.warning(msg);
      throw new CredentialStoreException(msg);
    }
    return cred;
  }

  private void deleteAnyOCSFCredential(String credName, BtmToOcsfCredMapping credMapping)
  {
    try
    {
      PrivilegedExceptionAction privCredDeleter = new PrivilegedCredDeleter(credName);
      AccessController.doPrivileged(privCredDeleter, null);
    }
    catch (Exception e)
    {
      CredentialStoreException csEx = makeCredentialStoreException(ACTION_DELETE_TAG, credMapping, credName, e);
      logger.warning(csEx.getMessage());
      throw csEx;
    }
  }

  /**
   * Returns the exception rather than throwing it, so each caller can log its message and throw
   * it; the cause tree is formatted only when WARNING logging is enabled.
   */
  private static CredentialStoreException makeCredentialStoreException(String actionTag, BtmToOcsfCredMapping credMapping, String credName, Exception cause)
  {
    String locActionName = texts.getText(actionTag);
    String msg = errors.getText("cred-store-err", new Object[]{ locActionName, credMapping.ocsfCredSimpleClassName, OracleCredentialStore.OCSF_BTM_MAP, credName });
    CredentialStoreException csEx = new CredentialStoreException(msg, cause);
    if (logger.isLoggable(Level.WARNING))
      logger.warning(ThrowableHelper.fmtCauseTree(csEx).toString());
    return csEx;
  }

  /**
   * Pairs a credential-kind label with the JPS credential class expected for that kind.
   */
  private static class BtmToOcsfCredMapping
  {
    String btmCredType;
    String ocsfCredSimpleClassName;
    Class  ocsfCredClass;

    BtmToOcsfCredMapping(String btmCredType, Class ocsfCredClass)
    {
      this.btmCredType = btmCredType;
      // The simple name is computed once here because every error message for this kind uses it.
      this.ocsfCredSimpleClassName = ocsfCredClass.getSimpleName();
      this.ocsfCredClass = ocsfCredClass;
    }
  }

  /**
   * Inner (non-static) classes, so their run methods reach this instance's oraCredStore.
   */
  private class PrivilegedPwdCredCreator implements PrivilegedExceptionAction
  {
    String key,
        usr,
        pwd;

    PrivilegedPwdCredCreator(String credName, String usr, String pwd)
    {
      this.key = credName;
      this.usr = usr;
      this.pwd = pwd;
    }

    public Object run() throws CredentialInvalidException, CredStoreException
    {
      // The password text is copied into a char array because the JPS factory takes the secret in
      // that form.
      Credential cred = CredentialFactory.newPasswordCredential(this.usr, this.pwd.toCharArray());
      oraCredStore.setCredential(OCSF_BTM_MAP, this.key, cred);
      return null;
    }
  }

  private class PrivilegedGenericCredCreator implements PrivilegedExceptionAction
  {
    String key;
    Object value;

    PrivilegedGenericCredCreator(String credName, Object credObj)
    {
      this.key = credName;
      this.value = credObj;
    }

    public Object run() throws CredentialInvalidException, CredStoreException
    {
      // The value here is always the Radix64 string built by createBinaryCredential.
      Credential cred = CredentialFactory.newGenericCredential(this.value);
      oraCredStore.setCredential(OCSF_BTM_MAP, this.key, cred);
      return null;
    }
  }

  private class PrivilegedCredGetter implements PrivilegedExceptionAction
  {
    String key;

    PrivilegedCredGetter(String credName)
    {
      this.key = credName;
    }

    public Object run() throws CredStoreException
    {
      // The result comes back through doPrivileged as an Object and is cast to Credential by the
      // caller.
      return oraCredStore.getCredential(OCSF_BTM_MAP, this.key);
    }
  }

  private class PrivilegedCredDeleter implements PrivilegedExceptionAction
  {
    String key;

    PrivilegedCredDeleter(String credName)
    {
      this.key = credName;
    }

    public Object run() throws CredStoreException
    {
      oraCredStore.deleteCredential(OCSF_BTM_MAP, this.key);
      return null;
    }
  }
}
