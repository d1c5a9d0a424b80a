/*
 * Drives one ICredentialStore from typed commands. main checks that the provider is installed
 * before it asks for a store, then fetches that store once and reuses it for every input line.
 * Each line is split on whitespace and handed to call, which maps the first word to one store
 * method and turns the outcome into a short reply. Only CredentialStoreException is caught and
 * printed after the line, so a refused call does not end the loop. The loop ends when standard
 * input does.
 */
import com.raldevik.oraclewallet.OracleCredentialStoreProvider;
import com.raldevik.protocol.TrustedIssuerAndSecretCredentials;
import com.raldevik.protocol.UserPasswordCredentials;
import com.raldevik.protocol.credstore.CredentialStoreException;
import com.raldevik.protocol.credstore.ICredentialStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Does the host program's part: gets the provider, the store for the context name given as the
 * first argument, and runs one store call a line from standard input, such as
 * "createUsernamePassword NAME USER PASSWORD" or "getBinaryCredential NAME".
 */
public class HostExample
{
  public static void main(String[] args) throws Exception
  {
    OracleCredentialStoreProvider provider = OracleCredentialStoreProvider.getInstance();
    // Checking first means getCredentialStore is never called on a provider that is not installed;
    // the reason, a Throwable, is printed through its toString.
    if (!provider.isInstalled())
    {
      System.out.println("not installed: " + provider.getNotInstalledReason());
      return;
    }
    // The whole argument array is passed on, and the provider picks the context name from it.
    ICredentialStore store = provider.getCredentialStore(args);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null;)
    {
      // Trimming first keeps leading blanks from giving an empty first word; a blank line still
      // yields one empty word, which is skipped below.
      String[] w = line.trim().split("\\s+");
      if (w[0].isEmpty())
        continue;
      try
      {
        System.out.println(line + " -> " + call(store, w));
      }
      catch (CredentialStoreException e)
      {
        System.out.println(line + " -> " + e.getMessage());
      }
    }
  }

  /**
   * Expects w[0] to be a method name followed by its arguments: three more words for the two-part
   * creates, one otherwise; a null from a get becomes "none".
   */
  private static String call(ICredentialStore store, String[] w)
  {
    switch (w[0])
    {
      case "createUsernamePassword":
        store.createUsernamePassword(w[1], w[2], w[3]);
        return "created";
      case "getUsernamePassword":
        UserPasswordCredentials up = store.getUsernamePassword(w[1]);
        return up == null ? "none" : "user " + up.getUserName() + ", password " + up.getPassword();
      case "deleteUsernamePassword":
        store.deleteUsernamePassword(w[1]);
        return "deleted";
      case "createTrustedIssuerAndSecret":
        store.createTrustedIssuerAndSecret(w[1], w[2], w[3]);
        return "created";
      case "getTrustedIssuerAndSecret":
        TrustedIssuerAndSecretCredentials tis = store.getTrustedIssuerAndSecret(w[1]);
        return tis == null ? "none" : "issuer " + tis.getTrustedIssuer() + ", secret " + tis.getTrustedIssuerSecret();
      case "deleteTrustedIssuerAndSecret":
        store.deleteTrustedIssuerAndSecret(w[1]);
        return "deleted";
      case "createBinaryCredential":
        // The word is stored as UTF-8 bytes and decoded the same way by getBinaryCredential, so
        // text round-trips; it cannot hold spaces, since lines are split on whitespace.
        store.createBinaryCredential(w[1], w[2].getBytes(StandardCharsets.UTF_8));
        return "created";
      case "getBinaryCredential":
        byte[] bytes = store.getBinaryCredential(w[1]);
        return bytes == null ? "none" : new String(bytes, StandardCharsets.UTF_8);
      case "deleteBinaryCredential":
        store.deleteBinaryCredential(w[1]);
        return "deleted";
      default:
        return "unknown call";
    }
  }
}
