package draderix.raidscape.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * Layout helpers shared by the dialogs.
 */
public class myComponentUtil
{
  /** The margin around a window's content. */
  private static final int WINDOWS_MARGIN = 10;

  /**
   * Adds comp to a GridBagLayout container at cell (x, y) spanning w by h cells; the other
   * constraints are taken from gbc as they stand.
   */
  public static void addCompToGridBagLayout(Container container, Component comp,
                                            GridBagConstraints gbc, int x, int y, int w, int h)
  {
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridwidth = w;
    gbc.gridheight = h;
    container.add(comp, gbc);
  }

  public static Border getWindowsBorder()
  {
    return getEmptyBorder(WINDOWS_MARGIN);
  }

  public static Border getEmptyBorder(int n)
  {
    return BorderFactory.createEmptyBorder(n, n, n, n);
  }

  /**
   * A panel holding a scroll pane on comp.
   */
  public static JPanel NewJJScrollPane(JComponent comp)
  {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(comp), BorderLayout.CENTER);
    return panel;
  }
}
