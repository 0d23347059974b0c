/*
 * Plays the game through the UI. The phone starts once, each test taps Play to reach the level
 * screen, and @After sends SOFT2 if the game is still showing, which runs gameCanvas.exitGame. The
 * helpers read and write gameCanvas's private fields by name, so renaming those fields breaks
 * these tests. Between them the tests cover level unlocking and saving, scoring, the best-score
 * order, leaving the game, tilt, keys, touch and the banner.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game, started from the menu's Play button as a user does. */
public class GameTest {

    /**
     * These mirror gameCanvas's private item types and screen states and must change with them.
     */
    static final int GOLD = 0, CROCODILE = 2, ROCK = 3;
    static final int LEVEL_SCREEN = 0, RIVER = 1;
    static final int LEVEL_BG = 0x0d2b45, STAR = 0xffeb3b, BANNER = 0xffffff, MENU_BG = 0x1f6f8b;

    menuCanvas mc;
    gameCanvas gc;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Before
    public void play() throws Exception {
        Phone.atMenu();
        mc = BoatRiderV18.mc;
        Phone.tap(39, 267);
        Phone.waitFor("the level screen", () -> mc.gc != null && Phone.current() == mc.gc);
        gc = mc.gc;
    }

    @After
    public void leave() throws Exception {
        if (Phone.current() == gc) {
            Phone.key(Phone.SOFT2);
        }
    }

    /** Taps level n's button once it has slid into place. */
    void startLevel(int n) throws Exception {
        levelClass lc = (levelClass) Phone.get(gc, "lc");
        Buttons b = ((Buttons[]) Phone.get(gc, "levelButtons"))[n - 1];
        // Level 6's button is waited on as well as the chosen one; the tap goes to the chosen
        // button's centre.
        Phone.waitFor("level buttons in place", () -> lc.level6Button.KeyActivate() && b.KeyActivate());
        Phone.tap(b.getX() + b.getW() / 2, b.getY() + b.getH() / 2);
    }

    /** No new items, and one of the given type on the boat's path just above it. */
    void putOnBoat(int type) throws Exception {
        // Set twice, a tick apart, in case the game thread was just writing it.
        Phone.set(gc, "nextItemAt", Integer.MAX_VALUE);
        Thread.sleep(100);
        Phone.set(gc, "nextItemAt", Integer.MAX_VALUE);
        // Field reads give the canvas's own arrays, so these writes change the running game
        // directly.
        boolean[] active = (boolean[]) Phone.get(gc, "itemActive");
        Arrays.fill(active, false);
        ((int[]) Phone.get(gc, "itemType"))[0] = type;
        ((int[]) Phone.get(gc, "itemX"))[0] = (Integer) Phone.get(gc, "boatX");
        ((int[]) Phone.get(gc, "itemY"))[0] = (Integer) Phone.get(gc, "boatY") - 4;
        // Activated last, after type and position are set. On the next step itemY becomes boatY -
        // 4 + speed and itemX equals boatX, so the item overlaps the boat and hit runs at once.
        active[0] = true;
    }

    @Test
    public void levelEndUnlocksNextLevelAndSavesIt() throws Exception {
        startLevel(2);
        // isUnlocked fails for level 2, so startLevel leaves the state unchanged.
        assertEquals("a locked level does nothing", LEVEL_SCREEN, Phone.get(gc, "gameState"));
        startLevel(1);
        assertEquals(RIVER, Phone.get(gc, "gameState"));
        putOnBoat(GOLD);
        Phone.waitFor("the gold", () -> gc.score == 10);
        // With a length of 1 the next step has distance >= levelLength, so levelCompleted unlocks
        // level 2 and copies the score into previousLevelScore.
        Phone.set(gc, "levelLength", 1);

        Phone.waitFor("the level's end", () -> mc.Button2Activate);
        assertEquals(10, gc.previousLevelScore);
        Phone.waitFor("the level screen", () -> Phone.get(gc, "gameState").equals(LEVEL_SCREEN));
        Image shot = Phone.shot();
        assertEquals("level 2's star", STAR, Phone.rgb(shot, 174, 123));
        assertEquals(LEVEL_BG, Phone.rgb(shot, 174, 40));

        // Clearing the flag and reading through a new canvas shows that the unlock comes from the
        // saved store; only 2 was saved, so level 3 stays locked.
        mc.Button2Activate = false;
        new gameCanvas(true).readLevel();
        assertTrue(mc.Button2Activate);
        assertFalse(mc.Button3Activate);
        startLevel(2);
        assertEquals(2, gc.level);
    }

    @Test
    public void goldAndCrocodileChangeScore() throws Exception {
        startLevel(1);
        // POINTS gives gold +10 and the crocodile -20: 100 becomes 110, then 90. A crocodile is
        // picked up and does not crash the boat, so the river stays.
        gc.score = 100;
        putOnBoat(GOLD);
        Phone.waitFor("the gold", () -> gc.score == 110);
        putOnBoat(CROCODILE);
        Phone.waitFor("the crocodile", () -> gc.score == 90);
        assertEquals(RIVER, Phone.get(gc, "gameState"));
    }

    @Test
    public void crashEntersBestScoresHighestFirst() throws Exception {
        startLevel(1);
        gc.score = 500;
        // A rock crashes: enterBestScore, the menu, then the score screen.
        putOnBoat(ROCK);
        Phone.waitFor("the best scores", () -> Phone.current() instanceof scoreCanvas);
        Phone.tap(200, 305);
        Phone.atMenu();

        // The crash left the game, so play() reaches the level screen again.
        play();
        startLevel(1);
        gc.score = 1000;
        putOnBoat(ROCK);
        Phone.waitFor("the best scores", () -> Phone.current() instanceof scoreCanvas);
        scoreCanvas sc = (scoreCanvas) Phone.current();
        // 1000 beats the 500 at index 5, so the shift loop moves 500 to index 6 and writes 1000 in
        // its place.
        assertEquals(Arrays.asList("I", "II"), Arrays.asList(sc.rank).subList(0, 2));
        assertEquals(Arrays.asList("1000", "500"), Arrays.asList(sc.score).subList(0, 2));
        Phone.key(Phone.SOFT2);
        Phone.atMenu();
        assertEquals(MENU_BG, Phone.rgb(Phone.shot(), 100, 100));
    }

    @Test
    public void exitSpriteLeadsBackToWorkingMenu() throws Exception {
        // Taps the exit sprite; backToMenu must leave switchToMainScreen false for the menu to
        // keep working.
        Phone.tap(220, 18);
        Phone.atMenu();
        assertFalse(mc.switchToMainScreen);
        assertEquals(MENU_BG, Phone.rgb(Phone.shot(), 100, 100));
        Phone.tap(183, 267);
        Phone.waitFor("help", () -> Phone.current() instanceof helpCanvas);
        Phone.key(Phone.SOFT2);
        Phone.atMenu();
    }

    @Test
    public void leavingWithoutSensorLeadsBackToMenu() throws Exception {
        // As on a phone with no accelerometer, or after a failed open: no sensor was opened.
        Phone.set(Phone.get(gc, "acc"), "sensor", null);
        Phone.key(Phone.SOFT2);
        Phone.atMenu();
        assertEquals(MENU_BG, Phone.rgb(Phone.shot(), 100, 100));
    }

    @Test
    public void tiltSetsKeyFlags() throws Exception {
        // Runs on the level screen with no level started; only the flags are checked.
        for (int i = 0; i < 4; i++) {
            Phone.tilt("30 0");
        }
        Phone.waitFor("tilt left", () -> gc.LeftKeyPressed);
        assertFalse("level Y axis presses nothing", gc.upKeyPressed || gc.downKeyPressed);
        for (int i = 0; i < 4; i++) {
            Phone.tilt("0 -30");
        }
        Phone.waitFor("tilt forward", () -> gc.upKeyPressed);
        assertFalse(gc.LeftKeyPressed || gc.rightKeyPressed);
    }

    @Test
    public void keysAndTouchSteerAndSpeedUp() throws Exception {
        startLevel(1);
        // Stops new items, so nothing spawns to crash the boat while it steers.
        putOnBoat(GOLD);
        int x = (Integer) Phone.get(gc, "boatX");
        Phone.display().keyPressed(Phone.LEFT);
        Phone.waitFor("steering left", () -> (Integer) Phone.get(gc, "boatX") < x);
        Phone.display().keyReleased(Phone.LEFT);
        Phone.flush();
        assertFalse(gc.LeftKeyPressed);

        // direction maps '6' to RIGHT.
        Phone.display().keyPressed('6');
        Phone.waitFor("steering right", () -> (Integer) Phone.get(gc, "boatX") > x);
        Phone.display().keyReleased('6');

        // (10, 250) falls in the left arrow's square; (120, 150) is outside both arrows, so it
        // sets upKeyPressed and speed climbs above START_SPEED 4.
        Phone.display().pointerPressed(10, 250);
        Phone.flush();
        assertTrue("left arrow", gc.LeftKeyPressed);
        Phone.display().pointerReleased(10, 250);
        Phone.display().pointerPressed(120, 150);
        Phone.waitFor("speeding up", () -> (Integer) Phone.get(gc, "speed") > 4);
        Phone.display().pointerReleased(120, 150);
        Phone.flush();
        assertFalse(gc.upKeyPressed);
    }

    @Test
    public void bannerIsDrawnOnRiver() throws Exception {
        startLevel(1);
        Phone.waitFor("the banner", () -> mc.adIns.isAdReceived());
        // The sampled point lies in the banner band below the arrows.
        assertEquals(BANNER, Phone.rgb(Phone.shot(), 120, 290));
    }
}
