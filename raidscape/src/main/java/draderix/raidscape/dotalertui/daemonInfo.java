package draderix.raidscape.dotalertui;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

import draderix.raidscape.main.dotalert;
import draderix.raidscape.net.cencrypt;
import draderix.raidscape.util.Messages;

/**
 * One Diagnostic Reporter daemon of the server list, and the link to it while connected. The
 * daemon speaks text lines (UTF-8) over TCP; each request gets one reply line, "OK ..." or
 * "ERR reason":
 * LOGIN password; GETCFG (reply OK n, then the n lines of its configuration file); PUTCFG n
 * followed by n lines (the new file); RECONFIG (reread the file, reply OK agent-count); PROBE
 * (reply OK n, then n lines "ip state", 1 online, 0 offline); QUIT.
 */
public class daemonInfo {
	static final int CONNECT_TIMEOUT = 5000;
	static final int REPLY_TIMEOUT = 60000;

	MainUI_JFrame Frame = null;
	String Name = "";
	String IP = "";
	int Port = 0;
	/** The password in its cencrypt form; "" when none is stored. */
	String Password = "";
	int PasswdLen = 0;
	daemonJMenuItem MenuItem = null;

	/** Non-null while connected. */
	public Socket CurrentSocket = null;
	BufferedReader In = null;
	PrintWriter Out = null;

	public daemonInfo(MainUI_JFrame frame) {
		Frame = frame;
	}

	public String getName() { return Name; }
	public String getIP() { return IP; }
	public int getPort() { return Port; }
	public void setPort(int port) { Port = port; }
	public String getPassword() { return Password; }
	public void setPassword(String password) { Password = password; }
	public int getPasswdLen() { return PasswdLen; }
	public void setPasswdLen(int len) { PasswdLen = len; }
	public daemonJMenuItem getMenuItem() { return MenuItem; }
	public void setMenuItem(daemonJMenuItem item) { MenuItem = item; }

	public void setName(String name) {
		Name = name;
		if (MenuItem != null)
			MenuItem.setDaemonInfo(this);
	}

	public void setIP(String ip) {
		IP = ip;
		if (MenuItem != null)
			MenuItem.setDaemonInfo(this);
	}

	public String toString() {
		return Name + " (" + IP + ")";
	}

	/**
	 * Connects and logs in with the stored password; when none is stored or the daemon refuses
	 * it, asks for one with Password_JDialog until the daemon takes one or the user cancels. A
	 * password taken that way replaces a refused stored one; with none stored, none is kept.
	 */
	public boolean ConnectAndLogin() {
		Logout();
		try {
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(IP, Port), CONNECT_TIMEOUT);
			socket.setSoTimeout(REPLY_TIMEOUT);
			In = new BufferedReader(new InputStreamReader(socket.getInputStream(),
					StandardCharsets.UTF_8));
			Out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),
					StandardCharsets.UTF_8));
			CurrentSocket = socket;
		} catch (IOException e) {
			showError(MessageFormat.format(
					Messages.getString("daemonInfo_Cannot_connect_to_the_server_{0}."), this));
			return false;
		}
		String encrypted = Password;
		int len = PasswdLen;
		while (true) {
			if (encrypted.length() > 0 && len > 0) {
				String reply = request("LOGIN " + cencrypt.DecryptPassword(encrypted, len));
				if (reply == null)
					return false;
				if (reply.startsWith("OK")) {
					if (Password.length() > 0) {
						Password = encrypted;
						PasswdLen = len;
					}
					return true;
				}
				showError(MessageFormat.format(
						Messages.getString("daemonInfo_The_server_{0}_refused_the_password."), this));
			}
			Password_JDialog dlg = new Password_JDialog(Frame);
			dlg.showDialog();
			if (!dlg.OKButtonPressed) {
				Logout();
				return false;
			}
			encrypted = dlg.Password;
			len = dlg.PasswordLen;
		}
	}

	/**
	 * Copies the daemon's configuration file into dotalert.daCfgFile.
	 */
	public boolean ReadConfigFile() {
		Vector lines = requestLines("GETCFG");
		if (lines == null)
			return false;
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(dotalert.daCfgFile), StandardCharsets.UTF_8));
			for (int i = 0; i < lines.size(); i++)
				out.println(lines.elementAt(i));
			out.close();
			return !out.checkError();
		} catch (IOException e) {
			showError(e.toString());
			return false;
		}
	}

	/**
	 * Sends dotalert.daCfgFile to the daemon as its new configuration file; with showError set,
	 * a failure is shown.
	 */
	public boolean WriteConfigFile(boolean showError) {
		Vector lines = new Vector();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(dotalert.daCfgFile), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null)
				lines.addElement(line);
			in.close();
		} catch (IOException e) {
			if (showError)
				showError(e.toString());
			return false;
		}
		if (CurrentSocket == null)
			return false;
		StringBuffer sb = new StringBuffer("PUTCFG " + lines.size());
		for (int i = 0; i < lines.size(); i++)
			sb.append("\n").append(lines.elementAt(i));
		return isOK(request(sb.toString()), showError);
	}

	/**
	 * Has the daemon reread its configuration file.
	 */
	public boolean ReConfigDaemon() {
		return isOK(request("RECONFIG"), true);
	}

	/**
	 * Has the daemon probe the agents of its configuration and shows each state in the agent
	 * list; false when the link failed.
	 */
	public boolean ProbAgent() {
		Vector lines = requestLines("PROBE");
		if (lines == null)
			return false;
		for (int i = 0; i < lines.size(); i++) {
			String[] f = ((String) lines.elementAt(i)).split(" ");
			if (f.length == 2)
				Frame.ChangeAgentStateLabel(f[0], f[1].equals("1") ? 1 : 0);
		}
		return true;
	}

	/**
	 * Says goodbye to the daemon and closes the link; nothing when not connected.
	 */
	public void Logout() {
		if (CurrentSocket == null)
			return;
		try {
			Out.print("QUIT\n");
			Out.flush();
			In.readLine();
		} catch (IOException e) {
		}
		try {
			CurrentSocket.close();
		} catch (IOException e) {
		}
		CurrentSocket = null;
	}

	/**
	 * Sends the request lines and returns the reply line; null (the link closed and the loss
	 * shown) when the link fails.
	 */
	private String request(String lines) {
		if (CurrentSocket == null)
			return null;
		try {
			Out.print(lines + "\n");
			Out.flush();
			String reply = In.readLine();
			if (reply != null)
				return reply;
		} catch (IOException e) {
		}
		try {
			CurrentSocket.close();
		} catch (IOException e) {
		}
		CurrentSocket = null;
		showError(MessageFormat.format(
				Messages.getString("daemonInfo_The_connection_to_the_server_{0}_is_lost."), this));
		return null;
	}

	/**
	 * The lines that follow an "OK n" reply; null when the request failed.
	 */
	private Vector requestLines(String command) {
		String reply = request(command);
		if (!isOK(reply, true))
			return null;
		Vector lines = new Vector();
		try {
			int n = Integer.parseInt(reply.substring(3).trim());
			for (int i = 0; i < n; i++) {
				String line = In.readLine();
				if (line == null)
					throw new IOException();
				lines.addElement(line);
			}
		} catch (Exception e) {
			Logout();
			showError(MessageFormat.format(
					Messages.getString("daemonInfo_The_connection_to_the_server_{0}_is_lost."), this));
			return null;
		}
		return lines;
	}

	private boolean isOK(String reply, boolean showError) {
		if (reply == null)
			return false;
		if (reply.startsWith("OK"))
			return true;
		if (showError)
			showError(MessageFormat.format(
					Messages.getString("daemonInfo_The_server_{0}_answered__{1}"), this, reply));
		return false;
	}

	private void showError(String msg) {
		JOptionPane.showMessageDialog(Frame, msg, Messages.getString("Error"),
				JOptionPane.ERROR_MESSAGE);
	}
}
