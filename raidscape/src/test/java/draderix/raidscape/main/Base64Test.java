/*
 * Checks that Base64 round-trips data of every padding length, and that Base64MimeStreamFilter
 * ends each line of 76 chars with CRLF in its reads, in its available() count and in the text its
 * main prints.
 */
package draderix.raidscape.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class Base64Test
{
  @Test
  void roundTripsEveryPaddingLength()
  {
    byte[] data = new byte[256];
    for (int i = 0; i < data.length; i++) data[i] = (byte) i;
    // 253, 254 and 255 bytes leave 1, 2 and 0 bytes after whole groups of three, so each padding
    // case is hit once.
    for (int len = 253; len <= 255; len++) {
      byte[] part = java.util.Arrays.copyOf(data, len);
      char[] enc = Base64.encode(part);
      assertArrayEquals(part, Base64.decode(new String(enc).getBytes()));
    }
    assertEquals("QUI=", new String(Base64.encode("AB".getBytes())));
  }

  @Test
  void mimeFilterBreaksLinesAfter57Bytes() throws Exception
  {
    Base64MimeStreamFilter f = new Base64MimeStreamFilter(new ByteArrayInputStream(new byte[60]));
    // 60 bytes give 80 chars, and a CRLF after the first 76 chars and another after the last 4
    // make 84.
    assertEquals(84, f.available());
    byte[] buf = new byte[200];
    int len = f.read(buf);
    assertEquals(84, len);
    assertEquals("\r\nAAAA\r\n", new String(buf, 76, 8));

    // a stream that hands its bytes out ten at a time gives the same lines
    f = new Base64MimeStreamFilter(new ByteArrayInputStream(new byte[60]) {
      public synchronized int read(byte[] b, int off, int len) { return super.read(b, off, Math.min(len, 10)); }
    });
    assertEquals(84, f.read(buf));
    assertEquals("\r\nAAAA\r\n", new String(buf, 76, 8));
  }

  @Test
  void mainPrintsTheEncodingOfUpTo79As()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      Base64MimeStreamFilter.main(new String[0]);
    } finally {
      System.setOut(old);
    }
    String text = out.toString();
    // One byte gives four chars plus CRLF, so 6; 79 bytes give 27 groups, 108 chars, plus two
    // CRLFs, so 112.
    assertTrue(text.contains("Encode of \"A\"(total 1 A char) len is: 6\n    readed 6 char\nQQ==\r\n"));
    assertTrue(text.contains("(total 79 A char) len is: 112"));
  }
}
