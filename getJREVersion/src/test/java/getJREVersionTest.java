/*
 * Launches the getJREVersion class in a child JVM and checks its combined output and exit code of
 * zero. The child uses this JVM's java.home and the classes in target/classes. With no arguments,
 * the output must start with an osversion assignment and hold a JVMver line and a property
 * listing. With numeric arguments, the output must be Y or N.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class getJREVersionTest
{
  private static String run(String... args) throws Exception
  {
    String[] cmd = new String[4 + args.length];
    cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    cmd[1] = "-cp";
    cmd[2] = new File("target/classes").getAbsolutePath();
    cmd[3] = "getJREVersion";
    System.arraycopy(args, 0, cmd, 4, args.length);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());
    return out;
  }

  @Test
  void printsShellAssignmentsAndTheSystemProperties() throws Exception
  {
    String out = run();
    // A feature-only version such as "21" becomes "21.0.0". Letters and underscores are dropped,
    // so "1.8.0_392" would give "1.8.0392".
    String version = System.getProperty("java.version").replaceAll("[^0-9.]", "");
    if (version.indexOf('.') < 0) version += ".0.0";
    assertTrue(out.startsWith("osversion=\""), out);
    assertTrue(out.contains("\nJVMver=\"" + version + "\"\n"), out);
    assertTrue(out.contains("-- listing properties --"), out);
  }

  @Test
  void answersWhetherThisJavaIsAtLeastTheGivenVersion() throws Exception
  {
    assertEquals("Y", run("1", "8", "0").trim());
    assertEquals("Y", run("17").trim());
    assertEquals("N", run("99", "0", "0").trim());
    assertEquals("N", run("17", "0", "999").trim());
  }
}
