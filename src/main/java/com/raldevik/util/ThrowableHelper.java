package com.raldevik.util;

public final class ThrowableHelper
{
  private ThrowableHelper()
  {
  }

  /** The throwable and each of its causes, one a line. */
  public static StringBuilder fmtCauseTree(Throwable t)
  {
    StringBuilder sb = new StringBuilder();
    // Follows getCause down to null; every line after the first gets the "Caused by: " prefix, as
    // in a stack trace.
    for (Throwable cause = t; cause != null; cause = cause.getCause())
    {
      if (cause != t)
        sb.append("Caused by: ");
      sb.append(cause).append(System.lineSeparator());
    }
    return sb;
  }
}
