/*
 * Fetches one image ad through the ad engine and draws it as a banner. init reads screenW and
 * screenH, so initscreenSize must run first; init then builds cp, sets starting banner bounds,
 * requests an ad and loads the progress image. The engine answers through vservAdReceived or
 * vservAdFailed, which set AdReceived and adFailed and clear the request flag. doPaintBanner draws
 * the received image and updates its bounds, which PointerbannerRelease then hit-tests before
 * running the ad action.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import vInAppAdEngine.VservAd;
import vInAppAdEngine.VservAdListener;
import vInAppAdEngine.VservManager;

public class insertAd implements VservAdListener {

    private VservAd vservAd = null;
    private VservManager vservManager = null;
    static final String imagePath = "/images/";
    String AppZoneId = "YOUR_APP_ZONE_ID";
    Image adImage;
    Image pgbarImage;
    Sprite pgBar;
    int xoff,xoff1,yoff;
    int AdImageX, AdImageY, AdImageW, AdImageH;
    private static String progress = "/progressBarImages/";
    int screenW,screenH;
    boolean adpress=false;
    boolean AdReceived = false;
    boolean adReqThreadStatus = false;
    compPostion cp;
    MIDlet midlet;
    boolean adRequest = false;
    boolean adFailed = false;
    public insertAd(MIDlet m) {
        midlet = m;
     }
    public void start() {
        Hashtable vservConfigTable = new Hashtable();
        vservConfigTable.put("appId", AppZoneId);
        vservManager = new VservManager(midlet, vservConfigTable);
     }
    public void init() {
        cp = new compPostion(screenW, screenH);
        initComp();
        requestAd();
        readimage();
     }
    public void initComp() {
        // These bounds hold only until doPaintBanner replaces them with the received image's own
        // size.
        cp.calcX((screenW / 2) - 150, "ABS"); AdImageX = cp.getX();
        cp.calcY(8, "PER"); AdImageY = cp.getY();
        cp.calcW(100, "PER"); AdImageW = cp.getW();
        cp.calcH(10, "PER"); AdImageH = cp.getH();
     }
    /**
     * Both getters need a received ad, since adImage stays null until then.
     */
    public int getW() {return adImage.getWidth();}
    public int getH() {return adImage.getHeight();}
    public boolean isAdReceived() {return AdReceived;}
    public void readimage() {
        try {
            pgbarImage = Image.createImage(progress + "progress.png");
            // The progress image is cut into 50 by 50 frames and centred by stepping 25 back from
            // the screen centre.
            pgBar = new Sprite(pgbarImage, 50, 50);
            pgBar.setPosition((screenW / 2) - 25, (screenH / 2) - 25);
        } catch (IOException ex) {ex.printStackTrace();}
     }
    /**
     * Clears AdReceived and reuses one VservAd across requests; if the request throws, the flag
     * drops so a later call can try again.
     */
    public void startAdReq() {
        adReqThreadStatus = true;
        AdReceived = false;
        try {
            if (vservAd == null) {
                vservAd = new VservAd(this); }
            vservAd.requestAd();
        } catch (Exception e) {adReqThreadStatus = false;}
    }
    /**
     * adReqThreadStatus stays true until a success or failure callback arrives, or until the
     * request fails to start, so repeated calls do not start a second request.
     */
    public void requestAd() {
        if (!adReqThreadStatus) { startAdReq(); }
    }
    /**
     * Strict bounds: with bx 10 and bw 100, x from 11 to 109 hits, while 10 and 110 miss.
     */
    public boolean press(int x, int y, int bx, int by, int bw, int bh) {
        if (x>bx && x<bx+bw&&
                y>by && y<by+bh) {return true;}
        else return false;
             }
    private void progressBarRun(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, screenW, screenH);
        pgBar.paint(g);
        pgBar.nextFrame();
        g.setColor(0x000000);
        g.fillRect(pgBar.getX(), pgBar.getY() + 50, pgBar.getX() + 300, pgBar.getY() + 200);
        g.setColor(0xffffff);
        g.drawString("Please Wait,..", screenW / 2, pgBar.getY() + 55, Graphics.TOP | Graphics.HCENTER);
     }
    public void vservAdReceived(Object vservAdObj) {
        System.out.println("vservAdReceived");
        try {
            // Only callbacks for this object's own VservAd are handled, and only image ads set
            // adImage; any other type leaves AdReceived false, and the request flag clears either
            // way.
            if (vservAdObj == vservAd) {
                if (vservAd.getAdType().equals("image")) {
                    try {
                        adImage = (Image) vservAd.getAd();
                        AdReceived = true;
                        adFailed = false;
                      }
                    catch (Exception ex) { }}
                }
        } catch (Exception ex) {
            adReqThreadStatus = false;
            throw new UnsupportedOperationException("Not supported yet."); 
        }
        adReqThreadStatus = false; }
    public void initscreenSize(int screenw,int screenh){
    screenW=screenw;screenH=screenh;
    }
    public void Start(){}
    public void Stop() {}
    public void PointerbannerRelease(int x, int y) {
        if (adImage != null) {
            if (press(x, y, AdImageX, AdImageY, AdImageW, AdImageH))
                { action(); } } }
    public void doPaintBanner(Graphics g) {
        try {
            if (adImage != null) {
                // Bounds are recomputed from the image on every paint and centred horizontally;
                // with screenW 240 and a 200-wide ad, X is 20, and touches are tested against
                // these same values.
                AdImageW = adImage.getWidth();
                AdImageH = adImage.getHeight();
                AdImageX = (screenW - AdImageW) / 2;
                cp.calcY(85, "PER");
                AdImageY = cp.getY();
                g.drawImage(adImage, AdImageX, AdImageY, Graphics.TOP | Graphics.LEFT);
            } }
        catch (Exception e) {}
    }
    private void paintSprite(Graphics g, Sprite sprite, int x, int y){
        sprite.setPosition(x, y);
        sprite.paint(g);
    }
    public void action() {
        // The ad action runs only when the engine reports one.
        if (vservAd.hasAction) {
            vservAd.handleAdAction();
        } 
    }
    public void vservAdFailed(Object vservAdObj) {
        // A failure clears the request flag so a later requestAd can start again.
        AdReceived = false;
        adFailed = true;
        adReqThreadStatus = false;
    }
}
