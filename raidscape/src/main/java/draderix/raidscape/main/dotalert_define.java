package draderix.raidscape.main;

import java.nio.charset.StandardCharsets;

/**
 * The one-line, reversible form of passwords kept in files (pop3.cfg, dotAlert.cfg) and of the
 * mail key sent in X-sn: each byte mixed with a fixed key and written as two hex digits.
 */
public class dotalert_define
{
  private static final byte[] PWD_KEY = "dotalert".getBytes(StandardCharsets.US_ASCII);
  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  public static String CryptPWDStr(String s)
  {
    byte[] b = s.getBytes(StandardCharsets.UTF_8);
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < b.length; i++) {
      int v = (b[i] ^ PWD_KEY[i % PWD_KEY.length]) & 0xff;
      sb.append(HEX[v >> 4]).append(HEX[v & 0x0f]);
    }
    return sb.toString();
  }

  public static String DecryptPWDStr(String s)
  {
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++) {
      int v = Character.digit(s.charAt(2 * i), 16) << 4 | Character.digit(s.charAt(2 * i + 1), 16);
      b[i] = (byte) (v ^ PWD_KEY[i % PWD_KEY.length]);
    }
    return new String(b, StandardCharsets.UTF_8);
  }
}
