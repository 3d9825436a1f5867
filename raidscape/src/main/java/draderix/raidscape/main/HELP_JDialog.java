/*
 * Read-only help viewer dialog plus static helpers that launch help HTML files in an external
 * browser. launchHelp resolves a file under the working directory's help folder through
 * getFullFileName. It then builds a command line for the bundled launcher and runs it with
 * execBrowser. Both helpers show an error dialog to the owner window when they fail. Activated
 * links inside the dialog's editor pane load into that same pane.
 */
package draderix.raidscape.main;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import draderix.raidscape.util.Messages;
import draderix.raidscape.util.OemMessages;
import draderix.raidscape.util.cdebug;
import draderix.raidscape.util.cenv;
import draderix.raidscape.util.cmsg;

public class HELP_JDialog extends Center_JDialog
{
  /**
   * This field hides the superclass field of the same name, so each class keeps its own flag.
   */
  boolean frameSizeAdjusted = false;
  javax.swing.JScrollPane JScrollPane1 = new javax.swing.JScrollPane();
  javax.swing.JEditorPane HelpDoc_JTextArea = new javax.swing.JEditorPane();

  public static boolean helpInJAR = false;
  public static boolean launchHelpMyself = false;
  public static final String HELP_LAUNCHER = "execbr.exe";
  public static final String HELP_REL_PATH = "hlpfiles";
  public static final String FILE_SEPARATOR = System.getProperty("file.separator" );
  /**
   * These three help file names are resolved from OemMessages when the class loads.
   */
  public static final String HELP_HTML_DR_MAIN  = OemMessages.getString("help.HELP_HTML_DR_MAIN");
  public static final String HELP_HTML_DR_SERVER_LIST  = OemMessages.getString("help.HELP_HTML_DR_SERVER_LIST");
  public static final String HELP_HTML_DR_TRAP_INFO  = OemMessages.getString("help.HELP_HTML_DR_TRAP_INFO");

  public HELP_JDialog(java.awt.Dialog parent)
  {
    super( parent );
    initComponents();
  }

  public HELP_JDialog(java.awt.Frame parent)
  {
    super( parent );
    initComponents();
  }

  public void addNotify()
  {
    // The size is captured before super.addNotify has grown it, so the setSize below repeats the
    // superclass result rather than adding the insets twice.
    java.awt.Dimension size = getSize();
    super.addNotify();

    if ( frameSizeAdjusted )
    return;
    frameSizeAdjusted = true;

    java.awt.Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
  }

   /**
    * Returns true as soon as exec starts a process, without waiting for its exit status. When exec
    * throws IOException, the hint is shown as an error, but only for a Dialog or Frame owner; any
    * other owner gets no dialog.
    */
   public static boolean execBrowser( java.awt.Window owner, String cmdbrExec, String hint )
   {
      Process p     = null;
      int     iexit = -1;
      boolean bret  = false;

      try {
         p = Runtime.getRuntime().exec(cmdbrExec);
         if( p != null ) iexit = 0;
      } catch( IOException s ) {
            iexit = -1;
      }

      if( iexit != 0 ) {
         if( owner instanceof java.awt.Dialog)
              JOptionPane.showMessageDialog( (java.awt.Dialog)owner, hint, Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
         else if( owner instanceof java.awt.Frame )
              JOptionPane.showMessageDialog( (java.awt.Frame)owner, hint, Messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
      } else
          bret = true;

      return bret;
   }

   /**
    * Tries each cmsg.Lang_Sufix prefix in array order, building userDir/hlpfiles/<prefix><fname>
    * with no separator between prefix and name. The first file that exists wins. A
    * SecurityException moves on to the next prefix. If none exists, the error dialog is shown and
    * null is returned.
    */
   private static String getFullFileName( java.awt.Window owner, String fname )
   {
      File   ftest  = null;
      String userDir = System.getProperty("user.dir");

      for( int j=0; j<cmsg.Lang_Sufix.length; j++ ) {
          String fullfile = userDir   + FILE_SEPARATOR +
                             HELP_REL_PATH + FILE_SEPARATOR +
                             cmsg.Lang_Sufix[j] + fname;
          ftest = null;
          try {
              ftest = new File(fullfile);
              if( ftest.exists() )
              {
                  if( cdebug.DEBUG_HLP )
                    System.err.println("Use help file full path name is: " + fullfile);
                  return (fullfile);
              }
          } catch( SecurityException s ) {
          }

      }

      if( owner instanceof java.awt.Dialog)
          JOptionPane.showMessageDialog( (java.awt.Dialog)owner,
                                         Messages.getString("rshelp_Unable_to_launch_help.__Make_sure_a_default_browser_is_enabled."),
                                         Messages.getString("Error"),
                                         JOptionPane.ERROR_MESSAGE);
      else if( owner instanceof java.awt.Frame )
          JOptionPane.showMessageDialog( (java.awt.Frame)owner,
                                         Messages.getString("rshelp_Unable_to_launch_help.__Make_sure_a_default_browser_is_enabled."),
                                         Messages.getString("Error"),
                                         JOptionPane.ERROR_MESSAGE);
       return null;
   }

   private void initComponents()
   {
      setTitle( Messages.getString("Help"));
      getContentPane().setLayout( new BorderLayout(0,0));
      setVisible(false);

      JScrollPane1.setOpaque(true);

      // With the string-first add overload, "Center" is passed as the BorderLayout constraint.
      getContentPane().add( "Center", JScrollPane1);
      JScrollPane1.getViewport().add(HelpDoc_JTextArea);
      JScrollPane1.setPreferredSize( new java.awt.Dimension(502, 505));
      JScrollPane1.setMinimumSize( new java.awt.Dimension(502, 505));

      HelpDoc_JTextArea.setEditable( false);

      // Without this listener, clicking a link in the non-editable pane would do nothing.
      SymHyperlinkListener aSymHyperlinkListener = new SymHyperlinkListener();
      HelpDoc_JTextArea.addHyperlinkListener( aSymHyperlinkListener );
   }

   public static void launchHelp( java.awt.Window owner, String htmname )
   {
       String userDir  = System.getProperty("user.dir");
       String cmdbrExec = "";
       String fname = HELP_JDialog.getFullFileName( owner, htmname );

       // A null name means getFullFileName has already shown the error, so nothing is launched.
       if( fname != null ) {
           // GUI type 1 gets the launcher and file name quoted
           if( cenv.guiType == 1 ) {
               cmdbrExec = "\"" + userDir   + FILE_SEPARATOR +
                             HELP_LAUNCHER + "\" \"" + fname + "\"";
           } else {
               // Other GUI types join the launcher path and file name with a single unquoted
               // space.
               cmdbrExec = userDir   + FILE_SEPARATOR +
                             HELP_LAUNCHER + " " + fname;
           }
           execBrowser( owner, cmdbrExec,
                        Messages.getString("rshelp_Unable_to_launch_help.__Make_sure_a_default_browser_is_enabled."));
       }

   }

   class SymHyperlinkListener implements HyperlinkListener
   {
       public void hyperlinkUpdate(HyperlinkEvent e)
       {
           if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
               try {
                   // Any exception from setPage is ignored, so a link that fails to load leaves
                   // the current page shown.
                   HelpDoc_JTextArea.setPage(e.getURL());
               } catch (Exception ex) {
               }
           }
       }
   }
}
