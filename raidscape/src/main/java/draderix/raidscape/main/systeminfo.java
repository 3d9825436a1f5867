/*
 * Keeps the configuration's system values in one table keyed by file key, and the agent list
 * beside it. dotalert fills both when it reads the file and writes them back in KEYS order. Each
 * getter and setter pair reads or writes one key through getValue and setValue, so a missing key
 * reads as an empty string and null is stored as empty.
 */
package draderix.raidscape.main;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The system, customer, contact and SMTP information of the Diagnostic Reporter configuration,
 * and its agents. Each value is kept as it stands in the configuration file, under its file key
 * (the SMTP password in its dotalert_define.CryptPWDStr form).
 */
public class systeminfo
{
  /** The file keys, in the order they are written. */
  static final String[] KEYS = { "SystemID", "Location", "Note", "Customer", "CustomerPhone",
      "CustomerFax", "CustomerAddress", "Contact", "ContactPager", "ContactPhone", "ContactFax",
      "ContactEmail", "SMTPServer", "SMTPAuth", "SMTPUser", "SMTPPassword", "SMTPFrom" };

  /**
   * dotalert.readConfigFile fills this from every key=value line that is not Agent or Trap, so
   * keys outside KEYS are held too, though writeConfigFile writes only the KEYS entries.
   */
  Hashtable Values = new Hashtable();

  /** The agents (dotalert_agent), in list order. */
  public Vector Agents = new Vector();

  /**
   * An unset key reads as "", so callers and the file writer never get null; before any read,
   * getSystemId() returns "".
   */
  String getValue(String key)
  {
    String v = (String) Values.get(key);
    return v == null ? "" : v;
  }

  void setValue(String key, String value)
  {
    // Hashtable throws NullPointerException on a null value, so null is stored as the empty string
    // instead.
    Values.put(key, value == null ? "" : value);
  }

  public String getSystemId() { return getValue("SystemID"); }
  public void setSystemId(String s) { setValue("SystemID", s); }
  public String getSystemLocation() { return getValue("Location"); }
  public void setSystemLocation(String s) { setValue("Location", s); }
  public String getNote() { return getValue("Note"); }
  public void setNote(String s) { setValue("Note", s); }

  public String getCustomerInfo() { return getValue("Customer"); }
  public void setCustomerInfo(String s) { setValue("Customer", s); }
  public String getCustomerPhone() { return getValue("CustomerPhone"); }
  public void setCustomerPhone(String s) { setValue("CustomerPhone", s); }
  public String getCustomerFax() { return getValue("CustomerFax"); }
  public void setCustomerFax(String s) { setValue("CustomerFax", s); }
  public String getCustomerAddr() { return getValue("CustomerAddress"); }
  public void setCustomerAddr(String s) { setValue("CustomerAddress", s); }

  public String getContactName() { return getValue("Contact"); }
  public void setContactName(String s) { setValue("Contact", s); }
  public String getContactPager() { return getValue("ContactPager"); }
  public void setContactPager(String s) { setValue("ContactPager", s); }
  public String getContactPhone() { return getValue("ContactPhone"); }
  public void setContactPhone(String s) { setValue("ContactPhone", s); }
  public String getContactFax() { return getValue("ContactFax"); }
  public void setContactFax(String s) { setValue("ContactFax", s); }
  public String getContactEmail() { return getValue("ContactEmail"); }
  public void setContactEmail(String s) { setValue("ContactEmail", s); }

  public String getSMTPServer() { return getValue("SMTPServer"); }
  public void setSMTPServer(String s) { setValue("SMTPServer", s); }
  /**
   * Only the exact stored text "1" counts as on; "0", "" or any other value read from the file is
   * off.
   */
  public boolean getSMTPAuth() { return getValue("SMTPAuth").equals("1"); }
  public void setSMTPAuth(boolean b) { setValue("SMTPAuth", b ? "1" : "0"); }
  public String getSMTPUser() { return getValue("SMTPUser"); }
  public void setSMTPUser(String s) { setValue("SMTPUser", s); }
  /**
   * Decoded on each call from the stored hex form; an unset key has no hex pairs and so gives an
   * empty password.
   */
  public String getSMTPPassword() { return dotalert_define.DecryptPWDStr(getValue("SMTPPassword")); }
  /**
   * Stores two hex digits per UTF-8 byte, so a 3-byte password becomes 6 characters, which
   * writeConfigFile writes as they stand.
   */
  public void setSMTPPassword(String s) { setValue("SMTPPassword", dotalert_define.CryptPWDStr(s)); }
  public String getSMTPFrom() { return getValue("SMTPFrom"); }
  public void setSMTPFrom(String s) { setValue("SMTPFrom", s); }
}
