package draderix.raidscape.main;

/**
 * Encodes the wrapped stream as Base64, 57 input bytes per line, giving 76 chars, plus CRLF (78)
 * when appendCRLF is set.
 */
public class Base64MimeStreamFilter extends java.io.FilterInputStream
{

private  boolean      appendCRLF = true;  // 缺省为每76字节进行分行
/**
 * Starts past any valid length so the first read fetches data.
 */
private  int          pos = Integer.MAX_VALUE;
private  byte[]       inBuffer  = new byte[57];
/**
 * 76 encoded chars plus room for CR and LF.
 */
private  byte[]       outBuffer = new byte[78];
private  int          outValidLen  = outBuffer.length;

public Base64MimeStreamFilter( java.io.InputStream in)
{
    this(in, true);
}


public Base64MimeStreamFilter( java.io.InputStream in, boolean bAppendCRLF )
{
   super(in);
   appendCRLF = bAppendCRLF;
}

/**
 * Estimate from in.available(). Example: 60 bytes gives one full line (78 with CRLF), then 3 bytes
 * give 4 chars plus 2, so 84.
 */
public int available() throws java.io.IOException
{
    int avail = in.available();
    int blocks = avail/57;
    int ret = blocks * 76;
    if ( appendCRLF ) ret = blocks * 78;
    if( blocks * 57 != avail ) { // 已经检查过没有下溢,最长57字节数据
        ret += ( avail - 57 * blocks + 2 ) / 3 * 4;
        if( appendCRLF ) ret += 2;
    }
    return ret;
}

public void close() throws java.io.IOException
{

   super.close();

}

private boolean fetchData() throws java.io.IOException
{
    byte[]  buf;
    char[]  chars;

    // The line is filled unless the stream ends first, so only the last line is padded with '='.
    int readed = in.read( inBuffer );
    for( int more = readed; more > 0 && readed < inBuffer.length; ) {
        more = in.read( inBuffer, readed, inBuffer.length - readed );
        if( more > 0 ) readed += more;
    }

    if( readed < 0 ) {
        // A length of 0 marks end of stream for both read methods.
        outValidLen = 0;
        return false;
    }
    buf = null;
    // Base64.encode uses the whole array, so a short read needs an exact-length copy.
    if( readed != inBuffer.length ) {
        buf = new byte[ readed ];
        System.arraycopy( inBuffer, 0, buf, 0, readed);
    } else {
        buf = inBuffer;
    }
    chars = Base64.encode( buf );
    for( int n=0; n<chars.length; n++ ) {
        outBuffer[n] = (byte)chars[n];
    }
    outValidLen = chars.length;
    if( appendCRLF ) {
        outBuffer[outValidLen++] = 0x0d;
        outBuffer[outValidLen++] = 0x0a;
    }

    return true;
}

/**
 * Prints the encoding of strings made of 0 to 79 'A' characters.
 */

public static void  main(String args[])
{
    Base64MimeStreamFilter in = null;
    byte[] buf = new byte[200];
    try {
       String strbuf = "";
       Base64MimeStreamFilter t = null;
       for( int n = 0; n<80; n++ ) {
           t = new Base64MimeStreamFilter( new java.io.StringBufferInputStream(strbuf) );
           System.out.println("\n\nEncode of "+"\""+strbuf+"\"" + "(total "+strbuf.length()+" A char) len is: " + t.available());
           int len = t.read(buf);
           System.out.println("    readed "+len + " char");
           for(int j = 0; j<len; j++) System.out.print((char)buf[j]);
           strbuf += "A";
       }
    } catch(Exception e){
          e.printStackTrace();
    }
}


/**
 * Mark and reset do nothing; markSupported reports false.
 */
public synchronized void mark(int readlimit) {}


public boolean markSupported() {
    return false;
}

public int read() throws java.io.IOException
{

    if ( pos >= outValidLen ) {
        fetchData();
        pos = 0;
    }

    if( outValidLen <= 0  )  return -1;
    // Encoded bytes are ASCII, so the value is never negative.
    return (int)outBuffer[pos++];
}

/**
 * Reads up to <code>buf.length</code> bytes of data from
 * this input stream into an array of bytes. This method blocks
 * until some input is available.
 *
 * @return     the total number of bytes read into the buffer, or
 *             <code>-1</code> if there is no more data because the end of
 *             the stream has been reached.
 */

public int read(byte[] b) throws java.io.IOException
{
    int bufPos = b.length;
    int bPos = 0;
    int n = 0;
    int k = 0;

    // Keeps fetching lines until b is full or the stream ends, so it may block several times.
    while( bufPos > 0 ) {
       if ( pos >= outValidLen ) {
           fetchData();
           if( outValidLen <= 0  ){
               // Returns -1 only when nothing was copied in this call.
               return (bPos==0?-1:bPos);
           }
           pos = 0;
       }

       n = outValidLen - pos;
       if( bufPos > n ) k = n; else k = bufPos;

       System.arraycopy(outBuffer, pos, b, bPos, k);

       bufPos -= k;
       bPos += k;
       pos += k;
    }

    return bPos;
}


/**
 * Reads up to <code>len</code> bytes of encoded data (at most
 * <code>b.length</code>) into <code>b</code> starting at <code>off</code>.
 *
 * @return     the total number of bytes read into the buffer, or
 *             <code>-1</code> if there is no more data because the end of
 *             the stream has been reached.
 */

public int read(byte b[], int off, int len) throws java.io.IOException
{
   int lenreal = len;
   int offreal = off;
   int n;

   // Reads at most b.length bytes into a temporary buffer, then copies them to b at off.
   if (lenreal > b.length) lenreal = b.length;
   byte[] bin   = new byte[lenreal];

   n = read(bin);

   if (n > 0) System.arraycopy(bin, 0, b, offreal, n);

   return n;
}


public synchronized void reset() throws java.io.IOException {}


public long skip(long n) throws java.io.IOException
{
   // Skips encoded output bytes, not input bytes.
   long skipped = 0;
   while( skipped < n && read() >= 0 ) skipped++;
   return skipped;
}


}
