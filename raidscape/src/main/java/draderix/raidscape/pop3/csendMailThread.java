package draderix.raidscape.pop3;

import java.awt.EventQueue;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ListModel;

import draderix.raidscape.main.Base64;
import draderix.raidscape.util.Messages;

/**
 * Forwards mail files over SMTP to the To address, unchanged: one file, or with "" every mail in
 * the list. With "SMTP Need Auth" it logs in with AUTH LOGIN and sends from the auth address;
 * without, from the mail's own From address.
 */
public class csendMailThread extends cmailThread {
	static final int SMTP_PORT = 25;

	private String Server;
	private String ToAddress;
	private boolean NeedAuth;
	private String AuthUser;
	private String AuthPassword;
	private String AuthAddress;
	private Vector Files = new Vector();
	private boolean SaveAttachmentEnabled;

	/**
	 * Takes the forward information from the frame; made on the event thread by the Forward
	 * buttons.
	 */
	public csendMailThread(MainPop3_JFrame frame, String file) {
		super(frame);
		Server = frame.SMTPServer_JTextField.getText().trim();
		ToAddress = frame.MailAddress_JTextField.getText().trim();
		NeedAuth = frame.SMTPNeedAuth_JCheckBox.isSelected();
		AuthUser = frame.SMTPUserName_JTextField.getText().trim();
		AuthPassword = new String(frame.SMTPPassword_JTextField.getPassword());
		AuthAddress = frame.AuthAddress_JTextField.getText().trim();
		SaveAttachmentEnabled = frame.SaveAttachmentJButton.isEnabled();
		if (file.equals("")) {	//$NON-NLS-1$
			ListModel mails = frame.Mails_List.getModel();
			for (int i = 0; i < mails.getSize(); i++)
				Files.addElement(frame.FilePrefex + mails.getElementAt(i));
		}
		else
			Files.addElement(file);
	}

	public void run() {
		frame.UpdateLabels(false);
		int sent = 0;
		try {
			frame.setStatusBarText(MessageFormat.format(Messages.getString("cmailThread_Connecting_to_{0}"), new Object[]{Server}));	//$NON-NLS-1$
			openLink(Server, SMTP_PORT);
			expect(readLine(), "220");	//$NON-NLS-1$
			if (NeedAuth) {
				expect(command("EHLO " + localAddress()), "250");	//$NON-NLS-1$ //$NON-NLS-2$
				expect(command("AUTH LOGIN"), "334");	//$NON-NLS-1$ //$NON-NLS-2$
				expect(command(new String(Base64.encode(AuthUser.getBytes()))), "334");	//$NON-NLS-1$
				expect(command(new String(Base64.encode(AuthPassword.getBytes()))), "235");	//$NON-NLS-1$
			}
			else
				expect(command("HELO " + localAddress()), "250");	//$NON-NLS-1$ //$NON-NLS-2$
			for (; sent < Files.size() && !Killed; sent++) {
				String file = (String) Files.elementAt(sent);
				frame.setStatusBarText(MessageFormat.format(Messages.getString("csendMailThread_Forwarding_{0}_to_{1}"),	//$NON-NLS-1$
															new Object[]{file, ToAddress}));
				sendMail(readMailFile(file));
			}
			command("QUIT");	//$NON-NLS-1$
			frame.setStatusBarText(MessageFormat.format(Messages.getString("csendMailThread_{0}_mail(s)_forwarded_to_{1}."),	//$NON-NLS-1$
														new Object[]{Integer.valueOf(sent), ToAddress}));
		}
		catch (IOException e) {
			fail(MessageFormat.format(Messages.getString("csendMailThread_Forward_mail_failed__{0}"), new Object[]{e.getMessage()}));	//$NON-NLS-1$
		}
		finish();
		// UpdateLabels(true) leaves Save Attachment disabled; the shown mail's state is put back,
		// also after a stop.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				frame.SaveAttachmentJButton.setEnabled(SaveAttachmentEnabled);
			}
		});
	}

	private void sendMail(Vector lines) throws IOException {
		String from = AuthAddress;
		if (!NeedAuth) from = fromAddress(lines);
		expect(command("MAIL FROM:<" + from + '>'), "250");	//$NON-NLS-1$ //$NON-NLS-2$
		expect(command("RCPT TO:<" + ToAddress + '>'), "250");	//$NON-NLS-1$ //$NON-NLS-2$
		expect(command("DATA"), "354");	//$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			// A line starting with a dot gets a second one, so that no line ends the data early.
			if (line.startsWith(".")) line = "." + line;	//$NON-NLS-1$ //$NON-NLS-2$
			sendLine(line);
		}
		expect(command("."), "250");	//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The address of the mail's From header, e.g. "Reporter <dr@host>" gives dr@host; "" when
	 * there is none.
	 */
	private String fromAddress(Vector lines) {
		parseMail parser = new parseMail();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			if (line.trim().equals("")) break;	//$NON-NLS-1$
			if (parser.TypeOfLineHeader(line) != parseMail.FROM) continue;
			String from = parser.getValue(line);
			int b = from.indexOf('<');
			int e = from.indexOf('>');
			if (b != -1 && e > b) from = from.substring(b + 1, e);
			return from;
		}
		return "";	//$NON-NLS-1$
	}
}
