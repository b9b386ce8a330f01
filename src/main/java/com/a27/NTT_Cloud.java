/*
 * Spawns one cloud near the pirate and keeps it at that spot while the pirate moves. State 1 picks
 * the spot once. State 2 then draws the cloud relative to GameState.PirateX/PirateY on each frame,
 * and removes its own task once it has drifted past the left edge.
 */
package com.a27;

public class NTT_Cloud extends NTT_Base
{
	NTT_Cloud()
		{
			state=1;			
		}
		
	
	
	public void Run(int dt)
		{
			switch(state)
			{
				case 1:	
				{
					
					fr=Init(23);
					xpos=GameState.PirateX;
					ypos=GameState.PirateY;
					
					// Half the time the cloud appears 280 ahead with a vertical spread of -160 to
					// 160. Otherwise it appears 200 away on the side the pirate's yvel points to,
					// with a horizontal spread of -240 to 240.
					if (Math.random()>0.5)		
					{
						xpos+=Init(280);
						float ty=(float)(Math.random()*320)-160; 
						ypos+=Init((int)(ty));
					}
					else
					{
						
						if (GameState.PirateYVel<0)
						{
							ypos-=Init(200);	
						}
						else
						{
							ypos+=Init(200);
						}
						
						
						
						float tx=(float)(Math.random()*480)-240;
						xpos+=Init((int)(tx));
					}
					
					
					
					
					state=2;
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
				}//case 2		
					
			}//switch
		}//run
		
		private void Display()
		{
			int dx;
			int dy;
			dx=(xpos-GameState.PirateX);
			dx+=Init(240);
			dy=(ypos-GameState.PirateY);
			dy+=Init(160);
			
			Sprite.Draw(fr,dx,dy);
		}//display
	
		
		private int Update()
		{
			int rv=0;
			
			int dx;
			dx=xpos;
			dx-=GameState.PirateX;
			dx+=Init(240);
			
			// Uses the same screen x that Display computes around 240, so the task is removed once
			// the cloud is more than 32 past the left edge.
			if (dx<Init(-32))
			{
				rv+=1;	
			}
			
			return rv;
		}//proc
	
}
