/*
 * Implements the game's main menu screen as a MIDlet Canvas: the constructor lays out a
 * background, three sprite buttons and a close area from the screen size, paint draws them, and
 * touch and key input turn into starting a game, toggling sound, opening help or exiting.
 * Switching to another screen runs two threads side by side. progress() repaints a "Please Wait"
 * animation every 100 ms until a switching thread, having built the next canvas, sets
 * switchScreen. progress() then sets progressCompleted, which the switching thread polls before
 * making its canvas current and clearing the flag again. For key navigation the focused control is
 * kept in currentCtrlPos and mirrored in sprite frames, where frame 1 means pressed or
 * highlighted.
 */
import gui.alert.alertBox;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public class menuCanvas extends Canvas {

    /**
     * Prefix for every menu image file; the progress animation is loaded from its own folder
     * instead.
     */
    static final String imagePath = "/images/";

    MIDlet midlet;

    /**
     * Built from the screen size in the constructor; every position and size field below is read
     * back from it through its get methods.
     */
    private compPostion cp = null;

    helpCanvas hc;

    scoreCanvas sc;

    gameCanvas gc;

    Image bgImage = null, closeBtnImage = null;

    Image buttonImage = null;

    Image playImage = null, soundImage = null, soundoffImage = null;

    insertAd adIns;

    Image infoImage = null;

    /**
     * The close sprite is drawn at closeX, closeY, and touch hit tests use this area with an extra
     * 5 pixel margin.
     */
    private int closeX, closeY, closeW, closeH;

    /**
     * Position and size of the close icon, centred inside the close area.
     */
    private int closeBtnX, closeBtnY, closeBtnW, closeBtnH;

    /**
     * buttonY1 is the top of all three buttons and buttonY2 the lower edge used by their touch hit
     * tests.
     */
    private int buttonW, buttonH, buttonY1, buttonY2;

    private int button1X, button2X, button3X;

    private int alertX, alertY, alertW, alertH;

    private int optionW, optionH;

    private Sprite Button1, Button2, Button3, closeBtn;

    private Sprite progressSprite;

    private int plyBtnX, plyBtnY, plyBtnW, plyBtnH;

    private int soundBtnX, soundBtnY, soundBtnW, soundBtnH;

    private int infoBtnX, infoBtnY, infoBtnW, infoBtnH;

    /**
     * Flipped by the sound button and passed to each new gameCanvas; while false, paint covers the
     * sound button with soundoffImage.
     */
    boolean soundEnable = true;

    /**
     * Set by progress() once its loop ends. Switching threads poll it every 10 ms and clear it
     * before showing their canvas, so it is volatile across those threads.
     */
    volatile boolean progressCompleted = false;

    /**
     * Keyboard focus: 0 none yet, 1 close, 2 play, 3 sound, 4 info, 6 the alert's OK; the first
     * move or fire from 0 focuses play.
     */
    int currentCtrlPos = 0;

    boolean nonTouchDevice = false;

    boolean touchDevice = false;

    /**
     * Set by a switching thread once its canvas is built; progress() reads it to stop the
     * animation and clears it again.
     */
    volatile boolean switchScreen = false;

    /**
     * While true, touch and key handlers return at once, so input during a screen switch is
     * ignored; progress() clears it when the switch ends.
     */
    boolean progressStarted = false;

    /**
     * Makes paint draw only the progress animation; progress() sets it on each loop step and
     * clears it when the loop ends.
     */
    boolean drawProgressTheme = false;

    /**
     * True while an alert is shown; touch button actions are then skipped and the soft keys act on
     * the alert.
     */
    boolean AlertBoxTheme = false;

    boolean exitAlert = false;

    private boolean drawSizeChanged = false;

    boolean Button1Activate = true, Button2Activate = false,
            Button3Activate = false, Button4Activate = false,
            Button5Activate = false, Button6Activate = false;

    /**
     * Once true, paint draws nothing of the menu, so it does not touch the images that nullObjects
     * clears before the game screen is built.
     */
    boolean switchToMainScreen = false;

    int screenWidth = 0, screenHeight = 0, progressCnt = 0;

    alertBox ab;

    saveGamedb sgdb;

    fileConn fc = new fileConn();

    /**
     * Derives every layout field from the screen size stored on BoatRiderV18 and only then loads
     * images, because readAllImages scales them to the widths and heights computed here.
     */
    public menuCanvas(MIDlet m) {
        midlet = m;
        screenWidth = BoatRiderV18.screenWidth;
        screenHeight = BoatRiderV18.screenHeight;
        cp = new compPostion(screenWidth, screenHeight);
        cp.calcX(85, "PER");
        closeX = cp.getX();
        cp.calcY(0, "PER");
        closeY = cp.getY();
        cp.calcW(15, "PER");
        closeW = cp.getW();
        // closeW is passed as the height value, and the vertical touch test also measures the
        // close area with closeW.
        cp.calcH(closeW, "ABS");
        closeH = cp.getH();

        cp.calcW(7.5f, "PER");
        closeBtnW = cp.getW();
        closeBtnH = closeBtnW;
        // Centres the icon in the close area: with closeW 36 and closeBtnW 18 it sits 9 pixels in
        // from closeX, and the same (outer - inner) / 2 offset gives closeBtnY and the three icon
        // positions below.
        closeBtnX = closeX + (closeW - closeBtnW) / 2;
        closeBtnY = closeY + (closeH - closeBtnH) / 2;

        cp.calcX(5, "PER");
        button1X = cp.getX();
        cp.calcY(75, "PER");
        buttonY1 = cp.getY();
        // In portrait the button size is taken from the width and in landscape from the height,
        // and the other side is then computed from that value in ABS mode.
        if (screenHeight > screenWidth) {
            cp.calcW(23, "PER");
            buttonW = cp.getW();
            cp.calcH(buttonW, "ABS");
            buttonH = cp.getH();
        } else {
            cp.calcH(23, "PER");
            buttonH = cp.getH();
            cp.calcW(buttonH, "ABS");
            buttonW = cp.getW();
        }

        cp.calcY(buttonY1 + buttonH, "ABS");
        buttonY2 = cp.getY();

        cp.calcX(35, "PER");
        button2X = cp.getX();

        cp.calcX(65, "PER");
        button3X = cp.getX();

        if (screenHeight > screenWidth) {
            cp.calcW(13, "PER");
            plyBtnW = cp.getW();
            soundBtnW = cp.getW();
            infoBtnW = cp.getW();
            cp.calcH(plyBtnW, "ABS");
            plyBtnH = cp.getH();
            soundBtnH = cp.getH();
            infoBtnH = cp.getH();
        } else {
            cp.calcH(16, "PER");
            plyBtnH = cp.getH();
            soundBtnH = cp.getH();
            infoBtnH = cp.getH();
            cp.calcW(plyBtnH, "ABS");
            plyBtnW = cp.getW();
            soundBtnW = cp.getW();
            infoBtnW = cp.getW();
        }

        // Each icon is centred in its button: for button1X 12, buttonW 55 and plyBtnW 31, plyBtnX
        // is 12 + (55 - 31) / 2 = 24.
        plyBtnX = button1X + (buttonW - plyBtnW) / 2;
        plyBtnY = buttonY1 + (buttonH - plyBtnH) / 2;

        soundBtnX = button2X + (buttonW - soundBtnW) / 2;
        soundBtnY = buttonY1 + (buttonH - soundBtnH) / 2;

        infoBtnX = button3X + (buttonW - infoBtnW) / 2;
        infoBtnY = buttonY1 + (buttonH - infoBtnH) / 2;

        cp.calcX(0, "PER");
        alertX = cp.getX();
        cp.calcY(60, "PER");
        alertY = cp.getY();
        cp.calcW(100, "PER");
        alertW = cp.getW();
        cp.calcH(40, "PER");
        alertH = cp.getH();

        cp.calcW(50, "PER");
        optionW = cp.getW();
        cp.calcH(8, "PER");
        optionH = cp.getH();

        readAllImages();
        createobject();

        // Sets the static switchMainScreen flag on BoatRiderV18 once the menu is built.
        BoatRiderV18.switchMainScreen = true;

    }

    /**
     * Loads and scales each menu image to the sizes set in the constructor. An IOException is
     * swallowed, which stops loading at the failing file and leaves that image and every later one
     * null.
     */
    public void readAllImages() {
        try {
            bgImage = Image.createImage(imagePath + "mainScreen.png");
            bgImage = cp.resize(bgImage, screenWidth, screenHeight, true, false);

            closeBtnImage = Image.createImage(imagePath + "close.png");
            closeBtnImage = cp.resize(closeBtnImage, closeBtnW, closeBtnH, true,
                    false);

            Image img = Image.createImage(imagePath + "buttons.png");
            // buttons.png is scaled to two frames side by side, so the Sprite splits it into frame
            // 0, the normal look, and frame 1, which the input handlers set for pressed or
            // focused.
            img = cp.resize(img, closeW * 2, closeH, true, false);
            closeBtn = new Sprite(img, closeW, closeH);
            img = null;

            img = Image.createImage(imagePath + "buttons.png");
            img = cp.resize(img, buttonW * 2, buttonH, true, false);
            // The three menu buttons share one scaled image, while each Sprite keeps its own frame
            // and position.
            Button1 = new Sprite(img, buttonW, buttonH);
            Button2 = new Sprite(img, buttonW, buttonH);
            Button3 = new Sprite(img, buttonW, buttonH);
            img = null;

            playImage = Image.createImage(imagePath + "play.png");
            playImage = cp.resize(playImage, plyBtnW, plyBtnH, true, false);

            soundImage = Image.createImage(imagePath + "sound.png");
            soundImage = cp
                    .resize(soundImage, soundBtnW, soundBtnH, true, false);

            soundoffImage = Image.createImage(imagePath + "soundoff.png");
            // Scaled to the whole button rather than the icon size, since paint draws it at the
            // button's origin over the sound button.
            soundoffImage = cp.resize(soundoffImage, buttonW, buttonH, true,
                    false);

            infoImage = Image.createImage(imagePath + "info.png");
            infoImage = cp.resize(infoImage, infoBtnW, infoBtnH, true, false);

            // read the progressBar Images
            img = Image.createImage("/progressBarImages/progress.png");
            // Progress frames are 50 by 50 and not scaled; subtracting 25 centres the sprite, for
            // example at (95, 135) on a 240 by 320 screen.
            progressSprite = new Sprite(img, 50, 50);
            progressSprite.setPosition(screenWidth / 2 - 25,
                    screenHeight / 2 - 25);

        } catch (IOException e) {
        }

    }

    /**
     * Creates the saved-game store and starts adIns with this MIDlet; the constructor calls it
     * once, after the images are loaded.
     */
    public void createobject() {
        sgdb = new saveGamedb();
        adIns = new insertAd(midlet);
        adIns.start();
    }

    /**
     * Flips soundEnable; the game only receives the new value through the next gameCanvas
     * constructed.
     */
    private void setSoundStatus() {
        if (soundEnable) {
            soundEnable = false;
        } else {
            soundEnable = true;
        }
    }

    /**
     * Draws either the progress animation alone, or the menu if no switch away has begun; with
     * switchToMainScreen true and no progress running, nothing is drawn. Layers go background,
     * button frames, icons, then the sound-off overlay and the landscape notice on top.
     */
    protected void paint(Graphics g) {
        if (drawProgressTheme) {
            drawProgress(g);
            return;
        }

        if (!switchToMainScreen) {
            g.drawImage(bgImage, 0, 0, g.TOP | g.LEFT);
            paintSprite(g, Button1, button1X, buttonY1);
            paintSprite(g, Button2, button2X, buttonY1);
            paintSprite(g, Button3, button3X, buttonY1);
            paintSprite(g, closeBtn, closeX, closeY);

            g.drawImage(playImage, plyBtnX, plyBtnY, g.TOP | g.LEFT);
            g
                    .drawImage(soundImage, soundBtnX, soundBtnY, g.TOP
                            | g.LEFT);
            g.drawImage(infoImage, infoBtnX, infoBtnY, g.TOP | g.LEFT);
            g.drawImage(closeBtnImage, closeBtnX, closeBtnY, g.TOP | g.LEFT);

            if (!soundEnable) {
                g.drawImage(soundoffImage, button2X, buttonY1, g.TOP | g.LEFT);
            }

            // LandScape
            if (drawSizeChanged) {
                landScapeMsg(g);
            }
        }

    }

    /**
     * With screenWidth 240, a new width of 320 sets drawSizeChanged, and so does 240 after a 320
     * start; any other width clears it. screenWidth is only set in the constructor, so the test is
     * always against the start-up width.
     */
    public void sizeChanged(int w, int h) {
        if (w == 320 && screenWidth == 240) {
            drawSizeChanged = true;
        } else if (w == 240 && screenWidth == 320) {
            drawSizeChanged = true;
        } else {
            drawSizeChanged = false;
        }
        repaint();
    }

    /**
     * Covers a fixed 640 by 360 area and draws the notice at fixed coordinates, whatever
     * screenWidth and screenHeight are.
     */
    public void landScapeMsg(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, 640, 360);
        g.setColor(0xD6D6D6);
        g.fillRect(15, 150, 610, 70);
        g.setColor(0xFF0000);
        g.drawRect(15, 150, 610, 70);
        g.setColor(0x3920F3);
        g.drawString("LandScape Mode is not Supported.", 25, 160,
                g.LEFT | g.TOP);
        g.drawString("Please Switch to Portrait.", 25, 185, g.LEFT | g.TOP);
    }

    /**
     * Shows the pressed frame of the control under the touch, checking the close area first; the
     * action itself waits for pointerReleased.
     */
    protected void pointerPressed(int x, int y) {
        touchDevice = true; // notify that the application will run on a
                            // touch based device
        boolean repaintEnable = false;
        if (progressStarted)
            return;

        // The close hit area reaches 5 pixels left of closeX and 5 below closeY + closeW; all
        // bounds are strict, so a touch exactly on an edge misses.
        if ((x > closeX - 5 && x < closeX + closeW)
                && (y > closeY && y < closeY + closeW + 5)) {
            repaintEnable = true;
            closeBtn.setFrame(1);
        } else if ((x > button1X && x < button1X + buttonW)
                && (y > buttonY1 && y < buttonY2)) {
            repaintEnable = true;
            Button1.setFrame(1);
        } else if ((x > button2X && x < button2X + buttonW)
                && (y > buttonY1 && y < buttonY2)) {
            repaintEnable = true;
            Button2.setFrame(1);
        } else if ((x > button3X && x < button3X + buttonW)
                && (y > buttonY1 && y < buttonY2)) {
            repaintEnable = true;
            Button3.setFrame(1);
        }
        if (repaintEnable)
            repaint();
    }

    /**
     * Clears the first pressed frame found, then acts on where the pointer is released, so
     * pressing one button and releasing on another runs the second. Button actions are skipped
     * while AlertBoxTheme is set, but the close area still exits.
     */
    protected void pointerReleased(int x, int y) {
        boolean repaintEnable = false;
        if (progressStarted)
            return;

        if (Button1.getFrame() == 1) {
            Button1.setFrame(0);
            repaintEnable = true;
        } else if (Button2.getFrame() == 1) {
            Button2.setFrame(0);
            repaintEnable = true;
        } else if (Button3.getFrame() == 1) {
            Button3.setFrame(0);
            repaintEnable = true;
        } else if (closeBtn.getFrame() == 1) {
            closeBtn.setFrame(0);
            repaintEnable = true;
        }

        if ((x > button1X && x < button1X + buttonW)
                && (y > buttonY1 && y < buttonY2) && !AlertBoxTheme) {
            playButtonPressed();
        } else if ((x > button2X && x < button2X + buttonW)
                && (y > buttonY1 && y < buttonY2) && !AlertBoxTheme) {
            setSoundStatus();
        } else if ((x > button3X && x < button3X + buttonW)
                && (y > buttonY1 && y < buttonY2) && !AlertBoxTheme) {
            // progressStarted is set before the threads start so further input is ignored during
            // the switch.
            progressStarted = true;
            progressBarThread();
            switchToHelpScreen();
        } else if ((x > closeX - 5 && x < closeX + closeW)
                && (y > closeY && y < closeY + closeW + 5)) {
            // Exits the application; the repaint only matters if the exit does not happen.
            destroyedApp();
            repaintEnable = true;
        }
        if (repaintEnable)
            repaint();
    }

    /**
     * Only records that keys are in use; all key handling is done on release.
     */
    protected void keyPressed(int keyCode) {
        nonTouchDevice = true;
    }

    /**
     * Soft keys are recognised by the text getKeyName returns and other keys by their game action.
     * repaintEnable starts true, so a right soft key with no alert shown still repaints.
     */
    protected void keyReleased(int keyCode) {
        if (progressStarted)
            return;
        boolean repaintEnable = true;
        final int keyCd = getGameAction(keyCode);
        String KeyValue = getKeyName(keyCode);
        // && binds tighter than ||, so only the text-name check is paired with !progressStarted;
        // the early return above already covers both.
        if (KeyValue.equals("SOFT1") || KeyValue
                .equals("Left selection key")
                && !progressStarted) {
            repaintEnable = fireAction();

        } else if (KeyValue.equals("SOFT2") || KeyValue
                .equals("Right selection key")
                && !progressStarted) {

            // With an alert open, the right soft key calls setCancelHover(false), hides the alert
            // theme and starts the progress animation with progressCompleted reset.
            if (AlertBoxTheme) {
                ab.setCancelHover(false);
                repaintEnable = true;
                AlertBoxTheme = false;
                progressStarted = true;
                progressCompleted = false;
                progressBarThread();
            }
        } else {
            if (!progressStarted) {
                repaintEnable = keyPressedHandler(keyCd);
            }
        }

        if (repaintEnable)
            repaint();
    }

    /**
     * Moves focus for a game action and returns whether to repaint. All frames are cleared first
     * and only the newly focused one is set, so one control is highlighted at a time. From no
     * focus any direction focuses play; UP from a button goes to close and DOWN from close returns
     * to play.
     */
    private boolean keyPressedHandler(int keyCode) {
        boolean repaintEnable = false;
        closeBtn.setFrame(0);
        Button1.setFrame(0);
        Button2.setFrame(0);
        Button3.setFrame(0);
        // LEFT and RIGHT walk play, sound and info (2, 3, 4) and stop at either end, so RIGHT at 4
        // leaves focus on info.
        if (keyCode == LEFT) {
            switch (currentCtrlPos) {
            case 0:
                currentCtrlPos = 2;
                Button1.setFrame(1);
                repaintEnable = true;
                break;
            case 2:
                break;
            case 3:
                currentCtrlPos = 2;
                Button1.setFrame(1);
                repaintEnable = true;
                break;
            case 4:
                currentCtrlPos = 3;
                Button2.setFrame(1);
                repaintEnable = true;
                break;
            }
        } else if (keyCode == RIGHT) {

            switch (currentCtrlPos) {
            case 0:
                currentCtrlPos = 2;
                Button1.setFrame(1);
                repaintEnable = true;
                break;

            case 2:
                currentCtrlPos = 3;
                Button2.setFrame(1);
                repaintEnable = true;
                break;

            case 3:
                currentCtrlPos = 4;
                Button3.setFrame(1);
                repaintEnable = true;
                break;
            case 4:
                break;
            }

        } else if (keyCode == UP) {

            switch (currentCtrlPos) {
            case 0:
                currentCtrlPos = 2;
                Button1.setFrame(1);
                repaintEnable = true;
                break;

            case 2:
            case 3:
            case 4:
            case 5:
                currentCtrlPos = 1;
                closeBtn.setFrame(1);
                repaintEnable = true;
                break;

            case 1:
                break;

            }
        } else if (keyCode == DOWN) {

            switch (currentCtrlPos) {
            case 0:
                currentCtrlPos = 2;
                Button1.setFrame(1);
                repaintEnable = true;
                break;
            case 2:
                break;
            case 1:
                currentCtrlPos = 2;
                Button1.setFrame(1);
                repaintEnable = true;
                break;
            }

        }

        else if (keyCode == FIRE) {
            repaintEnable = fireAction();
        }
        // A key that moves no focus leaves the focused control highlighted.
        if (!repaintEnable && keyCode != FIRE) {
            if (currentCtrlPos == 1) closeBtn.setFrame(1);
            else if (currentCtrlPos == 2) Button1.setFrame(1);
            else if (currentCtrlPos == 3) Button2.setFrame(1);
            else if (currentCtrlPos == 4) Button3.setFrame(1);
        }
        return repaintEnable;
    }

    /**
     * Clears the screen only on the first frame of a switch, moving progressCnt from 0 to 1; later
     * frames draw the next sprite frame over the last. progress() resets progressCnt to 0 when it
     * ends, so the next switch clears again.
     */
    private void drawProgress(Graphics g) {
        if (progressCnt == 0) {
            g.setColor(0x000000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            progressCnt = 1;
        }
        progressSprite.paint(g);
        progressSprite.nextFrame();
        g.setColor(0xffffff);
        // The text starts 55 pixels below the sprite's top, just under its 50 pixel frame.
        g.drawString("Please Wait,...", screenWidth / 2,
                progressSprite.getY() + 55, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Same drawing as drawProgress, but clears the whole screen on every call.
     */
    public void progressScreen(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        progressSprite.paint(g);
        progressSprite.nextFrame();
        g.setColor(0xffffff);
        g.drawString("Please Wait,...", screenWidth / 2,
                progressSprite.getY() + 55, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * The shared sprites are moved to the given spot on each paint, since a Sprite draws at its
     * own stored position.
     */
    private void paintSprite(Graphics g, Sprite sprite, int x, int y) {
        sprite.setPosition(x, y);
        sprite.paint(g);
    }

    /**
     * Runs the focused control's action and returns whether to repaint. At position 6, the alert's
     * OK, it calls setOkHover(false), hides the alert, returns focus to play and starts a new game
     * behind the progress animation.
     */
    private boolean fireAction() {
        boolean repaintEnable = false;
        switch (currentCtrlPos) {
        case 0:
            currentCtrlPos = 2;
            Button1.setFrame(1);
            repaintEnable = true;
            break;
        // Close exits at once and returns false.
        case 1:

            destroyedApp();

            break;
        case 2:
            repaintEnable = playButtonPressed();
            Button1.setFrame(1);
            if (repaintEnable) {
                ab.setOkHover(true);
                currentCtrlPos = 6;
                Button1.setFrame(0);
            }
            break;
        case 3:
            setSoundStatus();
            Button2.setFrame(1);
            repaintEnable = true;
            break;
        case 4:
            // progressCompleted is reset before the threads start, so a true left over from an
            // earlier switch cannot let the help thread go on before this animation ends.
            progressStarted = true;
            progressCompleted = false;
            progressBarThread();
            switchToHelpScreen();
            Button3.setFrame(1);
            break;
        case 6:
            ab.setOkHover(false);
            repaintEnable = true;
            currentCtrlPos = 2;
            AlertBoxTheme = false;
            progressStarted = true;
            progressCompleted = false;

            switchToMainScreen = true;
            progressBarThread();
            switchToGameScreen();
            Button1.setFrame(1);
            break;

        }
        return repaintEnable;
    }

    /**
     * Builds the game screen on its own thread while progress() animates. The menu images are
     * released first, then gc gets a fresh gameCanvas with the current sound setting; if readLevel
     * fails, the stack trace is printed and initGame still runs.
     */
    private void switchToGameScreen() {
        Thread th = new Thread() {
            public void run() {
                nullObjects();
                if (gc != null) {
                    gc = null;
                }
                gc = new gameCanvas(soundEnable);
                try {
                    gc.readLevel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                gc.setFullScreenMode(true);
                gc.initGame();
                switchScreen = true;
                // Polls every 10 ms; an interrupt only ends the current sleep, so the wait lasts
                // until progress() has finished.
                while (!progressCompleted) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
                // Clears the handshake flag so the next switch waits for its own progress run.
                progressCompleted = false;
                BoatRiderV18.display.setCurrent(gc);
                switchToMainScreen = true;
            }
        };
        th.start();
    }

    /**
     * Works like switchToGameScreen, but skips readLevel and seeds the new gameCanvas with the
     * given level and score, the score also as previousLevelScore, before initGame and initLevel.
     * At the end it sets switchToMainScreen to false instead of true.
     */
    private void switchToGameScreenExistingLevel(final int level,
            final int score) {
        Thread th = new Thread() {
            public void run() {
                nullObjects();
                if (gc != null) {
                    gc = null;
                }
                gc = new gameCanvas(soundEnable);

                gc.score = score;
                gc.previousLevelScore = score;
                gc.level = level;

                gc.setFullScreenMode(true);
                gc.initGame();
                gc.initLevel();
                switchScreen = true;
                while (!progressCompleted) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
                progressCompleted = false;
                BoatRiderV18.display.setCurrent(gc);
                switchToMainScreen = false;
            }
        };
        th.start();
    }

    /**
     * Starts a new game. The flags are set before either thread starts: switchToMainScreen so
     * paint stops drawing images the game thread is about to release, progressStarted so input is
     * ignored, and progressCompleted false so the game thread waits for this progress run. It
     * returns false.
     */
    private boolean playButtonPressed() {
        boolean repaintEnable = false;

        switchToMainScreen = true;
        progressStarted = true;
        progressCompleted = false;

        progressBarThread();
        switchToGameScreen();

        return repaintEnable;
    }

    /**
     * Builds a full-screen helpCanvas on its own thread, signals the progress loop and waits for
     * it to finish before showing it; the menu images are kept.
     */
    private void switchToHelpScreen() {
        Thread th = new Thread() {
            public void run() {
                if (hc != null) {
                    hc = null;
                }
                hc = new helpCanvas();
                hc.setFullScreenMode(true);
                switchScreen = true;
                while (!progressCompleted) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }
                }
                progressCompleted = false;
                BoatRiderV18.display.setCurrent(hc);
            }
        };
        th.start();
    }

    /**
     * Shows a new scoreCanvas as soon as it is built, without waiting for progressCompleted;
     * setting switchScreen still ends any running progress() loop.
     */
    void switchToScoreScreen() {
        Thread th = new Thread() {
            public void run() {
                if (sc != null) {
                    sc = null;
                }
                sc = new scoreCanvas();
                switchScreen = true;
                sc.setFullScreenMode(true);
                BoatRiderV18.display.setCurrent(sc);
            }
        };
        th.start();
    }

    /**
     * Runs progress() on a new thread so the caller and the switching thread carry on at once.
     */
    private void progressBarThread() {

        Thread progressBarthread = new Thread() {
            public void run() {
                progress();
            }
        };
        progressBarthread.start();
    }

    /**
     * Repaints every 100 ms with drawProgressTheme set until switchScreen turns true. It then
     * clears the progress flags, resets progressCnt for the next run and leaves the loop without
     * another sleep, setting progressCompleted last so a waiting thread knows the animation has
     * stopped.
     */
    final void progress() {
        boolean isRunning = true, progressbar = true;
        while (isRunning) {
            // switchScreen is checked once per 100 ms step, so a finished switch can wait up to
            // one sleep before the animation ends.
            if (switchScreen == true) {

                progressStarted = false;
                progressbar = false;
                isRunning = false;
                switchScreen = false;
                drawProgressTheme = false;

                progressCnt = 0;
            }

            if (progressbar) {

                drawProgressTheme = true;
                repaint();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                }
            }
        }
        progressCompleted = true;
    }

    /**
     * Drops the menu's image and sprite references before the game canvas is built, so they can be
     * collected. progressSprite is kept because the progress animation is still being drawn.
     */
    public void nullObjects() {
        if (bgImage != null)
            bgImage = null;

        if (closeBtnImage != null)
            closeBtnImage = null;

        if (closeBtn != null)
            closeBtn = null;

        if (buttonImage != null)
            buttonImage = null;

        if (playImage != null)
            playImage = null;

        if (soundImage != null)
            soundImage = null;

        if (soundoffImage != null)
            soundoffImage = null;

        if (infoImage != null)
            infoImage = null;

        if (Button1 != null)
            Button1 = null;

        if (Button2 != null)
            Button2 = null;

        if (Button3 != null)
            Button3 = null;

    }

    /**
     * Drops gc, calls requestExitAd on BoatRiderV18.ad, then System.exit(0); a SecurityException
     * or any other exception from the exit is ignored, and the method simply returns.
     */
    private void destroyedApp() {
        if (gc != null)
            gc = null;
        
        BoatRiderV18.ad.requestExitAd();
        try {
            System.exit(0);
        } catch (SecurityException se) {
        } catch(Exception e){
        }
    }
}
