/*
 * Shows a best-score table with a bottom bar of three buttons; only the third, labelled Back,
 * acts. The constructor sizes every element from BoatRiderV18's screen size, loads and resizes
 * images, builds two-frame button sprites and reads five rank/score pairs from the record store.
 * Handlers only toggle highlights until Back is chosen by a release over it, the right soft key,
 * or FIRE with focus on it. Choosing Back sets BoatRiderV18.mc current and nulls this canvas's
 * sprites and layout helper.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class scoreCanvas extends Canvas {

    static final String imagePath = "/images/";
    //screen components
    private compPostion cp = null;
    public dbClass dbc = null;
    //postions and sizes
    private int buttonW, buttonH, buttonY1, buttonY2, button1X, button2X, button3X;
    private int screenX, screenY, screenW, screenH;
    private Image optionImage;
    private Image headerImage;
    private Image headertxt;
    private int headerX;
    private int headerY;
    private int headerW;
    private int headerH;
    private int contentX1, contentX2;
    private int contentY;
    //diff sprites
    private Sprite option1, option2, option3;
    //diff options
    private String optStr[] = new String[3];
    /**
     * Filled by handleDb(); entries stay null if the store could not be read.
     */
    public String rank[] = new String[5];
    public String score[] = new String[5];
    //ctrl pos
    private int currentCtrlPos = 0;

    public scoreCanvas() {
        cp = new compPostion(BoatRiderV18.screenWidth, BoatRiderV18.screenHeight);
        cp.calcX(0, "PER");//screenX
        screenX = cp.getX();
        cp.calcY(0, "PER");//screenY
        screenY = cp.getY();
        cp.calcW(100, "PER");//screenW
        screenW = cp.getW();
        cp.calcH(100, "PER");//screenH
        screenH = cp.getH();
        cp.calcX(0, "PER");//headerX
        headerX = cp.getX();
        cp.calcY(0, "PER");//headerY
        headerY = cp.getY();
        cp.calcW(100, "PER");//headerW
        headerW = cp.getW();
        cp.calcH(10, "PER");//headerH
        headerH = cp.getH();
        cp.calcX(15, "PER");//cX1
        contentX1 = cp.getX();
        cp.calcX(60, "PER");//cX2
        contentX2 = cp.getX();
        cp.calcY(11, "PER");//cY
        contentY = cp.getY();
        cp.calcW(66.6f, "PER");//buttonW
        // Halved so that one sprite frame is one button. The options image is later resized to
        // twice this width, giving frame 0 (plain) and frame 1 (highlighted) side by side.
        buttonW = cp.getW() / 2;
        cp.calcH(9, "PER");//buttonH
        buttonH = cp.getH();
        cp.calcY(91, "PER");//buttonY1
        buttonY1 = cp.getY();
        cp.calcY(100, "PER");//buttonY2
        // buttonY2 is the bottom edge used by the hit tests.
        buttonY2 = cp.getY();
        cp.calcX(0, "PER");//button1X
        button1X = cp.getX();
        cp.calcX(33.5f, "PER");//button2X
        button2X = cp.getX();
        cp.calcX(66.7f, "PER");//button3X
        button3X = cp.getX();
        // Order matters: resizing needs the sizes computed above, the sprites need the resized
        // image, and initCtrlPos() sets a sprite's frame.
        readAllImages();
        resizedImages();
        initSprite();
        initOption();
        handleDb();
        initCtrlPos();
    }

    private void readAllImages() {
        try {
            optionImage = Image.createImage(imagePath + "options.png");
            headerImage = Image.createImage(imagePath + "alertbox.png");
            headertxt = Image.createImage(imagePath + "bestscore.png");
        } catch (IOException ex) {
        }
    }

    private void resizedImages() {
        optionImage = cp.resize(optionImage, buttonW * 2, buttonH, true, false);
        headerImage = cp.resize(headerImage, headerW, headerH, true, false);
        headertxt = cp.resize(headertxt, headerW, headerH, true, false);
    }

    private void initSprite() {
        // The three sprites share one image, but each keeps its own frame, so highlighting one
        // leaves the others plain.
        option1 = new Sprite(optionImage, buttonW, buttonH);
        option2 = new Sprite(optionImage, buttonW, buttonH);
        option3 = new Sprite(optionImage, buttonW, buttonH);
    }

    private void initOption() {
        optStr[0] = "";
        optStr[1] = "";
        // Only the third button has a label and an action; the first two are blank.
        optStr[2] = "Back";
    }

    /**
     * The store holds one 10-entry record: 5 rank labels followed by 5 scores. An empty store is
     * seeded first, so a read always finds data. Store errors are swallowed, which leaves rank
     * and score null.
     */
    public void handleDb() {
        dbc = new dbClass();
        dbc.openDB();
        String getdata[];
        try {
            if (dbc.getRecordNumber() == 0) {
                // first run: store default ranks and zero scores
                String str[] = new String[10];
                str[0] = "I";
                str[1] = "II";
                str[2] = "III";
                str[3] = "IV";
                str[4] = "V";

                // Scores are stored as strings: five "0" entries after the five rank labels.
                for (int i = 5; i < 10; i++) {
                    str[i] = "0";

                }
                dbc.setData(str);
                dbc.writeRecord();
            }
            dbc.readData();
            getdata = dbc.getData();

            // Copies by position, so the seeded record yields ranks I–V with a score of "0" each;
            // the store's entry order is what links a rank to its score.
            for (int i = 0; i < getdata.length; i++) {
                if (i < 5) {
                    rank[i] = getdata[i];
                } else {
                    score[i - 5] = getdata[i];
                }
            }
        } catch (RecordStoreNotOpenException e) {
        } catch (IOException ex) {
        } catch (RecordStoreException ex) {
        }
    }

    private void initCtrlPos() {
        if (BoatRiderV18.mc.nonTouchDevice) {
            // Without touch, focus starts and stays on Back, the only button that acts, and its
            // highlight frame shows from the start.
            currentCtrlPos = 3;
            option3.setFrame(1);
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0xfce8d0);
        g.fillRect(screenX, screenY, screenW, screenH);
        g.drawImage(headerImage, headerX, headerY, Graphics.LEFT | Graphics.TOP);
        g.drawImage(headertxt, headerX, headerY, Graphics.LEFT | Graphics.TOP);
        g.setColor(0x928c8d);
        // The bar spans the full width, two pixels taller than the buttons, behind the three
        // sprites.
        g.fillRect(button1X, buttonY1, screenW, buttonH + 2);
        paintSprite(g, option1, button1X, buttonY1);
        paintSprite(g, option2, button2X, buttonY1);
        paintSprite(g, option3, button3X, buttonY1);
        paintBodyStr(g);
        paintOptionString(g);
    }//end paint

    protected void pointerPressed(int x, int y) {
        boolean repaintEnable = false;
        // Strict comparisons mean a touch exactly on a button edge hits nothing. Pressing only
        // highlights; the action waits for release.
        if (x > button1X && x < button2X && y > buttonY1 && y < buttonY2) {
            option1.setFrame(1);
            repaintEnable = true;
        } else if (x > button2X && x < button3X && y > buttonY1 && y < buttonY2) {
            option2.setFrame(1);
            repaintEnable = true;
        } else if (x > button3X && x < button3X + buttonW && y > buttonY1 && y < buttonY2) {
            option3.setFrame(1);
            repaintEnable = true;
        }
        if (repaintEnable) {
            repaint();
        }
    }//end pointerPressed

    protected void pointerReleased(int x, int y) {
        boolean repaintEnable = false;
        // Any highlight is cleared on release wherever the pointer is. Back still requires the
        // release inside its box, so sliding off before lifting cancels it.
        if (option1.getFrame() == 1) {
            option1.setFrame(0);
            repaintEnable = true;
        } else if (option2.getFrame() == 1) {
            option2.setFrame(0);
            repaintEnable = true;
        } else if (option3.getFrame() == 1) {
            option3.setFrame(0);
            repaintEnable = true;
        }
        if (x > button3X && x < button3X + buttonW && y > buttonY1 && y < buttonY2) {
            switchDisplay();
            nullObject();
            // No repaint after switching, since nullObject() has set the sprites that paint() uses
            // to null.
            repaintEnable = false;
        }
        if (repaintEnable) {
            repaint();
        }
    }//endpointerReleased

    protected void keyPressed(int key) {
    }

    protected void keyReleased(int key) {
        boolean repaintEnable = false;
        int keyCode = getGameAction(key);
        // Soft keys are matched by device key names, in both the "SOFT" form and the "selection
        // key" form.
        String KeyValue = getKeyName(key);
        if (KeyValue.equals("SOFT1") || KeyValue.equals("Left selection key")) {
            // left soft key does nothing here
        } else if (KeyValue.equals("SOFT2") || KeyValue.equals("Right selection key")) {
            //back
            switchDisplay();
            nullObject();
        } else {
            repaintEnable = keyPressedHandler(keyCode);
        }
        if (repaintEnable) {
            repaint();
        }
    }//end keyReleased

    private boolean keyPressedHandler(int keyCode) {
        boolean repaintEnable = false;
        // Every other key resets all highlights, then restores Back's when it has focus, so a
        // highlight left by a touch is cleared by the next key.
        option1.setFrame(0);
        option2.setFrame(0);
        option3.setFrame(0);
        // The focus on Back stays highlighted.
        if (currentCtrlPos == 3) {
            option3.setFrame(1);
        }
        switch (keyCode) {
            case LEFT:
                if (BoatRiderV18.mc.nonTouchDevice) {
                }
                break;
            case RIGHT:
                if (BoatRiderV18.mc.nonTouchDevice) {
                }
                break;                
        }/*end switch*/

        switch (keyCode) {
            // FIRE acts only when focus is on Back, which happens only on non-touch devices via
            // initCtrlPos(); otherwise it does nothing.
            case FIRE:
                repaintEnable = fireAction();
                break;
        }
        return repaintEnable;
    }//end keyPressedHandler

    private boolean fireAction() {
        boolean repaintEnable = false;
        switch (currentCtrlPos) {
            case 3:
                //back key
                switchDisplay();
                nullObject();
                break;

        }/*end switch */
        // Always false: after switching the sprites are null, so this canvas must not repaint.
        return repaintEnable;
    }

    private void paintBodyStr(Graphics g) {
        g.setColor(0x000000);
        int yOffset = 0;
        paintString(g, "Rank", contentX1, contentY, Graphics.TOP, Graphics.LEFT);
        paintString(g, "Score", contentX2, contentY, Graphics.TOP, Graphics.LEFT);
        // Rows step down by one default-font height below the heading row, with values indented 10
        // pixels. With a 15-pixel font and contentY 32, the rows sit at y 47, 62, 77, 92 and 107.
        yOffset += Font.getDefaultFont().getHeight();
        for (int i = 0; i < 5; i++) {
            paintString(g, rank[i], contentX1 + 10, contentY + yOffset, Graphics.TOP, Graphics.LEFT);
            paintString(g, score[i], contentX2 + 10, contentY + yOffset, Graphics.TOP, Graphics.LEFT);
            yOffset += Font.getDefaultFont().getHeight();
        }
    }

    private void paintOptionString(Graphics g) {
        // Vertically centres the labels in a band of buttonH at the screen bottom; for example,
        // screenH 320, buttonH 28 and a 16-pixel font give 292 + 6 = 298.
        int optY = screenH - buttonH + (buttonH - Font.getDefaultFont().getHeight()) / 2;
        // Half of button2X is the first button's centre; each following label is one buttonW
        // further on, centred by HCENTER.
        int opt1x = button2X / 2;
        int opt2x = opt1x + buttonW;
        int opt3x = opt2x + buttonW;
        g.setColor(0x000000);
        paintString(g, optStr[0], opt1x, optY, Graphics.TOP, Graphics.HCENTER);
        paintString(g, optStr[1], opt2x, optY, Graphics.TOP, Graphics.HCENTER);
        paintString(g, optStr[2], opt3x, optY, Graphics.TOP, Graphics.HCENTER);

    }

    /**
     * Drops the sprites, the layout helper and BoatRiderV18.mc.hc. paint() and the pointer
     * handlers use the sprites, so this runs only as the canvas is left for mc.
     */
    private void nullObject() {
        if (option1 != null) {
            option1 = null;
        }
        if (option2 != null) {
            option2 = null;
        }
        if (option3 != null) {
            option3 = null;
        }
        if (cp != null) {
            cp = null;
        }
        if (BoatRiderV18.mc.hc != null) {
            BoatRiderV18.mc.hc = null;
        }
    }

    private void switchDisplay() {
        BoatRiderV18.display.setCurrent(BoatRiderV18.mc);
    }

    ////////////////////////////////util functions////////////////////////////////
    private void paintSprite(Graphics g, Sprite sprite, int x, int y) {
        sprite.setPosition(x, y);
        sprite.paint(g);
    }

    /**
     * The two anchors are ORed into the single anchor that drawString() takes.
     */
    private void paintString(Graphics g, String str, int x, int Y, int anchor1, int anchor2) {
        g.drawString(str, x, Y, anchor1 | anchor2);
    }

}
