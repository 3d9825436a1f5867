package draderix.raidscape.util;

import java.util.ResourceBundle;

/**
 * Product texts, help page names and image names, read from oemmessages.properties beside this
 * class. A missing key gives !key!.
 */
public class OemMessages
{
  private static final ResourceBundle RESOURCE_BUNDLE =
      ResourceBundle.getBundle("draderix.raidscape.util.oemmessages");

  public static String getString(String key)
  {
    return Messages.getString(RESOURCE_BUNDLE, key);
  }

  public static int getMnemonic(String key)
  {
    return Messages.getMnemonic(RESOURCE_BUNDLE, key);
  }
}
