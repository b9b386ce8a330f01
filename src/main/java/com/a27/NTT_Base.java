package com.a27;

/**
 * The base of every task that TaskManager runs once a frame. Positions, speeds and frames are
 * 8-bit fixed point.
 */
public abstract class NTT_Base
{
	/**
	 * Set by TaskManager.Create to the number the task was made from; RemoveByType matches on it.
	 */
	int type;

	public int state;
	public int fr;
	public int xpos;
	public int ypos;
	public int xvel;
	public int yvel;
	public int rot;
	public int scale;
	public int fr_spd;
	public int fr_spd_ct;
	public int fr_index;
	public int fr_base;

	public abstract void Run(int dt);

	/** n in 8-bit fixed point. */
	public static int Init(int n)
	{
		return n<<8;
	}

	/** A per-frame amount scaled to the time that this frame took; v itself at the nominal frame rate. */
	public static int Inter(int v)
	{
		// Inter(256) is 512 in a 66 ms frame and 256 in a 33 ms one.
		return (v*TaskManager.frame_time)/TaskManager.NOMINAL_FRAME_TIME;
	}
}
