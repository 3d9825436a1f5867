/*
 * Writes dotAlert.cfg with a note holding a newline, a tab and a backslash, SMTP auth, one agent
 * and one trap, checks the stored text, reads it back, and finally reads it again after deleting
 * the file.
 */
package draderix.raidscape.main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class dotalertTest {
  @TempDir
  Path dir;

  @Test
  void configurationFileRoundTrip() throws Exception {
    // The path is static and set before getInstance and the first read, so every read and write
    // here goes to the temp directory.
    dotalert.daCfgFile = dir.resolve("dotAlert.cfg").toString();
    dotalert da = dotalert.getInstance();
    da.readConfigFile();
    systeminfo sys = da.getSysInfo();
    sys.setNote("line 1\nline\t2 \\ end");
    sys.setCustomerInfo("Acme");
    sys.setSMTPAuth(true);
    sys.setSMTPPassword("smtp-secret");
    dotalert_agent a = new dotalert_agent();
    a.setServerName("agent one");
    a.setServerIP("127.0.0.1");
    a.setServerPort("1270");
    a.setServerPassword("agent-secret");
    a.setMailable(true);
    sys.Agents.addElement(a);
    da.getTrapList().addElement(new dotalert_trap(1, "disk\tfull", true, "ops@example.com", false));
    assertTrue(da.writeConfigFile());

    String text = Files.readString(dir.resolve("dotAlert.cfg"));
    assertFalse(text.contains("secret"), "passwords are not kept in plain text");
    // The note's newline, tab and backslash appear as \n, \t and \\.
    assertTrue(text.contains("Note=line 1\\nline\\t2 \\\\ end\n"), "one line per value");

    assertTrue(da.readConfigFile());
    assertEquals("line 1\nline\t2 \\ end", sys.getNote());
    assertEquals("Acme", sys.getCustomerInfo());
    assertTrue(sys.getSMTPAuth());
    assertEquals("smtp-secret", sys.getSMTPPassword());
    dotalert_agent b = (dotalert_agent) sys.Agents.elementAt(0);
    // An agent's toString gives its name with the IP in brackets.
    assertEquals("agent one (127.0.0.1) 1270 true agent-secret", b + " " + b.getServerPort() + " "
        + b.getMailable() + " " + b.getServerPassword());
    dotalert_trap t = (dotalert_trap) da.getTrapList().elementAt(0);
    assertEquals("Warning events holding \"disk\tfull\" true ops@example.com false",
        t.getTrapDescription() + " " + t.getPagerEnabled() + " " + t.getMailTo() + " " + t.getCcToCompany());

    new File(dotalert.daCfgFile).delete();
    // A failed read resets the lists and fields rather than keeping what was read before.
    assertFalse(da.readConfigFile());
    assertEquals(0, sys.Agents.size() + da.getTrapList().size());
    assertEquals("", sys.getCustomerInfo());
  }
}
