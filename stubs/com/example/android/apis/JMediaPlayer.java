/*
 * Plain stand-in for the maker's audio player (com.example.android.apis, not to be had): plays
 * no sound and is never playing.
 */
package com.example.android.apis;

public class JMediaPlayer
{
	public void Play(boolean inFromStart, boolean inLoop) {}

	public boolean IsPlaying()
	{
		return false;
	}
}
