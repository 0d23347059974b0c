/*
 * Requests ads from the vAdEngine VservManager at three points: start, mid and end. Each method
 * fills a new Hashtable with showAt, zoneId, categoryId and proceedTime, all as strings, and
 * passes it together with the MIDlet to a new VservManager. The three requests differ only in the
 * showAt value. requestMidAd also prints a console line before and after creating the manager.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import vAdEngine.VservManager;

public class billBoardAd {
    
    public static Displayable vservDisplayable;
    MIDlet midlet;
    boolean SwitchToMenuScreen = false;
    boolean SwitchToPbScreen   = false;
    public billBoardAd(MIDlet m){
	midlet=m;
    }
    public void requestMidAd()
    {
	System.out.println("entered mid ad");
    	Hashtable vservConfigTableAd = new Hashtable();
    	vservConfigTableAd.put("showAt", "mid");
    	vservConfigTableAd.put("zoneId", "YOUR_ZONE_ID");
    	vservConfigTableAd.put("categoryId", "18");
    	vservConfigTableAd.put("proceedTime", "5");
     	new VservManager(midlet, vservConfigTableAd);
    	System.out.println("entered mid ad fnshed");
    }


/**
 * Called from startApp on every start, after the MIDlet reference is stored.
 */
public void requestStartAd(){

	Hashtable vservConfigTableAd=new Hashtable();
	vservConfigTableAd.put("showAt", "start");
	vservConfigTableAd.put("zoneId", "YOUR_ZONE_ID"); // Please provide zoneId given by V-serv
	vservConfigTableAd.put("categoryId", "18");
	vservConfigTableAd.put("proceedTime", "5");
	new VservManager(midlet,vservConfigTableAd);


}


public void requestExitAd(){
		Hashtable vservConfigTableAd=new Hashtable();
		vservConfigTableAd.put("zoneId", "YOUR_ZONE_ID"); // Please provide zoneId given by V-serv
		vservConfigTableAd.put("categoryId", "18");
		vservConfigTableAd.put("showAt", "end");
		vservConfigTableAd.put("proceedTime", "5");

		new VservManager(midlet, vservConfigTableAd);


}
}
