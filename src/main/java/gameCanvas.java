import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.rms.RecordStoreException;

/**
 * The game. It opens on the level screen (levelClass); a level started there is played on the
 * river, where the boat steers past crocodiles, rocks and wood and picks up gold and diamonds.
 * The end of a level unlocks the next one and goes back to the level screen; a crash, the exit
 * sprite or the right soft key ends the game and goes back to the menu.
 */
public class gameCanvas extends Canvas {

    static final String imagePath = "/images/";

    int score = 0, previousLevelScore = 0, level = 1;

    // True while the menu is being restored; resumeMainApp waits for it to turn false.
    boolean progressThreadCompleted = false;

    boolean LeftKeyPressed = false, rightKeyPressed = false, upKeyPressed = false,
            downKeyPressed = false;

    private static final int LEVEL_SCREEN = 0, RIVER_SCREEN = 1;
    private static final int LEVELS = 6;

    // Item types; the first three are picked up, the last two crash the boat.
    private static final int GOLD = 0, DIAMOND = 1, CROCODILE = 2, ROCK = 3, WOOD = 4;
    /**
     * Indexed by item type for GOLD, DIAMOND and CROCODILE only; hit returns for ROCK and WOOD
     * before reaching it.
     */
    private static final int[] POINTS = { 10, 50, -20 };
    /**
     * The order must match the type constants, since a type indexes this array, itemImage, itemW
     * and itemH.
     */
    private static final String[] ITEM_FILES = { "gold", "diamond", "crocodile", "rock", "wood" };
    /**
     * When all slots are active, addItem adds nothing.
     */
    private static final int MAX_ITEMS = 12;

    /**
     * Speed is pixels moved per tick, held between 2 and 12.
     */
    private static final int START_SPEED = 4, MIN_SPEED = 2, MAX_SPEED = 12;

    private boolean soundEnable;
    private compPostion cp;
    private int screenWidth, screenHeight;
    private levelClass lc;
    private Buttons[] levelButtons;
    private insertAd adIns;
    private accelerometer acc;
    private Random random = new Random();

    private int gameState = LEVEL_SCREEN;
    private boolean gameRunning = false;
    private int focusLevel = 1;
    private boolean keyFocus = false;

    private Image riverImage, boatImage, leftImage, rightImage;
    private Image[] itemImage = new Image[ITEM_FILES.length];
    private int[] itemW = new int[ITEM_FILES.length],
            itemH = new int[ITEM_FILES.length];
    private int boatX, boatY, boatW, boatH, steer;
    private int riverLeft, riverRight, arrowW, arrowY, rightArrowX;
    private int speed, riverOffset, distance, levelLength, nextItemAt, itemGap;

    private int[] itemType = new int[MAX_ITEMS], itemX = new int[MAX_ITEMS],
            itemY = new int[MAX_ITEMS];
    private boolean[] itemActive = new boolean[MAX_ITEMS];

    public gameCanvas(boolean soundEnable) {
        this.soundEnable = soundEnable;
        // The screen size is read from BoatRiderV18, so it must be set before a gameCanvas is
        // built.
        screenWidth = BoatRiderV18.screenWidth;
        screenHeight = BoatRiderV18.screenHeight;
        cp = new compPostion(screenWidth, screenHeight);
    }

    /**
     * Reads the highest level unlocked and sets the menu's level flags up to it.
     */
    public void readLevel() throws IOException, RecordStoreException {
        unlockLevels(BoatRiderV18.mc.sgdb.readLevel());
    }

    /**
     * Flags are only ever set, never cleared, so a lower value leaves higher unlocks in place.
     */
    private void unlockLevels(int highest) {
        menuCanvas mc = BoatRiderV18.mc;
        if (highest >= 2)
            mc.Button2Activate = true;
        if (highest >= 3)
            mc.Button3Activate = true;
        if (highest >= 4)
            mc.Button4Activate = true;
        if (highest >= 5)
            mc.Button5Activate = true;
        if (highest >= 6)
            mc.Button6Activate = true;
    }

    private boolean isUnlocked(int n) {
        menuCanvas mc = BoatRiderV18.mc;
        // Level 1 is always open. n must be 1 to 6, or the index is out of bounds.
        boolean[] unlocked = { true, mc.Button2Activate, mc.Button3Activate,
                mc.Button4Activate, mc.Button5Activate, mc.Button6Activate };
        return unlocked[n - 1];
    }

    /**
     * Loads the images, lays out the level screen, prepares the banner and the tilt sensor and
     * starts the game thread on the level screen.
     */
    public void initGame() {
        initLevelScreen();
        initRiver();

        adIns = BoatRiderV18.mc.adIns;
        adIns.initscreenSize(screenWidth, screenHeight);
        adIns.init();

        acc = new accelerometer();

        // Set before the thread starts, or gameLoop could exit at once.
        gameRunning = true;
        Thread th = new Thread() {
            public void run() {
                gameLoop();
            }
        };
        th.start();
    }

    /**
     * A missing file gives null instead of an exception.
     */
    private Image loadImage(String name, int w, int h) {
        try {
            return cp.resize(Image.createImage(imagePath + name + ".png"), w, h, true, false);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Six level buttons in two columns and three rows, each sliding in from its own side, with
     * its star peeking out below it; the exit sprite sits in the top right corner.
     */
    private void initLevelScreen() {
        lc = new levelClass();
        // Buttons are square and a quarter of the width: 60 px on a 240-wide screen.
        cp.calcW(25, "PER");
        int w = cp.getW();
        lc.levelButtonW = w;
        lc.levelButtonH = w;
        lc.starPer = 12;
        // Columns at 15% and 60%: on 240 wide, x 36 and 144, so the right column ends at 204. cp
        // keeps one value per axis, so each result is read straight after its calc.
        cp.calcX(15, "PER");
        int col1 = cp.getX();
        cp.calcX(60, "PER");
        int col2 = cp.getX();
        cp.calcY(18, "PER");
        int row1 = cp.getY();
        cp.calcY(42, "PER");
        int row2 = cp.getY();
        cp.calcY(66, "PER");
        int row3 = cp.getY();

        // Start positions lie just off screen: -w left, screenWidth right, -w above, screenHeight
        // below.
        lc.level1ButtonX = -w;
        lc.level1ButtonEndX = col1;
        lc.level1ButtonY = row1;
        lc.level2ButtonX = col2;
        lc.level2ButtonY = -w;
        lc.level2ButtonEndY = row1;
        lc.level3ButtonX = screenWidth;
        lc.level3ButtonEndX = col1;
        lc.level3ButtonY = row2;
        lc.level4ButtonX = -w;
        lc.level4ButtonEndX = col2;
        lc.level4ButtonY = row2;
        // Level 5 slides up.
        lc.level5ButtonX = col1;
        lc.level5ButtonY = screenHeight;
        lc.level5ButtonEndY = row3;
        lc.level6ButtonX = screenWidth;
        lc.level6ButtonEndX = col2;
        lc.level6ButtonY = row3;

        lc.levelBgImage = loadImage("levelbg", screenWidth, screenHeight);
        // Two frames: locked, then unlocked.
        lc.level1ButtonImage = loadImage("level1", w * 2, w);
        lc.level2ButtonImage = loadImage("level2", w * 2, w);
        lc.level3ButtonImage = loadImage("level3", w * 2, w);
        lc.level4ButtonImage = loadImage("level4", w * 2, w);
        lc.level5ButtonImage = loadImage("level5", w * 2, w);
        lc.level6ButtonImage = loadImage("level6", w * 2, w);
        // All six stars share one image.
        Image star = loadImage("star", w, w);
        lc.starlevel1ButtonImage = star;
        lc.starlevel2ButtonImage = star;
        lc.starlevel3ButtonImage = star;
        lc.starlevel4ButtonImage = star;
        lc.starlevel5ButtonImage = star;
        lc.starlevel6ButtonImage = star;

        cp.calcW(15, "PER");
        lc.exitSprite = new Sprite(loadImage("exit", cp.getW(), cp.getW()));
        // 15% wide at 85% meets the right edge on 240 wide (204 + 36). On 176 wide, truncation
        // gives 149 + 26 and leaves one pixel free.
        cp.calcX(85, "PER");
        lc.exitSprite.setPosition(cp.getX(), 0);

        lc.initBut();
        levelButtons = new Buttons[] { lc.level1Button, lc.level2Button, lc.level3Button,
                lc.level4Button, lc.level5Button, lc.level6Button };
    }

    /**
     * The boat and the arrows stand just above the banner, which takes the band from 85% of the
     * height; the river between the arrows is where the boat and the items move.
     */
    private void initRiver() {
        cp.calcY(85, "PER");
        int bannerY = cp.getY();
        cp.calcW(15, "PER");
        arrowW = cp.getW();
        // On 240x320: bannerY 272, arrowW 36, so the arrows are at y 234 and the river runs from x
        // 38 to 202.
        arrowY = bannerY - arrowW - 2;
        riverLeft = arrowW + 2;
        riverRight = screenWidth - arrowW - 2;
        rightArrowX = screenWidth - arrowW;
        cp.calcW(10, "PER");
        boatW = cp.getW();
        cp.calcH(12, "PER");
        boatH = cp.getH();
        // The boat stands 2 px above the banner: 38 px tall, at y 232 on 320 high.
        boatY = bannerY - boatH - 2;
        cp.calcW(2, "PER");
        // Steering moves 2% of the width per tick: 4 px on 240 wide.
        steer = cp.getW();
        cp.calcH(20, "PER");
        // Items come one gap of distance apart: 64 px on 320 high.
        itemGap = cp.getH();

        // Sizes in ITEM_FILES order; wood, the widest, is 52 px on 240 wide.
        int[] wPer = { 7, 7, 9, 12, 22 };
        int[] hPer = { 5, 5, 14, 9, 5 };
        for (int i = 0; i < ITEM_FILES.length; i++) {
            cp.calcW(wPer[i], "PER");
            itemW[i] = cp.getW();
            cp.calcH(hPer[i], "PER");
            itemH[i] = cp.getH();
            itemImage[i] = loadImage(ITEM_FILES[i], itemW[i], itemH[i]);
        }
        riverImage = loadImage("river", screenWidth, screenHeight);
        boatImage = loadImage("boat", boatW, boatH);
        leftImage = loadImage("leftarrow", arrowW, arrowW);
        rightImage = loadImage("rightarrow", arrowW, arrowW);
    }

    /**
     * Starts level `level` with the current score: the boat at the bottom centre, the river
     * cleared. Higher levels are longer.
     */
    public void initLevel() {
        boatX = (screenWidth - boatW) / 2;
        riverOffset = 0;
        distance = 0;
        speed = START_SPEED;
        // Level 1 on 320 high is 1920 px, 24 s at 4 px per 50 ms tick; level 6 is 5120 px.
        levelLength = screenHeight * (4 + 2 * level);
        nextItemAt = itemGap;
        for (int i = 0; i < MAX_ITEMS; i++) {
            itemActive[i] = false;
        }
        // Flags are cleared so a key held at the last level's end does not carry into this one.
        LeftKeyPressed = false;
        rightKeyPressed = false;
        upKeyPressed = false;
        downKeyPressed = false;
        // Set after the reset, since the game thread moves the river once it sees RIVER_SCREEN.
        gameState = RIVER_SCREEN;
    }

    private void startLevel(int n) {
        // A tap or FIRE on a locked level does nothing.
        if (isUnlocked(n)) {
            level = n;
            initLevel();
        }
    }

    private void gameLoop() {
        while (gameRunning) {
            if (gameState == LEVEL_SCREEN) {
                lc.domovement();
            } else {
                moveRiver();
            }
            repaint();
            try {
                // About 20 ticks a second; speeds and distances count in these ticks.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    /** One step of the river: speed, steering, scrolling, new items, hits and the level's end. */
    private void moveRiver() {
        // Held up or down changes speed by 1 a tick: 4 to 12 takes 8 ticks.
        if (upKeyPressed && speed < MAX_SPEED)
            speed++;
        if (downKeyPressed && speed > MIN_SPEED)
            speed--;
        if (LeftKeyPressed)
            boatX = Math.max(riverLeft, boatX - steer);
        if (rightKeyPressed)
            boatX = Math.min(riverRight - boatW, boatX + steer);

        // The offset wraps at the screen height; paint draws two copies so the river always covers
        // the screen.
        riverOffset = (riverOffset + speed) % screenHeight;
        distance += speed;
        // Spacing counts from this item, so overshoot does not build up. No item starts on the
        // tick the level ends.
        if (distance >= nextItemAt && distance < levelLength) {
            addItem();
            nextItemAt = distance + itemGap;
        }
        // The loop stops after a crash ends the game, so the remaining items are not checked.
        for (int i = 0; i < MAX_ITEMS && gameRunning; i++) {
            if (itemActive[i]) {
                // Items move with the river at the boat's speed.
                itemY[i] += speed;
                int t = itemType[i];
                if (itemY[i] > screenHeight) {
                    itemActive[i] = false;
                } else if (itemX[i] < boatX + boatW && boatX < itemX[i] + itemW[t]
                        && itemY[i] < boatY + boatH && boatY < itemY[i] + itemH[t]) {
                    // The boat's and the item's rectangles overlap; the item's size comes from its
                    // type.
                    hit(i);
                }
            }
        }
        // The gameRunning check keeps a crash on the last tick from counting as a completed level.
        if (gameRunning && distance >= levelLength) {
            levelCompleted();
        }
    }

    /** The share of crocodiles, rocks and wood grows with the level. */
    private void addItem() {
        // The item takes the first free slot.
        for (int i = 0; i < MAX_ITEMS; i++) {
            if (!itemActive[i]) {
                int t;
                // Hazard chance is 20 + 10 × level percent: 30% at level 1, 80% at level 6.
                if (random.nextInt(100) < 20 + 10 * level) {
                    // Gives 2, 3 or 4 with equal chance, which needs CROCODILE, ROCK and WOOD to
                    // be consecutive.
                    t = CROCODILE + random.nextInt(3);
                } else {
                    // One pickup in four is a diamond.
                    t = random.nextInt(4) == 0 ? DIAMOND : GOLD;
                }
                itemType[i] = t;
                // nextInt needs a positive bound, so the river must be wider than the widest item
                // (164 vs 52 px on 240 wide).
                itemX[i] = riverLeft + random.nextInt(riverRight - riverLeft - itemW[t]);
                // The item starts just above the top edge, fully hidden.
                itemY[i] = -itemH[t];
                itemActive[i] = true;
                return;
            }
        }
    }

    private void hit(int i) {
        int t = itemType[i];
        // Rock and wood end the run; a crocodile only costs points.
        if (t == ROCK || t == WOOD) {
            playTone(40);
            crash();
            return;
        }
        itemActive[i] = false;
        // Score never drops below 0: 10 - 20 gives 0.
        score = Math.max(0, score + POINTS[t]);
        // playTone takes MIDI note numbers, 60 being middle C: lower for a crocodile, higher for a
        // pickup.
        playTone(t == CROCODILE ? 48 : 84);
    }

    private void playTone(int note) {
        if (soundEnable) {
            try {
                // 150 ms at volume 80 of 100.
                Manager.playTone(note, 150, 80);
            } catch (MediaException e) {
            }
        }
    }

    /** The next level unlocks and is saved, and the level screen shows again. */
    private void levelCompleted() {
        // Capped at 6, so completing level 6 unlocks nothing new.
        int next = Math.min(level + 1, LEVELS);
        unlockLevels(next);
        try {
            // Progress is written only when higher, so replaying an early level keeps the saved
            // level.
            if (next > BoatRiderV18.mc.sgdb.readLevel()) {
                BoatRiderV18.mc.sgdb.writeLevel(next);
            }
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
        previousLevelScore = score;
        playTone(96);
        // score is kept, since initLevel does not reset it; the next level adds to it.
        gameState = LEVEL_SCREEN;
    }

    /** A crash ends the run: the score enters the best scores, which then show. */
    private void crash() {
        // The score is saved before the score screen is asked for, so it can appear in the table.
        enterBestScore();
        backToMenu();
        BoatRiderV18.mc.switchToScoreScreen();
    }

    /** Leaving the game: the score enters the best scores and the mid ad leads to the menu. */
    private void exitGame() {
        enterBestScore();
        progressThreadCompleted = true;
        BoatRiderV18.ad.requestMidAd();
        backToMenu();
    }

    /**
     * Gives the menu back the images that it dropped when the game started, stops the game
     * thread and closes the sensor.
     */
    private void backToMenu() {
        progressThreadCompleted = true;
        // gameLoop ends after its current tick.
        gameRunning = false;
        acc.closeConnection();
        BoatRiderV18.mc.readAllImages();
        BoatRiderV18.mc.switchToMainScreen = false;
        progressThreadCompleted = false;
    }

    /** The best scores are ranks I to V followed by their scores, highest first. */
    private void enterBestScore() {
        dbClass db = new dbClass();
        db.openDB();
        try {
            // Used while the store is empty; ranks fill slots 0-4 and scores slots 5-9.
            String[] table = { "I", "II", "III", "IV", "V", "0", "0", "0", "0", "0" };
            if (db.getRecordNumber() > 0) {
                db.readData();
                table = db.getData();
            }
            // The new score goes above the first strictly lower one; ties rank below and the fifth
            // score drops off. 500,0,0,0,0 with 1000 gives 1000,500,0,0,0.
            for (int i = 5; i < 10; i++) {
                if (score > Integer.parseInt(table[i])) {
                    // Shifting from the bottom up copies each entry before it is overwritten.
                    for (int j = 9; j > i; j--) {
                        table[j] = table[j - 1];
                    }
                    table[i] = "" + score;
                    break;
                }
            }
            db.setData(table);
            db.writeRecord();
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }

    protected void paint(Graphics g) {
        if (gameState == LEVEL_SCREEN) {
            lc.doPaint(g);
            // The highlight appears only once a key is used on this screen; touch alone shows
            // none.
            if (keyFocus) {
                Buttons b = levelButtons[focusLevel - 1];
                g.setColor(0xffff00);
                // The frame runs from 2 px before the button to 1 px past its far edge.
                g.drawRect(b.getX() - 2, b.getY() - 2, b.getW() + 3, b.getH() + 3);
            }
            return;
        }
        g.drawImage(riverImage, 0, riverOffset, Graphics.TOP | Graphics.LEFT);
        // At offset 100 on 320 high, the copies cover y 100-419 and -220-99.
        g.drawImage(riverImage, 0, riverOffset - screenHeight, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < MAX_ITEMS; i++) {
            if (itemActive[i]) {
                g.drawImage(itemImage[itemType[i]], itemX[i], itemY[i], Graphics.TOP | Graphics.LEFT);
            }
        }
        g.drawImage(boatImage, boatX, boatY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(leftImage, 0, arrowY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(rightImage, rightArrowX, arrowY, Graphics.TOP | Graphics.LEFT);
        // The banner goes over the river and items; the score text goes over the banner.
        adIns.doPaintBanner(g);
        g.setColor(0xffffff);
        g.drawString("Score: " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("Level: " + level, screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
    }

    private boolean inside(int x, int y, int bx, int by, int bw, int bh) {
        // Half-open: the right and bottom edges are outside.
        return x >= bx && x < bx + bw && y >= by && y < by + bh;
    }

    protected void pointerPressed(int x, int y) {
        if (gameState == RIVER_SCREEN) {
            if (inside(x, y, 0, arrowY, arrowW, arrowW)) {
                LeftKeyPressed = true;
            } else if (inside(x, y, rightArrowX, arrowY, arrowW, arrowW)) {
                rightKeyPressed = true;
            } else {
                // Touch outside the arrows speeds up; there is no touch slow-down.
                upKeyPressed = true;
            }
        }
    }

    protected void pointerReleased(int x, int y) {
        if (gameState == RIVER_SCREEN) {
            // A release anywhere clears all three touch flags.
            LeftKeyPressed = false;
            rightKeyPressed = false;
            upKeyPressed = false;
            adIns.PointerbannerRelease(x, y);
            return;
        }
        // On the level screen, the exit sprite is checked before the buttons.
        Sprite exit = lc.exitSprite;
        if (inside(x, y, exit.getX(), exit.getY(), exit.getWidth(), exit.getHeight())) {
            exitGame();
            return;
        }
        for (int n = 1; n <= LEVELS; n++) {
            Buttons b = levelButtons[n - 1];
            if (inside(x, y, b.getX(), b.getY(), b.getW(), b.getH())) {
                startLevel(n);
                return;
            }
        }
    }

    /** The arrow game actions, which the 2, 4, 6 and 8 keys give too. */
    private int direction(int keyCode) {
        switch (keyCode) {
        case KEY_NUM2:
            return UP;
        case KEY_NUM4:
            return LEFT;
        case KEY_NUM6:
            return RIGHT;
        case KEY_NUM8:
            return DOWN;
        }
        // Keys with no game action give 0, which matches no case in setKey or levelScreenKey.
        return getGameAction(keyCode);
    }

    private void setKey(int keyCode, boolean pressed) {
        switch (direction(keyCode)) {
        case LEFT:
            LeftKeyPressed = pressed;
            break;
        case RIGHT:
            rightKeyPressed = pressed;
            break;
        case UP:
            upKeyPressed = pressed;
            break;
        case DOWN:
            downKeyPressed = pressed;
            break;
        }
    }

    protected void keyPressed(int keyCode) {
        if (gameState == RIVER_SCREEN) {
            setKey(keyCode, true);
        }
    }

    protected void keyReleased(int keyCode) {
        String KeyValue = getKeyName(keyCode);
        // These are the names getKeyName gives the right soft key. It exits from either screen and
        // is checked before the screen.
        if (KeyValue.equals("SOFT2") || KeyValue.equals("Right selection key")) {
            exitGame();
        } else if (gameState == RIVER_SCREEN) {
            setKey(keyCode, false);
        } else {
            levelScreenKey(direction(keyCode));
        }
    }

    /** Keypad focus over the two columns of level buttons; FIRE starts the focused level. */
    private void levelScreenKey(int action) {
        keyFocus = true;
        // Levels are numbered row by row, two per row: left and right step by one across rows, up
        // and down by two.
        if (action == LEFT && focusLevel > 1) {
            focusLevel--;
        } else if (action == RIGHT && focusLevel < LEVELS) {
            focusLevel++;
        } else if (action == UP && focusLevel > 2) {
            focusLevel -= 2;
        } else if (action == DOWN && focusLevel <= LEVELS - 2) {
            focusLevel += 2;
        } else if (action == FIRE) {
            startLevel(focusLevel);
        }
        repaint();
    }
}
