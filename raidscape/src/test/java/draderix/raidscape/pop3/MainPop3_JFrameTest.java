/*
 * Each test starts a GreenMail server with SMTP and POP3 on free ports and two users, builds
 * MainPop3_JFrame on the event thread with its login and server fields filled, and afterwards
 * disposes it, stops the server and deletes the files the frame writes in the working directory.
 * Buttons are pressed with doClick, and the worker each action starts, CollectThread,
 * SendMailThread or DecryptThread, is awaited through the frame's field before the list, the
 * fields, the written files and the server mailboxes are checked. Dialogs that actions open are
 * found by polling the open windows from the test thread and answered with their own buttons.
 */
package draderix.raidscape.pop3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import jakarta.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import draderix.raidscape.main.cencryptmail;
import draderix.raidscape.main.dotalert_define;

/**
 * The mail client's tasks against GreenMail, worked through the frame's own buttons and list.
 */
class MainPop3_JFrameTest
{
  /**
   * Serves both as the encryption key and as the X-sn header value of the delivered mails.
   */
  static final String KEY = "RSC230001";
  static final String REPORT = "Array event report:\n    Severity: Critical\n"
      + "    Message:  Drive 2 of array 1 failed, rebuild started.\n";
  static final String ATTACHMENT = "array 1: drive 2 offline\n";

  GreenMail greenMail;
  GreenMailUser alice;
  MainPop3_JFrame frame;

  @BeforeEach
  void start() throws Exception
  {
    greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_POP3));
    greenMail.start();
    alice = greenMail.setUser("alice@localhost", "alice", "alicepw");
    greenMail.setUser("bob@localhost", "bob", "bobpw");
    SwingUtilities.invokeAndWait(() -> frame = new MainPop3_JFrame(null, null));
    SwingUtilities.invokeAndWait(() -> {
      frame.UserName_JTextField.setText("alice");
      frame.Password_JTextField.setText("alicepw");
      // Host and port share one field as host:port, the form that getServer and getPort split.
      frame.IP_JTextField.setText("127.0.0.1:" + greenMail.getPop3().getPort());
      frame.SMTPServer_JTextField.setText("localhost:" + greenMail.getSmtp().getPort());
      frame.MailAddress_JTextField.setText("bob@localhost");
    });
  }

  @AfterEach
  void stop() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> frame.dispose());
    greenMail.stop();
    // The constructor reads pop3.cfg, as the last test shows, so removing it and the collected
    // mail files keeps each test from seeing another's state.
    for (String f : new String[] {"mail1", "mail2", "mail3", "pop3.cfg"}) new File(f).delete();
  }

  static String mail(String subject, String xsn, String xway, String body)
  {
    // Headers end with X-way and the body follows directly, so a body must start with the blank
    // line, as the encrypted one does, or with further headers, as the multipart one does.
    return "From: Reporter <reporter@localhost>\r\nTo: alice@localhost\r\nSubject: " + subject
        + "\r\nX-sn: " + xsn + "\r\nX-way: " + xway + "\r\n" + body;
  }

  /** The three mails of the README: X-way 1, X-way 2, and plain with a base64 attachment. */
  void deliverThreeMails() throws Exception
  {
    String encrypted = "\r\n" + cencryptmail.encryptAndMime(REPORT, KEY.toCharArray());
    // The second mail carries the CryptPWDStr form of the key in X-sn, and its body still decrypts
    // to the report.
    String[] mails = {
        mail("way 1", KEY, "1", encrypted),
        mail("way 2", dotalert_define.CryptPWDStr(KEY), "2", encrypted),
        mail("plain", KEY, "0", "MIME-Version: 1.0\r\nContent-Type: multipart/mixed;\r\n\tboundary=\"b1\"\r\n\r\n"
            + "--b1\r\nContent-Type: text/plain\r\n\r\n" + REPORT + "--b1\r\n"
            + "Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: base64\r\n"
            + "Content-Disposition: attachment; filename=\"array.log\"\r\n\r\n"
            + java.util.Base64.getMimeEncoder().encodeToString(ATTACHMENT.getBytes()) + "\r\n--b1--\r\n")};
    // deliver puts each message straight into the mailbox, without going through SMTP.
    for (String m : mails) alice.deliver(GreenMailUtil.newMimeMessage(m));
  }

  List<MimeMessage> mailsOf(String login)
  {
    return greenMail.findReceivedMessages(u -> u.getLogin().equals(login), m -> true).collect(Collectors.toList());
  }

  /**
   * Runs a button's action on the event thread and waits until the worker it starts has ended
   * and the worker's last updates are on screen.
   */
  void runJob(AbstractButton button, Supplier<Thread> worker) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> button.doClick());
    waitForWorker(worker);
  }

  void waitForWorker(Supplier<Thread> worker) throws Exception
  {
    long end = System.currentTimeMillis() + 10000;
    // Callers set the field to null first, so a worker left from an earlier action is not taken
    // for the new one.
    while (worker.get() == null) {
      assertTrue(System.currentTimeMillis() < end, "no worker started");
      Thread.sleep(50);
    }
    // once the action that made the worker is over, the worker is started
    SwingUtilities.invokeAndWait(() -> { });
    // Up to 20 seconds, after which a live worker fails the test.
    worker.get().join(20000);
    assertFalse(worker.get().isAlive(), "the worker did not end");
    // Lets the event-thread updates that the worker queued before ending run before the checks.
    SwingUtilities.invokeAndWait(() -> { });
    // The button's command reads Stop while a collect runs and returns to Connect when it ends.
    assertEquals("Connect", frame.Connect_JButton.getActionCommand());
  }

  /**
   * Starts the action, waits for the dialog it shows and presses the named button there; returns
   * the dialog's message.
   */
  static String answer(Runnable action, String buttonText) throws Exception
  {
    // invokeLater, because the action blocks inside its modal dialog until it is answered;
    // invokeAndWait would hold the very thread that must answer it.
    SwingUtilities.invokeLater(action);
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      for (Window w : Window.getWindows()) {
        AbstractButton b = w instanceof JDialog && w.isShowing() ? find(w, AbstractButton.class, buttonText) : null;
        if (b == null) continue;
        // Taken before the click, which closes the dialog.
        String message = String.valueOf(find(w, JOptionPane.class, null).getMessage());
        // The modal dialog keeps the event thread pumping, so this click runs while the action is
        // still waiting.
        SwingUtilities.invokeAndWait(() -> b.doClick());
        return message;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog with " + buttonText);
  }

  static <T> T find(Component c, Class<T> type, String text)
  {
    // The cast to AbstractButton is made only when text is given, so text goes with button types;
    // with null text the first match in depth-first order is returned.
    if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type, text);
        if (found != null) return found;
      }
    return null;
  }

  /**
   * Starts the action, waits for the file dialog it shows and chooses the file there; returns the
   * dialog's mode.
   */
  static int choose(Runnable action, File file) throws Exception
  {
    SwingUtilities.invokeLater(action);
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      for (Window w : Window.getWindows())
        if (w instanceof FileDialog && w.isShowing()) {
          FileDialog dialog = (FileDialog) w;
          SwingUtilities.invokeAndWait(() -> {
            // Directory and file are set before hiding the dialog, since hiding ends its modal
            // show.
            dialog.setDirectory(file.getParent() + File.separator);
            dialog.setFile(file.getName());
            dialog.setVisible(false);
          });
          // the action goes on once the dialog is closed
          SwingUtilities.invokeAndWait(() -> { });
          // LOAD or SAVE, telling whether the action opened or saved a file.
          return dialog.getMode();
        }
      Thread.sleep(50);
    }
    throw new AssertionError("no file dialog");
  }

  List<Object> listed()
  {
    // Each element is a mail's number on the server, starting at 1.
    return Arrays.asList(((javax.swing.DefaultListModel) frame.Mails_List.getModel()).toArray());
  }

  void collect() throws Exception
  {
    frame.CollectThread = null;
    runJob(frame.Connect_JButton, () -> frame.CollectThread);
  }

  void forward(AbstractButton button) throws Exception
  {
    frame.SendMailThread = null;
    runJob(button, () -> frame.SendMailThread);
  }

  void select(int index) throws Exception
  {
    frame.DecryptThread = null;
    // Changing the selection starts DecryptThread, which fills the mail fields.
    SwingUtilities.invokeAndWait(() -> frame.Mails_List.setSelectedIndex(index));
    waitForWorker(() -> frame.DecryptThread);
  }

  @Test
  void connectCollectsTheMailboxAndEachMailShowsItsReport() throws Exception
  {
    deliverThreeMails();
    // A single space counts as no user name, so a message appears and no collect starts.
    SwingUtilities.invokeAndWait(() -> frame.UserName_JTextField.setText(" "));
    assertEquals("Please Fill Username Info", answer(() -> frame.Connect_JButton.doClick(), "OK"));
    assertEquals("Connect", frame.Connect_JButton.getActionCommand());

    SwingUtilities.invokeAndWait(() -> frame.UserName_JTextField.setText("alice"));
    collect();
    // Mail numbers 1 to 3, each saved to its own file mailN, and with the copy box left on the
    // server still holds all three.
    assertEquals(Arrays.asList(1, 2, 3), listed());
    assertEquals(3, frame.CountOfMail);
    assertTrue(new String(Files.readAllBytes(new File("mail2").toPath())).contains("Subject: way 2"));
    assertEquals(3, mailsOf("alice").size());

    select(0);
    assertEquals("Reporter <reporter@localhost>", frame.From_JTextField.getText());
    assertEquals(KEY, frame.Xsn_JTextField.getText());
    assertEquals("1", frame.Xway_JTextField.getText());
    assertEquals(REPORT, frame.MailBody_JTextArea.getText());
    // This mail has no attachment; the multipart one enables the button.
    assertFalse(frame.SaveAttachmentJButton.isEnabled());
    select(1);
    assertEquals(dotalert_define.CryptPWDStr(KEY), frame.Xsn_JTextField.getText());
    assertEquals("way 2", frame.Subject_JTextField.getText());
    assertEquals(REPORT, frame.MailBody_JTextArea.getText());
    select(2);
    assertEquals("0", frame.Xway_JTextField.getText());
    assertEquals(REPORT, frame.MailBody_JTextArea.getText());
    assertTrue(frame.SaveAttachmentJButton.isEnabled());
  }

  @Test
  void collectWithoutACopyEmptiesTheServerMailbox() throws Exception
  {
    deliverThreeMails();
    collect();
    // Unchecking the copy box shows a warning first, and the next collect then asks to confirm
    // deleting the server's mails.
    assertTrue(answer(() -> frame.SaveCopy_JCheckBox.setSelected(false), "OK").startsWith("If you uncheck"));
    frame.CollectThread = null;
    assertTrue(answer(() -> frame.Connect_JButton.doClick(), "Yes").contains("delete them"));
    // The click ran inside answer, so only the wait remains.
    waitForWorker(() -> frame.CollectThread);
    assertEquals(Arrays.asList(1, 2, 3), listed());
    assertEquals(0, mailsOf("alice").size());
    assertTrue(new File("mail3").exists());
  }

  @Test
  void aRefusedLoginIsShownAndLogged() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> frame.Password_JTextField.setText("wrong"));
    collect();
    // The status bar carries the server's -ERR reply, and the same failure is written to the error
    // log file.
    assertTrue(frame.StatuBar_JLabel.getText().startsWith("Collect mail failed: -ERR"), frame.StatuBar_JLabel.getText());
    assertEquals(0, listed().size());
    String log = new String(Files.readAllBytes(new File(cerrlog.LOG_FILE_NAME).toPath()));
    assertTrue(log.contains("Collect mail failed"));
  }

  @Test
  void stopEndsACollectWaitingOnTheServer() throws Exception
  {
    // Accepts connections but never writes, so the client waits for a POP3 greeting that does not
    // come.
    try (ServerSocket silent = new ServerSocket(0)) {
      SwingUtilities.invokeAndWait(() -> frame.IP_JTextField.setText("127.0.0.1:" + silent.getLocalPort()));
      SwingUtilities.invokeAndWait(() -> frame.Connect_JButton.doClick());
      // Read at once: the click ran on the event thread and stored the worker before invokeAndWait
      // returned.
      Thread worker = frame.CollectThread;
      // Accepting first makes sure the client is connected and waiting when Stop is pressed.
      try (Socket link = silent.accept()) {
        assertEquals("Stop", frame.Connect_JButton.getActionCommand());
        long start = System.currentTimeMillis();
        SwingUtilities.invokeAndWait(() -> frame.Connect_JButton.doClick());
        // Stop must return at once rather than wait for the worker on the event thread.
        assertTrue(System.currentTimeMillis() - start < 1000, "Stop held the event thread");
      }
      // The link is closed by now; the worker has five seconds to end and leave the frame idle.
      worker.join(5000);
      assertFalse(worker.isAlive());
      SwingUtilities.invokeAndWait(() -> { });
      assertEquals("Connect", frame.Connect_JButton.getActionCommand());
      assertEquals("Canceled by User.", frame.StatuBar_JLabel.getText());
      assertTrue(frame.Mails_List.isEnabled());
    }
  }

  @Test
  void forwardSendsTheSelectedMailOrAllOfThemWithAndWithoutAuth() throws Exception
  {
    deliverThreeMails();
    collect();
    select(2);
    // An empty To address is refused with a message, and nothing reaches the second user.
    SwingUtilities.invokeAndWait(() -> frame.MailAddress_JTextField.setText(""));
    assertEquals("Please Fill To Address", answer(() -> frame.ForwardSelected_JButton.doClick(), "OK"));
    assertEquals(0, mailsOf("bob").size());

    SwingUtilities.invokeAndWait(() -> frame.MailAddress_JTextField.setText("bob@localhost"));
    forward(frame.ForwardSelected_JButton);
    assertEquals(1, mailsOf("bob").size());
    assertEquals("plain", mailsOf("bob").get(0).getSubject());

    SwingUtilities.invokeAndWait(() -> {
      frame.SMTPNeedAuth_JCheckBox.setSelected(true);
      frame.SMTPUserName_JTextField.setText("alice");
      frame.SMTPPassword_JTextField.setText("wrong");
      frame.AuthAddress_JTextField.setText("alice@localhost");
    });
    forward(frame.ForwardAll_JButton);
    // GreenMail refuses the wrong password with 535, and nothing more is sent.
    assertTrue(frame.StatuBar_JLabel.getText().startsWith("Forward mail failed: 535"), frame.StatuBar_JLabel.getText());
    assertEquals(1, mailsOf("bob").size());

    SwingUtilities.invokeAndWait(() -> frame.SMTPPassword_JTextField.setText("alicepw"));
    forward(frame.ForwardAll_JButton);
    // The one mail forwarded before plus all three now makes four.
    assertEquals(4, mailsOf("bob").size());
  }

  @Test
  void saveAttachmentWritesItsBytesAlsoAfterAForward(@TempDir Path dir) throws Exception
  {
    deliverThreeMails();
    collect();
    select(2);
    forward(frame.ForwardSelected_JButton);
    assertEquals(1, mailsOf("bob").size());
    assertTrue(frame.SaveAttachmentJButton.isEnabled());
    File saved = dir.resolve("array.log").toFile();
    assertEquals(FileDialog.SAVE, choose(() -> frame.SaveAttachmentJButton.doClick(), saved));
    // The file holds the decoded bytes, not the base64 text of the mail.
    assertEquals(ATTACHMENT, new String(Files.readAllBytes(saved.toPath())));
  }

  @Test
  void decryptFileShowsTheReportOfTheChosenMailFile(@TempDir Path dir) throws Exception
  {
    File mailFile = dir.resolve("report").toFile();
    // Written as raw mail text, headers first.
    Files.write(mailFile.toPath(), mail("way 2", dotalert_define.CryptPWDStr(KEY), "2",
        "\r\n" + cencryptmail.encryptAndMime(REPORT, KEY.toCharArray())).getBytes());
    frame.DecryptThread = null;
    // The Decrypt button opens a LOAD dialog for the mail file.
    assertEquals(FileDialog.LOAD, choose(() -> frame.Decrypt_JButton.doClick(), mailFile));
    // kept where Stop finds it
    waitForWorker(() -> frame.DecryptThread);
    assertEquals("way 2", frame.Subject_JTextField.getText());
    assertEquals(REPORT, frame.MailBody_JTextArea.getText());
  }

  @Test
  void closeWritesPop3CfgAndTheNextStartShowsIt() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      frame.SMTPNeedAuth_JCheckBox.setSelected(true);
      frame.SMTPUserName_JTextField.setText("smtpuser");
      frame.SMTPPassword_JTextField.setText("smtppw");
      frame.AuthAddress_JTextField.setText("alice@localhost");
    });
    // With a mail counted, closing asks about the files; Cancel keeps the test's JVM alive.
    frame.CountOfMail = 1;
    // Called directly, as closing the window would be; pop3.cfg is there even though Cancel is
    // pressed.
    assertTrue(answer(() -> frame.MainJFrame_windowClosing(null), "Cancel").contains("delete them"));
    List<String> cfg = Files.readAllLines(new File("pop3.cfg").toPath());
    assertEquals(9, cfg.size());
    // The second line holds the password in CryptPWDStr form, not as typed.
    assertEquals(dotalert_define.CryptPWDStr("alicepw"), cfg.get(1));

    // A one-element array lets the lambda hand the new frame back.
    MainPop3_JFrame[] next = new MainPop3_JFrame[1];
    SwingUtilities.invokeAndWait(() -> next[0] = new MainPop3_JFrame(null, null));
    assertEquals("alice", next[0].UserName_JTextField.getText());
    assertEquals("alicepw", new String(next[0].Password_JTextField.getPassword()));
    assertEquals(frame.IP_JTextField.getText(), next[0].IP_JTextField.getText());
    assertEquals(frame.SMTPServer_JTextField.getText(), next[0].SMTPServer_JTextField.getText());
    assertEquals("bob@localhost", next[0].MailAddress_JTextField.getText());
    assertEquals("smtppw", new String(next[0].SMTPPassword_JTextField.getPassword()));
    assertTrue(next[0].SMTPNeedAuth_JCheckBox.isSelected());
    // Enabled along with the restored auth box.
    assertTrue(next[0].AuthAddress_JTextField.isEnabled());
    assertEquals("alice@localhost", next[0].AuthAddress_JTextField.getText());
    SwingUtilities.invokeAndWait(() -> next[0].dispose());
  }

  @Test
  void serverFieldsSplitIntoHostAndPort()
  {
    // getServer trims and drops the :port part; getPort gives -1 when the port is missing or not a
    // number.
    assertEquals("mail.example", frame.getServer("mail.example:3110"));
    assertEquals(3110, frame.getPort("mail.example:3110"));
    assertEquals("mail.example", frame.getServer(" mail.example "));
    assertEquals(-1, frame.getPort("mail.example"));
    assertEquals(-1, frame.getPort("mail.example:pop"));
  }
}
