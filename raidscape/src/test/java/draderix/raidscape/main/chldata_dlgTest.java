/*
 * Drives chldata_dlg through its own lists and buttons and checks what OK, Cancel or closing leave
 * in the cchldata: a bit per ID for SCSI host channels, PID and SID bytes for fibre drive
 * channels, labels shifted by range, and the discard flag.
 */
package draderix.raidscape.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class chldata_dlgTest
{
  private static int indexOf(javax.swing.JList list, String item)
  {
    for (int i = 0; i < list.getModel().getSize(); i++)
      if (list.getModel().getElementAt(i).equals(item)) return i;
    return -1;
  }

  /**
   * Selects an ID by its label in the available list, then presses the given add button.
   */
  private static void add(chldata_dlg dlg, String id, javax.swing.JButton button)
  {
    dlg.availableScsiIdsLb.select(indexOf(dlg.availableScsiIdsLb, id));
    button.doClick();
  }

  @Test
  void scsiHostChannelKeepsOneBitPerId()
  {
    cchldata chl = new cchldata(0, cchldata.CHL_TYPE_SCSI, false, true, true, 100, 0x81, 0x02, 0, 0);
    chldata_dlg dlg = new chldata_dlg(null, true, chl);
    add(dlg, "2", dlg.addToPID_Btn);
    add(dlg, "3", dlg.addToSID_Btn);
    dlg.okBtn.doClick();
    // ID 2 sets bit 2, 0x04, turning 0x81 into 0x85; ID 3 sets bit 3, 0x08, turning 0x02 into
    // 0x0a.
    assertEquals(0x85, chl.getPrimaryIDBitmap());
    assertEquals(0x0a, chl.getSecondaryIDBitmap());
    assertFalse(chl.isDiscardChg());
  }

  @Test
  void fibreDriveChannelPacksPidAndSidIntoTheLowBytes()
  {
    cchldata chl = new cchldata(1, cchldata.CHL_TYPE_FIBRE, true, true, false, 0, 0, 0, 0x1234ff03, 0);
    chldata_dlg dlg = new chldata_dlg(null, true, chl);
    assertFalse(dlg.addToPID_Btn.isEnabled());   // a drive channel takes one PID
    dlg.PIDSettingsLB.select(0);
    dlg.removePidBtn.doClick();
    add(dlg, "5", dlg.addToPID_Btn);
    add(dlg, "100", dlg.addToSID_Btn);
    dlg.okBtn.doClick();
    // The low byte 0x05 is PID 5 and the next byte 0x64 is SID 100, while the upper bytes 0x1234
    // stay as they were.
    assertEquals(0x12346405, chl.getChlIdBitMap());
    assertEquals(5, chl.getPrimaryIDBitmap());
    assertEquals(100, chl.getSecondaryIDBitmap());

    // no PID gives 127 for both, a PID alone stores 255 as the SID
    chl = new cchldata(1, cchldata.CHL_TYPE_FIBRE, true, true, false, 0, 0, 0, 0xff7f, 0);
    dlg = new chldata_dlg(null, true, chl);
    add(dlg, "9", dlg.addToSID_Btn);
    dlg.okBtn.doClick();
    assertEquals(0x7f7f, chl.getChlIdBitMap());
    // Reopened on the same object, which now holds 0x7f7f, so the SID 9 added before is not there.
    dlg = new chldata_dlg(null, true, chl);
    add(dlg, "9", dlg.addToPID_Btn);
    dlg.okBtn.doClick();
    assertEquals(0xff09, chl.getChlIdBitMap());
  }

  @Test
  void idRangeRelabelsFibreHostIdsAndHidesThoseAbove125() throws Exception
  {
    cchldata chl = new cchldata(2, cchldata.CHL_TYPE_FIBRE, false, true, false, 0, 0x4001, 0x8000, 0, 0);
    chldata_dlg dlg = new chldata_dlg(null, true, chl);
    assertEquals("0", dlg.PIDSettingsLB.getModel().getElementAt(0));
    // On the event thread, so the lists are refilled before the checks; the range is kept at once,
    // before OK.
    javax.swing.SwingUtilities.invokeAndWait(() -> dlg.choiceScsiIDRange.setSelectedIndex(7));
    assertEquals(7, chl.getIdRange());
    // Range 7 labels bit n as 112 + n, so bit 0 reads 112 and only bits 1 to 13, labels 113 to
    // 125, stay available.
    assertEquals("112", dlg.PIDSettingsLB.getModel().getElementAt(0));
    assertEquals(1, dlg.PIDSettingsLB.getItemCount());   // 14 shows as 126: hidden
    assertEquals(0, dlg.SIDSettingsLB.getItemCount());   // 15 shows as 127: hidden
    assertEquals(13, dlg.availableScsiIdsLb.getItemCount());
    assertEquals("125", dlg.availableScsiIdsLb.getModel().getElementAt(12));
    dlg.okBtn.doClick();
    // Bit 14 was hidden, so OK writes back only bit 0 of the primary IDs.
    assertEquals(0x0001, chl.getPrimaryIDBitmap());
    assertEquals(0, chl.getSecondaryIDBitmap());
  }

  @Test
  void cancelOrClosingTheWindowMarksTheChangesToDiscard() throws Exception
  {
    cchldata chl = new cchldata(0, cchldata.CHL_TYPE_SCSI, true, true, true, 100, 0x01, 0, 0, 0);
    chldata_dlg dlg = new chldata_dlg(null, true, chl);
    javax.swing.SwingUtilities.invokeAndWait(() -> dlg.choiceMode.setSelectedIndex(1));
    assertFalse(chl.isDriveChannel());   // the mode is taken at once
    dlg.cancelBtn.doClick();
    assertTrue(chl.isDiscardChg());
    assertEquals(0x01, chl.getPrimaryIDBitmap());

    chl = new cchldata(0, cchldata.CHL_TYPE_SCSI, true, true, true, 100, 0x01, 0, 0, 0);
    chldata_dlg closed = new chldata_dlg(null, true, chl);
    // Delivered straight to the dialog, as the window's close box would.
    closed.dispatchEvent(new java.awt.event.WindowEvent(closed, java.awt.event.WindowEvent.WINDOW_CLOSING));
    assertTrue(chl.isDiscardChg());
  }
}
