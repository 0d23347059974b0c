/*
 * Stand-in for the Vserv full-screen ad SDK (no registry serves it, and no ad server can be had).
 * It shows no ad and goes on as the SDK does once its ad is over, by the "showAt" entry:
 * start builds and starts the application, mid resumes it on a thread of its own, end ends the
 * MIDlet.
 */
package vAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    public VservManager(MIDlet midlet, Hashtable config) {
        final VservInterface app = (VservInterface) midlet;
        String showAt = (String) config.get("showAt");
        if ("start".equals(showAt)) {
            app.constructorMainApp();
            app.startMainApp();
        } else if ("mid".equals(showAt)) {
            new Thread() {
                public void run() {
                    app.resumeMainApp();
                }
            }.start();
        } else if ("end".equals(showAt)) {
            midlet.notifyDestroyed();
        }
    }
}
