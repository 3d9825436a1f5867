/*
 * Worker thread that loads the configuration into the frame. It has the frame's dotalert instance
 * read its file and copies the system and SMTP settings into the frame's fields. It then rebuilds
 * the trap table and the agent list from scratch and finally sets UserCanSeeUI.
 * ConvertTrapintoVector builds each trap's row, with four cells in an OEM build and five
 * otherwise.
 */
package draderix.raidscape.dotalertui;

import java.util.Vector;

import draderix.raidscape.main.dotalert;
import draderix.raidscape.main.dotalert_trap;
import draderix.raidscape.main.systeminfo;
import draderix.raidscape.util.Messages;
import draderix.raidscape.util.cenv;

/**
 * Reads the configuration file into the dotalert instance and fills the frame with it: every
 * field, the trap table and the agent list. Edits count from then on.
 */
public class fillInfoThread extends Thread {
	MainUI_JFrame Frame = null;

	public fillInfoThread(MainUI_JFrame frame) {
		Frame = frame;
	}

	public void run() {
		dotalert da = Frame.dotalertInstance;
		da.readConfigFile();
		systeminfo sys = da.getSysInfo();
		Frame.SystemID_JTextField.setText(sys.getSystemId());
		Frame.Location_JTextField.setText(sys.getSystemLocation());
		Frame.Note_JTextArea.setText(sys.getNote());
		Frame.Customer_JTextField.setText(sys.getCustomerInfo());
		Frame.CustomerPhone_JTextField.setText(sys.getCustomerPhone());
		Frame.CustomerFax_JTextField.setText(sys.getCustomerFax());
		Frame.CustomerAddress_JTextField.setText(sys.getCustomerAddr());
		Frame.Contact_JTextField.setText(sys.getContactName());
		Frame.ContactPager_JTextField.setText(sys.getContactPager());
		Frame.ContactPhone_JTextField.setText(sys.getContactPhone());
		Frame.ContactFax_JTextField.setText(sys.getContactFax());
		Frame.ContactEMail_JTextField.setText(sys.getContactEmail());
		Frame.SMTPServer_JTextField.setText(sys.getSMTPServer());
		Frame.SMTPAuth_JCheckBox.setSelected(sys.getSMTPAuth());
		Frame.SMTPUserName_JTextField.setText(sys.getSMTPUser());
		Frame.SMTPPassword_JTextField.setText(sys.getSMTPPassword());
		Frame.SMTPFrom_JTextField.setText(sys.getSMTPFrom());

		// Rows are removed from the last one down, so the remaining indexes stay valid and no rows
		// from an earlier fill remain.
		for (int i = Frame.TrapsTableModel.getRowCount() - 1; i >= 0; i--)
			Frame.TrapsTableModel.removeRow(i);
		Vector traps = da.getTrapList();
		for (int i = 0; i < traps.size(); i++)
			Frame.TrapsTableModel.addRow(ConvertTrapintoVector((dotalert_trap) traps.elementAt(i)));

		Frame.Agents_JListModel.removeAllElements();
		for (int i = 0; i < sys.Agents.size(); i++)
			Frame.Agents_JListModel.addElement(sys.Agents.elementAt(i));
		// Position 0 selects the first agent and -1 means none. Edit and Remove are enabled only
		// when at least one agent exists.
		Frame.AgentList_CurrentPos = sys.Agents.size() > 0 ? 0 : -1;
		Frame.SelectAgentsList();
		Frame.EditAgent_JButton.setEnabled(sys.Agents.size() > 0);
		Frame.RemoveAgent_JButton.setEnabled(sys.Agents.size() > 0);

		Frame.UserCanSeeUI = true;
	}

	/**
	 * The trap table row of a trap: the trap itself (shown by its type), content, pager, mail to,
	 * and cc unless this is the OEM build.
	 */
	public static Vector ConvertTrapintoVector(dotalert_trap trap) {
		Vector row = new Vector();
		// The first cell keeps the trap object itself rather than text, so the table row still
		// carries the whole trap.
		row.addElement(trap);
		row.addElement(trap.getContent());
		row.addElement(yesNo(trap.getPagerEnabled()));
		row.addElement(trap.getMailTo());
		if (!cenv.isOEM)
			row.addElement(yesNo(trap.getCcToCompany()));
		return row;
	}

	private static String yesNo(boolean b) {
		// The Yes/No text comes from the localized messages, so the cell text depends on the
		// locale.
		return Messages.getString(b ? "fillInfoThread_Yes" : "fillInfoThread_No");
	}
}
