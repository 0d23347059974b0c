import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The menu's close button: the exit ad request, then the MIDlet ends. */
public class CloseTest {

    @Test
    public void closeButtonEndsMidlet() throws Exception {
        Phone.start();
        Phone.tap(220, 18);
        Phone.waitFor("the MIDlet's end", () -> !Phone.midletRunning());
        assertEquals("System.exit was tried after the exit ad", 1, Phone.exitCalls);
        assertFalse(BoatRiderV18.display.getCurrent() == BoatRiderV18.mc && Phone.midletRunning());
    }
}
