package com.a27;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The sounds, by id: 1 jump, 3 fell off the plank, 4 new record or perfect take-off, 5 a choice
 * made, 6 splash, 7 bar near its top or arrow at an end, 8 no new record. Each is res/raw/s[id].
 */
public class Audio
{
	static SoundPool pool;
	/**
	 * Ids run 1 to 8, so slot 0 is never loaded, and an id above 8 throws.
	 */
	private static int[] sounds=new int[9];

	public static void Load(Context context)
	{
		// At most four sounds play at once.
		pool=new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		for (int id=1;id<sounds.length;id++)
		{
			int res=context.getResources().getIdentifier("s"+id,"raw",context.getPackageName());
			// A missing res/raw/s[id] leaves its slot at 0.
			if (res!=0)
			{
				sounds[id]=pool.load(context,res,1);
			}
		}
	}

	public static void playSound(int id)
	{
		playSound(id,1f);
	}

	public static void playSound(int id,float volume)
	{
		pool.play(sounds[id],volume,volume,1,0,1f);
	}
}
