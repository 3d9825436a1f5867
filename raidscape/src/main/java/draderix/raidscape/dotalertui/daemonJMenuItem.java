package draderix.raidscape.dotalertui;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * The Servers > Connect to item of one daemon; choosing it connects to that daemon.
 */
public class daemonJMenuItem extends JMenuItem {
	MainUI_JFrame Frame = null;
	daemonInfo Daemon = null;

	public daemonJMenuItem(MainUI_JFrame frame, daemonInfo daemon) {
		Frame = frame;
		setDaemonInfo(daemon);
		addActionListener(new SymAction());
	}

	/**
	 * Links the item to the daemon and shows its name and IP.
	 */
	public void setDaemonInfo(daemonInfo daemon) {
		Daemon = daemon;
		setText(daemon == null ? "" : daemon.toString());
	}

	public void deleteAllActionListener() {
		ActionListener[] listeners = getActionListeners();
		for (int i = 0; i < listeners.length; i++)
			removeActionListener(listeners[i]);
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			if (Daemon != null)
				Frame.connectDaemon(Daemon, true);
		}
	}
}
