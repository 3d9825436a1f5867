/*
 * Keeps the plain text, and once a positive width is set shows it as HTML escaped for &, < and >
 * in a body of that pixel width so Swing wraps it; setFixedWidth redraws the kept text.
 */
package draderix.raidscape.util;

import javax.swing.JLabel;

/**
 * A label whose text wraps at a fixed width.
 */
public class myWrappingLabel extends JLabel
{
  private String plainText = "";
  private int fixedWidth = 0;

  public void setText(String text)
  {
    plainText = (text == null) ? "" : text;
    if (fixedWidth <= 0) {
      super.setText(plainText);
      return;
    }
    String html = plainText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    super.setText("<html><body style='width: " + fixedWidth + "px'>" + html + "</body></html>");
  }

  public void setFixedWidth(int width)
  {
    fixedWidth = width;
    setText(plainText);
  }
}
