/*
 * Plain stand-in for the maker's frame counter (com.example.android.apis, not to be had).
 */
package com.example.android.apis;

public class JMMFPS
{
	/** Frames per second for a frame that took inTime ms. */
	public int RunFPS(int inTime)
	{
		return inTime > 0 ? 1000 / inTime : 0;
	}
}
