package draderix.raidscape.pop3;

import java.awt.EventQueue;

import draderix.raidscape.util.cenv;

/**
 * Starts the POP3 mail client; its settings come from pop3.cfg in the working directory.
 */
public class MainPop3 {
	public static void main(String[] args) {
		cenv.setLookAndFeel();
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new MainPop3_JFrame(null, null).setVisible(true);
			}
		});
	}
}
