/*
 * Round-trips a report through encryptAndMime and dencryptAndMime, checks the MIME line lengths,
 * decrypts single 32-char blocks, and checks that a wrong key, a cut block or empty input give no
 * text.
 */
package draderix.raidscape.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class cencryptmailTest
{
  static final String TEXT = "Array event report:\r\n    Severity: Critical\r\n"
      + "    Message:  Drive 2 of array 1 failed, rebuild started.\r\n";

  @Test
  void roundTripOverSeveralBlocksEachBlockAlone()
  {
    String mime = cencryptmail.encryptAndMime(TEXT, "RSC230001".toCharArray());
    String[] lines = mime.split("\r\n");
    assertEquals(76, lines[0].length());
    // 96 bytes padded to 5 blocks of 24, that is 160 chars: lines of 76, 76 and 8
    assertEquals(Arrays.asList(76, 76, 8), Arrays.stream(lines).map(String::length).toList());
    // Passed with its CRLFs still in the text.
    assertEquals(TEXT, new String(cencryptmail.dencryptAndMime(mime.getBytes(), "RSC230001".getBytes())));

    // each 32 chars decrypt alone; the key is cut to 8 bytes
    String chars = String.join("", lines);
    // Each 24-byte block encodes to exactly 32 chars with no padding, so chars 32 to 63 are the
    // second block, bytes 24 to 47 of the text.
    byte[] second = cencryptmail.dencryptAndMime(chars.substring(32, 64).getBytes(), "RSC23000".getBytes());
    assertArrayEquals(TEXT.substring(24, 48).getBytes(), second);
    // the padding of the last block is dropped
    byte[] last = cencryptmail.dencryptAndMime(chars.substring(128).getBytes(), "RSC23000".getBytes());
    assertArrayEquals(TEXT.substring(96).getBytes(), last);
  }

  @Test
  void wrongKeyOrBrokenBlockGivesNoText()
  {
    String chars = cencryptmail.encryptAndMime(TEXT, "RSC230001".toCharArray()).replace("\r\n", "");
    // A wrong key returns bytes rather than null, just not the text.
    assertNotEquals(TEXT, new String(cencryptmail.dencryptAndMime(chars.getBytes(), "other".getBytes())));
    // 31 chars are not a whole block, and that gives null.
    assertNull(cencryptmail.dencryptAndMime(chars.substring(0, 31).getBytes(), "RSC230001".getBytes()));
    assertNull(cencryptmail.dencryptAndMime(new byte[0], "RSC230001".getBytes()));
  }
}
