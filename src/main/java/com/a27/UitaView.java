package com.a27;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** The game's view: each frame runs the tasks, drawing through Sprite, then asks for the next. */
public class UitaView extends View
{
	static View ad;

	private long last=SystemClock.uptimeMillis();

	public UitaView(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		long now=SystemClock.uptimeMillis();
		// Set before the tasks run, so their Sprite.Draw calls paint into this frame.
		Sprite.canvas=canvas;
		// The first frame counts from the view's construction.
		TaskManager.Run((int)(now-last));
		last=now;
		GFX.StripForLargeScreens(canvas);
		Uita.EndFrame();
		if (GameState.fly_complete)
		{
			// Runs after the frame, so the task that ended the jump finishes its own Run first.
			Uita.StartJump();
		}
		// Frames come at least this far apart; Inter scales the tasks for a longer dt.
		postInvalidateDelayed(TaskManager.NOMINAL_FRAME_TIME);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked()==MotionEvent.ACTION_DOWN)
		{
			Uita.Press();
		}
		return true;
	}

	/** Shows the ad banner over the game. */
	public static void AdsOn()
	{
		ad.setVisibility(View.VISIBLE);
	}
}
