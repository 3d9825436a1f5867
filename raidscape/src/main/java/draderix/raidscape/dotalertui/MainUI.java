package draderix.raidscape.dotalertui;

/**
 * Starts the Diagnostic Reporter configuration tool.
 */
public class MainUI {
	public static void main(String[] args) {
		MainUI_JFrame frame = new MainUI_JFrame(null, null);
		frame.setVisible(true);
		frame.Start();
	}
}
