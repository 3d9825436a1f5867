/*
 * Action wrapper whose constructor picks the work. Type 2 applies card parameters through a
 * cift_set_params and reports its result. Type 3 reads a cift_params from a card and keeps it for
 * getIftParams. doAction always notifies observers; for type 3 the result stays 0, even when the
 * read fails and iftP is left null.
 */
package draderix.raidscape.main;

import draderix.raidscape.util.rsexception;

public class caction_ift_params extends caction
{
    private cift_set_params iftSetParams = null;
    private cift iftCard = null;
    private cift_params iftP = null;

    public caction_ift_params(cift_set_params doer)
    {
        super(2);
        this.iftSetParams = doer;
    }

    public caction_ift_params(cift doer)
    {
        super(3);
        this.iftCard = doer;
    }



    public void  doAction()
    {
        int act = this.getActionType();
        int result = 0;

        switch (act)
        {
            case 2:
                result = iftSetParams.setIftParameters();
                break;

            case 3:
                try{iftP=new cift_params(iftCard);}
                catch(rsexception rx){iftP=null;}
                break;

        }

        this.updateObservers(new Integer(result));
    }


    public void cancelAction()
    {
    }


    public cift_params getIftParams()
    {
        return iftP;
    }

}
