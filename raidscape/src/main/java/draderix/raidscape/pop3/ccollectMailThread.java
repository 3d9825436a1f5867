package draderix.raidscape.pop3;

import java.awt.EventQueue;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;

import javax.swing.DefaultListModel;

import draderix.raidscape.util.Messages;
import draderix.raidscape.util.cenv;

/**
 * Collects the mailbox over POP3: every mail is saved in the working directory as FilePrefex and
 * its number (mail1, mail2...) and listed; the server keeps its copy unless "Save a Copy in
 * server" is unchecked.
 */
public class ccollectMailThread extends cmailThread {
	static final int POP3_PORT = 110;
	static final String MAIL_FILE_PREFIX = "mail";	//$NON-NLS-1$

	private String Server;
	private String User;
	private String Password;
	private boolean KeepCopy;

	/**
	 * Takes the account from the frame; made on the event thread by the Connect button.
	 */
	public ccollectMailThread(MainPop3_JFrame frame) {
		super(frame);
		Server = frame.IP_JTextField.getText().trim();
		User = frame.UserName_JTextField.getText().trim();
		Password = new String(frame.Password_JTextField.getPassword());
		KeepCopy = frame.SaveCopy_JCheckBox.isSelected();
	}

	public void run() {
		frame.Collecting = true;
		frame.UpdateLabels(false);
		frame.ClearTextField();
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				((DefaultListModel) frame.Mails_List.getModel()).clear();
				frame.OldIndex = -1;
				frame.CurrentFileName = "";	//$NON-NLS-1$
			}
		});
		frame.FilePrefex = MAIL_FILE_PREFIX;
		try {
			frame.setStatusBarText(MessageFormat.format(Messages.getString("cmailThread_Connecting_to_{0}"), new Object[]{Server}));	//$NON-NLS-1$
			openLink(Server, POP3_PORT);
			expect(readLine(), "+OK");	//$NON-NLS-1$
			expect(command("USER " + User), "+OK");	//$NON-NLS-1$ //$NON-NLS-2$
			expect(command("PASS " + Password), "+OK");	//$NON-NLS-1$ //$NON-NLS-2$
			// "+OK count size"
			String stat = expect(command("STAT"), "+OK");	//$NON-NLS-1$ //$NON-NLS-2$
			int total = Integer.parseInt(stat.trim().split(" +")[1]);	//$NON-NLS-1$
			int i;
			for (i = 1; i <= total && !Killed; i++) {
				frame.setStatusBarText(MessageFormat.format(Messages.getString("ccollectMailThread_Receiving_mail_{0}_of_{1}"),	//$NON-NLS-1$
															new Object[]{Integer.valueOf(i), Integer.valueOf(total)}));
				expect(command("RETR " + i), "+OK");	//$NON-NLS-1$ //$NON-NLS-2$
				saveMail(frame.FilePrefex + i);
				// Files of an earlier collect that were kept stay counted for RemoveOldFiles.
				frame.CountOfMail = Math.max(frame.CountOfMail, i);
				final Integer mailNumber = Integer.valueOf(i);
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						((DefaultListModel) frame.Mails_List.getModel()).addElement(mailNumber);
					}
				});
				if (!KeepCopy)
					expect(command("DELE " + i), "+OK");	//$NON-NLS-1$ //$NON-NLS-2$
			}
			// The server removes the deleted mails only when the session ends with QUIT.
			command("QUIT");	//$NON-NLS-1$
			frame.setStatusBarText(MessageFormat.format(Messages.getString("ccollectMailThread_{0}_mail(s)_collected."),	//$NON-NLS-1$
														new Object[]{Integer.valueOf(i - 1)}));
		}
		catch (IOException e) {
			fail(MessageFormat.format(Messages.getString("ccollectMailThread_Collect_mail_failed__{0}"), new Object[]{e.getMessage()}));	//$NON-NLS-1$
		}
		frame.Collecting = false;
		finish();
	}

	/**
	 * Writes the lines of a RETR reply, up to the lone ".", without the dot doubled at a line's
	 * start.
	 */
	private void saveMail(String fileName) throws IOException {
		OutputStream out = new FileOutputStream(fileName);
		try {
			String line;
			while (!(line = readLine()).equals(".")) {	//$NON-NLS-1$
				if (line.startsWith(".")) line = line.substring(1);	//$NON-NLS-1$
				out.write((line + cenv.lineSeparator).getBytes(MAIL_CHARSET));
			}
		}
		finally {
			out.close();
		}
	}
}
