/*
 * Base class for Swing dialogs that centre themselves on their owner window and can close on
 * Escape. Every constructor applies the look and feel and binds Escape to ActiveCloseButton, which
 * subclasses override to close. showDialog packs the dialog, positions it and shows it in that
 * order. addNotify grows the content size by the window insets exactly once.
 */
package draderix.raidscape.main;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import draderix.raidscape.util.cenv;

/**
  * A <code>JDialog</code> that is centered on it's <code>Frame</code> and
  * supporting ESC key for quick closing.
  */

public abstract class Center_JDialog extends javax.swing.JDialog
{
  /**
   * Guards addNotify so the insets are added only on the first call, not again if the peer is
   * recreated.
   */
  boolean frameSizeAdjusted = false;
  /**
   * Holds the bound Escape stroke so MakeEscapeKeyDisable can unregister it; null means no
   * binding.
   */
  private KeyStroke ESCkeyStroke = null;

  public Center_JDialog( Dialog owner )
  {
    super( owner );
    localInit();
  }

  public Center_JDialog( Frame owner )
  {
    super( owner );
    localInit();
  }

  public Center_JDialog( Dialog owner, boolean modal )
  {
    super( owner, modal );
    localInit();
  }

  public Center_JDialog( Frame owner, boolean modal )
  {
    super( owner, modal );
    localInit();
  }

  /**
   * Does nothing here, so Escape has no effect unless a subclass overrides this.
   */
  public void ActiveCloseButton() {}

  public void MakeEscapeKeyDisable()
  {
      if( ESCkeyStroke != null )
         this.getRootPane().unregisterKeyboardAction( ESCkeyStroke );
      ESCkeyStroke = null;
  }

  public void MakeEscapeKeyEnable()
  {
      ESCkeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
      if( ESCkeyStroke != null )
         this.getRootPane().registerKeyboardAction(
             new ActionListener() { public void actionPerformed( ActionEvent e) {
                  ActiveCloseButton();
               }
             },
             ESCkeyStroke,
             JComponent.WHEN_IN_FOCUSED_WINDOW
         );
  }

  public void addNotify()
  {
    // The size is read before the peer exists, so it is the content size, and the insets are added
    // around it.
    Dimension size = getSize();
    super.addNotify();

    if ( frameSizeAdjusted )
       return;
    frameSizeAdjusted = true;

    Insets insets = getInsets();
    setSize( insets.left + insets.right + size.width,
             insets.top + insets.bottom + size.height );
  }

  private void localInit()
  {
      cenv.setLookAndFeel();
      MakeEscapeKeyEnable();
  }

  public void positionDialog()
  {
    // Centres on the parent, then keeps the dialog on screen. For example, with the parent at
    // x=800, width 800, dialog 400x300 and screen 1024x768, startX = 1000 is pulled back to 624.
    // Since 624+400+10 exceeds 1024, the dialog is centred on the screen at (312, 234) instead.
    Rectangle parentBounds = getParent().getBounds();
    Rectangle dialogBounds = getBounds();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    int padX = ( parentBounds.width - dialogBounds.width ) / 2;
    int padY = ( parentBounds.height - dialogBounds.height ) / 2;
    if( padX < 0 ) padX= 0;
    if( padY < 0 ) padY= 0;

    int startX = parentBounds.x + padX;
    int startY = parentBounds.y + padY;

    if( startX + dialogBounds.width > screenSize.width )
       startX = screenSize.width - dialogBounds.width;

    if( ( startX + dialogBounds.width + 10 > screenSize.width ) ||
        ( startY + dialogBounds.height + 50 > screenSize.height ) )
    {
      padX= ( screenSize.width - dialogBounds.width ) / 2;
      padY= ( screenSize.height - dialogBounds.height ) / 2;

      startX = ( padX < 0 ) ? 0 : padX;
      startY = ( padY < 0 ) ? 0 : padY;
    }

    if( startX < 0 ) startX = 0;
    if( startY < 0 ) startY = 0;

    setLocation( startX, startY );
  }

  public void showDialog()
  {
     // pack must come first because positionDialog reads the dialog's bounds.
     pack();
     positionDialog();
     setResizable( false );
     this.setVisible( true );
  }

}
