/*
 * Holds an agent option table as an ordered list of integer key/value pairs, read from a server
 * with command 71 and sent back with command 72 by setAgentOptions. numKeys is kept equal to the
 * list length by both setters, and it drives both writeCfg and the package size computed for
 * sending. A primary agent is stored not as one entry but as a run of keys: an IP entry, up to
 * four password-word entries, then a port entry. getKeyValueArray rebuilds PrimaryAgent objects
 * from such runs, and setKeyValueArray writes them back in that order. Static helpers convert
 * between host names or dotted addresses and packed 32-bit IPv4 integers.
 */
package draderix.raidscape.main;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import draderix.raidscape.net.txdata;
import draderix.raidscape.util.cerror;
import draderix.raidscape.util.cobjectll;
import draderix.raidscape.util.coption_key;
import draderix.raidscape.util.rs_data_input_stream;
import draderix.raidscape.util.rs_data_output_stream;
import draderix.raidscape.util.rsexception;

public class cagent_options
{

   /**
    * Keys as they appear in the wire pairs; keys 7, 10 and 8 together describe one primary agent.
    */
   public final static int KEY_POLL_TIME= 1;
   public final static int KEY_SMART_ENABLE = 2;
   public final static int KEY_PERIODIC_DEVICE_DISCOVERY_TIME = 3;
   public final static int KEY_TRAP_INTERVAL_TIME = 4;
   public static final int KEY_OFFLINE_TIMEOUT = 5;
   public static final int KEY_PRIAGENT_OVER_INBAND = 6;
   public static final int KEY_PRIAGENT_IP = 7;
   public static final int KEY_PRIAGENT_PORT = 8;
   public static final int KEY_JBOD_SUPPORT = 9;
   public static final int KEY_PRIAGENT_OOBPASSWD = 10;

   public static final int DEFAULT_POLL_TIME_VALUE = 15;
   public static final int DEFAULT_SMART_ENABLE_VALUE = 1;
   public static final int DEFAULT_PERIODIC_DEVICE_DISCOVERY_TIME_VALUE = 10;
   public static final int DEFAULT_TRAP_INTERVAL_TIME = 0;
   public static final int DEFAULT_OFFLINE_TIMEOUT = 15;
   public static final int DEFAULT_PRIAGENT_OVER_INBAND = 0;
   public static final int DEFAULT_PRIAGENT_IP = 0;
   public static final int DEFAULT_PRIAGENT_PORT = 58632;
   public static final int DEFAULT_JBOD_SUPPORT = 0;

  /**
   * Count written ahead of the pairs; it must equal the optionList length, because writeCfg reads
   * exactly that many entries.
   */
  private int numKeys;
  private cserver svrObj;

  private cobjectll optionList = new cobjectll();


  /**
   * cagent_options(cserver svr) reads all options from specified svr
   */
  public cagent_options(cserver svr) throws rsexception
  {
      this.svrObj = svr;

      try
      {
          // Command 71 takes no request body; the reply holds a status, the slot, a count, then
          // that many pairs of key and value ints.
          txdata rply =svr.doNetIO(71,
                                   1,
                                   null);

          if (rply.getStatus() != 0)
          {
              throw  new rsexception( new cerror("cagent_options.cagent_options()",
                                                 "Command failed!",
                                                 2));
          }



          ByteArrayInputStream bais = new ByteArrayInputStream(rply.getByteStream());

          rs_data_input_stream rsdis = new rs_data_input_stream(bais);

          int cmdStatus;

          cmdStatus = rsdis.readInt();
          rsdis.readInt(); //skips slot
          if (cmdStatus !=  0)
          {
              throw (new rsexception( new cerror("cagent_options.cagent_options()",
                                                 "Communications Error: Unable to obtain array controller information. ",
                                                 2)));
          }

          // numKeys is taken straight from the reply, so the list ends up with exactly that many
          // entries or construction fails.
          this.numKeys = rsdis.readInt();

          //build the option list

          for (int i=0; i<numKeys; i++)
          {
              int key,value;
              key = rsdis.readInt();
              value = rsdis.readInt();

              coption_key opt = new coption_key(key,value);

              optionList.addObject(opt);
         }
         bais=null;rsdis=null;
      }// try
      catch (IOException e)
      {
          throw (new rsexception( new cerror("cagent_options.cagent_options.()",
                                             "Unable to obtain array controller information. ",
                                             e, 4)));
      }
      catch  (Error t)
      {
          // Errors and runtime exceptions raised while parsing are wrapped the same way, so
          // callers only have to handle rsexception.
          throw  (new rsexception( new cerror("cagent_options.cagent_options.()",
                                              "Unable to obtain array controller information. ",
                                              t, 2)));
      }
      catch  (RuntimeException r)
      {
          throw  (new rsexception( new cerror("cagent_options.cagent_options.()",
                                              "Unable to obtain array controller information. ",
                                              r, 2)));
      }
  }


  /**
   * cagent_options(cagent_options x) copies existing data into a new obj
   */
  public cagent_options(cagent_options x)
  {


      this.numKeys = x.getNumKeys();
      this.svrObj = x.getServer();

      cobjectll l = x.getOptionList();

      //copy in previous values

      for (int i=0; i<numKeys; i++)
      {

          // New coption_key objects are made so that setting values on the copy leaves the
          // source's entries unchanged; the server reference is shared.
          coption_key y = (coption_key)l.getObjectAt(i);
          coption_key z = new coption_key(y.getKey(),y.getValue());

          optionList.addObject(z);

      }


  }

/******************************************************************
 *********************** SET AND GET METHODS **********************
 ******************************************************************/

  public int getNumKeys()
  {
      return this.numKeys;
  }


  public cserver getServer()
  {
      return this.svrObj;
  }


  public cobjectll getOptionList()
  {
      return this.optionList;
  }


  /**
   * getKeyValue() returns the value for  a key in the option list, or -1
   */
  public int  getKeyValue(int lookfor_key)
  {
      // Returns the value of the first entry with the key, in list order; the -1 for an absent key
      // cannot be told apart from a stored -1.
      coption_key obj;

      int total = this.optionList.getTotalObjects();
      for (int i=0; i<total; i++)
      {
          obj = (coption_key)this.optionList.getObjectAt(i);

          if (obj.getKey() == lookfor_key)
              return obj.getValue();

      }

      return -1;
  }

  /**
   * getKeyValueArray() returns the list of primary agents for the key PRIAGENT
   */
  public cobjectll  getKeyValueArray(int lookfor_key)
  {
      PrimaryAgent obj;
      int total;
      int ip = 0;
      int port = 0;
      int index = -1;
      int[] pwd_id = new int[4];

    // Only KEY_PRIAGENT_IP is supported; any other key gives null rather than an empty list.
    switch(lookfor_key)
    {
        case KEY_PRIAGENT_IP:
          break;

        default :
          return null;
    }

    cobjectll ret = new cobjectll();
    coption_key opt;

    total = optionList.getTotalObjects();

    // Walks the list as a small state machine. An IP entry starts an agent and clears the password
    // words, each following password entry fills the next word, and a port entry closes the run.
    // For IP=a, PWD=p1, PWD=p2, PORT=n the result is one agent (a, n, [p1, p2, 0, 0]).
    for (int i=0; i < total; i++)
    {
        opt = (coption_key)optionList.getObjectAt(i);
        if(opt.getKey() == KEY_PRIAGENT_IP)
        {
            ip = opt.getValue();
            pwd_id[3] = pwd_id[2] = pwd_id[1] = pwd_id[0] = 0;
            index = 0;
        }
        else if (opt.getKey() == KEY_PRIAGENT_OOBPASSWD)
        {
            // index is -1 outside a run, so password entries that do not directly follow an IP or
            // another password are dropped, as is any entry beyond the fourth.
            if(index>=0 && index<4)
            {
                pwd_id[ index++ ] = opt.getValue();

            }
        }
        else if(opt.getKey() == KEY_PRIAGENT_PORT)
        {
            port = opt.getValue();
            index=-1;
        }
        else
            index=-1;


        // An agent is emitted only once both a nonzero IP and a nonzero port have been seen; both
        // are then reset for the next run.
        if(ip!=0 && port!=0)
        {
            // pwd_id is reused across agents; the int[] constructor copies the words into the
            // agent's own array.
            obj = new PrimaryAgent(ip, port, pwd_id);
            ret.addObject(obj);
            ip = 0;
            port = 0;
        }



    }



    return ret;
  }


  /**
   * setKeyValue() sets the value for  a key in the option list
   */
  public void setKeyValue(int findme_key, int value)
  {
      // Only the first entry with the key is updated; if none exists, the pair is appended and
      // numKeys grows by one.
      coption_key obj;
      boolean found = false;
      int total = this.optionList.getTotalObjects();
      for (int i=0; i<total; i++)
      {
          obj = (coption_key)this.optionList.getObjectAt(i);
          if (obj.getKey() == findme_key)
          {
              obj.setValue(value);
              found=true;
              break;
          }
      }

      if  (!found)
      {
           obj = new coption_key(findme_key, value);
           this.optionList.addObject(obj);
           this.numKeys ++;
      }

  }

  /**
   * setKeyValueArray() replaces the PRIAGENT entries with the given agents
   */
  public void setKeyValueArray(int findme_key, cobjectll l)
  {
      PrimaryAgent obj;
      int total;

    // Only KEY_PRIAGENT_IP is handled; any other key leaves the list untouched.
    switch(findme_key)
    {
        case KEY_PRIAGENT_IP:
          break;

        default :
          return;
    }



    coption_key opt;

    //delete the old PRIAGENT set
    total = this.optionList.getTotalObjects();
    // Iterates backwards so that removing an entry only affects indices that were already visited.
    for (int i=total-1; i>=0; i--)
    {
        opt = (coption_key)this.optionList.getObjectAt(i);
        if(opt.getKey() == KEY_PRIAGENT_IP ||
           opt.getKey() == KEY_PRIAGENT_OOBPASSWD ||
           opt.getKey() == KEY_PRIAGENT_PORT
          )
        {
            // Every IP, password and port entry goes, not only those of one agent, so l must hold
            // the complete new set.
            this.optionList.removeObject(opt);
            numKeys--;
        }

    }



    //insert the new set values
    total = l.getTotalObjects();

    for (int i=0; i<total; i++)
    {
        obj = (PrimaryAgent)l.getObjectAt(i);
        //insert the agent's IP, password words and port
        if(obj!=null)
        {
            opt = new coption_key(KEY_PRIAGENT_IP,obj.getIP());
            this.optionList.addObject(opt);
            numKeys++;

            // Password words are written up to the first zero word, so an agent with no password
            // gets only its IP and port entries.
            for (int k=0; k<4; k++)
            {
                int val = obj.getPassword(k);
                if(val==0) break;
                opt = new coption_key(KEY_PRIAGENT_OOBPASSWD,val);
                this.optionList.addObject(opt);
                numKeys++;
            }

            // The port is written last, and getKeyValueArray uses the port to close an agent run.
            opt = new coption_key(KEY_PRIAGENT_PORT,obj.getPort());
            this.optionList.addObject(opt);
            numKeys++;
        }
    }




  }



/**********************************************************************
 ********************** HANDY WORKING METHODS *************************
 **********************************************************************/

  public void writeCfg(rs_data_output_stream rsdos) throws IOException
  {


      // The image is the count followed by 8 bytes per pair, key first; setAgentOptions sizes its
      // package as 4 + 8 * numKeys to match.
      rsdos.writeInt(this.numKeys);

       for (int i=0; i<this.numKeys; i++)
       {
        coption_key obj = (coption_key)this.optionList.getObjectAt(i);

        rsdos.writeInt(obj.getKey());
        rsdos.writeInt(obj.getValue());
       }

  }




  public int  setAgentOptions()
  {
    capidevicepackage cdp;

      int coredatasize = 0;
      int totaldatasize;
      txdata rply;

      //get head space
      coredatasize += 4;

      //get data space
      coredatasize += (8 * this.numKeys);

      totaldatasize = coredatasize;

      try
      {


          cdp = new capidevicepackage(0,totaldatasize);

          this.writeCfg(cdp.o);

      }// try

      catch (IOException e)
      {
          new rsexception( new cerror("cagent_options.setAgentOptions()",
                                      "Local Operation Error: Unable to build the configuration data write stream. ",
                                      2));
          return 23;
      }

      // Command 72 carries the packaged option image; its reply status is returned unchanged,
      // while 23 above signals a failure to build the image locally.
      rply = this.svrObj.doNetIO(72,
                                1,
                                cdp.getPkg()
                               );

   return rply.getStatus();
  }


  public static int Host2Int(String host_name)
  {
    byte quatro_bytes[];
    int value;

    // A null or blank name gives 0, the value Int2Host turns back into an empty string.
    if (host_name == null || host_name.trim().equals( "") )
    {
        return 0;
    }


    try
    {
        // getByName either resolves a name or parses a literal address; an unknown host also gives
        // 0.
        InetAddress inet = java.net.InetAddress.getByName(host_name);
        quatro_bytes = inet.getAddress();
    }
    catch(UnknownHostException uknh)
    {
        return 0;
    }

    value=0;

    for (int i=0; i<quatro_bytes.length; i++)
    {
        value = (value<<8) + (quatro_bytes[i] & 0xff);
    }


    return value;
  }


  public static String Int2Host(int ip4)
  {
    // 0 maps to an empty string, matching Host2Int's result for a blank name.
    if (ip4==0) return "";

    String ret;
    int int_byte[] = new int[4];

    // Splits the int high byte first, so 0x0A010203 gives 10.1.2.3.
    int_byte[0] = (ip4>>24) & 0xff;
    int_byte[1] = (ip4>>16) & 0xff;
    int_byte[2] = (ip4>> 8) & 0xff;
    int_byte[3] = (ip4    ) & 0xff;

    ret = (new StringBuffer()).append (int_byte[0] ).append('.').
    append(int_byte[1] ).append('.').
    append(int_byte[2] ).append('.').
    append(int_byte[3] ).toString();

    return ret;

  }



  /**
   * Agent entry holding an IPv4 int, a port, and a password kept both as text and as up to four
   * packed 32-bit words for the option list.
   */
  public static class PrimaryAgent
  {
    private int IP;
    private int port;
    private int[] pwdArray = new int[4];
    private String oobpasswd;
    // XOR seed for the out-of-band password words (placeholder values)
    private int[] passwdseed = {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
                                0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};


    public PrimaryAgent(int ip, int port, String pwd)
    {
        this.IP = ip;
        this.updateMe(port,pwd);
    }

    /**
     * Replaces the port and the password; the word array is zeroed first, so a shorter new
     * password leaves no words from the old one.
     */
    public void updateMe(int p, String pwd)
    {

      this.port = p;
      this.oobpasswd = pwd;
      int unmangled;
      int quadWord;
      // drop the words of any previous password
      for (int i=0; i<pwdArray.length; i++) pwdArray[i] = 0;
      if (pwd == null) pwd="";
      if (!pwd.equals(""))
      {
        // Uses ceil(length / 4) words, at most four, so only the first 16 characters count;
        // "abcde" fills word 0 with a to d, and word 1 with e plus three zero pad bytes.
        for (int i=0; i<(oobpasswd.length()+3)/4 && i<4; i++)
        {
          quadWord = 0;
          for (int j=0; j<4; j++)
          {
            // Character i*4+j goes into byte j of word i, lowest byte first, after an XOR with the
            // seed entry counted from the end of passwdseed; positions past the text use 0.
            unmangled = i*4 + j<oobpasswd.length() ? oobpasswd.charAt(i*4+j) : 0;
            quadWord += ((unmangled ^ passwdseed[15-(i*4+j)]) << (j*8));
          }
          pwdArray[i] = quadWord;
        }
      }
    }



    /**
     * Reverse of updateMe: trailing zero words are dropped, so [w0, w1, 0, 0] keeps two words.
     * Each kept word is then split lowest byte first and XORed with the same seed entries to
     * rebuild the text.
     */
    public PrimaryAgent(int ip, int port, int[] password)
    {
        this.IP = ip;
        this.port = port;
        oobpasswd = "";
        int numWords = password.length;
        for (int i=password.length-1; i>=0 && password[i] == 0; i--) {numWords = i;}
        numWords = Math.min(4, numWords);
        for (int i=0; i<numWords; i++) {pwdArray[i] = password[i];}
        for (int i=0; i<numWords; i++)
        {
          int quadWord = pwdArray[i];
          for (int j=0; j<4; j++)
          {
            int temp = (quadWord&0x000000FF) ^ (passwdseed[15-(i*4+j)]);
            quadWord = quadWord >> 8;
            // Bytes that decode to 0 are skipped, which drops the padding that updateMe adds.
            if (temp!=0)
            {
              oobpasswd = oobpasswd + (char)temp;
            }
          }
        }
    }


    public int getIP()
    {
        return this.IP;
    }

    public String getIPStr()
    {
        return Int2Host(this.IP);
    }


    public int getPort()
    {
        return this.port;
    }

    public String getPassword()
    {
        return this.oobpasswd;
    }

    public String toString()
    {
        return (new StringBuffer()).append(Int2Host(this.IP)).append(',').
 	       append(this.port).toString();
    }

    /**
     * Out-of-range indexes give 0, which setKeyValueArray takes as the end of the password.
     */
    public int getPassword(int index)
    {
      if (index>=0 && index<4)
        return this.pwdArray[index];
      else
        return 0;
    }


  }


}
