package draderix.raidscape.main;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of the reports the daemon mails: DES/ECB over the text padded with zero bytes to
 * whole 24-byte blocks, sent as MIME base64 in 76-char lines. A 24-byte block is 32 base64 chars
 * and decrypts alone, so a reader may decrypt a body 32 chars at a time.
 */
public class cencryptmail
{
  /** Bytes of one block; its base64 form is 32 chars without padding. */
  static final int BLOCK_SIZE = 24;
  public static final int BLOCK_CHARS = 32;
  private static final int KEY_SIZE = 8;

  /**
   * The text encrypted with the key (padded or cut to 8 bytes) as base64 lines of 76 chars,
   * each ended by CRLF; null when the cipher is not there.
   */
  public static String encryptAndMime(String text, char[] key)
  {
    byte[] plain = text.getBytes();
    byte[] padded = new byte[(plain.length + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE];
    System.arraycopy(plain, 0, padded, 0, plain.length);
    byte[] encrypted = doCipher(Cipher.ENCRYPT_MODE, padded, new String(key).getBytes());
    if (encrypted == null) return null;
    StringBuffer mime = new StringBuffer();
    Base64MimeStreamFilter in = new Base64MimeStreamFilter(new ByteArrayInputStream(encrypted));
    byte[] buf = new byte[78];
    try {
      int n;
      while ((n = in.read(buf)) > 0) {
        mime.append(new String(buf, 0, n, "US-ASCII"));
      }
    } catch (IOException e) {
      return null;
    }
    return mime.toString();
  }

  /**
   * The plain bytes of the base64 chars (one block of 32 or more whole blocks; line ends are
   * skipped) decrypted with the key, the zero padding dropped; null when the chars are no whole
   * blocks or do not decrypt.
   */
  public static byte[] dencryptAndMime(byte[] base64chars, byte[] key)
  {
    StringBuffer symbols = new StringBuffer();
    for (int i = 0; i < base64chars.length; i++) {
      char c = (char) (base64chars[i] & 0xff);
      if (Character.isLetterOrDigit(c) && c < 128 || c == '+' || c == '/' || c == '=')
        symbols.append(c);
    }
    if (symbols.length() == 0 || symbols.length() % BLOCK_CHARS != 0) return null;
    byte[] plain = doCipher(Cipher.DECRYPT_MODE, Base64.decode(symbols.toString().getBytes()), key);
    if (plain == null) return null;
    int len = plain.length;
    while (len > 0 && plain[len - 1] == 0) len--;
    byte[] out = new byte[len];
    System.arraycopy(plain, 0, out, 0, len);
    return out;
  }

  private static byte[] doCipher(int mode, byte[] data, byte[] key)
  {
    byte[] desKey = new byte[KEY_SIZE];
    System.arraycopy(key, 0, desKey, 0, Math.min(KEY_SIZE, key.length));
    try {
      Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
      cipher.init(mode, new SecretKeySpec(desKey, "DES"));
      return cipher.doFinal(data);
    } catch (GeneralSecurityException e) {
      return null;
    }
  }
}
