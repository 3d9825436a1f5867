public class getJREVersion {

	public static void main(String[] args) {
		String jvmver = System.getProperty("java.version");
		StringBuffer normalized = new StringBuffer();
		int p = 0;
		// Keep only digits and dots, and count the dots.
		for (int i = 0; i < jvmver.length(); ++i) {
			// Other characters are dropped rather than treated as separators, so "1.8.0_292"
			// becomes "1.8.0292" and the build digits join the third place.
			char c = jvmver.charAt(i);
			if (Character.isDigit(c) || c == '.') {
				if (c == '.') {
					++p;
				}
				normalized.append(c);
			}
		}
		// Pad the String with zeroes if there are fewer than two dots.
		for (int i = p; i < 2; ++i) {
			// After this, jvmver always has at least two dots, so idx1 and idx2 below are never
			// -1; "17" becomes "17.0.0".
			normalized.append(".0");
		}
		jvmver = normalized.toString();

		if (args.length != 0) {
			// The user wants to compare the detected JRE version with the value
			// specified in 'args'.
			int[] verA = new int[3]; // version to check for where given as 'args'
			int[] verB = new int[3]; // version actually found on the system
			for (int i = 0; i < 3; ++i) {
				verB[i] = 0;
				verA[i] = 0;
			}
			int idx1 = jvmver.indexOf('.');
			if (idx1 != -1) {
				try {
					verB[0] = Integer.parseInt(jvmver.substring(0, idx1));
				} catch (NumberFormatException e) {
					verB[0] = 0;
				} catch (StringIndexOutOfBoundsException e1) {
					verB[0] = 0;
				}
			}
			int idx2 = jvmver.indexOf('.', idx1 + 1);
			if (idx2 != -1) {
				try {
					verB[1] = Integer.parseInt(jvmver.substring(idx1 + 1, idx2));
				} catch (NumberFormatException e) {
					verB[1] = 0;
				} catch (StringIndexOutOfBoundsException e1) {
					verB[1] = 0;
				}
			}
			if (idx2 < jvmver.length()) {
				try {
					// A trailing dot leaves an empty rest and a fourth place leaves text like
					// "0.1"; both fail to parse and give 0.
					verB[2] = Integer.parseInt(jvmver.substring(idx2 + 1));
				} catch (NumberFormatException e) {
					verB[2] = 0;
				} catch (StringIndexOutOfBoundsException e1) {
					verB[2] = 0;
				}
			}
			// Missing places stay 0, and arguments past the third are ignored.
			for (int i = 0; i < 3 && i < args.length; ++i) {
				int vA;
				try {
					vA = Integer.parseInt(args[i]);
				} catch (NumberFormatException e) {
					vA = 0; // when in doubt assume version 0... which doesn't support anything
				}
				verA[i] = vA;
			}
			// compare version numbers, most significant place first
			for (int i = 0; i < 3; ++i) {
				// a higher place in B decides success
				if (verB[i] > verA[i]) {
					break;
				}
				// a lower place in B marks failure
				if (verB[i] < verA[i]) {
					// The answer is only in the printed letter; the exit status is 0 either way.
					System.out.println("N");
					System.exit(0);
				}
			}
			// B is at least A
			System.out.println("Y");
			return;
		}
		String osver = System.getProperty("os.version");
		String locale = System.getProperty("user.language");
		// An unset property is appended as the text null.
		String region = System.getProperty("user.region");
		String encoding = System.getProperty("file.encoding");
		// sh compatible variable assignments:
		System.out.println("osversion=\"" + osver + "\"");
		System.out.println("language=\"" + locale + "\"");
		System.out.println("region=\"" + region + "\"");
		System.out.println("encoding=\"" + encoding + "\"");
		System.out.println("JVMver=\"" + jvmver + "\"");

		System.out.println("");
		System.out.println("-------------------- Other System Properties --------------------");
		System.getProperties().list(System.out);
		System.out.println("-----------------------------------------------------------------");
	}
}
