package com.a27;

import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen helpers for a layout designed at 480x320; positions passed to Sprite.Draw are 8-bit fixed
 * point, so x<<8 turns pixels into units and >>8 turns them back.
 */
public class GFX
{
   public static final  int char_width =20;
	
	//This is the width the game was designed for 
   public static int NORMAL_SCR_WIDTH =480;
   public static int NORMAL_SCR_HEIGHT=320;
   
   public static int scr_width;
   public static int scr_height;
   public static int x_adjust; //8-bit fixed point
   public static int y_adjust;//8-bit fixed point
   public static int char_width_dis;
   public static int large_display; //0 = Display is same resolution the game was designed for, 1 = It's different	
   
	public static void DisplayValFromString(String s,int xpos,int ypos,int flags)
	{
	   int i;
	   int numchar=s.length();
		   
	    //Assume numchar is an EVEN number
	   
		int pwid =(numchar*char_width)/2;
		
		//Start x-pos center allign
		int xcur=xpos-pwid;
		
		// Only characters '0' to '9' are drawn and advance xcur; a minus sign from a negative
		// value is skipped.
		for (i=0;i<numchar; i++)
		{   
			//Get the current character from the string
			char c=s.charAt(i);
	
			//Convert it to and integer
			int d=c;
			
			//convert charater '0' to 0, etc. We really rely on the '0--9' characters
			// being sequential...bad idea?
			d=d - 48;
			
			//so valid digits are from d>=0 and d<=9
			if ((d>=0) && (d<=9))
			{  
			   	
			   //Display the character
		
			   //The table starts at +13 in the sprite table
			   d+=13;
			   
			   //Draw the digit
			   Sprite.Draw(d<<8,xcur<<8,ypos<<8);
			   
			   //advance the current x position for the next character
			   xcur=xcur+char_width;
			}		
		}
		
	}//proc	
	
	
	/**
	 * The flags argument is passed on but DisplayValFromString never reads it.
	 */
	public static void DisplayVal(int l,int xpos,int ypos,int flags)
	{
		String s= String.valueOf(l);
		DisplayValFromString(s,xpos,ypos,flags);
	}
	
	/**
	 * Positions here are fixed point: 20*1024 is 20<<10, i.e. pixel 80 after >>8, not pixel 20.
	 */
	public static void DisplayDistance()
	{
		int dx=(20* 1024); //480,320 = 20	
		int dy=(10* 1024); //480,320 = 10
		boolean dis=true;
		
		//FR_RecordGauge=25
		Sprite.Draw(25<<8,dx,dy);
	
		//blink digits if current high
		if (GameState.new_high==1)
		{
			GameState.new_high_ct+=1;
			// Bit 4 of the counter flips every 16 calls, so the record and distance blink
			// together, hidden 16 frames out of every 32.
			if ((GameState.new_high_ct&16)==16)
			{
				dis=false;	
			}
		}
		
		if (dis==true)
		{
		// The number is centred 12 pixels right of and 32 below the gauge's origin.
		DisplayVal(GameState.DistanceRecord,(dx>>8)+12,(dy>>8)+32,0);
		}
		
		dx=(100*1024); //480,320 =100
		dy =(10* 1024); //480,320 = 10
		
		//FR_DistanceGauge=26
		Sprite.Draw(26<<8,dx,dy);
		if (dis==true)
		{
		DisplayVal(GameState.Distance,(dx>>8)+12,(dy>>8)+32,0);
		}
		
	}
	
	
	/**
	 * Must run before AdjustMetricH/AdjustMetricV are used, since it sets large_display and the
	 * scale factors they read.
	 */
	public static void SetDisplayMetrics()
	{
	
		  WindowManager wm = GameState.AppUita.getWindowManager();
		  
		  
		  
		  Display d = wm.getDefaultDisplay();
		  
		  //Store the width and height of the display for calculation
		  scr_width=d.getWidth();
		  scr_height=d.getHeight();
		  
		  // 256 is 1.0 in 8-bit fixed point, so an unchanged screen keeps sizes as they are.
		  x_adjust=256;
		  y_adjust=256;
		  
		  char_width_dis=char_width;
	
		  GameState.Log("width "+scr_width);
		  GameState.Log("height "+scr_height);
		  


		  
		  large_display=0;
		  
		  // Any size that differs counts as large, including a smaller screen.
		  if ((scr_width!=NORMAL_SCR_WIDTH)||(scr_height!=NORMAL_SCR_HEIGHT)  )
		  {
			  GameState.Log("Large Screen!");
			  large_display=1;
			  // For example an 800 wide screen gives 800*256/480 = 426, about 1.66x.
			  x_adjust=(scr_width*256)/NORMAL_SCR_WIDTH;
			  y_adjust=(scr_height*256)/NORMAL_SCR_HEIGHT;
			  
			  GameState.Log("wid_adjust: "+x_adjust);
			  GameState.Log("hgt_adjust: "+y_adjust);
		  }	
		  
		  
	}
	
	/**
	 * Scales a horizontal value by x_adjust/256; at 426, an input of 24<<8 (6144) gives 10224.
	 */
	public static int AdjustMetricH(int i_in)
	{
		if (large_display!=0)
		{
		
			return (i_in*x_adjust)/256;
		
		}//if
		
		return i_in;
	}
	
	
	/**
	 * Same as AdjustMetricH, using the vertical factor.
	 */
	public static int AdjustMetricV(int i_in)
	{
		if (large_display!=0)
		{
			return (i_in*y_adjust)/256;
		
		}//if
		
		return i_in;
	}
	
	/**
	 * The canvas argument is not used; drawing goes through Sprite.
	 */
	public static void	StripForLargeScreens(Canvas canvas)
	{
		if (large_display==1)
		{
			Sprite.Draw(33<<8,549<<8,160<<8);
		}//if
		
	}//proc
	
	
	
}//class
