/*
 * Drives MainUI_JFrame the way a user would, against a DiagnosticReporterDaemon on a free port
 * that reads its configuration from a temporary folder. Components are only read or changed on the
 * event thread, through edt, click and invokeAndWait. A click that opens a modal dialog is posted
 * with invokeLater, because invokeAndWait would block until the dialog closed. The test thread
 * then finds that dialog by polling Window.getWindows() and answers it. Each test starts with a
 * new frame and no server list file in the working directory. The static MainUI_JFrame.Daemons
 * list is shared between tests and is replaced by connect.
 */
package draderix.raidscape.dotalertui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import draderix.raidscape.main.dotalert_agent;
import draderix.raidscape.main.dotalert_trap;
import draderix.raidscape.net.cencrypt;
import stubs.daemon.DiagnosticReporterDaemon;

/**
 * The tool's tasks worked through MainUI_JFrame, against the daemon stand-in on a free port.
 * Every dialog a task shows is found and answered here.
 */
class MainUI_JFrameTest {
	/**
	 * Boxed, because answer hands it to JOptionPane.setValue as the chosen option.
	 */
	static final Integer OK = JOptionPane.OK_OPTION;
	static final String USER_DIR = System.getProperty("user.dir");

	@TempDir
	Path data;
	DiagnosticReporterDaemon daemon;
	MainUI_JFrame frame;

	@BeforeEach
	void setUp() throws Exception {
		// Removing the list file makes Start find no saved servers unless a test writes a list
		// itself.
		new File(USER_DIR).mkdirs();
		new File(USER_DIR, daemonList.LIST_FILE).delete();
		SwingUtilities.invokeAndWait(() -> frame = new MainUI_JFrame(null, null));
	}

	@AfterEach
	void tearDown() throws Exception {
		// Disposing every window stops a dialog left open by a failed test from being found by the
		// next test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		// The frame logs out before the daemon closes, so the link is ended from the tool's side
		// first.
		if (frame.CurrentDaemon != null)
			frame.CurrentDaemon.Logout();
		if (daemon != null)
			daemon.close();
	}

	/** Reads the components on the event thread, which alone may touch them. */
	static <T> T edt(Callable<T> c) throws Exception {
		// invokeAndWait runs the task on the event thread; get then returns the callable's result
		// or throws what it threw, wrapped in an ExecutionException.
		FutureTask<T> task = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** Runs r on the event thread or on a thread of its own; the latch opens when it ends. */
	static CountDownLatch run(Runnable r, boolean onEventThread) {
		CountDownLatch latch = new CountDownLatch(1);
		Runnable body = () -> {
			// The finally block opens the latch even when r throws, so done waits for the task to
			// end, not for it to succeed.
			try {
				r.run();
			} finally {
				latch.countDown();
			}
		};
		// invokeLater leaves the test thread free to answer a modal dialog that r shows while the
		// latch is still closed.
		if (onEventThread)
			SwingUtilities.invokeLater(body);
		else
			new Thread(body).start();
		return latch;
	}

	static void done(CountDownLatch latch) throws InterruptedException {
		assertTrue(latch.await(20, TimeUnit.SECONDS), "the task did not end");
	}

	/** Clicks a button whose action shows no dialog. */
	static void click(AbstractButton b) throws Exception {
		// invokeAndWait returns only after the action has run, so a modal dialog shown by the
		// action would block the test thread here.
		SwingUtilities.invokeAndWait(() -> b.doClick(0));
	}

	static <T extends Window> T await(Class<T> type) throws Exception {
		// Polls at most 200 times, 50 ms apart, which is about 10 seconds before failing.
		for (int i = 0; i < 200; i++) {
			T shown = edt(() -> {
				for (Window w : Window.getWindows())
					if (type.isInstance(w) && w.isShowing())
						return type.cast(w);
				return null;
			});
			if (shown != null)
				return shown;
			Thread.sleep(50);
		}
		// fail always throws; its generic return type lets it stand as this method's result.
		return fail("no " + type.getSimpleName() + " showed");
	}

	/** Answers the message or question box that shows next; returns its message. */
	static String answer(Integer value) throws Exception {
		for (int i = 0; i < 200; i++) {
			JOptionPane pane = edt(() -> {
				// A box made by JOptionPane.createDialog holds the pane as the first component of
				// its content pane.
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()
							&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
						return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				return null;
			});
			if (pane != null) {
				// The window is taken before the answer, while the pane is still inside it.
				Window w = SwingUtilities.getWindowAncestor(pane);
				// Setting the value on the event thread closes the box, and the code that opened
				// it then reads this value as its answer.
				SwingUtilities.invokeLater(() -> pane.setValue(value));
				// Waiting until the box is hidden keeps the next answer call from finding this
				// same box again.
				while (edt(w::isShowing))
					Thread.sleep(20);
				return edt(() -> String.valueOf(pane.getMessage()));
			}
			Thread.sleep(50);
		}
		return fail("no message box showed");
	}

	static String clickAndAnswer(AbstractButton b, Integer value) throws Exception {
		// The click runs on the event thread, the test thread answers its box, and then the test
		// waits for the click's action to finish.
		CountDownLatch latch = run(() -> b.doClick(0), true);
		String msg = answer(value);
		done(latch);
		return msg;
	}

	daemonInfo listDaemon(String password) {
		daemonInfo d = new daemonInfo(frame);
		d.setName("lab");
		d.setIP("127.0.0.1");
		d.setPort(daemon.getPort());
		// The list keeps the encrypted password together with its plain length, which
		// DecryptPassword needs later.
		d.setPassword(cencrypt.EncryptPassword(password));
		d.setPasswdLen(password.length());
		return d;
	}

	/** Starts the daemon stand-in (password secret) on the configuration text. */
	void startDaemon(String config) throws Exception {
		// The file is written before the daemon starts; port 0 lets the system pick a free port,
		// which getPort reports.
		Files.writeString(data.resolve(DiagnosticReporterDaemon.CFG_FILE), config);
		daemon = new DiagnosticReporterDaemon(0, "secret", data.toFile());
		daemon.start();
	}

	/** Connects the frame to the daemon stand-in holding the configuration text. */
	void connect(String config) throws Exception {
		startDaemon(config);
		// A fresh list replaces the static one, so nothing from an earlier test is carried over.
		MainUI_JFrame.Daemons = new daemonList(frame);
		daemonInfo d = listDaemon("secret");
		MainUI_JFrame.Daemons.addDaemon(d);
		SwingUtilities.invokeAndWait(() -> {
			MainUI_JFrame.Daemons.putToMenu(d);
			frame.connectDaemon(d, false);
		});
		// A socket on the daemon entry shows that the connection succeeded.
		assertNotNull(d.CurrentSocket);
	}

	@Test
	void startWithoutListFileOpensServerListSetupWhichChecksAndSavesServers() throws Exception {
		startDaemon("");
		// Start runs on a thread of its own because it waits while the modal server list dialog is
		// open.
		CountDownLatch start = run(frame::Start, false);
		ServerListSetup_JDialog dlg = await(ServerListSetup_JDialog.class);
		click(dlg.AddServer_JButton);
		assertTrue(edt(() -> dlg.Port_JTextField.isEditable()));
		SwingUtilities.invokeAndWait(() -> dlg.IPAddress_JTextField.setText("127.0.0.1"));
		assertEquals("Server Name is empty.", clickAndAnswer(dlg.Apply_JButton, OK));
		SwingUtilities.invokeAndWait(() -> {
			dlg.ServerName_JTextField.setText("lab");
			dlg.Port_JTextField.setText("0");
		});
		// Port 0 is refused by Apply, while the daemon's real port is accepted below.
		assertTrue(clickAndAnswer(dlg.Apply_JButton, OK).startsWith("Port is invalid"));
		SwingUtilities.invokeAndWait(() -> {
			dlg.Port_JTextField.setText(String.valueOf(daemon.getPort()));
			dlg.Password_JTextField.setText("secret");
		});
		// A valid entry shows no box, so a plain click is enough.
		click(dlg.Apply_JButton);
		click(dlg.AddServer_JButton);
		SwingUtilities.invokeAndWait(() -> {
			dlg.ServerName_JTextField.setText("spare");
			dlg.IPAddress_JTextField.setText("127.0.0.1");
		});
		assertEquals("IP Address is duplicated!", clickAndAnswer(dlg.Apply_JButton, OK));
		SwingUtilities.invokeAndWait(() -> dlg.IPAddress_JTextField.setText("127.0.0.2"));
		click(dlg.Apply_JButton);
		click(dlg.AddServer_JButton);
		SwingUtilities.invokeAndWait(() -> {
			dlg.ServerName_JTextField.setText("extra");
			dlg.IPAddress_JTextField.setText("127.0.0.3");
		});
		click(dlg.Apply_JButton);
		assertEquals("Delete server: extra (127.0.0.3)?", clickAndAnswer(dlg.RemoveServer_JButton, JOptionPane.YES_OPTION));
		// Removing the last row, extra, moves the selection to the row before it, spare.
		assertEquals("spare", edt(() -> dlg.ServerName_JTextField.getText()));
		// Enter in the name field looks the address up only while adding
		click(dlg.EditServer_JButton);
		SwingUtilities.invokeAndWait(dlg.ServerName_JTextField::postActionEvent);
		assertEquals("127.0.0.2", edt(() -> dlg.IPAddress_JTextField.getText()));
		click(dlg.Discard_JButton);
		// the window's close box closes as Close does
		SwingUtilities.invokeAndWait(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));
		done(start);

		assertEquals("lab (127.0.0.1)", edt(() -> frame.ConnectServer_JMenu.getItem(0).getText()));
		assertEquals("spare (127.0.0.2)", edt(() -> frame.ConnectServer_JMenu.getItem(1).getText()));
		// Reading the list again from its file shows what Close saved: two servers, lab as
		// default, and its password stored so it decrypts back.
		daemonList saved = new daemonList(frame);
		assertTrue(saved.readFromFile());
		assertEquals(2, saved.getSize());
		assertEquals("127.0.0.1", saved.getDefaultIP());
		daemonInfo lab = saved.getDaemon(0);
		assertEquals("secret", cencrypt.DecryptPassword(lab.getPassword(), lab.getPasswdLen()));

		// A file that has only a default address and no server entries makes readFromFile return
		// false.
		Files.writeString(Paths.get(USER_DIR, daemonList.LIST_FILE), "DefaultIP=127.0.0.1\n");
		assertFalse(new daemonList(frame).readFromFile(), "a list without servers is no list");
	}

	@Test
	void startConnectsToTheDefaultServerAskingWhenTheStoredPasswordIsRefused() throws Exception {
		startDaemon("SystemID=S-1\nCustomer=Acme\nAgent=a1\t127.0.0.1\t1270\t1\t\n"
				+ "Trap=0\tdisk\t1\tops@example.com\t0\n");
		// The saved list holds a wrong password, so Start's first login is refused.
		daemonList list = new daemonList(frame);
		list.addDaemon(listDaemon("wrong"));
		list.saveChangeToFile();

		CountDownLatch start = run(frame::Start, false);
		assertEquals("The server lab (127.0.0.1) refused the password.", answer(OK));
		Password_JDialog prompt = await(Password_JDialog.class);
		SwingUtilities.invokeAndWait(() -> prompt.Password_JPasswordField.setText("secret"));
		// The OK click goes on to connect, so it is posted rather than waited for on this thread.
		SwingUtilities.invokeLater(() -> prompt.OK_JButton.doClick(0));
		done(start);

		assertNotNull(frame.CurrentDaemon.CurrentSocket);
		assertEquals("S-1", edt(() -> frame.SystemID_JTextField.getText()));
		assertEquals("Acme", edt(() -> frame.Customer_JTextField.getText()));
		// The trap's first field, 0, is shown in the table as Critical.
		assertEquals("Critical", edt(() -> frame.TrapsTableModel.getValueAt(0, 0).toString()));
		assertEquals("a1 (127.0.0.1)", edt(() -> frame.Agents_JListModel.getElementAt(0).toString()));
		// Filling the form from the daemon's configuration does not count as an unsaved change.
		assertFalse(frame.modifySomeThing);
		list = new daemonList(frame);
		list.readFromFile();
		assertEquals("secret", cencrypt.DecryptPassword(list.getDaemon(0).getPassword(),
				list.getDaemon(0).getPasswdLen()), "the password taken replaces the refused one");
	}

	@Test
	void probeShowsEachAgentOnlineOrOfflineAndALostLinkClearsTheTool() throws Exception {
		// Agent up has a port that listens on loopback. Agent down gets the number of a port that
		// was just closed, on 127.0.0.2.
		try (ServerSocket agent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			ServerSocket free = new ServerSocket(0);
			free.close();
			connect("SystemID=S-1\nAgent=up\t127.0.0.1\t" + agent.getLocalPort() + "\t1\t\n"
					+ "Agent=down\t127.0.0.2\t" + free.getLocalPort() + "\t1\t\n");
			String states = clickAndAnswer(frame.ProbAgent_JButton, OK);
			assertTrue(states.contains("up (127.0.0.1)  State is: ONLINE"), states);
			assertTrue(states.contains("down (127.0.0.2)  State is: OFFLINE"), states);
		}
		// Closing the socket under the frame makes the next probe fail like a lost link. The tool
		// then clears its fields and disables Probe.
		frame.CurrentDaemon.CurrentSocket.close();
		assertEquals("The connection to the server lab (127.0.0.1) is lost.",
				clickAndAnswer(frame.ProbAgent_JButton, OK));
		assertEquals("", edt(() -> frame.SystemID_JTextField.getText()));
		assertFalse(edt(() -> frame.ProbAgent_JButton.isEnabled()));
	}

	@Test
	void agentsAreCheckedWhenApplied() throws Exception {
		connect("");
		click(frame.AddAgent_JButton);
		SwingUtilities.invokeAndWait(() -> {
			frame.AgentName_JTextField.setText("a1");
			frame.IPAddress_JTextField.setText("127.0.0.1");
			frame.Port_JTextField.setText("1269");
		});
		// Port 1269 is refused by Apply and 1270 is accepted.
		assertTrue(clickAndAnswer(frame.Apply_JButton, OK).startsWith("Port is invalid"));
		SwingUtilities.invokeAndWait(() -> frame.Port_JTextField.setText("1270"));
		click(frame.Apply_JButton);
		assertEquals(1, edt(() -> frame.Agents_JListModel.getSize()));
		click(frame.AddAgent_JButton);
		SwingUtilities.invokeAndWait(() -> {
			frame.AgentName_JTextField.setText("a2");
			frame.IPAddress_JTextField.setText("127.0.0.1");
		});
		assertEquals("IP Address is duplicated!", clickAndAnswer(frame.Apply_JButton, OK));
		// Discard drops the rejected a2, but the flag stays set from a1's Apply.
		click(frame.Discard_JButton);
		assertEquals(1, edt(() -> frame.Agents_JListModel.getSize()));
		assertTrue(frame.modifySomeThing);

		for (String n : new String[] { "2", "3" }) {
			click(frame.AddAgent_JButton);
			SwingUtilities.invokeAndWait(() -> {
				frame.AgentName_JTextField.setText("a" + n);
				frame.IPAddress_JTextField.setText("127.0.0." + n);
				frame.Port_JTextField.setText("1270");
			});
			click(frame.Apply_JButton);
		}
		// Index 2 is a3, the last of a1, a2 and a3.
		SwingUtilities.invokeAndWait(() -> frame.Agents_JList.setSelectedIndex(2));
		assertEquals("Delete agent: a3 (127.0.0.3)?", clickAndAnswer(frame.RemoveAgent_JButton, JOptionPane.YES_OPTION));
		// After a3 is removed, the selection moves to the row before it, a2.
		assertEquals("a2", edt(() -> frame.AgentName_JTextField.getText()));
		// Enter in the name field looks the address up only while adding
		click(frame.EditAgent_JButton);
		SwingUtilities.invokeAndWait(frame.AgentName_JTextField::postActionEvent);
		assertEquals("127.0.0.2", edt(() -> frame.IPAddress_JTextField.getText()));
		click(frame.Discard_JButton);
	}

	@Test
	void trapsAreAddedEditedAndRemoved() throws Exception {
		connect("");
		CountDownLatch add = run(() -> frame.AddTrap_JButton.doClick(0), true);
		TrapInfo_JDialog dlg = await(TrapInfo_JDialog.class);
		// OK with no mail address shows a box and keeps the dialog open.
		assertEquals("Enter the mail address to send the trap to.", clickAndAnswer(dlg.OK_JButton, OK));
		SwingUtilities.invokeAndWait(() -> {
			dlg.Content_JTextField.setText("disk");
			dlg.MailTo_JTextField.setText("ops@example.com");
		});
		SwingUtilities.invokeLater(() -> dlg.OK_JButton.doClick(0));
		done(add);
		assertEquals(1, frame.dotalertInstance.getTrapList().size());
		assertEquals("disk", edt(() -> frame.TrapsTableModel.getValueAt(0, 1)));

		CountDownLatch edit = run(() -> frame.EditTrap_JButton.doClick(0), true);
		TrapInfo_JDialog dlg2 = await(TrapInfo_JDialog.class);
		assertEquals("ops@example.com", edt(() -> dlg2.MailTo_JTextField.getText()));
		// Type index 2 makes the description start with Information, as asserted below.
		SwingUtilities.invokeAndWait(() -> dlg2.Type_JComboBox.setSelectedIndex(2));
		SwingUtilities.invokeLater(() -> dlg2.OK_JButton.doClick(0));
		done(edit);
		dotalert_trap trap = (dotalert_trap) frame.dotalertInstance.getTrapList().elementAt(0);
		// The table holds the trap object itself, not a copy of its text.
		assertSame(trap, edt(() -> frame.TrapsTableModel.getValueAt(0, 0)));
		assertEquals("Information events holding \"disk\"", trap.getTrapDescription());

		assertTrue(clickAndAnswer(frame.RemoveTrap_JButton, JOptionPane.YES_OPTION).contains("Information"));
		// A sum of zero means both the table and the trap list are empty.
		assertEquals(0, edt(() -> frame.TrapsTableModel.getRowCount()) + frame.dotalertInstance.getTrapList().size());
	}

	@Test
	void saveIsRefusedWhileInputIsInvalidThenWritesSendsAndHasTheDaemonReread() throws Exception {
		connect("SystemID=S-1\nLocation=Lab\nContact=Ann\nContactEmail=ann@example.com\n"
				+ "SMTPServer=127.0.0.1\nSMTPFrom=dr@example.com\n");
		Path daemonFile = data.resolve(DiagnosticReporterDaemon.CFG_FILE);
		String before = Files.readString(daemonFile);
		// Save is refused while Customer is empty, and the daemon's file stays byte for byte the
		// same.
		CountDownLatch save = run(frame::saveConfigToDaemon, true);
		assertEquals("Enter a Customer Name.", answer(OK));
		done(save);
		assertEquals(before, Files.readString(daemonFile));

		SwingUtilities.invokeAndWait(() -> frame.Customer_JTextField.setText("Acme"));
		click(frame.AddAgent_JButton);
		SwingUtilities.invokeAndWait(() -> {
			frame.AgentName_JTextField.setText("a1");
			// The port is left as Add filled it, and the file shows it written as 1270.
			frame.IPAddress_JTextField.setText("127.0.0.1");
		});
		click(frame.Apply_JButton);
		done(run(frame::saveConfigToDaemon, true));
		assertFalse(frame.modifySomeThing);
		String after = Files.readString(daemonFile);
		assertTrue(after.contains("Customer=Acme\n") && after.contains("Agent=a1\t127.0.0.1\t1270\t"), after);
		// The same text is also written to dotAlert.cfg in the working directory.
		assertEquals(after, Files.readString(Paths.get(USER_DIR, "dotAlert.cfg")));
		// State 4 would mean the agent had not been probed; any other value shows the daemon
		// reread its file.
		assertTrue(frame.CurrentDaemon.ProbAgent());
		assertNotEquals(4, edt(() -> ((dotalert_agent) frame.Agents_JListModel.getElementAt(0)).getState()),
				"the daemon reread its file and probed the new agent");
	}

	@Test
	void disconnectWithUnsavedEditsAsks() throws Exception {
		connect("SystemID=S-1\n");
		SwingUtilities.invokeAndWait(() -> frame.Location_JTextField.setText("moved"));
		assertTrue(frame.modifySomeThing);
		// Cancel keeps both the connection and the edit.
		clickAndAnswer(frame.DisConnect_JMenuItem, JOptionPane.CANCEL_OPTION);
		assertNotNull(frame.CurrentDaemon);
		assertEquals("moved", edt(() -> frame.Location_JTextField.getText()));
		// No disconnects without saving, clears the form and disables Disconnect.
		clickAndAnswer(frame.DisConnect_JMenuItem, JOptionPane.NO_OPTION);
		assertNull(frame.CurrentDaemon);
		assertEquals("", edt(() -> frame.SystemID_JTextField.getText()));
		assertFalse(edt(() -> frame.DisConnect_JMenuItem.isEnabled()));
	}

	@Test
	void helpButtonsShowTheirPages() throws Exception {
		Path work = Paths.get(USER_DIR);
		// The project root is three levels above the working directory; the help pages and
		// execbr.exe are copied from there into the working directory.
		Path top = work.resolve("../../..").normalize();
		Files.createDirectories(work.resolve("hlpfiles"));
		for (String page : new String[] { "dr_main.htm", "dr_srvlist.htm" })
			Files.copy(top.resolve("raidscape/hlpfiles/" + page), work.resolve("hlpfiles/" + page),
					StandardCopyOption.REPLACE_EXISTING);
		Files.copy(top.resolve("stubs/execbr.exe"), work.resolve("execbr.exe"),
				StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		Path log = work.resolve("execbr.log");
		Files.deleteIfExists(log);

		click(frame.Help_JButton);
		click(edt(() -> new ServerListSetup_JDialog(frame)).Help_JButton);
		String shown = "";
		// The copied execbr.exe writes each page it is asked to show into execbr.log. The loop
		// polls up to 100 times, 50 ms apart, until both pages appear.
		for (int i = 0; i < 100 && !(shown.contains("dr_main") && shown.contains("dr_srvlist")); i++) {
			Thread.sleep(50);
			shown = Files.exists(log) ? Files.readString(log) : "";
		}
		assertTrue(shown.contains(work.resolve("hlpfiles/dr_main.htm").toString()), shown);
		assertTrue(shown.contains(work.resolve("hlpfiles/dr_srvlist.htm").toString()), shown);
	}
}
