package draderix.raidscape.dotalertui;

import java.util.Observable;

/**
 * One time-consuming action of the frame (1 read the server list, 2 connect, 3 save), run on a
 * worker thread; its observers hear when it has ended.
 */
public class progress_Action extends Observable implements Runnable {
	MainUI_JFrame Frame = null;
	int Action = 0;
	progress_dlg Dlg = null;
	private boolean Done = false;

	public progress_Action(MainUI_JFrame frame, int action) {
		Frame = frame;
		Action = action;
	}

	public synchronized boolean isDone() {
		return Done;
	}

	public void run() {
		try {
			Frame.doTimeConsumingAct(Action, Dlg);
		} finally {
			synchronized (this) {
				Done = true;
			}
			setChanged();
			notifyObservers();
		}
	}
}
