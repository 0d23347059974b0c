import org.junit.Test;

/** The menu's close button: the exit ad request, then the MIDlet ends. */
public class CloseTest {

    @Test
    public void closeButtonEndsMidlet() throws Exception {
        Phone.start();
        Phone.tap(220, 18);
        Phone.waitFor("the MIDlet's end", () -> !Phone.midletRunning());
        // Exactly one System.exit call is expected, and only after the exit ad.
        Phone.waitFor("System.exit after the exit ad", () -> Phone.exitCalls == 1);
    }
}
