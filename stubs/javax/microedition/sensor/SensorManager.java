/*
 * Stand-in for the JSR-256 sensor API (no registry serves it): the members that accelerometer
 * calls. The one sensor it knows, an acceleration sensor, reads the program's standard input
 * (org.microemu.cldc.sensor.Connection).
 */
package javax.microedition.sensor;

public class SensorManager {

    static final String ACCELERATION_URL = "sensor:acceleration;contextType=user;model=stdin";

    /** Finds the one acceleration sensor of the user context; any other query finds none. */
    public static SensorInfo[] findSensors(String quantity, String contextType) {
        if (!"acceleration".equals(quantity)
                || (contextType != null && !"user".equals(contextType))) {
            return new SensorInfo[0];
        }
        return new SensorInfo[] { new SensorInfo() {
            public String getUrl() {
                return ACCELERATION_URL;
            }
        } };
    }
}
