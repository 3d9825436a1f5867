/*
 * Dialog for adding or editing one alert trap: a type, content, mail-to address, and pager and cc
 * flags. InitDlg loads a trap, or the defaults of a new one, and must come before OK can be
 * pressed, because the OK handler reads the dotalert given there. OK checks the fields and puts a
 * freshly built trap in Trap, while Cancel leaves Trap null; both then hide and dispose the
 * dialog. All three buttons report to one SymAction listener, which dispatches by event source.
 */
package draderix.raidscape.dotalertui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import draderix.raidscape.main.Center_JDialog;
import draderix.raidscape.main.HELP_JDialog;
import draderix.raidscape.main.dotalert;
import draderix.raidscape.main.dotalert_trap;
import draderix.raidscape.util.Messages;
import draderix.raidscape.util.OemMessages;
import draderix.raidscape.util.cenv;
import draderix.raidscape.util.myComponentUtil;

/**
 * Adds or edits one trap. After showDialog, Trap holds the new trap, or null when cancelled.
 */
public class TrapInfo_JDialog extends Center_JDialog {
	JLabel Type_JLabel = new JLabel();
	/**
	 * The selected index is used directly as the trap type, so positions in TypeNames are the type
	 * codes.
	 */
	JComboBox Type_JComboBox = new JComboBox(dotalert_trap.TypeNames);
	JLabel Content_JLabel = new JLabel();
	JTextField Content_JTextField = new JTextField();
	JLabel MailTo_JLabel = new JLabel();
	JTextField MailTo_JTextField = new JTextField();
	JCheckBox Pager_JCheckBox = new JCheckBox();
	JCheckBox Cc_JCheckBox = new JCheckBox();
	JButton OK_JButton = new JButton();
	JButton Cancel_JButton = new JButton();
	JButton Help_JButton = new JButton();
	JPanel panelFuncBtn = new JPanel();
	JPanel panelTotal = new JPanel();
	GridBagConstraints paneConstraints = new GridBagConstraints();

	/**
	 * Set by InitDlg; the OK handler walks its trap list to reject duplicates, so it must be
	 * non-null by then.
	 */
	dotalert Dotalert = null;
	/** The trap being edited; null when adding. */
	dotalert_trap OldTrap = null;

	/** The trap made by OK; null after Cancel. */
	public dotalert_trap Trap = null;

	public TrapInfo_JDialog(Frame frame) {
		super(frame);
		Type_JLabel.setText(Messages.getString("MainUI_JFrame_Type"));
		Content_JLabel.setText(Messages.getString("MainUI_JFrame_Content"));
		MailTo_JLabel.setText(Messages.getString("MainUI_JFrame_Mail_to"));
		Pager_JCheckBox.setText(Messages.getString("MainUI_JFrame_Pager_enabled"));
		// The cc option is hidden in OEM builds, but its checked state still goes into every trap
		// built on OK.
		Cc_JCheckBox.setText(OemMessages.getString("MainUI_JFrame_Cc_to_CompanyShortName."));
		Cc_JCheckBox.setVisible(!cenv.isOEM);
		OK_JButton.setText(Messages.getString("OK"));
		OK_JButton.setMnemonic(Messages.getMnemonic("mnemonic.OK"));
		Cancel_JButton.setText(Messages.getString("Cancel"));
		Cancel_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Cancel"));
		Help_JButton.setText(Messages.getString("Help"));
		Help_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Help"));

		panelFuncBtn.setLayout(new BoxLayout(panelFuncBtn, BoxLayout.X_AXIS));
		panelFuncBtn.add(Box.createHorizontalGlue());
		panelFuncBtn.add(OK_JButton);
		panelFuncBtn.add(Box.createHorizontalStrut(5));
		panelFuncBtn.add(Cancel_JButton);
		panelFuncBtn.add(Box.createHorizontalStrut(5));
		panelFuncBtn.add(Help_JButton);

		paneConstraints.anchor = GridBagConstraints.WEST;
		paneConstraints.insets = new Insets(5, 5, 5, 5);
		panelTotal.setLayout(new GridBagLayout());
		panelTotal.setBorder(myComponentUtil.getWindowsBorder());
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		// Labels and check boxes sit in column 0 at natural size; the two check boxes span both
		// columns.
		myComponentUtil.addCompToGridBagLayout(panelTotal, Type_JLabel, paneConstraints, 0, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(panelTotal, Content_JLabel, paneConstraints, 0, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(panelTotal, MailTo_JLabel, paneConstraints, 0, 2, 1, 1);
		myComponentUtil.addCompToGridBagLayout(panelTotal, Pager_JCheckBox, paneConstraints, 0, 3, 2, 1);
		myComponentUtil.addCompToGridBagLayout(panelTotal, Cc_JCheckBox, paneConstraints, 0, 4, 2, 1);
		// From here the constraints stretch horizontally with weight, so the fields and the button
		// row take the spare width.
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		myComponentUtil.addCompToGridBagLayout(panelTotal, Type_JComboBox, paneConstraints, 1, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(panelTotal, Content_JTextField, paneConstraints, 1, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(panelTotal, MailTo_JTextField, paneConstraints, 1, 2, 1, 1);
		// The button row spans both columns and is stretched, so the leading glue pushes the
		// buttons to the right edge.
		myComponentUtil.addCompToGridBagLayout(panelTotal, panelFuncBtn, paneConstraints, 0, 5, 2, 1);
		// The strut sets the width of the field column.
		myComponentUtil.addCompToGridBagLayout(panelTotal, Box.createHorizontalStrut(280),
				paneConstraints, 1, 6, 1, 1);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panelTotal, BorderLayout.CENTER);

		SymAction lSymAction = new SymAction();
		OK_JButton.addActionListener(lSymAction);
		Cancel_JButton.addActionListener(lSymAction);
		Help_JButton.addActionListener(lSymAction);
		// Pressing Enter in the dialog fires OK and its checks.
		getRootPane().setDefaultButton(OK_JButton);
	}

	/**
	 * Shows the trap, or the defaults of a new one when trap is null; da holds the other traps.
	 */
	public void InitDlg(dotalert da, dotalert_trap trap) {
		Dotalert = da;
		OldTrap = trap;
		// Cleared so that a reused dialog never reports the result of an earlier showing.
		Trap = null;
		if (trap == null)
			trap = new dotalert_trap();
		// Clamps a stored type into the combo's range: a negative type selects index 0, and with
		// three names a type of 7 selects index 2.
		Type_JComboBox.setSelectedIndex(
				Math.min(Math.max(trap.getTrapType(), 0), dotalert_trap.TypeNames.length - 1));
		Content_JTextField.setText(trap.getContent());
		MailTo_JTextField.setText(trap.getMailTo());
		Pager_JCheckBox.setSelected(trap.getPagerEnabled());
		Cc_JCheckBox.setSelected(trap.getCcToCompany());
	}

	public void ActiveCloseButton() {
		// Presses Cancel in code, so closing this way also leaves Trap null.
		Cancel_JButton.doClick(1);
	}

	/**
	 * The mail-to field must hold an address, and no other trap may have the same type and
	 * content.
	 */
	void OKJButton_actionPerformed(java.awt.event.ActionEvent event) {
		// Content and mail-to are trimmed first, so the duplicate check and the stored trap both
		// ignore surrounding spaces.
		dotalert_trap trap = new dotalert_trap(Type_JComboBox.getSelectedIndex(),
				Content_JTextField.getText().trim(), Pager_JCheckBox.isSelected(),
				MailTo_JTextField.getText().trim(), Cc_JCheckBox.isSelected());
		// The only address check is the presence of '@': "ops" is rejected, "a@" passes. On
		// rejection the dialog stays open with the input kept.
		if (trap.getMailTo().indexOf('@') == -1) {
			JOptionPane.showMessageDialog(this,
					Messages.getString("TrapInfo_JDialog_Enter_the_mail_address_to_send_the_trap_to."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		Vector traps = Dotalert.getTrapList();
		for (int i = 0; i < traps.size(); i++) {
			dotalert_trap other = (dotalert_trap) traps.elementAt(i);
			// The trap being edited is skipped by identity, so saving it with its own type and
			// content is allowed. Content is compared case-sensitively.
			if (other != OldTrap && other.getTrapType() == trap.getTrapType()
					&& other.getContent().equals(trap.getContent())) {
				JOptionPane.showMessageDialog(this,
						Messages.getString("TrapInfo_JDialog_The_list_already_holds_a_trap_of_this_type_and_content."),
						Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		// OldTrap is left untouched; the caller gets a new object and must replace the old one
		// itself.
		Trap = trap;
		setVisible(false);
		dispose();
	}

	void CancelJButton_actionPerformed(java.awt.event.ActionEvent event) {
		Trap = null;
		setVisible(false);
		dispose();
	}

	void HelpJButton_actionPerformed(java.awt.event.ActionEvent event) {
		HELP_JDialog.launchHelp(this, HELP_JDialog.HELP_HTML_DR_TRAP_INFO);
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == OK_JButton)
				OKJButton_actionPerformed(event);
			else if (object == Cancel_JButton)
				CancelJButton_actionPerformed(event);
			else if (object == Help_JButton)
				HelpJButton_actionPerformed(event);
		}
	}
}
