package com.a27;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The game's start, with Robolectric as the host; not a test. Starts Uita, runs frames, touches
 * the screen at the given frame numbers, writes every n-th frame as a picture in target/play/,
 * and prints the distance and the record:
 *   mvn test -Dtest=Play -Dframes=600 -Dtaps=20,60,100 -Dsize=480x320 -Devery=10
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play
{
	/**
	 * Marked as a test so that mvn can run it under Robolectric.
	 */
	@Test
	public void play() throws Exception
	{
		// A size with no x throws on size[1].
		String[] size=System.getProperty("size","480x320").split("x");
		// An empty taps property gives [""], which matches no frame.
		List<String> taps=Arrays.asList(System.getProperty("taps","").split(","));
		int frames=Integer.getInteger("frames",600);
		int every=Integer.getInteger("every",10);

		View root=start(size[0],size[1]);
		Bitmap bitmap=Bitmap.createBitmap(root.getWidth(),root.getHeight(),Bitmap.Config.ARGB_8888);
		File dir=new File("target/play");
		dir.mkdirs();
		for (int f=1;f<=frames;f++)
		{
			if (taps.contains(String.valueOf(f)))
			{
				tap(root);
			}
			frame(root,bitmap);
			// every 0 throws ArithmeticException.
			if (f%every==0)
			{
				// Four digits keep the file names in frame order up to frame 9999.
				try (FileOutputStream out=new FileOutputStream(new File(dir,String.format("frame%04d.png",f))))
				{
					bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
				}
			}
		}
		System.out.println("Distance "+GameState.Distance+" DistanceRecord "+GameState.DistanceRecord);
	}

	/** Starts the game on a display of width x height pixels; gives its window's view. */
	static View start(String width,String height)
	{
		// At mdpi, one dp is one pixel, so the display is width x height pixels, landscape.
		RuntimeEnvironment.setQualifiers("w"+width+"dp-h"+height+"dp-land-mdpi");
		View root=Robolectric.setupActivity(Uita.class).getWindow().getDecorView();
		//from here on the clock moves only by whole frames
		ShadowChoreographer.setPaused(true);
		return root;
	}

	/** One frame: the clock moves on by a nominal frame, and the window is drawn. */
	static void frame(View root,Bitmap bitmap)
	{
		// Advances uptimeMillis by 33 ms and runs the delayed invalidate.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TaskManager.NOMINAL_FRAME_TIME));
		// Drawing the decor view runs UitaView.onDraw, and with it the tasks, and paints the
		// banner when it is visible.
		root.draw(new Canvas(bitmap));
	}

	static void tap(View root)
	{
		long t=SystemClock.uptimeMillis();
		// UitaView counts only the DOWN; the UP completes the gesture.
		root.dispatchTouchEvent(MotionEvent.obtain(t,t,MotionEvent.ACTION_DOWN,240,160,0));
		root.dispatchTouchEvent(MotionEvent.obtain(t,t,MotionEvent.ACTION_UP,240,160,0));
	}
}
