package com.a27;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws frame fr (8-bit fixed point) centred at x,y in the 480x320 layout, scaled to the screen
 * through GFX. rot is in fixed-point degrees, clockwise; scale 256 is full size.
 */
public class Sprite
{
	//The frame is the cutlass-angle arrow, turned by rot about its left end: 0 points right, 90 up
	public static final int SPECIAL_CASE_ROTATE=0x1000000;

	private static final int NUM_FRAMES=34;
	/**
	 * Load must run before Draw, and UitaView sets canvas each frame; a frame with no drawable
	 * stays null.
	 */
	static Bitmap[] frames=new Bitmap[NUM_FRAMES];
	static Canvas canvas;
	private static final RectF dst=new RectF();

	public static void Load(Context context)
	{
		Resources res=context.getResources();
		for (int i=0;i<NUM_FRAMES;i++)
		{
			int id=res.getIdentifier("fr"+i,"drawable",context.getPackageName());
			if (id!=0)
			{
				frames[i]=BitmapFactory.decodeResource(res,id);
			}
		}
	}

	public static void Draw(int fr,int x,int y)
	{
		Draw(fr,x,y,0,256);
	}

	public static void Draw(int fr,int x,int y,int rot)
	{
		Draw(fr,x,y,rot,256);
	}

	public static void Draw(int fr,int x,int y,int rot,int scale)
	{
		// The integer part of fr picks the bitmap once the flag bit is cleared: fr
		// (5<<8)|SPECIAL_CASE_ROTATE gives bitmap 5.
		Bitmap b=frames[(fr&~SPECIAL_CASE_ROTATE)>>8];
		float cx=GFX.AdjustMetricH(x)/256f;
		float cy=GFX.AdjustMetricV(y)/256f;
		// scale 128 halves the size, and 512 doubles it.
		float w=GFX.AdjustMetricH(b.getWidth()*scale)/256f;
		float h=GFX.AdjustMetricV(b.getHeight()*scale)/256f;

		// restore undoes the rotation, so the next Draw starts unturned.
		canvas.save();
		if ((fr&SPECIAL_CASE_ROTATE)!=0)
		{
			// Negated because canvas.rotate turns clockwise, while the arrow's rot counts up
			// towards pointing up. Shifting cx after the rotate moves along the turned arrow,
			// which keeps its left end at x,y.
			canvas.rotate(-rot/256f,cx,cy);
			cx+=w/2;
		}
		else
		{
			canvas.rotate(rot/256f,cx,cy);
		}
		dst.set(cx-w/2,cy-h/2,cx+w/2,cy+h/2);
		canvas.drawBitmap(b,null,dst,null);
		canvas.restore();
	}
}
