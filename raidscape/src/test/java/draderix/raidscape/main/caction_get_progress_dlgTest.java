/*
 * Checks that a progress dialog observing an action shows, and is disposed by the time finish()
 * returns, at least three seconds later.
 */
package draderix.raidscape.main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class caction_get_progress_dlgTest
{
  @Test
  void closesThreeSecondsAfterItsActionReports() throws Exception
  {
    LibraryExample.FinishedAction action = new LibraryExample.FinishedAction();
    caction_get_progress_dlg dlg = new caction_get_progress_dlg(null, false);
    action.addObserver(dlg);
    dlg.showDialog();
    assertTrue(dlg.isShowing());
    long start = System.currentTimeMillis();
    action.finish();
    // Measured around finish() alone, so the three-second wait happens inside that call.
    assertTrue(System.currentTimeMillis() - start >= 3000);
    assertFalse(dlg.isDisplayable());
  }
}
