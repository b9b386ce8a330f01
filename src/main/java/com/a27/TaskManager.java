package com.a27;

import java.util.ArrayList;

/**
 * The tasks that run, once a frame, in the order of their slots. A task removed inside a frame
 * leaves its slot empty, for Add to use again.
 */
public class TaskManager
{
	public static final int NOMINAL_FRAME_TIME=33; //ms
	/**
	 * Run sets it before any task runs, so Inter sees the current frame's time.
	 */
	public static int frame_time=NOMINAL_FRAME_TIME;

	static final ArrayList<NTT_Base> tasks=new ArrayList<NTT_Base>();

	private static NTT_Base Create(int type)
	{
		NTT_Base t;
		switch (type)
		{
		case 1: t=new TestNTT(); break;
		case 2: t=new TestNTT2(); break;
		case 3: t=new NTT_Cutlass(); break;
		case 6: t=new NTT_Sea(); break;
		case 8: t=new NTT_Cloud(); break;
		case 9: t=new NTT_Splash(); break;
		// An unknown type throws before any slot is taken.
		default: throw new IllegalArgumentException("task type "+type);
		}
		t.type=type;
		return t;
	}

	/** Creates the task in the first empty slot. */
	public static NTT_Base Add(int type)
	{
		NTT_Base t=Create(type);
		// Reusing an empty slot keeps the list from growing as tasks come and go.
		int i=tasks.indexOf(null);
		if (i<0)
		{
			tasks.add(t);
		}
		else
		{
			tasks.set(i,t);
		}
		return t;
	}

	/** Creates the task to run after all the others. */
	public static NTT_Base AddEnd(int type)
	{
		NTT_Base t=Create(type);
		// Never reuses an empty slot, so the task runs after every task present now.
		tasks.add(t);
		return t;
	}

	public static void Remove(NTT_Base t)
	{
		int i=tasks.indexOf(t);
		if (i>=0)
		{
			// The slot is emptied, not removed, so the indices in a running Run loop don't shift
			// and no task is skipped.
			tasks.set(i,null);
		}
	}

	public static void RemoveByType(int type)
	{
		for (int i=0;i<tasks.size();i++)
		{
			if ((tasks.get(i)!=null)&&(tasks.get(i).type==type))
			{
				tasks.set(i,null);
			}
		}
	}

	public static void Run(int dt)
	{
		frame_time=dt;
		// size is read on each pass, so a task appended during the frame runs in that same frame.
		for (int i=0;i<tasks.size();i++)
		{
			NTT_Base t=tasks.get(i);
			if (t!=null)
			{
				t.Run(dt);
			}
		}
	}
}
