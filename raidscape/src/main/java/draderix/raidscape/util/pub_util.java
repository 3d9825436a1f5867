package draderix.raidscape.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Small rules shared by the dialogs.
 */
public class pub_util
{
  /**
   * True for four dot-separated decimal parts, each 0 to 255, e.g. "192.168.0.1".
   */
  public static boolean isIPAddressValid(String ip)
  {
    String[] parts = ip.split("\\.", -1);
    if (parts.length != 4) return false;
    for (int i = 0; i < 4; i++) {
      if (parts[i].length() == 0 || parts[i].length() > 3) return false;
      for (int j = 0; j < parts[i].length(); j++)
        if (!Character.isDigit(parts[i].charAt(j))) return false;
      if (Integer.parseInt(parts[i]) > 255) return false;
    }
    return true;
  }

  /**
   * The address of a host name, or null when it is unknown.
   */
  public static InetAddress getIpAddressByName(String name)
  {
    try {
      return InetAddress.getByName(name);
    } catch (UnknownHostException e) {
      return null;
    }
  }

  /**
   * The index to select after a list changed: -1 when it is empty, else the old index moved into
   * 0..count-1.
   */
  public static int getNextSelectIndex(int oldIndex, int count)
  {
    if (count <= 0) return -1;
    if (oldIndex < 0) return 0;
    if (oldIndex >= count) return count - 1;
    return oldIndex;
  }
}
