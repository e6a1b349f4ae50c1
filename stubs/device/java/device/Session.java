/*
 * The device's part of the start (stand-in for the phone): the Robolectric session that Device runs; it reads
 * typed commands from standard input: show | tap <id>[#n] or tap <text> | type <id> <text> | back | shot <file.png> |
 * pick <file> (answers a gallery pick, a camera or the album) | launch <key=value ...> (taps the launcher entry with
 * those extras, as a notification does) | quit
 */
package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone(Double.parseDouble(System.getProperty("device.lat", "0")),
                Double.parseDouble(System.getProperty("device.lng", "0")), null);
        System.out.println("ready: " + phone.top());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && phone.command(line)) {
            // one command a line
        }
    }
}
