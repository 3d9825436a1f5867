/*
 * Converts between bytes and standard Base64 text that uses '+' and '/' and pads with '='. The
 * static block builds a reverse lookup table once per class load, mapping each byte value to its
 * 6-bit value, or -1 for bytes outside the alphabet. decode reads that table, and encode indexes
 * the alphabet array directly.
 */
package draderix.raidscape.main;

/**
 * Encode/decode byte arrays in Base64.
 */

public class Base64 {
    /**
     * Index 64 is '=', which encode uses for padding slots; the codes table has no entry for it.
     */
    private static char[] alphabet 
	= "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static byte[] codes = new byte[256];

    static {
        // Every byte starts as -1, so '=', whitespace and any other symbol are skipped by decode.
        for(int i = 0; i < 256; i++) codes[i] = -1;
        for(int i = 'A'; i <= 'Z'; i++) codes[i] = (byte) (i - 'A');
        for(int i = 'a'; i <= 'z'; i++) codes[i] = (byte) (26 + i - 'a');
        for(int i = '0'; i <= '9'; i++) codes[i] = (byte) (52 + i - '0');
        codes['+'] = 62;
        codes['/'] = 63;
    }

    public static byte[] decode(byte[] data) {
        // Each 4 input chars yield 3 bytes, and every trailing '=' removes one. For example, 8
        // chars ending in "==" give (11/4)*3 = 6, minus 2 = 4 bytes.
        int len = ((data.length + 3) / 4) * 3;
	if (data.length > 0 && data[data.length - 1] == '=') --len;
	if (data.length > 1 && data[data.length - 2] == '=') --len;
	byte[] out = new byte[len];
	int shift = 0;
	int accum = 0;
	int index = 0;
	for(int ix = 0; ix < data.length; ix++) {
	    int value = codes[data[ix] & 0xFF];
	    // Skipped bytes still count in data.length, so input with such bytes, other than trailing
	    // '=', makes index differ from out.length and ends in the Error below.
	    if(value >= 0) {
	        accum <<= 6;
		shift += 6;
		accum |= value;
		// 6 bits are added per char, and a byte is emitted as soon as 8 are pending, leaving 0, 2
		// or 4 bits carried into the next char.
		if(shift >= 8) {
		    shift -= 8;
		    out[index++] = (byte) ((accum >> shift) & 0xff);
		}
	    }
	}
	if (index != out.length) {
	    throw new Error("miscalculated data length!");
        }
	return out;
    }

    public static char[] encode(byte[] data) {
        // Output is always a multiple of 4 chars; 4 input bytes give ((4+2)/3)*4 = 8 chars.
        char[] out = new char[((data.length + 2) / 3) * 4];
        for(int i = 0, index = 0; i < data.length; i += 3, index 
	    += 4) {
	    boolean quad = false;
	    boolean trip = false;
	    int val = (0xFF & data[i]);
	    val <<= 8;
	    if((i + 1) < data.length) {
	        val |= (0xFF & data[i + 1]);
		trip = true;
	    }
	    val <<= 8;
	    if((i + 2) < data.length) {
	        val |= (0xFF & data[i + 2]);
		quad = true;
	    }
	    // A final group of 1 byte leaves both trip and quad false, so its last two chars are '='.
	    // A group of 2 bytes leaves only quad false, giving a single '='.
	    out[index + 3] = alphabet[(quad ? (val & 0x3F) : 64)];
	    val >>= 6;
	    out[index + 2] = alphabet[(trip ? (val & 0x3F) : 64)];
	    val >>= 6;
	    out[index + 1] = alphabet[val & 0x3F];
	    val >>= 6;
	    out[index + 0] = alphabet[val & 0x3F];
        }
        return out;
    }
}
