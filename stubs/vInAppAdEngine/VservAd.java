/*
 * Stand-in for the Vserv banner ad SDK (no registry serves it, and no ad server can be had).
 * Each request is answered, on a thread of its own as a network answer would be, with a blank
 * image banner that has no action.
 */
package vInAppAdEngine;

import javax.microedition.lcdui.Image;

public class VservAd {

    static final int BANNER_W = 216, BANNER_H = 36;

    public boolean hasAction = false;

    private VservAdListener listener;
    private Image ad;

    public VservAd(VservAdListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Thread() {
            public void run() {
                ad = Image.createImage(BANNER_W, BANNER_H);
                listener.vservAdReceived(VservAd.this);
            }
        }.start();
    }

    public String getAdType() {
        return "image";
    }

    public Object getAd() {
        return ad;
    }

    /** The blank banner has no action to take. */
    public void handleAdAction() {
    }
}
