import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

// Add ad image
public class adCanvas extends Canvas {

	static final String	imagePath	=	"/images/";	//Images Directory

	// Global Variables
	MIDlet midlet;
	private compPostion cp=null;

	// Left Button Image Declarartion
	private Image buttonImage1=null;
	
	// Right Button Image Declaration 
	private Image buttonImage2=null;
	private Image goImage=null;
	private Image skipImage=null;
	Image bgImage=null;
	// Sprite Declaration 
	private Sprite Button1,Button2,Button3;

	//Global variable
	int screenWidth = 0;
	int screenHeight = 0;

	// Hover state of the Go and Skip/Exit buttons
	boolean RhovActivate = false;
	boolean LhovActivate = false;

	// 1. Switch = 0; 
	// GoTo Game Main Screen
	// 2.Switch = 1;
	// Exit From Application
	int	Switch	= 0;
	final int	SwitchAd = 0;
	final int	SwitchExit = 1;


	// Button coordinates and sizes
	int btnImgX1,btnImgY1,btnImgW,btnImgH,ButX2,goBtnW,goBtnH;
	int button1X,button1Y1,btnImgX2,btnImgY2,skipBtnW,skipBtnH;
	int button2X,button2Y1,buttonW,buttonH,bgH;

	boolean platformRequest;

	/**
	 *  Constructor
	 *---------------------------------------------------
	 */		
	public adCanvas(MIDlet m){

		System.out.println("AdCanvas **************************");
		midlet = m;

		// Get The Screen Dimension from the midlet
		screenWidth=BoatRiderV18.screenWidth;
		screenHeight=BoatRiderV18.screenHeight;
		
		System.out.println("screenWidth :"+screenWidth + "===screenHeight :"+screenHeight);
		// Create a Object for Relative Position
		cp=new compPostion(screenWidth,screenHeight);
		
		bgImage=BoatRiderV18.adImage;
		
		
		// positionY is a percentage: 90 sizes the ad image to 90 percent of the screen height and
		// places the second row of buttons at that height.
		int positionX=0;
		int positionY=90;

		int height=10;
		
		
		// Adjust Ad Image Height
			cp.calcH(positionY, "PER");
			bgH=cp.getH();
		
		// Generate  First Button Image Coordinates
			cp.calcW(screenWidth/3, "ABS");
			btnImgW=cp.getW();

			cp.calcH(height, "PER");
			btnImgH=cp.getH();

			cp.calcX(positionX, "PER");
			btnImgX1=cp.getX();
			
			 // The first button sits on the bottom edge, its top at screenHeight minus its height.
			 cp.calcY(screenHeight-btnImgH, "ABS");
			 btnImgY1=cp.getY();

		// Generate Second Button Image Coordinates
			cp.calcX(btnImgX1+btnImgW, "ABS");
			ButX2=cp.getX();

			button1X=btnImgX1;
			button1Y1=btnImgY1;

			cp.calcX(ButX2+btnImgW, "ABS");

		// The right button takes the third column, two button widths from the left.
		btnImgX2=cp.getX();


		cp.calcY(positionY, "PER");
		btnImgY2=cp.getY();

		button2X=btnImgX2;
		button2Y1=btnImgY2;

		System.out.println("REad Images");
		// Read Corresponding Images
		readAllImages();

		System.out.println("Resize Images");

		// Resize Image Based on
		// Relative Image Width and Height
		resizedImages();

		System.out.println("Sprite Images");
		// Covert Image to Sprite Images
		// Both Image Has two frame
		// 1. normal state
		// 2. Hover State
		initSprite();

		System.out.println("End Sprite Images");


		BoatRiderV18.switchMainScreen = true;

	}

	/**
	 * Read All the Required Images for
	 * Front End Rendering
	 * ---------------------------------------------------
	 */	
	private void readAllImages(){
		try {
			buttonImage1=Image.createImage(imagePath+"sas1.png");
			buttonImage2=Image.createImage(imagePath+"sas1.png");



		} catch (IOException e1) {
		}
	}

	/**
	 * Resize All the Required Images for
	 * Front End Rendering
	 * ---------------------------------------------------
	 */	
	private void resizedImages(){

		try {
			// The button art holds two frames side by side, so it is resized to twice a button
			// width to keep each frame btnImgW wide.
			bgImage =cp.resize(bgImage, screenWidth,bgH, true,false);

			buttonImage1 =cp.resize(buttonImage1, btnImgW*2,btnImgH, true,false);
			buttonImage2 =cp.resize(buttonImage2, btnImgW*2,btnImgH, true,false);

		} catch (Exception e) {
		}

	}

	/**
	 * Convert Image to SpriteImage
	 * ---------------------------------------------------
	 */	
	public void initSprite() {
		System.out.println("Button1");
		Button1 = new Sprite(buttonImage1, btnImgW, btnImgH);

		System.out.println("Button2");
		Button2 = new Sprite(buttonImage2, btnImgW, btnImgH);
		// Button3 uses the same image as Button2 and is only painted, in the middle column.
		Button3 = new Sprite(buttonImage2, btnImgW, btnImgH);  

	}

	/**
	 * Paint All the Images
	 * ---------------------------------------------------
	 */	
	protected void paint(Graphics g) {

		g.setColor(0x00000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
	
		// The ad image is drawn over the black fill and covers the top 90 percent.
		g.drawImage(bgImage, 0, 0,Graphics.TOP | Graphics.LEFT);

		paintSprite(g, Button1, button1X, button1Y1);
		int FontH=Font.getDefaultFont().getHeight();

		// The label color flips to black while pressed so it stays readable on the hover frame.
		if (LhovActivate){
			g.setColor(0x00000000);
			g.drawString("Go", button1X+btnImgW/2, button1Y1+(btnImgH-FontH)/2, Graphics.TOP | Graphics.HCENTER);
		}
		else {
			g.setColor(0x00FFFFFF);
			g.drawString("Go", button1X+btnImgW/2, button1Y1+(btnImgH-FontH)/2, Graphics.TOP | Graphics.HCENTER); 
		}

		paintSprite(g, Button3, ButX2, button2Y1);
		paintSprite(g, Button2, button2X, button2Y1); 
		// SwitchAd offers Skip to the menu, any other value offers Exit.
		if(Switch==SwitchAd){
			if (RhovActivate){
				g.setColor(0x00000000);
				g.drawString("Skip", button2X+btnImgW/2, button2Y1+(btnImgH-FontH)/2, Graphics.TOP | Graphics.HCENTER);
			
			}
			else{
				g.setColor(0x00FFFFFF);
				g.drawString("Skip", button2X+btnImgW/2, button2Y1+(btnImgH-FontH)/2, Graphics.TOP | Graphics.HCENTER);
			
			}
		}
		else{
			if(RhovActivate){
				g.setColor(0x00000000);
				g.drawString("Exit", button2X+btnImgW/2, button2Y1+(btnImgH-FontH)/2, Graphics.TOP | Graphics.HCENTER);
			
			}
			else{
				g.setColor(0x00FFFFFF);
				g.drawString("Exit", button2X+btnImgW/2, button2Y1+(btnImgH-FontH)/2, Graphics.TOP | Graphics.HCENTER);
			
			}
		}
	}

	
	/**
	 * Draw Button Hover Effect based on touch screen event
	 * ---------------------------------------------------
	 */	
	protected void pointerPressed(int x,int y){
		boolean repaintEnable = false;
		// Hit tests use strict bounds, so a touch on a button's edge pixel is ignored.
		if(x>btnImgX1 && x<btnImgX1+btnImgW && y>btnImgY1 && y < btnImgY1+btnImgH){
			repaintEnable = true;
			LhovActivate=true;
			Button1.setFrame(1);
			
		}
		else if(x>button2X && x<button2X+btnImgW && y>button2Y1 && y < button2Y1+btnImgH){
			repaintEnable = true;
			Button2.setFrame(1);

			RhovActivate=true;
		}
		if(repaintEnable){
			this.repaint();
		}
	}

	
	/**
	 * Switch to Ad Screen after
	 * releasing events for Left Button
	 * Switch To Menu Screen for Right Button
	 * or exit the application
	 * ---------------------------------------------------
	 */	
	protected void pointerReleased(int x,int y){
		boolean repaintEnable = false;
		// Hover is cleared for whichever button was pressed even if the release lands elsewhere.
		if(Button1.getFrame()==1){
			Button1.setFrame(0);
			LhovActivate = false;
			repaintEnable = true;
		}else if(Button2.getFrame()==1){
			Button2.setFrame(0);
			RhovActivate = false;
			repaintEnable = true;
		}
		
		if(x>btnImgX1 && x<btnImgX1+btnImgW && y>btnImgY1 && y < btnImgY1+btnImgH){
			
			switchtoAdScreen();
			
		}else if(x>button2X && x<button2X+btnImgW && y>button2Y1 && y < button2Y1+btnImgH){
			
			if(Switch==SwitchAd){
				try {
					// The sleep runs on the event thread, so the screen freezes for two seconds
					// before the change.
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				
				switchToMenuScreen();
			}
			else{

				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					
					ex.printStackTrace();
				}
				DestroyedApp();
			}
		}
		if(repaintEnable){
			this.repaint();
		}
	}

	/**
	 * Key Pressed Events Handler
	 * ---------------------------------------------------
	 */	
	protected void keyPressed(int key) {
		String KeyValue = getKeyName(key);

		// Soft keys are matched by key name because key codes differ between handsets; names
		// outside these two are ignored.
		if (KeyValue.equals("SOFT1") || KeyValue.equals("Left selection key"))
		{
			LhovActivate = true;
			Button1.setFrame(1);
			this.repaint();
		}
		else if (KeyValue.equals("SOFT2") || KeyValue.equals("Right selection key"))
		{

			Button2.setFrame(1);
			RhovActivate = true;
			this.repaint();
		}

	}

	/**
	 * Key released Events Handler
	 * ---------------------------------------------------
	 */
	
	protected void keyReleased(int key) {
		String KeyValue = getKeyName(key);
		if (KeyValue.equals("SOFT1") || KeyValue.equals("Left selection key"))
		{
			LhovActivate = false;
			Button1.setFrame(0);

			switchtoAdScreen();
			this.repaint();
		}
		else if (KeyValue.equals("SOFT2") || KeyValue.equals("Right selection key"))
		{
			Button2.setFrame(0);
			RhovActivate = false;
			if(Switch==SwitchAd){
				
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				switchToMenuScreen();
				this.repaint();
			}
			else{

				try {
					Thread.sleep(2000);
				} catch (InterruptedException ex) {
					
					ex.printStackTrace();
				}
				DestroyedApp();
			}
		}

	}

	
	/**
	 * Destroy the Application
	 * ---------------------------------------------------
	 */	
	private void DestroyedApp() {
		// System.exit is tried as well, with any refusal of it caught.
		midlet.notifyDestroyed();
		try{
			System.exit(0);
		}catch(SecurityException e){
		}catch(Exception ex){
		}
	}

	/**
	 * Set Ad Construct Mode
	 * ---------------------------------------------------
	 *@param 	mode: Switch Mode
	 **/	
	public void SwitchMode(int mode){
		Switch=mode;
	}

	
	public int getSwitchMode(){
		return Switch;
	}

	protected void resume() {
	}

	
	private void drawProgress(Graphics g) {

		int progressCnt = 0;
		if(progressCnt == 0)
		{
			g.setColor(0x000000);
			g.fillRect(0,0,screenWidth,screenHeight);
			progressCnt = 1;
		}


	}
	/**
	 * Paint All the Sprite Images
	 * ---------------------------------------------------
	 *@param 	g: LCDUI Graphics 
	 *@param 	sprite: Image View
	 *@param	x : startX position of the Sprte
	 *@param	y : startY position of the Sprite
	 **/	
	private void paintSprite(Graphics g, Sprite sprite, int x, int y) {
		sprite.setPosition(x, y);
		sprite.paint(g);
	}

	/**
	 * Switch to Ad Screen
	 * ---------------------------------------------------
	 **/	
	private void switchtoAdScreen() {
		

		try {
			// A false return lets the device open the URL while the MIDlet keeps running; a true
			// return means the MIDlet must exit first, which is not done here.
			platformRequest = midlet.platformRequest(BoatRiderV18.targetUrl);

		} catch (ConnectionNotFoundException ex) {
			ex.printStackTrace();
		}

		if (!platformRequest) {
			try {

				// When the request returns false the event thread is blocked for ten seconds.
				Thread.sleep(10000);

			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}


	}
	/**
	 * Switch to Menu Screen
	 * ---------------------------------------------------
	 **/	
	private void switchToMenuScreen() {

		BoatRiderV18.display.setCurrent( BoatRiderV18.mc);

	}

}
