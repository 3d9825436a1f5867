package draderix.raidscape.pop3;

import java.awt.EventQueue;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Vector;

import draderix.raidscape.main.Base64;
import draderix.raidscape.main.cencryptmail;
import draderix.raidscape.main.dotalert_define;
import draderix.raidscape.util.Messages;

/**
 * Shows a mail file: From, To, Subject, X-sn, X-way and the report, which is the body or, in a
 * multipart mail, the first part that is no attachment. X-way 1 encrypts the report with the key
 * in X-sn, X-way 2 with the key whose DecryptPWDStr form is in X-sn. Save Attachment is enabled
 * when the mail has an attachment.
 */
public class cdecryptMailThread extends cmailThread {
	private String FileName;
	private parseMail Parser = new parseMail();
	private String From = "";	//$NON-NLS-1$
	private String To = "";	//$NON-NLS-1$
	private String Subject = "";	//$NON-NLS-1$
	private String Xsn = "";	//$NON-NLS-1$
	private String Xway = "";	//$NON-NLS-1$
	private boolean HasAttachment = false;

	public cdecryptMailThread(MainPop3_JFrame frame, String file) {
		super(frame);
		FileName = file;
	}

	public void run() {
		frame.UpdateLabels(false);
		frame.ClearTextField();
		try {
			final String report = readReport(readMailFile(FileName));
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					frame.From_JTextField.setText(From);
					frame.To_JTextField.setText(To);
					frame.Subject_JTextField.setText(Subject);
					frame.Xsn_JTextField.setText(Xsn);
					frame.Xway_JTextField.setText(Xway);
					frame.MailBody_JTextArea.setText(report);
					frame.MailBody_JTextArea.select(0, 0);
					frame.SaveAttachmentJButton.setEnabled(HasAttachment);
				}
			});
			frame.setStatusBarText(MessageFormat.format(Messages.getString("cdecryptMailThread_Mail_file_{0}"), new Object[]{FileName}));	//$NON-NLS-1$
		}
		catch (IOException e) {
			fail(MessageFormat.format(Messages.getString("cdecryptMailThread_Cannot_read_mail_file_{0}__{1}"),	//$NON-NLS-1$
									  new Object[]{FileName, e.getMessage()}));
		}
		finish();
	}

	/**
	 * Reads the headers and returns the report as text.
	 */
	private String readReport(Vector lines) {
		Vector headers = new Vector();
		int i = readHeaders(lines, 0, headers);
		boolean isBase64 = false;
		for (int h = 0; h < headers.size(); h++) {
			String line = (String) headers.elementAt(h);
			switch (Parser.TypeOfLineHeader(line)) {
				case parseMail.FROM: From = Parser.getValue(line); break;
				case parseMail.TO: To = Parser.getValue(line); break;
				case parseMail.SUBJECT: Subject = Parser.getValue(line); break;
				case parseMail.XSN: Xsn = Parser.getValue(line); break;
				case parseMail.XWAY: Xway = Parser.getValue(line); break;
				case parseMail.MULTIPART: Parser.getBoundary(line); break;
				case parseMail.BASE64: isBase64 = true; break;
			}
		}
		if (Parser.BoundaryStr.length() == 0)
			return toText(new Vector(lines.subList(i, lines.size())), isBase64);
		String report = "";	//$NON-NLS-1$
		boolean reportFound = false;
		while (i < lines.size()) {
			if (Parser.TypeOfLine((String) lines.elementAt(i++)) != parseMail.BOUNDARY_LINE) continue;
			headers.clear();
			i = readHeaders(lines, i, headers);
			boolean isAttachment = false;
			isBase64 = false;
			for (int h = 0; h < headers.size(); h++) {
				int type = Parser.TypeOfLineHeader((String) headers.elementAt(h));
				if (type == parseMail.ATTACHMENT) isAttachment = true;
				if (type == parseMail.BASE64) isBase64 = true;
			}
			int end = i;
			while (end < lines.size() && Parser.TypeOfLine((String) lines.elementAt(end)) != parseMail.BOUNDARY_LINE) end++;
			if (isAttachment) HasAttachment = true;
			else if (!reportFound) {
				report = toText(new Vector(lines.subList(i, end)), isBase64);
				reportFound = true;
			}
			i = end;
		}
		return report;
	}

	/**
	 * Adds the header lines from line i up to the first blank line to headers, a folded line
	 * joined to the one before; returns the number of the line after the blank one.
	 */
	private int readHeaders(Vector lines, int i, Vector headers) {
		for (; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			if (line.trim().equals("")) return i + 1;	//$NON-NLS-1$
			if ((line.startsWith(" ") || line.startsWith("\t")) && headers.size() > 0)	//$NON-NLS-1$ //$NON-NLS-2$
				headers.setElementAt(headers.lastElement() + " " + line.trim(), headers.size() - 1);
			else
				headers.addElement(line);
		}
		return i;
	}

	private String toText(Vector body, boolean isBase64) {
		StringBuffer joined = new StringBuffer();
		StringBuffer plain = new StringBuffer();
		for (int i = 0; i < body.size(); i++) {
			joined.append(((String) body.elementAt(i)).trim());
			plain.append((String) body.elementAt(i)).append('\n');
		}
		String key = null;
		if (Xway.equals("1")) key = Xsn;	//$NON-NLS-1$
		if (Xway.equals("2")) key = dotalert_define.DecryptPWDStr(Xsn);	//$NON-NLS-1$
		byte[] text = null;
		if (key != null)
			text = cencryptmail.dencryptAndMime(joined.toString().getBytes(), key.getBytes());
		else if (isBase64)
			text = Base64.decode(joined.toString().getBytes());
		if (text == null) return plain.toString();
		return new String(text).replaceAll("\r\n", "\n");	//$NON-NLS-1$ //$NON-NLS-2$
	}
}
