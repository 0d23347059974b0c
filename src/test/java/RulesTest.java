/*
 * Checks compPostion's layout arithmetic and image scaling, and dbClass's record store, inside the
 * emulator that Phone.start brings up once for the class.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The layout and record-store rules that the screens rest on. */
public class RulesTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void compPostionPercentAndPixels() {
        // On a 240 by 320 base, 85 percent of 240 is 204, 75 percent of 320 is 240, and 66.6
        // percent of 240 is 159.84, cut to 159. ABS values are taken as pixels, and 12.9 is cut to
        // 12.
        compPostion cp = new compPostion(240, 320);
        cp.calcX(85, "PER");
        cp.calcY(75, "PER");
        cp.calcW(66.6f, "PER");
        cp.calcH(55, "ABS");
        assertArrayEquals(new int[] { 204, 240, 159, 55 },
                new int[] { cp.getX(), cp.getY(), cp.getW(), cp.getH() });
        cp.calcX(12.9f, "ABS");
        assertEquals(12, cp.getX());
    }

    @Test
    public void resizeScalesAndKeepsTransparency() {
        // Left half clear, right half red.
        int[] src = { 0x00000000, 0xffff0000, 0x00000000, 0xffff0000 };
        Image img = new compPostion(240, 320).resize(Image.createRGBImage(src, 2, 2, true), 6, 4, true, false);
        assertEquals(6, img.getWidth());
        assertEquals(4, img.getHeight());
        int[] out = new int[24];
        img.getRGB(out, 0, 6, 0, 0, 6, 4);
        // (2,2) lies in the clear left half and must keep alpha 0, while (3,2) in the right half
        // must be opaque red, so the split stays at the midpoint of the width 6.
        assertEquals(0, out[2 * 6 + 2] >>> 24);
        assertEquals(0xffff0000, out[2 * 6 + 3]);
    }

    @Test
    public void dbClassWritesAndReadsBack() throws Exception {
        dbClass db = new dbClass();
        db.openDB();
        assertEquals(0, db.getRecordNumber());
        // The first array holds a non-ASCII value; the second, longer one replaces it in the same
        // record, so the count stays 1.
        db.setData(new String[] { "I", "ünï" });
        db.writeRecord();
        db.setData(new String[] { "I", "II", "0" });
        db.writeRecord();
        assertEquals("rewrites the one record", 1, db.getRecordNumber());

        // A new instance reads back the latest array, showing the data reached the store and not
        // just the object.
        dbClass again = new dbClass();
        again.openDB();
        again.readData();
        assertArrayEquals(new String[] { "I", "II", "0" }, again.getData());
    }
}
