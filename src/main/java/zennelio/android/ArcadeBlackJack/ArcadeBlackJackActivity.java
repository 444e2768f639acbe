/*
 * Hosts the game engine in an Android Activity. onCreate builds an REngine with this Activity as
 * both its context and its REngineListen, so the engine reads assets and CSV files, logs and asks
 * to quit through the methods below. Screen touches go to the engine's UI, and the back key
 * becomes a quit request instead of the default finish.
 */
package zennelio.android.ArcadeBlackJack;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;

import java.io.IOException;
import java.io.InputStream;

import zennelio.android.ArcadeBlackJack.Engine.REngine;
import zennelio.android.ArcadeBlackJack.Engine.REngineListen;

/**
 * The launcher: starts the game and hands it the assets, the touches and the back key.
 */
public class ArcadeBlackJackActivity extends Activity implements REngineListen
{
	private static final String TAG = "ArcadeBlackJack";
	private REngine _mEngine;

	@Override
	public void onCreate(Bundle inState)
	{
		super.onCreate(inState);
		// The touch and key handlers use _mEngine without a check, so they depend on it being
		// built here.
		_mEngine = new REngine(this, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent inEvent)
	{
		_mEngine.GetUI().GetUI().OnTouchEvent(inEvent);
		// Always reports the touch as handled, whatever the UI did with it.
		return true;
	}

	@Override
	public boolean onKeyDown(int inKeyCode, KeyEvent inEvent)
	{
		// Back is consumed and only asks the engine to quit; GameTest shows the Activity finishes
		// on a later frame, not during this call.
		if (inKeyCode == KeyEvent.KEYCODE_BACK)
		{
			_mEngine.SendQuitGame();
			return true;
		}
		return super.onKeyDown(inKeyCode, inEvent);
	}

	public JMMInterface.IFile FileListen()
	{
		return new JMMInterface.IFile() {
			public InputStream Open(String inName) throws IOException
			{
				// Each Open returns a new asset stream, and the caller owns it.
				return getAssets().open(inName);
			}
		};
	}

	public JMMStringArray LoadCSV(String inName)
	{
		try {
			return new JMMStringArray(FileListen().Open(inName));
		} catch (IOException e) {
			throw new IllegalStateException("can't read " + inName, e);
		}
	}

	public void OnDebug(String inStr)
	{
		Log.d(TAG, inStr);
	}

	public void QuitGame()
	{
		// Reached back from the engine and hands the closing to the UI.
		_mEngine.GetUI().QuitApp();
	}
}
