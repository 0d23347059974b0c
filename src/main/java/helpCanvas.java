/*
 * Shows a help screen of three paged text screens and an about screen, with three buttons across
 * the bottom: a toggle between help and about, a paging button, and Back. The constructor computes
 * all positions once through cp, loads and scales the images, and cuts the button image into
 * sprites whose frame 1 marks a pressed or focused button. Touch and key events change shared
 * state (sprite frames, optStr labels, screenCnt, forwardScreen, currentCtrlPos) and then call
 * repaint, which draws from that state. Back hands the display to BoatRiderV18.mc and then nulls
 * the sprites and cp, so this canvas must not be painted or handled afterwards.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class helpCanvas extends Canvas
{
    static final String imagePath = "/images/";
    /**
     * Used only for the heading line of a help page; body text widths are measured with the
     * default font.
     */
    Font fontBold = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
    //intialise
    private compPostion cp = null;
    /**
     * buttonY1 and buttonY2 are the top and bottom edges used by the touch hit tests.
     */
    private int buttonW, buttonH, buttonY1, buttonY2;
    private int button1X, button2X, button3X;
    private int screenX, screenY, screenW, screenH;
    private Image optionImage, headerImage, aboutusImg,helpImg;
    private int headerX, headerY, headerW, headerH;
    /**
     * screenCnt is the current help page, from 1 to noOfScreens; paging moves it one step in the
     * direction held by forwardScreen.
     */
    private int screenCnt = 1,noOfScreens = 3;
    private int contentX,contentY,helpX,helpY;
    private Sprite option1, option2, option3;
    /**
     * optStr[0] doubles as the mode flag: while it reads AboutUs the help pages show and paging is
     * live, otherwise the about screen shows.
     */
    private String optStr[] = new String[3];
    /**
     * Keyboard focus: 0 means no button is focused, and 1 to 3 pick option1 to option3; touch
     * input never changes it.
     */
    private int currentCtrlPos = 0;
    boolean forwardScreen=true;
    /**
     * Set by sizeChanged when the width flips between 240 and 320 from the width used for layout;
     * paint then covers everything with the landscape notice.
     */
    private boolean drawSizeChanged =false;
    public helpCanvas(){
    // Positions are computed once here from BoatRiderV18's screen size; each get call reads the
    // result of the calc call just before it, so the pairs must stay together in this order.
    cp = new compPostion(BoatRiderV18.screenWidth, BoatRiderV18.screenHeight);
          cp.calcX(0, "PER");screenX = cp.getX();
          cp.calcY(0, "PER");screenY = cp.getY();
          cp.calcW(100, "PER");screenW = cp.getW();
          cp.calcH(100, "PER");screenH = cp.getH();
          //Header
          cp.calcX(0, "PER"); headerX = cp.getX();
          cp.calcY(0, "PER"); headerY = cp.getY();
          cp.calcW(100, "PER"); headerW = cp.getW();
          cp.calcH(10, "PER"); headerH = cp.getH();
          //Help
          cp.calcX(-10, "PER");
          cp.calcX(1, "PER"); contentX = cp.getX();
          cp.calcY(11, "PER"); contentY = cp.getY();
          //About Us
          cp.calcX(50, "PER"); helpX = cp.getX();
          cp.calcY(11, "PER"); helpY = cp.getY();
          //Button
          cp.calcW(66.6f, "PER"); buttonW = cp.getW() / 2; //divide by 3
          cp.calcH(9, "PER"); buttonH = cp.getH();
          cp.calcY(91, "PER"); buttonY1 = cp.getY();
          cp.calcY(100, "PER"); buttonY2 = cp.getY();
          cp.calcX(0, "PER"); button1X = cp.getX();
          cp.calcX(33.5f, "PER"); button2X = cp.getX();
          cp.calcX(66.7f, "PER"); button3X = cp.getX();
    // Order matters: images are loaded before scaling, sprites are cut from the scaled option
    // image, and initCtrlPos sets a frame on option1, so it must follow initSprite.
    readAllImages();
          resizedImages();
          initSprite();
          initOption();
          initCtrlPos();
     }

    private void readAllImages(){
        // A failed load leaves that image and every later one in this block unset.
        try {
            optionImage = Image.createImage(imagePath + "options.png");
            headerImage = Image.createImage(imagePath + "alertbox.png");
            aboutusImg = Image.createImage(imagePath + "aboutus.png");
            helpImg = Image.createImage(imagePath + "help.png");
              }
        catch (IOException e) {}
     }

    private void resizedImages() {
         // The option image is requested at two button widths, so cutting it into buttonW-wide
         // frames gives frame 0 for a released button and frame 1 for a pressed or focused one.
         optionImage = cp.resize(optionImage, buttonW * 2, buttonH, true, false);
         headerImage = cp.resize(headerImage, headerW, headerH, true, false);
         aboutusImg = cp.resize(aboutusImg, headerW, headerH, true, false);
         helpImg = cp.resize(helpImg, headerW, headerH, true, false);
     }

    private void initSprite() {
         option1 = new Sprite(optionImage, buttonW, buttonH);
         option2 = new Sprite(optionImage, buttonW, buttonH);
         option3 = new Sprite(optionImage, buttonW, buttonH);
     }

    private void initOption() {
         optStr[0] = "AboutUs"; optStr[1] = "Next"; optStr[2] = "Back";
     }

    private void initCtrlPos(){
          // Without a touch screen, button 1 starts focused and drawn pressed, so key navigation
          // has a visible starting point; touch devices start with no focus.
          if(BoatRiderV18.mc.nonTouchDevice)
            {
                currentCtrlPos= 1;
                option1.setFrame(1);
            }
     }

    /**
     * Draw order: background, header and button strip first, then body text, then sprites with
     * their labels on top, and the landscape notice last so it hides everything.
     */
    protected void paint(Graphics g){
        g.setColor(0xFCE8D0);
        g.fillRect(screenX, screenY, screenW, screenH);
        g.drawImage(headerImage, headerX, headerY, Graphics.TOP| Graphics.LEFT);
        //For Button
         g.setColor(0x928C8D);
         g.fillRect(button1X,buttonY1,screenW,buttonH+2);
        paintHeader(g);
        paintBodyStr(g);
        paintSprite(g, option1, button1X, buttonY1);
        paintSprite(g, option2, button2X, buttonY1);
        paintSprite(g, option3, button3X, buttonY1);
        paintOptionString(g);
        if(drawSizeChanged){
        landScapeMsg(g);
         }
     }

        public void sizeChanged(int width,int Height){
        // A canvas laid out 240 wide that reports 320, or the reverse, shows the notice; any other
        // width clears it.
        if (width==320 && screenW==240){
            drawSizeChanged =true;
        }
        else if (width==240 && screenW==320){
            drawSizeChanged =true;
        }
        else {
            drawSizeChanged =false;
        }repaint();
    }

    /**
     * The cover and notice use fixed pixel coordinates, not values derived from screenW.
     */
    public void landScapeMsg(Graphics g){
        g.setColor(0x000000);
                g.fillRect(0,0,640,360);
                g.setColor(0xD6D6D6);
                g.fillRect(15,150,610,70);
                g.setColor(0xff0000);
                g.drawRect(15,150,610,70);
                g.setColor(0x3920F3);
                g.drawString("LandScape Mode is not Supported.", 25, 160, Graphics.TOP| Graphics.LEFT);
                g.drawString("Please Switch to Portrait.", 25, 185, Graphics.TOP| Graphics.LEFT);
}
protected void pointerPressed(int x, int y){
       boolean repaintEnable=false;
         //Check Options Press
         // option1 press
         if (x > button1X && x < button2X && y > buttonY1 && y < buttonY2) {
             option1.setFrame(1);
             repaintEnable = true;
         } //option2 press
         else if (x > button2X && x < button3X && y > buttonY1 && y < buttonY2) {
             // The middle button does nothing on the about screen, where its label is empty.
             if (optStr[0].equals("AboutUs")) {
                 option2.setFrame(1);
                 repaintEnable = true;
             }
          } //option3 press
        else if (x > button3X && x < button3X + buttonW && y > buttonY1 && y < buttonY2) {
             option3.setFrame(1);
             repaintEnable = true; 
         }
         if (repaintEnable) { repaint(); }
     }
     protected void pointerReleased(int x, int y){
         boolean repaintEnable = false;
         // Every pressed frame is cleared first, so a press that slides off its button still
         // springs back.
         if (option1.getFrame() == 1) { option1.setFrame(0);
             repaintEnable = true; }
         if (option2.getFrame() == 1) { option2.setFrame(0);
             repaintEnable = true;}
         if (option3.getFrame() == 1) { option3.setFrame(0);
             repaintEnable = true;}
         //Option1
         if (x > button1X && x < button2X && y > buttonY1 && y < buttonY2) { changeOptionStr(); }
         //Option2
         else if (x > button2X && x < button3X && y > buttonY1 && y < buttonY2) {
             if (optStr[0].equals("AboutUs")) {
                 // Paging bounces between the ends: from page 1 going forward, Next moves to 2 and
                 // then 3; reaching 3 flips forwardScreen so the label reads Previous, which steps
                 // back to 2 and then 1, where the direction flips again.
                 if (forwardScreen == true) {
                     if (screenCnt < noOfScreens) // 3 is no.of.pages
                         screenCnt++;
                 } else if (forwardScreen == false) {
                     if (screenCnt > 1) { screenCnt--; }
                 }
                 if (screenCnt == noOfScreens) { forwardScreen = false; } else if (screenCnt == 1) {
                     forwardScreen = true; }
                changeNextOptStr();
             }
         }
         //Option3 --> Back
         else if (x > button3X && x < button3X + buttonW && y > buttonY1 && y < buttonY2) {
             switchDisplay();
             nullObject();
             // No repaint after leaving: nullObject has already cleared the sprites that paint
             // would draw.
             repaintEnable = false;
         }
         if (repaintEnable) { repaint(); }
     }

    protected void keyPressed(int key){
         String KeyValue = getKeyName(key);
         boolean repaintEnable = false;
         // The right soft key only shows Back as pressed here; leaving the canvas happens in
         // keyReleased.
         if (KeyValue.equals("SOFT2") || KeyValue.equals("Right selection key")) {
             option1.setFrame(0);option2.setFrame(0);
             option3.setFrame(1);
             repaintEnable = true;
         }
         if (repaintEnable) { repaint();}
     }

    protected void keyReleased(int key) {
         boolean repaintEnable = false;
         int keyCode = getGameAction(key);
         String KeyValue = getKeyName(key);
         // Soft keys are matched by key name, and either spelling counts; the left soft key acts
         // on whichever button has focus.
         if (KeyValue.equals("SOFT1") || KeyValue.equals("Left selection key")) {
             repaintEnable = fireAction();
         } else if (KeyValue.equals("SOFT2")|| KeyValue.equals("Right selection key" )) {
             switchDisplay();
             nullObject();
         } else { repaintEnable = keyPressedHandler(keyCode); }
         if (repaintEnable) { repaint();}
     }

    private boolean keyPressedHandler(int keyCode) {
         boolean repaintEnable = false;
         // All frames are cleared first and the newly focused button is then marked, so after a
         // move only that button shows frame 1.
         option1.setFrame(0);option2.setFrame(0);option3.setFrame(0);
         // LEFT moves focus one button left and stops at button 1: position 3 goes to 2, 2 goes to
         // 1, and 1 stays at 1; with no focus it lands on button 1.
         if (keyCode == Canvas.LEFT) {
             switch (currentCtrlPos) {
                 case 0:
                     currentCtrlPos = 1; option1.setFrame(1);
                     repaintEnable = true;
                     break;
                 case 1:
                 case 2:
                     currentCtrlPos = 1; option1.setFrame(1);
                     repaintEnable = true;
                     break;
                 case 3:
                     currentCtrlPos = 2; option2.setFrame(1);
                     repaintEnable = true;
                     break;
                 default:break;} }
         else if (keyCode == Canvas.RIGHT) {
             // RIGHT moves one button right; position 3 has no case, so focus stays on Back.
             switch (currentCtrlPos) {
                 case 0: currentCtrlPos = 1; option1.setFrame(1);
                     repaintEnable = true;
                     break;
                 case 1: currentCtrlPos = 2; option2.setFrame(1);
                     repaintEnable = true;
                     break;
                 case 2: currentCtrlPos = 3; option3.setFrame(1);
                     repaintEnable = true; break;
                 default: break; }
         } else if (keyCode == Canvas.UP) {
             // UP and DOWN only give first focus to button 1 and do nothing once a button has
             // focus.
             switch (currentCtrlPos) {
                 case 0:
                     currentCtrlPos = 1; option1.setFrame(1);
                     repaintEnable = true; break;
                 default: break; }
         } else if (keyCode == Canvas.DOWN) {
             switch (currentCtrlPos) {
                 case 0:currentCtrlPos = 1; option1.setFrame(1);
                     repaintEnable = true; break;
                 default: break;}
         } else if (keyCode == FIRE) { repaintEnable = fireAction(); }
         // A key that moves no focus leaves the focused button drawn pressed.
         if (!repaintEnable && keyCode != FIRE) {
             if (currentCtrlPos == 1) option1.setFrame(1);
             else if (currentCtrlPos == 2) option2.setFrame(1);
             else if (currentCtrlPos == 3) option3.setFrame(1); }
         return repaintEnable;}

    /**
     * Runs the focused button's action and reports whether to repaint; with no focus, the first
     * activation only focuses button 1, and Back returns false because the canvas is being left.
     */
    private boolean fireAction() {
         boolean repaintEnable = false;
         option1.setFrame(0);option2.setFrame(0);option3.setFrame(0);
         switch (currentCtrlPos) {
             case 0: currentCtrlPos = 1; option1.setFrame(1);
                 repaintEnable = true;
                 break;
             case 1:
             changeOptionStr(); option1.setFrame(1);
                 repaintEnable = true;
                 break;
                 case 2:
             // Same paging rule as a touch release on the middle button, skipped on the about
             // screen.
             if (optStr[0].equals("AboutUs")) {
                 if (forwardScreen == true) {
                     if (screenCnt < noOfScreens) // 3 is no.of.pages
                      { screenCnt++; }
                 } else if (forwardScreen == false) {
                     if (screenCnt > 1) { screenCnt--; }
                 } if (screenCnt == noOfScreens) { forwardScreen = false; } else if (screenCnt == 1) {
                     forwardScreen = true; }
                 changeNextOptStr();
                 option2.setFrame(1);
                 repaintEnable = true;
             }
             break;
             case 3:
                 switchDisplay();
                 nullObject();
                 break;
             default: break; }
         return repaintEnable; }

    private void paintHeader(Graphics g){
         // Drawn over the generic header from paint: the help image while the toggle still offers
         // AboutUs, the about image otherwise.
         if(optStr[0].equals("AboutUs"))
             g.drawImage(helpImg, headerX, headerY, Graphics.TOP|Graphics.LEFT);
         else
             g.drawImage(aboutusImg, headerX, headerY, Graphics.TOP |Graphics.LEFT);
     }

    private void paintBodyStr(Graphics g) {
         if (optStr[0].equals("AboutUs"))
             help(g);
         else
             aboutUs(g);
     }

    /**
     * Lays out one help page word by word with manual wrapping; the token #n forces a line break,
     * and the token heading marks the line whose y is kept for the bold heading drawn at the end.
     */
    private void help(Graphics g){
         g.setColor(0x0);
         String data="";
         String heading = "For Touch Mobile Phone :";
         int headingYpos = 0;
         if(screenCnt == 1)
         data = "Boat Rider Game Have 5 Levels. #n heading "+
               "#n 1)To move right, press the right arrow . #n 2)To move left, press the lrft arrow. #n 3)To increase the speed, tap on the screen. "+
               "#n";
         else if(screenCnt == 2){
         heading = "For Non-Touch Mobiles:";
         data = "heading #n 1)Boat movement is based on Game keys. #n 2)Use up (or) "+
               " down "+
               " (or) left "+
               " (or) "+
               " right "+
               " (or) 6 game keys for movements. #n ";
         }
         else if(screenCnt == 3){
         heading = "";
         data = "1)Gold and diamond increase your points. #n 2)Crocodile reduces your points. #n 3)Barriers :rocks and woods. ";
         }

         int x=0, strX=contentX, y=contentY,xoff=0;
         String str = "";
         String locstr = "";
         int prevX =0;
         // Characters collect in str until a space, so each word is drawn with its trailing space;
         // x is the running width of the line and xoff the width of the current word.
         for(int i=0;i<data.length();i++){
         str = str + data.substring(i, i + 1);
         locstr = data.substring(i, i + 1);
         char ch = locstr.charAt(0);
         xoff += Font.getDefaultFont().charWidth(ch);
         x += Font.getDefaultFont().charWidth(ch);
        // A line breaks when the running width passes screenW minus 20 or when the finished word
        // is #n; drawing then continues from x position 0.
        if(x > screenW - 20 || str.equals("#n ")){
           x = 0;
           strX= 0;
         if(prevX != 0) //Skip one empty line
             y = y + Font.getDefaultFont().getHeight() + 5 ;
             }
         // prevX is 0 only right after a break, so y advances only when the previous character did
         // not itself cause a break.
         prevX = x;
         if (locstr.equals(" ")) {
              // The heading token is not drawn; it records the y of its line so the bold heading
              // lands there.
              if(str.equals("heading ")){
                  headingYpos = y;}
         if(!str.equals("#n ") && !str.equals("heading ")){
         // A word drawn at the start of a line counts whole in its running width.
         if(strX == 0) x = xoff;
         g.drawString(str, strX, y, Graphics.TOP | Graphics.LEFT);
         strX += xoff;
          }
         // Each finished word, drawn or not, resets both the word text and its width.
         str ="";
         xoff=0;
         }
        }
        // Page 3 has no heading token, so its empty heading is drawn at y 0.
        g.setFont(fontBold);
        g.drawString(heading, contentX, headingYpos, Graphics.TOP | Graphics.LEFT);
          }

    /**
     * Six lines are centred on helpX, each a default font height plus 10 pixels below the last;
     * with a 14-pixel font they sit at helpY, helpY+24, helpY+48 and so on.
     */
    private void aboutUs(Graphics g){
        g.setColor(0x0);
        String[] str = new String[6];
        str[0] = "Developer Name: ";
        str[1] = "   Tidewater Games  ";        str[2] = "Application Name: ";
        str[3] = "   BoatRider  ";    str[4] = "Version Number: ";
        str[5] = "   V1.8  ";
        int offset = 0;
        for(int i = 0;i<6;i++){
         paintString(g, str[i],helpX,helpY + offset,Graphics.TOP,Graphics.HCENTER);
         offset = offset + Font.getDefaultFont().getHeight() + 10 ;
          }
         }

    private void paintOptionString(Graphics g) {
         // Centres the labels vertically in the bottom strip; for example screenH 320, buttonH 30
         // and a 14-pixel font give 320 - 30 + 8 = 298.
         int optY = screenH - buttonH + (buttonH - Font.getDefaultFont().getHeight()) / 2;
         int opt1x,opt2x,opt3x;
         // Half of button2X is the middle of the first button, and each later label is one buttonW
         // further right.
         opt1x = button2X/2; opt2x = opt1x+buttonW; opt3x = opt2x+buttonW;
         g.setColor(0);
         paintString(g, optStr[0], opt1x, optY, Graphics.TOP, Graphics.HCENTER);
         paintString(g, optStr[1], opt2x, optY, Graphics.TOP, Graphics.HCENTER);
         paintString(g, optStr[2], opt3x, optY, Graphics.TOP, Graphics.HCENTER);
        }

    /**
     * Switching to About clears the middle label, which hides paging. Switching back restores Next
     * or Previous, whichever way the paging runs.
     */
    private void changeOptionStr() {
         if (optStr[0].equals("AboutUs")) {
             optStr[0] = "Help"; optStr[1] = "";
         } else {
             optStr[0] = "AboutUs";
             if (forwardScreen) optStr[1] = "Next";
             else optStr[1] = "Previous";
         } }

    /**
     * Runs after every paging step so the middle label shows the direction the next press will
     * take.
     */
    private void changeNextOptStr() {
        if (forwardScreen == true) optStr[1] = "Next";
         else optStr[1] = "Previous";
     }

    /**
     * Also clears hc on BoatRiderV18.mc; any paint or event handled after this would find the
     * sprites null.
     */
    private void nullObject(){
         if (option1 != null) { option1 = null; }
         if (option2 != null) { option2 = null; }
         if (option3 != null) { option3 = null; }
         if (cp != null) { cp = null;}
         if (BoatRiderV18.mc.hc != null) { BoatRiderV18.mc.hc = null; }
     }

    private void switchDisplay() {BoatRiderV18.display.setCurrent(BoatRiderV18.mc); }

    private void paintSprite(Graphics g, Sprite sprite, int x, int y) {
         sprite.setPosition(x, y);
         sprite.paint(g);
     }

    private void paintString(Graphics g, String str, int x, int Y, int anchor1, int anchor2) {
         g.drawString(str, x, Y, anchor1 | anchor2);
     }

}//helpCanvas End
