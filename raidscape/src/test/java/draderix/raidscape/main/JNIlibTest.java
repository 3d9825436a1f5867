/*
 * Runs JNIlib.test with System.out captured and checks from its printed lines that the native
 * CheckUserPassword accepts one password for the user and refuses another.
 */
package draderix.raidscape.main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class JNIlibTest
{
  @Test
  void checksTheConfiguredPasswordAndRefusesAnother()
  {
    System.loadLibrary("JNIlib");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      new JNIlib().test();
    } finally {
      // Restored in finally, so an exception from the native call does not leave System.out
      // captured.
      System.setOut(old);
    }
    String text = out.toString();
    assertTrue(text.contains("CheckUserPassword(\"ssconfig\", \"PASSWORD_PLACEHOLDER\")\nReturn 1 Login Success."), text);
    assertTrue(text.contains("CheckUserPassword(\"ssconfig\", \"nothing\")\nReturn 0 Login failure."), text);
  }
}
