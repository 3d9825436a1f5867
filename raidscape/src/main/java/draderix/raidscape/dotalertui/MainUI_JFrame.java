/*
 * Swing frame that connects to one daemon chosen from a server list, loads its alert configuration
 * into three tabs (system, customer, contact and SMTP fields; trap rules in a table; agents in a
 * list), lets the user edit it, and writes it back. The daemon-list read, the connect and the save
 * each run through progress_Action and progress_dlg, which call back into doTimeConsumingAct with
 * action 1, 2 or 3. SaveUIInfoToDotAlert copies edits from the widgets into the shared dotalert
 * instance before the daemon writes its files. The modifySomeThing and UserCanSeeUI flags control
 * the Save button and the unsaved-changes prompt. editMode and isAdd lock the agent tab during an
 * add or edit until Apply or Discard is pressed.
 */
package draderix.raidscape.dotalertui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

import draderix.raidscape.main.HELP_JDialog;
import draderix.raidscape.main.dotalert;
import draderix.raidscape.main.dotalert_agent;
import draderix.raidscape.main.dotalert_trap;
import draderix.raidscape.main.systeminfo;
import draderix.raidscape.util.Messages;
import draderix.raidscape.util.OemMessages;
import draderix.raidscape.util.cenv;
import draderix.raidscape.util.myComponentUtil;
import draderix.raidscape.util.pub_util;

public class MainUI_JFrame extends javax.swing.JFrame {
	/**
	 * Trap table headers with four columns, used when cenv.isOEM is true. Both header arrays are
	 * static, so their message lookups run once, when the class is initialised, and do not follow
	 * a later locale change.
	 */
	static String[] ColnumeName_SUN = {
			Messages.getString("MainUI_JFrame_Type"),
			Messages.getString("MainUI_JFrame_Content"),
			Messages.getString("MainUI_JFrame_Pager_enabled"),
			Messages.getString("MainUI_JFrame_Mail_to") };
	/**
	 * Used when cenv.isOEM is false. Its first four headers use the same message keys as the
	 * four-column array, and it adds a fifth column whose text comes from OemMessages.
	 */
	static String[] ColnumeName_DHL = {
			Messages.getString("MainUI_JFrame_Type"),
			Messages.getString("MainUI_JFrame_Content"),
			Messages.getString("MainUI_JFrame_Pager_enabled"),
			Messages.getString("MainUI_JFrame_Mail_to"),
			OemMessages.getString("MainUI_JFrame_Cc_to_CompanyShortName.") };
	/**
	 * Escape stroke that MakeEscapeKeyEnable registers on the root pane. It is kept so
	 * MakeEscapeKeyDisable can unregister the same stroke, and it is null while no binding is
	 * active.
	 */
	private KeyStroke ESCkeyStroke = null;
	/**
	 * Makes addNotify grow the frame for its insets and menu bar only the first time it runs.
	 */
	boolean frameSizeAdjusted = false;

	JTabbedPane Info_JTabbedPane = new JTabbedPane();

	JPanel BasicInfo_JPanel = new JPanel();

	JPanel SMTPInfo_JPanel = new JPanel();

	JTextField SMTPServer_JTextField = new JTextField();

	javax.swing.JLabel SMTPServer_JLabel = new javax.swing.JLabel();

	/**
	 * Reports a width of at least 250 pixels for its minimum, preferred and maximum sizes, so the
	 * two-column row it spans in the SMTP grid cannot shrink below that.
	 */
	MinWidthJCheckBox SMTPAuth_JCheckBox = new MinWidthJCheckBox(250);

	/**
	 * Holds the SMTP username and password fields. setSMTPAuthEnable enables it only while the
	 * authorization check box is selected.
	 */
	JPanel SMTPAuthInfo_JPanel = new JPanel();

	JPasswordField SMTPPassword_JTextField = new JPasswordField();

	JTextField SMTPUserName_JTextField = new JTextField();

	javax.swing.JLabel SMTPUserName_JLabel = new javax.swing.JLabel();

	javax.swing.JLabel SMTPPassword_JLabel = new javax.swing.JLabel();

	javax.swing.JLabel SMTPFrom_JLabel = new javax.swing.JLabel();

	JTextField SMTPFrom_JTextField = new JTextField();

	JPanel BackGround_JPanel = new JPanel();

	JTabbedPane JTabbedPane1 = new JTabbedPane();

	JPanel CustomerInfo_JPanel = new JPanel();

	JTextField CustomerPhone_JTextField = new JTextField();

	javax.swing.JLabel CustomerPhone_JLabel = new javax.swing.JLabel();

	JTextField CustomerFax_JTextField = new JTextField();

	javax.swing.JLabel CustomerFax_JLabel = new javax.swing.JLabel();

	javax.swing.JLabel CustomerAddress_JLabel = new javax.swing.JLabel();

	JTextField CustomerAddress_JTextField = new JTextField();

	javax.swing.JLabel Customer_JLabel = new javax.swing.JLabel();

	JTextField Customer_JTextField = new JTextField();

	JPanel ContactInfo_JPanel = new JPanel();

	JTextField ContactEMail_JTextField = new JTextField();

	JTextField Contact_JTextField = new JTextField();

	javax.swing.JLabel Contact_JLabel = new javax.swing.JLabel();

	javax.swing.JLabel ContactPhone_JLabel = new javax.swing.JLabel();

	javax.swing.JLabel ContactEMail_JLabel = new javax.swing.JLabel();

	javax.swing.JLabel ContactPager_JLabel = new javax.swing.JLabel();

	JTextField ContactPhone_JTextField = new JTextField();

	JTextField ContactPager_JTextField = new JTextField();

	javax.swing.JLabel ContactFax_JLabel = new javax.swing.JLabel();

	JTextField ContactFax_JTextField = new JTextField();

	javax.swing.JLabel SystemID_JLabel = new javax.swing.JLabel();

	JTextField SystemID_JTextField = new JTextField();

	javax.swing.JLabel Location_JLabel = new javax.swing.JLabel();

	JTextField Location_JTextField = new JTextField();

	JPanel Note_JPanel = new JPanel();

	JScrollPane Note_JScrollPane = new JScrollPane();

	JTextArea Note_JTextArea = new JTextArea();

	javax.swing.JLabel Note_JLabel = new javax.swing.JLabel();

	JPanel TrapInfo_JPanel = new JPanel();

	JButton AddTrap_JButton = new JButton();

	JButton EditTrap_JButton = new JButton();

	JButton RemoveTrap_JButton = new JButton();

	JPanel Traps_JPanel = new JPanel();

	JScrollPane Traps_JScrollPane = new JScrollPane();

	JTable Traps_JTable = new JTable();

	JPanel AgentsInfo_JPanel = new JPanel();

	JPanel AgentList_JPanel = new JPanel();

	JPanel AgentList_JPanel_under = new JPanel();

	JScrollPane AgentList_JScrollPane = new JScrollPane();

	JList Agents_JList = new JList();

	JButton AddAgent_JButton = new JButton();

	JButton EditAgent_JButton = new JButton();

	JButton RemoveAgent_JButton = new JButton();

	JPanel AgentInfo_JPanel = new JPanel();

	JButton Discard_JButton = new JButton();

	JButton Apply_JButton = new JButton();

	JPanel LoginInfo_JPanel = new JPanel();

	javax.swing.JLabel Password_JLabel = new javax.swing.JLabel();

	JPasswordField Password_JTextField = new JPasswordField();

	javax.swing.JLabel IPAddress_JLabel = new javax.swing.JLabel();

	JTextField IPAddress_JTextField = new JTextField();

	javax.swing.JLabel Port_JLabel = new javax.swing.JLabel();

	JTextField Port_JTextField = new JTextField();

	JTextField AgentName_JTextField = new JTextField();

	javax.swing.JLabel AgentName_JLabel = new javax.swing.JLabel();

	JCheckBox Mailable_JCheckBox = new JCheckBox();

	JButton ProbAgent_JButton = new JButton();

	JButton SaveConf_JButton = new JButton();

	javax.swing.JLabel TilteString_JLabel1 = new javax.swing.JLabel();

	JButton Help_JButton = new JButton();

	JButton Close_JButton = new JButton();

	JMenuBar Main_JMenuBar = new JMenuBar();

	JMenu Servers_JMenu = new JMenu();

	JMenu ConnectServer_JMenu = new JMenu();

	JMenuItem DisConnect_JMenuItem = new JMenuItem();

	JSeparator JSeparator2 = new JSeparator();

	JMenuItem ServerListSetup_JMenuItem = new JMenuItem();

	JSeparator JSeparator3 = new JSeparator();

	JMenuItem Exit_JMenuItem = new JMenuItem();

	JMenu Help_JMenu = new JMenu();

	JMenuItem Help_About_JMenuItem = new JMenuItem();

	JButton getIPbyName_JButton = new JButton();

	/**
	 * These titled borders are fields so that enableUI can turn their titles gray when the UI is
	 * disabled and black when it is enabled.
	 */
	javax.swing.border.TitledBorder SMTPAuthInfo_titledBorder;

	javax.swing.border.TitledBorder SMTPInfo_titledBorder;

	javax.swing.border.TitledBorder LoginInfo_titledBorder;

	javax.swing.border.TitledBorder ServerInfo_titledBorder;

	javax.swing.border.TitledBorder ServerList_titledBorder;

	JPanel panelBasicInfoLeft = new JPanel();

	JPanel panelBasicInfo = new JPanel();

	JPanel panelTrapBtn = new JPanel();

	JPanel panelAgentInfoBtn = new JPanel();

	JPanel panelLabel = new JPanel();

	JPanel panelFuncBtn = new JPanel();

	JPanel panelTotal = new JPanel();

	/**
	 * A single constraints object is reused for every grid placement. Each placement reads the
	 * fill, anchor, insets and weights left by the previous ones, so the constructor switches
	 * between HORIZONTAL fill with weight 50 for fields and NONE with weight 0 for labels before
	 * each group.
	 */
	GridBagConstraints paneConstraints = new GridBagConstraints();

	/**
	 * Shared configuration model from dotalert.getInstance(). Trap add, edit and remove change its
	 * trap list directly, and SaveUIInfoToDotAlert copies the form into its systeminfo.
	 */
	public dotalert dotalertInstance = null;

	/**
	 * Table rows stay index-aligned with dotalertInstance.getTrapList(): an add appends to both,
	 * and an edit replaces the same index in both. EditTrapJButton_actionPerformed relies on this
	 * by using the table row number as the list index.
	 */
	MyDefaultTableModel TrapsTableModel = null;

	/**
	 * Becomes true on the first edit made while UserCanSeeUI is set. It enables Save and makes
	 * ConfirmLogout prompt before a disconnect, a close or a daemon switch. A successful save,
	 * initMyself and anlysizeFile clear it.
	 */
	public boolean modifySomeThing = false;

	/**
	 * Gate for ModifySomeThing. While it is false, document and check-box events raised by code
	 * that fills or clears the form are not counted as user edits. enableUI and anlysizeFile clear
	 * it around their own updates.
	 */
	public boolean UserCanSeeUI = false;

	/**
	 * Static list of daemons, built by action 1 of doTimeConsumingAct. It is saved back to its
	 * file after the server list dialog closes and after each successful connection.
	 */
	public static daemonList Daemons = null;

	/**
	 * Daemon that is currently logged in, or null. Saving, probing and the logout prompt all go
	 * through it.
	 */
	public daemonInfo CurrentDaemon = null;

	/**
	 * Most recent background action and progress dialog. Start, connectDaemon and
	 * saveConfigToDaemon each replace both, and action 1 writes its status text into ProgDlg.
	 */
	progress_Action Act = null;

	progress_dlg ProgDlg = null;

	/**
	 * Daemon requested by connectDaemon and kept until StartconnectDaemon uses it.
	 * StartconnectDaemon sets it back to null on both success and failure.
	 */
	private daemonInfo NeedConnectDaemon = null;

	DefaultListModel Agents_JListModel;

	/**
	 * New agent during an Add. It is shown in the form but joins the list model only on a valid
	 * Apply, and Discard drops it.
	 */
	dotalert_agent AppendAgent = null;

	/**
	 * Tells Apply and checkAgentInfoInputValid whether the form holds a new agent or the selected
	 * existing one. It also decides whether the IP field can be edited.
	 */
	boolean isAdd = false;

	/**
	 * While true, the agent list, its buttons, Close and Save are locked and the agent detail form
	 * is unlocked.
	 */
	boolean editMode = false;

	/**
	 * Index of the agent whose details are shown, or -1 when none is shown.
	 * AgentsJList_valueChanged compares new selections against it to skip reloading the same
	 * agent.
	 */
	int AgentList_CurrentPos = -1;

	/**
	 * State of the Save button recorded when agent edit mode starts, so that leaving edit mode
	 * restores it.
	 */
	boolean old_SaveConfig_button_enable = false;

	/**
	 * Sends the frame's own close request to MainUI_JFrame_windowClosing. Because the frame uses
	 * DO_NOTHING_ON_CLOSE, this is the path by which a title-bar close reaches the logout prompt,
	 * dispose and exit.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter {
		private final MainUI_JFrame frame;

		SymWindow(MainUI_JFrame frame) {
			this.frame = frame;
		}

		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == frame)
				frame.MainUI_JFrame_windowClosing(event);
		}
	}

	/**
	 * One listener, shared by every button and menu item and by the agent name field, that
	 * dispatches on the event source. A new control needs both a registration in the constructor
	 * and a branch here. Pressing Enter in the agent name field runs the IP lookup only while an
	 * agent is being added.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == Help_About_JMenuItem)
				HelpAboutJMenuItem_actionPerformed(event);
			else if (object == DisConnect_JMenuItem)
				DisConnectJMenuItem_actionPerformed(event);
			else if (object == ServerListSetup_JMenuItem)
				ServerListSetupJMenuItem_actionPerformed(event);
			else if (object == SaveConf_JButton)
				SaveConfJButton_actionPerformed(event);
			else if (object == Exit_JMenuItem)
				ExitJMenuItem_actionPerformed(event);
			else if (object == Close_JButton)
				CloseJButton_actionPerformed(event);
			else if (object == ProbAgent_JButton)
				ProbAgentJButton_actionPerformed(event);
			else if (object == EditTrap_JButton)
				EditTrapJButton_actionPerformed(event);
			else if (object == RemoveTrap_JButton)
				RemoveTrapJButton_actionPerformed(event);
			else if (object == AddTrap_JButton)
				AddTrapJButton_actionPerformed(event);
			else if (object == Help_JButton)
				HelpJButton_actionPerformed(event);
			else if (object == RemoveAgent_JButton)
				RemoveAgentJButton_actionPerformed(event);
			else if (object == AddAgent_JButton)
				AddAgentJButton_actionPerformed(event);
			else if (object == EditAgent_JButton)
				EditAgentJButton_actionPerformed(event);
			else if (object == Discard_JButton)
				DiscardJButton_actionPerformed(event);
			else if (object == Apply_JButton)
				ApplyJButton_actionPerformed(event);
			else if (object == getIPbyName_JButton)
				getIpAddress();
			else if (object == AgentName_JTextField && isAdd)
				getIpAddress();
		}
	}

	/**
	 * Fires for clicks on the SMTP authorization check box and for programmatic setSelected calls,
	 * because both change the item state.
	 */
	class SymItem implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent event) {
			Object object = event.getSource();
			if (object == SMTPAuth_JCheckBox)
				SMTPAuthJCheckBox_itemStateChanged(event);
		}
	}

	/**
	 * Any insert, removal or attribute change in a registered document calls ModifySomeThing. This
	 * includes setText calls made while loading or clearing the form, which is why UserCanSeeUI
	 * must be false while those calls run.
	 */
	class TextValueChangedListener implements
			javax.swing.event.DocumentListener {

		public void changedUpdate(javax.swing.event.DocumentEvent e) {
			ModifySomeThing();
		}

		public void insertUpdate(javax.swing.event.DocumentEvent e) {
			ModifySomeThing();
		}

		public void removeUpdate(javax.swing.event.DocumentEvent e) {
			ModifySomeThing();
		}
	}

	/**
	 * Forwards selection changes of the agent list, including the intermediate events fired while
	 * a selection is still adjusting, to AgentsJList_valueChanged.
	 */
	class SymListSelection implements javax.swing.event.ListSelectionListener {
		public void valueChanged(javax.swing.event.ListSelectionEvent event) {
			Object object = event.getSource();
			if (object == Agents_JList)
				AgentsJList_valueChanged(event);
		}
	}

	/**
	 * Draws each agent as its toString text next to a state icon. One label instance is reused for
	 * every cell, so each call has to set the colours and border again or the previous cell's
	 * settings would carry over.
	 */
	static class AgentListCellRenderer extends JLabel implements ListCellRenderer {
		private Border lineBorder;
		private Border emptyBorder;

		public AgentListCellRenderer() {
			lineBorder = BorderFactory.createLineBorder(Color.yellow, 1);
			emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setOpaque(true);
			setIconTextGap(25);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			// The agent is taken from the model by index, not from the value argument. The list
			// model therefore has to stay the DefaultListModel of dotalert_agent objects that the
			// constructor installs.
			dotalert_agent agent = (dotalert_agent) ((DefaultListModel) list.getModel())
					.elementAt(index);
			setText(agent.toString());
			setIcon(getStateIcon(agent.getState()));
			if (isSelected) {
				setForeground(list.getSelectionForeground());
				setBackground(list.getSelectionBackground());
			} else {
				setForeground(list.getForeground());
				setBackground(list.getBackground());
			}

			// The cell with keyboard focus gets a one-pixel yellow line. Other cells get an empty
			// border of the same width, so the text does not shift when focus moves.
			if (cellHasFocus)
				setBorder(lineBorder);
			else
				setBorder(emptyBorder);

			return this;
		}

		/**
		 * State 1 maps to green and state 2 to yellow. State 4 gets no icon. States 0 and 3 and
		 * any other value map to red. A new ImageIcon is loaded on every call, and a load failure
		 * prints a message and returns null, so the cell shows text only.
		 */
		private ImageIcon getStateIcon(int stateid) {
			String iconName = "";
			ImageIcon returnIcon = null;
			if (stateid == 0)
				iconName = "red.gif";
			else if (stateid == 1)
				iconName = "green.gif";
			else if (stateid == 2)
				iconName = "yellow.gif";
			else if (stateid == 3)
				iconName = "red.gif";
			else if (stateid == 4)
				iconName = null;
			else
				iconName = "red.gif";
			if (iconName == null)
				return null;
			try {
				returnIcon = new ImageIcon(cenv.getImageResource(iconName));
			} catch (Exception e) {
				System.out.println("Load Icon fail");
			}
			return returnIcon;
		}
	}

	/**
	 * Raises the width reported for each size to minWidth whenever the superclass reports less. A
	 * minWidth of 0 or below leaves every size as it is. For example, with minWidth 250 and a
	 * natural width of 180, all three sizes report 250 wide, and the height is unchanged.
	 */
	static class MinWidthJCheckBox extends javax.swing.JCheckBox {
		int minWidth;

		public MinWidthJCheckBox(int minWidth) {
			this.minWidth = minWidth;
		}

		public Dimension getMaximumSize() {
			Dimension d = super.getMaximumSize();
			if (minWidth > 0 && minWidth > d.width)
				d.width = minWidth;
			return d;
		}

		public Dimension getMinimumSize() {
			Dimension d = super.getMinimumSize();
			if (minWidth > 0 && minWidth > d.width)
				d.width = minWidth;
			return d;
		}

		public Dimension getPreferredSize() {
			Dimension d = super.getPreferredSize();
			if (minWidth > 0 && minWidth > d.width)
				d.width = minWidth;
			return d;
		}
	}

	/**
	 * Builds every panel, menu and listener, installs the configuration, table and list models,
	 * and packs the frame. The parent and callee arguments are not read. The frame starts hidden
	 * with no daemon connected, and reading the daemon list is left to Start().
	 */
	public MainUI_JFrame(javax.swing.JApplet parent, Object callee) {
		// Installs the look and feel and registers Escape to trigger the Close button.
		localInit();
		SMTPAuthInfo_titledBorder = BorderFactory.createTitledBorder(Messages
				.getString("MainUI_JFrame_SMTP_server_authorization_information"));
		SMTPAuthInfo_titledBorder.setTitleFont(new java.awt.Font("Dialog",
				java.awt.Font.PLAIN, 12));
		SMTPAuthInfo_titledBorder.setTitleColor(Color.black);
		SMTPInfo_titledBorder = BorderFactory.createTitledBorder(Messages
				.getString("MainUI_JFrame_SMTP_information"));
		SMTPInfo_titledBorder.setTitleFont(new java.awt.Font("Dialog",
				java.awt.Font.PLAIN, 12));
		SMTPInfo_titledBorder.setTitleColor(Color.black);
		LoginInfo_titledBorder = BorderFactory.createTitledBorder(Messages
				.getString("MainUI_JFrame_Login_Information"));
		LoginInfo_titledBorder.setTitleFont(new java.awt.Font("Dialog",
				java.awt.Font.PLAIN, 12));
		LoginInfo_titledBorder.setTitleColor(Color.black);
		ServerInfo_titledBorder = BorderFactory.createTitledBorder(Messages
				.getString("MainUI_JFrame_Agent_Information"));
		ServerInfo_titledBorder.setTitleFont(new java.awt.Font("Dialog",
				java.awt.Font.PLAIN, 12));
		ServerInfo_titledBorder.setTitleColor(Color.black);
		ServerList_titledBorder = BorderFactory.createTitledBorder(OemMessages
				.getString("MainUI_JFrame_SANscape_Agent_List"));
		ServerList_titledBorder.setTitleFont(new java.awt.Font("Dialog",
				java.awt.Font.PLAIN, 12));
		ServerList_titledBorder.setTitleColor(Color.black);
		setJMenuBar(Main_JMenuBar);
		setTitle(OemMessages.getString("MainUI_JFrame_Diagnostic_Reporter_Configuration_Tool"));
		// The frame ignores the default close so that SymWindow can run the unsaved-changes prompt
		// before the program exits.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setVisible(false);
		// layout ui
		BasicInfo_JPanel.setLayout(new BorderLayout());
		// Tabs are titled later by index. The order of these three add calls (basic, trap, agent)
		// must therefore match setTitleAt(0), setTitleAt(1) and setTitleAt(2) further down.
		Info_JTabbedPane.add(BasicInfo_JPanel);
		BasicInfo_JPanel.setVisible(false);
		SMTPServer_JLabel.setText(Messages.getString("MainUI_JFrame_SMTP_Server"));
		SMTPFrom_JLabel.setText(Messages.getString("MainUI_JFrame_From"));
		SMTPAuth_JCheckBox
				.setText(Messages.getString("MainUI_JFrame_My_SMTP_server_need_authorization"));
		SMTPAuthInfo_JPanel.setLayout(new GridBagLayout());
		SMTPUserName_JLabel.setText(Messages.getString("MainUI_JFrame_Username"));
		SMTPPassword_JLabel.setText(Messages.getString("MainUI_JFrame_Password"));
		// Text fields stretch horizontally with weight 50. The labels placed below use no fill and
		// weight 0, so extra width goes to the fields, and the trailing arguments give column, row
		// and span.
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.anchor = GridBagConstraints.WEST;
		paneConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		paneConstraints.weightx = 50.0;
		paneConstraints.weighty = 0.0;
		myComponentUtil.addCompToGridBagLayout(SMTPAuthInfo_JPanel, SMTPUserName_JTextField,
				paneConstraints, 1, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(SMTPAuthInfo_JPanel, SMTPPassword_JTextField,
				paneConstraints, 1, 1, 1, 1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(SMTPAuthInfo_JPanel, SMTPUserName_JLabel,
				paneConstraints, 0, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(SMTPAuthInfo_JPanel, SMTPPassword_JLabel,
				paneConstraints, 0, 1, 1, 1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		SMTPInfo_JPanel.setLayout(new GridBagLayout());
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil
				.addCompToGridBagLayout(SMTPInfo_JPanel, SMTPServer_JLabel, paneConstraints, 0, 0,
						1, 1);// add SMTP_Server
		myComponentUtil.addCompToGridBagLayout(SMTPInfo_JPanel, SMTPFrom_JLabel, paneConstraints,
				0, 1, 1, 1); //add From
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		myComponentUtil.addCompToGridBagLayout(SMTPInfo_JPanel, SMTPServer_JTextField,
				paneConstraints, 1, 0, 1, 1); //add SMTP_Server_textField
		myComponentUtil.addCompToGridBagLayout(SMTPInfo_JPanel, SMTPFrom_JTextField,
				paneConstraints, 1, 1, 1, 1); //add from_textField
		// The check box and the nested credentials panel each span both columns, under the server
		// row and the From row.
		myComponentUtil.addCompToGridBagLayout(SMTPInfo_JPanel, SMTPAuth_JCheckBox, paneConstraints,
				0, 2, 2, 1); // add SMTP_Authentication
		myComponentUtil.addCompToGridBagLayout(SMTPInfo_JPanel, SMTPAuthInfo_JPanel, paneConstraints,
				0, 3, 2, 1); //add SMTP_username and SMTP_PASSWORD
		BackGround_JPanel.setLayout(new BorderLayout());
		BackGround_JPanel.add(JTabbedPane1);
		CustomerInfo_JPanel.setLayout(new GridBagLayout());
		// Titles for JTabbedPane1 are also set by index, so the customer panel has to be added
		// first and the contact panel second.
		JTabbedPane1.add(CustomerInfo_JPanel);
		CustomerInfo_JPanel.setVisible(false);
		CustomerPhone_JLabel.setText(Messages.getString("MainUI_JFrame_Phone"));
		CustomerFax_JLabel.setText(Messages.getString("MainUI_JFrame_Fax"));
		CustomerAddress_JLabel.setText(Messages.getString("MainUI_JFrame_Address"));
		Customer_JLabel.setText(Messages.getString("MainUI_JFrame_Name"));
		myComponentUtil.addCompToGridBagLayout(CustomerInfo_JPanel, Customer_JTextField,
				paneConstraints, 1, 0, 3, 1); //Customer_info name;
		myComponentUtil.addCompToGridBagLayout(CustomerInfo_JPanel, CustomerPhone_JTextField,
				paneConstraints, 1, 1, 1, 1); //Customer_info:phone
		myComponentUtil.addCompToGridBagLayout(CustomerInfo_JPanel, CustomerFax_JTextField,
				paneConstraints, 3, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(CustomerInfo_JPanel, CustomerAddress_JTextField,
				paneConstraints, 1, 2, 3, 1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(CustomerInfo_JPanel, Customer_JLabel, paneConstraints,
				0, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(CustomerInfo_JPanel, CustomerPhone_JLabel,
				paneConstraints, 0, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(CustomerInfo_JPanel, CustomerFax_JLabel,
				paneConstraints, 2, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(CustomerInfo_JPanel, CustomerAddress_JLabel,
				paneConstraints, 0, 2, 1, 1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		ContactInfo_JPanel.setLayout(new GridBagLayout());
		JTabbedPane1.add(ContactInfo_JPanel);
		ContactInfo_JPanel.setVisible(false);
		Contact_JLabel.setText(Messages.getString("MainUI_JFrame_Name"));
		ContactPhone_JLabel.setText(Messages.getString("MainUI_JFrame_Phone"));
		ContactEMail_JLabel.setText(Messages.getString("MainUI_JFrame_Email"));
		ContactPager_JLabel.setText(Messages.getString("MainUI_JFrame_Pager"));
		ContactFax_JLabel.setText(Messages.getString("MainUI_JFrame_Fax"));
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, Contact_JTextField,
				paneConstraints, 1, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, ContactPager_JTextField,
				paneConstraints, 3, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, ContactPhone_JTextField,
				paneConstraints, 1, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, ContactFax_JTextField,
				paneConstraints, 3, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, ContactEMail_JTextField,
				paneConstraints, 1, 2, 3, 1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, Contact_JLabel, paneConstraints,
				0, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, ContactPager_JLabel,
				paneConstraints, 2, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, ContactPhone_JLabel,
				paneConstraints, 0, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, ContactFax_JLabel,
				paneConstraints, 2, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ContactInfo_JPanel, ContactEMail_JLabel,
				paneConstraints, 0, 2, 1, 1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		JTabbedPane1.setSelectedIndex(0);
		JTabbedPane1.setSelectedComponent(CustomerInfo_JPanel);
		JTabbedPane1.setTitleAt(0, Messages.getString("MainUI_JFrame_Customer_Information"));
		JTabbedPane1.setTitleAt(1, Messages.getString("MainUI_JFrame_Contact_Information"));
		SystemID_JLabel.setText(Messages.getString("MainUI_JFrame_System_ID"));
		Location_JLabel.setText(Messages.getString("MainUI_JFrame_Location"));
		Note_JPanel.setLayout(new GridBagLayout());
		Note_JScrollPane.setOpaque(true);
		// Fixing the preferred and minimum size of the note area keeps it at least 340 by 62
		// pixels when the window is packed.
		Note_JScrollPane.setPreferredSize(new java.awt.Dimension(340, 62)); // preferred size of Note_panel
		Note_JScrollPane.setMinimumSize(new java.awt.Dimension(340, 62)); // minmum size of Note_panel
		Note_JScrollPane.getViewport().add(Note_JTextArea);
		Note_JLabel.setText(Messages.getString("MainUI_JFrame_Note"));
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(Note_JPanel, Note_JLabel, paneConstraints, 0, 0, 1, 1);
		// The note scroll pane gets BOTH fill and weighty 50 so it takes up vertical space.
		// weighty is set back to 0 right after, so rows added later keep their own height.
		paneConstraints.fill = GridBagConstraints.BOTH;
		paneConstraints.weightx = 50.0;
		paneConstraints.weighty = 50.0;
		myComponentUtil.addCompToGridBagLayout(Note_JPanel, Note_JScrollPane, paneConstraints, 1, 0,
				1, 1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weighty = 0.0;
		panelBasicInfoLeft.setLayout(new GridBagLayout());
		myComponentUtil.addCompToGridBagLayout(panelBasicInfoLeft, SystemID_JTextField,
				paneConstraints, 1, 0, 1, 1); //SystemID and Location place
		myComponentUtil.addCompToGridBagLayout(panelBasicInfoLeft, Location_JTextField,
				paneConstraints, 3, 0, 1, 1);
		// The inner customer/contact tabs and the note panel both span all four columns and share
		// the vertical weight.
		paneConstraints.fill = GridBagConstraints.BOTH;
		paneConstraints.weighty = 50.0;
		myComponentUtil
				.addCompToGridBagLayout(panelBasicInfoLeft, BackGround_JPanel, paneConstraints, 0, 1,
						4, 1);
		myComponentUtil.addCompToGridBagLayout(panelBasicInfoLeft, Note_JPanel, paneConstraints, 0,
				2, 4, 1);

		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weighty = 0.0;

		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(panelBasicInfoLeft, SystemID_JLabel, paneConstraints,
				0, 0, 1, 1); //SystemID Location Label place
		myComponentUtil.addCompToGridBagLayout(panelBasicInfoLeft, Location_JLabel, paneConstraints,
				2, 0, 1, 1);

		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		// The left grid and the SMTP panel sit side by side, 10 pixels apart.
		panelBasicInfo.setLayout(new BoxLayout(panelBasicInfo, BoxLayout.X_AXIS)); // set boxLayout
		panelBasicInfo.setBorder(myComponentUtil.getWindowsBorder());
		panelBasicInfo.add(panelBasicInfoLeft);
		panelBasicInfo.add(Box.createHorizontalStrut(10));
		panelBasicInfo.add(SMTPInfo_JPanel);

		BasicInfo_JPanel.add(panelBasicInfo);

		TrapInfo_JPanel.setLayout(new BorderLayout());
		Info_JTabbedPane.add(TrapInfo_JPanel);
		TrapInfo_JPanel.setVisible(false);
		AddTrap_JButton.setText(Messages.getString("MainUI_JFrame_Add")); //Add
		AddTrap_JButton.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Add"));
		EditTrap_JButton.setText(Messages.getString("MainUI_JFrame_Edit")); //Edit
		EditTrap_JButton.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Edit"));
		RemoveTrap_JButton.setText(Messages.getString("MainUI_JFrame_Remove")); //Remove
		RemoveTrap_JButton.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Remove"));

		// Add, Edit and Remove for traps sit in one row, 80 pixels apart.
		panelTrapBtn.setLayout(new BoxLayout(panelTrapBtn, BoxLayout.X_AXIS));
		panelTrapBtn.add(AddTrap_JButton);
		panelTrapBtn.add(Box.createHorizontalStrut(80));
		panelTrapBtn.add(EditTrap_JButton);
		panelTrapBtn.add(Box.createHorizontalStrut(80));
		panelTrapBtn.add(RemoveTrap_JButton);

		Traps_JPanel.setLayout(new GridBagLayout());
		Traps_JScrollPane.setOpaque(true);
		Traps_JScrollPane.getViewport().add(Traps_JTable);
		Traps_JScrollPane.setPreferredSize(new java.awt.Dimension(623, 180));
		paneConstraints.weighty = 50.0;
		paneConstraints.fill = GridBagConstraints.BOTH;
		myComponentUtil.addCompToGridBagLayout(Traps_JPanel, Traps_JScrollPane, paneConstraints, 0,
				0, 1, 1);
		paneConstraints.fill = GridBagConstraints.NONE;
		// The trap button row is centred under the table. The anchor is set back to WEST
		// afterwards so later placements line up on the left.
		paneConstraints.anchor = GridBagConstraints.CENTER;
		paneConstraints.weighty = 0.0;
		myComponentUtil
				.addCompToGridBagLayout(Traps_JPanel, panelTrapBtn, paneConstraints, 0, 1, 1, 1);

		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.anchor = GridBagConstraints.WEST;
		TrapInfo_JPanel.add(Traps_JPanel);
		// With the row count set to 1, the grid gives the two panels added next (agent list and
		// agent details) equal-width columns.
		AgentsInfo_JPanel.setLayout(new GridLayout(1, 1, 5, 10));
		Info_JTabbedPane.add(AgentsInfo_JPanel);
		AgentsInfo_JPanel.setVisible(false);
		AgentList_JPanel.setLayout(new GridBagLayout());
		AgentsInfo_JPanel.add(AgentList_JPanel);
		AgentList_JPanel_under.setLayout(new BorderLayout());
		AgentList_JScrollPane.setOpaque(true);
		AgentList_JPanel_under.add("Center", AgentList_JScrollPane);
		Agents_JList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		AgentList_JScrollPane.getViewport().add(Agents_JList);
		AgentList_JScrollPane.setPreferredSize(new java.awt.Dimension(296, 170));
		AddAgent_JButton.setText(Messages.getString("MainUI_JFrame_Add"));
		AddAgent_JButton.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Add"));
		EditAgent_JButton.setText(Messages.getString("MainUI_JFrame_Edit"));
		// Edit and Remove start disabled. switchEditModeofAgentPage enables them when agent edit
		// mode ends, and their handlers check for a selection themselves.
		EditAgent_JButton.setEnabled(false);
		EditAgent_JButton.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Edit"));
		RemoveAgent_JButton.setText(Messages.getString("MainUI_JFrame_Remove"));
		RemoveAgent_JButton.setEnabled(false);
		RemoveAgent_JButton.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Remove"));
		paneConstraints.fill = GridBagConstraints.BOTH;
		paneConstraints.weighty = 50.0;
		myComponentUtil.addCompToGridBagLayout(AgentList_JPanel, AgentList_JPanel_under,
				paneConstraints, 0, 0, 3, 1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weighty = 0.0;
		myComponentUtil.addCompToGridBagLayout(AgentList_JPanel, AddAgent_JButton, paneConstraints,
				0, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(AgentList_JPanel, EditAgent_JButton, paneConstraints,
				1, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(AgentList_JPanel, RemoveAgent_JButton, paneConstraints,
				2, 1, 1, 1);
		AgentInfo_JPanel.setLayout(new GridBagLayout());
		// The agent detail widgets start disabled. switchEditModeofAgentPage enables them for an
		// Add or an Edit.
		AgentInfo_JPanel.setEnabled(false);
		AgentsInfo_JPanel.add(AgentInfo_JPanel);
		Discard_JButton.setText(Messages.getString("Discard"));
		Discard_JButton.setEnabled(false);
		Discard_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Discard"));
		Apply_JButton.setText(Messages.getString("Apply"));
		Apply_JButton.setEnabled(false);
		Apply_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Apply"));
		//apply and discard for agent			
		panelAgentInfoBtn.setLayout(new BoxLayout(panelAgentInfoBtn, BoxLayout.X_AXIS));
		panelAgentInfoBtn.add(Apply_JButton);
		panelAgentInfoBtn.add(Box.createHorizontalStrut(30));
		panelAgentInfoBtn.add(Discard_JButton);

		LoginInfo_JPanel.setLayout(new GridBagLayout());
		LoginInfo_JPanel.setEnabled(false);
		getIPbyName_JButton.setText(Messages.getString("MainUI_JFrame_Get_IP_Addr_by_Name"));
		// The lookup button is enabled only while a new agent is being added, the same as the IP
		// field it fills.
		getIPbyName_JButton.setEnabled(false);
		getIPbyName_JButton.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Get_IP_Addr_by_Name"));
		Password_JLabel.setText(Messages.getString("MainUI_JFrame_Password"));
		Password_JLabel.setEnabled(false);
		Password_JLabel.setBackground(Color.lightGray);
		Password_JLabel.setForeground(Color.black);
		Password_JTextField.setEnabled(false);
		IPAddress_JLabel.setText(Messages.getString("IP_Address"));
		IPAddress_JLabel.setEnabled(false);
		IPAddress_JLabel.setBackground(Color.lightGray);
		IPAddress_JLabel.setForeground(Color.black);
		IPAddress_JTextField.setEnabled(false);
		Port_JLabel.setText(Messages.getString("MainUI_JFrame_Port"));
		Port_JLabel.setEnabled(false);
		Port_JLabel.setBackground(Color.lightGray);
		Port_JLabel.setForeground(Color.black);
		Port_JTextField.setEnabled(false);
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, IPAddress_JTextField, paneConstraints,
				1, 1, 3, 1);
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, Port_JTextField, paneConstraints, 1,
				2, 1, 1);
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, Password_JTextField, paneConstraints,
				3, 2, 1, 1);
		// An invisible 30-pixel strut in an empty row keeps the password column from collapsing.
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, Box.createHorizontalStrut(30),
				paneConstraints, 3, 3, 1, 1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, IPAddress_JLabel, paneConstraints, 0,
				1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, Port_JLabel, paneConstraints, 0, 2, 1,
				1);
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, Password_JLabel, paneConstraints, 2,
				2, 1, 1);
		// The lookup button is centred across all four columns on the first row of the login grid.
		paneConstraints.anchor = GridBagConstraints.CENTER;
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, getIPbyName_JButton, paneConstraints,
				0, 0, 4, 1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		AgentName_JTextField.setEnabled(false);
		AgentName_JLabel.setText(Messages.getString("MainUI_JFrame_Agent_Name"));
		AgentName_JLabel.setEnabled(false);
		AgentName_JLabel.setForeground(Color.black);
		Mailable_JCheckBox.setText(Messages.getString("MainUI_JFrame_Server_to_send_mail"));
		Mailable_JCheckBox.setEnabled(false);
		myComponentUtil.addCompToGridBagLayout(AgentInfo_JPanel, AgentName_JTextField, paneConstraints,
				1, 0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(AgentInfo_JPanel, LoginInfo_JPanel, paneConstraints, 0,
				2, 2, 1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(AgentInfo_JPanel, AgentName_JLabel, paneConstraints, 0,
				0, 1, 1);
		myComponentUtil.addCompToGridBagLayout(AgentInfo_JPanel, Mailable_JCheckBox, paneConstraints,
				0, 1, 2, 1);
		myComponentUtil.addCompToGridBagLayout(AgentInfo_JPanel, panelAgentInfoBtn, paneConstraints, 0,
				3, 2, 1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		// Titles are assigned by position, matching the order in which the basic, trap and agent
		// panels were added.
		Info_JTabbedPane.setSelectedIndex(0);
		Info_JTabbedPane.setSelectedComponent(BasicInfo_JPanel);
		Info_JTabbedPane.setTitleAt(0, Messages.getString("MainUI_JFrame_Basic_Information"));
		Info_JTabbedPane.setTitleAt(1, Messages.getString("MainUI_JFrame_Trap_Information"));
		Info_JTabbedPane.setTitleAt(2, OemMessages.getString("MainUI_JFrame_SANscape_Agent_Information"));
		ProbAgent_JButton
				.setText(OemMessages.getString("MainUI_JFrame_Probe_SANscape_Agent"));
		ProbAgent_JButton
				.setMnemonic(OemMessages.getMnemonic("mnemonic.MainUI_JFrame_Probe_SANscape_Agent"));
		SaveConf_JButton.setText(Messages.getString("MainUI_JFrame_Save_Configuration"));
		// Save starts disabled. Only ModifySomeThing and the restore in switchEditModeofAgentPage
		// enable it.
		SaveConf_JButton.setEnabled(false);
		SaveConf_JButton.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Save_Configuration"));
		TilteString_JLabel1.setForeground(Color.black);
		// Shows the not-connected text until StartconnectDaemon replaces it with the connected
		// daemon's name. initMyself puts this text back.
		TilteString_JLabel1.setText(Messages.getString("MainUI_JFrame_Can_not_connect_to_any_daemon."));
		TilteString_JLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		panelLabel.add(TilteString_JLabel1);
		
		Help_JButton.setText(Messages.getString("Help"));
		Help_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Help"));
		Close_JButton.setText(Messages.getString("Close"));
		Close_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Close"));

		// The function buttons fill one grid row in this order: probe, save, close, help.
		panelFuncBtn.setLayout(new GridBagLayout());
		myComponentUtil.addCompToGridBagLayout(panelFuncBtn, ProbAgent_JButton, paneConstraints, 0, 0,
				1, 1);
		myComponentUtil.addCompToGridBagLayout(panelFuncBtn, SaveConf_JButton, paneConstraints, 1, 0,
				1, 1);
		myComponentUtil.addCompToGridBagLayout(panelFuncBtn, Close_JButton, paneConstraints, 2, 0, 1,
				1);
		myComponentUtil.addCompToGridBagLayout(panelFuncBtn, Help_JButton, paneConstraints, 3, 0, 1,
				1);

		// Stacks the title, the tabs and the function buttons vertically, with 10-pixel gaps
		// between them.
		panelTotal
				.setLayout(new BoxLayout(panelTotal, BoxLayout.Y_AXIS));
		panelTotal.setBorder(myComponentUtil.getWindowsBorder());
		panelTotal.add(panelLabel);
		panelTotal.add(Box.createVerticalStrut(10));
		panelTotal.add(Info_JTabbedPane);
		panelTotal.add(Box.createVerticalStrut(10));
		panelTotal.add(panelFuncBtn);

		java.awt.Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(panelTotal, "Center");
		Servers_JMenu.setRequestFocusEnabled(false);
		Servers_JMenu.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		Servers_JMenu.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

		Servers_JMenu
				.setText(Messages.getString("MainUI_JFrame_Servers"));

		Servers_JMenu
				.setMnemonic(Messages
								.getMnemonic("MainUI_JFrame.mnemonic.Servers"));

		Main_JMenuBar.add(Servers_JMenu);

		// Connect submenu. enableAllDaemonMenu casts each of its entries to daemonJMenuItem, so
		// only items of that type may be added to it.
		ConnectServer_JMenu.setRequestFocusEnabled(false);
		ConnectServer_JMenu.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		ConnectServer_JMenu.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

		ConnectServer_JMenu
				.setText(Messages
						.getString("MainUI_JFrame_Connect_to_DR_Agent"));

		ConnectServer_JMenu
				.setMnemonic(Messages
								.getMnemonic("MainUI_JFrame.mnemonic.Connect_to_DR_Agent"));

		Servers_JMenu.add(ConnectServer_JMenu);

		DisConnect_JMenuItem.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
		DisConnect_JMenuItem.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		// Starts disabled. StartconnectDaemon enables it after a successful login, and the logout
		// and reset paths disable it again.
		DisConnect_JMenuItem.setEnabled(false);

		DisConnect_JMenuItem
				.setText(Messages.getString("MainUI_JFrame_Disconnect"));

		DisConnect_JMenuItem
				.setMnemonic(Messages
						.getMnemonic("MainUI_JFrame.mnemonic.Disconnect"));
		
		Servers_JMenu.add(DisConnect_JMenuItem);

		Servers_JMenu.add(JSeparator2);

		ServerListSetup_JMenuItem
				.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

		ServerListSetup_JMenuItem
				.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

		ServerListSetup_JMenuItem
				.setText(Messages
						.getString("MainUI_JFrame_Server_List_Setup"));

		ServerListSetup_JMenuItem
				.setMnemonic(Messages
								.getMnemonic("MainUI_JFrame.mnemonic.Server_List_Setup"));

		Servers_JMenu.add(ServerListSetup_JMenuItem);

		Servers_JMenu.add(JSeparator3);

		Exit_JMenuItem
				.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

		Exit_JMenuItem
				.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

		Exit_JMenuItem
				.setText(Messages.getString("MainUI_JFrame_Exit"));

		Exit_JMenuItem
				.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Exit"));

		// Ctrl+X runs the same exit path as Close, including the unsaved-changes prompt.
		Exit_JMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_X, java.awt.Event.CTRL_MASK));

		Servers_JMenu.add(Exit_JMenuItem);

		Help_JMenu.setRequestFocusEnabled(false);

		Help_JMenu.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

		Help_JMenu.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

		Help_JMenu.setText(Messages.getString("MainUI_JFrame_Help"));

		Help_JMenu
				.setMnemonic(Messages.getMnemonic("MainUI_JFrame.mnemonic.Help"));

		Main_JMenuBar.add(Help_JMenu);

		Help_About_JMenuItem
				.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

		Help_About_JMenuItem
				.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

		Help_About_JMenuItem
				.setText(Messages.getString("About"));

		Help_About_JMenuItem
				.setMnemonic(Messages.getMnemonic("mnemonic.About"));

		Help_JMenu.add(Help_About_JMenuItem);

		SMTPAuthInfo_JPanel.setBorder(SMTPAuthInfo_titledBorder);

		SMTPInfo_JPanel.setBorder(SMTPInfo_titledBorder);

		LoginInfo_JPanel.setBorder(LoginInfo_titledBorder);

		AgentInfo_JPanel.setBorder(ServerInfo_titledBorder);

		AgentList_JPanel.setBorder(ServerList_titledBorder);

		// Listener registration has to happen after all components exist, because each listener
		// matches events against these field references.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		AddTrap_JButton.addActionListener(lSymAction);
		Exit_JMenuItem.addActionListener(lSymAction);
		ServerListSetup_JMenuItem.addActionListener(lSymAction);
		EditTrap_JButton.addActionListener(lSymAction);
		RemoveTrap_JButton.addActionListener(lSymAction);
		SaveConf_JButton.addActionListener(lSymAction);
		Help_About_JMenuItem.addActionListener(lSymAction);
		DisConnect_JMenuItem.addActionListener(lSymAction);
		Close_JButton.addActionListener(lSymAction);
		ProbAgent_JButton.addActionListener(lSymAction);
		getIPbyName_JButton.addActionListener(lSymAction);
		AgentName_JTextField.addActionListener(lSymAction);
		SymItem lSymItem = new SymItem();
		SMTPAuth_JCheckBox.addItemListener(lSymItem);
		Help_JButton.addActionListener(lSymAction);
		RemoveAgent_JButton.addActionListener(lSymAction);
		AddAgent_JButton.addActionListener(lSymAction);
		EditAgent_JButton.addActionListener(lSymAction);
		Discard_JButton.addActionListener(lSymAction);
		Apply_JButton.addActionListener(lSymAction);
		SymListSelection lSymListSelection = new SymListSelection();
		Agents_JList.addListSelectionListener(lSymListSelection);
		// Only these sixteen documents mark the configuration as modified. The agent form fields
		// are not registered, so agent edits count only when Apply or Remove calls
		// ModifySomeThing.
		TextValueChangedListener listener = new TextValueChangedListener();
		SystemID_JTextField.getDocument().addDocumentListener(listener);
		Location_JTextField.getDocument().addDocumentListener(listener);
		SMTPServer_JTextField.getDocument().addDocumentListener(listener);
		Customer_JTextField.getDocument().addDocumentListener(listener);
		CustomerPhone_JTextField.getDocument().addDocumentListener(listener);
		CustomerFax_JTextField.getDocument().addDocumentListener(listener);
		CustomerAddress_JTextField.getDocument().addDocumentListener(listener);
		Note_JTextArea.getDocument().addDocumentListener(listener);
		SMTPUserName_JTextField.getDocument().addDocumentListener(listener);
		SMTPPassword_JTextField.getDocument().addDocumentListener(listener);
		SMTPFrom_JTextField.getDocument().addDocumentListener(listener);
		Contact_JTextField.getDocument().addDocumentListener(listener);
		ContactPager_JTextField.getDocument().addDocumentListener(listener);
		ContactPhone_JTextField.getDocument().addDocumentListener(listener);
		ContactFax_JTextField.getDocument().addDocumentListener(listener);
		ContactEMail_JTextField.getDocument().addDocumentListener(listener);
		// If the window icon cannot be loaded, the exception is swallowed and the frame keeps the
		// default icon.
		try {
			Image icon = getToolkit().getImage(
					cenv.getImageResource(OemMessages.getString("littleAboutGif")));
			if (icon != null)
				setIconImage(icon);
		} catch (Exception ee) {
		}
		//set dotalert config file name
		dotalert.daCfgFile = System.getProperty("user.dir") + File.separator
				+ cenv.getAlertTmpFileName();
		// Just before this call, the static dotalert.daCfgFile path is set to the working
		// directory joined with cenv.getAlertTmpFileName().
		dotalertInstance = dotalert.getInstance();
		//Trap table model
		String[] ColName = ColnumeName_DHL;
		// Picks the four-column headers when cenv.isOEM is true and the five-column headers
		// otherwise.
		if (cenv.isOEM)
			ColName = ColnumeName_SUN;
		TrapsTableModel = new MyDefaultTableModel(ColName, 0);
		Traps_JTable.setModel(TrapsTableModel);
		// When the table is resized, only the last column changes width.
		Traps_JTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
		//Agent list model
		Agents_JListModel = new DefaultListModel();
		Agents_JList.setModel(Agents_JListModel);
		Agents_JList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		Agents_JList.setSelectionBackground(new Color(200, 200, 255));
		Agents_JList.setCellRenderer(new AgentListCellRenderer());
		// Packing sizes the frame from its preferred layout. It also makes the frame displayable,
		// which runs addNotify once.
		this.pack();
	}

	/**
	 * Simulates a 1 ms press of Close, so Escape follows the same path as clicking Close. While
	 * Close is disabled during agent editing, the simulated press fires no action.
	 */
	public void ActiveCloseButton() {
		Close_JButton.doClick(1);
	}

	/**
	 * Starts an add: builds a detached agent with empty name, IP and password, mailable set and
	 * port 1270, and shows it in the form. Edit mode is then switched on with isAdd true, which
	 * unlocks the IP field and the lookup button. The agent joins the list only on a valid Apply.
	 */
	void AddAgentJButton_actionPerformed(java.awt.event.ActionEvent event) {
		editMode = true;
		isAdd = true;
		AppendAgent = new dotalert_agent();
		AppendAgent.setServerName("");
		AppendAgent.setServerIP("");
		AppendAgent.setMailable(true);
		AppendAgent.setServerPort("1270");
		AppendAgent.setServerPassword("");
		ShowOneAgentInfo(AppendAgent);
		switchEditModeofAgentPage();
		AgentName_JTextField.requestFocus();
	}

	/**
	 * Opens the trap dialog modally with no existing trap. A null Trap afterwards means the user
	 * cancelled. Otherwise the trap is appended to both the trap list and the table, which keeps
	 * them index-aligned.
	 */
	void AddTrapJButton_actionPerformed(java.awt.event.ActionEvent event) {
		int iRow = Traps_JTable.getSelectedRow();

		TrapInfo_JDialog dlgTrap = new TrapInfo_JDialog(this);
		dlgTrap.setTitle(Messages.getString("MainUI_JFrame_Add_Trap"));
		dlgTrap.InitDlg(dotalertInstance, null);
		dlgTrap.setModal(true);
		dlgTrap.showDialog();
		if (dlgTrap.Trap == null)
			return;

		dotalertInstance.getTrapList().addElement(dlgTrap.Trap);
		Vector currentData = fillInfoThread.ConvertTrapintoVector(dlgTrap.Trap);
		TrapsTableModel.addRow(currentData);

		// The selection goes back to the row that was selected before the add, or to row 0 if none
		// was, not to the appended row. For example, with row 2 selected in a five-row table, the
		// new trap becomes row 5 and row 2 stays selected.
		if (iRow < 0)
			iRow = 0;
		Traps_JTable.setRowSelectionInterval(iRow, iRow);
		ModifySomeThing();
	}

	/**
	 * Events fired while the selection is still adjusting are ignored. So are events whose index
	 * equals AgentList_CurrentPos, which stops the setSelectedIndex call inside SelectAgentsList
	 * from reloading the same agent. A cleared selection gives -1, which SelectAgentsList shows as
	 * empty fields.
	 */
	void AgentsJList_valueChanged(javax.swing.event.ListSelectionEvent event) {
		if (event.getValueIsAdjusting())
			return;

		int index = Agents_JList.getSelectedIndex();
		if (AgentList_CurrentPos == index)
			return;
		AgentList_CurrentPos = index;
		SelectAgentsList();

	}

	/**
	 * If validation fails, the method returns while edit mode stays on, so the user can correct
	 * the fields or press Discard.
	 */
	void ApplyJButton_actionPerformed(java.awt.event.ActionEvent event) {
		if (!checkAgentInfoInputValid())
			return;

		// The new agent is filled from the form, appended, and made current at the last index.
		// SelectAgentsList then selects it, and the listener returns early because the index is
		// unchanged. For example, with three agents the new one lands at index 3.
		if (isAdd) {
			saveUItoAgent(AppendAgent);
			Agents_JListModel.addElement(AppendAgent);
			AppendAgent = null;
			AgentList_CurrentPos = Agents_JListModel.getSize() - 1;
			SelectAgentsList();

		}
		else {
			// Writes the form into the selected agent object in place. Disabling the list during
			// editing does not clear its selection, so getSelectedIndex still points to the agent
			// being edited.
			saveUItoAgent((dotalert_agent) (Agents_JListModel.elementAt(Agents_JList
					.getSelectedIndex())));
			SelectAgentsList();
		}
		// Edit mode ends before ModifySomeThing runs. switchEditModeofAgentPage first restores the
		// recorded Save state, and ModifySomeThing can then enable Save if this is the first
		// change.
		isAdd = false;
		editMode = false;
		switchEditModeofAgentPage();
		ModifySomeThing();
	}

	/**
	 * Gives every agent in the list the same state. The repaint makes the renderer redraw each
	 * icon from the new state.
	 */
	public void ChangeAgentStateLabel(int stateid) {
		int agentCount = Agents_JListModel.getSize();
		dotalert_agent item;
		for (int i = 0; i < agentCount; i++) {
			item = (dotalert_agent) Agents_JListModel.elementAt(i);
			item.setState(stateid);
		}
		repaint();
	}

	/**
	 * Compares IP addresses case-insensitively and updates only the first agent that matches
	 * before returning. A null address does nothing.
	 */
	public void ChangeAgentStateLabel(String serverip, int stateid) {
		if (serverip == null)
			return;
		int agentCount = Agents_JListModel.getSize();
		dotalert_agent item;
		for (int i = 0; i < agentCount; i++) {
			item = (dotalert_agent) Agents_JListModel.elementAt(i);
			if (item.getServerIP().equalsIgnoreCase(serverip)) {
				item.setState(stateid);
				repaint();
				return;
			}
		}
	}

	/**
	 * Accepts only digits and the characters - * # ( and ). An empty string passes because the
	 * loop never runs, which leaves phone and fax fields optional. For example, "(02)555-0100#12"
	 * passes, while "+1 555" fails on the plus sign.
	 */
	private boolean CheckPhoneNumber(String phSource) {
		char source[] = phSource.toCharArray();
		for (int i = 0; i < source.length; i++) {
			if (!Character.isDigit(source[i]) && source[i] != '-'
					&& source[i] != '*' && source[i] != '#'
					&& source[i] != '(' && source[i] != ')')
				return false;
		}
		return true;
	}

	/**
	 * Close and Exit both call the window-closing handler with a null event, so all three paths
	 * share the same prompt, logout and exit.
	 */
	void CloseJButton_actionPerformed(java.awt.event.ActionEvent event) {
		MainUI_JFrame_windowClosing(null);
	}

	/**
	 * Returns true when leaving is allowed, and passes without a prompt when nothing is modified.
	 * Yes validates the form and, if it is valid, saves on the calling thread through
	 * StartSaveConfigToDaemon, without the progress dialog. Invalid input or Cancel keeps the user
	 * on the form. No, or closing the prompt, leaves without saving.
	 */
	private boolean ConfirmLogout() {
		if (!modifySomeThing)
			return true;
		int result = JOptionPane
				.showConfirmDialog(
						this,
						OemMessages.getString("MainUI_JFrame_Diagnostic_Reporter_configuration_have_been_modified,_save_it"),
						Messages.getString("MainUI_JFrame_Question_!"),
						JOptionPane.YES_NO_CANCEL_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			if (ValidateInput()) {
				StartSaveConfigToDaemon();
				return true;
			}
			else
				return false;
		}
		if (result == JOptionPane.CANCEL_OPTION)
			return false;
		else
			return true;
	}

	/**
	 * Logs out only after the unsaved-changes check. The daemon's connect menu entry is then
	 * re-enabled, and the form is cleared and disabled.
	 */
	void DisConnectJMenuItem_actionPerformed(java.awt.event.ActionEvent event) {
		if (CurrentDaemon == null)
			return;
		if (!ConfirmLogout())
			return;
		CurrentDaemon.Logout();
		CurrentDaemon.getMenuItem().setEnabled(true);
		CurrentDaemon = null;
		DisConnect_JMenuItem.setEnabled(false);
		initMyself();
		enableUI(false);
	}

	/**
	 * Drops a pending new agent, ends edit mode and reloads the form from AgentList_CurrentPos.
	 * This undoes unapplied edits, because form changes reach an agent object only through
	 * saveUItoAgent on Apply.
	 */
	void DiscardJButton_actionPerformed(java.awt.event.ActionEvent event) {
		if (isAdd)
			AppendAgent = null;
		isAdd = false;
		editMode = false;
		switchEditModeofAgentPage();

		SelectAgentsList();
	}

	/**
	 * Edit needs a selected agent. Because isAdd is false here, the IP field and lookup button
	 * stay locked, so an existing agent keeps its IP address.
	 */
	void EditAgentJButton_actionPerformed(java.awt.event.ActionEvent event) {
		if (Agents_JList.getSelectedIndex() < 0) {
			JOptionPane.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Select_the_agent_item_before_clicking_Edit."),
							Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		editMode = true;
		isAdd = false;
		switchEditModeofAgentPage();
		AgentName_JTextField.requestFocus();
	}

	/**
	 * Requires exactly one selected row. Zero rows or several rows both get the same error
	 * message.
	 */
	void EditTrapJButton_actionPerformed(java.awt.event.ActionEvent event) {
		int iRow = Traps_JTable.getSelectedRowCount();
		if (iRow != 1) {
			JOptionPane.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Select_only_one_row_to_edit_it."),
							Messages.getString("Error"),
							JOptionPane.ERROR_MESSAGE);
			return;
		}
		//	get selected row
		iRow = Traps_JTable.getSelectedRow();
		// Column 0 of each row holds the dotalert_trap object itself, and it is passed to the
		// dialog as the trap being edited.
		dotalert_trap item = (dotalert_trap) TrapsTableModel.getValueAt(iRow, 0);

		TrapInfo_JDialog dlgTrap = new TrapInfo_JDialog(this);
		dlgTrap.setTitle(Messages.getString("MainUI_JFrame_Edit_Trap_information"));
		dlgTrap.setModal(true);
		dlgTrap.InitDlg(dotalertInstance, item);
		dlgTrap.showDialog();
		if (dlgTrap.Trap == null)
			return;

		// The row is removed and re-inserted at the same index so the table shows the edited
		// values. The trap list entry at that index is replaced so the two stay aligned.
		TrapsTableModel.removeRow(iRow);

		dotalertInstance.getTrapList().setElementAt(dlgTrap.Trap, iRow);

		Vector vec = fillInfoThread.ConvertTrapintoVector(dlgTrap.Trap);
		TrapsTableModel.insertRow(iRow, vec);
		Traps_JTable.setRowSelectionInterval(iRow, iRow);
		ModifySomeThing();
	}

	void ExitJMenuItem_actionPerformed(java.awt.event.ActionEvent event) {
		MainUI_JFrame_windowClosing(null);
	}

	void HelpAboutJMenuItem_actionPerformed(java.awt.event.ActionEvent event) {
		About_JDialog dlgAbout = new About_JDialog(this);
		dlgAbout.setModal(true);
		dlgAbout.showDialog();
	}

	void HelpJButton_actionPerformed(java.awt.event.ActionEvent event) {
		HELP_JDialog.launchHelp(this, HELP_JDialog.HELP_HTML_DR_MAIN);
	}

	/**
	 * Asks about unsaved changes only while the current daemon still has an open socket, and
	 * Cancel keeps the program running. Otherwise it logs out any current daemon, disposes the
	 * frame and ends the JVM with status 0.
	 */
	void MainUI_JFrame_windowClosing(java.awt.event.WindowEvent event) {
		if (CurrentDaemon != null) {
			if (CurrentDaemon.CurrentSocket != null)
				if (!ConfirmLogout())
					return;
			CurrentDaemon.Logout();
		}
		dispose();
		System.exit(0);
	}

	/**
	 * Removes the Escape binding, if one is registered, and clears the stored stroke.
	 */
	public void MakeEscapeKeyDisable() {
		if (ESCkeyStroke != null)
			getRootPane().unregisterKeyboardAction(ESCkeyStroke);
		ESCkeyStroke = null;
	}

	/**
	 * Escape works anywhere in the focused window, not only when Close has focus.
	 */
	public void MakeEscapeKeyEnable() {
		ESCkeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
		if (ESCkeyStroke != null) {
			getRootPane().registerKeyboardAction(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MainUI_JFrame.this.ActiveCloseButton();
				}
			}, ESCkeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}

	/**
	 * Only the first change while UserCanSeeUI is true sets the flag and enables Save. Later calls
	 * change nothing until the flag is cleared.
	 */
	private void ModifySomeThing() {
		if (!modifySomeThing && UserCanSeeUI) {
			modifySomeThing = true;
			SaveConf_JButton.setEnabled(true);
		}
	}

	/**
	 * Probes through the current daemon. A null event means an internal call from
	 * StartconnectDaemon, which refreshes without a message. A button click also switches to the
	 * agent tab and shows every agent's state in one message. A failed probe returns the frame to
	 * the disconnected state.
	 */
	void ProbAgentJButton_actionPerformed(java.awt.event.ActionEvent event) {
		if (CurrentDaemon == null)
			return;
		if (CurrentDaemon.ProbAgent()) {
			if (event != null) {
				Info_JTabbedPane.setSelectedIndex(2);
				// not from readfile();
				StringBuffer sb = new StringBuffer();
				int agentCount = Agents_JListModel.getSize();
				dotalert_agent item = null;
				String status_string;
				if (agentCount != 0)
					for (int i = 0; i < agentCount; i++) {
						item = (dotalert_agent) (Agents_JListModel.elementAt(i));
						// States 0 to 3 get their own text, and every other value, including 4, is
						// reported as unknown. This parallels the icon choice in getStateIcon.
						switch (item.getState()) {
						case 0:
							status_string = Messages.getString("MainUI_JFrame_OFFLINE");
							break;
						case 1:
							status_string = Messages.getString("MainUI_JFrame_ONLINE");
							break;
						case 2:
							status_string = Messages.getString("MainUI_JFrame_DISCOVERING");
							break;
						case 3:
							status_string = Messages.getString("MainUI_JFrame_INCOMPATIBLE");
							break;
						default:
							status_string = Messages.getString("MainUI_JFrame_UNKNOWN");
							break;
						}
						// Adds one formatted line per agent, with the agent's text and its state.
						// An empty list gets a single "no agent" line instead.
						sb.append(
								MessageFormat.format(
										Messages.getString("MainUI_JFrame_Agent__{0}_State_is__{1}_n"),
										item.toString(), status_string));
					}
				else
					sb.append(Messages.getString("MainUI_JFrame_No_Agent_Available_!"));
				JOptionPane.showMessageDialog(this, sb.toString(),
						Messages.getString("MainUI_JFrame_Agents_State"), JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else {
			enableAllDaemonMenu();
			initMyself();
			enableUI(false);
		}
	}

	/**
	 * Requires a selected agent and a Yes answer. The confirmation text is built from the agent's
	 * toString.
	 */
	void RemoveAgentJButton_actionPerformed(java.awt.event.ActionEvent event) {
		int location = Agents_JList.getSelectedIndex();
		if (location < 0) {
			JOptionPane
					.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Select_the_agent_before_clicking_Remove."),
							Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		dotalert_agent item = (dotalert_agent) Agents_JListModel.elementAt(location);
		int result = JOptionPane.showConfirmDialog(this,
				MessageFormat.format(
						Messages.getString("MainUI_JFrame_Delete_agent__{0}"),
						item), Messages.getString("MainUI_JFrame_Please_confirm"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (result == JOptionPane.YES_OPTION) {
			Agents_JListModel.removeElement(item);
			// updateUI refreshes the list's look-and-feel delegate after the removal.
			Agents_JList.updateUI();
			// Removing the item clears the selection, and the listener sets the position to -1, so
			// the previous agent is taken from the removed index. For example, removing index 2 of
			// 3 selects index 1. Removing index 0 gives -1, which is reset to 0 while agents
			// remain. An empty list keeps -1, and SelectAgentsList then clears the fields.
			AgentList_CurrentPos = location - 1;
			if (AgentList_CurrentPos < 0 && Agents_JListModel.getSize() > 0)
				AgentList_CurrentPos = 0;	
			SelectAgentsList();
			ModifySomeThing();
		}
	}

	/**
	 * Requires exactly one selected row and a Yes answer. The trap object is read from column 0
	 * before the row is removed, so removeElement can find it in the trap list afterwards.
	 */
	void RemoveTrapJButton_actionPerformed(java.awt.event.ActionEvent event) {
		int iRow = Traps_JTable.getSelectedRowCount();
		if (iRow != 1) {
			JOptionPane.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Select_only_one_row_to_remove_it."),
							Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		iRow = Traps_JTable.getSelectedRow();
		dotalert_trap item = (dotalert_trap) TrapsTableModel.getValueAt(iRow, 0);

		int result = JOptionPane
				.showConfirmDialog(
						this,
						MessageFormat.format(
								Messages.getString("MainUI_JFrame_Are_you_sure_you_want_to_delete_the_Trap_{0}"),
								item.getTrapDescription()),
						Messages.getString("MainUI_JFrame_Confirmation_Delete."),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (result != JOptionPane.YES_OPTION)
			return;
		TrapsTableModel.removeRow(iRow);
		//remove Element.
		Vector traps = dotalertInstance.getTrapList();

		// The next selection comes from pub_util.getNextSelectIndex, given the removed row and the
		// reduced row count. A negative result leaves nothing selected.
		int nSelect = pub_util.getNextSelectIndex(iRow, Traps_JTable.getRowCount());

		if (nSelect >= 0)
			Traps_JTable.setRowSelectionInterval(nSelect, nSelect);
		traps.removeElement(item);
		ModifySomeThing();
	}

	/**
	 * Both user clicks and programmatic changes of the check box enable or disable the credential
	 * fields to match it, and then go through ModifySomeThing.
	 */
	void SMTPAuthJCheckBox_itemStateChanged(java.awt.event.ItemEvent event) {
		setSMTPAuthEnable();
	}

	void SaveConfJButton_actionPerformed(java.awt.event.ActionEvent event) {
		saveConfigToDaemon();
	}

	/**
	 * Copies every form field into the shared systeminfo, trimming all of them except the note and
	 * the customer address. The agent vector is cleared and refilled, in list order, with the same
	 * agent objects that the list model holds.
	 */
	private void SaveUIInfoToDotAlert() {
		//{ save system
		systeminfo sys = dotalertInstance.getSysInfo();
		sys.setSystemId(SystemID_JTextField.getText().trim());
		sys.setSystemLocation(Location_JTextField.getText().trim());
		sys.setNote(Note_JTextArea.getText());

		//{ save customer.
		sys.setCustomerInfo(Customer_JTextField.getText().trim());
		sys.setCustomerPhone(CustomerPhone_JTextField.getText().trim());
		sys.setCustomerFax(CustomerFax_JTextField.getText().trim());
		sys.setCustomerAddr(CustomerAddress_JTextField.getText());

		//{ save contact
		sys.setContactName(Contact_JTextField.getText().trim());
		sys.setContactPager(ContactPager_JTextField.getText().trim());
		sys.setContactPhone(ContactPhone_JTextField.getText().trim());
		sys.setContactFax(ContactFax_JTextField.getText().trim());
		sys.setContactEmail(ContactEMail_JTextField.getText().trim());

		//{ save SMTP Server
		sys.setSMTPServer(SMTPServer_JTextField.getText().trim());
		sys.setSMTPAuth(SMTPAuth_JCheckBox.isSelected());
		sys.setSMTPUser(SMTPUserName_JTextField.getText().trim());
		// The password is read as a char array and turned into a trimmed String before it is
		// stored.
		sys.setSMTPPassword(new String(SMTPPassword_JTextField.getPassword()).trim());
		sys.setSMTPFrom(SMTPFrom_JTextField.getText().trim());

		// Save Agents
		Vector agents = sys.Agents;
		agents.removeAllElements();
		DefaultListModel model = (DefaultListModel) Agents_JList.getModel();
		int nCount = model.getSize();
		dotalert_agent item;
		for (int i = 0; i < nCount; i++) {
			item = (dotalert_agent) model.elementAt(i);
			item.dump();
			agents.addElement(item);
		}
	}

	/**
	 * AgentList_CurrentPos must be -1 or a valid index into the list model. Selecting the index
	 * fires the list listener, which sees that the index is unchanged and returns.
	 */
	public void SelectAgentsList() {
		if (AgentList_CurrentPos < 0) // no agent
			ShowOneAgentInfo(null);
		else {
			Agents_JList.setSelectedIndex(AgentList_CurrentPos);
			ShowOneAgentInfo((dotalert_agent) Agents_JListModel
					.elementAt(AgentList_CurrentPos));
		}
		repaint();
	}

	/**
	 * Shows the server list dialog modally and then saves the daemon list, however the dialog was
	 * closed. Action 1 also calls this with a null event when the list file cannot be read.
	 */
	void ServerListSetupJMenuItem_actionPerformed(ActionEvent event) {
		//{ execute ServerListSetup and save Configuration file.
		ServerListSetup_JDialog dlgServerListSetup = new ServerListSetup_JDialog(this);
		dlgServerListSetup.initDialog();
		dlgServerListSetup.setModal(true);
		dlgServerListSetup.showDialog();
		Daemons.saveChangeToFile();
	}

	/**
	 * A null agent clears the form. Setting these fields never marks the configuration modified,
	 * because their documents have no listener.
	 */
	private void ShowOneAgentInfo(dotalert_agent item) {
		if (item == null) {
			AgentName_JTextField.setText("");
			Mailable_JCheckBox.setSelected(false);
			IPAddress_JTextField.setText("");
			Port_JTextField.setText("");
			Password_JTextField.setText("");
		}
		else {
			AgentName_JTextField.setText(item.getServerName());
			Mailable_JCheckBox.setSelected(item.getMailable());
			IPAddress_JTextField.setText(item.getServerIP());
			Port_JTextField.setText(item.getServerPort());
			Password_JTextField.setText(item.getServerPassword());
		}
	}
	/**
	 * Starts action 1, which reads the daemon list behind a progress dialog.
	 */
	public void Start() {
		Act = new progress_Action(this, 1);
		ProgDlg = new progress_dlg(this);
		ProgDlg.processAndShowDlg(Messages.getString("MainUI_JFrame_Read_list_file."), Act);
	}

	/**
	 * Writes the form into the model, then the model's file, then the daemon's copy, and then asks
	 * the daemon to reread it. The nested ifs stop at the first false result, and only when both
	 * daemon calls succeed are the modified flag and Save cleared. This runs as action 3 and
	 * directly from ConfirmLogout.
	 */
	private void StartSaveConfigToDaemon() {
		SaveUIInfoToDotAlert();
		dotalertInstance.writeConfigFile(); //write to dotAlert.cfg 
		if (CurrentDaemon.WriteConfigFile(true)) //write to remote
			if (CurrentDaemon.ReConfigDaemon()) { //reread Config file
				modifySomeThing = false;
				SaveConf_JButton.setEnabled(false);
				return;
			}
		//write config file or ReConfigDaemon fail! reset ui layout.
		enableAllDaemonMenu();
		initMyself();
		enableUI(false);
	}

	/**
	 * Does nothing when no daemon is pending or when the pending daemon is already current. On a
	 * failed connect it clears the pending daemon, re-enables every connect entry, and clears and
	 * disables the form.
	 */
	private void StartconnectDaemon() {

		if (NeedConnectDaemon == null)
			return;
		if (NeedConnectDaemon == CurrentDaemon)
			return;
		// After a successful login: enable Disconnect, read the daemon's configuration, disable
		// this daemon's connect entry, and make it current.
		if (NeedConnectDaemon.ConnectAndLogin()) {
			DisConnect_JMenuItem.setEnabled(true);
			NeedConnectDaemon.ReadConfigFile();
			NeedConnectDaemon.getMenuItem().setEnabled(false);
			CurrentDaemon = NeedConnectDaemon;
			//Update default daemon
			Daemons.setDefaultIP(NeedConnectDaemon.getIP());
			Daemons.saveChangeToFile();
			// DAEMON CONNECTED. 	 			
			anlysizeFile();
			TilteString_JLabel1.setText(MessageFormat.format(OemMessages
					.getString("MainUI_JFrame_Diagnostic_Reporter_Server_{0}_Information"),
					NeedConnectDaemon.toString()));
			// A null event makes the probe refresh agent states without switching tabs or showing
			// a message.
			ProbAgentJButton_actionPerformed(null);
			enableUI(true);
			NeedConnectDaemon = null;
			// Packs again because the longer title text can change the frame's preferred width.
			this.pack();
			return;
		}
		else {
			NeedConnectDaemon = null;
			enableAllDaemonMenu();
			initMyself();
			enableUI(false);
			return;
		}
	}

	/**
	 * verify input validate return true if Valid, otherwise return false.	 
	 */
	private boolean ValidateInput() {
		// 1. CustomerName
		String str = Customer_JTextField.getText().trim();
		// Checks run in a fixed order and stop at the first failure, showing one error dialog for
		// that field. Customer name, system ID, location, contact name, SMTP server and From
		// address are required. Phone and fax fields pass when empty, and the customer address and
		// pager are not checked.
		if (str.equals("")) {
			JOptionPane.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Enter_a_Customer_Name."),
							Messages.getString("MainUI_JFrame_Customer_Name_is_empty."),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// 2. SystemID
		str = SystemID_JTextField.getText().trim();
		if (str.equals("")) {
			JOptionPane.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Enter_a_System_ID."),
							Messages.getString("MainUI_JFrame_System_ID_is_empty."),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// 3. Location
		str = Location_JTextField.getText().trim();
		if (str.equals("")) {
			JOptionPane.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Enter_a_Location."),
							Messages.getString("MainUI_JFrame_Location_is_empty."),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// 4 Customer_Phone
		str = CustomerPhone_JTextField.getText().trim();
		if (!CheckPhoneNumber(str)) {
			JOptionPane.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Customer_Phone_number_format_is_wrong."),
							Messages.getString("MainUI_JFrame_Wrong_Phone_number_Format."),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// 5. CustomerFax
		str = CustomerFax_JTextField.getText().trim();
		if (!CheckPhoneNumber(str)) {
			JOptionPane.showMessageDialog(
					this,
					Messages.getString("MainUI_JFrame_Customer_Fax_number_format_is_wrong."),
					Messages.getString("MainUI_JFrame_Wrong_Fax_number_Format."),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		//6 . Contact Name
		str = Contact_JTextField.getText().trim();
		if (str.equals("")) {
			JOptionPane.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Enter_a_Contact_Name."),
							Messages.getString("MainUI_JFrame_Contact_Name_is_empty"),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// 7 . Contact Phone
		str = ContactPhone_JTextField.getText().trim(); 
		if (!CheckPhoneNumber(str)) {
			JOptionPane.showMessageDialog(
					this,
					Messages.getString("MainUI_JFrame_Contact_Phone_number_format_is_wrong."),
					Messages.getString("MainUI_JFrame_Wrong_Phone_number_Format."),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// 8 Contact Fax
		str = ContactFax_JTextField.getText().trim();
		if (!CheckPhoneNumber(str)) {
			JOptionPane.showMessageDialog(
					this,
					Messages.getString("MainUI_JFrame_Contact_Fax_number_format_is_wrong."),
					Messages.getString("MainUI_JFrame_Wrong_Fax_number_Format."),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		//9 . EMail address
		str = ContactEMail_JTextField.getText().trim();
		// The email check only looks for an '@'. For example, an empty address fails and "a@b"
		// passes.
		if (str.indexOf('@') == -1) {
			JOptionPane.showMessageDialog(
					this,
					Messages.getString("MainUI_JFrame_Email_address_format_is_wrong."),
					Messages.getString("MainUI_JFrame_Email_address_format_is_wrong."),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		//10 SMTP Server address
		str = SMTPServer_JTextField.getText().trim();
		if (str.equals("")) {
			JOptionPane.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_Enter_SMTP_server_information."),
							Messages.getString("MainUI_JFrame_SMTP_Server_address_is_empty."),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		//11 SMTP USERNAME/Password
		if (SMTPAuth_JCheckBox.isSelected()) {
			str = SMTPUserName_JTextField.getText().trim();
			if (str.equals("")) {
				JOptionPane
						.showMessageDialog(
								this,
								Messages.getString("MainUI_JFrame_You_selected_My_SMTP_server_needs_authorization;_therefore,_you_must_enter_a_Username."),
								Messages.getString("MainUI_JFrame_Username_is_empty."),
								JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if ((new String(SMTPPassword_JTextField.getPassword())).trim().equals("")) {
				JOptionPane
						.showMessageDialog(
								this,
								Messages.getString("MainUI_JFrame_You_selected_My_SMTP_server_needs_authorization;_therefore,_you_must_enter_a_Password."),
								Messages.getString("MainUI_JFrame_Password_is_empty."),
								JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		str = SMTPFrom_JTextField.getText().trim();
		// The From address must be non-empty and contain an '@'. For example, "alerts" is
		// rejected.
		if (str == null || str.equals("") || str.indexOf('@') == -1) {
			JOptionPane
					.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_SMTP_From_address_format_is_wrong_or_empty."),
							Messages.getString("MainUI_JFrame_SMTP_From_address_format_is_wrong."),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 *Adds a notification to this object that it should now be displayed.	 
	 */
	public void addNotify() {
		// The size is read before super.addNotify, which creates the native peer, so getInsets has
		// real values afterwards. On the first call only, the frame grows by the insets and the
		// menu bar's preferred height. For example, 600x400 with a 30-pixel top inset, 8-pixel
		// other insets and a 22-pixel menu bar becomes 616x460.
		Dimension size = getSize();

		super.addNotify();

		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		java.awt.Insets insets = getInsets();
		javax.swing.JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuHeight = 0;
		if (menuBar != null)
			menuHeight = menuBar.getPreferredSize().height;
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height +
				menuHeight);
	}

	/**
	 * Calls run() on the fill thread object directly, so the fill happens on the calling thread
	 * before this method returns. UserCanSeeUI and modifySomeThing are cleared first, so document
	 * events raised while filling are not counted as edits.
	 */
	private void anlysizeFile() {
		fillInfoThread thread = new fillInfoThread(this);
		UserCanSeeUI = false;
		modifySomeThing = false;
		SaveConf_JButton.setEnabled(false);
		thread.run();
	}

	/**
	 * Checks, in order: name not empty, IP not empty, port in range, IP not a duplicate (only when
	 * adding), and IP format. It stops at the first failure and shows one error dialog.
	 */
	private boolean checkAgentInfoInputValid() {
		int x;
		String AgentName = AgentName_JTextField.getText().trim();
		if (AgentName.length() == 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("MainUI_JFrame_Agent_Name_is_empty."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		String strIP = IPAddress_JTextField.getText().trim();
		if (strIP.length() == 0) {
			JOptionPane.showMessageDialog(this, Messages.getString("MainUI_JFrame_IP_Address_is_empty."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		String strPort = Port_JTextField.getText().trim();
		int nPort = -1;
		try {
			// A port that is not a number keeps -1 and so fails the range test. For example,
			// "1272" passes, while "8080" and "12a" are both rejected.
			nPort = Integer.parseInt(strPort);
		} catch (java.lang.NumberFormatException e) {
		}
		if (strPort.length() == 0
				|| ((nPort < 1270) || (nPort > 1273))) {
			JOptionPane.showMessageDialog(
					this,
					Messages.getString("MainUI_JFrame_Port_is_invalid_(port_must_be_between_1270_and_1273)."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Duplicates are looked for only when adding, because editing locks the IP field. The
		// comparison ignores case.
		if (isAdd) {
			int total = Agents_JListModel.getSize();
			for (x = 0; x < total; x++) {
				dotalert_agent item = (dotalert_agent) (Agents_JListModel.elementAt(x));
				if (item.getServerIP().equalsIgnoreCase(strIP)) {
					JOptionPane.showMessageDialog(this,
							Messages.getString("MainUI_JFrame_IP_Address_is_duplicated_!"),
							Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}

		if (pub_util.isIPAddressValid(strIP) == false) {
			JOptionPane
					.showMessageDialog(
							this,
							Messages.getString("MainUI_JFrame_IP_Address_format_error(must_be_xxx.xxx.xxx.xxx_and_0_<_xxx_<255)__!"),
							Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * First logs out of the current daemon, after the unsaved-changes prompt. Cancel aborts the
	 * switch and keeps the old connection. With newthread set, the connect runs as action 2 behind
	 * a progress dialog. Otherwise StartconnectDaemon runs directly on the caller's thread.
	 */
	public void connectDaemon(daemonInfo daemon, boolean newthread) {
		if (CurrentDaemon != null) {
			if (!ConfirmLogout())
				return;
			CurrentDaemon.Logout();
			if (CurrentDaemon.getMenuItem() != null)
				CurrentDaemon.getMenuItem().setEnabled(true);
			CurrentDaemon = null;
			DisConnect_JMenuItem.setEnabled(false);
		}

		NeedConnectDaemon = daemon;
		if (newthread) {
			Act = new progress_Action(this, 2);
			ProgDlg = new progress_dlg(this);
			ProgDlg.processAndShowDlg(MessageFormat.format(
					Messages.getString("MainUI_JFrame_Connect_to_Host__{0}"), daemon
							.toString()), Act);
		}
		else
			StartconnectDaemon();
	}

	/**
	 * Called back from progress_Action. It polls once a second, for at most three seconds, until
	 * the dialog is showing. Action 1 loads the daemon list, action 2 connects to
	 * NeedConnectDaemon and action 3 saves, and any other value does nothing.
	 */
	public void doTimeConsumingAct(int action, progress_dlg dlg) {
		int timeout = 3;
		while (timeout > 0 && !dlg.isShowing()) {
			timeout--;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		switch (action) {
			case 1:
				// sleep to let Progress Dialog show itself.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
				}
				// If the list file cannot be read, the form is cleared and disabled and the server
				// list dialog opens. Otherwise the progress text names the default IP and the
				// daemons are added to the menu.
				Daemons = new daemonList(this);
				if (!Daemons.readFromFile()) {
					// initMyself() and set enableUI(false);
					initMyself();
					enableUI(false);
					ServerListSetupJMenuItem_actionPerformed(null);
					return;
				}
				ProgDlg.Msg_JLabel
						.setText(MessageFormat
								.format(
										Messages.getString("MainUI_JFrame_Connect_to_Host__{0}"),
										Daemons.getDefaultIP()));
				Daemons.putToMenu();
				break;
			case 2:
				StartconnectDaemon();
				break;
			case 3:
				StartSaveConfigToDaemon();
				break;
		}
	}

	/**
	 * Re-enables every connect entry and disables Disconnect. This is the menu state used by every
	 * path that ends a connection or a failed attempt.
	 */
	public void enableAllDaemonMenu() {
		int amount = ConnectServer_JMenu.getItemCount();
		daemonJMenuItem menuItem;
		for (int i = 0; i < amount; i++) {
			menuItem = (daemonJMenuItem) ConnectServer_JMenu.getItem(i);
			menuItem.setEnabled(true);
		}
		DisConnect_JMenuItem.setEnabled(false);
	}

	/**
	 * The form is enabled only while a daemon is current and its socket is open.
	 */
	public void enableUI() {
		if (CurrentDaemon != null)
			enableUI(CurrentDaemon.CurrentSocket != null);
		else
			// no daemon connected ,disable UI.
			enableUI(false);
	}

	/**
	 * Enables or disables the three tabs' widgets and turns the border titles black or gray. The
	 * agent tab's controls are left alone here, because switchEditModeofAgentPage manages them.
	 */
	public void enableUI(boolean bid) {
		boolean oldEnable = UserCanSeeUI;
		// UserCanSeeUI is forced false so that the ModifySomeThing call inside setSMTPAuthEnable
		// does not mark the configuration modified. Its previous value is restored at the end.
		UserCanSeeUI = false;
		Color newColor = Color.black;
		if (!bid)
			newColor = Color.gray;
		SMTPAuthInfo_titledBorder.setTitleColor(newColor);
		SMTPInfo_titledBorder.setTitleColor(newColor);
		LoginInfo_titledBorder.setTitleColor(newColor);
		ServerInfo_titledBorder.setTitleColor(newColor);
		ServerList_titledBorder.setTitleColor(newColor);
		Info_JTabbedPane.setEnabled(bid);
		BasicInfo_JPanel.setEnabled(bid);
		SMTPInfo_JPanel.setEnabled(bid);
		SMTPAuth_JCheckBox.setEnabled(bid);
		SMTPAuthInfo_JPanel.setEnabled(bid);
		SMTPServer_JLabel.setEnabled(bid);
		SMTPServer_JTextField.setEnabled(bid);
		SMTPPassword_JTextField.setEnabled(bid);
		SMTPUserName_JTextField.setEnabled(bid);
		SMTPUserName_JLabel.setEnabled(bid);
		SMTPPassword_JLabel.setEnabled(bid);
		SMTPFrom_JLabel.setEnabled(bid);
		SMTPFrom_JTextField.setEnabled(bid);
		BackGround_JPanel.setEnabled(bid);
		JTabbedPane1.setEnabled(bid);
		CustomerInfo_JPanel.setEnabled(bid);
		CustomerPhone_JTextField.setEnabled(bid);
		CustomerPhone_JLabel.setEnabled(bid);
		CustomerFax_JTextField.setEnabled(bid);
		CustomerFax_JLabel.setEnabled(bid);
		CustomerAddress_JLabel.setEnabled(bid);
		CustomerAddress_JTextField.setEnabled(bid);
		Customer_JLabel.setEnabled(bid);
		Customer_JTextField.setEnabled(bid);
		ContactInfo_JPanel.setEnabled(bid);
		ContactEMail_JTextField.setEnabled(bid);
		Contact_JTextField.setEnabled(bid);
		Contact_JLabel.setEnabled(bid);
		ContactPhone_JLabel.setEnabled(bid);
		ContactEMail_JLabel.setEnabled(bid);
		ContactPager_JLabel.setEnabled(bid);
		ContactPhone_JTextField.setEnabled(bid);
		ContactPager_JTextField.setEnabled(bid);
		ContactFax_JLabel.setEnabled(bid);
		ContactFax_JTextField.setEnabled(bid);
		SystemID_JLabel.setEnabled(bid);
		SystemID_JTextField.setEnabled(bid);
		Location_JLabel.setEnabled(bid);
		Location_JTextField.setEnabled(bid);
		Note_JPanel.setEnabled(bid);
		Note_JScrollPane.setEnabled(bid);
		Note_JTextArea.setEnabled(bid);
		Note_JLabel.setEnabled(bid);

		TrapInfo_JPanel.setEnabled(bid);
		AddTrap_JButton.setEnabled(bid);
		EditTrap_JButton.setEnabled(bid);
		RemoveTrap_JButton.setEnabled(bid);
		Traps_JPanel.setEnabled(bid);
		Traps_JScrollPane.setEnabled(bid);
		Traps_JTable.setEnabled(bid);

		// When disabling, the first tab is selected and focus moves to Close, which stays enabled.
		if (!bid)
			Info_JTabbedPane.setSelectedIndex(0);

		ProbAgent_JButton.setEnabled(bid);

		// On enable, the credential fields are set to match the check box again, because the
		// blanket enable above turned them on whatever the check box state.
		if (bid)
			setSMTPAuthEnable();
		else
			Close_JButton.requestFocus();

		// Save is left disabled here in both cases, and a later edit turns it on again through
		// ModifySomeThing.
		SaveConf_JButton.setEnabled(false);

		UserCanSeeUI = oldEnable;
	}

	//Get IP by AgentName
	void getIpAddress() {
		// Resolves the agent name through pub_util.getIpAddressByName and writes the text after
		// the '/' of InetAddress.toString, which is the numeric address, into the IP field. A null
		// result writes the localized not-found text. An empty name only refocuses and selects the
		// name field, and the IP field stays blank.
		String ip = Messages.getString("MainUI_JFrame_<Not_Found>");
		IPAddress_JTextField.setText("");
		String agentName = AgentName_JTextField.getText().trim();
		if (agentName == null || agentName.equals("")) {
			AgentName_JTextField.requestFocus();
			AgentName_JTextField.selectAll();
			return;
		}
		InetAddress myIp = pub_util.getIpAddressByName(agentName);
		if (myIp != null) {
			String allip = myIp.toString();
			int pos = allip.indexOf("/");
			if (pos != -1) {
				try {
					ip = allip.substring(pos + 1, allip.length());
				} catch (java.lang.StringIndexOutOfBoundsException e) {
					IPAddress_JTextField.setText(Messages.getString("MainUI_JFrame_<Not_Found>"));
					return;
				}
			}
		}
		IPAddress_JTextField.setText(ip);
	}

	public void initMyself() {
		// Clears every configuration field and the title. These setText calls fire document events
		// before modifySomeThing is reset at the end.
		SMTPServer_JTextField.setText("");
		SMTPPassword_JTextField.setText("");
		SMTPUserName_JTextField.setText("");
		SMTPFrom_JTextField.setText("");
		CustomerPhone_JTextField.setText("");
		CustomerFax_JTextField.setText("");
		CustomerAddress_JTextField.setText("");
		Customer_JTextField.setText("");
		ContactEMail_JTextField.setText("");
		Contact_JTextField.setText("");
		ContactPhone_JTextField.setText("");
		ContactPager_JTextField.setText("");
		ContactFax_JTextField.setText("");
		SystemID_JTextField.setText("");
		Location_JTextField.setText("");
		Note_JTextArea.setText("");
		TilteString_JLabel1.setText(Messages.getString("MainUI_JFrame_Can_not_connect_to_any_daemon."));
		pack();

		// Rows are removed from the last index down, so the remaining indexes stay valid inside
		// the loop. Only the table is cleared here; the trap list in dotalertInstance is not
		// touched.
		for (int i = TrapsTableModel.getRowCount() - 1; i >= 0; i--)
			TrapsTableModel.removeRow(i);
		Agents_JListModel.removeAllElements();
		modifySomeThing = false;
	}

	/*how to init controls */
	private void localInit() {
		// Sets the look and feel and binds Escape to Close.
		cenv.setLookAndFeel();
		MakeEscapeKeyEnable();
	}

	/**
	 * Validates on the calling thread and starts action 3 only when the form is valid, so a
	 * rejected save never opens the progress dialog.
	 */
	public void saveConfigToDaemon() {
		if (ValidateInput()) {
			Act = new progress_Action(this, 3);
			ProgDlg = new progress_dlg(this);
			ProgDlg.processAndShowDlg(
					Messages.getString("MainUI_JFrame_Save_Configuration"), Act);
		}
	}

	/**
	 * Save UI information into Object.   
	 */
	private void saveUItoAgent(dotalert_agent item) {
		// Every value is trimmed, and the password comes from the password field's char array.
		item.setServerName(AgentName_JTextField.getText().trim());
		item.setServerIP(IPAddress_JTextField.getText().trim());
		item.setServerPort(Port_JTextField.getText().trim());
		item.setServerPassword(new String(Password_JTextField.getPassword()).trim());
		item.setMailable(Mailable_JCheckBox.isSelected());
	}

	public void setSMTPAuthEnable() {
		// The public version also goes through ModifySomeThing. Inside enableUI that call has no
		// effect, because UserCanSeeUI is false there.
		setSMTPAuthEnable(SMTPAuth_JCheckBox.isSelected());
		ModifySomeThing();
	}

	private void setSMTPAuthEnable(boolean bstate) {
		// Only enables or disables the credential widgets, without marking anything modified.
		SMTPAuthInfo_JPanel.setEnabled(bstate);
		SMTPUserName_JLabel.setEnabled(bstate);
		SMTPUserName_JTextField.setEnabled(bstate);
		SMTPPassword_JLabel.setEnabled(bstate);
		SMTPPassword_JTextField.setEnabled(bstate);
	}

	public void setVisible(boolean b) {
		// Centres the frame on the screen and turns off resizing each time it is shown. For
		// example, a 640x480 frame on a 1280x1024 screen is placed at 320,272.
		if (b) {
			java.awt.Rectangle bounds = getBounds();

			// Move the window
			java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			setLocation((screenSize.width - bounds.width) / 2, (screenSize.height - bounds.height)
					/ 2);
			setResizable(false);
		}
		super.setVisible(b);
	}

	private void switchEditModeofAgentPage() {
		// Entering edit mode records Save's state and disables it, together with the list, its
		// buttons and Close, so an agent edit has to end with Apply or Discard. Leaving edit mode
		// restores Save to the recorded state. The IP field and lookup button are enabled only
		// when both editMode and isAdd are true.
		if (editMode) {
			old_SaveConfig_button_enable = SaveConf_JButton.isEnabled();
			SaveConf_JButton.setEnabled(!editMode);
		}
		else
			SaveConf_JButton.setEnabled(old_SaveConfig_button_enable);
		AgentList_JPanel.setEnabled(!editMode);
		AddAgent_JButton.setEnabled(!editMode);
		EditAgent_JButton.setEnabled(!editMode);
		RemoveAgent_JButton.setEnabled(!editMode);
		Agents_JList.setEnabled(!editMode);
		Close_JButton.setEnabled(!editMode);
		AgentInfo_JPanel.setEnabled(editMode);
		AgentName_JLabel.setEnabled(editMode);
		AgentName_JTextField.setEnabled(editMode);
		Mailable_JCheckBox.setEnabled(editMode);
		IPAddress_JLabel.setEnabled(editMode && isAdd);
		IPAddress_JTextField.setEnabled(editMode && isAdd);
		getIPbyName_JButton.setEnabled(editMode && isAdd);
		Port_JLabel.setEnabled(editMode);
		Port_JTextField.setEnabled(editMode);
		LoginInfo_JPanel.setEnabled(editMode);
		Password_JLabel.setEnabled(editMode);
		Password_JTextField.setEnabled(editMode);
		Apply_JButton.setEnabled(editMode);
		Discard_JButton.setEnabled(editMode);
	}
}
