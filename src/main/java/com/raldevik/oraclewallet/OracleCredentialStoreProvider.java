package com.raldevik.oraclewallet;

import com.raldevik.protocol.credstore.ICredentialStore;
import com.raldevik.protocol.credstore.ICredentialStoreProvider;
import com.raldevik.util.Assert;

import java.security.Policy;
import java.util.HashMap;
import java.util.Map;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.internal.policystore.JavaPolicyProvider;

/**
 * Process-wide provider. An installation failure is recorded in notInstalledReason instead of
 * being thrown, so getInstance always returns an instance.
 */
public class OracleCredentialStoreProvider implements ICredentialStoreProvider
{
  private static boolean                                _apDoNotTranslate = true;
  private static OracleCredentialStoreProvider          theSingleton;
  private static SingletonLock                          theSingletonLock = new SingletonLock();
  private Map<String, OracleCredentialStore> nameToCredStoreMap = new HashMap<>();
  private boolean    isInstalled;
  private Throwable  notInstalledReason;

  protected OracleCredentialStoreProvider()
  {
    try
    {
      Policy       pol = Policy.getPolicy();
      // Policy.setPolicy replaces the policy for the whole JVM, not just for this provider. Under
      // a SecurityManager it needs the setPolicy permission.
      pol = new JavaPolicyProvider();

      // Install JavaPolicyProvider as the Java Policy
      Policy.setPolicy(pol);
      pol = Policy.getPolicy();

      // Create the default credential store
      OracleCredentialStore credStore = findOrCreateCredentialStore("");
      // The default store is created here so that a JPS failure surfaces while installing and is
      // kept as notInstalledReason.
      Assert.unusedArg(credStore);

      // If we got here no problems were discovered.  Otherwise we will end up in the exception
      // handler.
      isInstalled = true;
      notInstalledReason = null;
    }
    catch (Throwable t)
    {
      // Something caused us to fail.  Remember why.
      isInstalled = false;
      // Catching Throwable also records errors such as linkage failures, leaving isInstalled
      // false.
      notInstalledReason = t;
    }
  }

  public static OracleCredentialStoreProvider getInstance()
  {
    // The second check under the lock ensures at most one instance is constructed. Later calls
    // skip the lock.
    if (OracleCredentialStoreProvider.theSingleton == null)
    {
      synchronized (OracleCredentialStoreProvider.theSingletonLock)
      {
        if (OracleCredentialStoreProvider.theSingleton == null)
          OracleCredentialStoreProvider.theSingleton = new OracleCredentialStoreProvider();
      }
    }
    return OracleCredentialStoreProvider.theSingleton;
  }

  /**
   * Return true if, and only if, this credential store provider is installed
   * properly and can be expected to provide credential stores.
   */
  public boolean isInstalled()
  {
    return isInstalled;
  }

  /**
   * If this provider is not installed properly this method returns the reason
   * why.  If this provider *is* properly installed this method returns null.
   */
  public Throwable getNotInstalledReason()
  {
    return notInstalledReason;
  }

  /**
   * Return an {@link ICredentialStore} object.
   *
   * <p><b>Args</b>:</p>
   *
   * <p>The first element of the optional String array is the context name,
   * which is trimmed.  Without arguments the default context name "" is used.
   * Returns null if the credential store cannot be created.</p>
   */
  public ICredentialStore getCredentialStore(String[] args)
  {
    String ctxName = "";
    if (args != null && args.length > 0)
      ctxName = args[0];
    // Names that differ only in surrounding whitespace share one store. A null first element
    // throws NullPointerException here, outside the try.
    ctxName = ctxName.trim();
    ICredentialStore credStore;
    try
    {
      credStore = findOrCreateCredentialStore(ctxName);
    }
    catch (Throwable t)
    {
      // Any failure becomes null, and its cause is discarded.
      credStore = null;
    }
    return credStore;
  }

  public ICredentialStore getCredentialStore()
  {
    return getCredentialStore(null);
  }

  /**
   * @return an OracleCredentialStore for the given contextName, as follows:
   * <ul>
   * <li> If an OracleCredentialStore has already been established for the context
   * name then that credential store is returned. </li>
   * <li> If not, a new OracleCredentialStore is created on the default JPS context
   * and remembered under the context name. </li>
   * </ul>
   */
  private OracleCredentialStore findOrCreateCredentialStore(String contextName) throws JpsException
  {
    // The map is a plain HashMap, so every read and write goes through this lock.
    synchronized (nameToCredStoreMap)
    {
      OracleCredentialStore credStore = nameToCredStoreMap.get(contextName);
      if (credStore == null)
      {
        // Every context name gets a store on the same default JPS context. The name only keys this
        // cache.
        JpsContext ctx = JpsContextFactory.getContextFactory().getContext();
        credStore = new OracleCredentialStore(ctx);
        nameToCredStoreMap.put(contextName, credStore);
      }
      return credStore;
    }
  }

  /**
   * A dedicated private object, so no outside code can hold the singleton lock.
   */
  private static class SingletonLock
  {
  }
}
