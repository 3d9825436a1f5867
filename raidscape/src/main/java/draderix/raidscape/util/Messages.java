package draderix.raidscape.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The UI texts, read from messages.properties beside this class. A missing key gives !key!.
 */
public class Messages
{
  private static final ResourceBundle RESOURCE_BUNDLE =
      ResourceBundle.getBundle("draderix.raidscape.util.messages");

  public static String getString(String key)
  {
    return getString(RESOURCE_BUNDLE, key);
  }

  /**
   * The key code of the first letter of the key's text, e.g. "Close" gives KeyEvent.VK_C.
   */
  public static int getMnemonic(String key)
  {
    return getMnemonic(RESOURCE_BUNDLE, key);
  }

  static String getString(ResourceBundle bundle, String key)
  {
    try {
      return bundle.getString(key);
    } catch (MissingResourceException e) {
      return '!' + key + '!';
    }
  }

  static int getMnemonic(ResourceBundle bundle, String key)
  {
    return Character.toUpperCase(getString(bundle, key).charAt(0));
  }
}
