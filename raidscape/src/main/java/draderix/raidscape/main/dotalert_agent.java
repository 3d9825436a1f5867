package draderix.raidscape.main;

import draderix.raidscape.util.cdebug;

/**
 * One agent of the Diagnostic Reporter configuration: the server the daemon gathers reports
 * from. The state is the last probe result: 0 offline, 1 online, 2 discovering, 3 incompatible,
 * 4 not probed yet.
 */
public class dotalert_agent
{
  String ServerName = "";
  String ServerIP = "";
  String ServerPort = "";
  String ServerPassword = "";
  boolean Mailable = false;
  int State = 4;

  public String getServerName() { return ServerName; }
  public void setServerName(String s) { ServerName = s; }
  public String getServerIP() { return ServerIP; }
  public void setServerIP(String s) { ServerIP = s; }
  public String getServerPort() { return ServerPort; }
  public void setServerPort(String s) { ServerPort = s; }
  public String getServerPassword() { return ServerPassword; }
  public void setServerPassword(String s) { ServerPassword = s; }
  public boolean getMailable() { return Mailable; }
  public void setMailable(boolean b) { Mailable = b; }
  public int getState() { return State; }
  public void setState(int state) { State = state; }

  public String toString()
  {
    return ServerName + " (" + ServerIP + ")";
  }

  /**
   * Traces the agent (without its password) on the console.
   */
  public void dump()
  {
    cdebug.println("Agent " + ServerName + " IP=" + ServerIP + " port=" + ServerPort
        + " mailable=" + Mailable + " state=" + State);
  }
}
