/*
 * Stand-in for the Vserv full-screen ad SDK (no registry serves it): the calls that the
 * VservManager stand-in makes on the MIDlet.
 */
package vAdEngine;

public interface VservInterface {

    /** Creates what the splash screen needs; called before startMainApp. */
    void constructorMainApp();

    /** Shows the application's first screen. */
    void startMainApp();

    /** Returns to the application after a mid ad. */
    void resumeMainApp();
}
