/*
 * Adds 1 to xpos and 2 to ypos on every Run and draws nothing.
 */
package com.a27;

public class TestNTT extends NTT_Base
{
	
	TestNTT()
		{
			state=1;			
		}
		
	
	public void Run(int dt)
		{
			xpos+=1;
			ypos+=2;
			
		}
}
