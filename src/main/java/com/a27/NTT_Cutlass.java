/*
 * Runs the two choices made before a jump. A growing bar of sprites sets the speed on a tap, then
 * a swinging arrow sets the angle on a second tap, and each choice blinks for 32 frames afterward.
 * The choices go to GameState.speed_chosen and angle_chosen. State 20 sets GameState.start_run for
 * the TestNTT2 task, and state 21 waits for reset_after_fall to start again from state 1, which
 * also zeroes Distance.
 */
package com.a27;

public class NTT_Cutlass extends NTT_Base
{
	private boolean spd_snd=false;
	
	private int genct;
	
	private int x_base;
	private int x_offset;
	
	private int last_num;
	
	private int ang_upd;
	
	NTT_Cutlass()
		{
			state=1;			
		}
		
	
	
	public void Run(int dt)
		{
		switch(state)
		{
		// Case 1 has no break, so the bar is also updated and drawn on the frame it is set up.
		case 1:
		{
			state =2;
			fr=Init(8);
			xvel=Init(6);
			x_base=Init(200);
			x_offset=Init(0);
			
			ypos=Init(70);
			
			scale=Init(1);
			
			last_num=0;
			
			GameState.Distance=0;
		}
		
		case 2:
		{
			if (UpdateSpeed()==1)
			{
				genct=32;
				state =3;
			}
			
			DisplaySpeed();
		}//case
		break;		
			
		case 3:
		{
			genct=genct-1;
			if (genct==0)
			{
				state =10;
			}
			
			//blink while counting down
			if ((genct&2)==2)
			{
				DisplaySpeed();
			}
			
		}
		break;
		
		// No break here either: the arrow starts moving on the same frame it is set up.
		case 10:
		{
			state=11;
			rot=0;
			xpos=Init(400);
			ypos=Init(100);
			
			ang_upd=Init(7)-25;
			
			//fr=FR_CutlassAngle=9
			fr=Init(9);
			
		}
		
		case 11:
		{
			if (UpdateAngle()==1)
			{
				genct=32;
				state =12;
			}
			
			DisplayAngle(1);
		}//case
		break;		
			
		// The base sprite stays visible, and only the arrow alternates on and off as genct counts
		// down to 20.
		case 12:
		{
			genct=genct-1;
			if (genct==0)
			{
				state =20;
			}
			
			if ((genct&2)==2)
			{
				DisplayAngle(1);
			}
			else
			{
				DisplayAngle(0);
			}
			
		}
		break;
		
		
		case 20:
		{
		  GameState.start_run=1;
		  
		  state=21;
		}
		break;
		
		case 21:
		{
		  if (GameState.reset_after_fall==true)
		  {
			  state=1;
		  }
		  
		}//case 21		
		break;
		}//switch
		}
		
		private int UpdateSpeed()
		{
			int rv=0;
			
			
			if (Uita.GetPressedDebounce()==1)
			{
				Audio.playSound(5,0.5f);
				rv=1;
				GameState.speed_chosen=x_offset;
			}
			else
			{
					
				x_offset=x_offset+Inter(xvel);
				xpos =x_base+x_offset;
				// x_offset wraps to 0 once it passes 180. The warning sound at 160 plays once per
				// sweep, because spd_snd is cleared only on the wrap.
				if (x_offset>Init(180))
				{
					x_offset=Init(0);
					spd_snd=false;
				}
					
				
				
				if ((x_offset>Init(160)) && (spd_snd==false))
				{
					Audio.playSound(7);
					
					spd_snd=true;
				}
				
			}
			
			return rv;
		}
		
		private void DisplaySpeed()
		{
			// Bar length is the integer part of x_offset divided by 12, clamped to 1..13. For
			// example, x_offset 150<<8 gives 150/12 = 12 sprites, each 20 further right and scaled
			// 160+10i, and i of 10 and above uses frame 28.
			int num=(x_offset>>8);
			num=num/12;
			
			if (num==0)
			{
				num=1;
			}
			
			if (num>=13)
			{
				num=13;
			}
			
			for (int i = 0; i < num; i++) 
			{ 
				
				scale=160+(i*10);
				if (i>=10)
				{
					Sprite.Draw(Init(28),x_base+((i*20)<<8),ypos,0,scale);
				}
				else
				{
					Sprite.Draw(fr,x_base+((i*20)<<8),ypos,0,scale);
				}
			}
			
			
			if (num!=last_num)
			{
				last_num=num;
			}
				
			
		}

		private int UpdateAngle()
		{
			int rv=0;
			
			if (Uita.GetPressedDebounce()==1)
			{
				Audio.playSound(5,0.5f);
				rv=1;
				GameState.angle_chosen=rot;
			}//if
			else
			{
				boolean arr_play_sound=false;
				// rot bounces between Init(0) and Init(90), and ang_upd flips sign with a click
				// sound at each end.
				rot+=Inter(ang_upd);
				if (rot>=Init(90))
				{
					rot=Init(90);
					ang_upd=-ang_upd;
					arr_play_sound=true;
				}//if
				
				if (rot<=Init(0))
				{
					rot=Init(0);
					ang_upd=-ang_upd;
					arr_play_sound=true;
				}//if
				
				if (arr_play_sound==true)
				{
					Audio.playSound(7);
				}
			
			}
			return rv;
		}//proc
		
		private void DisplayAngle(int arr_flag)
		{
			Sprite.Draw(fr,xpos,ypos);
			
			if (arr_flag==1)
			{
				if (GFX.large_display==0)
				{
					Sprite.Draw(Sprite.SPECIAL_CASE_ROTATE| Init(10),(xpos-Init(50)),ypos,rot);
				}//if	
				else
				{
					// On other screen sizes the arrow is offset by 28 on 800-wide screens and 24
					// otherwise, scaled by GFX.AdjustMetricH, in place of the fixed Init(50).
					int xo;
					if (GFX.scr_width==800)
					{
						xo=28;
					}
					else
					{
						xo=24;
					}
					
					Sprite.Draw(Sprite.SPECIAL_CASE_ROTATE| Init(10),(xpos-(GFX.AdjustMetricH((xo<<8)))),ypos,rot);
				}
				
			}
			
		}
}
