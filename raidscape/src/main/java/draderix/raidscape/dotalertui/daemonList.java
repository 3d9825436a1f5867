package draderix.raidscape.dotalertui;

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

/**
 * The server list and its file dotAlert.lst in the working directory: a DefaultIP= line, then
 * one Server= line per daemon with its IP, port, password length, password (cencrypt form) and
 * name, split by tabs.
 */
public class daemonList {
	public static final String LIST_FILE = "dotAlert.lst";

	MainUI_JFrame Frame = null;
	Vector Daemons = new Vector();
	String DefaultIP = "";

	public daemonList(MainUI_JFrame frame) {
		Frame = frame;
	}

	static String getListFileName() {
		return System.getProperty("user.dir") + File.separator + LIST_FILE;
	}

	/**
	 * False when the file is absent or lists no server.
	 */
	public boolean readFromFile() {
		File file = new File(getListFileName());
		if (!file.isFile())
			return false;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("DefaultIP="))
					DefaultIP = line.substring(10);
				else if (line.startsWith("Server=")) {
					String[] f = line.substring(7).split("\t", 5);
					if (f.length < 5)
						continue;
					daemonInfo d = new daemonInfo(Frame);
					d.setIP(f[0]);
					d.setPort(Integer.parseInt(f[1]));
					d.setPasswdLen(Integer.parseInt(f[2]));
					d.setPassword(f[3]);
					d.setName(f[4]);
					Daemons.addElement(d);
				}
			}
			in.close();
		} catch (IOException e) {
			return false;
		} catch (NumberFormatException e) {
			return false;
		}
		return getSize() > 0;
	}

	public boolean saveChangeToFile() {
		try {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(
					new FileOutputStream(getListFileName()), StandardCharsets.UTF_8));
			out.println("DefaultIP=" + DefaultIP);
			for (int i = 0; i < getSize(); i++) {
				daemonInfo d = getDaemon(i);
				out.println("Server=" + d.getIP() + "\t" + d.getPort() + "\t" + d.getPasswdLen()
						+ "\t" + d.getPassword() + "\t" + d.getName());
			}
			out.close();
			return !out.checkError();
		} catch (IOException e) {
			return false;
		}
	}

	public int getSize() {
		return Daemons.size();
	}

	public daemonInfo getDaemon(int i) {
		return (daemonInfo) Daemons.elementAt(i);
	}

	/**
	 * The first server added becomes the default one.
	 */
	public void addDaemon(daemonInfo daemon) {
		Daemons.addElement(daemon);
		if (DefaultIP.length() == 0)
			DefaultIP = daemon.getIP();
	}

	/**
	 * Removing the default server makes the first one left the default.
	 */
	public void removeDaemon(daemonInfo daemon) {
		Daemons.removeElement(daemon);
		if (daemon.getIP().equalsIgnoreCase(DefaultIP))
			DefaultIP = getSize() > 0 ? getDaemon(0).getIP() : "";
	}

	public String getDefaultIP() {
		return DefaultIP;
	}

	public void setDefaultIP(String ip) {
		DefaultIP = ip;
	}

	/**
	 * Adds the daemon's item to Servers > Connect to.
	 */
	public void putToMenu(daemonInfo daemon) {
		daemonJMenuItem item = new daemonJMenuItem(Frame, daemon);
		daemon.setMenuItem(item);
		Frame.ConnectServer_JMenu.add(item);
	}

	/**
	 * Puts every daemon into the menu, then connects to the default one.
	 */
	public void putToMenu() {
		daemonInfo defaultDaemon = null;
		for (int i = 0; i < getSize(); i++) {
			putToMenu(getDaemon(i));
			if (getDaemon(i).getIP().equalsIgnoreCase(DefaultIP))
				defaultDaemon = getDaemon(i);
		}
		if (defaultDaemon != null)
			Frame.connectDaemon(defaultDaemon, false);
	}
}
