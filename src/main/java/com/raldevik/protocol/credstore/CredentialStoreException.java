/*
 * Unchecked failure of a credential store operation, optionally wrapping its underlying cause.
 */
package com.raldevik.protocol.credstore;

public class CredentialStoreException extends RuntimeException
{
  public CredentialStoreException(String message)
  {
    super(message);
  }

  public CredentialStoreException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
