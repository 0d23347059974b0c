/*
 * Builds, animates and draws the level-select screen, where each of six level buttons has a star
 * button built with the same coordinates. The coordinate and image fields must be set before
 * initBut, which copies them into twelve Buttons objects. initBut must then run before domovement
 * and doPaint, because both dereference those buttons. Each tick, domovement steps every button
 * and then runs HandleLevel, which plays a one-time animation when a level's unlock flag on
 * BoatRiderV18.mc turns true. doPaint draws the background, then the star buttons of unlocked
 * levels, then all level buttons and the exit sprite, and nullObjects releases the background and
 * buttons afterwards.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//This class handles level screen
public class levelClass {

    Buttons level1Button, level2Button, level3Button, level4Button, level5Button, level6Button;
    Buttons starlevel1Button, starlevel2Button, starlevel3Button, starlevel4Button, starlevel5Button, starlevel6Button;
    int closeBtnX, closeBtnY, closeBtnW, closeBtnH;
    int levelButtonW, levelButtonH, level1ButtonX, level1ButtonY, level1ButtonEndX, level1ButtonW, level1ButtonH;
    int level2ButtonX, level2ButtonY, level2ButtonW, level2ButtonEndX, level2ButtonH, level2ButtonEndY;
    int level3ButtonX, level3ButtonY, level3ButtonW, level3ButtonEndX, level3ButtonH;
    int level4ButtonX, level4ButtonY, level4ButtonEndX, level4ButtonW, level4ButtonH;
    int level5ButtonX, level5ButtonY, level5ButtonW, level5ButtonEndY, level5ButtonH;
    int level6ButtonX, level6ButtonY, level6ButtonW, level6ButtonEndX, level6ButtonH;
    int selectLevelX, selectLevelY, selectLevelW, selectLevelH;
    Image level1ButtonImage = null, level2ButtonImage = null, level3ButtonImage = null, level4ButtonImage = null, level5ButtonImage = null, level6ButtonImage = null;
    Image starlevel1ButtonImage = null, starlevel2ButtonImage = null, starlevel3ButtonImage = null, starlevel4ButtonImage = null, starlevel5ButtonImage = null, starlevel6ButtonImage = null;
    Image levelBg = null, BackImage = null, levelBgImage = null;
    Sprite BackSprite = null, exitSprite = null;
    int screenWidth, screenHeight;
    /**
     * Vertical offset added to each star button's position argument in initBut, so star button
     * positions use the value it holds when initBut runs. For example, with starPer 10 and
     * level1ButtonY 100, starlevel1Button is built at y 110, and with 0 it shares its level
     * button's coordinates.
     */
    int starPer = 0;
    /**
     * Each flag holds 0 or 1 and is read and set only by HandleLevel.
     */
    int level2Shown = 0, level3Shown = 0, level4Shown = 0, level5Shown = 0, level6Shown = 0;

    /**
     * Reads the screen size once, so a later change on BoatRiderV18.mc is not picked up here.
     */
    public levelClass() {
        screenWidth = BoatRiderV18.mc.screenWidth;
        screenHeight = BoatRiderV18.mc.screenHeight;
    }

    /**
     * The int fields are copied by value into each constructor, so changing a coordinate field
     * after initBut does not move a button that already exists. Any image field still null at this
     * point is passed as null.
     */
    public void initBut() {

        // Levels 1, 3, 4 and 6 pass their EndX as the fourth argument with 0 as the fifth. Levels
        // 2 and 5 pass 0 as the fourth argument and their EndY as the fifth.
        level1Button = new Buttons(level1ButtonImage, level1ButtonX, level1ButtonY, level1ButtonEndX, 0, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 0, false);
        level2Button = new Buttons(level2ButtonImage, level2ButtonX, level2ButtonY, 0, level2ButtonEndY, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 2, false);
        level3Button = new Buttons(level3ButtonImage, level3ButtonX, level3ButtonY, level3ButtonEndX, 0, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 1, false);
        level4Button = new Buttons(level4ButtonImage, level4ButtonX, level4ButtonY, level4ButtonEndX, 0, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 0, false);
        level5Button = new Buttons(level5ButtonImage, level5ButtonX, level5ButtonY, 0, level5ButtonEndY, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 3, false);
        level6Button = new Buttons(level6ButtonImage, level6ButtonX, level6ButtonY, level6ButtonEndX, 0, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 1, false);

        // Each star button repeats its level button's arguments except for the image and the
        // offset. For levels 2 and 5 the offset goes on the EndY argument, and starlevel5Button
        // adds a fixed 12 there rather than starPer.
        starlevel1Button = new Buttons(starlevel1ButtonImage, level1ButtonX, level1ButtonY + starPer, level1ButtonEndX, 0, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 0, false);
        starlevel2Button = new Buttons(starlevel2ButtonImage, level2ButtonX, level2ButtonY, 0, level2ButtonEndY + starPer, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 2, false);
        starlevel3Button = new Buttons(starlevel3ButtonImage, level3ButtonX, level3ButtonY + starPer, level3ButtonEndX, 0, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 1, false);
        starlevel4Button = new Buttons(starlevel4ButtonImage, level4ButtonX, level4ButtonY + starPer, level4ButtonEndX, 0, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 0, false);
        starlevel5Button = new Buttons(starlevel5ButtonImage, level5ButtonX, level5ButtonY, 0, level5ButtonEndY + 12, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 3, false);
        starlevel6Button = new Buttons(starlevel6ButtonImage, level6ButtonX, level6ButtonY + starPer, level6ButtonEndX, 0, levelButtonW, levelButtonH, "", 0, 0, .5f, 30, 1, false);

    }

    /**
     * Steps all star buttons before the level buttons, then calls HandleLevel, so an unlock seen
     * in this tick starts its animation after the movement step.
     */
    public void domovement() {
        starlevel1Button.doMovement();
        starlevel2Button.doMovement();
        starlevel3Button.doMovement();
        starlevel4Button.doMovement();
        starlevel5Button.doMovement();
        starlevel6Button.doMovement();
        
        level1Button.doMovement();    
        level2Button.doMovement();
        level3Button.doMovement();
        level4Button.doMovement();
        level5Button.doMovement();
        level6Button.doMovement();

        HandleLevel();
    }

    /**
     * Each levelNShown flag turns true once its level's Button flag does, so ShowHover3frame(1)
     * fires only once per unlock and never again while the flags stay at 1. Nothing here resets
     * them.
     */
    public void HandleLevel() {
        if (BoatRiderV18.mc.Button2Activate && level2Shown == 0) {
            level2Shown = 1;
            level2Button.ShowHover3frame(1);
        }
        if (BoatRiderV18.mc.Button3Activate && level3Shown == 0) {
            level3Shown = 1;
            level3Button.ShowHover3frame(1);
        }
        if (BoatRiderV18.mc.Button4Activate && level4Shown == 0) {
            level4Shown = 1;
            level4Button.ShowHover3frame(1);
        }
        if (BoatRiderV18.mc.Button5Activate && level5Shown == 0) {
            level5Shown = 1;
            level5Button.ShowHover3frame(1);
        }
        if (BoatRiderV18.mc.Button6Activate && level6Shown == 0) {
            level6Shown = 1;
            level6Button.ShowHover3frame(1);
        }
    }

    /**
     * Later draws cover earlier ones, so the level buttons are painted over the star buttons.
     * starlevel1Button is drawn every time, while the other star buttons appear only when their
     * Button flag is true. All six level buttons are drawn whether or not they are unlocked.
     */
    public void doPaint(Graphics g) {
        g.drawImage(levelBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        starlevel1Button.doPaint(g);
        
        if (BoatRiderV18.mc.Button2Activate) {
            starlevel2Button.doPaint(g);
        }
        if (BoatRiderV18.mc.Button3Activate) {
            starlevel3Button.doPaint(g);
        }
        if (BoatRiderV18.mc.Button4Activate) {
            starlevel4Button.doPaint(g);
        }
        if (BoatRiderV18.mc.Button5Activate) {
            starlevel5Button.doPaint(g);
        }
        if (BoatRiderV18.mc.Button6Activate) {
            starlevel6Button.doPaint(g);
        }

        level1Button.doPaint(g);    
        level2Button.doPaint(g);
        level3Button.doPaint(g);
        level4Button.doPaint(g);
        level5Button.doPaint(g);
        level6Button.doPaint(g);
        // Dereferenced without a check, so exitSprite must be non-null before doPaint is called.
        exitSprite.paint(g);
    }

    /**
     * Clears the background image and all twelve buttons, but the Image fields and sprites keep
     * their references. After this call, domovement and doPaint would throw NullPointerException
     * until initBut runs again.
     */
    public void nullObjects() {

        if (levelBgImage != null) {
            levelBgImage = null;
        }
        if (level1Button != null) {
            level1Button = null;
        }
        if (level2Button != null) {
            level2Button = null;
        }
        if (level3Button != null) {
            level3Button = null;
        }
        if (level4Button != null) {
            level4Button = null;
        }
        if (level5Button != null) {
            level5Button = null;
        }
        if (level6Button != null) {
            level6Button = null;
        }
        if (starlevel1Button != null) {
            starlevel1Button = null;
        }
        if (starlevel2Button != null) {
            starlevel2Button = null;
        }
        if (starlevel3Button != null) {
            starlevel3Button = null;
        }
        if (starlevel4Button != null) {
            starlevel4Button = null;
        }
        if (starlevel5Button != null) {
            starlevel5Button = null;
        }
        if (starlevel6Button != null) {
            starlevel6Button = null;
        }

    }
}
