/*
 * Stand-in for the JSR-256 sensor API (no registry serves it): the members that accelerometer
 * calls. The one sensor it knows, an acceleration sensor, reads the program's standard input
 * (org.microemu.cldc.sensor.Connection).
 */
package javax.microedition.sensor;

/** One channel of a reading. */
public interface Data {

    int[] getIntValues();
}
