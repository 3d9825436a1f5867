package draderix.raidscape.util;

import java.util.Vector;

/**
 * An ordered list of objects.
 */
public class cobjectll
{
  private final Vector objects = new Vector();

  public void addObject(Object o)
  {
    objects.addElement(o);
  }

  /**
   * The object at index, or null when there is none.
   */
  public Object getObjectAt(int index)
  {
    if (index < 0 || index >= objects.size()) return null;
    return objects.elementAt(index);
  }

  public int getTotalObjects()
  {
    return objects.size();
  }

  public void clearList()
  {
    objects.removeAllElements();
  }
}
