/*
 * A Swing window that downloads mail from a POP3 account, shows each mail's headers and body,
 * decrypts mail files, forwards mail over SMTP and saves an attachment to disk. Clicks, checkbox
 * changes and list selections reach the inner listener classes, which dispatch them to the
 * matching handler methods. Collecting, decrypting and sending each run on their own worker
 * thread, built from a runnable that is given this frame, and the Connect button doubles as the
 * Stop button that ends them. Workers can reach back through the package-visible widget fields and
 * through UpdateLabels, ClearTextField and setStatusBarText, which hand Swing work to the event
 * thread. Account and forwarding settings are read from pop3.cfg in addNotify and written back in
 * the same line order when the window closes.
 */
package draderix.raidscape.pop3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

import draderix.raidscape.main.Base64;
import draderix.raidscape.main.cencryptmail;
import draderix.raidscape.main.dotalert_define;
import draderix.raidscape.util.Messages;
import draderix.raidscape.util.OemMessages;
import draderix.raidscape.util.cdebug;
import draderix.raidscape.util.cenv;
import draderix.raidscape.util.myComponentUtil;

/**
 * Every widget is a package-visible field, created at declaration and laid out once in the
 * constructor; the handlers below read and change these fields directly.
 */
public class MainPop3_JFrame extends JFrame {
	
	private SymListSelectionListener lSymListSelectionListener = null;
	/**
	 * Set by the first addNotify call, so the size correction for insets and menu bar is applied
	 * only once.
	 */
	boolean	frameSizeAdjusted = false;
	
	JPanel CenterPanel = new JPanel();
	JPanel MailBody_JPanel = new JPanel();
	JScrollPane MailBody_JScrollPane = new JScrollPane();
	JTextArea MailBody_JTextArea = new JTextArea();
	JLabel MailLists_JLabel = new JLabel();
	JLabel From_JLabel = new JLabel();
	JLabel To_JLabel = new JLabel();
	JLabel Xsn_JLabel = new JLabel();
	JLabel Xway_JLabel = new JLabel();
	JLabel Subject_JLabel = new JLabel();
	JTextField From_JTextField = new JTextField();
	JTextField To_JTextField = new JTextField();
	JTextField Xsn_JTextField = new JTextField();
	JTextField Xway_JTextField = new JTextField();
	JTextField Subject_JTextField = new JTextField();
	JButton Decrypt_JButton = new JButton();
	JPanel Account_JPanel = new JPanel();
	JLabel UserName_JLabel = new JLabel();
	JTextField UserName_JTextField = new JTextField();
	JLabel Password_JLabel = new JLabel();
	JPasswordField Password_JTextField = new JPasswordField();
	JLabel POP3Server_JLabel = new JLabel();
	JTextField IP_JTextField = new JTextField();
	JCheckBox SaveCopy_JCheckBox = new JCheckBox();
	JButton Connect_JButton = new JButton();
	/**
	 * The list model starts empty; MailsList_ItemStateChanged acts only on entries that are
	 * Integer mail indexes.
	 */
	JList Mails_List = new JList(new DefaultListModel());
	JScrollPane sp = new JScrollPane();
	JPanel Forward_JPanel = new JPanel();
	JLabel SMTPServer_JLabel = new JLabel();
	JTextField SMTPServer_JTextField = new JTextField();
	JCheckBox SMTPNeedAuth_JCheckBox = new JCheckBox();
	JLabel SMTPUserName_JLabel = new JLabel();
	JTextField SMTPUserName_JTextField = new JTextField();
	JLabel SMTPPassword_JLabel = new JLabel();
	JPasswordField SMTPPassword_JTextField = new JPasswordField();
	JLabel ToAddress_JLabel = new JLabel();
	JTextField MailAddress_JTextField = new JTextField();
	JLabel AuthAddress_JLabel = new JLabel();
	JTextField AuthAddress_JTextField = new JTextField();
	JButton ForwardAll_JButton = new JButton();
	JButton ForwardSelected_JButton = new JButton();
	JButton SaveAttachmentJButton = new JButton();
	JPanel StatuBar_JPanel = new JPanel();
	JLabel StatuBar_JLabel = new JLabel();
	JButton Close_JButton = new JButton();
	JPanel panelMailFrom = new JPanel();
	JPanel panelMailList = new JPanel();
	JPanel panelMailListLabel = new JPanel();
	JPanel panelMailListFrom = new JPanel();
	JPanel panelBtn = new JPanel();
	JPanel panelConentUp = new JPanel();
	JPanel panelTotal = new JPanel();
	/**
	 * One constraints object is reused for every add in the constructor, which changes fill,
	 * weights and insets between groups; each add uses whatever values are set at that moment.
	 */
	GridBagConstraints paneConstraints = new GridBagConstraints();
	
	/**
	 * Number of local mail files; RemoveOldFiles deletes indexes 1 through this value, resets it
	 * to 0, and asks nothing while it is 0 or less.
	 */
	int CountOfMail = 0;
	/**
	 * Starts as the text "null" rather than empty, so the empty-prefix test in RemoveOldFiles does
	 * not apply and CountOfMail alone decides whether deletion is offered.
	 */
	String	FilePrefex = "null";  // When close ,Delete this prefex
	/**
	 * While true, list selections are ignored; the Stop branch of the Connect handler sets it back
	 * to false.
	 */
	boolean Collecting = false;
	/**
	 * Each worker is kept both as its Thread and as its runnable: Stop calls KillIt on the
	 * runnable, then joins and checks the Thread.
	 */
	Thread CollectThread = null;
	ccollectMailThread CollectThreadTarget = null;
	Thread DecryptThread = null;
	cdecryptMailThread DecryptThreadTarget = null;
	Thread SendMailThread = null;
	csendMailThread SendMailThreadTarget = null;
	String RunWhat = "";
	/**
	 * Index of the last list entry sent for decrypting; -1 until the first selection.
	 */
	int OldIndex = -1;
	/**
	 * Mail file last opened for decrypting, taken either from the file dialog or from FilePrefex
	 * plus a list index; Forward selected and Save Attachment both read it.
	 */
	String CurrentFileName = "";
	boolean	isColMail = false;
	boolean isDerMail = false;
	
	/**
	 * Builds everything through the two-argument constructor, then replaces the default title set
	 * there.
	 */
	public MainPop3_JFrame(String title, JApplet owner, Object Param)
	{
		this(owner, Param);
		
		setTitle(title);
	}
	/**
	 * Builds and lays out all panels, wires the listeners and opens the error log.
	 */
	public MainPop3_JFrame(JApplet owner, Object Param)
	{
		BevelBorder bb = (BevelBorder) BorderFactory.createBevelBorder(BevelBorder.LOWERED);
		TitledBorder tb = BorderFactory.createTitledBorder(
			Messages.getString("MainPop3_JFrame_Account_Information"));		//$NON-NLS-1$
		tb.setTitleColor(Color.black);
		TitledBorder tb2 = BorderFactory.createTitledBorder(
			Messages.getString("MainPop3_JFrame_Forward_Information_"));		//$NON-NLS-1$
		tb2.setTitleColor(Color.black);
		

		setTitle(OemMessages.getString("MainPop3_JFrame_POP3_Mail_Client_for_Diagnostic_Reporter"));	//$NON-NLS-1$
		// The frame does not close by itself; SymWindow sends the close request to
		// MainJFrame_windowClosing, which decides whether to exit.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setVisible(false);
		CenterPanel.setLayout(new BorderLayout(5, 5));
		MailBody_JPanel.setLayout(new BorderLayout());
		MailBody_JScrollPane.setOpaque(true);
		MailBody_JScrollPane.setPreferredSize(new Dimension(530, 272));
		MailBody_JPanel.add(MailBody_JScrollPane);
		MailBody_JTextArea.setEditable(false);
		MailBody_JScrollPane.getViewport().add(MailBody_JTextArea);
		MailLists_JLabel.setText(Messages.getString("MainPop3_JFrame_Mails_List_"));	//$NON-NLS-1$
		MailLists_JLabel.setForeground(Color.black);
		panelMailListLabel.add(MailLists_JLabel);
		From_JLabel.setText(Messages.getString("MainPop3_JFrame_From_"));	//$NON-NLS-1$
		To_JLabel.setText(Messages.getString("MainPop3_JFrame_To_"));	//$NON-NLS-1$
		Subject_JLabel.setText(Messages.getString("MainPop3_JFrame_Subject_"));	//$NON-NLS-1$
		Xsn_JLabel.setText(Messages.getString("MainPop3_JFrame_X-sn_"));	//$NON-NLS-1$
		Xway_JLabel.setText(Messages.getString("MainPop3_JFrame_X-way_"));	//$NON-NLS-1$
		From_JTextField.setEditable(false);
		To_JTextField.setEditable(false);
		Subject_JTextField.setEditable(false);
		Xsn_JTextField.setEditable(false);
		Xway_JTextField.setEditable(false);

		// Fill and weightx are overwritten before anything is added; only the WEST anchor, weighty
		// 0 and these insets carry into the label column.
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
	    paneConstraints.anchor = GridBagConstraints.WEST;
		paneConstraints.insets = new Insets(0, 5, 0, 5);
		paneConstraints.weightx = 50.0;
		paneConstraints.weighty = 0.0;
		panelMailFrom.setLayout(new GridBagLayout());
		
		// Column 0 of the header grid holds the five labels at their natural size; column 1 holds
		// the matching read-only fields, which stretch horizontally.
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,From_JLabel,paneConstraints,0,0,1,1);
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,To_JLabel,paneConstraints,0,1,1,1);
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,Xsn_JLabel,paneConstraints,0,2,1,1);
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,Xway_JLabel,paneConstraints,0,3,1,1);
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,Subject_JLabel,paneConstraints,0,4,1,1);

		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		paneConstraints.insets = new Insets(2, 5, 2, 1);
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,From_JTextField,paneConstraints,1,0,1,1);
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,To_JTextField,paneConstraints,1,1,1,1);
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,Xsn_JTextField,paneConstraints,1,2,1,1);
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,Xway_JTextField,paneConstraints,1,3,1,1);
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,Subject_JTextField,paneConstraints,1,4,1,1);

		// The body panel spans both columns of row 5 and is the only component in this grid with
		// weighty above zero, so it takes all extra height.
		paneConstraints.fill = GridBagConstraints.BOTH;
		paneConstraints.weighty = 50;
		myComponentUtil.addCompToGridBagLayout(panelMailFrom,MailBody_JPanel,paneConstraints,0,5,2,1);
		paneConstraints.weighty = 0.0;
		Decrypt_JButton.setText(Messages.getString("MainPop3_JFrame_Decrypt_File"));	//$NON-NLS-1$
		Account_JPanel.setLayout(new GridBagLayout());
		UserName_JLabel.setText(Messages.getString("MainPop3_JFrame_Username_"));	//$NON-NLS-1$
		UserName_JLabel.setForeground(Color.black);
		Password_JLabel.setText(Messages.getString("MainPop3_JFrame_Password"));	//$NON-NLS-1$
		Password_JLabel.setForeground(Color.black);
		POP3Server_JLabel.setText(Messages.getString("MainPop3_JFrame_POP3_Server_"));	//$NON-NLS-1$
		POP3Server_JLabel.setForeground(Color.black);
		SaveCopy_JCheckBox.setText(Messages.getString("MainPop3_JFrame_Save_a_Copy_in_server."));	//$NON-NLS-1$
		SaveCopy_JCheckBox.setSelected(true);
		// Fields are added first with horizontal fill, then labels without fill; the save-copy box
		// spans columns 2 and 3 beside the POP3 server field.
		myComponentUtil.addCompToGridBagLayout(Account_JPanel,UserName_JTextField,paneConstraints,1,0,1,1);
		myComponentUtil.addCompToGridBagLayout(Account_JPanel,Password_JTextField,paneConstraints,3,0,1,1);
		myComponentUtil.addCompToGridBagLayout(Account_JPanel,IP_JTextField,paneConstraints,1,1,1,1);
		myComponentUtil.addCompToGridBagLayout(Account_JPanel,SaveCopy_JCheckBox,paneConstraints,2,1,2,1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(Account_JPanel,UserName_JLabel,paneConstraints,0,0,1,1);
		myComponentUtil.addCompToGridBagLayout(Account_JPanel,Password_JLabel,paneConstraints,2,0,1,1);
		myComponentUtil.addCompToGridBagLayout(Account_JPanel,POP3Server_JLabel,paneConstraints,0,1,1,1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		Connect_JButton.setText(Messages.getString("MainPop3_JFrame_Connect"));	//$NON-NLS-1$
		Connect_JButton.setActionCommand("Connect");	//$NON-NLS-1$
		sp.setOpaque(true);
		sp.getViewport().add(Mails_List,"Center");
		sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// The small preferred width keeps the list column narrow, leaving the center to the header
		// panel.
		sp.setPreferredSize(new Dimension(63, 312));
		panelMailList.setLayout(new BorderLayout(5, 5));
		panelMailList.add(panelMailListLabel, BorderLayout.NORTH);
		panelMailList.add(sp,BorderLayout.CENTER);
		panelMailListFrom.setLayout(new BorderLayout(5,5));
		panelMailListFrom.add(panelMailList,BorderLayout.WEST);
		panelMailListFrom.add(panelMailFrom,BorderLayout.CENTER);
		Forward_JPanel.setLayout(new GridBagLayout());
		SMTPServer_JLabel.setText(Messages.getString("MainPop3_JFrame_SMTP_Server_"));	//$NON-NLS-1$
		SMTPServer_JLabel.setForeground(Color.black);
		SMTPNeedAuth_JCheckBox.setText(Messages.getString("MainPop3_JFrame_SMTP_Need_Auth"));	//$NON-NLS-1$
		SMTPUserName_JLabel.setText(Messages.getString("MainPop3_JFrame_Username_"));	//$NON-NLS-1$
		// SMTP credential widgets start disabled; SMTPNeedAuthJCheckBox_itemStateChanged enables
		// them together with the auth checkbox.
		SMTPUserName_JLabel.setEnabled(false);
		SMTPUserName_JLabel.setForeground(Color.black);
		SMTPUserName_JTextField.setEnabled(false);
		SMTPPassword_JLabel.setText(Messages.getString("MainPop3_JFrame_Password"));	//$NON-NLS-1$
		SMTPPassword_JLabel.setEnabled(false);
		SMTPPassword_JLabel.setForeground(Color.black);
		SMTPPassword_JTextField.setText("");	//$NON-NLS-1$
		SMTPPassword_JTextField.setEnabled(false);
		ToAddress_JLabel.setText(Messages.getString("MainPop3_JFrame_To_Address_"));	//$NON-NLS-1$
		ToAddress_JLabel.setForeground(Color.black);
		AuthAddress_JLabel.setText(Messages.getString("MainPop3_JFrame_Address_"));	//$NON-NLS-1$
		AuthAddress_JLabel.setEnabled(false);
		AuthAddress_JLabel.setForeground(Color.black);
		AuthAddress_JTextField.setEnabled(false);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,SMTPServer_JTextField,paneConstraints,1,0,1,1);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,MailAddress_JTextField,paneConstraints,3,0,1,1);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,SMTPNeedAuth_JCheckBox,paneConstraints,0,1,2,1);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,AuthAddress_JTextField,paneConstraints,1,2,3,1);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,SMTPUserName_JTextField,paneConstraints,1,3,1,1);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,SMTPPassword_JTextField,paneConstraints,3,3,1,1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,SMTPServer_JLabel,paneConstraints,0,0,1,1);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,ToAddress_JLabel,paneConstraints,2,0,1,1);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,AuthAddress_JLabel,paneConstraints,0,2,1,1);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,SMTPUserName_JLabel,paneConstraints,0,3,1,1);
		myComponentUtil.addCompToGridBagLayout(Forward_JPanel,SMTPPassword_JLabel,paneConstraints,2,3,1,1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		ForwardAll_JButton.setText(Messages.getString("MainPop3_JFrame_Forward_All"));	//$NON-NLS-1$
		ForwardSelected_JButton.setText(Messages.getString("MainPop3_JFrame_Forward_selected"));	//$NON-NLS-1$
		SaveAttachmentJButton.setText(Messages.getString("MainPop3_JFrame_Save_Attachment"));		//$NON-NLS-1$
		// Starts disabled; UpdateLabelThread can turn it off but never on.
		SaveAttachmentJButton.setEnabled(false);
		Close_JButton.setText(Messages.getString("Close"));	//$NON-NLS-1$
		Close_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Close")); //$NON-NLS-1$
		panelBtn.setLayout(new GridBagLayout());
		// BOTH fill with equal weighty lets the six buttons share the column's height evenly and
		// all take the width of the widest one.
		paneConstraints.fill = GridBagConstraints.BOTH;
		paneConstraints.weighty = 50.0;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(panelBtn,Connect_JButton,paneConstraints,0,0,1,1);
		myComponentUtil.addCompToGridBagLayout(panelBtn,Decrypt_JButton,paneConstraints,0,1,1,1);
		myComponentUtil.addCompToGridBagLayout(panelBtn,ForwardAll_JButton,paneConstraints,0,2,1,1);
		myComponentUtil.addCompToGridBagLayout(panelBtn,ForwardSelected_JButton,paneConstraints,0,3,1,1);
		myComponentUtil.addCompToGridBagLayout(panelBtn,SaveAttachmentJButton,paneConstraints,0,4,1,1);
		myComponentUtil.addCompToGridBagLayout(panelBtn,Close_JButton,paneConstraints,0,5,1,1);
		panelConentUp.setLayout(new GridBagLayout());
		paneConstraints.weighty = 0.0;
		paneConstraints.weightx = 50.0;
		myComponentUtil.addCompToGridBagLayout(panelConentUp,Account_JPanel,paneConstraints,0,0,1,1);
		myComponentUtil.addCompToGridBagLayout(panelConentUp,Forward_JPanel,paneConstraints,0,1,1,1);
		paneConstraints.weightx = 0;
		// The button column spans both rows, sitting to the right of the account and forward
		// panels together; weightx 0 leaves spare width to those panels.
		myComponentUtil.addCompToGridBagLayout(panelConentUp,panelBtn,paneConstraints,1,0,1,2);
		paneConstraints.weightx = 50.0;
		CenterPanel.add(panelConentUp,BorderLayout.NORTH);
		CenterPanel.add(panelMailListFrom, BorderLayout.CENTER);
		StatuBar_JPanel.setLayout(new BorderLayout());
		StatuBar_JPanel.add("Center", StatuBar_JLabel);
		panelTotal.setLayout(new BorderLayout(5, 5));
		panelTotal.setBorder(myComponentUtil.getEmptyBorder(2));
		panelTotal.add(CenterPanel,BorderLayout.CENTER);
		panelTotal.add(StatuBar_JPanel,BorderLayout.SOUTH);
		
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
		
		getContentPane().add(panelTotal);
		setResizable( true );
		// pack makes the frame displayable, which calls addNotify, so pop3.cfg is read and the
		// fields are filled here, before the listeners below are attached.
		pack();
		
		// The status bar starts with the daemon version formatted into the localized message.
		String statusStr = MessageFormat.format( Messages.getString("MainPop3_JFrame_Version_{0}"), //$NON-NLS-1$
												  new Object[]{cenv.getDaemonVersion()});
		StatuBar_JLabel.setBorder(bb); 
		StatuBar_JLabel.setText(statusStr);
		StatuBar_JLabel.setToolTipText(statusStr);
		
		Account_JPanel.setBorder(tb);
		Forward_JPanel.setBorder(tb2);

		// One SymAction instance serves all six buttons and routes each event by its source.
		SymAction aSymAction = new SymAction();
		Connect_JButton.addActionListener(aSymAction);
		SymWindow aSymWindow = new SymWindow( this );
		this.addWindowListener(aSymWindow);
		Decrypt_JButton.addActionListener(aSymAction);
		SymItem lSymItem = new SymItem();
		SMTPNeedAuth_JCheckBox.addItemListener(lSymItem);
		SaveCopy_JCheckBox.addItemListener(lSymItem);
		ForwardAll_JButton.addActionListener(aSymAction);
		ForwardSelected_JButton.addActionListener(aSymAction);
		SaveAttachmentJButton.addActionListener(aSymAction);
		Close_JButton.addActionListener(aSymAction);
		lSymListSelectionListener = new SymListSelectionListener();
		Mails_List.addListSelectionListener(lSymListSelectionListener);
		
		try {
			// Any failure while loading the icon is ignored, and the frame keeps its default icon.
			Image iconImg = getToolkit().getImage(cenv.getImageResource( OemMessages.getString("littleAboutGif") ));	//$NON-NLS-1$
			if ( null != iconImg )
			{
				setIconImage( iconImg);
			}
		} catch (Exception ex) {}
		// Only the height of the label's preferred size is fixed at 25 pixels; the width stays as
		// computed from the current text.
		Dimension d = StatuBar_JLabel.getPreferredSize();
		d.height = 25;
		StatuBar_JLabel.setPreferredSize(d);
		// The log opened here is closed in MainJFrame_windowClosing just before that method exits.
		cerrlog.openLogFile();
	}
	/**
	 * Compares the event source with each button field in turn; an event from any other source is
	 * ignored.
	 */
	class SymAction  implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == Connect_JButton)
				ConnectJButton_actionPerformed(event);
			else if (object == Decrypt_JButton)
				DecryptJButton_actionPerformed(event);
			else if (object == ForwardAll_JButton)
				ForwardAllJButton_actionPerformed(event);
			else if (object == ForwardSelected_JButton)
				ForwardSelectedJButton_actionPerformed(event);
			else if (object == SaveAttachmentJButton)
				SaveAttachmentJButton_actionPerformed(event);
			else if (object == Close_JButton)
				CloseJButton_actionPerformed(event);
		}
	}
	
	/**
	 * Static nested listener that holds the frame explicitly and forwards closing events from that
	 * frame only.
	 */
	static class SymWindow extends WindowAdapter {
		private final MainPop3_JFrame frame;

		SymWindow( MainPop3_JFrame frame ) {
			this.frame = frame;
		}

		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == frame)
				frame.MainJFrame_windowClosing(event);
		}
	}
	
	/**
	 * Blanks the header fields and body on the event thread and waits until that is done;
	 * interruption and exceptions thrown inside the runnable are swallowed, so the caller goes on
	 * either way.
	 */
	void ClearTextField()
	{
		try
		{
			EventQueue.invokeAndWait( new ClearTextFieldThread() );
		}
		catch( InterruptedException ie )
		{
		}
		catch( InvocationTargetException ite )
		{
		}
	}
	
	/**
	 * Runs the closing steps (saving pop3.cfg, offering to delete mail files) and then disposes
	 * and exits regardless of the answer, so Cancel in the delete dialog only skips the deletion
	 * here.
	 */
	void CloseJButton_actionPerformed(java.awt.event.ActionEvent event) {
		MainJFrame_windowClosing(null);
		this.dispose();
		System.exit(0);
	}
	
	/**
	 * The button has two roles, told apart by its action command: "Connect" starts a download,
	 * "Stop" ends whichever workers are alive. Every worker start in this class switches the
	 * command to "Stop".
	 */
	void ConnectJButton_actionPerformed(java.awt.event.ActionEvent event) {
		if (Connect_JButton.getActionCommand().equalsIgnoreCase("Stop")) //$NON-NLS-1$
		{
			// Need to close working Thread
			if (CollectThread != null&&CollectThread.isAlive()) {
				// Each running worker is first asked to end through KillIt. It is then waited for,
				// a second at a time, for up to 10 seconds before being stopped forcibly.
				CollectThreadTarget.KillIt();
				for (int i = 0; i < 10; i++) {
					try {
						CollectThread.join(1000);
					}
					catch (InterruptedException ex) {}
					if (!CollectThread.isAlive()) break;
				}
				if (CollectThread.isAlive()) {
					CollectThread.stop();
				}
				setStatusBarText(Messages.getString("MainPop3_JFrame_Collect_mail_canceled_by_user.")); //$NON-NLS-1$
			}
			// The decrypt worker and then the send worker are ended the same way as the collector,
			// each only if it is still running.
			if (DecryptThread != null&&DecryptThread.isAlive()) {
				DecryptThreadTarget.KillIt();
				for (int i = 0; i < 10; i++) {
					try {
						DecryptThread.join(1000);
					}
					catch (InterruptedException ex) {}
					if (!DecryptThread.isAlive()) break;
				}
				if (DecryptThread.isAlive()) {
					DecryptThread.stop();
				}
				setStatusBarText(Messages.getString("MainPop3_JFrame_Decrypt_mail_canceled_by_user.")); //$NON-NLS-1$
			}
			if (SendMailThread != null&&SendMailThread.isAlive()) {
				SendMailThreadTarget.KillIt();
				for (int i = 0; i < 10; i++) {
					try {
						SendMailThread.join(1000);
					}
					catch (InterruptedException ex) {}
					if (!SendMailThread.isAlive()) break;
				}
				if (SendMailThread.isAlive()) {
					SendMailThread.stop();
				}
				setStatusBarText(Messages.getString("MainPop3_JFrame_Forward_mail_canceled_by_user.")); //$NON-NLS-1$
			}
			// Only the collect thread reference is cleared; the decrypt and send references stay
			// until the next start replaces them.
			Collecting = false;
			CollectThread = null;
			Connect_JButton.setText(Messages.getString("MainPop3_JFrame_Connect")); //$NON-NLS-1$
			Connect_JButton.setActionCommand("Connect"); //$NON-NLS-1$
			// Status updates are queued in call order, so this general cancel message replaces any
			// worker-specific message set just above.
			setStatusBarText(Messages.getString("MainPop3_JFrame_Canceled_by_User.")); //$NON-NLS-1$
			// Re-enables the same controls that UpdateLabels(true) would enable; Save Attachment
			// is left as it is.
			Mails_List.setEnabled(true);
			Decrypt_JButton.setEnabled(true);
			ForwardAll_JButton.setEnabled(true);
			ForwardSelected_JButton.setEnabled(true);
		}
		else {
			// Each check shows its own error dialog, so a failed check just returns here.
			if (!checkConnectInfo()) return;
			// Offer to delete previously downloaded mail files
			RemoveOldFiles();
			Connect_JButton.setText(Messages.getString("MainPop3_JFrame_Stop")); //$NON-NLS-1$
			Connect_JButton.setActionCommand("Stop"); //$NON-NLS-1$
			// Clears the same fields as ClearTextField, but directly, because action handlers
			// already run on the event thread.
			emptyUI();
			CollectThreadTarget = new ccollectMailThread(this);
			// Workers join the thread group supplied by cenv and get a descriptive thread name.
			CollectThread = new Thread(cenv.getThreadGroup(),CollectThreadTarget,
									    "Download Mail"); //$NON-NLS-1$
			CollectThread.start();
		}
	}
	
	/**
	 * Lets the user pick a mail file, with the name defaulting to the first downloaded one
	 * (FilePrefex followed by 1), and decrypts it on a worker. A cancelled dialog or a missing
	 * file returns before the button is switched to Stop.
	 */
	void DecryptJButton_actionPerformed(java.awt.event.ActionEvent event) {
		String MailBody = ""; //$NON-NLS-1$
		String MailAddr = ""; //$NON-NLS-1$
		
		FileDialog rFD =
					new FileDialog(
						this,
						Messages.getString("MainPop3_JFrame_Please_Select_Mail_File"), //$NON-NLS-1$
						FileDialog.LOAD);
		rFD.setFile( FilePrefex + "1" ); //$NON-NLS-1$
		// FileDialog is modal, so getFile and getDirectory are read only after the user has closed
		// it.
		rFD.show();
		String sFile = rFD.getFile();
		String sDir = rFD.getDirectory();
		if (sFile == null) return;
		String sFileName = sDir + sFile;
		cdebug.println( sFileName );
		File tf = new File(sFileName);
		if (tf.exists() == false) return;
		
		Connect_JButton.setText(Messages.getString("MainPop3_JFrame_Stop")); //$NON-NLS-1$
		Connect_JButton.setActionCommand("Stop"); //$NON-NLS-1$
		
		// Remembering the path lets Forward selected and Save Attachment act on the mail just
		// decrypted.
		CurrentFileName = sFileName;
		DecryptThreadTarget = new cdecryptMailThread(this, sFileName);
		DecryptThread = new Thread(cenv.getThreadGroup(), DecryptThreadTarget,
					"Decrypt Mail: " + sFileName); //$NON-NLS-1$
		DecryptThread.start();
	}
	
	/**
	 * Passes an empty file name to the send worker, whereas Forward selected passes
	 * CurrentFileName; no local file is checked here.
	 */
	void ForwardAllJButton_actionPerformed(java.awt.event.ActionEvent event) {
		if (!checkForwardInfo()) return;
		Connect_JButton.setText(Messages.getString("MainPop3_JFrame_Stop")); //$NON-NLS-1$
		Connect_JButton.setActionCommand("Stop"); //$NON-NLS-1$
		SendMailThreadTarget = new csendMailThread(this, ""); //$NON-NLS-1$
		SendMailThread = new Thread(cenv.getThreadGroup(), SendMailThreadTarget,
										   "Send mail " + CurrentFileName ); //$NON-NLS-1$
		SendMailThread.start();
	}
	
	void ForwardSelectedJButton_actionPerformed(java.awt.event.ActionEvent event) {
		if (!checkForwardInfo()) return;
		// CurrentFileName starts as an empty string, and new File("") does not exist, so before
		// any decrypt the exists check below stops the forward.
		if (CurrentFileName == null) return;
		File tf = new File(CurrentFileName);
		if (tf.exists() == false)
			return;
		Connect_JButton.setText(Messages.getString("MainPop3_JFrame_Stop")); //$NON-NLS-1$
		Connect_JButton.setActionCommand("Stop"); //$NON-NLS-1$
		SendMailThreadTarget = new csendMailThread(this, CurrentFileName);
		SendMailThread = new Thread(cenv.getThreadGroup(), SendMailThreadTarget,
										   "Send mail " + CurrentFileName ); //$NON-NLS-1$
		SendMailThread.start();
	}
	
	/**
	 * Decrypts the file for the selected list entry; for example, entry 3 with FilePrefex "mail"
	 * gives CurrentFileName "mail3", and the worker is named after it.
	 */
	void MailsList_ItemStateChanged(javax.swing.event.ListSelectionEvent event) {
		// Selections made while mail is being collected are ignored.
		if (Collecting) return;
		
		Object o = Mails_List.getSelectedValue();
		
		// A cleared selection gives null, which fails instanceof just like any non-Integer entry,
		// so nothing happens.
		if ( false == ( o instanceof Integer ) )
			return;
				
		int idx = ((Integer)o).intValue();
		// Reselecting the index already decrypted starts no new worker.
		if (OldIndex == idx) {
			return;
		}
		Connect_JButton.setText(Messages.getString("MainPop3_JFrame_Stop")); //$NON-NLS-1$
		Connect_JButton.setActionCommand("Stop"); //$NON-NLS-1$
		OldIndex = idx;
		CurrentFileName = FilePrefex + idx;
		DecryptThreadTarget = new cdecryptMailThread( this, CurrentFileName );
		DecryptThread = new Thread(cenv.getThreadGroup(),
								   DecryptThreadTarget,
								   Messages.getString("MainPop3_JFrame_Decrypt_Mail__") + CurrentFileName); //$NON-NLS-1$
		DecryptThread.start();
	}
	
	/**
	 * Saves the settings to pop3.cfg in the working directory, then closes the log and exits
	 * unless the delete dialog is cancelled. Lines are written in the order addNotify reads them:
	 * user name, encrypted password, POP3 server, SMTP server, To address, SMTP user, encrypted
	 * SMTP password, TRUE or FALSE, auth address.
	 */
	void MainJFrame_windowClosing(java.awt.event.WindowEvent event) {
		String cfgText = UserName_JTextField.getText() + '\n'
				+ dotalert_define.CryptPWDStr(new String(this.Password_JTextField.getPassword())) + '\n'
				+ IP_JTextField.getText() + '\n'
				+ SMTPServer_JTextField.getText() + '\n'
				+ MailAddress_JTextField.getText() + '\n'
				+ SMTPUserName_JTextField.getText() + '\n'
				+ dotalert_define.CryptPWDStr(new String(this.SMTPPassword_JTextField.getPassword())) + '\n';
		// Both branches write the auth address; only the flag line differs.
		if (this.SMTPNeedAuth_JCheckBox.isSelected()) {
			cfgText += "TRUE\n"; //$NON-NLS-1$
			cfgText += AuthAddress_JTextField.getText() + '\n';
		}
		else {
			cfgText += "FALSE\n"; //$NON-NLS-1$
			cfgText += AuthAddress_JTextField.getText() + '\n';
		}
		// A write failure is ignored, so closing carries on without saved settings.
		try {
			FileWriter tFW = new FileWriter("pop3.cfg");			//$NON-NLS-1$
			tFW.write(cfgText);
			tFW.close();
		}
		catch (IOException eee) {}
		
		// With isExit true the dialog offers Cancel; a false result returns without exiting, and
		// the window stays open because it ignores close requests on its own.
		if (RemoveOldFiles( true ))
		{
			cerrlog.close();
			this.dispose();
			System.exit(0);
		}
	}
	
	
	private boolean RemoveOldFiles(){
		return RemoveOldFiles( false );
	}
	
	/**
	 * Asks whether to delete the local mail files and deletes them on Yes. It returns false only
	 * on Cancel, which is offered only when isExit is true; with CountOfMail 0 or less, or an
	 * empty prefix, it asks nothing and returns true.
	 */
	private boolean RemoveOldFiles(boolean isExit) {
		if (FilePrefex.equals("")||CountOfMail <= 0) return true; //$NON-NLS-1$
		int optionValue = JOptionPane.YES_NO_OPTION;
		if ( isExit )
		{
			optionValue = JOptionPane.YES_NO_CANCEL_OPTION;
		}
		int answer=JOptionPane.showConfirmDialog(this,                    
										Messages.getString("MainPop3_JFrame_Current_dir_have_some_mail_files,_delete_it_"), 	//$NON-NLS-1$
										Messages.getString("MainPop3_JFrame_Delete_Mail_Files_"), 	 //$NON-NLS-1$
										optionValue, JOptionPane.QUESTION_MESSAGE,
										null);
		// OK_OPTION and YES_OPTION share the value 0, so this matches Yes; No or closing the
		// dialog keeps the files and still returns true.
		if ( answer == JOptionPane.OK_OPTION)
		{
		
			// Indexes run from 1 to CountOfMail; a count of 3 removes prefix1, prefix2 and prefix3
			// and skips any that are already gone.
			for ( int i=1; i < CountOfMail + 1; i++)
			{
				File tF = new File(FilePrefex + i);
				if (tF.exists())
					tF.delete();
			}
		
		
			// Reset so later calls ask nothing until new mail is counted.
			CountOfMail =0;
		} 
		else if ( answer == JOptionPane.CANCEL_OPTION)
			return false;
		return true;
	}
	
	/**
	 * Every SMTP credential label and field follows the auth checkbox; the event is never read,
	 * which lets addNotify pass null.
	 */
	void SMTPNeedAuthJCheckBox_itemStateChanged(java.awt.event.ItemEvent event) {
		SMTPUserName_JLabel.setEnabled(SMTPNeedAuth_JCheckBox.isSelected());
		SMTPUserName_JTextField.setEnabled(SMTPNeedAuth_JCheckBox.isSelected());
		SMTPPassword_JLabel.setEnabled(SMTPNeedAuth_JCheckBox.isSelected());
		SMTPPassword_JTextField.setEnabled(SMTPNeedAuth_JCheckBox.isSelected());
		AuthAddress_JLabel.setEnabled(SMTPNeedAuth_JCheckBox.isSelected());
		AuthAddress_JTextField.setEnabled(SMTPNeedAuth_JCheckBox.isSelected());
	}
	
	/**
	 * Writes the first attachment found in CurrentFileName to a file the user picks, decoding it
	 * on the way. The mail controls are disabled during the work and re-enabled on cancel, on
	 * refusing to overwrite, and after the work whether or not an IOException occurred.
	 */
	void SaveAttachmentJButton_actionPerformed(java.awt.event.ActionEvent event) {
		Mails_List.setEnabled(false);
		Connect_JButton.setEnabled(false);
		Decrypt_JButton.setEnabled(false);
		ForwardAll_JButton.setEnabled(false);
		ForwardSelected_JButton.setEnabled(false);
		SaveAttachmentJButton.setEnabled(false);
		boolean isAttach = false;
		boolean doEncrypt = false;
		String Encipherkey = ""; //$NON-NLS-1$
		String LineStr = ""; //$NON-NLS-1$
		String LineLeft = ""; //$NON-NLS-1$
		int tOfLine = 0;
		boolean isContent = false;
		FileDialog rFD =
					new FileDialog(
						this,
						Messages.getString("MainPop3_JFrame_Save_Attachment_into_file."), //$NON-NLS-1$
						FileDialog.SAVE);
		rFD.setFile("Attachment.txt");		//$NON-NLS-1$
		rFD.show();
		String sFile = rFD.getFile();
		String sDir = rFD.getDirectory();
		if (sFile == null) {
			Mails_List.setEnabled(true);
			Connect_JButton.setEnabled(true);
			Decrypt_JButton.setEnabled(true);
			ForwardAll_JButton.setEnabled(true);
			ForwardSelected_JButton.setEnabled(true);
			SaveAttachmentJButton.setEnabled(true);
			return;
		}
		String attachmentFile = sDir + sFile;
		File f = new File(attachmentFile);
		// Only an OK/Yes answer deletes the existing file; No and Cancel both abandon the save.
		if (f.exists()) {
			int answer = JOptionPane.showConfirmDialog(this,
															MessageFormat.format( Messages.getString("MainPop3_JFrame_File_{0}_Exist,_Over_write_it_"),  //$NON-NLS-1$
																				  new Object[]{attachmentFile}),
															Messages.getString("MainPop3_JFrame_Confirme"), JOptionPane.YES_NO_CANCEL_OPTION );  //$NON-NLS-1$
			if ( answer == JOptionPane.OK_OPTION)
				f.delete();
			else {
				Mails_List.setEnabled(true);
				Connect_JButton.setEnabled(true);
				Decrypt_JButton.setEnabled(true);
				ForwardAll_JButton.setEnabled(true);
				ForwardSelected_JButton.setEnabled(true);
				SaveAttachmentJButton.setEnabled(true);
				return;
			}
		}
		parseMail parser = new parseMail();
		try {
			// Opened in append mode, but any existing file was deleted above, so the output starts
			// empty.
			FileOutputStream Output =
							new FileOutputStream(
								attachmentFile,
								true);
			BufferedReader mailReader =
						new BufferedReader(
							new FileReader(CurrentFileName));
		
			// The first pass looks for the multipart header line and hands it to getBoundary.
			// Lines ending in ';' continue on the next line and are joined without a separator.
			while (mailReader.ready()) {
					String LineText = mailReader.readLine();
					if (LineText == null) continue;
					int tOfLineHead = parser.TypeOfLineHeader(LineText);
					if (tOfLineHead != parseMail.MULTIPART) continue;
					while (LineText.endsWith(";")) { //$NON-NLS-1$
						LineText += mailReader.readLine();
					}
					parser.getBoundary(LineText);
					break;
					}

			// Each part starts at a line beginning with the boundary. Its header lines run up to
			// the first blank line. An attachment header marks an attachment, and a base64 or other
			// transfer encoding switches isContent on or off.
			while (mailReader.ready()) {
					LineStr = mailReader.readLine();
					if (LineStr.startsWith(parser.BoundaryStr)) {
					while (LineStr.trim().equals("") == false) //$NON-NLS-1$
					{
						LineStr = mailReader.readLine();
						tOfLine = parser.TypeOfLineHeader(LineStr);
						if (tOfLine == parseMail.ATTACHMENT) isAttach = true;
						if (tOfLine == parseMail.BASE64) isContent = true;
						else if (tOfLine == parseMail.OTHER_ENCODING) isContent = false;
					}
					// Stops after the first part whose headers mark an attachment; the reader then
					// sits on that part's first body line, and isContent reflects that part's last
					// encoding header.
					if (isAttach) break;
					}
					}
					cdebug.println( "Xway_JTextField = \"" + Xway_JTextField.getText() + "\"" ); //$NON-NLS-1$ //$NON-NLS-2$
					// The X-way value shown for the current mail picks the decoding: "1" uses the
					// X-sn text as the key, "2" first passes it through DecryptPWDStr, and any
					// other value leaves base64 or plain copy as chosen by isContent.
					String tXway = Xway_JTextField.getText().trim();

					if (tXway.equals("1")) { //$NON-NLS-1$
					doEncrypt = true;
					Encipherkey = Xsn_JTextField.getText().trim();
					}
					if (tXway.equals("2")) { //$NON-NLS-1$
					doEncrypt = true;
					Encipherkey = dotalert_define.DecryptPWDStr(Xsn_JTextField.getText().trim());
					}
					while (mailReader.ready()) {
						LineStr = mailReader.readLine();
						tOfLine = parser.TypeOfLine(LineStr);
						// A boundary line ends the attachment body.
						if (tOfLine == parseMail.BOUNDARY_LINE)
						{
							break;
						}
						// Encrypted text is decoded in whole blocks of BLOCK_CHARS characters
						// after trimmed lines are joined; any remainder waits in LineLeft. If
						// BLOCK_CHARS were 8 with 6-character lines, the first line leaves 6
						// waiting, the second makes 12, one block is decoded and 4 carry over.
						if (doEncrypt) {
							byte outBuf[];
							LineStr = LineStr.trim();
							LineLeft += LineStr;
							while (LineLeft.length() >= cencryptmail.BLOCK_CHARS) {
								outBuf = cencryptmail.dencryptAndMime(LineLeft.substring(0, cencryptmail.BLOCK_CHARS).getBytes(), Encipherkey.getBytes());
								LineLeft = LineLeft.substring(cencryptmail.BLOCK_CHARS);
								if (outBuf != null)
									Output.write(outBuf);
							}
						}
						else if (isContent) {
								// Decodes one line per Base64.decode call, since the chunk cut
								// from LineLeft has this line's trimmed length: a 76-character
								// line with nothing pending is decoded whole and leaves LineLeft
								// empty, while a line shorter than 4 characters is only held in
								// LineLeft.
								int tLen = 0;
								// BASE64 4 or 3  8 or 6 12 or 9 16 or 12
								byte[] Buf1 = {};
								byte[] Buf2 = {};
								LineStr = LineStr.trim();
								tLen = LineStr.length();
								LineLeft += LineStr;
								while (LineLeft.length() >= 4) {
									Buf1 = LineLeft.substring(0, tLen).getBytes();
									LineLeft = LineLeft.substring(tLen);
									Buf2 = Base64.decode(Buf1);
									Output.write(Buf2);
								}
						}
						else {
								// Lines of a part with another transfer encoding are copied as
								// text, each ending with the platform line separator.
								Output.write((LineStr + cenv.lineSeparator).getBytes());
						     }
					}
		
					if (doEncrypt)
						if ((LineLeft.length() > 0) && ((LineLeft.length() % cencryptmail.BLOCK_CHARS) == 0)) {
							byte outBuf2[] =
								cencryptmail.dencryptAndMime(
									LineLeft.getBytes(),
									Encipherkey.getBytes());
							if (outBuf2 != null)
								Output.write(outBuf2);
						}
					Output.flush();
					Output.close();
					mailReader.close();
		}
		catch (IOException eee) {
			// The error is queued for the status bar; the controls are re-enabled below either
			// way.
			setStatusBarText(MessageFormat.format(Messages.getString("MainPop3_JFrame_Save_attachment_failed__{0}"), new Object[]{eee.getMessage()})); //$NON-NLS-1$
		}
		Mails_List.setEnabled(true);
		Connect_JButton.setEnabled(true);
		Decrypt_JButton.setEnabled(true);
		ForwardAll_JButton.setEnabled(true);
		ForwardSelected_JButton.setEnabled(true);
		SaveAttachmentJButton.setEnabled(true);
	}
	
	/**
	 * Warns only when the box is cleared; checking it again shows nothing.
	 */
	void SaveCopyJCheckBox_itemStateChanged(java.awt.event.ItemEvent event) {
	
		if (event.getStateChange() == ItemEvent.DESELECTED) {
			// Shown once the click is over: a dialog taking the focus while the box is still
			// pressed would make the box toggle back to checked.
			EventQueue.invokeLater(new Runnable() { public void run() {
			JOptionPane.showMessageDialog(MainPop3_JFrame.this,
										  Messages.getString("MainPop3_JFrame_if_you_uncheck_this_option_all_your_e-mail_will_be_deleted_from_your_mail_server."), //$NON-NLS-1$
										  Messages.getString("MainPop3_JFrame_Warning"),  //$NON-NLS-1$
										  JOptionPane.WARNING_MESSAGE);
			} });
		}
	}
	
	/**
	 * Round-trips a fixed sample report through encryptAndMime and dencryptAndMime with one key
	 * and prints the key, source, encrypted text and result to standard output for comparison.
	 */
	void TestEncyptAndDecrypt() {
		// Test Method
		String sourceString = "SANscape Agent event report:" + cenv.lineSeparator //$NON-NLS-1$
				+ "    Date:       04/06/2001" + cenv.lineSeparator //$NON-NLS-1$
				+ "    Time:       13:41:57" + cenv.lineSeparator //$NON-NLS-1$
				+ "    Server:     203.0.113.88 88" + cenv.lineSeparator //$NON-NLS-1$
				+ "    Severity:   Critical" + cenv.lineSeparator //$NON-NLS-1$
				+ "    Error code: 010c2101" + cenv.lineSeparator //$NON-NLS-1$
				+ "    Message:    The SANpath device failure detected (SPD 1 Path 1)." + cenv.lineSeparator; //$NON-NLS-1$
		String enCipherkey = "RSC230001"; //$NON-NLS-1$
		String enString = cencryptmail.encryptAndMime( sourceString, enCipherkey.toCharArray() );
		byte[] rsData = cencryptmail.dencryptAndMime(enString.getBytes(), enCipherkey.getBytes());
		String DestString = new String(rsData);
		System.out.println("Key is :\"" + enCipherkey + "\""); //$NON-NLS-1$
		System.out.println("Source String is:\"" + sourceString + "\" length=" + sourceString.length()); //$NON-NLS-1$ //$NON-NLS-2$
		System.out.println("ES is:\"" + enString + "\" + length=" + enString.length()); //$NON-NLS-1$ //$NON-NLS-2$
		System.out.println("Dest String is:\"" + DestString + "\""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Enables or disables the mail list and the decrypt and forward buttons on the event thread
	 * and waits for the change; exceptions from the wait are swallowed.
	 */
	void UpdateLabels(boolean enabled) {
		try
		{
			EventQueue.invokeAndWait( new UpdateLabelThread( enabled ) );
		}
		catch( InterruptedException ie )
		{
		}
		catch( InvocationTargetException ite )
		{
		}
	}
	
	/**
	 * Fills the account and forward fields from up to nine lines of pop3.cfg before the native
	 * frame is created, then on the first call grows the frame by its insets and any menu bar
	 * height. A missing file leaves every slot null, and setText with null simply clears a field.
	 */
	public void addNotify()
	{
		String[] pop3cfgData = new String[9];
		try {
			LineNumberReader infile =
							new LineNumberReader(
								new FileReader("pop3.cfg")); //$NON-NLS-1$
			// Reading stops at end of file, so a short file leaves the remaining slots null; lines
			// after the ninth are ignored.
			for (int i = 0; i < 9; i++) {
				String cfgLine = infile.readLine();
				if (cfgLine == null) break;
				pop3cfgData[i] = cfgLine.trim();
			}
			infile.close();
		}
		catch (IOException ee) {}
		
		// Defaulted because equalsIgnoreCase is called on it below, which would throw on a file
		// shorter than eight lines. The other slots may stay null, which setText accepts.
		if (pop3cfgData[7] == null)
			{ pop3cfgData[7] = "FALSE"; }	//$NON-NLS-1$
		// for UI
		UserName_JTextField.setText(pop3cfgData[0]);
	
		// Passwords are stored encrypted and decrypted with DecryptPWDStr; an absent or empty line
		// leaves the field unchanged.
		if (pop3cfgData[1] != null)
			if (!pop3cfgData[1].equals("")) { //$NON-NLS-1$
				Password_JTextField.setText(dotalert_define.DecryptPWDStr(pop3cfgData[1]));
				}
	
		IP_JTextField.setText(pop3cfgData[2]);
		SMTPServer_JTextField.setText(pop3cfgData[3]);
		MailAddress_JTextField.setText(pop3cfgData[4]);
		SMTPUserName_JTextField.setText(pop3cfgData[5]);
		if (pop3cfgData[6] != null)
			if (!pop3cfgData[6].equals("")) { //$NON-NLS-1$
				SMTPPassword_JTextField.setText(dotalert_define.DecryptPWDStr(pop3cfgData[6]));
			}
	
		// Only TRUE, in any letter case, checks the box; any other text leaves it clear.
		SMTPNeedAuth_JCheckBox.setSelected(pop3cfgData[7].equalsIgnoreCase("TRUE")); //$NON-NLS-1$
		
		AuthAddress_JTextField.setText(pop3cfgData[8]);
		
		// Called directly because the first call of addNotify comes from pack in the constructor,
		// before SymItem is attached, so setSelected above triggers no listener.
		SMTPNeedAuthJCheckBox_itemStateChanged(null);
		
		// The size is read before the native peer exists; after super.addNotify the insets are
		// known and are added to it. A 600x400 size with insets of 30 on top and 8 elsewhere and
		// no menu bar becomes 616x438.
		Dimension	size = getSize();

		super.addNotify();

		// Later addNotify calls skip the adjustment, so the frame does not keep growing.
		if ( frameSizeAdjusted )
			return;
		frameSizeAdjusted = true;
		Insets 		insets = getInsets();

		JComponent 		menu = getRootPane().getJMenuBar();
		int 			menuHeight = 0;
		if ( null != menu )
			menuHeight = menu.getPreferredSize().height;

		setSize( insets.left + insets.right + size.width,
						 insets.top + insets.bottom + size.height + menuHeight);
	}

	/**
	 * Requires a user name and a POP3 server, with whitespace-only text counting as empty; the
	 * password may be empty. Shows an error for the first missing value and returns false.
	 */
	private boolean checkConnectInfo() {
		if (UserName_JTextField.getText().trim().equals("")) { //$NON-NLS-1$
			JOptionPane.showMessageDialog(this,
							      Messages.getString("MainPop3_JFrame_Please_Fill_Username_Info"), //$NON-NLS-1$
							      Messages.getString("Error"),  //$NON-NLS-1$
							      JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if (IP_JTextField.getText().trim().equals("")) { //$NON-NLS-1$
			JOptionPane.showMessageDialog(this,
							      Messages.getString("MainPop3_JFrame_Please_Fill_POP3_Server_Address"), //$NON-NLS-1$
							      Messages.getString("Error"),  //$NON-NLS-1$
							      JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	/**
	 * The SMTP server and To address are always required; the SMTP user name, password and auth
	 * address are required only when auth is checked. Whitespace-only text counts as empty, and
	 * the first missing value is reported.
	 */
	private boolean checkForwardInfo() {
		if (SMTPServer_JTextField.getText().trim().equals("")) { //$NON-NLS-1$
			JOptionPane.showMessageDialog(this,
								  Messages.getString("MainPop3_JFrame_Please_Fill_SMTP_Server_Info"), //$NON-NLS-1$
								  Messages.getString("Error"),  //$NON-NLS-1$
								  JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if (MailAddress_JTextField.getText().trim().equals("")) { //$NON-NLS-1$
			JOptionPane.showMessageDialog(this,
								  Messages.getString("MainPop3_JFrame_Please_Fill_To_Address"), //$NON-NLS-1$
								  Messages.getString("Error"), //$NON-NLS-1$ 
								  JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if (SMTPNeedAuth_JCheckBox.isSelected()) {
			if (SMTPUserName_JTextField.getText().trim().equals("")) { //$NON-NLS-1$
				JOptionPane.showMessageDialog(this,
								  Messages.getString("MainPop3_JFrame_Please_Fill_UserName_of_SMTP_Auth_information."), //$NON-NLS-1$
								  Messages.getString("Error"),  //$NON-NLS-1$
								  JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (new String(SMTPPassword_JTextField.getPassword()).trim().equals("")) { //$NON-NLS-1$
				JOptionPane.showMessageDialog(this,
								  Messages.getString("MainPop3_JFrame_Please_Fill_Password_of_SMTP_Auth_information."), //$NON-NLS-1$
								  Messages.getString("Error"),  //$NON-NLS-1$
								  JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (AuthAddress_JTextField.getText().trim().equals("")) { //$NON-NLS-1$
				JOptionPane.showMessageDialog(this,
								  Messages.getString("MainPop3_JFrame_Please_Fill_Address_of_SMTP_Auth_information."), //$NON-NLS-1$
								  Messages.getString("Error"),  //$NON-NLS-1$
								  JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Clears the header fields and body before a new download starts.
	 */
	private void emptyUI() {
		MailBody_JTextArea.setText(""); //$NON-NLS-1$
		From_JTextField.setText(""); //$NON-NLS-1$
		To_JTextField.setText(""); //$NON-NLS-1$
		Xsn_JTextField.setText(""); //$NON-NLS-1$
		Xway_JTextField.setText(""); //$NON-NLS-1$
		Subject_JTextField.setText(""); //$NON-NLS-1$
	}
	
	/**
	 * Parses the text after the first colon as a port: "host:110" gives 110, while a missing
	 * colon, "host:" or "host: 110" (parseInt rejects the space) gives -1.
	 */
	public int getPort(String st) {
		int b = st.indexOf(':');
		if (b == -1) return -1;
		String port = st.substring(b + 1);
		try {
			return Integer.parseInt(port);
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}
	
	/**
	 * Returns the text before the first colon, or the whole trimmed text when there is no colon;
	 * "host:110" gives "host", and text before a colon is not trimmed.
	 */
	public String getServer(String st) {
		int b = st.indexOf(':');
		if (b == -1) return st.trim();
		return st.substring(0, b);
	}
	
	/**
	 * Queues the change on the event thread and returns at once, so workers can call it; queued
	 * texts are applied in call order.
	 */
	void setStatusBarText(String newstr) {
		EventQueue.invokeLater( new UpdateStatuBarThread(newstr) );
		
	}
	
	/**
	 * Whenever the frame is shown it moves to screen position (50, 50), replacing any earlier
	 * placement.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			setLocation(50, 50);
		}
		super.setVisible(visible);
	}
	
	/**
	 * Routes item events from the two checkboxes to their handlers; events from any other source
	 * do nothing.
	 */
	class SymItem  implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent event) {
			Object object = event.getSource();
			if (object == SMTPNeedAuth_JCheckBox)
				SMTPNeedAuthJCheckBox_itemStateChanged(event);
			if (object == SaveCopy_JCheckBox)
				SaveCopyJCheckBox_itemStateChanged(event);
		}
	}
	
	class SymListSelectionListener implements javax.swing.event.ListSelectionListener {

		public void valueChanged(javax.swing.event.ListSelectionEvent event) {

			// Intermediate events of a selection still being changed are skipped, so a decrypt
			// starts once per settled selection.
			if (event.getValueIsAdjusting())
				return;
			Object object = event.getSource();

			if (object == Mails_List)
				MailsList_ItemStateChanged(event);
		}
	}
	/**
	 * Run on the event thread by UpdateLabels. Save Attachment can only be disabled here: true
	 * re-enables the other four controls and leaves it as it is.
	 */
	class UpdateLabelThread implements java.lang.Runnable
	{
		private boolean enabled;
		
		public UpdateLabelThread( boolean enabled )
		{
			this.enabled = enabled;
		}
		public void run()
		{
			MainPop3_JFrame.this.Mails_List.setEnabled(enabled);
			MainPop3_JFrame.this.Decrypt_JButton.setEnabled(enabled);
			MainPop3_JFrame.this.ForwardAll_JButton.setEnabled(enabled);
			MainPop3_JFrame.this.ForwardSelected_JButton.setEnabled(enabled);
			if (enabled == false)
				MainPop3_JFrame.this.SaveAttachmentJButton.setEnabled(enabled);
		}
	}
	
	/**
	 * Run on the event thread by ClearTextField; select(0,0) puts the caret back at the start of
	 * the cleared body.
	 */
	class ClearTextFieldThread implements java.lang.Runnable
	{
		public void run()
		{
			MainPop3_JFrame.this.Subject_JTextField.setText("");  //$NON-NLS-1$
			MainPop3_JFrame.this.Xsn_JTextField.setText("");  //$NON-NLS-1$
			MainPop3_JFrame.this.Xway_JTextField.setText("");  //$NON-NLS-1$
			MainPop3_JFrame.this.From_JTextField.setText("");  //$NON-NLS-1$
			MainPop3_JFrame.this.To_JTextField.setText("");  //$NON-NLS-1$
			MainPop3_JFrame.this.MailBody_JTextArea.setText("");  //$NON-NLS-1$
			MainPop3_JFrame.this.MailBody_JTextArea.select(0,0);
		}
	}
	/**
	 * Carries one message to the event thread; setStatusBarText creates a new instance for each
	 * call.
	 */
	class UpdateStatuBarThread implements java.lang.Runnable
	{
		private String text;
		
		public UpdateStatuBarThread( String text )
		{
			this.text = text;
		}
		
		public void run()
		{
			MainPop3_JFrame.this.StatuBar_JLabel.setText(text);
		}
	}
}
