package draderix.raidscape.net;

import draderix.raidscape.main.dotalert_define;

/**
 * The stored form of a server password: the password padded with zero characters to a multiple
 * of 8, in its dotalert_define.CryptPWDStr form. The plain length is kept beside it to cut the
 * padding off again.
 */
public class cencrypt
{
  public static String EncryptPassword(String s)
  {
    StringBuffer sb = new StringBuffer(s);
    while (sb.length() % 8 != 0)
      sb.append('\0');
    return dotalert_define.CryptPWDStr(sb.toString());
  }

  public static String DecryptPassword(String enc, int plainLength)
  {
    String s = dotalert_define.DecryptPWDStr(enc);
    return s.substring(0, Math.min(Math.max(plainLength, 0), s.length()));
  }
}
