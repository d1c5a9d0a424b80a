// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps.service.credstore;

import java.util.HashMap;
import java.util.Map;

/** Keeps the credentials in memory, by map name and key. */
public class CredentialStore
{
  private final Map<String, Map<String, Credential>> maps = new HashMap<>();

  public synchronized void setCredential(String mapName, String key, Credential credential) throws CredStoreException
  {
    // Overwrites silently; OPSS setCredential refuses a key already in use.
    maps.computeIfAbsent(mapName, m -> new HashMap<>()).put(key, credential);
  }

  public synchronized Credential getCredential(String mapName, String key) throws CredStoreException
  {
    Map<String, Credential> map = maps.get(mapName);
    return map == null ? null : map.get(key);
  }

  public synchronized void deleteCredential(String mapName, String key) throws CredStoreException
  {
    Map<String, Credential> map = maps.get(mapName);
    if (map != null)
      map.remove(key);
  }
}
