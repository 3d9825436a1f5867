/*
 * Swing dialog for viewing, adding, editing and removing the server entries held in the shared
 * MainUI_JFrame.Daemons list, shown through a JList model kept in the same order. One SymAction
 * listener routes every button click to a handler, and SymListSelection stores the selected row in
 * CurrentPos, which indexes both the list model and Daemons. The editMode and isAdd flags decide,
 * through switchMode, whether the list side or the detail fields are usable. Apply validates with
 * checkInputValid and copies the fields into a daemonInfo with saveUItodaemon, while Discard
 * re-shows the stored entry. initDialog must run before use, since it creates the list model that
 * Apply, Remove and Close rely on.
 */
package draderix.raidscape.dotalertui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

import draderix.raidscape.main.Center_JDialog;
import draderix.raidscape.main.HELP_JDialog;
import draderix.raidscape.net.cencrypt;
import draderix.raidscape.util.Messages;
import draderix.raidscape.util.myComponentUtil;
import draderix.raidscape.util.pub_util;

public class ServerListSetup_JDialog extends Center_JDialog {
	/**
	 * Guards addNotify so the window insets are added to the size only once, even if the peer is
	 * created again.
	 */
	boolean		frameSizeAdjusted = false;

	JPanel		ServerInfo_JPanel = new JPanel();

	JButton		Discard_JButton = new JButton();
	JButton		Apply_JButton = new JButton();
	JPanel		LoginInfo_JPanel = new JPanel();
	JLabel		Password_JLabel = new JLabel();
	JPasswordField	Password_JTextField = new JPasswordField();

	JPanel		NetworkInfo_JPanel = new JPanel();

	JLabel		IPAddress_JLabel = new JLabel();
	JTextField	IPAddress_JTextField = new JTextField();
	JLabel		Port_JLabel = new JLabel();
	JTextField	Port_JTextField = new JTextField();
	JTextField	ServerName_JTextField = new JTextField();
	JLabel		ServerName_JLabel = new JLabel();

	JPanel		ServerList_JPanel = new JPanel();
	JPanel		ServerList_JPanel_under = new JPanel();
	JScrollPane	ServerList_JScrollPane = new JScrollPane();
	JList		Server_JList = new JList();
	JButton		AddServer_JButton = new JButton();
	JButton		EditServer_JButton = new JButton();
	JButton		RemoveServer_JButton = new JButton();
	JButton		Close_JButton = new JButton();
	JButton		Help_JButton = new JButton();
	JButton		getIPbyName_JButton = new JButton();

	
	JPanel panelServerInfoBtn= new JPanel();
	JPanel panelFuncBtn= new JPanel();
	JPanel panelServerName= new JPanel();
	JPanel panelContent= new JPanel();
	JPanel panelTotal= new JPanel();
    /**
     * One constraints object is reused for every GridBag add; fill, weightx and anchor are changed
     * between calls, so each add uses whatever values were set last.
     */
    GridBagConstraints paneConstraints = new GridBagConstraints();
	
	
	/**
	 * Owner frame cast in the constructor; it supplies CurrentDaemon, ConnectServer_JMenu and the
	 * argument for new daemonInfo objects.
	 */
	MainUI_JFrame mainFrame = null;

	/**
	 * Stays null until initDialog creates it.
	 */
	DefaultListModel           Server_JListModel = null;

	/**
	 * Index of the selected entry, valid for both Server_JListModel and Daemons because entries
	 * are appended to and removed from both together; -1 means nothing is selected.
	 */
	int CurrentPos = -1;
	boolean editMode = false;
	/**
	 * True only while a new entry is being built; editMode alone means an existing entry is being
	 * edited.
	 */
	boolean isAdd = false;
	/**
	 * Pending new entry during Add; it reaches the lists only on Apply and is dropped on Discard.
	 */
	daemonInfo AppendDaemonInfo = null;

	//Construct the dialog
	public ServerListSetup_JDialog() {
		// Passes no owner, so mainFrame ends up null for dialogs built this way.
		this((Frame)null);
	}

	//Constructor with 1 parameter
	public ServerListSetup_JDialog(Frame frame) {
		super(frame);
		// Four titled borders share one font and colour; they are attached to their panels near
		// the end of the constructor.
		TitledBorder bdNetwork= BorderFactory.createTitledBorder(Messages.getString("ServerListSetup_JDialog_Network_Information"));
		bdNetwork.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		bdNetwork.setTitleColor(Color.black);
		TitledBorder bdUser= BorderFactory.createTitledBorder(Messages.getString("ServerListSetup_JDialog_Login_Information"));
		bdUser.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		bdUser.setTitleColor(Color.black);
		TitledBorder bdServer= BorderFactory.createTitledBorder(Messages.getString("ServerListSetup_JDialog_Server_Information"));
		bdServer.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		bdServer.setTitleColor(Color.black);
		TitledBorder bdList= BorderFactory.createTitledBorder(Messages.getString("ServerListSetup_JDialog_Server_List"));
		bdList.setTitleFont(new Font("Dialog", Font.PLAIN, 12));
		bdList.setTitleColor(Color.black);
		setTitle(Messages.getString("ServerListSetup_JDialog_Server_List_Configuration"));
		setVisible(false);
		ServerInfo_JPanel.setLayout(new BoxLayout(ServerInfo_JPanel,BoxLayout.Y_AXIS));
		// The detail side starts disabled; switchMode turns it on only while editing.
		ServerInfo_JPanel.setEnabled(false);

		Discard_JButton.setText(Messages.getString("Discard"));
		Discard_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Discard"));
		Discard_JButton.setEnabled(false);
		Apply_JButton.setText(Messages.getString("ServerListSetup_JDialog_Apply"));
		Apply_JButton.setMnemonic(Messages.getMnemonic("ServerListSetup_JDialog.mnemonic.Apply"));
		Apply_JButton.setEnabled(false);
		panelServerInfoBtn.setLayout(new BoxLayout(panelServerInfoBtn,BoxLayout.X_AXIS));		
		panelServerInfoBtn.add(Apply_JButton);
		panelServerInfoBtn.add(Box.createHorizontalStrut(30));		
		panelServerInfoBtn.add(Discard_JButton);
		
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.anchor = GridBagConstraints.WEST;
		paneConstraints.insets = new Insets(2,5,2,5);
		paneConstraints.weightx = 50.0;
		paneConstraints.weighty = 0.0;
		
		LoginInfo_JPanel.setLayout(new GridBagLayout());
		LoginInfo_JPanel.setEnabled(false);
		Password_JLabel.setText(Messages.getString("ServerListSetup_JDialog_Password"));
		Password_JLabel.setEnabled(false);
		Password_JLabel.setForeground(Color.black);
		Password_JTextField.setEnabled(false);
		// The field goes in column 1 with horizontal stretch, then fill and weight are cleared for
		// the label in column 0, so only the field column grows when the panel widens.
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, Password_JTextField, paneConstraints, 1, 0, 1, 1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;		
		myComponentUtil.addCompToGridBagLayout(LoginInfo_JPanel, Password_JLabel, paneConstraints, 0, 0, 1, 1);

		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		NetworkInfo_JPanel.setLayout(new GridBagLayout());
		NetworkInfo_JPanel.setEnabled(false);

		getIPbyName_JButton.setText(Messages.getString("ServerListSetup_JDialog_Get_IP_Addr_by_Name"));
		getIPbyName_JButton.setMnemonic(Messages.getMnemonic("ServerListSetup_JDialog.mnemonic.Get_IP_Addr_by_Name"));
		getIPbyName_JButton.setEnabled(false);
		IPAddress_JLabel.setText(Messages.getString("IP_Address"));
		IPAddress_JLabel.setEnabled(false);
		IPAddress_JTextField.setEnabled(false);
		Port_JLabel.setText(Messages.getString("ServerListSetup_JDialog_Port"));
		Port_JLabel.setEnabled(false);
		// Port is locked with setEditable rather than setEnabled, matching how switchMode toggles
		// it.
		Port_JTextField.setEditable(false);

		myComponentUtil.addCompToGridBagLayout(NetworkInfo_JPanel, IPAddress_JTextField, paneConstraints, 1, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(NetworkInfo_JPanel, Port_JTextField, paneConstraints, 1, 2, 1, 1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;
		myComponentUtil.addCompToGridBagLayout(NetworkInfo_JPanel, IPAddress_JLabel, paneConstraints, 0, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(NetworkInfo_JPanel, Port_JLabel, paneConstraints, 0, 2, 1, 1);		
		paneConstraints.anchor = GridBagConstraints.CENTER;
		// Row 0 holds the lookup button spanning both columns, centred above the address and port
		// rows.
		myComponentUtil.addCompToGridBagLayout(NetworkInfo_JPanel, getIPbyName_JButton, paneConstraints, 0, 0, 2, 1);
	
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;
		paneConstraints.anchor = GridBagConstraints.WEST;
		ServerName_JTextField.setEnabled(false);
		ServerName_JLabel.setText(Messages.getString("ServerListSetup_JDialog_Server_name"));
		ServerName_JLabel.setEnabled(false);
		
		panelServerName.setLayout(new GridBagLayout());
		myComponentUtil.addCompToGridBagLayout(panelServerName, ServerName_JTextField, paneConstraints, 1, 0, 1, 1);
		// An invisible strut in row 1 under the name field keeps that column at least 130 pixels
		// wide.
		myComponentUtil.addCompToGridBagLayout(panelServerName, Box.createHorizontalStrut(130), paneConstraints, 1, 1, 1, 1);
		paneConstraints.fill = GridBagConstraints.NONE;
		paneConstraints.weightx = 0.0;		
		myComponentUtil.addCompToGridBagLayout(panelServerName, ServerName_JLabel, paneConstraints, 0, 0, 1, 1);
		paneConstraints.fill = GridBagConstraints.HORIZONTAL;
		paneConstraints.weightx = 50.0;

	    ServerInfo_JPanel.add(panelServerName);
		ServerInfo_JPanel.add(NetworkInfo_JPanel);
		ServerInfo_JPanel.add(LoginInfo_JPanel);
		ServerInfo_JPanel.add(Box.createVerticalStrut(5));
	    ServerInfo_JPanel.add(panelServerInfoBtn);

		ServerList_JPanel.setLayout(new GridBagLayout());
		ServerList_JPanel_under.setLayout(new BorderLayout());
		ServerList_JScrollPane.setOpaque(true);
		ServerList_JPanel_under.add(ServerList_JScrollPane);

		Server_JList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ServerList_JScrollPane.getViewport().add(Server_JList);
		ServerList_JScrollPane.setPreferredSize(new Dimension(244, 181));
		ServerList_JScrollPane.setMinimumSize(new Dimension(244, 181));

		AddServer_JButton.setText(Messages.getString("ServerListSetup_JDialog_Add"));
		AddServer_JButton.setMnemonic(Messages.getMnemonic("ServerListSetup.mnemonic.JDialog_Add"));
		EditServer_JButton.setText(Messages.getString("ServerListSetup_JDialog_Edit"));
		EditServer_JButton.setMnemonic(Messages.getMnemonic("ServerListSetup.mnemonic.JDialog_Edit"));
		RemoveServer_JButton.setText(Messages.getString("ServerListSetup_JDialog_Remove"));
		RemoveServer_JButton.setMnemonic(Messages.getMnemonic("ServerListSetup.mnemonic.JDialog_Remove"));

		// The list spans all three columns of row 0 so it lines up above the three buttons in row
		// 1.
		myComponentUtil.addCompToGridBagLayout(ServerList_JPanel, ServerList_JPanel_under, paneConstraints, 0, 0, 3, 1);
		myComponentUtil.addCompToGridBagLayout(ServerList_JPanel, AddServer_JButton, paneConstraints, 0, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ServerList_JPanel, EditServer_JButton, paneConstraints, 1, 1, 1, 1);
		myComponentUtil.addCompToGridBagLayout(ServerList_JPanel, RemoveServer_JButton, paneConstraints, 2, 1, 1, 1);

		Close_JButton.setText(Messages.getString("Close"));
		Close_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Close"));
		Help_JButton.setText(Messages.getString("Help"));
		Help_JButton.setMnemonic(Messages.getMnemonic("mnemonic.Help"));

		panelFuncBtn.setLayout(new BoxLayout(panelFuncBtn, BoxLayout.X_AXIS));
		panelFuncBtn.add(Close_JButton);
		panelFuncBtn.add(Box.createHorizontalStrut(150));
		panelFuncBtn.add(Help_JButton);

	
		panelContent.setLayout(new BoxLayout(panelContent, BoxLayout.X_AXIS));
		panelContent.add(ServerList_JPanel);
		panelContent.add(Box.createHorizontalStrut(5));
		panelContent.add(ServerInfo_JPanel);
		
		panelTotal.setLayout(new BoxLayout(panelTotal, BoxLayout.Y_AXIS));
		panelTotal.setBorder(myComponentUtil.getWindowsBorder());
		
		panelTotal.add(panelContent);
		panelTotal.add(Box.createVerticalStrut(10));
		panelTotal.add(panelFuncBtn);
		
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(panelTotal, BorderLayout.CENTER);

		Server_JList.setSelectionBackground(new Color(200, 200, 255));
		NetworkInfo_JPanel.setBorder(bdNetwork);
		LoginInfo_JPanel.setBorder(bdUser);
		ServerInfo_JPanel.setBorder(bdServer);
		ServerList_JPanel.setBorder(bdList);

		// A single listener instance serves every button and tells them apart by event source.
		SymListSelection lSymListSelection = new SymListSelection();
		Server_JList.addListSelectionListener(lSymListSelection);
		SymAction lSymAction = new SymAction();
		AddServer_JButton.addActionListener(lSymAction);
		EditServer_JButton.addActionListener(lSymAction);
		RemoveServer_JButton.addActionListener(lSymAction);
		Apply_JButton.addActionListener(lSymAction);
		Discard_JButton.addActionListener(lSymAction);
		Close_JButton.addActionListener(lSymAction);
		Help_JButton.addActionListener(lSymAction);
		getIPbyName_JButton.addActionListener(lSymAction);
		// Pressing Enter in the name field while adding runs the same lookup as the Get IP button.
		ServerName_JTextField.addActionListener(lSymAction);
		// Closing the window takes the same path as Close, so new servers get their menu items.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing( java.awt.event.WindowEvent event ) {
				ActiveCloseButton();
			}
		});

		// A frame that is not a MainUI_JFrame makes this cast throw; a null frame passes and
		// leaves mainFrame null.
		mainFrame = (MainUI_JFrame)frame;
	}

	//Constructor with a title
	public ServerListSetup_JDialog(String title) {
		this();
		setTitle(title);
	}
	
    
	public void ActiveCloseButton(){
		// A programmatic click fires Close's action so that closing the window runs the same
		// handler. Because switchMode disables Close while editing and a disabled button fires no
		// action on doClick, the close handler does not run during an edit.
		this.Close_JButton.doClick(1);
	}

	// Method called when AddServer is clicked.
	void AddServerJButton_actionPerformed( ActionEvent e ) {
		// Add works on a fresh daemonInfo with port 7409 and empty password; the length -1 makes
		// ShowOneItem show a blank password field.
		editMode=true;
		isAdd = true;

		AppendDaemonInfo = new daemonInfo(mainFrame);
		AppendDaemonInfo.setPort(7409);
		AppendDaemonInfo.setPassword("");
		AppendDaemonInfo.setPasswdLen(-1);

		ShowOneItem(AppendDaemonInfo);
		// With isAdd set, switchMode also unlocks the address, port and lookup controls.
		switchMode();
		ServerName_JTextField.requestFocus();
	}

	// Method called when Apply is clicked.
	void ApplyJButton_actionPerformed( ActionEvent e ) {
		// A failed check keeps edit mode on so the user can correct the fields.
		if ( !checkInputValid() ) return;

		if ( isAdd ) {
			saveUItodaemon(AppendDaemonInfo);
			Server_JListModel.addElement(AppendDaemonInfo);
			MainUI_JFrame.Daemons.addDaemon(AppendDaemonInfo);
			AppendDaemonInfo = null;
			// The new entry was appended to both lists, so size minus one is its index in each;
			// for example, with three entries before the add, CurrentPos becomes 3.
			CurrentPos=MainUI_JFrame.Daemons.getSize()-1;
			SelectList();
		} else {
			// Editing writes into the existing object in place; address and port are locked in
			// this mode, so they are rewritten with the values already shown.
			saveUItodaemon(MainUI_JFrame.Daemons.getDaemon(CurrentPos));
			SelectList();
		}

		isAdd = false;
		editMode = false;
		switchMode();
		Close_JButton.requestFocus();
	}

	// Method called when Close is clicked.
	void CloseJButton_actionPerformed( ActionEvent e ) {
		int size = MainUI_JFrame.Daemons.getSize();
		daemonInfo daemon = null;
		// Entries added in this session have no menu item yet, so each one without an item is put
		// into the menu before the dialog goes away.
		for ( int i = 0; i < size; i++ ) {
			daemon = MainUI_JFrame.Daemons.getDaemon(i);
			if(daemon.getMenuItem() == null){
				MainUI_JFrame.Daemons.putToMenu(daemon);
			}
		}
		setVisible(false);
		// The model is emptied after hiding; initDialog builds a new one for the next use.
		Server_JListModel.removeAllElements();
		dispose();
	}

	// Method called when Discard is clicked.
	void DiscardJButton_actionPerformed( ActionEvent e ) {
		// Dropping the pending entry and calling SelectList re-shows the stored values of the
		// selected row, overwriting whatever was typed; with nothing selected, the fields are
		// cleared.
		if ( isAdd ) AppendDaemonInfo = null;
		SelectList();
		isAdd = false;
		editMode = false;
		switchMode();
		Close_JButton.requestFocus();
	}

	// Method called when Edit is clicked.
	void EditServerJButton_actionPerformed( ActionEvent e ) {
		// Edit needs a selected row; otherwise it shows an error and stays out of edit mode.
		if ( CurrentPos < 0 ) {
			JOptionPane.showMessageDialog(this, Messages.getString("ServerListSetup_JDialog_Select_the_server_item_before_clicking_Edit."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			CurrentPos = -1;
			return;
		}
		// isAdd stays false, so only the name and password become editable.
		editMode = true;
		isAdd = false;
		switchMode();
		ServerName_JTextField.requestFocus();
	}

	// Method called when Help is clicked.
	void HelpJButton_actionPerformed( ActionEvent e ) {
		HELP_JDialog.launchHelp(this, HELP_JDialog.HELP_HTML_DR_SERVER_LIST);
	}

	// Method called when Remove is clicked.
	void RemoveServerJButton_actionPerformed( ActionEvent e ) {
		if ( CurrentPos < 0 ) {
			JOptionPane.showMessageDialog(this,
					Messages.getString("ServerListSetup_JDialog_Select_the_server_item_before_clicking_Remove."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			CurrentPos = -1;
			return;
		}
		daemonInfo daemon = MainUI_JFrame.Daemons.getDaemon(CurrentPos);
		// Removal is refused when the entry's address matches the current daemon's address,
		// compared case-insensitively, and that daemon has an open socket.
		if ( mainFrame.CurrentDaemon != null && daemon.getIP().equalsIgnoreCase(mainFrame.CurrentDaemon.getIP())
				&& mainFrame.CurrentDaemon.CurrentSocket != null ) {
			JOptionPane.showMessageDialog(this,
					Messages.getString("ServerListSetup_JDialog_The_server_cannot_be_deleted_from_the_list_while_it_is_active."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		if ( JOptionPane.showConfirmDialog(this,
				MessageFormat.format(Messages.getString("ServerListSetup_JDialog_Delete_server__{0}"), new Object[] {daemon}),
				Messages.getString("ServerListSetup_JDialog_Please_confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) ==
					JOptionPane.YES_OPTION ) {
			// The menu item and the entry are unlinked in both directions and the item's listeners
			// are dropped, so it cannot act on the removed entry.
			daemonJMenuItem item = daemon.getMenuItem();
			if ( item != null ) {
				mainFrame.ConnectServer_JMenu.remove(item);
				daemon.setMenuItem(null);
				item.setDaemonInfo(null);
				item.deleteAllActionListener();
			}
			// Removing the entry clears the list's selection, and the listener sets CurrentPos to -1.
			int removedPos = CurrentPos;
			Server_JListModel.removeElement(daemon);
			MainUI_JFrame.Daemons.removeDaemon(daemon);
			Server_JList.updateUI();

			// Moves the selection to the row above the removed one. For example, removing row 2 of
			// 4 selects row 1; removing row 0 gives -1, which becomes 0 if entries remain;
			// removing the only entry leaves -1, and the fields are cleared.
			CurrentPos = removedPos - 1;
			if ( CurrentPos < 0 && (MainUI_JFrame.Daemons.getSize() > 0) ) {
				CurrentPos = 0;
			}

			SelectList();
		}
		Close_JButton.requestFocus();
	}

	/**
	 * Brings the list highlight and the detail fields in line with CurrentPos. setSelectedIndex
	 * fires the selection listener, but the index already equals CurrentPos, so it does not call
	 * back here.
	 */
	private void SelectList() {
		if ( CurrentPos == -1 ) {
			ShowOneItem(null);
		} else {
			Server_JList.setSelectedIndex(CurrentPos);
			ShowOneItem(MainUI_JFrame.Daemons.getDaemon(CurrentPos));
		}
	}

	void ServerJList_valueChanged( ListSelectionEvent e ) {
		// Intermediate events during a drag are skipped, and only a real change of index updates
		// the fields; an empty selection gives -1, which clears them.
		if ( e.getValueIsAdjusting() ) return;
		int i = Server_JList.getSelectedIndex();
		if ( CurrentPos != i ) {
			CurrentPos = i;
			SelectList();
		}
	}

	private void ShowOneItem( daemonInfo d ) {
		if ( d == null ) {
			ServerName_JTextField.setText("");
			IPAddress_JTextField.setText("");
			Port_JTextField.setText("");
			Password_JTextField.setText("");
		} else {
			ServerName_JTextField.setText(d.getName());
			IPAddress_JTextField.setText(d.getIP());
			Port_JTextField.setText(String.valueOf(d.getPort()));

			// The stored password is decrypted only when the encrypted text is non-empty and the
			// stored length is positive, so both Add's -1 and a saved empty password show a blank
			// field.
			if ( d.getPassword().length() == 0 || d.getPasswdLen() <= 0 ) {
				Password_JTextField.setText("");
			} else {
				String passwd = cencrypt.DecryptPassword(d.getPassword(), d.getPasswdLen());
				Password_JTextField.setText(passwd);
			}
		}
	}

	/**
	 * Takes the size set before the peer exists, then adds the insets once they are known, so the
	 * given size becomes the inner area. For example, a 400 by 300 size with 30 top and 8 on the
	 * other sides becomes 416 by 338.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		if ( frameSizeAdjusted ) return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	}

	/**
	 * Checks run in order: name, address present, port, duplicate address (adds only), address
	 * format. The first failure shows its message and returns false.
	 */
	private boolean checkInputValid() {
		String name = ServerName_JTextField.getText().trim();
		if ( name.length() == 0 ) {
			JOptionPane.showMessageDialog(this,
					Messages.getString("ServerListSetup_JDialog_Server_Name_is_empty."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		String ip = IPAddress_JTextField.getText().trim();
		if ( ip.length() == 0 ) {
			JOptionPane.showMessageDialog(this,
					Messages.getString("ServerListSetup_JDialog_IP_Address_is_empty."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// check digit in port
		String portstr = Port_JTextField.getText().trim();
		// Text that does not parse becomes -1, so the one range test rejects it. Only 1 through
		// 65535 pass; "0", "70000" and "abc" all fail.
		int port = -1;
		try {
			port = Integer.parseInt(portstr);
		} catch ( NumberFormatException e ) {
			port = -1;
		}
		if ( portstr.length() == 0 || port <= 0 || port >= 65536 ) {
			JOptionPane.showMessageDialog(this,
					Messages.getString("ServerListSetup_JDialog_Port_is_invalid_(port_must_be_between_0_and_65535)."),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Duplicates are checked only when adding, against every existing entry by
		// case-insensitive address; edits skip this because the address cannot change then.
		if ( isAdd ) {
			daemonInfo daemon = null;
			int size = MainUI_JFrame.Daemons.getSize();
			for ( int i = 0; i < size; i++ ) {
				daemon = MainUI_JFrame.Daemons.getDaemon(i);
				if ( daemon.getIP().equalsIgnoreCase(ip) ) {
					JOptionPane.showMessageDialog(this,
							Messages.getString("ServerListSetup_JDialog_IP_Address_is_duplicated_!"),
							Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}

		if ( !pub_util.isIPAddressValid(ip) ) {
			JOptionPane.showMessageDialog(this,
					Messages.getString("ServerListSetup_JDialog_IP_Address_format_error(must_be_xxx.xxx.xxx.xxx_and_0_<_xxx_<255)__!"),
					Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		} else
			return true;
	}

	/**
	 * Looks up the typed server name and puts the result in the address field, showing the
	 * not-found text when the lookup returns null or the text has no slash.
	 */
	void getIpAddress() {
		String ip = Messages.getString("ServerListSetup_JDialog_<Not_Found>");
		IPAddress_JTextField.setText("");

		String n = ServerName_JTextField.getText().trim();
		if ( n != null && !n.equals("") ) {
			InetAddress addr = pub_util.getIpAddressByName(n);
			if ( addr != null ) {
				String s = addr.toString();
				int slashIndex = s.indexOf("/");
				// InetAddress.toString gives text of the form name/address, so only the part after
				// the slash is kept.
				if ( slashIndex != -1 ) { // keep only the address after the host name
					try {
						ip = s.substring(slashIndex + 1, s.length());
					} catch ( StringIndexOutOfBoundsException SIOOBE ) {
						IPAddress_JTextField.setText(Messages.getString("ServerListSetup_JDialog_<Not_Found>"));
						return;
					}
				}
			}
			IPAddress_JTextField.setText(ip);

		} else {
			// With an empty name, focus returns to the name field with its text selected.
			ServerName_JTextField.requestFocus();
			ServerName_JTextField.selectAll();
		}
	}

    public void initDialog(){
    	Server_JList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		daemonInfo daemon = null;
		// Each call builds a fresh model from Daemons, skipping null entries, then selects the
		// first row or clears the fields when the list is empty.
		Server_JListModel = new DefaultListModel();
		Server_JList.setModel(Server_JListModel);
		Server_JListModel.removeAllElements();
		int size = MainUI_JFrame.Daemons.getSize();
		for ( int i = 0; i < size; i++ ) {
			daemon = MainUI_JFrame.Daemons.getDaemon(i);
			if ( daemon != null )
				Server_JListModel.addElement(daemon);
		}
		if ( size > 0 ) {
			// Edit and Remove are enabled only when there is at least one entry.
			EditServer_JButton.setEnabled(true);
			RemoveServer_JButton.setEnabled(true);
			CurrentPos = 0;
			SelectList();
		} else {
			EditServer_JButton.setEnabled(false);
			RemoveServer_JButton.setEnabled(false);
			CurrentPos = -1;
			SelectList();
		}
    }


	/**
	 * Copies the trimmed fields into the entry; parseInt cannot fail here, because checkInputValid
	 * accepted the port first.
	 */
	private void saveUItodaemon( daemonInfo d ) {
		d.setIP(IPAddress_JTextField.getText().trim());
		d.setName(ServerName_JTextField.getText().trim());
		d.setPort(Integer.parseInt(Port_JTextField.getText().trim()));

		String passwd = new String(Password_JTextField.getPassword()).trim();

		// The length of the trimmed password is stored beside the encrypted text; an empty
		// password stores an empty string and length 0, which ShowOneItem treats as no password.
		d.setPasswdLen(passwd.length());
		if ( passwd.length() > 0 ) {
			String en = cencrypt.EncryptPassword(passwd);
			d.setPassword(en);
		} else {
			d.setPassword(""); // reset this!!!
		}
	}

	/**
	 * The list side is usable only outside edit mode and the detail side only inside it; address,
	 * port and lookup also need isAdd.
	 */
	private void switchMode() {
		ServerList_JPanel.setEnabled(!editMode);
		AddServer_JButton.setEnabled(!editMode);
		EditServer_JButton.setEnabled(!editMode);
		RemoveServer_JButton.setEnabled(!editMode);
		Server_JList.setEnabled(!editMode);
		Close_JButton.setEnabled(!editMode);

		ServerInfo_JPanel.setEnabled(editMode);
		ServerName_JLabel.setEnabled(editMode);
		ServerName_JTextField.setEnabled(editMode);
		NetworkInfo_JPanel.setEnabled(editMode);
		IPAddress_JLabel.setEnabled(editMode&&isAdd);
		Port_JLabel.setEnabled(editMode&&isAdd);
		IPAddress_JTextField.setEnabled(editMode&&isAdd);
		Port_JTextField.setEditable(editMode&&isAdd);
		getIPbyName_JButton.setEnabled(editMode&&isAdd);
		LoginInfo_JPanel.setEnabled(editMode);
		Password_JLabel.setEnabled(editMode);
		Password_JTextField.setEnabled(editMode);

		Apply_JButton.setEnabled(editMode);
		Discard_JButton.setEnabled(editMode);
	}

	/**
	 * Forwards only events whose source is Server_JList.
	 */
	class SymListSelection implements javax.swing.event.ListSelectionListener {
		public void valueChanged( javax.swing.event.ListSelectionEvent event ) {
			Object object = event.getSource();

			if ( object == Server_JList )
				ServerJList_valueChanged(event);
		}
	}

	/**
	 * Dispatches on the event source; Enter in the name field triggers the lookup only while
	 * adding.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed( java.awt.event.ActionEvent event ) {
			Object object = event.getSource();
			if ( object == AddServer_JButton )
				AddServerJButton_actionPerformed(event);
			else if ( object == EditServer_JButton )
				EditServerJButton_actionPerformed(event);
			else if ( object == RemoveServer_JButton )
				RemoveServerJButton_actionPerformed(event);
			else if ( object == Apply_JButton )
				ApplyJButton_actionPerformed(event);
			else if ( object == Discard_JButton )
				DiscardJButton_actionPerformed(event);
			else if ( object == Close_JButton )
				CloseJButton_actionPerformed(event);
			else if ( object == Help_JButton )
				HelpJButton_actionPerformed(event);
			else if ( object == getIPbyName_JButton )
				getIpAddress();
			else if ( object == ServerName_JTextField && isAdd )
				getIpAddress();
		}
	}
}
