package com.a27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Robolectric runs the Android classes on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private View root;
	private Bitmap bitmap;
	private int frame;

	private void start(String width,String height)
	{
		root=Play.start(width,height);
		bitmap=Bitmap.createBitmap(root.getWidth(),root.getHeight(),Bitmap.Config.ARGB_8888);
	}

	/** Runs frames until done, tapping before the frames numbered in taps, or before each if taps is null. */
	private void until(BooleanSupplier done,int... taps)
	{
		for (int limit=0;!done.getAsBoolean();limit++)
		{
			// Fails rather than hangs when done never comes.
			assertTrue("still waiting after 2000 frames",limit<2000);
			frame++;
			// A null taps taps before every frame, and no taps at all never taps. frame keeps
			// counting across calls until a test sets it to 0.
			if (taps==null||java.util.Arrays.stream(taps).anyMatch(t -> t==frame))
			{
				Play.tap(root);
			}
			Play.frame(root,bitmap);
		}
	}

	private boolean running(int type)
	{
		return TaskManager.tasks.stream().anyMatch(t -> t!=null&&t.type==type);
	}

	private boolean played(int id)
	{
		return shadowOf(Audio.pool).wasResourcePlayed(
				root.getResources().getIdentifier("s"+id,"raw","com.a27"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void startedGameShowsShipAndSpeedBar()
	{
		start("480","320");
		until(() -> frame==10);
		assertEquals(Color.rgb(190,140,80),bitmap.getPixel(240,20)); //ship backdrop
		assertEquals(Color.rgb(40,200,40),bitmap.getPixel(200,70)); //first speed bar segment
	}

	@Test
	public void wholeJumpByTapsThenTheNextOne()
	{
		start("480","320");
		GameState.DistanceRecord=0;
		Uita.NumJumps=0;
		//speed near the top, the angle, the jump near the plank's end
		until(() -> GameState.new_high==1,28,68,116);
		assertTrue(GameState.DistanceRecord>0);
		assertEquals(GameState.Distance,GameState.DistanceRecord);
		assertTrue(played(4));
		// A new record shows the ad banner.
		assertEquals(View.VISIBLE,UitaView.ad.getVisibility());
		//the record went to submitScore, which offers to install the missing app
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		// Tapping every frame goes through whatever waits for a touch until the jump is counted.
		until(() -> Uita.NumJumps==1,null);
		until(() -> !GameState.fly_complete);
		assertEquals(1,GameState.ShowShipBG);
		assertTrue(running(6));
		// StartJump cleared the task list, so no clouds remain.
		assertFalse(running(8));

		//a low, slow jump sets no record
		int record=GameState.DistanceRecord;
		shadowOf(Audio.pool).clearPlayed();
		frame=0;
		// Taps at frames 2, 36 and 100 give a low speed and an early jump.
		until(() -> frame==100,2,36,100);
		until(() -> Uita.NumJumps==2,null);
		assertTrue(played(8));
		assertFalse(played(4));
		assertEquals(record,GameState.DistanceRecord);
		assertNotEquals(record,GameState.Distance);
	}

	@Test
	public void fallOffThePlankGoesBackToTheSpeedBar()
	{
		start("480","320");
		// Slot 2, because StartJump fills a cleared list with 2, 6 and 3.
		NTT_Base cutlass=TaskManager.tasks.get(2);
		until(() -> GameState.reset_after_fall,10,50);
		assertTrue(played(3));
		assertTrue(played(6));
		assertTrue(running(9));
		frame=0;
		until(() -> frame==2);
		// Two frames after the reset, the cutlass is in state 2 and the distance is 0.
		assertEquals(2,cutlass.state);
		assertEquals(0,GameState.Distance);
	}

	@Test
	public void tasksRunInOrderAndMayRemoveThemselves()
	{
		start("480","320");
		// The tasks run here without onDraw, so Sprite needs its own canvas.
		Sprite.canvas=new Canvas(bitmap);
		TaskManager.tasks.clear();
		NTT_Base splash=TaskManager.Add(9);
		NTT_Base test=TaskManager.Add(1);
		for (int i=0;i<30;i++)
		{
			TaskManager.Run(TaskManager.NOMINAL_FRAME_TIME);
		}
		//the splash shrank away and left its slot; the task after it ran every frame all the same
		assertNull(TaskManager.tasks.get(0));
		// At the nominal frame time, Inter returns its argument, so every run adds the same step.
		assertEquals(30,test.xpos);
		assertEquals(60,test.ypos);

		// Add takes slot 0, which the splash emptied; AddEnd appends at 2.
		assertEquals(0,TaskManager.tasks.indexOf(TaskManager.Add(8)));
		assertEquals(2,TaskManager.tasks.indexOf(TaskManager.AddEnd(6)));
		TaskManager.RemoveByType(1);
		assertNull(TaskManager.tasks.get(1));
		// Emptying the slot leaves the task object as it was.
		assertEquals(0,splash.type-9);
	}

	@Test
	public void takeOffRules()
	{
		start("480","320");
		TestNTT2 pirate=new TestNTT2();
		// First row: xvel = 5120-(8960-7680)/6 = 4907.
		int[][] cases={ //angle, speed, plank position -> xvel, yvel, perfect take-off
				{30,20,360, 20*256-(8960-30*256)/6,-8*256,0},
				{60,20,360, 20*256,-8*256+(60*256-14080)/12,0},
				{40,20,360, 20*256,-13*256,1},
				{45,10,200, 26*256,-21*256,1},
				{44,10,200, 17*256,-17*256,0},
				{48,10,200, 15*256,-14*256,0},
				{52,10,200, 14*256,-9*256,0},
		};
		for (int[] c:cases)
		{
			// Reset so each row's flag comes from its own SetFly.
			GameState.PerfectTakeOff=0;
			GameState.angle_chosen=c[0]*256;
			pirate.xvel=c[1]*256;
			GameState.plank_position_chosen=c[2]*256;
			pirate.SetFly();
			assertEquals("angle "+c[0],c[3],pirate.xvel);
			assertEquals("angle "+c[0],c[4],pirate.yvel);
			assertEquals("angle "+c[0],c[5],GameState.PerfectTakeOff);
		}
	}

	@Test
	public void touchCountsOnceInTheFrameAfterIt()
	{
		start("480","320");
		Play.tap(root);
		assertEquals(1,Uita.GetPressedDebounce());
		assertEquals(0,Uita.GetPressedDebounce());
		//a touch that no task reads in its frame is not kept for later
		TaskManager.tasks.clear();
		Play.tap(root);
		Play.frame(root,bitmap);
		assertEquals(0,Uita.GetPressedDebounce());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void largeScreenScalesTheLayout()
	{
		start("800","480");
		// 800/480*256 = 426.67, cut to 426, and 480/320*256 = 384.
		assertEquals(426,GFX.x_adjust);
		assertEquals(384,GFX.y_adjust);
		until(() -> frame==10);
		//the first speed bar segment, at 200,70 in the 480x320 layout
		assertEquals(Color.rgb(40,200,40),bitmap.getPixel(200*426/256,70*384/256));
		// The unscaled point now shows the backdrop.
		assertEquals(Color.rgb(190,140,80),bitmap.getPixel(200,70));
	}
}
