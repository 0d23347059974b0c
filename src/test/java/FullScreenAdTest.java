/*
 * Drives the full-screen ad through BoatRiderV18's static calls. A solid 24x24 image and a target
 * URL are set, then issueAdHttpReq(0) is shown and checked for the ad colour and switch mode 0;
 * one tap is expected to make a platform request for the URL and another returns to the menu. A
 * second ad, from issueAdHttpReq(1), is closed with the same tap, and this time the MIDlet ends
 * with one exit call.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.ui.Message;

/** The full-screen ad through BoatRiderV18's public calls; nothing in the game makes them. */
public class FullScreenAdTest {

    static final int AD = 0x00ff00;

    @Test
    public void adShowsImageWithGoSkipThenGoExit() throws Exception {
        Phone.start();
        final List<String> requests = new ArrayList<String>();
        // Collects the text of every Message raised; this is where the Go tap's request for the
        // target URL is looked for.
        Message.addListener((level, title, text, e) -> requests.add(text));
        int[] green = new int[24 * 24];
        // The alpha byte is set fully opaque, and AD alone is the colour the screenshot pixel is
        // compared with.
        java.util.Arrays.fill(green, 0xff000000 | AD);
        ((BoatRiderV18) BoatRiderV18.midlet).setUrlImage(Image.createRGBImage(green, 24, 24, false));
        BoatRiderV18.targetUrl = "http://localhost/ad";

        assertTrue(BoatRiderV18.issueAdHttpReq(0));
        BoatRiderV18.display.setCurrent(BoatRiderV18.ac);
        Phone.waitFor("the ad", () -> Phone.current() == BoatRiderV18.ac);
        assertEquals(AD, Phone.rgb(Phone.shot(), 120, 100));
        assertEquals(0, BoatRiderV18.ac.getSwitchMode());

        Phone.tap(40, 304);
        Phone.waitFor("Go's platform request", () -> requests.toString().contains("http://localhost/ad"));
        Phone.tap(200, 304);
        Phone.atMenu();

        assertTrue(BoatRiderV18.issueAdHttpReq(1));
        BoatRiderV18.display.setCurrent(BoatRiderV18.ac);
        Phone.waitFor("the ad", () -> Phone.current() == BoatRiderV18.ac);
        Phone.tap(200, 304);
        Phone.waitFor("the MIDlet's end", () -> !Phone.midletRunning());
        Phone.waitFor("System.exit, refused", () -> Phone.exitCalls == 1);
    }
}
