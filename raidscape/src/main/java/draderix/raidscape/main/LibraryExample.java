package draderix.raidscape.main;

import java.util.Observable;

/**
 * Shows at work the library parts that have no place in the programs:
 * <pre>
 *   LibraryExample chldata scsi-host|fibre-drive   channel settings dialog, values printed after
 *   LibraryExample progress                        progress dialog closing 3 s after its action
 *   LibraryExample jni                             JNIlib.test() against the native library
 * </pre>
 */
public class LibraryExample
{
  public static void main(String[] args)
  {
    String part = args.length > 0 ? args[0] : "";
    if (part.equals("chldata"))
      showChannelDialog(args.length > 1 && args[1].equals("fibre-drive"));
    else if (part.equals("progress"))
      showProgressDialog();
    else if (part.equals("jni")) {
      System.loadLibrary("JNIlib");
      new JNIlib().test();
    } else {
      System.out.println("usage: LibraryExample chldata scsi-host|fibre-drive | progress | jni");
      return;
    }
    System.exit(0);
  }

  static void showChannelDialog(boolean fibreDrive)
  {
    cchldata chl;
    if (fibreDrive)
      // PID 3, no SID (255) in the low two bytes of the channel ID bitmap
      chl = new cchldata(1, cchldata.CHL_TYPE_FIBRE, true, true, false, 0, 0, 0, 0x1234ff03, 0);
    else
      // host channel with PIDs 0 and 7, SID 1
      chl = new cchldata(0, cchldata.CHL_TYPE_SCSI, false, true, true, 100, 0x81, 0x02, 0, 0);
    chldata_dlg dlg = new chldata_dlg(null, true, chl);
    dlg.showDialog();
    System.out.println("mode:        " + (chl.isDriveChannel() ? "drive" : "host"));
    System.out.println("termination: " + chl.isScsiTermOn());
    System.out.println("wide:        " + chl.isDefDataWidthWide());
    System.out.println("sync clock:  " + chl.convertXferPeriodToClockSpeedStr(chl.getDefSyncXferPeriod()));
    System.out.println("PID bitmap:  0x" + Integer.toHexString(chl.getPrimaryIDBitmap()));
    System.out.println("SID bitmap:  0x" + Integer.toHexString(chl.getSecondaryIDBitmap()));
    System.out.println("channel ID bitmap: 0x" + Integer.toHexString(chl.getChlIdBitMap()));
    System.out.println("discard changes:   " + chl.isDiscardChg());
  }

  static void showProgressDialog()
  {
    final FinishedAction action = new FinishedAction();
    caction_get_progress_dlg dlg = new caction_get_progress_dlg(null, true);
    action.addObserver(dlg);
    new Thread() {
      public void run()
      {
        try { Thread.sleep(1000); } catch (InterruptedException e) {}
        System.out.println("action finished");
        action.finish();
      }
    }.start();
    dlg.showDialog();
    System.out.println("progress dialog closed");
  }

  /** An action that reports once to its observers. */
  static class FinishedAction extends Observable
  {
    void finish()
    {
      setChanged();
      notifyObservers(Integer.valueOf(0));
    }
  }
}
