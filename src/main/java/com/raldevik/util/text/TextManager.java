package com.raldevik.util.text;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The texts of one resource bundle, {@code <packageName>.<kind>}, loaded through a class of the
 * package when a text is first asked for.
 */
public final class TextManager
{
  private final String   bundleName;
  private final Class<?> cls;
  /**
   * Loaded on the first getText and then kept; only the synchronized getText touches it.
   */
  private ResourceBundle bundle;

  private TextManager(String bundleName, Class<?> cls)
  {
    this.bundleName = bundleName;
    this.cls = cls;
  }

  /** Returns current if it is already made, else a new manager for the bundle. */
  public static TextManager getTextManager(String packageName, String kind, TextManager current, Class<?> cls)
  {
    // A caller that passes its kept manager back as current reuses it, so the bundle loads once.
    return current != null ? current : new TextManager(packageName + "." + kind, cls);
  }

  public synchronized String getText(String key)
  {
    if (bundle == null)
      bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), cls.getClassLoader());
    // A key missing from the bundle throws MissingResourceException.
    return bundle.getString(key);
  }

  /** The text under the key, with the args put in by {@link MessageFormat}. */
  public String getText(String key, Object[] args)
  {
    // For example "{0} in {1}" with args "a" and "b" gives "a in b"; a single quote in the text
    // starts quoted text.
    return MessageFormat.format(getText(key), args);
  }
}
