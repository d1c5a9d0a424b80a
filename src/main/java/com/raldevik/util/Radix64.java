package com.raldevik.util;

import java.util.Base64;

/** Binary data as base64 text and back. */
public final class Radix64
{
  private Radix64()
  {
  }

  /**
   * Basic base64 alphabet, with padding and no line breaks.
   */
  public static String bytesToRadix64(byte[] bytes)
  {
    return Base64.getEncoder().encodeToString(bytes);
  }

  /** @throws IllegalArgumentException if the text is not base64 */
  public static byte[] radix64ToBytes(String text)
  {
    return Base64.getDecoder().decode(text);
  }
}
