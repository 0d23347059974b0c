/*
 * Shows a loading screen on a black canvas driven by two threads: one requests a progress paint
 * every second, the other steps the logo sprite through frames 0–3 every 200 ms. Each thread sets
 * a one-shot flag before repaint(), and paint() draws and clears whichever flags are set. When
 * BoatRiderV18.switchMainScreen turns true, the progress thread ends both loops and calls
 * BoatRiderV18.callMenuScreen(). setAdEnable(true) adds a word-wrapped sponsor message to the next
 * paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class progressBar extends Canvas {

    Font fontBold = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    int progCnt = 0;
    int logoFrame = 0;
    int progTotCnt = 0;
    int progCounter = 10;
    boolean drawProgressTheme = false;
    boolean drawLogoTheme = false;
    boolean drawProgressTimeoutTheme = false;
    /**
     * Shared across threads: animateLogo() loops while it is true, and progress() clears it at the
     * screen switch; volatile makes that write visible to the logo thread.
     */
    volatile boolean switchComplete = true;
    boolean countdownRunning = true;
    //image config
    private static String progress = "/progressBarImages/";
    int screenWidth = 0;
    int screenHeight = 0;
    Image eoxysLogo;        
    Sprite eoxyslogoSprite;
    private boolean isAdEnable = false;
    private compPostion cp;
    private int rectX, rectY, rectH, rectW;
    private int logoY, logoX;
    private int textY;
    private int timeX, timeY, timeH = 25, timeW = 25;
    private String data = "";
    private String getMCC = "";
    String getCC = "";
    String IMSI = "";
    String SMSC = "";
    boolean isRunning = true;
    boolean progressbar = true;

    /**
     * The image must be loaded before initSprite() cuts it into frames, and the threads start last
     * because their repaints reach paint(), which uses the sprite.
     */
    public progressBar() {
        readAllImages();
        initSprite();
        progressBarThread();
        logoThread();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setAdEnable(boolean ad) {
        this.isAdEnable = ad;
    }

    /**
     * A load failure is swallowed, which leaves eoxysLogo null for initSprite().
     */
    public void readAllImages() {        
        try {
            eoxysLogo = Image.createImage(progress + "eoxyslogo.png");
        } catch (Exception e) {
        }
    }

    public void resizeImage() {//not in uses
    }

    private void initSprite() {
        // MIDP's Sprite needs the image width and height to be multiples of 150 and 75; paint()
        // centres the sprite using half of the 150 width.
        eoxyslogoSprite = new Sprite(eoxysLogo, 150, 75);//eoxysLogo Sprite
    }

    /**
     * Recomputes the layout from the current screen size; each compPostion calc call is read back
     * with its getter before the next one. Only the box size depends on orientation: landscape
     * uses 95/50, portrait over 440 pixels tall uses 90/35, and other portrait screens use 92/45.
     */
    private void initRectXY() {
        cp = new compPostion(screenWidth, screenHeight);
        cp.calcX(30, "PER");//logo posx
        logoX = cp.getX();
        cp.calcY(40, "PER");//logo posy
        logoY = cp.getY();
        cp.calcX(5, "PER");//rect x
        rectX = cp.getX();
        cp.calcY(32, "PER");//rect y
        rectY = cp.getY();
        if (screenWidth > screenHeight) { // For landscape mode:
            cp.calcW(95, "PER");//rect w
            rectW = cp.getW();
            cp.calcH(50, "PER");//rect h
            rectH = cp.getH();

        } else {

            if (screenHeight > 440) {
                cp.calcW(90, "PER");//rect w
                rectW = cp.getW();
                cp.calcH(35, "PER");//rect h
                rectH = cp.getH();
            } else {
                cp.calcW(92, "PER");//rect w
                rectW = cp.getW();
                cp.calcH(45, "PER");//rect h
                rectH = cp.getH();
            }

        }
        cp.calcY(50, "PER");//text y
        textY = logoY + 50;
        cp.calcX(45, "PER");//timer x
        timeX = cp.getX();
        cp.calcY(90, "PER");//timer y
        timeY = cp.getY();

        cp.calcW(5, "PER");//timer w
        timeW = cp.getW();
        cp.calcH(8, "PER");//timer h
        timeH = cp.getH();



    }

    protected void paint(Graphics g) {
        screenWidth = getWidth();
        screenHeight = getHeight();
        initRectXY();
        // x = width/2 − 75 centres the 150-wide frame, while y = height/2 − 50 puts the 75-tall
        // frame 12.5 pixels above centre; for example, a 240×320 screen gives (45, 110).
        eoxyslogoSprite.setPosition(((screenWidth / 2) - 75), ((screenHeight / 2) - 50));

        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // Flags are cleared before drawing, so each request is consumed by the next paint. After
        // the black fill above, a part shows only in paints that follow its own thread's request.
        if (drawProgressTheme) {
            drawProgressTheme = false;
            drawProgress(g);
        }
        if (drawLogoTheme) {
            drawLogoTheme = false;
            drawLogo(g);
        }       

        // isAdEnable is cleared after drawing, so the box appears in one paint only unless
        // setAdEnable(true) is called again.
        if (isAdEnable) {
            data = "Thanks to our sponsors for enbling free version of this game. Please support us by viewing and clicking the Ads #n ";

            g.setColor(0xe9e9e9);
            g.fillRoundRect(rectX, rectY, rectW, rectH, 20, 20);

            g.setColor(0x000000);
            paintAdContent(g);
            isAdEnable = false;
        }

    }

    /**
     * str collects the current word, yadj holds its width and x holds the width of the line so
     * far; text after the last space is never drawn. The line breaks when x passes rectW − 20,
     * which leaves 10 pixels on each side, or when the word is the "#n " marker.
     */
    private void paintAdContent(Graphics g) {
        int x = 0, y, initX, yadj, prevX;
        int headingYpos = 0;

        yadj = 0;
        initX = rectX + 10;
        y = rectY + 2;

        String str = "";
        String locstr = "";        
        prevX = x;
        // word wrap: draw each word once its trailing space is reached
        for (int i = 0; i < data.length(); i++) {

            str += data.substring(i, i + 1);
            locstr = data.substring(i, i + 1);
            char ch = locstr.charAt(0);

            yadj += Font.getDefaultFont().charWidth(ch);
            x += Font.getDefaultFont().charWidth(ch);
            // With rectW 200 the break comes once x passes 180, and the whole word then restarts
            // at rectX + 10. y moves down only if prevX is nonzero, so the first character, or one
            // right after a break, does not add an empty line.
            if (x > rectW - 20 || str.equals("#n ")) {
                x = 0;
                initX = rectX + 10;
                if (prevX != 0) {
                    y = y + Font.getDefaultFont().getHeight() + 5;
                }
            }
            prevX = x;
            if (locstr.equals(" ")) {
                if (str.equals("heading ")) {//heading
                    headingYpos = y;
                }
                // The "#n " and "heading " markers are consumed without being drawn.
                if (str.equals("#n ") || str.equals("heading ")) {
                } else {
                    // A word drawn at the start of a line counts whole in its running width.
                    if (initX == rectX + 10) {
                        x = yadj;
                    }
                    g.drawString(str, initX, y, Graphics.LEFT | Graphics.TOP);
                    // The word width includes its trailing space, which becomes the gap before the
                    // next word.
                    initX = initX + yadj;
                }

                str = "";
                yadj = 0;
            }
        }
    }

    private void progressBarThread() {
        Thread progressBarthread = new Thread() {
            public void run() {
                progress();
            }
        };
        progressBarthread.start();
    }

    /**
     * The switch branch runs at most once, since it clears isRunning and the loop then ends; until
     * then a progress paint is requested each second.
     */
    final void progress() {
        isRunning = true;
        progressbar = true;
        while (isRunning) {            
            if (BoatRiderV18.switchMainScreen) {
                progressbar = false;
                isRunning = false;
                // Ends animateLogo()'s loop after its current 200 ms sleep.
                switchComplete = false;
                progCounter = 0;
                BoatRiderV18.switchMainScreen = false;
                drawProgressTheme = false;
                drawProgressTimeoutTheme = false;
                BoatRiderV18.callMenuScreen();
                if (BoatRiderV18.pb != null) {

                    BoatRiderV18.pb = null;
                }
            }
            if (progressbar) {                
                drawProgressTheme = true;
                repaint();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }
            }
        }
    }

    private void logoThread() {
        Thread progressBarthread = new Thread() {
            public void run() {
                animateLogo();
            }
        };
        progressBarthread.start();
    }

    final void animateLogo() {
        // This animates every 200 ms until progress() clears switchComplete. logoFrame cycles
        // through 0 to 3.
        while (switchComplete) {
            if (logoFrame == 4) {
                logoFrame = 0;
            }
            drawLogoTheme = true;
            repaint();

            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
            }
            logoFrame++;
        }
    }

    private void countdownThread() {
        Thread progressBarthread = new Thread() {
            public void run() {
                countdown();
            }
        };
        progressBarthread.start();
    }

    final void countdown() {
        while (countdownRunning) {
            if (progCounter <= 0) {
                progCounter = 0;
                countdownRunning = false;//stop the thread
                BoatRiderV18.adImage = null;
                drawProgressTheme = false;


            } else {
                progCounter--;
            }

            try {
                Thread.sleep(1200);
            } catch (InterruptedException ex) {
            }

            drawProgressTimeoutTheme = true;
            repaint();
        }
    }

    public void drawLogo(Graphics g) {
        g.setColor(0x000000);
        // logoFrame picks the logo's frame; it can read 4 for a moment before animateLogo() wraps
        // it.
        eoxyslogoSprite.setFrame(logoFrame % 4);
        eoxyslogoSprite.paint(g);

    }

    public void drawProgressTimeout(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(timeX - 5, timeY - 5, 35, 35);
        g.setColor(0xffffff);

        g.drawString(progCounter + "", timeX, timeY, Graphics.LEFT | Graphics.TOP);
    }

    public void drawProgress(Graphics g) {
    }
}
