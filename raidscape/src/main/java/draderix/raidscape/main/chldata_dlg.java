/*
 * Edits one channel's settings on a cchldata object in a modal dialog: termination, drive or host
 * mode, transfer width, sync clock, ID range, and which SCSI IDs are primary (PID) or secondary
 * (SID). initializeVariables builds ScsiIdList, one cscsiid per ID, from chlData. loadControls and
 * loadLBs then fill the combo boxes and split the valid entries into three list boxes by flag. The
 * add and remove buttons only change an entry's flag and call loadLBs to rebuild. OK writes the
 * combo choices and the ID sets back to chlData and closes. Cancel and window close set the
 * discard flag instead.
 */
package draderix.raidscape.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import draderix.raidscape.util.Messages;
import draderix.raidscape.util.cobjectll;
import draderix.raidscape.util.myBorderPanel;
import draderix.raidscape.util.myComponentUtil;
import draderix.raidscape.util.myList;
import draderix.raidscape.util.pub_util;

public class chldata_dlg extends Center_JDialog
{
	/**
	 * Kept as a field so that loadControls can detach it while it sets combo selections itself,
	 * then attach it again.
	 */
	SymItem lSymItem;

	/**
	 * Edited in place by okBtn_Clicked and by the mode and range handlers. release_resouce sets it
	 * to null.
	 */
	private cchldata chlData;
	/**
	 * Double-clicking a PID entry does the same as the Remove PID button.
	 */
	void PIDSettingsLB_DblClicked(java.awt.event.ActionEvent event)
	{
	  removePidBtn_Clicked(event);
	}

	void removePidBtn_Clicked(java.awt.event.ActionEvent event)
	{
	  // Row si of PIDSettingsLB matches entry si of pidScsiIds, because loadLBs appends to both in
	  // the same order.
	  int si = PIDSettingsLB.getSelectedIndex();
	  if (si<0) return;
	  cscsiid cid = (cscsiid) pidScsiIds.getObjectAt(si);
	  if (cid!=null) 
	    cid.setAvail();
	  loadLBs(true);
	}

	void SIDSettingsLB_DblClicked(java.awt.event.ActionEvent event)
	{	removeSidBtn_Clicked(event);  	}

	void removeSidBtn_Clicked(java.awt.event.ActionEvent event)
	{
	  int si = SIDSettingsLB.getSelectedIndex();
	  if (si<0) return;
	  cscsiid cid = (cscsiid) sidScsiIds.getObjectAt(si);
	  if (cid!=null) 
	    cid.setAvail();
	  loadLBs(true);
	}

	void addToPID_Btn_Clicked(java.awt.event.ActionEvent event)
	{
	  // The selected row indexes availableScsiIds, which loadLBs fills in step with
	  // availableScsiIdsLb.
	  int si = availableScsiIdsLb.getSelectedIndex();
	  if (si<0) return;
	  cscsiid cid = (cscsiid) availableScsiIds.getObjectAt(si);
	  if (cid!=null) 
	    cid.setPID();
	  loadLBs(true);
	}

	void availableScsiIdsLb_DblClicked(java.awt.event.ActionEvent event)
	{  addToPID_Btn_Clicked(event);   }

	void addToSID_Btn_Clicked(java.awt.event.ActionEvent event)
	{
	  int si = availableScsiIdsLb.getSelectedIndex();
	  if (si<0) return;
	  cscsiid cid = (cscsiid)availableScsiIds.getObjectAt(si);
	  if (cid!=null) 
	    cid.setSID();
	  loadLBs(true);
	}

	/**
	 * Choosing an available ID only changes whether it can be added, so just the add buttons are
	 * re-evaluated.
	 */
	void availableScsiIdsLb_ListSelect()
	{  updateAddButtons();  }

	void PIDSettingsLB_ListSelect(java.awt.event.ItemEvent event)
	{
	   removePidBtn.setEnabled(true);
	}

	void SIDSettingsLB_ListSelect(java.awt.event.ItemEvent event)
	{
	   removeSidBtn.setEnabled(true);
	}

	/**
	 * Writes back in a fixed order (termination, mode, width, clock, then IDs) and disposes
	 * without setting the discard flag, so the changes stay.
	 */
	void okBtn_Clicked(java.awt.event.ActionEvent event)
	{
	   int cindex;
	   boolean termOn;

	   // 1. Set the termination
           termOn = (choiceTermination.getSelectedIndex() == 0)?true:false;
	   chlData.setTermination(termOn);

	   // 2. Set the channel mode
	   if (choiceMode.getSelectedIndex() == 0)
	     chlData.setDriveMode();
	   else
	     chlData.setHostMode();

	   // 3. Set the transfer width
	   int chltype = chlData.getChlType();
	   // Same condition loadControls uses to enable the width combo. Where the combo is greyed
	   // out, the stored width is left untouched.
	   if (chltype != 0x40)
	   {
	     if (!chlData.isFiberChannel())
	     {
	       cindex = choiceXferWidth.getSelectedIndex();
	       chlData.setDefDataXferWidthIndex(cindex);
	     }
	   }

	   // 4. set the transfer rate
	   cindex = choiceDefClk.getSelectedIndex();
	   // Passes the combo index, not a period value; loadControls selects by
	   // getSyncXferPeriodIndex for the same reason.
	   chlData.setSyncXferPeriod(cindex);
	   
	   int primaryId=0,secondaryId=0;
	   
	   // A fibre drive channel holds one PID and one SID as plain ID numbers in the low 16 bits of
	   // the ID bitmap, not as bit masks.
	   if ( chlData.isFiberChannel() && chlData.isDriveChannel() ){
		   
		   int tmpPid=-1;
		   int tmpSid =-1;
		   
		   // Scans all 126 entries and stops once the first PID and the first SID have both been
		   // found.
		   for ( int i=0; i<126; i++ ){
		       cscsiid cid = (cscsiid)ScsiIdList.getObjectAt(i);
		      
		       if (cid.isPID() && tmpPid<0 ) tmpPid=i;
		       else if ( cid.isSID() &&  tmpSid<0) tmpSid=i;
		       
		       if ( tmpSid >=0 && tmpPid >= 0) break;
		   }
		  
		   // With no PID, both bytes become 127. With a PID but no SID, the SID byte becomes 255.
		   if ( tmpPid==-1){
			   tmpPid =127;
			   tmpSid =127;
		   }else if (tmpSid==-1) tmpSid=255;
		   primaryId = tmpPid;
		   secondaryId = tmpSid;

		   // Shift binds tighter than OR, so the upper 16 bits are kept, the SID goes in bits 8 to
		   // 15 and the PID in bits 0 to 7. Example: PID 3 and SID 10 give a low half of 0x0A03.
		   chlData.setChlIdBitMap( (chlData.getChlIdBitMap()&0xffff0000) | secondaryId <<8 | primaryId );
		   
	   }else{
	
	     // 6. Set the primary and secondary ID
	       int tmpPid=0, tmpSid=0;
		   // Bit i stands for entry i, not its displayed label. After changeIDStrForIDList
		   // relabels for a range, bit 0 still means the first entry of that range. Example: PID
		   // entries 0 and 7 give 0x81.
		   for ( int i=0; i< 16; i++)
		   {
		       cscsiid cid = (cscsiid) ScsiIdList.getObjectAt(i);
		       // Invalid entries, those relabelled past 125, never set a bit.
		       if (cid.getValid()==true)
		       {
		          if (cid.isPID())        tmpPid  |= 1 << i;
		          else if (cid.isSID())   tmpSid |= 1 << i;
		       }
		   }// for
		   primaryId = tmpPid;
		   secondaryId = tmpSid;
		   chlData.setPrimaryIDBitmap(primaryId);
		   chlData.setSecondaryIDBitmap(secondaryId);
	   }   	   
	   dispose();

	}


	/**
	 * Master model, indexed by entry position. It holds 16 entries, or 126 on a fibre drive
	 * channel. Flags: 0 available, 1 PID, 2 SID.
	 */
	private cobjectll ScsiIdList     = new cobjectll();
	/**
	 * This list and the next two are rebuilt from ScsiIdList on every loadLBs. Each is a
	 * row-by-row mirror of its list box.
	 */
	private cobjectll availableScsiIds = new cobjectll();
	private cobjectll pidScsiIds  = new cobjectll();
	private cobjectll sidScsiIds  = new cobjectll();

	myBorderPanel AvailableScsiIds_Pnl = new myBorderPanel(Messages.getString("chldata_dlg_Available_SCSI_IDs"));
	
	myBorderPanel PID_Pnl = new myBorderPanel(Messages.getString("chldata_dlg_PID_Settings"));
	myBorderPanel SID_Pnl = new myBorderPanel(Messages.getString("chldata_dlg_SID_Settings"));

	myList availableScsiIdsLb = new myList();
	myList PIDSettingsLB     = new myList();
	myList SIDSettingsLB     = new myList();
	
	JButton addToPID_Btn  = new JButton();
	JButton addToSID_Btn  = new JButton();
	JButton removePidBtn  = new JButton();
	JButton okBtn         = new JButton();
	JButton cancelBtn     = new JButton();
	JButton helpBtn       = new JButton();
	JComboBox choiceTermination    = new JComboBox();
        JLabel labelTermination = new JLabel();
	JLabel labelClock       = new JLabel();
	JTextField channel_edit = new JTextField();
	JLabel labelChannel     = new JLabel();
	JComboBox choiceXferWidth    = new JComboBox();
	JLabel labelXferWidth   = new JLabel();
	JComboBox choiceMode         = new JComboBox();
	JLabel labelChannelMode = new JLabel();
	JButton removeSidBtn = new JButton();
	JComboBox choiceDefClk  = new JComboBox();
	JLabel labelSelectIdRange  = new JLabel();
	/**
	 * Filled by loadControls with eight ranges of 16 IDs. Its index is what setIdRange receives.
	 */
	JComboBox  choiceScsiIDRange = new JComboBox();
	JPanel   panelLabel    	= new JPanel();
	JPanel   panelAvaSCSI  	= new JPanel();
	JPanel   panelBtnPID   	= new JPanel();
	JPanel   panelBtnSID   	= new JPanel();
	JPanel   panelPIDSet   	= new JPanel();
	JPanel   panelSIDSet   	= new JPanel();
	JPanel   panelPID     	= new JPanel();
	JPanel   panelSID     	= new JPanel();
	JPanel   panelPIDSID  	= new JPanel();
	JPanel   panelFuncBtn 	= new JPanel();
	JPanel   panelContent 	= new JPanel();
	JPanel   panelTotal   	= new JPanel();
	
	/**
	 * One shared constraints object that the constructor changes between groups of calls. Field
	 * controls go in with HORIZONTAL fill and weightx 50; labels go in with no fill and zero
	 * weight.
	 */
	java.awt.GridBagConstraints paneConstraints = new GridBagConstraints();

	/**
	 * Disables both add and both remove buttons and all three ID lists.
	 */
	void disableModification()
	{
	  addToPID_Btn.setEnabled(false);
	  addToSID_Btn.setEnabled(false);
	  removePidBtn.setEnabled(false);
	  removeSidBtn.setEnabled(false);
	  availableScsiIdsLb.setEnabled(false);
	  PIDSettingsLB.setEnabled(false);
	  SIDSettingsLB.setEnabled(false);
	}

      	void disableChangeTermination()
       {
		choiceTermination.setEnabled(false);
		// Grey matches the other combos loadControls disables.
		choiceTermination.setBackground(Color.lightGray);
        }

      	void disableSetFibreIDRange()
      	{ choiceScsiIDRange.setEnabled(false);	}

	/**
	 * Adding needs at least one available ID. On a drive channel a set that already holds an ID
	 * blocks further adds, so it keeps at most one PID and one SID. A host channel may collect
	 * many.
	 */
	void updateAddButtons()
	{
	  boolean bAdd2PID=false, bAdd2SID=false;
	  if (availableScsiIdsLb.getItemCount()>0)
	  {
		bAdd2PID = bAdd2SID = true;
		if (chlData.isDriveChannel())
		{
	          if (PIDSettingsLB.getItemCount()>0)   bAdd2PID = false;
	          if (SIDSettingsLB.getItemCount()>0)	bAdd2SID = false;
		}
	  }
	  addToPID_Btn.setEnabled(bAdd2PID);
	  addToSID_Btn.setEnabled(bAdd2SID);
	}

 	/**
 	 * Each remove button is enabled whenever its list has any entry, whether or not a row is
 	 * selected.
 	 */
 	void updateButtons()
	{
	  boolean rPID=false, rSID=false;
	  updateAddButtons();
	  if (PIDSettingsLB.getItemCount()>0)     rPID = true;
	  if (SIDSettingsLB.getItemCount()>0)     rSID = true;
	  removePidBtn.setEnabled(rPID);
	  removeSidBtn.setEnabled(rSID);
	}

	void loadControls()
	{
	  // Runs first so the lists show chlData's IDs with the first row of each selected.
	  loadLBs(false);

	  channel_edit.setText(String.valueOf(chlData.getPhysChlNo()));

	  // Used only when chlData offers no clock strings, to show the current period as the single
	  // item.
	  byte bval = chlData.getDefSyncXferPeriod();
	  int  si;
	        	
	  // Index 0 is Enabled and 1 is Disabled, as added in the constructor.
	  si = chlData.isScsiTermOn()?0:1;		
	  // setSelectedIndex throws IllegalArgumentException for an index the combo lacks. Swallowing
	  // it keeps the earlier selection.
	  try{choiceTermination.setSelectedIndex(si);}
	  catch(IllegalArgumentException e){}  		
  		
  	  // Setting the index fires itemStateChanged. With the listener attached,
  	  // choiceMode_ItemStateChanged would write the mode back into chlData and reload the lists.
  	  choiceMode.removeItemListener(lSymItem);
  		
  	  si = chlData.isDriveChannel()?0:1;
  	  try{choiceMode.setSelectedIndex(si);}
  	  catch(IllegalArgumentException e){}

  	  choiceMode.addItemListener(lSymItem);
 		
  	  // Wide maps to index 1 and Narrow to 0, matching the constructor's item order.
  	  si = chlData.isDefDataWidthWide()?1:0;
  	  try{choiceXferWidth.setSelectedIndex(si);}
  	  catch(IllegalArgumentException e){}

  	  int chltype = chlData.getChlType();
  	  if (chltype!=0x40 && !chlData.isFiberChannel())
          {
  		choiceXferWidth.setEnabled(true);
  		choiceXferWidth.setBackground(Color.white);
          }
  	  else
          {
  		choiceXferWidth.setEnabled(false);
  		choiceXferWidth.setBackground(Color.lightGray);
          }

	  // Replaces the placeholder Enabled/Disabled items the constructor put here.
	  choiceDefClk.removeAllItems();
  	  String[] syncClocks = chlData.getSyncXferPeriodStrings();
  	  if (syncClocks!=null)
  	  {
            int ic = syncClocks.length;
            for (int i=0; i<ic; i++)
              choiceDefClk.addItem(syncClocks[i]);
            choiceDefClk.setBackground(Color.white);
          }
          else
          {
  		// With no list of speeds, the control only shows the current value and cannot be changed.
  		choiceDefClk.addItem(chlData.convertXferPeriodToClockSpeedStr(bval));
                choiceDefClk.setEnabled(false);
  		choiceDefClk.setBackground(Color.lightGray);
          }
  	  try{choiceDefClk.setSelectedIndex(chlData.getSyncXferPeriodIndex());}
          catch(IllegalArgumentException e){}
  		
  	  // Adding to an empty combo selects and fires. The listener is detached so rebuilding cannot
  	  // push a range into chlData.
  	  choiceScsiIDRange.removeItemListener(lSymItem);
  	  choiceScsiIDRange.removeAllItems();
  	  for (int i=0; i<8; i++)
  	  {
            // Builds labels from i*16 to i*16+15; i=0 gives "0-15" and i=7 gives "112-127".
            String s = i*16 + "-" + (i*16+15);
            choiceScsiIDRange.addItem(s);
  	  }

   	  // Shown only on fibre host channels. Otherwise the visibility already set (hidden by the
   	  // constructor or by the mode handler) is left as it is.
   	  if (chlData.isFiberChannel() && !(chlData.isDriveChannel()))
          {
	    choiceScsiIDRange.setVisible(true);
  	    labelSelectIdRange.setVisible(true);

  	    int bmrange = chlData.getIdRange();
  	    // A stored range above 7 has no matching item and is treated as range 0.
  	    if (bmrange>7) bmrange=0;
  	    try{choiceScsiIDRange.setSelectedIndex(bmrange);}
  	    catch(IllegalArgumentException e){}
  	  }
  	  choiceScsiIDRange.addItemListener(lSymItem);
 	}

	/**
	 * Rebuilds the three list boxes and their mirror lists from ScsiIdList flags. bRePos true
	 * keeps selections near their old rows; false selects the first row of each non-empty list.
	 */
	void loadLBs(boolean bRePos)
	{
	  // Captured before clearing, since the removeAll calls below reset the selections.
	  int  availIndex = availableScsiIdsLb.getSelectedIndex();
          int pidIndex  = PIDSettingsLB.getSelectedIndex();
          int  sidIndex  = SIDSettingsLB.getSelectedIndex();
   
          availableScsiIds.clearList();
          pidScsiIds.clearList();
          sidScsiIds.clearList();
	
	
	  if (PIDSettingsLB.getItemCount()>0)
            PIDSettingsLB.removeAll();
	  if (SIDSettingsLB.getItemCount()>0)
            SIDSettingsLB.removeAll();
	  if (availableScsiIdsLb.getItemCount()>0)
            availableScsiIdsLb.removeAll();
		
	  int maxno = 16;
	  
	  // A fibre drive channel shows 126 plain IDs. The first 16 entries get their own index as
	  // label again and are made valid, undoing any offset labels left by changeIDStrForIDList in
	  // host mode.
	  if ( chlData.isFiberChannel() && chlData.isDriveChannel()){
		  
		  maxno = 126;
		  
		  for ( int i=0; i<maxno; i++){
			  
			  if ( i< 16 ){
				  cscsiid cid = (cscsiid) ScsiIdList.getObjectAt(i);
				  cid.setStr(String.valueOf(i));
				  cid.setValid(true);
			  }
		  }
	  }
	  
	  for (int i=0; i<maxno; i++)
	  {
	    // ScsiIdList still has 16 entries when a fibre channel is switched from host to drive, so
	    // it is extended to 126 with new available entries. This runs only while it is short.
	    if ( ScsiIdList.getTotalObjects() < maxno ){

	    	for ( int j= ScsiIdList.getTotalObjects(); j<126; j++){

			  cscsiid cid = new cscsiid(j,String.valueOf(j),0);
		      ScsiIdList.addObject(cid);
	    	}
	    }
	    
 	    cscsiid cid = (cscsiid) ScsiIdList.getObjectAt(i);
	    // Entries marked invalid go into none of the lists, so they can be neither chosen nor
	    // written.
	    if (cid.getValid()==true)
	    {
              if (cid.isPID())
              {
		 pidScsiIds.addObject(cid);
                 PIDSettingsLB.add(cid.getStr());
	      }
              else if (cid.isSID())
              {
                 sidScsiIds.addObject(cid);
                 SIDSettingsLB.add(cid.getStr());
              }
              else
              {
                 availableScsiIds.addObject(cid);
                 availableScsiIdsLb.add(cid.getStr());
              }
	    }
	  } // for	
	  // A negative result means there is nothing to select in that list.
	  availIndex = pub_util.getNextSelectIndex(availIndex, availableScsiIdsLb.getItemCount());
	  if (availIndex>=0)
            availableScsiIdsLb.select(bRePos?availIndex:0);
	  pidIndex = pub_util.getNextSelectIndex(pidIndex, PIDSettingsLB.getItemCount());
	  if (pidIndex>=0)
            PIDSettingsLB.select(bRePos?pidIndex:0);
	  sidIndex = pub_util.getNextSelectIndex(sidIndex, SIDSettingsLB.getItemCount());
	  if (sidIndex>=0)
            SIDSettingsLB.select(bRePos?sidIndex:0);
	  // Button states follow the new list sizes.
	  updateButtons();
	}

	/**
	 * Builds ScsiIdList once from chlData; the constructor calls it before loadControls.
	 */
	void initializeVariables()
	{
          if ( chlData.isFiberChannel() && chlData.isDriveChannel())
          {
            for (int i=0; i<126; i++)
            {
	      cscsiid cid = new cscsiid(i, String.valueOf(i), 0);
	      ScsiIdList.addObject(cid);
	    }
            int primaryId=-1, secondaryId=-1;
            int  bmpos;
		   
            // On a fibre drive channel the primary value is read as a single ID number. Only 0 to
            // 125 marks an entry, so markers such as 127 or 255 leave no PID.
            bmpos = chlData.getPrimaryIDBitmap();
            if (bmpos>=0 && bmpos<=125) 
            {
              cscsiid cid = (cscsiid) ScsiIdList.getObjectAt(bmpos);
      	      cid.setPID();
            }
            bmpos = chlData.getSecondaryIDBitmap();
            if (bmpos>=0 && bmpos<=125) 
            { 
      	      cscsiid cid = (cscsiid) ScsiIdList.getObjectAt(bmpos);
      	      cid.setSID();
            }
   		   
            return;
	  }
	  // Other channels use 16 entries with one bit per entry. Example: a PID bitmap of 0x0005
	  // marks entries 0 and 2.
	  for (int i=0; i<16; i++){
	    cscsiid cid = new cscsiid(i, String.valueOf(i), 0);
	    ScsiIdList.addObject(cid);
	  }
          int pidBitMap, sidBitMap;
          pidBitMap = chlData.getPrimaryIDBitmap();
          sidBitMap = chlData.getSecondaryIDBitmap();
	  for (int i=0; i<16; i++)
	  { 
	    if ((pidBitMap & 1<<i)!=0)
	    {
	      cscsiid cid = (cscsiid) ScsiIdList.getObjectAt(i);
	      cid.setPID();
	    }
	  }
	  // The SID pass runs second, so a bit set in both maps leaves that entry as SID.
	  for (int i=0; i<16; i++)
	  { 
	    if ((sidBitMap & 1<<i)!=0)
	    {
	      cscsiid cid = (cscsiid) ScsiIdList.getObjectAt(i);
	      cid.setSID();
	    }
	  }
	  // A fibre channel with a nonzero range starts with offset labels.
	  if (chlData.isFiberChannel() && chlData.getIdRange()>0)
     	    changeIDStrForIDList(chlData.getFibreIdBaseOffset());
	   
	} // end of initializeVariables 


	/**
	 * Relabels the 16 entries as basei to basei+15 and marks any label above 125 invalid. Example:
	 * basei 112 leaves 112 to 125 valid and hides the last two. It does nothing on fibre drive
	 * channels, whose labels are plain indices.
	 */
	void changeIDStrForIDList(int basei)
	{
	  if (chlData.isFiberChannel() && chlData.isDriveChannel()) return;
          for (int i=0; i<16; i++)
          {
	    cscsiid cid = (cscsiid) ScsiIdList.getObjectAt(i);
	    cid.setStr(String.valueOf(basei+i));		
	    if (basei+i>125)  
	      cid.setValid(false);
	    else
	      cid.setValid(true);
          }
	} 


	protected void cancelBtn_Clicked()
	{
	  // Mode and range changes were already written to chlData, so this flag is what tells the
	  // owner to drop them.
	  chlData.setDiscardChg(true);
	  dispose();
      	} //end of cancelBtn_clicked

	/**
	 * Routes action events to the handler for their source component.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == cancelBtn)
				cancelBtn_Clicked();
			else if (object == okBtn)
				okBtn_Clicked(event);
			else if (object == addToSID_Btn)
				addToSID_Btn_Clicked(event);
				else if (object == addToPID_Btn)
				addToPID_Btn_Clicked(event);
				else if (object == removePidBtn)
				removePidBtn_Clicked(event);
				else if (object == removeSidBtn)
				removeSidBtn_Clicked(event);
			else if (object == helpBtn)
				HELP_JDialog.launchHelp(chldata_dlg.this, HELP_JDialog.HELP_HTML_DR_SERVER_LIST);
				else if (object == availableScsiIdsLb)
				availableScsiIdsLb_DblClicked(event);
				else if (object == PIDSettingsLB)
				PIDSettingsLB_DblClicked(event);
				else if (object == SIDSettingsLB)
				SIDSettingsLB_DblClicked(event);
			
		}
	} //end of SymAction

	class SymItem implements java.awt.event.ItemListener
	{
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			Object object = event.getSource();
			if (object == choiceMode)
				choiceMode_ItemStateChanged(event);
			else if (object == choiceScsiIDRange)
				choiceScsiIDRange_ItemStateChanged(event);
		}
	} //end of SymItem

	/**
	 * Ignores events while the selection is still adjusting, so the handler runs once per final
	 * selection.
	 */
	class SymListSelectionListener implements javax.swing.event.ListSelectionListener
	{
		public void valueChanged(javax.swing.event.ListSelectionEvent event)
		{
			if (event.getValueIsAdjusting()) return;
			Object object = event.getSource();
			if (object == availableScsiIdsLb)
				availableScsiIdsLb_ListSelect();
		}
	} //end of SymListSelectionListener
 
	/**
	 * The mode is written to chlData right away, not on OK. Cancel and closing the window rely on
	 * the discard flag to drop it.
	 */
	void choiceMode_ItemStateChanged(java.awt.event.ItemEvent event)
	{
	  // Index 0 is Drive. Drive hides the range selector. Host shows it and applies its current
	  // index to chlData, relabelling when fibre.
	  if (choiceMode.getSelectedIndex()==0)
	  {
            chlData.setDriveMode();    
	    choiceScsiIDRange.setVisible(false);
            labelSelectIdRange.setVisible(false);
          }
          else
	  {
            chlData.setHostMode();    
	    choiceScsiIDRange.setVisible(true);
            int si = choiceScsiIDRange.getSelectedIndex();
	    chlData.setIdRange(si);
	    if (chlData.isFiberChannel()) changeIDStrForIDList(chlData.getFibreIdBaseOffset());
            labelSelectIdRange.setVisible(true);
          }
	  // Reloading after a mode change also extends ScsiIdList to 126 entries when a fibre channel
	  // becomes a drive channel.
	  loadLBs(false);
	}

	void choiceScsiIDRange_ItemStateChanged(java.awt.event.ItemEvent event)
	{
	  int si = choiceScsiIDRange.getSelectedIndex();
	  // Skips -1, which getSelectedIndex returns when nothing is selected, and anything beyond the
	  // eight ranges.
	  if (si<0 || si>7) return;

	  chlData.setIdRange(si);
	  if (chlData.isFiberChannel()) changeIDStrForIDList(chlData.getFibreIdBaseOffset());
	  loadLBs(false);
	}

	/**
	* class to process Windows events
	*/
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		/**
		 * Held so the static adapter can call back into its dialog.
		 */
		private final chldata_dlg owner;
		
		SymWindow(chldata_dlg dlg)
		{
			owner = dlg;
		}
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == owner)
				owner.chldata_Dlg_WindowClosing(event);
		}
	}
	void chldata_Dlg_WindowClosing(java.awt.event.WindowEvent event)
	{
	  // Closing the window drops the changes as Cancel does.
	  cancelBtn_Clicked();
	}

	/**
	 * Builds the layout, registers listeners, then calls initializeVariables before loadControls.
	 * loadControls reads ScsiIdList, so the order matters.
	 */
	public chldata_dlg(Frame frame, boolean modal, cchldata chlData)
	{
	  super(frame, modal);

   	  this.chlData = chlData;

	  // Built hidden; the caller decides when to show it.
	  setVisible(false);
		
	  okBtn.setText(Messages.getString("OK"));
	  okBtn.setMnemonic(Messages.getMnemonic("mnemonic.OK"));
		
	  labelChannel.setText(Messages.getString("chldata_dlg_Physical_Channel_No"));
	  labelChannelMode.setText(Messages.getString("chldata_dlg_Channel_Mode"));
	  labelXferWidth.setText(Messages.getString("chldata_dlg_Default_Transfer_Width"));
		
	  channel_edit.setEnabled(false);
	  channel_edit.setEditable(false);
		
	  choiceMode.addItem(Messages.getString("chldata_dlg_Drive"));
	  choiceMode.addItem(Messages.getString("chldata_dlg_Host"));
	  try{choiceMode.setSelectedIndex(0);}
          catch(IllegalArgumentException e){}
	  choiceMode.setBackground(java.awt.Color.white);
		
	  choiceXferWidth.addItem(Messages.getString("chldata_dlg_Narrow"));
	  choiceXferWidth.addItem(Messages.getString("chldata_dlg_Wide"));
	  try{choiceXferWidth.setSelectedIndex(0);}
          catch(IllegalArgumentException e){}
	  choiceXferWidth.setBackground(java.awt.Color.white);
		
	  labelTermination.setText(Messages.getString("chldata_dlg_Termination"));
	  labelClock.setText(Messages.getString("chldata_dlg_Default_SyncClock"));
          labelSelectIdRange.setText(Messages.getString("chldata_dlg_Select_SCSI_ID_Range"));
          labelSelectIdRange.setVisible(false);
	
	  choiceTermination.addItem(Messages.getString("chldata_dlg_Enabled"));
	  choiceTermination.addItem(Messages.getString("chldata_dlg_Disabled"));
	  try{choiceTermination.setSelectedIndex(0);}
          catch(IllegalArgumentException e){}
	  choiceTermination.setBackground(java.awt.Color.white);
		
	  // Placeholder items; loadControls replaces them with the channel's clock speeds. The range
	  // items below are replaced the same way.
	  choiceDefClk.addItem(Messages.getString("chldata_dlg_Enabled"));
	  choiceDefClk.addItem(Messages.getString("chldata_dlg_Disabled"));
	  try{choiceDefClk.setSelectedIndex(0);}
          catch(IllegalArgumentException e){}
	  choiceDefClk.setBackground(java.awt.Color.white);

	  choiceScsiIDRange.addItem(Messages.getString("chldata_dlg_Enabled"));
	  choiceScsiIDRange.addItem(Messages.getString("chldata_dlg_Disabled"));
	  try{choiceScsiIDRange.setSelectedIndex(0);}
          catch(IllegalArgumentException e){}
	  choiceScsiIDRange.setBackground(java.awt.Color.white);
          choiceScsiIDRange.setVisible(false);
		
	        paneConstraints.fill =GridBagConstraints.HORIZONTAL;
		paneConstraints.anchor=GridBagConstraints.WEST;
		paneConstraints.insets= new Insets(5, 5, 5, 5);
		
		paneConstraints.weightx=50.0;	paneConstraints.weighty=0.0;
	  panelLabel.setLayout(new GridBagLayout());
	  myComponentUtil.addCompToGridBagLayout(panelLabel, channel_edit,     paneConstraints, 1, 0, 1, 1);			
	  myComponentUtil.addCompToGridBagLayout(panelLabel, choiceMode,       paneConstraints, 1, 1, 1, 1);			
	  myComponentUtil.addCompToGridBagLayout(panelLabel, choiceXferWidth,  paneConstraints, 1, 2, 1, 1);			

	  myComponentUtil.addCompToGridBagLayout(panelLabel, choiceTermination,        paneConstraints, 3, 0, 1, 1);
	  myComponentUtil.addCompToGridBagLayout(panelLabel, choiceDefClk,             paneConstraints, 3, 1, 1, 1);			
	  myComponentUtil.addCompToGridBagLayout(panelLabel, choiceScsiIDRange,        paneConstraints, 3, 2, 1, 1);			
					
		paneConstraints.fill =GridBagConstraints.NONE;
		paneConstraints.weightx=0.0;
		
	  myComponentUtil.addCompToGridBagLayout(panelLabel, labelChannel,            paneConstraints, 0, 0, 1, 1);			
	  myComponentUtil.addCompToGridBagLayout(panelLabel, labelChannelMode,        paneConstraints, 0, 1, 1, 1);			
	  myComponentUtil.addCompToGridBagLayout(panelLabel, labelXferWidth,          paneConstraints, 0, 2, 1, 1);			

	  myComponentUtil.addCompToGridBagLayout(panelLabel, labelTermination,       paneConstraints, 2, 0, 1, 1);
	  myComponentUtil.addCompToGridBagLayout(panelLabel, labelClock,             paneConstraints, 2, 1, 1, 1);
	  myComponentUtil.addCompToGridBagLayout(panelLabel, labelSelectIdRange,        paneConstraints, 2, 2, 1, 1);					

		paneConstraints.fill =GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx=50.0;
					
	        AvailableScsiIds_Pnl.setLayout(new BorderLayout());
		availableScsiIdsLb.setBackground(Color.white);
		availableScsiIdsLb.setForeground(Color.black);
		
		// Wraps the list in a scrolling panel of fixed preferred and minimum size.
		JPanel temPnl = myComponentUtil.NewJJScrollPane(availableScsiIdsLb);
		temPnl.setPreferredSize(new Dimension(130,180));
		temPnl.setMinimumSize(new Dimension(130,180));
		
		panelAvaSCSI.setLayout(new BorderLayout());
		panelAvaSCSI.setBorder(myComponentUtil.getWindowsBorder());
		panelAvaSCSI.add(temPnl);
		
	  AvailableScsiIds_Pnl.add(panelAvaSCSI);
	  
	  addToPID_Btn.setText(Messages.getString("chldata_dlg_>>____Add__PID____>>"));
	  addToPID_Btn.setMnemonic(Messages.getMnemonic("chldata_dlg.mnemonic.>>____Add__PID____>>"));
	  removePidBtn.setText(Messages.getString("chldata_dlg_<<_Remove__PID_<<"));
	  removePidBtn.setMnemonic(Messages.getMnemonic("chldata_dlg.mnemonic.<<_Remove__PID_<<"));
	  addToSID_Btn.setText(Messages.getString("chldata_dlg_>>____Add__SID____>>"));
	  addToSID_Btn.setMnemonic(Messages.getMnemonic("chldata_dlg.mnemonic.>>____Add__SID____>>"));
	  removeSidBtn.setText(Messages.getString("chldata_dlg_<<_Remove_SID_<<"));
	  removeSidBtn.setMnemonic(Messages.getMnemonic("chldata_dlg.mnemonic.<<_Remove_SID_<<"));
			
	  	panelBtnPID.setLayout(new GridBagLayout());
	  		myComponentUtil.addCompToGridBagLayout(panelBtnPID,addToPID_Btn, paneConstraints,0,0,1,1);
	  		myComponentUtil.addCompToGridBagLayout(panelBtnPID,removePidBtn, paneConstraints,0,1,1,1);
		panelBtnSID.setLayout(new GridBagLayout());
			myComponentUtil.addCompToGridBagLayout(panelBtnSID,addToSID_Btn,paneConstraints,0,0,1,1);
			myComponentUtil.addCompToGridBagLayout(panelBtnSID,removeSidBtn,paneConstraints,0,1,1,1);
				
	  	PID_Pnl.setLayout(new BorderLayout());
	  	
		PIDSettingsLB.setBackground(Color.white);
		PIDSettingsLB.setForeground(Color.black);
		
		temPnl = myComponentUtil.NewJJScrollPane(PIDSettingsLB);
		temPnl.setPreferredSize(new Dimension(122,63));
		temPnl.setMinimumSize(new Dimension(122,63));

		
		panelPIDSet.setLayout(new BorderLayout());
		panelPIDSet.setBorder(myComponentUtil.getWindowsBorder());
	  	panelPIDSet.add(temPnl);
		
	  	PID_Pnl.add(panelPIDSet);
	 
	  	
	  	SID_Pnl.setLayout(new BorderLayout());
	  	
		SIDSettingsLB.setBackground(Color.white);
		SIDSettingsLB.setForeground(Color.black);
		
		JPanel temJJP = myComponentUtil.NewJJScrollPane(SIDSettingsLB);
		temJJP.setPreferredSize(new Dimension(122,63));
		temJJP.setMinimumSize(new Dimension(122,63));
			
		panelSIDSet.setLayout(new BorderLayout());
		panelSIDSet.setBorder(myComponentUtil.getWindowsBorder());
	  	panelSIDSet.add(temJJP);
	  	SID_Pnl.add(panelSIDSet);
	 
	 		
	  panelPID.setLayout(new BoxLayout(panelPID,BoxLayout.X_AXIS));
		panelPID.add(panelBtnPID);
		panelPID.add(Box.createHorizontalStrut(10));
	  	panelPID.add(PID_Pnl);
	  	
	  panelSID.setLayout(new BoxLayout(panelSID,BoxLayout.X_AXIS));
		panelSID.add(panelBtnSID);
		panelSID.add(Box.createHorizontalStrut(10));
	  	panelSID.add(SID_Pnl);
	  	
	  panelPIDSID.setLayout(new BoxLayout(panelPIDSID,BoxLayout.Y_AXIS));
		panelPIDSID.add(panelPID);
	  	panelPIDSID.add(Box.createVerticalStrut(10));
	  	panelPIDSID.add(panelSID);

		panelContent.setLayout(new BoxLayout(panelContent,BoxLayout.X_AXIS));
	  	panelContent.add(AvailableScsiIds_Pnl);
			panelContent.add(Box.createHorizontalStrut(10));
	  	panelContent.add(panelPIDSID);
		
	  cancelBtn.setText(Messages.getString("Cancel"));
	  cancelBtn.setMnemonic(Messages.getMnemonic("mnemonic.Cancel"));
		
	  helpBtn.setText(Messages.getString("Help"));
	  // Help starts disabled even though SymAction handles its click.
	  helpBtn.setEnabled(false);
	  helpBtn.setMnemonic(Messages.getMnemonic("mnemonic.Help"));
		
	  panelFuncBtn.setLayout(new BoxLayout(panelFuncBtn,BoxLayout.X_AXIS));
	  	panelFuncBtn.add(Box.createHorizontalGlue());
	  	panelFuncBtn.add(okBtn);
	  	panelFuncBtn.add(Box.createHorizontalStrut(5));
	  	panelFuncBtn.add(cancelBtn);
	  	panelFuncBtn.add(Box.createHorizontalStrut(5));
	  	panelFuncBtn.add(helpBtn);
				
	  panelTotal.setLayout(new BoxLayout(panelTotal,BoxLayout.Y_AXIS));
	  	panelTotal.setBorder(myComponentUtil.getWindowsBorder());
	  	panelTotal.add(panelLabel);
	  	panelTotal.add(Box.createVerticalStrut(10));
	  	panelTotal.add(panelContent);
	  	panelTotal.add(Box.createVerticalStrut(10));
	  	panelTotal.add(panelFuncBtn);
		
	  java.awt.Container contentPane = this.getContentPane();
	  contentPane.setLayout(new java.awt.BorderLayout());

	  // add the main panel to the dialog content pane
	  contentPane.add(panelTotal, java.awt.BorderLayout.CENTER);
	  setTitle(Messages.getString("chldata_dlg_Change_Channel_Settings"));

          // Starting states only; loadLBs, via updateButtons, sets them again from the list sizes.
          addToPID_Btn.setEnabled(false);
          addToSID_Btn.setEnabled(false);
	  removePidBtn.setEnabled(false);

	  // register listeners to the listener list
	  SymAction lSymAction = new SymAction();
	  cancelBtn.addActionListener(lSymAction);
		
	  okBtn.addActionListener(lSymAction);
	  addToSID_Btn.addActionListener(lSymAction);
	  addToPID_Btn.addActionListener(lSymAction);
	  removePidBtn.addActionListener(lSymAction);
	  removeSidBtn.addActionListener(lSymAction);
	  helpBtn.addActionListener(lSymAction);

	  // Must be set before loadControls, which detaches and reattaches this same instance.
	  lSymItem = new SymItem();
	  choiceMode.addItemListener(lSymItem);
	  choiceScsiIDRange.addItemListener(lSymItem);
	  addWindowListener(new SymWindow(this));
	   
	  SymListSelectionListener lSymListSelectionListener = new SymListSelectionListener();
	  availableScsiIdsLb.addListSelectionListener(lSymListSelectionListener);
	  
	  // initializeVariables fills ScsiIdList from chlData; loadControls then copies it into the
	  // controls.
	  initializeVariables();
	  loadControls();
	  
} // end of constructor

  /**
   * One SCSI ID entry. Its flag is exactly one of available (0), PID (1) or SID (2), so setting
   * one state clears the others. str is the displayed label and valid false hides the entry.
   */
  class cscsiid {
     int    id;
     String str;
     int    flag;
     /**
      * True by default; only changeIDStrForIDList clears it, for labels above 125.
      */
     boolean valid = true;
     public cscsiid(int id, String str, int flag)
     {
        this.id  = id;
        this.str = str;
        this.flag = flag;
     }
     public int getId(){return id;}
     public String getStr(){ return str; }
     public int    getFlag(){ return flag; }
     public boolean isAvailable(){ return (flag==0); }
     public boolean isPID(){ return (flag==1); }
     public boolean isSID(){ return (flag==2); }
     public void setPID(){ flag = 1; }
     public void setSID(){ flag = 2; }
     public void setAvail(){ flag = 0; }
     public void setValid(boolean valid){ this.valid = valid; }
     public boolean getValid(){ return this.valid; }
     public void   setStr(String str){ this.str = str; }
  } //end of cscsiid

	public void ActiveCloseButton()
	{
		// Simulates a press on Cancel, which sets the discard flag and disposes the dialog.
		cancelBtn.doClick(1);
	}

	/**
	 * Call only once the dialog is closed; every handler above dereferences chlData and these
	 * lists.
	 */
	public void release_resouce()
	{
		chlData = null;

		ScsiIdList =  null;
	    	availableScsiIds =  null;
	    	pidScsiIds  =  null;
	    	sidScsiIds  =  null;
	}

} // end of chldata_dlg class
