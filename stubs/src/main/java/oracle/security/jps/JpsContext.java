// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps;

import oracle.security.jps.service.credstore.CredentialStore;

public class JpsContext
{
  private final CredentialStore credStore = new CredentialStore();

  public <T> T getServiceInstance(Class<T> serviceClass)
  {
    return serviceClass.cast(credStore);
  }
}
