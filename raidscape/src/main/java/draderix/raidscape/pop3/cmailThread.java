package draderix.raidscape.pop3;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import draderix.raidscape.util.Messages;

/**
 * What the mail client's workers share: the frame they report to, the stop asked by the Stop
 * button, a line link to a mail server, and the Connect button put back when a job ends.
 */
abstract class cmailThread implements Runnable {
	/** Mail is 8-bit text; this charset passes every byte through unchanged. */
	static final String MAIL_CHARSET = "ISO-8859-1";	//$NON-NLS-1$
	private static final int READ_TIMEOUT = 60000;

	MainPop3_JFrame frame;
	volatile boolean Killed = false;
	private volatile Socket MailSocket = null;
	private BufferedReader In = null;
	private OutputStream Out = null;

	cmailThread(MainPop3_JFrame frame) {
		this.frame = frame;
	}

	/**
	 * Asks the job to end; the link is closed so that a waiting read ends at once.
	 */
	public void KillIt() {
		Killed = true;
		closeLink();
	}

	/**
	 * Connects to a server field "host[:port]", the default port when none is given.
	 */
	void openLink(String server, int defaultPort) throws IOException {
		int port = frame.getPort(server);
		if (port == -1) port = defaultPort;
		// Kept before it connects, so that KillIt also ends a connect that waits.
		MailSocket = new Socket();
		MailSocket.connect(new InetSocketAddress(frame.getServer(server).trim(), port));
		MailSocket.setSoTimeout(READ_TIMEOUT);
		In = new BufferedReader(new InputStreamReader(MailSocket.getInputStream(), MAIL_CHARSET));
		Out = MailSocket.getOutputStream();
	}

	String readLine() throws IOException {
		String line = In.readLine();
		if (line == null)
			throw new IOException(Messages.getString("cmailThread_The_server_closed_the_connection."));	//$NON-NLS-1$
		return line;
	}

	void sendLine(String line) throws IOException {
		Out.write((line + "\r\n").getBytes(MAIL_CHARSET));	//$NON-NLS-1$
		Out.flush();
	}

	/**
	 * Sends a command and returns the server's reply; of an SMTP reply in several lines
	 * ("250-..."), the last.
	 */
	String command(String line) throws IOException {
		sendLine(line);
		String reply = readLine();
		while (reply.length() > 3 && reply.charAt(3) == '-' && Character.isDigit(reply.charAt(0)))
			reply = readLine();
		return reply;
	}

	/**
	 * The reply when it starts with the code ("+OK", "250"...), else the reply is the error.
	 */
	String expect(String reply, String code) throws IOException {
		if (!reply.startsWith(code)) throw new IOException(reply);
		return reply;
	}

	String localAddress() {
		return "[" + MailSocket.getLocalAddress().getHostAddress() + ']';	//$NON-NLS-1$
	}

	void closeLink() {
		try {
			if (MailSocket != null) MailSocket.close();
		}
		catch (IOException e) {}
	}

	/**
	 * The lines of a mail file.
	 */
	static Vector readMailFile(String fileName) throws IOException {
		Vector lines = new Vector();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), MAIL_CHARSET));
		try {
			String line;
			while ((line = in.readLine()) != null) lines.addElement(line);
		}
		finally {
			in.close();
		}
		return lines;
	}

	/**
	 * Logs the error and shows it in the status bar, unless the user stopped the job.
	 */
	void fail(String text) {
		if (Killed) return;
		cerrlog.println(text);
		frame.setStatusBarText(text);
	}

	/**
	 * Ends the job: the link is closed and, unless Stop has done it, the list and the buttons are
	 * enabled again and the Stop button is Connect again.
	 */
	void finish() {
		closeLink();
		if (Killed) return;
		frame.UpdateLabels(true);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				frame.Connect_JButton.setText(Messages.getString("MainPop3_JFrame_Connect"));	//$NON-NLS-1$
				frame.Connect_JButton.setActionCommand("Connect");	//$NON-NLS-1$
			}
		});
	}
}
