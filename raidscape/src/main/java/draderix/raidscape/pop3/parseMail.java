package draderix.raidscape.pop3;

/**
 * Tells what a line of a mail file is. TypeOfLineHeader gives the code of a header line,
 * TypeOfLine gives 9 for a line that starts with the boundary of the mail's parts (a part's start
 * or the closing line) once getBoundary has read it.
 */
public class parseMail {
	public static final int OTHER = 0;
	public static final int FROM = 1;
	public static final int TO = 2;
	public static final int SUBJECT = 3;
	public static final int XSN = 4;
	public static final int XWAY = 5;
	/** Content-Type multipart, whose boundary parameter may follow on the next line. */
	public static final int MULTIPART = 8;
	public static final int BOUNDARY_LINE = 9;
	/** Content-Disposition attachment. */
	public static final int ATTACHMENT = 11;
	/** Content-Transfer-Encoding base64. */
	public static final int BASE64 = 12;
	/** Any other Content-Transfer-Encoding. */
	public static final int OTHER_ENCODING = 13;

	/**
	 * "--" and the boundary, as the parts' lines start; empty until getBoundary.
	 */
	public String BoundaryStr = "";	//$NON-NLS-1$

	public int TypeOfLineHeader(String line) {
		if (line == null) return OTHER;
		String l = line.toLowerCase();
		if (l.startsWith("from:")) return FROM;	//$NON-NLS-1$
		if (l.startsWith("to:")) return TO;	//$NON-NLS-1$
		if (l.startsWith("subject:")) return SUBJECT;	//$NON-NLS-1$
		if (l.startsWith("x-sn:")) return XSN;	//$NON-NLS-1$
		if (l.startsWith("x-way:")) return XWAY;	//$NON-NLS-1$
		if (l.startsWith("content-type:") && l.indexOf("multipart/") >= 0) return MULTIPART;	//$NON-NLS-1$ //$NON-NLS-2$
		if (l.startsWith("content-disposition:") && l.indexOf("attachment") >= 0) return ATTACHMENT;	//$NON-NLS-1$ //$NON-NLS-2$
		if (l.startsWith("content-transfer-encoding:"))	//$NON-NLS-1$
			return l.indexOf("base64") >= 0 ? BASE64 : OTHER_ENCODING;	//$NON-NLS-1$
		return OTHER;
	}

	public int TypeOfLine(String line) {
		if (line != null && BoundaryStr.length() > 0 && line.startsWith(BoundaryStr))
			return BOUNDARY_LINE;
		return OTHER;
	}

	/**
	 * Reads the boundary parameter of a multipart Content-Type line, quoted or not, e.g.
	 * boundary="b1" gives BoundaryStr "--b1".
	 */
	public String getBoundary(String line) {
		int b = line.toLowerCase().indexOf("boundary=");	//$NON-NLS-1$
		if (b == -1) return BoundaryStr;
		String value = line.substring(b + "boundary=".length()).trim();	//$NON-NLS-1$
		if (value.startsWith("\"")) {	//$NON-NLS-1$
			int e = value.indexOf('"', 1);
			value = value.substring(1, e == -1 ? value.length() : e);
		}
		else {
			int e = value.indexOf(';');
			if (e != -1) value = value.substring(0, e).trim();
		}
		BoundaryStr = "--" + value;	//$NON-NLS-1$
		return BoundaryStr;
	}

	/**
	 * The value of a header line: the text after its first colon, trimmed.
	 */
	public String getValue(String line) {
		int b = line.indexOf(':');
		return line.substring(b + 1).trim();
	}
}
