/*
 * Checks that parseMail gives mail lines numeric codes: headers by name and sometimes by value,
 * part delimiters only after getBoundary stores one in BoundaryStr.
 */
package draderix.raidscape.pop3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class parseMailTest
{
  @Test
  void headerLinesGetTheirCodes()
  {
    parseMail p = new parseMail();
    assertEquals(parseMail.FROM, p.TypeOfLineHeader("From: Reporter <dr@localhost>"));
    assertEquals(parseMail.XSN, p.TypeOfLineHeader("X-SN: 363C37535F"));
    // Lower-case x-way still gives XWAY, so header names match regardless of case.
    assertEquals(parseMail.XWAY, p.TypeOfLineHeader("x-way: 2"));
    assertEquals(8, p.TypeOfLineHeader("Content-Type: multipart/mixed;"));
    assertEquals(parseMail.OTHER, p.TypeOfLineHeader("Content-Type: text/plain"));
    assertEquals(11, p.TypeOfLineHeader("Content-Disposition: attachment; filename=\"a.log\""));
    assertEquals(parseMail.OTHER, p.TypeOfLineHeader("Content-Disposition: inline"));
    assertEquals(12, p.TypeOfLineHeader("Content-Transfer-Encoding: BASE64"));
    assertEquals(13, p.TypeOfLineHeader("Content-Transfer-Encoding: 7bit"));
    assertEquals(parseMail.OTHER, p.TypeOfLineHeader(null));
  }

  @Test
  void boundaryQuotedOrNotMarksThePartLines()
  {
    parseMail p = new parseMail();
    assertEquals(parseMail.OTHER, p.TypeOfLine("--b1"));
    // Quotes keep the semicolon and space inside the boundary; the stored value gains two leading
    // hyphens.
    p.getBoundary("Content-Type: multipart/mixed;\tboundary=\"b1; x\"");
    assertEquals("--b1; x", p.BoundaryStr);
    // Unquoted, the boundary ends at the next semicolon and replaces the earlier one.
    p.getBoundary("Content-Type: multipart/mixed; boundary=b2; charset=x");
    assertEquals("--b2", p.BoundaryStr);
    assertEquals(9, p.TypeOfLine("--b2"));
    // The closing delimiter gets the same code as an opening one.
    assertEquals(9, p.TypeOfLine("--b2--"));
    assertEquals(parseMail.OTHER, p.TypeOfLine("Drive 2 of array 1 failed."));
  }
}
