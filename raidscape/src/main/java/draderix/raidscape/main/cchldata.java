package draderix.raidscape.main;

/**
 * The settings of one controller channel, as chldata_dlg shows and changes them. For a fibre
 * drive channel the PID and SID are single IDs kept in the low two bytes of the channel ID
 * bitmap (PID in bits 0-7, SID in bits 8-15); other channels keep one bit per ID in the PID and
 * SID bitmaps.
 */
public class cchldata
{
  public static final int CHL_TYPE_SCSI  = 0x01;
  public static final int CHL_TYPE_FIBRE = 0x04;

  /** Synchronous transfer periods in ns; 0 is asynchronous. */
  private static final int[] SYNC_PERIODS = { 0, 200, 100, 50, 25 };

  private int     physChlNo;
  private int     chlType;
  private boolean driveMode;
  private boolean termOn;
  private boolean wide;
  private byte    syncXferPeriod;
  private int     pidBitmap;
  private int     sidBitmap;
  private int     chlIdBitMap;
  private int     idRange;
  private boolean discardChg = false;

  public cchldata(int physChlNo, int chlType, boolean driveMode, boolean termOn, boolean wide,
                  int syncXferPeriod, int pidBitmap, int sidBitmap, int chlIdBitMap, int idRange)
  {
    this.physChlNo = physChlNo;
    this.chlType = chlType;
    this.driveMode = driveMode;
    this.termOn = termOn;
    this.wide = wide;
    this.syncXferPeriod = (byte) syncXferPeriod;
    this.pidBitmap = pidBitmap;
    this.sidBitmap = sidBitmap;
    this.chlIdBitMap = chlIdBitMap;
    this.idRange = idRange;
  }

  public int getPhysChlNo() { return physChlNo; }
  public int getChlType() { return chlType; }
  public boolean isFiberChannel() { return chlType == CHL_TYPE_FIBRE; }

  public boolean isDriveChannel() { return driveMode; }
  public void setDriveMode() { driveMode = true; }
  public void setHostMode() { driveMode = false; }

  public boolean isScsiTermOn() { return termOn; }
  public void setTermination(boolean on) { termOn = on; }

  public boolean isDefDataWidthWide() { return wide; }
  /** Index 0 is narrow, 1 wide. */
  public void setDefDataXferWidthIndex(int index) { wide = (index == 1); }

  public byte getDefSyncXferPeriod() { return syncXferPeriod; }

  /**
   * The clock of each selectable period, in the order of the indexes; null for a fibre channel,
   * which has no synchronous clock to set.
   */
  public String[] getSyncXferPeriodStrings()
  {
    if (isFiberChannel()) return null;
    String[] s = new String[SYNC_PERIODS.length];
    for (int i = 0; i < s.length; i++)
      s[i] = convertXferPeriodToClockSpeedStr((byte) SYNC_PERIODS[i]);
    return s;
  }

  /** E.g. a period of 100 ns gives "10.0 MHz"; 0 gives "Async". */
  public String convertXferPeriodToClockSpeedStr(byte period)
  {
    int ns = period & 0xff;
    if (ns == 0) return "Async";
    return (1000 / ns) + "." + (10000 / ns) % 10 + " MHz";
  }

  /** The index of the current period, 0 when it is not one of the list. */
  public int getSyncXferPeriodIndex()
  {
    for (int i = 0; i < SYNC_PERIODS.length; i++)
      if (SYNC_PERIODS[i] == (syncXferPeriod & 0xff)) return i;
    return 0;
  }

  /** Takes the period at a list index; a fibre channel keeps its own. */
  public void setSyncXferPeriod(int index)
  {
    if (isFiberChannel() || index < 0 || index >= SYNC_PERIODS.length) return;
    syncXferPeriod = (byte) SYNC_PERIODS[index];
  }

  public int getPrimaryIDBitmap()
  {
    if (isFiberChannel() && driveMode) return chlIdBitMap & 0xff;
    return pidBitmap;
  }

  public int getSecondaryIDBitmap()
  {
    if (isFiberChannel() && driveMode) return (chlIdBitMap >> 8) & 0xff;
    return sidBitmap;
  }

  public void setPrimaryIDBitmap(int bitmap) { pidBitmap = bitmap; }
  public void setSecondaryIDBitmap(int bitmap) { sidBitmap = bitmap; }

  public int getChlIdBitMap() { return chlIdBitMap; }
  public void setChlIdBitMap(int bitmap) { chlIdBitMap = bitmap; }

  /** Range i covers the fibre IDs 16*i to 16*i+15. */
  public int getIdRange() { return idRange; }
  public void setIdRange(int range) { idRange = range; }
  public int getFibreIdBaseOffset() { return idRange * 16; }

  /** Set when the dialog was cancelled: the owner drops what changed while it was open. */
  public boolean isDiscardChg() { return discardChg; }
  public void setDiscardChg(boolean discard) { discardChg = discard; }
}
