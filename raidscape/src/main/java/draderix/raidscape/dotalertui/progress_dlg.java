package draderix.raidscape.dotalertui;

import java.util.Observable;

import javax.swing.SwingUtilities;

import draderix.raidscape.main.caction_progress_dlg;

/**
 * The wait message shown while a progress_Action runs; it closes when the action ends.
 */
public class progress_dlg extends caction_progress_dlg {

	public progress_dlg(MainUI_JFrame frame) {
		super(frame, true);
	}

	/**
	 * Shows msg, runs the action on a worker thread and shows the dialog modally until the action
	 * ends. Showing and closing both happen on the event thread (a caller on another thread waits
	 * there), and the dialog shows only while the action has not ended, so it can neither stay
	 * open after the action nor close before it showed.
	 */
	public void processAndShowDlg(String msg, final progress_Action act) {
		Msg_JLabel.setText(msg);
		act.Dlg = this;
		act.addObserver(this);
		Runnable show = new Runnable() {
			public void run() {
				new Thread(act, "progress_Action").start();
				if (!act.isDone())
					showDialog();
			}
		};
		if (SwingUtilities.isEventDispatchThread())
			show.run();
		else {
			try {
				SwingUtilities.invokeAndWait(show);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The action has ended: close on the event thread.
	 */
	public void update(Observable o, Object arg) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(false);
				dispose();
			}
		});
	}
}
