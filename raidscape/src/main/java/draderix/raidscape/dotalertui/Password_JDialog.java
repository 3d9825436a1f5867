package draderix.raidscape.dotalertui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

import draderix.raidscape.main.Center_JDialog;
import draderix.raidscape.net.cencrypt;
import draderix.raidscape.util.Messages;
import draderix.raidscape.util.myComponentUtil;

/**
 * Password_JDialog.java: Main java class file for the Password_JDialog JDialog component. The modal dialog prompts for
 * the ssconfig user password and hands the encrypted password and its length back to the caller.
 */
@SuppressWarnings("serial")
public class Password_JDialog extends Center_JDialog {

  /** default constructor setting for window-size */
  boolean frameSizeAdjusted = false;

  /** JLabel1 is used for prompting the user */
  JLabel JLabel1 = new JLabel();

  /** Password_JPasswordField, is used to capture keystrokes from the user */
  JPasswordField Password_JPasswordField = new JPasswordField();
  /** OK_JButton - provides the OK button [javax.swing.JButton] */
  JButton OK_JButton = new JButton();

  /** Cancel_JButton - provides the Cancel button [javax.swing.JButton] */
  JButton Cancel_JButton = new JButton();

  JPanel panelFuncBtn = new JPanel();

  JPanel panelTotal = new JPanel();

  /** paneConstraints - used for gridbaglayout constraints */
  GridBagConstraints paneConstraints = new GridBagConstraints();

  /** field used to store whether or not the OK button was pressed. */
  public boolean OKButtonPressed = false;

  /** field used to pass password information back to a calling method. */
  public String Password = null;

  /** field used to pass the password length back to a calling method. */
  public int PasswordLen = -1;

  /**
   * Constructor.
   */
  public Password_JDialog() {
    // The cast selects the Frame constructor. A bare null would match the Dialog, Frame and String
    // constructors alike and would not compile.
    this((Frame) null);
  }

  /**
   * Constructor.
   *
   * @param parent the parent Dialog object
   */
  public Password_JDialog(Dialog parent) {
    super(parent);
    init();
  }

  /**
   * Constructor.
   *
   * @param parent the parent Frame object
   */
  public Password_JDialog(Frame parent) {
    super(parent);
    init();
  }

  /**
   * Constructor.
   *
   * @param title the dialog title
   */
  public Password_JDialog(String title) {
    this();
    // Runs after init(), so it replaces the default title.
    setTitle(title);
  }

  /**
   * ActiveCloseButton - programmatically clicks the Cancel button
   */
  public void ActiveCloseButton() {
    Cancel_JButton.doClick(1);
  }

  void CancelJButton_actionPerformed(java.awt.event.ActionEvent event) {
    // Cancel leaves Password and PasswordLen untouched, so a fresh dialog still reports null and
    // -1.
    OKButtonPressed = false;
    setVisible(false);
    dispose();
  }

  void OKJButton_actionPerformed(java.awt.event.ActionEvent event) {
    OKButtonPressed = true;
    Password = new String(Password_JPasswordField.getPassword());
    // Counted on the typed text before encryption. For example, "abc123" gives 6, whatever the
    // encrypted string's length.
    PasswordLen = Password.length();
    // After OK, Password holds only the encrypted form.
    Password = cencrypt.EncryptPassword(Password);
    setVisible(false);
    dispose();
  }

  void PasswordJDialog_windowActivated(java.awt.event.WindowEvent event) {
    // Every activation returns focus to the password field, so typed keys go there.
    Password_JPasswordField.requestFocus();
  }

  void Password_JPasswordField_actionPerformed(java.awt.event.ActionEvent event) {
    // Enter in the field acts like OK. The OK handler does not read its event, so null is passed.
    OKJButton_actionPerformed(null);
  }

  /*
   * (non-Javadoc)
   *
   * @see java.awt.Component#addNotify()
   */
  public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();
    super.addNotify();

    if (frameSizeAdjusted) return;
    // The flag is set before resizing, so only the first addNotify adds the insets to the size.
    frameSizeAdjusted = true;

    // Adjust size of frame according to the insets
    Insets ins = getInsets();
    setSize(ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
  }

  private void init() {
    setTitle(Messages.getString("Password_JDialog_Enter_the_login_password.")); //$NON-NLS-1$
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setVisible(false);
    JLabel1.setText(Messages.getString("Password_JDialog_Enter_the_ssconfig_user_password_to_login.")); //$NON-NLS-1$
    OK_JButton.setText(Messages.getString("OK")); //$NON-NLS-1$
    OK_JButton.setMnemonic(Messages.getMnemonic("mnemonic.OK"));
    Cancel_JButton.setText(Messages.getString("Cancel")); //$NON-NLS-1$
    Cancel_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Cancel"));

    // setSize is done in addNotify when we know the insets.

    panelFuncBtn.setLayout(new BoxLayout(panelFuncBtn, BoxLayout.X_AXIS));
    // The glue right-aligns OK and Cancel, with 5 pixels between them.
    panelFuncBtn.add(Box.createHorizontalGlue());
    panelFuncBtn.add(OK_JButton);
    panelFuncBtn.add(Box.createHorizontalStrut(5));
    panelFuncBtn.add(Cancel_JButton);

    paneConstraints.fill = GridBagConstraints.HORIZONTAL;
    paneConstraints.anchor = GridBagConstraints.WEST;
    paneConstraints.insets = new Insets(5, 5, 5, 5);
    // With a single column, any positive weightx gives that column all extra width, and the
    // HORIZONTAL fill stretches the label, field and buttons across it.
    paneConstraints.weightx = 50.0;
    paneConstraints.weighty = 0.0;
    panelTotal.setLayout(new GridBagLayout());
    panelTotal.setBorder(myComponentUtil.getWindowsBorder());
    myComponentUtil.addCompToGridBagLayout(panelTotal, JLabel1, paneConstraints, 0, 0, 1, 1);
    myComponentUtil.addCompToGridBagLayout(panelTotal, Password_JPasswordField, paneConstraints, 0, // x
        1, // y
        1, // x span
        1); // y span
    myComponentUtil.addCompToGridBagLayout(panelTotal, panelFuncBtn, paneConstraints, 0, // x
        2, // y
        1, // x span
        1); // y span
    // expand the width of this dialog
    paneConstraints.insets = new Insets(0, 5, 0, 5);
    // The 270-pixel strut sets the minimum width. The zero top and bottom insets set just above
    // add no height for this row.
    myComponentUtil.addCompToGridBagLayout(panelTotal, Box.createHorizontalStrut(270), paneConstraints, 0, // x
        3, // y
        1, // x span
        1); // y span

    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(panelTotal, BorderLayout.CENTER);

    // register the listener code to capture button events.
    SymAction lSymAction = new SymAction();
    Password_JPasswordField.addActionListener(lSymAction);
    OK_JButton.addActionListener(lSymAction);
    Cancel_JButton.addActionListener(lSymAction);
    addWindowListener(new SymWindow(this));
    // As a modal dialog, the caller's setVisible(true) blocks until OK or Cancel hides it. After
    // that, OKButtonPressed, Password and PasswordLen can be read.
    setModal(true);
  }

  // Listener class used for button and field events
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == Password_JPasswordField)
        Password_JPasswordField_actionPerformed(event);
      else if (object == OK_JButton)
        OKJButton_actionPerformed(event);
      else if (object == Cancel_JButton) CancelJButton_actionPerformed(event);
    }
  }

  // Listener class used for window events
  static class SymWindow extends java.awt.event.WindowAdapter {
    private final Password_JDialog owner;

    SymWindow(Password_JDialog owner) {
      this.owner = owner;
    }

    public void windowActivated(java.awt.event.WindowEvent event) {
      if (event.getSource() == owner) owner.PasswordJDialog_windowActivated(event);
    }

  }

}
