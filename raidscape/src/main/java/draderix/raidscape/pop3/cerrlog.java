package draderix.raidscape.pop3;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The mail client's error log, pop3err.log in the working directory: one line per error, with
 * its time, added to what earlier runs wrote.
 */
public class cerrlog {
	static final String LOG_FILE_NAME = "pop3err.log";	//$NON-NLS-1$
	private static PrintWriter LogFile = null;

	public static synchronized void openLogFile() {
		if (LogFile != null) return;
		try {
			LogFile = new PrintWriter(new FileWriter(LOG_FILE_NAME, true));
		}
		catch (IOException e) {}
	}

	public static synchronized void println(String line) {
		if (LogFile == null) return;
		LogFile.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ' ' + line);	//$NON-NLS-1$
		LogFile.flush();
	}

	public static synchronized void close() {
		if (LogFile == null) return;
		LogFile.close();
		LogFile = null;
	}
}
