/*
 * Checks three static helpers of pub_util: dotted IPv4 validation, clamping a selection index into
 * a list, and host name lookup.
 */
package draderix.raidscape.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class pub_utilTest
{
  @Test
  void ipAddressNeedsFourDottedPartsFrom0To255()
  {
    assertTrue(pub_util.isIPAddressValid("0.10.200.255"));
    // The cases below fail on range, part count, an empty part, a letter and a minus sign.
    assertFalse(pub_util.isIPAddressValid("10.0.0.256"));
    assertFalse(pub_util.isIPAddressValid("10.0.0"));
    assertFalse(pub_util.isIPAddressValid("10.0.0.1.2"));
    assertFalse(pub_util.isIPAddressValid("10..0.1"));
    assertFalse(pub_util.isIPAddressValid("10.0.0.x"));
    assertFalse(pub_util.isIPAddressValid("10.0.0.-1"));
  }

  @Test
  void nextSelectionStaysInsideTheList()
  {
    // An empty list gives -1; otherwise the index is clamped to 0 through size minus one, so 4 of
    // 4 becomes 3.
    assertEquals(-1, pub_util.getNextSelectIndex(3, 0));
    assertEquals(0, pub_util.getNextSelectIndex(-1, 4));
    assertEquals(3, pub_util.getNextSelectIndex(4, 4));
    assertEquals(2, pub_util.getNextSelectIndex(2, 4));
  }

  @Test
  void unknownHostGivesNull()
  {
    // A name that cannot resolve gives null instead of an exception.
    assertNull(pub_util.getIpAddressByName("no-such-host.invalid"));
    assertEquals("127.0.0.1", pub_util.getIpAddressByName("127.0.0.1").getHostAddress());
  }
}
