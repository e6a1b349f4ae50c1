/*
 * The device's part of the start (stand-in for the phone): `Device LAT LNG` runs the app's Session under
 * Robolectric, as a phone starts it, reading typed commands from standard input.
 */
package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Device {
    public static void main(String[] args) {
        System.setProperty("device.lat", args.length > 0 ? args[0] : "0");
        System.setProperty("device.lng", args.length > 1 ? args[1] : "0");
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
