/*
 * Drives the pirate through one whole jump. It idles on the ship, runs along the plank once the
 * cutlass task sets start_run, and launches with velocities built from the chosen speed, angle and
 * plank position. It then climbs while adding cloud tasks, drops into the sea, and bobs while the
 * distance and prompt show. state selects the phase; most phases redraw the ship, move the pirate,
 * then call Display with a mode that sets where it is drawn. Position, velocity and Distance are
 * written to GameState, where the cloud, sea and GFX code read them.
 */
package com.a27;

import android.util.FloatMath;

import com.midavel.highscore.api.HighScoreManager;

public class TestNTT2 extends NTT_Base
{
	/**
	 * Frames left until the next type-8 task is added in flight phase 1; it is reloaded from
	 * cloud_gen_ct_bak.
	 */
	private int cloud_gen_ct;
	int xupd;
	
	/**
	 * Display modes. Their order matters, because every mode above dis_norm also draws the
	 * distance gauges.
	 */
	private final int dis_norm=0;
	private final int dis_fall=1;
	private final int dis_fly_init=2;
	private final int dis_fly=3;
	private final int dis_fly_hit=4;
	
	private int genct;
	
	/**
	 * Phase of the final bobbing sine, advanced by bob_offset_upd each frame.
	 */
	private int bob_offset;
	private int bob_offset_upd;
	
	private int cloud_gen_ct_bak;
	
	TestNTT2()
		{
			cloud_gen_ct_bak=4;
				
			state=1;
			
			// fr_spd is added through Inter to fr_spd_ct, and each 256 accumulated advances one
			// animation frame.
			fr_spd=48;
			
			fr_spd_ct=0;
			fr_index=0;
			fr_base=0;
			
		}
		
	
	
	public void Run(int dt)
		{
			switch(state)
			{
				case 1:	
				{
					// Resets the shared flags for a new attempt; this state is re-entered after a
					// fall off the plank.
					fr=Init(fr_base);
					
					xpos=Init(80);
					
					ypos=Init(184+2);
					
					rot=0;
					
					GameState.start_run=0;
					GameState.reset_after_fall =false;
					GameState.sea_mode=0;
					
					GameState.new_high=0;
					
					GameState.PerfectTakeOff=0;
					GameState.PerfectTakeOff2=0;
					cloud_gen_ct=1;
					
					state =2;
				}
				break;
					
				case 2:
				{
					DisplayShip();
					AnimUpdate();
					// start_run is set by the cutlass task after both choices; SetRun turns the
					// chosen speed into xvel.
					if (GameState.start_run==1)
					{
						SetRun();
						state=10;
					}
					
					Display(dis_norm);
				}
				break;
				
			case 10:
			{
				DisplayShip();
				AnimUpdate();
			
				int rv=UpdateRun();
				
				// UpdateRun returns 1 on a tap, which launches the pirate, and 2 once he passes
				// Init(400) without a tap.
				if (rv==1)
				{
					SetFly();
					
					state =20;	
				}
				else 
				if (rv==2)
				{
					Audio.playSound(3);
					state =11;	
				}
				Display(dis_norm);
			}//case
			break;
				
			// No break: state 11 sets frame 4 and an upward kick once, then runs state 12 on the
			// same frame.
			case 11:
		  {
		    //FR_PirateLost=4
		    fr=Init(4);
		    
		    xpos=xpos-Init(16);
		    
		    xvel=Init(1);
		    //Up is negative
		    yvel=Init(-4);
		    		    
		    state=12;
		    
		    GameState.Distance=0;
		  }
			
		  case 12:
		  {
		    DisplayShip();
		    xpos=xpos+Inter(xvel);
		    // yvel grows each frame and ypos adds it without Inter, so the drop speeds up. Once
		    // ypos's integer part passes 320, a splash task is added at the pirate's x, and play
		    // restarts at state 1, which the cutlass task also sees through reset_after_fall.
		    yvel=yvel+Inter(96);
		    
		    ypos=ypos+yvel;
		    
		    if ((ypos >>8) >320)
		    {
		      Audio.playSound(6);
		    
		      GameState.reset_after_fall=true;
		      
		      state =1;
		      
		      GameState.SplashX=xpos;
		      GameState.SplashY=Init(248);
		      
		      TaskManager.Add(9);
		      
		    }
		    
		    Display(dis_fall);
		    
		  }//case 12
			break;

		
			case 20:
			{
				DisplayShip();
				
				int rv;
				rv=UpdateFlying(0);
				
				// Leaving the ship hides the ship background and removes type-6 tasks; a type-6
				// task is appended again in state 40.
				if (rv==1)
				{
					GameState.ShowShipBG=0;
					TaskManager.RemoveByType(6);
				 state =30;
				}
				
					
				Display(dis_fly_init);
			}
			break;
		  case 30:
		  {
		    int rv;
		    rv=UpdateFlying(1);
		    if (rv==1)
		    {
		      state=40;
		    }
		    // From here the ship is no longer drawn, and sprite 12 is drawn behind the pirate.
		    Sprite.Draw(Init(12),Init(240),Init(160));
		    
		    Display(dis_fly);
		  }//case  30
		  break;
		    
		 // Runs once when the climb ends: it removes type-8 tasks, appends a type-6 task, sets
		 // sea_mode, then falls through into state 41.
		 case 40:
		 {
		   //Stop the clouds
		   TaskManager.RemoveByType(8);
		    
		   TaskManager.AddEnd(6);
		   
		   GameState.sea_mode=1;
		    
		   state =41;
		   }
		 
		 case 41:
		 {
		     int rv;
		    rv=UpdateFlying(2);
		    if (rv==1)
		    {
		      state=50;
		    }
		    
		    Sprite.Draw(Init(12),Init(240),Init(160));
		    
		    
		  
		    Display(dis_fly_hit);
		 }//case 41--falling to sea
		  break;	
		 
		 // Runs once on hitting the sea: it plays a sound, adds a splash at 240,248 and starts a
		 // 64-frame pause, then falls through into state 51.
		 case 50:
		 {
		   GameState.sea_mode=0;
		   
		   Audio.playSound(6);
		   
		   GameState.SplashX=Init(240);
		   GameState.SplashY=Init(248);
		      
		   TaskManager.Add(9);
		   
		   genct=64;
		   state=51;
		   
		 }
		 
		  case 51:
		  {
		    Sprite.Draw(Init(12),Init(240),Init(160));
		    GFX.DisplayDistance();
		    
		    // When the 64 frames run out, the pirate moves to 240,320 with frame 4 and bobbing
		    // starts at phase Init(64). Distance is then compared with the record; a larger one is
		    // stored, flagged for the blinking gauge and submitted once.
		    genct--;
		    
		    if (genct==0)
		    {
		    state=52;
		    
		    fr=Init(4);
		    
		    xpos=Init(240);
		    ypos=Init(320);
		    rot=0;
		    
		    bob_offset=Init(32+32);
				bob_offset_upd=Init(1);
				
				//Adverts just here for now
				UitaView.AdsOn();
				
				if (GameState.Distance>GameState.DistanceRecord)
				{
					Audio.playSound(4);
					
					GameState.DistanceRecord=GameState.Distance;
					GameState.new_high=1;
					new HighScoreManager(GameState.AppUita).submitScore(GameState.DistanceRecord);
				}
				else
				{
					Audio.playSound(8);
					
				}
		    
		    }//if
		  }//case 51
		  break;
		  
		  case 52:
		  {
		    
		     Sprite.Draw(Init(12),Init(240),Init(160));
		     // ypos swings up to 4096 either side of Init(312) as sin(bob_offset/2048) moves
		     // between -1 and 1.
		     float fbob=bob_offset/2048f;
		     
		     float g=FloatMath.sin(fbob);
		     
		     //bob up and down
		     ypos=Init(312)+(int) (4096f*g); 
		     
		     bob_offset+=Inter(bob_offset_upd);
		     
		     Display(dis_fall);
		     
		     // The prompt shows once bob_offset passes Init(170), and only while hs_flag is 0. Its
		     // scale is 256-128*g, which runs from 384 at g=-1 to 128 at g=1.
		     if ((bob_offset>Init(170))
		     &&(GameState.hs_flag==0))
		     {
		       //pulse the prompt with the bobbing
		       int dsc=-(int)(128f*g);
		       dsc+=256;
			       
		       Sprite.Draw(Init(27),240<<8,160<<8,0,dsc);
		       
		       if (Uita.GetPressedDebounce()==1)
		       {
					
		       	GameState.fly_complete=true;
		       	Audio.playSound(5,0.5f);
					
		       	//Capture the number of jumps
		       	Uita.NumJumps+=1;
		       }//if
		       
		     }//if		    
		  }//case 52
		  // Case 52 has no break and falls into this empty default.
		  default:
		  //nothing
		 }//switch
		}//proc
		
			public void AnimUpdate()
			{
				int tfr;
				
				// The remainder above 256 is kept, so timing carries over between frames. fr_index
				// cycles 0..3, and index 3 reuses frame 1 on top of fr_base.
				fr_spd_ct+=Inter(fr_spd);	
				
				if (fr_spd_ct>=256)
				{
					fr_spd_ct=fr_spd_ct-256;
					
					fr_index+=1;
					if (fr_index>3)
					{
						fr_index=0;
					}//if
					
					//frame sequence 0,1,2,1
					if (fr_index<3)
					{
					tfr=fr_index;
					}
					else
					{
						tfr=1;
					}
					
					tfr=tfr+fr_base;
					
					fr=Init(tfr);
				}//ct>=tfr_spd
				
			}//proc
			
			
		public void Display(int type)
		{
			int dfr;
			int dx;
			int dy;
			int drot;
			
			
      // Each mode picks the frame, position and rotation. dis_fly and dis_fly_hit pin x at 60*1024
      // while xpos keeps growing.
      switch (type)
      {
      	
      	
      	
      	//Mov the ship with the BG
      case dis_norm:
      	dfr=fr;
      	dx=xpos;
      	dy=ypos-(Uita.GetBG_YOffset()<<8);
      	drot=rot;
      	
      	break;
      	
      	//No BG offset, no rotation
      case dis_fall:
      	dfr=fr;
      	
      	dx=xpos;
      	dy=ypos;
      	
      	drot=0;
      	break;
      
      //Mov the ship with the BG
      case dis_fly_init:
      	dfr=fr;
      	dx=xpos;
      	dy=ypos-(Uita.GetBG_YOffset()<<8);
      	
      	drot=rot;
      	break;
      	
      case dis_fly:
       	dfr=fr;
      	dx=60*1024;
      	dy=40*1024;
      	drot=rot;
      	break;
      	
      case dis_fly_hit:
       	dfr=fr;
      	dx=60*1024;
      	dy=ypos;
      	drot=rot;
      	break;
      	
      	
      // dx of -9999 makes the dx>0 test below skip the draw.
      default:
      	dfr=0;
      	dx=-9999;
      	dy=-9999;
      	drot=0;
      break;  
      
      
     }//switch
      
      if (dx>0)
      {
      	Sprite.Draw(dfr,dx,dy,drot);
      }//if
      
      
      if (type>dis_norm)
      {
      GFX.DisplayDistance();
      }
      
      if (type==dis_fly)
      {
      	//Blink the perfect takeoff sign for a while
      	if (GameState.PerfectTakeOff>0)
      	{
      		//Keeps generating counter
      		GameState.PerfectTakeOff=GameState.PerfectTakeOff+Inter(256);
      		
					// gv is the counter's integer part. The sign shows while bit 8 is set, so at
					// gv 8–15, 24–31 and so on up to 88–95: six bursts, then it stays off.
					int gv=(GameState.PerfectTakeOff>>8);
					
					
					if (((gv&8)==8)&&(gv<96))
					{
						Sprite.Draw(Init(31),240*256,200*256);
					}
      	}
      }//if
      
      
      
		}//display
		
		
		public int UpdateRun()
		{
			int rv=0;
			
				// xvel comes from SetRun. A tap stores xpos in plank_position_chosen, which SetFly
				// uses for the perfect take-off check.
				xpos=xpos+Inter(xvel);
			
			
			if (Uita.GetPressedDebounce()==1)
			{
				Audio.playSound(1);
				GameState.plank_position_chosen=xpos;
				rv=1;
			}
			else
      if (xpos >Init(400))
			{
				//ran off the end of the plank
				rv=2;
			}
			
			
			return rv;
		}//proc
		
		
		public int UpdateFlying(int type)
		{
			int rv=0;
			
			// A perfect take-off cuts the per-frame drag on xvel from 10 to 2 and the gravity on
			// yvel from 28 to 13, so the flight goes farther.
			if (GameState.PerfectTakeOff>0)
			{
				if (GameState.PerfectTakeOff2==1)
				{
				xvel=xvel-Inter(2);
				}
				else
				{
				xvel=xvel-Inter(2);	
				}
				
				yvel=yvel+Inter(13);
			}
			else
			{
			xvel=xvel-Inter(10);
			yvel=yvel+Inter(28);
			}
			
			
			// xvel is kept at Init(1) or above, so xpos and therefore Distance keep rising.
			if (xvel<Init(1))
			{
				xvel=Init(1);
				
			}
			
			xpos=xpos+Inter(xvel);
			ypos=ypos+Inter(yvel);
			
			GameState.PirateX=xpos;
			GameState.PirateY=ypos;
		
			GameState.PirateYVel=yvel;
			
			SetDistance();
			
			//tilt with vertical velocity
			rot=(yvel-(Init(-8)));
			rot=rot*10;
			
			
			if (rot>Init(112))
			{
				rot=Init(112);
			}
			
			// Phase end tests. Type 0 ends when xpos>>8 exceeds 500 or ypos is under 400. Type 1
			// ends when ypos's integer part is positive while yvel is positive. Type 2 ends when
			// ypos's integer part passes 400.
			switch(type)
			{
				case 0:
				if (((xpos >>8)>500)||(ypos<400))
				{
					rv=1;
				}
				//if
			
				break;
				//case 0
					
				case 1:
				  if ((ypos >>8)>0 && (yvel>0))
				  {
				    rv=1;
				  }
				  
				  // Every cloud_gen_ct_bak (4) frames of phase 1, a type-8 task is added.
				  cloud_gen_ct=cloud_gen_ct-1;
				  if (cloud_gen_ct==0)
				  {
				  	cloud_gen_ct=cloud_gen_ct_bak;
				  	TaskManager.Add(8);
				  }//if
				  
				  
				  break;
				//case 1
					
				case 2:
				//Note going down
				  if ((ypos >>8)>400)
				  {
				    rv+=1;
				  }
					
				// Case 2 falls into this empty default.
				default:
			}//switch
			
			return rv;
		}//proc
			
		
		
		
		
		
		
		public void SetRun()
		{
			// speed_chosen is the cutlass bar's x_offset, which wraps past Init(180); one twelfth
			// of it is added to Init(6).
			xvel=Init(6)+(GameState.speed_chosen/12);
		}//proc
		
		public void SetFly()
		{
			fr=Init(3);
			yvel=Init(-8);
			
			//Cutlass angle goes between Init(0) and Init(90)
			int ang=GameState.angle_chosen;
			
			// The angle's integer part splits three ways (8960>>8 is 35, 14080>>8 is 55). Below 35
			// cuts xvel by a sixth of the shortfall; for example, ang 7680 cuts (8960-7680)/6 =
			// 213. Above 55 adds a twelfth of the excess to yvel, giving less lift. From 35 to 55
			// adds lift.
			if (ang<8960)
			{
				int r=8960-ang;
				r=r/6;
				xvel=xvel-r;
			}
			else
			if (ang>14080)
			{
				int r=ang-14080;
				r=r/6;
				r=r/2;
				yvel=yvel+r;
			}
			else
			{
				
				yvel=yvel-Init(1);
				
				// A perfect take-off also needs xvel above Init(15) and a tap past Init(340) on
				// the plank.
				if (xvel>Init(15))
				{
					if (GameState.plank_position_chosen>Init(340))
					{
						GameState.PerfectTakeOff=1;
						Audio.playSound(4);	
					}
					
				}
				
				// Up to 40 adds lift. 41–49 adds lift and speed, with 44 and 46 getting another
				// 512 to xvel and 768 off yvel, and exactly 45 a larger boost that sets both
				// perfect flags. 50–55 adds only speed.
				int gv=(ang>>8);
				if (gv<=40)
				{
					yvel=yvel-Init(4);
				}
				else
				if (gv<50)
				{
					yvel=yvel-Init(5);
					xvel=xvel+Init(5);
					
					if (gv<47)
					{
					if ((gv!=45)&&(gv>43))
					{
					xvel=xvel+512;
					yvel=yvel-(3*256);
					}					
					else
					if (gv==45)
					{
						xvel=xvel+Init(11);
						yvel=yvel-Init(7);
						GameState.PerfectTakeOff =1;
						GameState.PerfectTakeOff2 =1;
						
					}
					
					}
				}
				else
				{
				  xvel=xvel+Init(4);
				}
			}
			
			
		}
		
		
		public void SetDistance()
		{
			// Distance is 0 until xpos reaches 100*1024, then (xpos-102400)*16/256. For example,
			// xpos 112640 gives 10240*16/256 = 640.
			int gv=xpos;
			
			//Now need to turn this into Distance
			if (gv<(100*1024))
			{
				gv=0;	
			}
			else
			{
				gv=((gv-(100*1024))*16)/256;
			}
			
			GameState.Distance=gv;
		}//proc
		
		
		public void DisplayShip()
		{
			// Updating the offset before drawing the ship sprite means the ship and the dis_norm
			// and dis_fly_init pirate positions use the same offset this frame.
			Uita.UpdateBG_YOffset();
	
	  Sprite.Draw(Init(32),240<<8,(160<<8)-(Uita.GetBG_YOffset()<<8));
	  
	}
		
}
