/*
 * Binds the game engine to an Android activity. The constructor sets the layout, adds a 1280 by
 * 800 OpenGL surface view that calls back into this object, optionally shows a banner ad and
 * restores saved settings. The surface callbacks pass each frame first to the JMMUI input state
 * and then to the RUIListen listener, and they tell the listener to reset when the surface is
 * created. Audio goes through three JMediaPlayerBuffer caches, for music, effects and speech,
 * whose clips are read from packed asset files. Volume and background choices are written to
 * SharedPreferences as soon as they change.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMMFPS;
import com.example.android.apis.JMMLoop;
import com.example.android.apis.JMMUI;
import com.example.android.apis.JMediaPlayer;
import com.example.android.apis.JMediaPlayerBuffer;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLSurfaceViewEX;

import java.io.File;

import zennelio.android.ArcadeBlackJack.lib.R;

public class RUI implements JOpenGLSurfaceViewEX.Callback {
	public final static String GAME_GOOGLEPLAY = "https://play.google.com/store/apps/details?id=com.example.blackjack";
	public final static String MY_GOOGLEPLAY_HTTP = "https://play.google.com/store/apps/developer?id=Example+Developer";
	public final static String MY_GAME_HTTP = "https://developer-blog.example/2017/07/21-arcade-black-jack.html";
	public final static String MY_FACEBOOK_HTTP = "https://www.facebook.com/exampledeveloper/posts/1000000000000000";

	public static interface RUIListen {
		void RUIListen_OnStart();

		void RUIListen_OnRun();

		void RUIListen_OnEnd();

		void RUIListen_OnReset();
	}

	private final JAdsEngine _mAdMob;
	private final JMMFPS _mFPS;
	private final LinearLayout _mOpenGLLayout;
	private JOpenGLSurfaceViewEX _mView;
	private final RUIListen _mListen;
	private final Activity _mActivity;
	private final JMMUI _mUI;
	private JMMLoop _mLoop;
	private final TextView _mDlgTextViewDebug;
	private final TextView _mDlgTextView3DDebug;
	/**
	 * Background choice, which NextBackIndex cycles through 0, 1 and 2.
	 */
	private int _mBackIndex;
	/**
	 * Last card-sound variant played, from 0 to 3.
	 */
	private int _mWaveCardIndex;
	private JMediaPlayerBuffer _mSoundBuffer;
	private JMediaPlayerBuffer _mWaveBuffer;
	private JMediaPlayerBuffer _mSpeechBuffer;
	private JMediaPlayer _mSpeechPlay;
	private static String _mWave = "wave.fff";
	/**
	 * The preferences file and each of its keys carry the app version, so settings saved under
	 * another version are not read back.
	 */
	private static String KEY = "RUI" + RConfig.VERSION();

	public RUI(Activity inActivity, RUIListen inListen, JMMUI inUI,
			JAdsEngine inAds, boolean inIsAdMob) {
		_mLoop = null;
		_mBackIndex = 0;
		_mWaveCardIndex = 0;
		_mSoundBuffer = new JMediaPlayerBuffer();
		_mWaveBuffer = new JMediaPlayerBuffer();
		_mSpeechBuffer = new JMediaPlayerBuffer();
		_mSpeechPlay = null;
		_mListen = inListen;
		_mActivity = inActivity;
		_mUI = inUI;
		_mAdMob = inAds;
		// Each buffer gets the cache directory before any clip is created in it.
		_mSoundBuffer.SetTempDirectory(GetCacheDir());
		_mWaveBuffer.SetTempDirectory(GetCacheDir());
		_mSpeechBuffer.SetTempDirectory(GetCacheDir());
		_mActivity.setContentView(R.layout.rdlg_main);
		_mFPS = null;
		_mView = new JOpenGLSurfaceViewEX(inActivity, this, 1280, 800,
				false);
		_mOpenGLLayout = _mActivity
				.findViewById(R.id.opengl_view);
		_mOpenGLLayout.addView(_mView);
		_mDlgTextViewDebug = null;
		_mDlgTextView3DDebug = null;
		if (inIsAdMob) {
			_mAdMob.BCreate(_mActivity
					.findViewById(R.id.adview), null,
					JAdsEngine.SIZE_SMART_BANNER, 1);
			_mAdMob.BShow(true);
		}
		mLoad();
	}

	public int FPS() {
		return _mFPS == null ? 0 : _mFPS.RunFPS(_mUI.Timei());
	}

	public void ShowInterstitialAdMobView() {
		_mAdMob.IShow(5, 0);
	}

	public JOpenGLSurfaceViewEX GetView() {
		return _mView;
	}

	// Volumes are stored under indices 0-2, the background index under 10
	void mSave() {
		SharedPreferences sp = _mActivity.getSharedPreferences(KEY, 0);
		SharedPreferences.Editor edit = sp.edit();
		int i = 0;
		edit.putFloat(KEY + (i++), _mSoundBuffer.GetVolume());
		edit.putFloat(KEY + (i++), _mWaveBuffer.GetVolume());
		edit.putFloat(KEY + (i++), _mSpeechBuffer.GetVolume());
		i = 10;
		edit.putInt(KEY + i, _mBackIndex);
		edit.commit();
	}

	/**
	 * Must read the same keys that mSave writes; a missing volume defaults to 0.1, and a missing
	 * background keeps the current value.
	 */
	void mLoad() {
		SharedPreferences sp = _mActivity.getSharedPreferences(KEY, 0);
		int i = 0;
		_mSoundBuffer.SetVolume(sp.getFloat(KEY + (i++), 0.1f));
		_mWaveBuffer.SetVolume(sp.getFloat(KEY + (i++), 0.1f));
		_mSpeechBuffer.SetVolume(sp.getFloat(KEY + (i++), 0.1f));
		i = 10;
		_mBackIndex = sp.getInt(KEY + i, _mBackIndex);
	}

	public int X() {
		return _mUI.X();
	}

	public int Y() {
		return _mUI.Y();
	}

	public boolean BN0UP() {
		return _mUI.BN0Up();
	}

	public boolean BNING() {
		return _mUI.BN0Ing();
	}

	public boolean BN0DN() {
		return _mUI.BN0Down();
	}

	public void PlaySound() {
		_mSoundBuffer.Play();
	}

	public void StopSound() {
		_mSoundBuffer.Pause();
	}

	public boolean GLViewRun() {
		mGameRun();
		return false;
	}

	public boolean GLViewFinish() {
		// The field is cleared before EndLoop runs, so a second call finds null and does not end
		// the loop again.
		JMMLoop loop = _mLoop;
		_mLoop = null;
		if (loop != null) {
			loop.EndLoop();
		}
		return false;
	}

	public boolean GLViewCreate() {
		// JMMUI receives the device's current back-to-view scale before the listener is told to
		// reset.
		_mUI.SetBackToViewScale(_mView.GetDevice().BackToViewScaleW(), _mView
				.GetDevice().BackToViewScaleH());
		_mListen.RUIListen_OnReset();
		return false;
	}

	public boolean GLViewSurfaceChanged(int inWidth, int inHeight) {
		_mUI.SetBackToViewScale(_mView.GetDevice().BackToViewScaleW(), _mView
				.GetDevice().BackToViewScaleH());
		return false;
	}

	public void OnDestroy() {

	}

	/**
	 * Prefers the internal cache, falls back to the external one, and returns "/" if neither
	 * exists. The result always ends in a slash, e.g. a path x/cache becomes x/cache/.
	 */
	public String GetCacheDir() {
		String ext = "/";
		File dir = _mActivity.getCacheDir();
		if (dir == null) {
			dir = _mActivity.getExternalCacheDir();
		}
		if (dir != null) {
			String path = dir.getPath();
			if (path != null) {
				ext = path + ext;
			}
		}
		return ext;
	}

	public void QuitApp() {
		// An empty view replaces the layout, which drops the GL surface, before the activity
		// finishes.
		_mActivity.setContentView(new View(_mActivity));
		_mActivity.finish();
	}

	public Activity GetActivity() {
		return _mActivity;
	}

	private void mGameRun() {
		if (_mView != null) {
			_mUI.Run();
			_mListen.RUIListen_OnRun();
		}
	}

	public JOpenGLDevice GetD3D() {
		if (_mView != null) {
			return _mView.GetDevice();
		}
		return null;
	}

	public JMMUI GetUI() {
		return _mUI;
	}

	public int Time() {
		return _mUI.Timei();
	}

	/**
	 * Index 1 writes to the 3D debug view and any other index writes to the main one; a view that
	 * is null is skipped.
	 */
	public void Debug(String inStr,int inIndex) {
		if (1 == inIndex) {
			if (_mDlgTextView3DDebug != null) {
				_mDlgTextView3DDebug.setText(inStr);
			}
		} else {
			if (_mDlgTextViewDebug != null) {
				_mDlgTextViewDebug.setText(inStr);
			}
		}
	}

	public void Debug() {
		if (_mDlgTextViewDebug != null) {
			_mDlgTextViewDebug.setText(null);
		}
	}

	/**
	 * Each of these methods hands a fixed address to whichever app handles ACTION_VIEW.
	 */
	public void ToMyHome() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse(MY_GAME_HTTP));
		_mActivity.startActivity(marketIntent);
	}

	public void ToMyApps() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse(MY_GOOGLEPLAY_HTTP));
		_mActivity.startActivity(marketIntent);
	}

	public void ToUpdate() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse(GAME_GOOGLEPLAY));
		_mActivity.startActivity(marketIntent);
	}

	public void ToMyFacebook() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse(MY_FACEBOOK_HTTP));
		_mActivity.startActivity(marketIntent);
	}

	// Background music: only one track is kept loaded at a time
	private void mPlayMusic(String inStr) {
		if (inStr == null) {
			_mSoundBuffer.RemoveAll();
			return;
		}
		// A track that is already loaded is reused. A new track first empties the buffer and is
		// then read from the _mWave asset archive.
		JMediaPlayer player = _mSoundBuffer.Get(inStr);
		if (player == null) {
			_mSoundBuffer.RemoveAll();
			player = _mSoundBuffer.CreateByFFF(_mActivity.getAssets(), _mWave, inStr);
		}
		if (player != null) {
			player.Play(false, true);
		}
	}

	public void PlayWin() {
		mPlayMusic("G02.MP3");
	}

	public void PlayNull() {
		mPlayMusic(null);
	}

	public void PlayGame(boolean inSel) {
		if (!inSel) {
			mPlayMusic("GAME1.MP3");
		} else {
			mPlayMusic("G01.mp3");
		}
	}

	/**
	 * Unlike music, effect clips stay cached by name and build up until a null call removes them
	 * all.
	 */
	private void mPlayWave(String inStr) {
		if (inStr == null) {
			_mWaveBuffer.RemoveAll();
			return;
		}
		JMediaPlayer player = _mWaveBuffer.Get(inStr);
		if (player == null) {
			player = _mWaveBuffer.CreateByFFF(_mActivity.getAssets(), _mWave, inStr);
		}
		if (player != null) {
			player.Play(true, false);
		}
	}

	public void PlayGameStart() {
		mPlayWave("01-5.MP3");
	}

	public void PlayRunThis() {
		mPlayWave("02-7.MP3");
	}

	public void PlayError() {
		mPlayWave("WRONG.WAV");
	}

	public void PlayMoney() {
		mPlayWave("MONEY.WAV");
	}

	public void PlayOutCard() {
		mPlayWave("OUTCARD.WAV");

	}

	public void PlayBN() {
		mPlayWave("BUTTONDOWN.WAV");
	}

	public void PlayPass() {
		mPlayWave("BUTTONPASS.WAV");
	}

	public void PlayUserWin(int inWinScore) {
		// Picks a clip by the size of the win, in bands of 1 to 49, 50 to 200, 201 to 1000 and
		// above 1000. A win of 0 or less plays nothing, and a win of 150 plays W1.MP3.
		if (inWinScore > 0) {
			if (inWinScore < 50) {
				mPlayWave("W0.MP3");
			} else if (inWinScore <= 200) {
				mPlayWave("W1.MP3");
			} else if (inWinScore <= 1000) {
				mPlayWave("W2.MP3");
			} else {
				mPlayWave("W3.MP3");
			}
		}
	}

	public void PlayCard() {
		// The counter is incremented before the modulo, so the variants run 1, 2, 3, 0 and the
		// first call plays 01-2-1.MP3.
		_mWaveCardIndex++;
		_mWaveCardIndex %= 4;
		mPlayWave(String.format("01-2-%d.MP3", _mWaveCardIndex));
	}

	public void SoundVolume(int inVolume) {
		// Takes a percentage, e.g. 50 becomes 0.5, and saves it at once; the other two volume
		// setters do the same.
		_mSoundBuffer.SetVolume(inVolume / 100.0f);
		mSave();
	}

	public void WaveVolume(int inVolume) {
		_mWaveBuffer.SetVolume(inVolume / 100.0f);
		mSave();
	}

	public void SpeechVolume(int inVolume) {
		_mSpeechBuffer.SetVolume(inVolume / 100.0f);
		mSave();
	}

	public int GetBackIndex() {
		return _mBackIndex;
	}

	public void NextBackIndex() {
		_mBackIndex++;
		if (_mBackIndex >= 3) {
			_mBackIndex = 0;
		}
		mSave();
	}

	public void PlayBet() {
		mPlayWave("09-6.mp3");

	}

	public void PlayInsurance() {
		mPlayWave("insurance.mp3");
	}

	private void mSpeechPlay(String inWaveName) {
		if (inWaveName == null) {
			_mSpeechBuffer.Stop();
			return;
		}
		// _mSpeechPlay keeps the current clip so SpeechIsPlay can poll it. A name not yet cached
		// first stops and empties the buffer, and the clip is then created from the speech.fff
		// archive.
		_mSpeechPlay = _mSpeechBuffer.Get(inWaveName);
		if (_mSpeechPlay == null) {
			_mSpeechBuffer.Stop();
			_mSpeechBuffer.RemoveAll();
		}
		_mSpeechPlay = _mSpeechBuffer.CreateByFFF(_mActivity.getAssets(),
				"speech.fff", inWaveName);
		if (_mSpeechPlay != null) {
			_mSpeechPlay.Play(true, false);
		}
	}

	public void SpeechScore(int inScore) {
		if (RCard.IsBomb(inScore)) {
			mSpeechPlay("bomb.mp3");
		} else {
			// Scores are named with two digits, e.g. 7 plays 07.mp3.
			mSpeechPlay(String.format("%02d.mp3", inScore));
		}
	}

	public boolean SpeechIsPlay() {
		// The field is read once, so the null check and IsPlaying use the same player.
		JMediaPlayer player = _mSpeechPlay;
		return player == null ? false : player.IsPlaying();
	}
}
