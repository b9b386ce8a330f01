/*
 * Scrolls two layers of sea sprites to the left, the second drawn 2048 lower and moving twice as
 * fast. While GameState.ShowShipBG is 1 it also draws sprite 6, shifted with the background
 * offset.
 */
package com.a27;

public class NTT_Sea extends NTT_Base
{
	private int alt_xpos;
	NTT_Sea()
		{
			state=1;			
		}
		
	
	
	public void Run(int dt)
		{
			switch(state)
			{
				case 1:	
				{
					
					state =2;
					xpos=Init(264);
					alt_xpos=Init(264);
					ypos=Init(304);
					fr=Init(5);
					
					xvel=Init(1);
				}
				break;
					
				case 2:
				{
					Update();
					Display();
				}
					
			}
		}
	
	
		
		private void Display()
		{
			Sprite.Draw(fr,xpos,ypos);
			Sprite.Draw(fr,alt_xpos,ypos+2048);
			
			if (GameState.ShowShipBG==1)
			{
				Sprite.Draw(Init(6),Init(42),Init(228-Uita.GetBG_YOffset()));
			}
			
		}//display
	
		
		private int Update()
		{
			int rv=0;
			
			
			
			xpos=xpos-Inter(xvel);
			//the second layer moves twice as fast
			alt_xpos=alt_xpos-(Inter(xvel*2));
			
			// In sea_mode the layers also shift by the integer part of Distance mod 48, which
			// matches the 48 wrap period.
			if (GameState.sea_mode==1)
			{
				//send to fixed point
				int tv	=Init((GameState.Distance>>8)%48);
				
				xpos		=xpos-tv;
				alt_xpos	=alt_xpos-(tv*2);
			}
			
			//wrap around
			if (xpos<(Init(216)))
			{
				xpos=xpos+Init(48);
			}
			
			
			// alt_xpos moves by twice tv, which can exceed the 48 period, so it wraps in a loop,
			// not just once.
			if (alt_xpos<(Init(216)))
			{
				do
				{
					alt_xpos=alt_xpos+Init(48);
				}
				while (alt_xpos<(Init(216)));
			}
			
			return rv;
		}//proc
	
}
