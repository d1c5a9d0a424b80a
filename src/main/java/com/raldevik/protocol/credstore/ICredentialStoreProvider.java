/*
 * Reports whether a store backend is usable and hands out its stores.
 */
package com.raldevik.protocol.credstore;

public interface ICredentialStoreProvider
{
  boolean isInstalled();

  Throwable getNotInstalledReason();

  ICredentialStore getCredentialStore(String[] args);

  ICredentialStore getCredentialStore();
}
