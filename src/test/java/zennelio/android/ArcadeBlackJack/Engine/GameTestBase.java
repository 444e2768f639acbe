package zennelio.android.ArcadeBlackJack.Engine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zennelio.android.ArcadeBlackJack.ArcadeBlackJackActivity;

/**
 * Launches the game's Activity and plays it with taps and frames. Positions are in the
 * 1280x800 back buffer, as in assets/point/*.csv.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
	// Button centres from the CSV files
	static final int[] SEAT_X = { 1152, 896, 640, 384, 128 };
	static final int BET_Y = 620, BOTTOM_Y = 740, INSURANCE_Y = 455, WIN_Y = 610, TOP_Y = 45;
	static final int HIT_X = 115, STAND_X = 325, SURRENDER_X = 535, DOUBLE_X = 745, SPLIT_X = 955;
	static final int ALL_BET_X = 745, REPEAT_X = 955, START_X = 1165;
	static final int ALL_YES_X = 535, ALL_NO_X = 745, YES_DX = 1089 - 1152, NO_DX = 1209 - 1152;
	static final int PK_X = 535, SCORE_X = 745;
	static final int OPEN_CLOSE_X = 1025, AUTO_X = 1125, OPTION_X = 1225;

	ActivityController<ArcadeBlackJackActivity> _mController;
	ArcadeBlackJackActivity _mActivity;
	REngine _mEngine;
	RGameRun _mGame;
	RPKTable _mTable;
	RGameRunTable _mRunTable;
	RTableCard _mShoe;

	/** The table's saved state, as RPKTable keeps it. */
	static SharedPreferences.Editor table()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("TABLE", Context.MODE_PRIVATE).edit();
	}

	/** Saved coins before the start; with inAskPass false the login is off. */
	void save(int inCoin, boolean inAskPass)
	{
		table().putInt("TABLE0", inCoin).putBoolean("TABLE5", !inAskPass).commit();
	}

	/** Starts the Activity without waiting for the loading. */
	void start()
	{
		_mController = Robolectric.buildActivity(ArcadeBlackJackActivity.class).setup();
		_mActivity = _mController.get();
		_mEngine = get(_mActivity, "_mEngine");
		_mGame = get(_mEngine, "_mGameRun");
		_mTable = get(_mEngine, "_mTable");
		_mRunTable = get(_mGame, "_mRunTable");
		_mShoe = _mRunTable.GetTableCard();
	}

	/** Starts with saved coins and no login, and waits for the betting table. */
	void launch(int inCoin)
	{
		save(inCoin, false);
		start();
		waitState(RState.BET_RUN);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object inObj, String inField)
	{
		try {
			Field f = inObj.getClass().getDeclaredField(inField);
			f.setAccessible(true);
			return (T) f.get(inObj);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int state()
	{
		return (Integer) get(_mGame, "_mState");
	}

	void frames(int inMs)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(inMs));
	}

	/** Runs frames until the game is in inState; fails after a minute of game time. */
	void waitState(int inState)
	{
		for (int t = 0; t < 60000 && state() != inState; t += 16)
			frames(16);
		assertTrue("state " + state() + " not " + inState, state() == inState);
	}

	/** A tap at back-buffer pixels, sent as the screen sends it, then one frame. */
	void tap(int inX, int inY)
	{
		View view = _mEngine.GetUI().GetView();
		float x = (inX + 0.5f) * view.getWidth() / 1280, y = (inY + 0.5f) * view.getHeight() / 800;
		long now = SystemClock.uptimeMillis();
		_mActivity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		_mActivity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		frames(16);
	}

	/** Shuffles a fresh shoe now, then puts cards of these values on top, the first drawn first. */
	void stack(int... inValues)
	{
		_mShoe.SetPos(0);
		_mShoe.ResetCard(_mTable.GetCardGroup());
		top(inValues);
	}

	/** Puts cards of these values on top of the shoe as it is, the first drawn first. */
	void top(int... inValues)
	{
		int top = _mShoe.GetPos();
		for (int i = 0; i < inValues.length; i++) {
			_mShoe.SetPos(top - i);
			_mShoe.GetScoreCard(inValues[i]);
		}
		_mShoe.SetPos(top);
	}

	RUser seat(int inSeat)
	{
		return _mRunTable.GetUser(inSeat);
	}
}
