/*
 * Stand-in for the Vserv banner ad SDK (no registry serves it): the callback through which
 * VservAd hands over an ad.
 */
package vInAppAdEngine;

public interface VservAdListener {

    void vservAdReceived(Object vservAd);
}
