/*
 * Progress dialog that, on any observer update, sleeps three seconds on the notifying thread and
 * then closes itself through the inherited window-closing handler; the update value is only cast
 * to Integer.
 */
package draderix.raidscape.main;

import java.awt.Frame;
import java.util.Observable;

public class caction_get_progress_dlg extends caction_progress_dlg
{

    public void  update (Observable o,
                         Object    arg
                        )
    {
        ((Integer)arg).intValue();
        try{Thread.sleep(3000);}catch(Exception e) {}
        this.caction_progress_dlg_WindowClosing(null);
    }



    public caction_get_progress_dlg(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
    }

}
