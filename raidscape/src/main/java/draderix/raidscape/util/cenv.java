package draderix.raidscape.util;

import java.net.URL;

import javax.swing.UIManager;

/**
 * The program's environment: build flavour, platform and shared resources.
 */
public class cenv
{
  public static boolean isOEM = false;
  /** 1 on Windows, else 0. */
  public static int guiType = System.getProperty("os.name").startsWith("Windows") ? 1 : 0;
  public static String lineSeparator = System.getProperty("line.separator");

  private static final String DAEMON_VERSION = "1.0";
  private static final String ALERT_TMP_FILE = "dotAlert.cfg";
  private static final String IMAGE_DIR = "images/";
  private static boolean lookAndFeelSet = false;
  private static ThreadGroup threadGroup = null;

  public static synchronized void setLookAndFeel()
  {
    if (lookAndFeelSet) return;
    lookAndFeelSet = true;
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
    }
  }

  public static String getDaemonVersion()
  {
    return DAEMON_VERSION;
  }

  /**
   * The image of that name in images/ beside this class (blank placeholders for the art).
   */
  public static URL getImageResource(String name)
  {
    return cenv.class.getResource(IMAGE_DIR + name);
  }

  public static String getAlertTmpFileName()
  {
    return ALERT_TMP_FILE;
  }

  public static synchronized ThreadGroup getThreadGroup()
  {
    if (threadGroup == null) threadGroup = new ThreadGroup("raidscape");
    return threadGroup;
  }
}
