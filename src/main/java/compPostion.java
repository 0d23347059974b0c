import javax.microedition.lcdui.Image;

/**
 * Layout helper built from the screen size. Each calc call keeps its result for the matching
 * getter: "PER" takes the value as a percentage of the screen width (X, W) or height (Y, H),
 * "ABS" takes it as pixels. Results are truncated to whole pixels.
 */
public class compPostion {

    private int screenWidth, screenHeight;
    private int x, y, w, h;

    public compPostion(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * "PER" scales by the screen side: 15 on a 240-wide screen gives 36, and on a 176-wide one
     * 26.4, truncated to 26. Any other type takes value as pixels. A null type throws
     * NullPointerException.
     */
    private int calc(float value, String type, int whole) {
        if (type.equals("PER")) {
            // value is a float, so the product is float and fractional percentages keep their
            // precision until the cast.
            return (int) (whole * value / 100);
        }
        return (int) value;
    }

    public void calcX(float value, String type) {
        x = calc(value, type, screenWidth);
    }

    public void calcY(float value, String type) {
        y = calc(value, type, screenHeight);
    }

    public void calcW(float value, String type) {
        w = calc(value, type, screenWidth);
    }

    public void calcH(float value, String type) {
        h = calc(value, type, screenHeight);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    /**
     * Scales src to newW x newH by nearest neighbour. With processAlpha the pixels keep their
     * transparency. Only the nearest-neighbour scaling is done, whatever smooth says.
     */
    public Image resize(Image src, int newW, int newH, boolean processAlpha, boolean smooth) {
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        // One source row is read per output row and reused, so only srcW ints are held for the
        // source.
        int[] line = new int[srcW];
        int[] out = new int[newW * newH];
        for (int row = 0; row < newH; row++) {
            // Output row r takes source row r * srcH / newH in integer division: halving 100 rows
            // to 50 picks rows 0, 2, 4, ...
            src.getRGB(line, 0, srcW, 0, row * srcH / newH, srcW, 1);
            for (int col = 0; col < newW; col++) {
                // Columns map the same way, so enlarging repeats pixels and shrinking drops them.
                out[row * newW + col] = line[col * srcW / newW];
            }
        }
        return Image.createRGBImage(out, newW, newH, processAlpha);
    }
}
