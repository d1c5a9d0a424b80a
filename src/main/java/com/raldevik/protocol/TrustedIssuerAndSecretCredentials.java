/*
 * Read-only view of an issuer name and its secret.
 */
package com.raldevik.protocol;

public interface TrustedIssuerAndSecretCredentials
{
  String getTrustedIssuer();

  String getTrustedIssuerSecret();
}
