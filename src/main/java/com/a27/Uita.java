package com.a27;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdView;

/** The game's activity: loads the art and sounds, shows UitaView and starts a jump. */
public class Uita extends Activity
{
	public static int NumJumps;

	private static boolean pressed;
	private static int bg_ct;
	private static int bg_yoffset;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GameState.AppUita=this;
		// Metrics come first, because Sprite.Draw scales through GFX.
		GFX.SetDisplayMetrics();
		Sprite.Load(this);
		Audio.Load(this);

		FrameLayout layout=new FrameLayout(this);
		layout.addView(new UitaView(this));
		// The banner stays hidden until UitaView.AdsOn.
		UitaView.ad=new AdView(this);
		UitaView.ad.setVisibility(View.GONE);
		layout.addView(UitaView.ad,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP|Gravity.CENTER_HORIZONTAL));
		setContentView(layout);

		// Runs after Sprite and Audio have loaded, because the tasks draw and play from them.
		StartJump();
	}

	/** The game is covered while it does not have its window, by the high score app or its installer. */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		GameState.hs_flag=hasFocus ? 0 : 1;
	}

	/** The pirate, the sea and the cutlass, afresh, with the ship shown. */
	static void StartJump()
	{
		// Clearing also drops empty slots, so 2, 6 and 3 land in slots 0, 1 and 2; GameTest takes
		// slot 2 as the cutlass.
		TaskManager.tasks.clear();
		TaskManager.Add(2);
		TaskManager.Add(6);
		TaskManager.Add(3);
		GameState.ShowShipBG=1;
		GameState.fly_complete=false;
	}

	static void Press()
	{
		pressed=true;
	}

	/** 1 once for each new touch on the screen, in the frame after it, else 0. */
	public static int GetPressedDebounce()
	{
		// Reading clears the flag, so only the first reader of a touch gets 1.
		if (pressed)
		{
			pressed=false;
			return 1;
		}
		return 0;
	}

	static void EndFrame()
	{
		// A touch that no task read in this frame is dropped.
		pressed=false;
	}

	/** The ship's rocking, in whole pixels. */
	public static int GetBG_YOffset()
	{
		return bg_yoffset;
	}

	public static void UpdateBG_YOffset()
	{
		bg_ct++;
		// The offset swings between -4 and 4, over about 126 calls.
		bg_yoffset=(int)Math.round(4*Math.sin(bg_ct/20.0));
	}
}
