/*
 * Immutable issuer and secret pair, fixed at construction and returned unchanged by the getters;
 * null values are kept as given.
 */
package com.raldevik.protocol;

public class BasicTrustedIssuerAndSecret implements TrustedIssuerAndSecretCredentials
{
  private final String trustedIssuer;
  private final String trustedIssuerSecret;

  public BasicTrustedIssuerAndSecret(String trustedIssuer, String trustedIssuerSecret)
  {
    this.trustedIssuer = trustedIssuer;
    this.trustedIssuerSecret = trustedIssuerSecret;
  }

  public String getTrustedIssuer()
  {
    return trustedIssuer;
  }

  public String getTrustedIssuerSecret()
  {
    return trustedIssuerSecret;
  }
}
