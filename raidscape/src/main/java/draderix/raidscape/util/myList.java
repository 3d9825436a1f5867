package draderix.raidscape.util;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * A single-selection list of strings with the item calls of an AWT list.
 */
public class myList extends JList
{
  private final DefaultListModel model = new DefaultListModel();

  public myList()
  {
    setModel(model);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  public void add(String item)
  {
    model.addElement(item);
  }

  /**
   * Removes every item (the list's own child components stay).
   */
  public void removeAll()
  {
    model.removeAllElements();
  }

  public void select(int index)
  {
    setSelectedIndex(index);
    ensureIndexIsVisible(index);
  }

  public int getItemCount()
  {
    return model.getSize();
  }
}
