/*
 * Stand-in for the Vserv banner ad SDK (no registry serves it, and no ad server can be had).
 * The real manager registers the application with the ad server; here there is none.
 */
package vInAppAdEngine;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    public VservManager(MIDlet midlet, Hashtable config) {
    }
}
