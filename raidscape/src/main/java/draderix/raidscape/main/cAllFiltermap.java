/*
 * Holds the list of filter map records for one card. The list is loaded either by asking the
 * card's server over the network or by parsing a byte array that uses the same record layout. Each
 * record is read by cfiltermap from a shared stream, so records must be parsed in order, and the
 * stream position after one record is the start of the next. The list can be written back as a
 * configuration image, either to a file stream together with logical-volume data, or to the server
 * by restoreCFG, which puts the card slot before the writeCfg image.
 */
package draderix.raidscape.main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import draderix.raidscape.net.txdata;
import draderix.raidscape.util.cerror;
import draderix.raidscape.util.cobjectll;
import draderix.raidscape.util.rs_data_input_stream;
import draderix.raidscape.util.rsexception;

public class cAllFiltermap
{
   /**
    * Owning card; it supplies the slot number and, through its machine, the server used for every
    * network command here.
    */
   private cift ift;
   private cobjectll FilterMaps = new cobjectll();
   private boolean belongPrimaryID;


   public cAllFiltermap(cift ift_in) throws rsexception
   {

       this.ift = ift_in;

       int ioslot=ift.getCardID();
       cserver svr = ift.getMachine().getOwner();


       try
       {
           ByteArrayOutputStream baos = new ByteArrayOutputStream(4);
           DataOutputStream dos = new DataOutputStream(baos);

           // The request body is only the card slot, as a 4-byte int.
           dos.writeInt(ioslot);

           txdata rply = svr.doNetIO(112,
                                     1,
                                     baos.toByteArray());


           // A nonzero transport status means the command did not complete, so no reply body is
           // parsed.
           if (rply.getStatus() != 0)
           {
               throw  new rsexception(new cerror("cAllFiltermap.cAllFiltermap():IFT",
                                                 "Command failed!",
                                                 2));
           }

           ByteArrayInputStream bais = new ByteArrayInputStream(rply.getByteStream());
           rs_data_input_stream rsdis = new rs_data_input_stream(bais);

           int cmdStatus, nTotMaps;

           // The reply body starts with a command status and the echoed slot; the slot is read
           // only to move the stream forward.
           cmdStatus = rsdis.readInt();
           rsdis.readInt(); // slot
           if (cmdStatus !=  0)
           {
               throw (new rsexception(new cerror("cAllFiltermap.cAllFiltermap()",
                                                 "Communications Error: Unable to obtain array controller information. ",
                                                 2)));
           }

           // The map count is followed by 4 bytes that are skipped, so the records start 16 bytes
           // into the reply body.
           nTotMaps = rsdis.readInt();
           rsdis.skipBytes(4);

           for (int i=0; i<nTotMaps; i++)
           {
               // Each cfiltermap reads its own record from rsdis, so the loop relies on the
               // records lying back to back in the stream.
               cfiltermap fte = new cfiltermap(this, rsdis);
               fte.dump();

               FilterMaps.addObject(fte);
           }
       }
       catch (IOException e)
       {
           // Any IOException while building the request or reading the reply is wrapped in an
           // rsexception, so no half-built object is returned.
           throw (new rsexception(new cerror("cAllFiltermap.cAllFiltermap()",
                                             "Unable to obtain array controller information. ",
                                             e,
                                             4)));
       }

   }


   //-- constructor from byte array
   //-- throws no exception; if the byte array is defective
   //-- the filtermap list is left empty
   public cAllFiltermap(cift ift_in, byte[] b)
   {
      this.ift = ift_in;

      ByteArrayInputStream bais;
      rs_data_input_stream rsdis;
      int nTotMaps;

      try
      {
         bais = new ByteArrayInputStream(b);
         rsdis = new rs_data_input_stream(bais);

         // The byte array has no status or slot prefix: it starts directly with the map count and
         // 4 skipped bytes, like the reply body after its 8-byte header.
         nTotMaps = rsdis.readInt();
         rsdis.skipBytes(4);

         for (int i=0; i<nTotMaps; i++)
         {
            cfiltermap fte = new cfiltermap(this, rsdis);
            fte.dump();

            FilterMaps.addObject(fte);
         }
       }
       catch (IOException e)
       {
           // Clearing here discards the records already added, so a defective array gives an empty
           // list rather than a partial one.
           FilterMaps.clearList();
       }

   }


   //-- return the owner cift object
   public cift getOwner()
   {
       return ift;
   }


   public cobjectll getFiltermaps()
   {
       // Returns the live list, not a copy; changes made through it affect what writeCfg and
       // writeCfg2File emit.
       return FilterMaps;
   }


   //-- return total filtermaps in this collection
   public int  getTotalMaps()
   {
      return FilterMaps.getTotalObjects();
   }


   //-- return the size of byte array data content
   public int  getDataSize()
   {
      // The 8 covers the count and the 4-byte field after it; with 3 maps the size is 3 *
      // cfiltermap.getSize() + 8.
      return getTotalMaps() * cfiltermap.getSize() + 4 + 4;
   }


   public void writeCfg2File (DataOutputStream o, cift_logvols ll) throws IOException
   {
       int maps = getTotalMaps();

       o.writeInt(maps);
       // In the file form, the 4-byte field after the count is written as zero.
       o.writeInt(0);

       for (int i=0; i<maps; i++)
       {
           cfiltermap cfm = (cfiltermap)FilterMaps.getObjectAt(i);
           if (cfm != null)
               cfm.writeCfg2File( o,  ll);

       }
   }


   public void writeCfg (DataOutputStream o) throws IOException
   {
       int maps =  getTotalMaps();

       o.writeInt(maps);
       // In the controller form, the field after the count is sent as the bytes 1, 0, 0, 0, unlike
       // the zero written by writeCfg2File.
       o.writeByte(1);
       o.writeByte(0);
       o.writeByte(0);
       o.writeByte(0);

       for (int i=0; i<maps; i++)
       {
           cfiltermap cfm = (cfiltermap)FilterMaps.getObjectAt(i);
           if (cfm != null)
               cfm.writeCfg(o);


       }

   }

   public int restoreCFG()
   {



       int ioslot=ift.getCardID();
       cserver svr = ift.getMachine().getOwner();
       txdata rply;



       try
       {
           // The initial capacity is the slot plus the image size; ByteArrayOutputStream grows
           // anyway if the estimate is short.
           ByteArrayOutputStream baos = new ByteArrayOutputStream(4+getDataSize());
           DataOutputStream dos = new DataOutputStream(baos);

           dos.writeInt(ioslot);
           writeCfg(dos);

           // Command 114 carries the slot followed by the writeCfg image; the caller gets the raw
           // reply status, and the loading constructor treats 0 as success.
           rply = svr.doNetIO(114,
                              1,
                              baos.toByteArray());

           return rply.getStatus();

       }
       catch (IOException e)
       {
           // 23 signals a local stream failure, raised before anything is sent.
           return 23;
       }

   }



}
