package draderix.raidscape.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import draderix.raidscape.util.cenv;

/**
 * The Diagnostic Reporter configuration (one for the program) and its file, the same plain text
 * file the daemon reads: key=value lines of the system information, then one Agent= line per
 * agent (name, IP, port, mailable 1/0, password) and one Trap= line per trap (type, content,
 * pager 1/0, mail to, cc 1/0), fields split by tabs. Tabs, line breaks and backslashes in a value
 * are written as \t, \n, \r and \\; passwords in their dotalert_define.CryptPWDStr form.
 */
public class dotalert
{
  /** The configuration file; the tool sets it to dotAlert.cfg in its working directory. */
  public static String daCfgFile = cenv.getAlertTmpFileName();

  private static dotalert instance = null;

  systeminfo SysInfo = new systeminfo();
  Vector TrapList = new Vector();

  public static synchronized dotalert getInstance()
  {
    if (instance == null)
      instance = new dotalert();
    return instance;
  }

  public systeminfo getSysInfo()
  {
    return SysInfo;
  }

  /** The traps (dotalert_trap), in table order. */
  public Vector getTrapList()
  {
    return TrapList;
  }

  public boolean writeConfigFile()
  {
    try {
      PrintWriter out = new PrintWriter(new OutputStreamWriter(
          new FileOutputStream(daCfgFile), StandardCharsets.UTF_8));
      for (int i = 0; i < systeminfo.KEYS.length; i++)
        out.println(systeminfo.KEYS[i] + "=" + escape(SysInfo.getValue(systeminfo.KEYS[i])));
      for (int i = 0; i < SysInfo.Agents.size(); i++) {
        dotalert_agent a = (dotalert_agent) SysInfo.Agents.elementAt(i);
        out.println("Agent=" + escape(a.ServerName) + "\t" + escape(a.ServerIP) + "\t"
            + escape(a.ServerPort) + "\t" + (a.Mailable ? "1" : "0") + "\t"
            + dotalert_define.CryptPWDStr(a.ServerPassword));
      }
      for (int i = 0; i < TrapList.size(); i++) {
        dotalert_trap t = (dotalert_trap) TrapList.elementAt(i);
        out.println("Trap=" + t.TrapType + "\t" + escape(t.Content) + "\t"
            + (t.PagerEnabled ? "1" : "0") + "\t" + escape(t.MailTo) + "\t"
            + (t.CcToCompany ? "1" : "0"));
      }
      out.close();
      return !out.checkError();
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Empties the configuration, then reads the file into it; false (and an empty configuration)
   * when the file cannot be read. Agent and Trap lines of fewer than five fields are passed over.
   */
  public boolean readConfigFile()
  {
    SysInfo.Values.clear();
    SysInfo.Agents.removeAllElements();
    TrapList.removeAllElements();
    if (!new File(daCfgFile).isFile())
      return false;
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(
          new FileInputStream(daCfgFile), StandardCharsets.UTF_8));
      String line;
      while ((line = in.readLine()) != null) {
        int eq = line.indexOf('=');
        if (eq < 0)
          continue;
        String key = line.substring(0, eq);
        String value = line.substring(eq + 1);
        String[] f = value.split("\t", -1);
        if (key.equals("Agent") && f.length >= 5) {
          dotalert_agent a = new dotalert_agent();
          a.ServerName = unescape(f[0]);
          a.ServerIP = unescape(f[1]);
          a.ServerPort = unescape(f[2]);
          a.Mailable = f[3].equals("1");
          a.ServerPassword = dotalert_define.DecryptPWDStr(f[4]);
          SysInfo.Agents.addElement(a);
        } else if (key.equals("Trap") && f.length >= 5) {
          int type = 0;
          try {
            type = Integer.parseInt(f[0]);
          } catch (NumberFormatException e) {
          }
          TrapList.addElement(new dotalert_trap(type, unescape(f[1]), f[2].equals("1"),
              unescape(f[3]), f[4].equals("1")));
        } else
          SysInfo.setValue(key, unescape(value));
      }
      in.close();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  static String escape(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\') sb.append("\\\\");
      else if (c == '\t') sb.append("\\t");
      else if (c == '\n') sb.append("\\n");
      else if (c == '\r') sb.append("\\r");
      else sb.append(c);
    }
    return sb.toString();
  }

  static String unescape(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length()) {
        c = s.charAt(++i);
        if (c == 't') c = '\t';
        else if (c == 'n') c = '\n';
        else if (c == 'r') c = '\r';
      }
      sb.append(c);
    }
    return sb.toString();
  }
}
