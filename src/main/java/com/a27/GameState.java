package com.a27;

import android.util.Log;

/** The values that the tasks share. Positions and speeds are 8-bit fixed point. */
public class GameState
{
	/**
	 * Set by Uita.onCreate before anything else runs; null until then.
	 */
	public static Uita AppUita;

	public static int PirateX;
	public static int PirateY;
	public static int PirateYVel;

	public static int SplashX;
	public static int SplashY;

	public static int Distance;
	public static int DistanceRecord;
	public static int new_high;
	public static int new_high_ct;

	public static int speed_chosen;
	public static int angle_chosen;
	public static int plank_position_chosen;

	public static int start_run;
	public static boolean reset_after_fall;
	/**
	 * UitaView starts the next jump at the end of the frame in which this is true, and StartJump
	 * sets it back to false.
	 */
	public static boolean fly_complete;

	public static int sea_mode;
	public static int ShowShipBG;
	public static int PerfectTakeOff;
	public static int PerfectTakeOff2;

	//1 while the high score app or its installer covers the game
	public static int hs_flag;

	public static void Log(String s)
	{
		Log.d("a27",s);
	}
}
