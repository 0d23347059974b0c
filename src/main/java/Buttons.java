/*
 * Models one sliding button: a Sprite cut from a frame strip that moves from a start point to an
 * end point along one axis, with one or two text labels drawn at offsets from its position. The
 * constructors derive a per-frame step from the slide distance, Timing and FPS. doMovement, called
 * once per frame, advances the position and, on reaching the end, sets the flag that KeyActivate
 * reports. ShowHover and setFrame pick the sprite frame, doPaint draws it with its labels, and
 * ReActivate returns it to the start for another slide.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Buttons {
    private int StartX,EndX,StartY,EndY,FPS,W,H,X,Y;
    private float Timing;
    int ReturnStep=0;
    double StepSize;
    double frameCount;
    private Sprite ButtonImage;
    private Image Buttons;
    int Count=0;
    private boolean First =true;
    private boolean Shake =false;
    private boolean end;
    private int State=0;
    private boolean twoString=false;
    private int screenHeight;
    //Display 1st String
    private String ButString;
    //Display 2nd String
    private String bodyString;
    private int Yoff,Xoff,Xoff1,Yoff1,Distance,screenWidth;

    //Declare Four Movement States of Button
    public static final  int L2RState=0;
    public static final  int R2LState=1;
    public static final  int T2BState=2;
    public static final  int B2TState=3;
    private boolean Activate;
public Buttons (Image s,int StartX,int StartY,int EndX,int EndY,int W,int H,String String,int xOffSet,int yOffSet,float Timing,int FPS,int State,boolean shake){

this.Buttons=s;
this.StartX=StartX;
this.StartY=StartY;
this.EndX=EndX;
this.EndY=EndY;
this.Timing=Timing;
this.ButString=String;
this.FPS=FPS;
this.Yoff=yOffSet;
this.Xoff=xOffSet;
this.Shake=shake;
this.State=State;
this.twoString=false;
this.W=W;
this.H=H;
this.X=StartX;
this.Y=StartY;

    // Distance is positive whenever the end lies in the direction named by State. For example,
    // R2LState from X 200 to 50 gives 150, and the movement methods then add or subtract a
    // positive StepSize. For a State outside the four constants Distance stays 0.
    if(this.State==L2RState)
	 Distance = this.EndX - this.StartX ;
   else if (this.State==R2LState)
	 Distance = this.StartX - this.EndX;
    else if(this.State==T2BState)
	 Distance = this.EndY - this.StartY;
    else if (this.State==B2TState)
	 Distance = this.StartY - this.EndY;

// Frames needed to finish the slide: with Timing 0.5 and FPS 20 this is 10, and a Distance of 100
// gives a StepSize of 10 pixels per frame.
frameCount=Timing*FPS;
// Timing or FPS of zero makes frameCount 0, giving an infinite or NaN step.
StepSize=Distance/frameCount;
//  Split the image into frames
ButtonImage=new Sprite(Buttons,this.W,this.H);

}
    /**
     * Same setup as the first constructor, but twoString is true, so doPaint also draws bodyString
     * at the second pair of offsets.
     */
    public Buttons(Image s,int StartX,int StartY,int EndX,int EndY,int W,int H,String String1,int xOffSet1,int yOffSet1,String String2,int XOffSet2,int yOffSet2,float Timing,int FPS,int State,boolean shake){
     this.Buttons=s;
     this.StartX=StartX;
     this.StartY=StartY;
     this.EndX=EndX;
     this.EndY=EndY;
     this.Timing=Timing;
     this.ButString=String1;
     this.FPS=FPS;
     this.Yoff=yOffSet1;
     this.Xoff=xOffSet1;
     this.Yoff1=yOffSet2;
     this.Xoff1=XOffSet2;
     this.bodyString=String2;
     this.Shake=shake;
     this.State=State;
     this.twoString=true;
     this.W=W;
     this.H=H;
     this.X=this.StartX;
     this.Y=this.StartY;

    if(this.State==L2RState)
	 Distance = this.EndX - this.StartX ;
   else if (this.State==R2LState)
	 Distance = this.StartX - this.EndX;
    else if(this.State==T2BState)
	 Distance = this.EndY - this.StartY;
    else if (this.State==B2TState)
	 Distance = this.StartY - this.EndY;

	frameCount=Timing*FPS;
	StepSize=Distance/frameCount;
//  Split the image into frames
	ButtonImage=new Sprite(Buttons,this.W,this.H);
    }

    public void setFrame(int frame){

	  this.ButtonImage.setFrame(frame);
     }
    public int getFrame(){
     return this.ButtonImage.getFrame();
    }
    /**
     * Frame 1 is the hover look and frame 0 the normal one. setFrame(1) needs the image to hold at
     * least two W by H frames.
     */
    public void ShowHover(boolean hover){
     if(hover)
     this.ButtonImage.setFrame(1);
     else
     this.ButtonImage.setFrame(0);
    }
    public void ShowHover3frame(int frame){

	  this.ButtonImage.setFrame(frame);
     }
    
    /**
     * Only frame 1 counts as hovering, so a frame chosen through ShowHover3frame, such as 2, reads
     * as not hovering.
     */
    public boolean getHoverState(){
     return this.ButtonImage.getFrame()==1;
    }
    
    public int getX(){
	  return X;
     }

    public void setX(int x){
	  this.X=x;
     }
    public void setY(int y){
	  this.Y=y;
     }
    public int getY(){
     return this.Y;
    }
    public int getW(){
     return W;
    }
    public int getH(){
     return H;
    }

    public void SetButtonActivate(boolean activate){
 
	  this.Activate=activate;
    }

    public boolean KeyActivate(){
	  return this.Activate;
    }
    
    public void SetString(String String){
	  this.ButString=String;
    }
    
    public void doMovement(){
       switch (this.State) {
	 case L2RState:
	    LeftToRight();
	    break;
	 case R2LState:
	    RightToLeft();
	    break;
	 case T2BState:
	    TopToBottom();
	    break;
	 case B2TState:
	    BottomToTop();
	    break;
	    default:break;
       }
    }

    /**
     * Called once per frame. The position is taken from the start and the frames counted so far, so
     * a fractional StepSize adds up instead of being truncated on each step.
     */
    public void LeftToRight(){

	    // With StartX 0, EndX 100 and StepSize 10, the tenth call gives X 100, which the second
	    // check clamps and marks active. Later calls still compute one step past EndX, and the
	    // clamp pulls X back each time.
	    if (this.X <= this.EndX && this.First){

		this.X = this.StartX + (int) (++this.Count * this.StepSize);
	    }
	    if(this.X >= this.EndX){
		this.X=this.EndX;
		this.SetButtonActivate(true);
	    }
    }
    public void RightToLeft(){
	    // Mirror of LeftToRight. With StartX 200, EndX 50 and StepSize 15, the tenth call reaches
	    // 50 and activates the button.
	    if (this.X >= this.EndX){

		this.X = this.StartX - (int) (++this.Count * this.StepSize);
	    }
	    if(this.X <= this.EndX){

		this.X=this.EndX;
		this.SetButtonActivate(true);
	    }
    }
    
    public void TopToBottom(){
		if (this.Y <= this.EndY)
		    this.Y = this.StartY + (int) (++this.Count * this.StepSize);
		if(this.Y >= this.EndY){
		    this.Y=this.EndY;
		    this.SetButtonActivate(true);
		}
    }
    public void BottomToTop(){
	    if (this.Y >= this.EndY){
		this.Y = this.StartY - (int) (++this.Count * this.StepSize);
	    }

	    if(this.Y <= this.EndY){
		this.Y=this.EndY;
		this.SetButtonActivate(true);
	    }
    }
    
    public void doPaint(Graphics g){
	    // The sprite is repositioned on every paint, so position changes made by doMovement or
	    // setX/setY appear on the next frame.
	    ButtonImage.setPosition(X,Y);
	    ButtonImage.paint(g);

	    // Labels are drawn after the sprite so they sit on top of it, and their offsets are
	    // relative to X and Y so they slide with the button.
	    if(this.twoString) {

		     g.drawString(this.bodyString, this.X+ Xoff1,this.Y+Yoff1, Graphics.TOP|Graphics.LEFT);
		   }
	    g.drawString( this.ButString, this.X+Xoff ,this.Y+Yoff ,Graphics.TOP|Graphics.LEFT);

    }
    //SetButtonToStartPosition
	public void ReActivate(boolean act){
	    // Only the axis of movement is reset. Count returns to 0 so the next slide starts over
	    // from StartX or StartY, and the button stays inactive until it reaches the end again.
	    if(act){
		if(this.State==L2RState||this.State==R2LState)
		this.setX(this.StartX);
		else if(this.State==T2BState||this.State==B2TState)
		this.setY(this.StartY);
		this.First =true;
		this.Count=0;
		this.SetButtonActivate(false);
	    }
	}
}
