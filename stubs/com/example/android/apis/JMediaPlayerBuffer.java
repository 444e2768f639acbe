/*
 * Plain stand-in for the maker's audio buffer (com.example.android.apis, not to be had): keeps the
 * volume and one silent player per name.
 */
package com.example.android.apis;

import android.content.res.AssetManager;

import java.util.HashMap;
import java.util.Map;

public class JMediaPlayerBuffer
{
	private final Map<String, JMediaPlayer> _mPlayer = new HashMap<String, JMediaPlayer>();
	private float _mVolume = 1.0f;

	public void SetTempDirectory(String inPath) {}

	public void SetVolume(float inVolume)
	{
		_mVolume = inVolume;
	}

	public float GetVolume()
	{
		return _mVolume;
	}

	public JMediaPlayer Get(String inName)
	{
		return _mPlayer.get(inName);
	}

	/** A player for the named sound inside the packed file inFFF; no sound is read. */
	public JMediaPlayer CreateByFFF(AssetManager inAssets, String inFFF, String inName)
	{
		JMediaPlayer ret = _mPlayer.get(inName);
		if (ret == null) {
			ret = new JMediaPlayer();
			_mPlayer.put(inName, ret);
		}
		return ret;
	}

	public void RemoveAll()
	{
		_mPlayer.clear();
	}

	public void Play() {}

	public void Pause() {}

	public void Stop() {}
}
