/*
 * Turns accelerometer readings into the game's directional key flags. The constructor looks up an
 * acceleration sensor URL and, if one is found, opens it and registers itself as the listener.
 * Each dataReceived call passes the first value of the first two channels to accelerate. On every
 * fourth sample, accelerate clears gc's four key flags and sets at most one horizontal and one
 * vertical flag from the signs of the readings. BoatRiderV18.mc must already exist when data
 * arrives.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public class accelerometer implements DataListener {
	
	double xAccel;
	double yAccel;
	
	double lastX1=0;
	double lastX2=0;
	double lastX3=0;
	
	double lastY1=0;
	double lastY2=0;
	double lastY3=0;
	
	int curX=0;
	int curY=0;
	
	private int[]	channels	= new int[3];
    private SensorConnection		sensor;
    private String					URL;
    
    String str="";
    
    public accelerometer()
    {
    	findSensorUrl();
    	initSensor();
    }
    
    public void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost) {
		if (URL == null) {return;}
				
		// Assumes the sensor delivers at least two channels, the first read as x and the second as
		// y.
		channels[0] = data[0].getIntValues()[0];
		channels[1] = data[1].getIntValues()[0];
		
		accelerate(channels[0],channels[1]);
	}
    
    int cnt=0;
	public void accelerate(int x_a,int y_a){
		
		// Only every fourth sample updates the key state
		cnt++;
		// cnt runs 1, 2, 3, 4, and only the fourth sample is acted on before it resets, so three
		// of every four readings are ignored.
		if(cnt > 3){
			
			cnt=0;
			yAccel = y_a;
			xAccel = x_a;
			
			
			BoatRiderV18.mc.gc.LeftKeyPressed=false;
			BoatRiderV18.mc.gc.rightKeyPressed=false;
			BoatRiderV18.mc.gc.upKeyPressed=false;
			BoatRiderV18.mc.gc.downKeyPressed=false;
			
			// Positive x sets left and negative x sets right. A reading of exactly 0 leaves both
			// cleared, and y is handled the same way for up and down.
			if(xAccel >0){
				BoatRiderV18.mc.gc.LeftKeyPressed=true;
			}else if(xAccel<0){
				BoatRiderV18.mc.gc.rightKeyPressed=true;
			
			}
			
			if(yAccel <0){
				BoatRiderV18.mc.gc.upKeyPressed=true;
			}else if(yAccel >0){
				BoatRiderV18.mc.gc.downKeyPressed=true;
			}
		}
	}

	/**
	 * Initialize the accelerometer
	 */
	public void initSensor()
	{
		try
		{
			// Without a sensor URL from findSensorUrl nothing is opened and no data arrives.
			if(URL == null)
			{
				return;
			}
			sensor = (SensorConnection) Connector.open(URL);
			// The buffer size of 1 delivers one value per channel in each callback.
			sensor.setDataListener(this,1);
		}
		catch (IOException e) {}
		
	};
	
	/**
	 * First detect the accel info
	 */
	private void findSensorUrl() {
		SensorInfo[] si = null;

		try {
			si = SensorManager.findSensors("acceleration", "user");
		} catch(Exception e){
		}

		if (si == null || si.length <=0) {return;}
			// When several sensors match, the URL of the last one found is kept.
			for (int i=0; i<si.length; i++) {
				SensorInfo s = si[i];  
				URL =s.getUrl();		
			}
			
	}
	
	public void closeConnection()
	{
		try
		{
			// Without an accelerometer, or after a failed open, no sensor was opened to close.
			if (sensor != null) {
				sensor.close();
			}
		}catch(IOException e){;}
	}
	
}
