/*
 * Drives the game's launch, main menu and help screen through Phone, which taps, presses keys and
 * reads pixels from a painted copy of the screen, then checks both the canvases' fields and the
 * colours drawn. Phone.start runs once for the class, and before each test the menu must be
 * current and its highlight is reset to 0. All tests share one running MIDlet, so each must leave
 * it back at the menu with sound on. The last test reads the log file that debug writes under the
 * phone's home directory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Launch, the main menu, its sound button, keypad, help screen, and the debug log. */
public class MenuTest {

    /**
     * Points on Phone's 240 by 320 screen that hit the play, sound and info buttons, which share
     * one row.
     */
    static final int PLAY_X = 39, SOUND_X = 111, INFO_X = 183, BUTTON_Y = 267;
    /**
     * Row of the help screen's option strip; the tests tap it at x 40, 120 and 200 for the left,
     * middle and right option.
     */
    static final int HELP_OPTION_Y = 305;
    /**
     * 24-bit RGB values, compared with Phone.rgb readings, which drop the alpha byte.
     */
    static final int MENU_BG = 0x1f6f8b, SOUND_OFF = 0xe74c3c, BUTTON = 0x34495e, BUTTON_HOVER = 0x5d7f9e;

    menuCanvas mc;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Before
    public void atMenu() throws Exception {
        Phone.atMenu();
        mc = BoatRiderV18.mc;
        // Gives the keypad moves in each test a known start: from 0 one RIGHT lands on 2, as
        // keypadMovesHighlightAndFireActs shows.
        mc.currentCtrlPos = 0;
    }

    @Test
    public void launchShowsSplashThenMenu() throws Exception {
        // Phone's watcher thread appends to screens, so the list is read under its lock; the
        // splash canvas must come before the menu.
        synchronized (Phone.screens) {
            assertEquals(Arrays.asList("progressBar", "menuCanvas"), Phone.screens.subList(0, 2));
        }
        assertEquals(MENU_BG, Phone.rgb(Phone.shot(), 100, 100));
    }

    @Test
    public void soundButtonTogglesMarkAndReachesGame() throws Exception {
        Phone.tap(SOUND_X, BUTTON_Y);
        // The pixel at (86,242) on the sound button is drawn in SOUND_OFF once sound is off.
        assertEquals(SOUND_OFF, Phone.rgb(Phone.shot(), 86, 242));

        Phone.tap(PLAY_X, BUTTON_Y);
        Phone.waitFor("the game", () -> mc.gc != null && Phone.current() == mc.gc);
        // The game picks up the menu's sound setting, read here by reflection.
        assertEquals(Boolean.FALSE, Phone.get(mc.gc, "soundEnable"));
        Phone.key(Phone.SOFT2);
        Phone.waitFor("the menu", () -> Phone.current() == mc);

        // The second tap turns sound back on so later tests start from the same state.
        Phone.tap(SOUND_X, BUTTON_Y);
        assertTrue(mc.soundEnable);
        assertEquals(BUTTON, Phone.rgb(Phone.shot(), 86, 242));
    }

    @Test
    public void keypadMovesHighlightAndFireActs() throws Exception {
        Phone.key(Phone.RIGHT);
        assertEquals(2, mc.currentCtrlPos);
        // (14,242) is on the play button, drawn in BUTTON_HOVER while position 2 is highlighted
        // and in plain BUTTON once the highlight moves to 3.
        assertEquals(BUTTON_HOVER, Phone.rgb(Phone.shot(), 14, 242));
        Phone.key(Phone.UP);
        assertEquals(1, mc.currentCtrlPos);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.RIGHT);
        assertEquals(3, mc.currentCtrlPos);
        assertEquals(BUTTON, Phone.rgb(Phone.shot(), 14, 242));

        // FIRE at position 3 acts as the sound button; pressing it twice leaves sound on again.
        Phone.key(Phone.FIRE);
        assertFalse(mc.soundEnable);
        Phone.key(Phone.FIRE);
        assertTrue(mc.soundEnable);

        Phone.key(Phone.RIGHT);
        assertEquals(4, mc.currentCtrlPos);
        Phone.key(Phone.FIRE);
        Phone.waitFor("help", () -> Phone.current() instanceof helpCanvas);
        Phone.key(Phone.SOFT2);
    }

    @Test
    public void helpPagesByTouch() throws Exception {
        Phone.tap(INFO_X, BUTTON_Y);
        Phone.waitFor("help", () -> Phone.current() instanceof helpCanvas);
        helpCanvas hc = (helpCanvas) Phone.current();
        // optStr is the help screen's live label array, so later reads see its current entries
        // without fetching it again.
        String[] options = (String[]) Phone.get(hc, "optStr");

        // Two taps on the middle option page forward to screen count 3, where its label reads
        // Previous; a third tap pages back to 2.
        Phone.tap(120, HELP_OPTION_Y);
        Phone.tap(120, HELP_OPTION_Y);
        assertEquals(3, Phone.get(hc, "screenCnt"));
        assertEquals("Previous", options[1]);
        Phone.tap(120, HELP_OPTION_Y);
        assertEquals(2, Phone.get(hc, "screenCnt"));

        // The left option switches to the about page and relabels itself Help; there the middle
        // option does not page.
        Phone.tap(40, HELP_OPTION_Y);
        assertEquals("Help", options[0]);
        Phone.tap(120, HELP_OPTION_Y);
        assertEquals("paging is off on the about page", 2, Phone.get(hc, "screenCnt"));
        Phone.tap(40, HELP_OPTION_Y);
        assertEquals("AboutUs", options[0]);

        Phone.tap(200, HELP_OPTION_Y);
        Phone.waitFor("the menu", () -> Phone.current() == mc);
        assertEquals(MENU_BG, Phone.rgb(Phone.shot(), 100, 100));
        // Tapped twice so the test can show the menu still reacts and then leave sound on.
        Phone.tap(SOUND_X, BUTTON_Y);
        assertFalse("the menu still answers", mc.soundEnable);
        Phone.tap(SOUND_X, BUTTON_Y);
    }

    @Test
    public void helpPagesByKeys() throws Exception {
        // From position 0, three RIGHT presses reach 2, 3 and then 4, the help button.
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.FIRE);
        Phone.waitFor("help", () -> Phone.current() instanceof helpCanvas);
        helpCanvas hc = (helpCanvas) Phone.current();
        String[] options = (String[]) Phone.get(hc, "optStr");

        Phone.key(Phone.RIGHT);
        Phone.key(Phone.FIRE);
        assertEquals(2, Phone.get(hc, "screenCnt"));
        Phone.key(Phone.LEFT);
        Phone.key(Phone.SOFT1);
        assertEquals("Help", options[0]);
        Phone.key(Phone.SOFT1);
        assertEquals("AboutUs", options[0]);
        // On the about page the middle label stays Next, unlike touch paging, where it can read
        // Previous.
        assertEquals("paging still runs forward", "Next", options[1]);

        Phone.key(Phone.SOFT2);
        Phone.waitFor("the menu", () -> Phone.current() == mc);
        // The highlight is still on the help button, so FIRE reopens help.
        Phone.key(Phone.FIRE);
        Phone.waitFor("help again", () -> Phone.current() instanceof helpCanvas);
        Phone.key(Phone.SOFT2);
    }

    @Test
    public void debugAppendsLinesToLog() throws Exception {
        // The log must hold only these two lines, each preceded by a newline and stored as UTF-8;
        // Phone.start deletes the file so nothing earlier remains.
        BoatRiderV18.debug("first line é");
        BoatRiderV18.debug("second ü");
        File log = new File(Phone.home, ".microemulator/filesystem/c/photos/log.txt");
        assertEquals("\nfirst line é\nsecond ü", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
    }
}
