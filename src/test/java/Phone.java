/*
 * Starts the game once per JVM inside a headless MicroEmulator and gives tests user actions. Key
 * and tap send press and release through the display access, then flush, so the event has been
 * handled before the test reads state. start must run first: it sets user.home, the photos
 * directory property and a piped System.in before Headless.main, and a watcher thread records each
 * newly current screen class into screens. shot paints the display into an image for rgb to read,
 * get and set reach private fields by reflection, and tilt writes lines into the piped standard
 * input.
 */
import static org.junit.Assert.fail;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator, headless, in the test's JVM (each test class has a JVM of its
 * own), and works it as a user does: keys and taps go through the emulator's display events.
 */
class Phone {

    static final int W = 240, H = 320;
    static final int SOFT1 = -6, SOFT2 = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    /**
     * Set by start; once non-null, later start calls return at once.
     */
    static File home;
    static OutputStream stdin;
    /**
     * Counts exits refused by the security manager; volatile because the refusal runs on the
     * game's threads while tests read it on their own.
     */
    static volatile int exitCalls = 0;
    /** The classes of the screens shown, in order, from the start on. */
    static final List<String> screens = new ArrayList<String>();

    static synchronized void start() throws Exception {
        if (home != null) {
            return;
        }
        home = new File("target/phone-home");
        new File(home, ".microemulator/filesystem/c/photos").mkdirs();
        // Removing the old log lets the debug test compare the file's whole content.
        new File(home, ".microemulator/filesystem/c/photos/log.txt").delete();
        System.setProperty("user.home", home.getAbsolutePath());
        System.setProperty("fileconn.dir.photos", "file:///c/photos/");
        Pipe pipe = Pipe.open();
        // Replacing System.in with the pipe lets tilt feed lines to code that reads standard
        // input.
        System.setIn(Channels.newInputStream(pipe.source()));
        stdin = Channels.newOutputStream(pipe.sink());
        // A phone refuses a MIDlet's System.exit; the game's own calls are refused here too.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the emulator and tests working under this
            // manager.
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                // Exit is refused when any frame's class has no package, as the game's classes do,
                // unless its name starts with Phone. The stack always includes this anonymous
                // class, named Phone$1, so without that prefix check every exit would be refused.
                StackTraceElement[] stack = new Throwable().getStackTrace();
                for (int i = 0; i < stack.length; i++) {
                    String name = stack[i].getClassName();
                    if (name.indexOf('.') < 0 && !name.startsWith("Phone")) {
                        exitCalls++;
                        throw new SecurityException("exit refused");
                    }
                }
            }
        });
        Thread watcher = new Thread() {
            public void run() {
                String last = null;
                while (true) {
                    // Polls every 5 ms and records a name only when it differs from the last, so
                    // screens holds changes; a screen shown and replaced within one poll can be
                    // missed.
                    Displayable d = BoatRiderV18.display == null ? null : BoatRiderV18.display.getCurrent();
                    String name = d == null ? null : d.getClass().getName();
                    if (name != null && !name.equals(last)) {
                        synchronized (screens) {
                            screens.add(name);
                        }
                        last = name;
                    }
                    Phone.sleep(5);
                }
            }
        };
        // Daemon, so the endless loop does not keep the JVM alive after the tests.
        watcher.setDaemon(true);
        watcher.start();
        Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "" + W, "" + H,
                "--impl", "org.microemu.cldc.file.FileSystem", "BoatRiderV18" });
        // Returns only once the menu is current, so every test class starts at the menu.
        atMenu();
    }

    static void atMenu() throws Exception {
        // mc is checked because before the menu exists current() may also be null, and null ==
        // null would pass too early.
        waitFor("the menu", () -> BoatRiderV18.mc != null && current() == BoatRiderV18.mc);
    }

    static Displayable current() {
        return BoatRiderV18.display.getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(BoatRiderV18.midlet).getDisplayAccess();
    }

    static boolean midletRunning() {
        return MIDletBridge.getCurrentMIDlet() == BoatRiderV18.midlet;
    }

    /** Waits until the display has handled every event sent so far. */
    static void flush() throws InterruptedException {
        // callSerially runs the countdown after the events queued before it, so its running shows
        // they are done. The wait stops early if the game stops being the running MIDlet, and
        // after 15 s it gives up without failing.
        CountDownLatch done = new CountDownLatch(1);
        BoatRiderV18.display.callSerially(done::countDown);
        long end = System.currentTimeMillis() + 15000;
        while (!done.await(10, TimeUnit.MILLISECONDS) && midletRunning() && System.currentTimeMillis() < end) {
        }
    }

    static void key(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        flush();
    }

    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        flush();
    }

    /** Draws what the screen shows now. */
    static Image shot() {
        // The display paints its current screen into this screen-sized image, so pixels can be
        // read without a window.
        Image img = Image.createImage(W, H);
        display().paint(img.getGraphics());
        return img;
    }

    static int rgb(Image img, int x, int y) {
        int[] p = new int[1];
        img.getRGB(p, 0, 1, x, y, 1, 1);
        // Drops the alpha byte: 0xff1f6f8b becomes 0x1f6f8b, matching the 24-bit constants.
        return p[0] & 0xffffff;
    }

    static void tilt(String reading) throws Exception {
        // One line per reading, two whole numbers such as "3 -5".
        stdin.write((reading + "\n").getBytes("US-ASCII"));
        stdin.flush();
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms and fails the test after 15 s, naming what was awaited; a condition
        // that throws ends the wait with that exception.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Finds only fields declared on the object's own class; an inherited field throws
     * NoSuchFieldException.
     */
    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
