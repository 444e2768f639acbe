/*
 * Robolectric tests that drive the operator dialogs as a user would. They launch the Activity
 * through GameTestBase, tap the table's top buttons and click dialog items or buttons. Then they
 * read RPKTable, RPlayerData or the Intents that were started. Settings are checked to survive a
 * full destroy and relaunch through restart. Helpers run 16 ms of frames after actions, because
 * the next dialog appears on a later frame.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.android.apis.JMediaPlayerBuffer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import zennelio.android.ArcadeBlackJack.lib.R;

/** The operator dialogs and options, clicked as a user clicks them in the launched game. */
public class DialogTest extends GameTestBase
{
	private AlertDialog dialog()
	{
		// The dialog is created on a frame after the action, so a frame runs before the latest one
		// is read.
		frames(16);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Closes the game and starts it again, as the next launch. */
	private void restart()
	{
		// Destroys the whole Activity, so saved preferences are the only link to the next start.
		_mController.pause().stop().destroy();
		// Clears the remembered dialogs, so getLatestAlertDialog returns null unless the new
		// launch shows one.
		ShadowAlertDialog.reset();
		start();
		frames(16);
	}

	private void type(AlertDialog inDlg, int inId, String inText)
	{
		((EditText) inDlg.findViewById(inId)).setText(inText);
	}

	private void click(AlertDialog inDlg, int inId)
	{
		inDlg.findViewById(inId).performClick();
	}

	private void button(AlertDialog inDlg, int inWhich)
	{
		// The handler may open the next dialog on a later frame, hence the frames after the click.
		inDlg.getButton(inWhich).performClick();
		frames(16);
	}

	/** Picks item inItem of the open/close menu, opened from the table's button. */
	private AlertDialog menu(int inItem)
	{
		// Taps the open/close button only once the betting table is up.
		waitState(RState.BET_RUN);
		tap(OPEN_CLOSE_X, TOP_Y);
		shadowOf(dialog()).clickOnItem(inItem);
		return dialog();
	}

	/** Sets the password through the first login. */
	private void setPass(String inPass)
	{
		// Zero coins with the login on and no password stored, so the typed text becomes the
		// password.
		save(0, true);
		start();
		AlertDialog login = dialog();
		type(login, R.id.login_pass, inPass);
		click(login, R.id.login_bn_pass);
		assertFalse(login.isShowing());
	}

	@Test
	public void loginSetsChecksAndRemovesThePasswordAndNoPasswordStopsIt()
	{
		setPass("1234");
		assertTrue(_mTable.CheckPass("1234"));

		restart();
		AlertDialog login = dialog();
		type(login, R.id.login_pass, "9999");
		// With a wrong password, every password button must have no effect: all three are clicked
		// and the dialog stays open showing the error.
		for (int id : new int[] { R.id.login_bn_pass, R.id.login_bn_nopass, R.id.login_bn_removepass })
			click(login, id);
		assertTrue(login.isShowing());
		assertEquals("密碼錯誤", ((TextView) login.findViewById(R.id.login_01)).getText().toString());
		// The failed clicks left the password set and still checked.
		assertTrue(_mTable.IsPass() && _mTable.IsCheckPass());
		type(login, R.id.login_pass, "1234");
		click(login, R.id.login_bn_pass);
		assertFalse(login.isShowing());

		restart();
		login = dialog();
		// The home button starts a view of the web page but keeps the login open.
		click(login, R.id.login_bn_myhome);
		assertEquals(RUI.MY_GAME_HTTP, shadowOf(_mActivity).getNextStartedActivity().getDataString());
		type(login, R.id.login_pass, "1234");
		click(login, R.id.login_bn_removepass);
		assertFalse(login.isShowing());
		assertFalse(_mTable.IsPass());

		restart();
		// With no password left, nopass passes without typing and turns the login off, so the
		// following start shows no dialog.
		click(dialog(), R.id.login_bn_nopass);
		restart();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void openScoreAsksThePasswordRetriesAndSavesTheCoins()
	{
		setPass("pw");
		// Item 0 of the menu is open score, and item 1 of its list is the second amount, 500 in
		// RConfig._mOpenScoreBase.
		shadowOf(menu(0)).clickOnItem(1);
		AlertDialog pass = dialog();
		type(pass, R.id.openscore_01, "bad");
		// A wrong password leads to a retry dialog and adds no coins; its negative button returns
		// to the password entry.
		button(pass, AlertDialog.BUTTON_POSITIVE);
		AlertDialog retry = dialog();
		assertEquals("密碼輸入錯誤", shadowOf(retry).getTitle());
		assertEquals(0, _mTable.GetCoin());
		button(retry, AlertDialog.BUTTON_NEGATIVE);
		pass = dialog();
		type(pass, R.id.openscore_01, "pw");
		button(pass, AlertDialog.BUTTON_POSITIVE);
		String done = shadowOf(dialog()).getMessage().toString();
		assertTrue(done, done.contains("開了 500 分完成") && done.contains("" + _mTable.GetUserId())
				&& done.contains(_mTable.GetOpenCoinTime()));
		assertEquals(500, _mTable.GetCoin());
		// The 500 opened coins must survive a relaunch.
		restart();
		assertEquals(500, _mTable.GetCoin());
	}

	@Test
	public void closeScorePaysOutToZeroWithThePassword()
	{
		setPass("pw");
		AlertDialog none = menu(1);
		// With no coins, close score only shows a message and has no positive button to go on.
		assertEquals("目前沒有分數", shadowOf(none).getMessage().toString());
		assertFalse(none.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
		none.dismiss();

		// Coins are added straight to the table, skipping the open-score dialogs.
		_mTable.OpenCoin(300);
		button(menu(1), AlertDialog.BUTTON_POSITIVE);
		AlertDialog pass = dialog();
		type(pass, R.id.openscore_01, "pw");
		button(pass, AlertDialog.BUTTON_POSITIVE);
		// Closing pays out all 300 and leaves 0.
		assertEquals("洗了300分完成", shadowOf(dialog()).getMessage().toString());
		assertEquals(0, _mTable.GetCoin());
	}

	@Test
	public void managerSavesDeckCountAndCoinLimitForTheNextStart()
	{
		launch(100);
		AlertDialog manager = menu(2);
		((Spinner) manager.findViewById(R.id.spinner_CardGroup)).setSelection(2);
		((Spinner) manager.findViewById(R.id.spinner_04)).setSelection(1);
		button(manager, AlertDialog.BUTTON_POSITIVE);
		assertEquals("更新完成", shadowOf(dialog()).getTitle());

		restart();
		assertEquals(6, _mTable.GetCardGroup());
		assertEquals(1000, _mTable.GetCoinMax());
		waitState(RState.BET_RUN);
		tap(SEAT_X[0], BET_Y);
		tap(START_X, BOTTOM_Y);
		waitState(RState.GAME_START_SORT_CARD);
		// Four cards are dealt, so the shoe position goes from 312 to 6 * 52 - 4 = 308.
		top(10, 9, 10, 7);
		waitState(RState.USER_SEL);
		assertEquals(6, _mShoe.GetGroupCount());
		assertEquals(6 * 52 - 4, _mShoe.GetPos());
	}

	@Test
	public void optionsSaveVolumesOpenLinksAndAskThePasswordAgain()
	{
		launch(100);
		String[] volume = { "_mSoundBuffer", "_mWaveBuffer", "_mSpeechBuffer" };
		// Options item i opens volume i, and item 3 + i there sets it to (3 + i) / 10, so 0.3, 0.4
		// and 0.5 are checked after the restart.
		for (int i = 0; i < 3; i++) {
			tap(OPTION_X, TOP_Y);
			shadowOf(dialog()).clickOnItem(i);
			shadowOf(dialog()).clickOnItem(3 + i);
		}
		String[] link = { RUI.MY_GAME_HTTP, RUI.MY_GOOGLEPLAY_HTTP, RUI.GAME_GOOGLEPLAY };
		for (int i = 0; i < 3; i++) {
			tap(OPTION_X, TOP_Y);
			// Options items 3 to 5 each start an ACTION_VIEW Intent for one of the three links.
			shadowOf(dialog()).clickOnItem(3 + i);
			Intent view = shadowOf(_mActivity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(link[i], view.getDataString());
		}
		restart();
		for (int i = 0; i < 3; i++)
			assertEquals((3 + i) / 10.0f, ((JMediaPlayerBuffer) get(_mEngine.GetUI(), volume[i])).GetVolume(), 1e-6);

		waitState(RState.BET_RUN);
		tap(OPTION_X, TOP_Y);
		// Item 6 leads to a confirm dialog, and its negative button finishes the Activity.
		shadowOf(dialog()).clickOnItem(6);
		button(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(_mActivity.isFinishing());
		restart();
		// After that quit, the next launch shows the login again, although launch had turned it
		// off.
		assertTrue(dialog().findViewById(R.id.login_bn_pass).isShown());
	}

	@Test
	public void playerDataSavesScoresAndSettings()
	{
		launch(0);
		// A second instance built afterwards must read back everything the first one saved.
		RPlayerData data = new RPlayerData(_mEngine.GetUI());
		data.SetNoteMax(50);
		data.SetCoinMax(5000);
		data.SetComboCount(3);
		data.SetWinSubMode(1);
		data.SetWaterBase(9700);
		data.SetBetTime(20);
		data.SaveNoteDefault();
		data.SetPass("pw");
		data.OpenCoin(800);
		data.AddTableScore(500);
		data.SetWinScore(40);
		data.GameEnd();

		RPlayerData next = new RPlayerData(_mEngine.GetUI());
		assertEquals(50, next.GetNoteMax());
		assertEquals(5000, next.GetCoinMax());
		assertEquals(3, next.GetComboCount());
		assertEquals(1, next.GetWinSubMode());
		assertEquals(9700, next.GetWaterBase());
		assertEquals(20, next.GetBetTime());
		// 840 = 800 opened + 40 win score, added by GameEnd.
		assertEquals(840, next.GetCoin());
		assertEquals(2500, next.GetTableScore());
		assertTrue(next.CheckPass("pw"));
		assertEquals(data.GetUserId(), next.GetUserId());
	}
}
