/*
 * Base for wait dialogs: a bordered panel holding one message label, under a localized please-wait
 * title. Closing the window disposes the dialog. Subclasses implement Observer.update, so the
 * action they observe decides when the dialog closes. Callers may change the message through the
 * public Msg_JLabel.
 */
package draderix.raidscape.main;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;

import draderix.raidscape.util.Messages;
import draderix.raidscape.util.myComponentUtil;

/**
 * A dialog that shows a wait message while an action runs. The action reports to it as an
 * Observer; the subclass decides in update when to close.
 */
public abstract class caction_progress_dlg extends Center_JDialog implements Observer
{
  public JLabel Msg_JLabel = new JLabel();
  JPanel panelTotal = new JPanel();

  public caction_progress_dlg(Frame parent, boolean modal)
  {
    super(parent, modal);
    setTitle(Messages.getString("caction_progress_dlg_Please_wait"));
    // Default text only; subclasses such as progress_dlg overwrite it for each action.
    Msg_JLabel.setText(Messages.getString("caction_progress_dlg_Processing,_please_wait..."));
    panelTotal.setLayout(new BorderLayout());
    panelTotal.setBorder(myComponentUtil.getWindowsBorder());
    panelTotal.add(Msg_JLabel, BorderLayout.CENTER);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(panelTotal, BorderLayout.CENTER);
    addWindowListener(new SymWindow());
  }

  public void caction_progress_dlg_WindowClosing(java.awt.event.WindowEvent event)
  {
    dispose();
  }

  class SymWindow extends java.awt.event.WindowAdapter
  {
    public void windowClosing(java.awt.event.WindowEvent event)
    {
      // Reacts only to closing events of this dialog itself.
      if (event.getSource() == caction_progress_dlg.this)
        caction_progress_dlg_WindowClosing(event);
    }
  }
}
