/*
 * Runs the MIDlet's startup and keeps shared state for the other classes. startApp records the
 * MIDlet and the Display and asks billBoardAd for a start ad. constructorMainApp must run before
 * startMainApp: it creates the progressBar, which startMainApp shows and whose width
 * createObject's thread waits on before building the menuCanvas. Static fields hold the display,
 * canvases, screen size and ad image so other classes can reach them. issueAdHttpReq turns a
 * received urlImage into the adCanvas, and debug appends a line to a log file.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import vAdEngine.VservInterface;

public class BoatRiderV18 extends MIDlet implements VservInterface
{

	static Display   	display;
	static menuCanvas   mc;
	
	static progressBar	pb;
	static adCanvas     ac;
	static MIDlet	    midlet;
	
	static int			screenWidth = 0 ;
	static int			screenHeight = 0;
	
	/**
	 * Set true by createObject's thread once mc is built and configured. Being volatile, a write
	 * made on that thread is visible to readers on other threads.
	 */
	static volatile boolean switchMainScreen = false;
	static Image		urlImage;

	 static String      dirPhoto =     System.getProperty("fileconn.dir.photos");
	 static String      date         = "";

	boolean platformRequest;
	
	static Image adImage = null;
	static String targetUrl="";
	static billBoardAd ad;
	
	public void startApp()
	{

		midlet=this;
		
		ad =new billBoardAd(midlet);
		display=Display.getDisplay(this);
		

		ad.requestStartAd();
		
	}
	
	public void setMid(){
		midlet=this;
	}
	
	public MIDlet getMid(){
		return midlet;
	}
	/**
	 * Builds the ad screen only when setUrlImage has supplied an image. In that case it copies the
	 * image to adImage, creates adCanvas once and reuses it, applies the mode and returns true. It
	 * does not make the canvas current. Without an image, adImage is cleared and the result is
	 * false.
	 */
	public static boolean issueAdHttpReq(int mode){
		boolean ret=false;

		if(urlImage!=null){

			adImage=urlImage;
			if(ac == null){
				ac=new adCanvas(midlet);
			}
			
			ac.SwitchMode(mode);
			ac.setFullScreenMode(true);
			ret=true;
		}else{

			adImage=null;
		}
		return ret;
	}
	// VservInterface implementation
	public void setUrlImage(Image img){
		
		
		urlImage=img;

	}
	public void setImage(Image img){
		adImage=img;

	}
	public Image getImage(){

		return adImage;
	}

	public void createObject(){
		Thread th=new Thread(){
			public void run(){

				// Wait until the progress bar knows the screen size
				while (pb.screenWidth <= 0)
				{
					try
					{
						Thread.sleep(50);
					}catch (InterruptedException e)
					{
					}				
				}

				screenWidth = pb.getScreenWidth();
				screenHeight = pb.getScreenHeight();	
				
				mc= new menuCanvas(midlet)	;
				mc.setFullScreenMode(true);
				
				// Set only after mc is fully configured, so a reader that sees true finds a usable
				// menu canvas.
				switchMainScreen = true;
				
				
			}


		};
		th.start();

	}

	// Display menu canvas for user command selection
	public static void callMenuScreen(){

		display.setCurrent(mc);

	}
	public void pauseApp()
	{

	}

	public void destroyApp(boolean unconditional)
	{

	}
	public static void debug(String text) {
		FileConnection fconn = null;
		InputStream in = null;
		OutputStream os = null;
		String message = "";
		try
		{
			String path = dirPhoto + date+ "log.txt";
			fconn = (FileConnection) Connector.open(path, Connector.READ_WRITE); 
			if (fconn.exists())
			{



				in = fconn.openDataInputStream();
				ByteArrayOutputStream buff = new ByteArrayOutputStream();

				int ch;
				// The bytes are kept as read and decoded as UTF-8, the encoding they are written in.
				while ((ch = in.read()) != -1) {
					buff.write(ch);
				}
				in.close();

				message = new String(buff.toByteArray(), "UTF-8");


			}
			else
			{
				fconn.create();
			}


			// The whole file is rewritten as its old contents plus a newline and the text, so each
			// call reads and writes the full log.
			message += "\n" + text;

			os = fconn.openOutputStream();
			os.write(message.getBytes("UTF-8"));
			os.close();

			fconn.close();
		}
		catch (IOException e) {             
		}
		finally
		{
			// On an error the streams and the connection opened so far are closed here.
			try {
				if (in != null) in.close();
				if (os != null) os.close();
				if (fconn != null) fconn.close();
			} catch (IOException e) {}
		}
	}

	// Creates all splash screen dependent objects
	public void constructorMainApp() {

		pb=new progressBar();
		pb.setFullScreenMode(true);

	}
	public void startMainApp() {


		display.setCurrent(pb);
		createObject();

	}


	public void resumeMainApp() {

		// Blocks the calling thread in 10 ms steps for as long as the flag stays true, then shows
		// the menu.
		while(mc.gc.progressThreadCompleted){
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

		}
		display.setCurrent(mc);
	}
	

}// end class
