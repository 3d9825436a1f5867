package draderix.raidscape.main;

import java.text.MessageFormat;

import draderix.raidscape.util.Messages;

/**
 * One trap of the Diagnostic Reporter configuration: the events of one severity (type) whose
 * text holds the content (every event of that type when the content is empty) are mailed to the
 * mail-to addresses, paged to the contact's pager when pager is enabled, and copied to the
 * company when cc is set.
 */
public class dotalert_trap
{
  /** The type names, by type number. */
  public static final String[] TypeNames = {
      Messages.getString("dotalert_trap_Critical"),
      Messages.getString("dotalert_trap_Warning"),
      Messages.getString("dotalert_trap_Information") };

  int TrapType = 0;
  String Content = "";
  boolean PagerEnabled = false;
  String MailTo = "";
  boolean CcToCompany = false;

  public dotalert_trap() {}

  public dotalert_trap(int type, String content, boolean pager, String mailTo, boolean cc)
  {
    TrapType = type;
    Content = content;
    PagerEnabled = pager;
    MailTo = mailTo;
    CcToCompany = cc;
  }

  public int getTrapType() { return TrapType; }
  public String getContent() { return Content; }
  public boolean getPagerEnabled() { return PagerEnabled; }
  public String getMailTo() { return MailTo; }
  public boolean getCcToCompany() { return CcToCompany; }

  /**
   * The type name; an unknown type number shows as the number.
   */
  public String toString()
  {
    if (TrapType >= 0 && TrapType < TypeNames.length)
      return TypeNames[TrapType];
    return String.valueOf(TrapType);
  }

  /**
   * The type with its content, e.g. Critical events holding "disk".
   */
  public String getTrapDescription()
  {
    if (Content.length() == 0)
      return MessageFormat.format(Messages.getString("dotalert_trap_{0}_events"), toString());
    return MessageFormat.format(Messages.getString("dotalert_trap_{0}_events_holding_{1}"),
        toString(), Content);
  }
}
