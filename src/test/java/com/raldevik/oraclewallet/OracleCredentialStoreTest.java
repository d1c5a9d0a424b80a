/*
 * Runs each ICredentialStore operation against the store for context "test" from
 * OracleCredentialStoreProvider: create, read and delete cycles, plus calls that must be refused.
 * Those refusals are checked through failure(), which returns the CredentialStoreException the
 * call must throw. All tests share that one store, so each uses its own credential names.
 */
package com.raldevik.oraclewallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raldevik.protocol.BasicUserPassword;
import com.raldevik.protocol.TrustedIssuerAndSecretCredentials;
import com.raldevik.protocol.UserPasswordCredentials;
import com.raldevik.protocol.credstore.CredentialStoreException;
import com.raldevik.protocol.credstore.ICredentialStore;

import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialStore;

import org.junit.Test;

public class OracleCredentialStoreTest
{
  private static ICredentialStore store()
  {
    OracleCredentialStoreProvider provider = OracleCredentialStoreProvider.getInstance();
    // Fails with the provider's not-installed reason as the message, rather than failing later on
    // a missing store.
    assertTrue(String.valueOf(provider.getNotInstalledReason()), provider.isInstalled());
    return provider.getCredentialStore(new String[]{ "test" });
  }

  private static CredentialStoreException failure(Runnable call)
  {
    try
    {
      call.run();
    }
    catch (CredentialStoreException e)
    {
      return e;
    }
    // Reached only when the call returned without being refused.
    throw new AssertionError("no CredentialStoreException");
  }

  @Test
  public void providerGivesOneStorePerContextName()
  {
    // The padded name " test " must give the very same instance as "test", so context names are
    // trimmed and each store is reused.
    assertSame(store(), OracleCredentialStoreProvider.getInstance().getCredentialStore(new String[]{ " test " }));
  }

  @Test
  public void usernamePasswordIsCreatedReadAndDeleted()
  {
    ICredentialStore store = store();
    store.createUsernamePassword("up1", "scott", "tiger");
    store.createUsernamePassword("up2", new BasicUserPassword("alice", "secret"));
    UserPasswordCredentials up = store.getUsernamePassword("up1");
    assertEquals("scott", up.getUserName());
    assertEquals("tiger", up.getPassword());
    assertEquals("alice", store.getUsernamePassword("up2").getUserName());
    store.deleteUsernamePassword("up1");
    // After a delete, a get gives null rather than throwing.
    assertNull(store.getUsernamePassword("up1"));
  }

  @Test
  public void trustedIssuerAndSecretIsCreatedReadAndDeleted()
  {
    ICredentialStore store = store();
    store.createTrustedIssuerAndSecret("tis", "issuer", "s3cret");
    TrustedIssuerAndSecretCredentials tis = store.getTrustedIssuerAndSecret("tis");
    assertEquals("issuer", tis.getTrustedIssuer());
    assertEquals("s3cret", tis.getTrustedIssuerSecret());
    store.deleteTrustedIssuerAndSecret("tis");
    assertNull(store.getTrustedIssuerAndSecret("tis"));
  }

  @Test
  public void binaryCredentialKeepsEveryByte()
  {
    ICredentialStore store = store();
    // Zero, high-bit and CR/LF bytes check that binary data comes back unaltered.
    byte[] bytes = { 0, (byte) 0xff, (byte) 0x80, 10, 13, 'a' };
    store.createBinaryCredential("bin", bytes);
    assertArrayEquals(bytes, store.getBinaryCredential("bin"));
    store.deleteBinaryCredential("bin");
    assertNull(store.getBinaryCredential("bin"));
  }

  @Test
  public void credentialOfAnotherTypeIsRefused()
  {
    ICredentialStore store = store();
    store.createBinaryCredential("typed", new byte[]{ 1 });
    CredentialStoreException e = failure(() -> store.getUsernamePassword("typed"));
    // The expected message is the wrong-cred-type text filled with the wanted credential class,
    // the map name "BTM" and the key.
    assertEquals(Package.errors.getText("wrong-cred-type", new Object[]{ "PasswordCredential", "BTM", "typed" }), e.getMessage());
  }

  @Test
  public void genericCredentialThatIsNotBase64IsRefused() throws Exception
  {
    // Plants a generic credential that is not base64 straight into the default JPS context under
    // map "BTM"; the store from store() must read that same map.
    CredentialStore ocsf = JpsContextFactory.getContextFactory().getContext().getServiceInstance(CredentialStore.class);
    ocsf.setCredential("BTM", "notb64", CredentialFactory.newGenericCredential("not base64!"));
    CredentialStoreException e = failure(() -> store().getBinaryCredential("notb64"));
    assertEquals(Package.errors.getText("bad-generic-cred", new Object[]{ "java.lang.String", "BTM", "notb64" }), e.getMessage());
  }

  @Test
  public void createRefusedByTheStoreNamesActionAndCredential()
  {
    // An empty user name gets the create refused; the message must name the create action and
    // quote the credential name.
    CredentialStoreException e = failure(() -> store().createUsernamePassword("nouser", "", "pwd"));
    assertTrue(e.getMessage(), e.getMessage().contains(Package.texts.getText("action-create")));
    assertTrue(e.getMessage(), e.getMessage().contains("\"nouser\""));
  }
}
