/*
 * Holds the package name and its Error, Text and Help TextManager bundles, which this package's
 * classes use for localized messages.
 */
package com.raldevik.oraclewallet;

import com.raldevik.util.text.TextManager;

public final class Package
{
  private static boolean _apDoNotTranslate = true;

  private Package()
  {
  }

  public static final String      NAME = "com.raldevik.oraclewallet";
  public static final TextManager errors = TextManager.getTextManager(Package.NAME, "Error", Package.errors, Package.class);
  public static final TextManager texts  = TextManager.getTextManager(Package.NAME, "Text", Package.texts, Package.class);
  public static final TextManager help   = TextManager.getTextManager(Package.NAME, "Help", Package.help, Package.class);
}
