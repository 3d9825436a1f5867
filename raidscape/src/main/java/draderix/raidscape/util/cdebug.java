package draderix.raidscape.util;

/**
 * Trace output on the console.
 */
public class cdebug
{
  /** Reports which help file is used. */
  public static final boolean DEBUG_HLP = false;

  public static void println()
  {
    System.out.println();
  }

  public static void println(String s)
  {
    System.out.println(s);
  }
}
