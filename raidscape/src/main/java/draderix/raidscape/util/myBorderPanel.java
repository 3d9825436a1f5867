package draderix.raidscape.util;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel framed by a titled border.
 */
public class myBorderPanel extends JPanel
{
  public myBorderPanel(String title)
  {
    setBorder(BorderFactory.createTitledBorder(title));
  }
}
