package com.a27;

//This appears when the ship hits the water

public class NTT_Splash extends NTT_Base
{
	NTT_Splash()
		{
			state=1;			
		}
		
	public void Run(int dt)
	{
		switch(state)
		{
			case 1:	
			{
				//Sprite 24 is the splash
				fr=Init(24);
				
				xpos=GameState.SplashX;
				ypos=GameState.SplashY;
				
				yvel=Init(3);
				
				//Start at three times full size
				scale=Init(3);
				
				state =2;
			}
			break;
				
			case 2:
			{
				if (Update()==1)
				{
					TaskManager.Remove(this);
				}//if
				else
				{	
					Display();
				}
			}//2	
		}//switch
	}//run
	
	private void Display()
	{
		//Draw with the scale factor (8-bit fixed point)
		Sprite.Draw(fr,xpos,ypos,0,scale);
	}//display
	
	private int Update()
	{
		int rv=0;
		
		//Shrink the scale factor
		scale =scale-Inter(32);
		
		//Done once it is below half size
		if (scale <128)
		{
			rv=rv+1;
		}//if
		
		//Update the Y position
		//based on the velocity
		ypos =ypos+Inter(yvel);
		
		return rv;
	}//proc
	
}
