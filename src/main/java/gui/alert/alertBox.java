/*
 * Lays out and draws a dialog-style box on a MIDP Graphics canvas, with a title, a message and one
 * or two option buttons. Each position is stored as an offset from the box's top-left corner,
 * taken as a percentage of its size, and paint adds the on-screen origin each time it draws. The
 * setup order is: construct, optionally setOkImage, then setoption, then setNumButtons and the
 * texts, and only then paint. paint also records where the buttons were drawn on screen, and the
 * getOptionBtn getters return those values, so they read zero until the first paint.
 */
package gui.alert;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class alertBox {
	Image bgimage;
	Image optionImage;
	Image cancelImage;
	Image txtImage;
	Image okImage;
	
	String  title, message;
	String optStr1, optStr2;
	Sprite charSprite;
	Sprite okSprite;
	Sprite cancelSprite;
	Sprite okSprite1;

	int titleX = 0, titleY = 0, messageX = 0, messageY = 0, option1X = 0, option2X = 0, optionY = 0;
	int alertX,alertY,alertW,alertH;
	int opt1Strx,opt2Strx,optStry;
	int retOpt1X, retOpt2X, retOpt1Y, retOpt2Y;
	int noOfButtons = 0;	
	int alertColor = 0xADC8F4;
	int titleColor = 0x000000;
	int messageColor = 0x000000;

	public alertBox(Image bgimg,int alertX,int alertY,int alertW,int alertH){
		this.alertX = alertX;
		this.alertY = alertY;
		this.alertW = alertW;
		this.alertH = alertH;

		bgimage = bgimg;	

		// The title is drawn with HCENTER, so its anchor is half the background image's width, not
		// half of alertW.
		titleX = calcX(50, bgimage.getWidth());	
		titleY = calcY(5, this.alertH);

		messageX = calcX(5, this.alertW);
		messageY = calcY(32, this.alertH);

		option1X = calcX(0, this.alertW);
		option2X = calcX(50, this.alertW);

	}
	public void setAlertBoxColor(int color){
		alertColor = color;
	}
	public void setTitleColor(int color){
		titleColor = color;
	}
	public void setMessageBoxColor(int color){
		messageColor = color;
	}
	public void setOkImage(Image image){
		okImage = image;
	}
	/**
	 * Both button sprites are cut from the same strip, so they share one size. okSprite1 is built
	 * only if setOkImage was called before this.
	 */
	public void setoption(Image optImg,int optW) {
		optionImage = optImg;
		int optWidth = 0;
		// a full-width image is a single frame, otherwise it holds normal and hover frames side by side
		if(optW == optionImage.getWidth()){
			optWidth = optionImage.getWidth();
		}else{
			optWidth = optionImage.getWidth()/2;
		}
		if(okImage != null){
			okSprite1 = new Sprite(okImage, okImage.getWidth() / 2, okImage.getHeight());
		}
		okSprite = new Sprite(optionImage,optWidth, optionImage.getHeight());
		cancelSprite = new Sprite(optionImage,optWidth , optionImage.getHeight());
		// The button row sits flush with the bottom edge of the box.
		optionY = alertH - okSprite.getHeight(); 


		opt1Strx = option1X + okSprite.getWidth() / 2;
		opt2Strx = option2X + cancelSprite.getWidth() / 2;
		// Centres the label vertically in the button; for example, a 30-pixel sprite with a
		// 14-pixel font gives (30 - 14) / 2 = 8.
		optStry = optionY + (okSprite.getHeight() - Font.getDefaultFont().getHeight()) / 2;
	}
	public int getOptionBtn1X(){
		return retOpt1X;
	}public int getOptionBtn2X(){
		return retOpt2X;
	}
	public int getOptionBtn1Y(){
		return retOpt1Y;
	}public int getOptionBtn2Y(){
		return retOpt2Y;
	}
	/**
	 * This reads the sprite widths, so setoption must run first. One button moves to a quarter of
	 * the width, so alertW 200 gives option1X 50. Any count other than 1 or 2 leaves option1X
	 * unchanged.
	 */
	public void setNumButtons(int number) {
		noOfButtons = number;
		if(noOfButtons == 1){
			option1X = calcX(25, alertW);
		}else if(noOfButtons == 2){
			option1X = calcX(0, alertW);
		}
		opt1Strx = option1X + okSprite.getWidth() / 2;
		opt2Strx = option2X + cancelSprite.getWidth() / 2;

	}	
	public void setTextImage(Image txtImg){
		txtImage = txtImg;
		// Splits the character strip into 26 equal-width frames.
		charSprite = new Sprite(txtImage,txtImage.getWidth() / 26, txtImage.getHeight());

	}
	public void setTitle(String title){
		this.title = title;
	}
	public void setMessage(String message){
		this.message = message;
	}
	public void setOptionStr(String ok ,String cancel){
		optStr1 = ok;
		optStr2 = cancel;
	}	
	/**
	 * Frame 1 is the hover look and frame 0 the normal look, and isOkHover reads the same frame
	 * back.
	 */
	public void setOkHover(boolean flag){
		if(flag){
			okSprite.setFrame(1);
		}else{
			okSprite.setFrame(0);
		}
	}public void setOvalOkHover(boolean flag){
		if(flag){
			okSprite1.setFrame(1);
		}else{
			okSprite1.setFrame(0);
		}
	}public boolean isOkHover(){
		if(okSprite.getFrame() == 1){
			return true;
		}
		return false;
	}public boolean isOvalOkHover(){
		if(okSprite1.getFrame() == 1){
			return true;
		}
		return false;
	}
	
	public void setCancelHover(boolean flag){
		if(flag){
			cancelSprite.setFrame(1);
		}else{
			cancelSprite.setFrame(0);
		}	
	}public boolean isCancelHover(){
		if(cancelSprite.getFrame()==1){
			return true;
		}
		return false;
	}
	public void paint(Graphics g,int x,int y){

		g.setColor(alertColor);
		g.fillRect(x, y, alertW, alertH);
		g.drawImage(bgimage, x, y, g.TOP|g.LEFT);

		// These are stored before drawing so callers can locate the buttons where they were last
		// painted.
		retOpt1X = x+option1X;
		retOpt2X = x+option2X;
		retOpt1Y = y+optionY;
		retOpt2Y = retOpt1Y;




		g.setColor(titleColor);
		g.drawString(title, x+titleX, y+titleY, Graphics.HCENTER | Graphics.TOP);

		g.setColor(messageColor);
		g.drawString(message, x+messageX, y+messageY, Graphics.TOP | Graphics.LEFT);
		if(noOfButtons == 1){
			if(okImage!=null){
				// The image button is shifted right by half its own width and drawn without a text
				// label.
				okSprite1.setPosition(x+option1X+(okSprite1.getWidth()/2), y+optionY);
				okSprite1.paint(g);
			}else{
				okSprite.setPosition(x+option1X, y+optionY);
				okSprite.paint(g);
				g.drawString(optStr1, x+opt1Strx, y+optStry, Graphics.HCENTER | Graphics.TOP);
			}
		}
		if(noOfButtons == 2){

			okSprite.setPosition(x+option1X, y+optionY);
			okSprite.paint(g);
			g.drawString(optStr1, x+opt1Strx, y+optStry, Graphics.HCENTER | Graphics.TOP);

			cancelSprite.setPosition(x+option2X, y+optionY);
			cancelSprite.paint(g);
			g.drawString(optStr2, x+opt2Strx, y+optStry, Graphics.HCENTER | Graphics.TOP);
		}


	}

	/**
	 * Integer percentage, truncated; for example, calcX(50, 175) = 87.
	 */
	public int calcX(int xPer, int w) {
		return (w * xPer) / 100;
	}
	public int calcY(int yPer,int h) {
		return (h * yPer) / 100;
	}
	/**
	 * Same as calcX but takes a fractional percentage, truncated toward zero after the float
	 * division.
	 */
	public int calcW(float wPer,int w) {
		return (int) ((w * wPer) / 100);
	}
	public int calcH(float hPer,int h) {
		return (int) ((h * hPer) / 100);
	}

}
