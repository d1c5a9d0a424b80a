package com.raldevik.util;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class Assert
{
  private Assert()
  {
  }

  /** Marks a value that is deliberately not used. */
  public static void unusedArg(Object arg)
  {
  }
}
