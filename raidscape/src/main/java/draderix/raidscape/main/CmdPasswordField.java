package draderix.raidscape.main;

import java.io.IOException;

public class CmdPasswordField
{
	// This is the function that will be called from your code.
	// Pass to it the string to display.
	// The password is returned will be returned as a string.

	String getPassword(String prompt)
			throws IOException {
		String password = ""; // This is the string which will be returned.

		MaskingThread et = new MaskingThread(prompt);
		Thread mask = new Thread(et);
		mask.start();

		char in;

		while(true) {
			int c = System.in.read();
			// The end of input ends the password as Enter does.
			if( c < 0 ) return password;
			in = (char)c;
			// Masking stops as soon as any byte arrives.
			et.stopMasking();
			// A CR not followed by LF is dropped together with the byte after it.
			if( in == '\r' ) { // CR returned by windows console
			  in = (char)System.in.read();
			  if( in == '\n' ) return password;
			}
			else if( in == '\n' ) return password; // Enter(LF) returned.

			// Add others later to handle backspace, and so on.
			else password += in;
		}
	}
}
