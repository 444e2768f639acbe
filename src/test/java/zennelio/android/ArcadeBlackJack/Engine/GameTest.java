/*
 * Robolectric tests that play whole rounds through the launched Activity. They seed saved coins,
 * stack known card values on the shoe and tap seat, action and result buttons at back-buffer
 * positions. Frames advance until RGameRun reaches a given state. Checks read coins, bets, hands
 * and win scores from the live RPKTable, RGameRunTable and shoe, so each expected number follows
 * from the stacked cards and the bets placed.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import zennelio.android.ArcadeBlackJack.lib.R;

/** The jobs of the table, played from the launched Activity with taps and frames. */
public class GameTest extends GameTestBase
{
	private void bet(int inSeat, int inTimes)
	{
		for (int i = 0; i < inTimes; i++)
			tap(SEAT_X[inSeat], BET_Y);
	}

	/** Taps a player button once the game waits for it. */
	private void play(int inX)
	{
		// Actions are only taken in USER_SEL, so this waits for each seat's turn.
		waitState(RState.USER_SEL);
		tap(inX, BOTTOM_Y);
	}

	@Test
	public void startShowsVersionAndLoginThenLoadsToTheBettingTable()
	{
		ShadowLog.clear();
		start();
		frames(16);
		// The version toast and the login both appear in the first frames, before loading ends.
		assertEquals(RConfig.VERSION(), ShadowToast.getTextOfLatestToast());
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(login.isShowing());
		assertNotNull(login.findViewById(R.id.login_bn_pass));
		waitState(RState.BET_RUN);
		List<String> steps = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ArcadeBlackJack"))
			steps.add(item.msg);
		// The loading steps and a debug line reach the Activity's log tag through OnDebug.
		assertTrue(steps.toString(), steps.containsAll(Arrays.asList(
				"game loading:2", "game loading:5", "game loading:8", "debug:")));
	}

	@Test
	public void bettingBySeatAllBetAndStartWithNoBet()
	{
		launch(1000);
		// START with no bets leaves the game betting and takes no coins.
		tap(START_X, BOTTOM_Y);
		frames(1000);
		assertEquals(RState.BET_RUN, state());
		assertEquals(1000, _mTable.GetCoin());

		// Eleven taps of 10 on seat 0 stop at 100.
		bet(0, 11);
		assertEquals(100, seat(0).GetBet());
		assertEquals(900, _mTable.GetCoin());
		// All bet adds 10 to each of the four other seats while seat 0 stays at 100: 900 - 4 * 10
		// = 860.
		tap(ALL_BET_X, BOTTOM_Y);
		assertEquals(100, seat(0).GetBet());
		for (int i = 1; i < 5; i++)
			assertEquals(10, seat(i).GetBet());
		assertEquals(860, _mTable.GetCoin());
		assertEquals(RState.BET_RUN, state());
	}

	@Test
	public void aCoinLimitStopsBetting()
	{
		save(1000, false);
		// A saved limit of 1000 blocks even the first 10 bet, and the limit dialog shows on the
		// next frame.
		table().putInt("WIN1", 1000).commit();
		start();
		waitState(RState.BET_RUN);
		bet(0, 1);
		assertEquals(0, seat(0).GetBet());
		frames(16);
		assertEquals("超過限紅", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void shufflesTheSavedDeckCountAndDealsTwoCardsEach()
	{
		// Two decks make a 104-card shoe. Six cards are dealt: two each to seats 0 and 2, and two
		// to the banker with one face down.
		table().putInt("_mCardGroup", 2).commit();
		launch(1000);
		assertEquals(0, _mShoe.GetPos());
		bet(0, 1);
		bet(2, 1);
		tap(START_X, BOTTOM_Y);
		waitState(RState.GAME_START_SORT_CARD);
		assertEquals(2, _mShoe.GetGroupCount());
		top(10, 10, 9, 7, 8, 10);
		waitState(RState.USER_SEL);
		assertEquals(104 - 6, _mShoe.GetPos());
		for (int i : new int[] { 0, 2 })
			assertEquals(2, seat(i).GetCard(0).GetOpenCount());
		assertEquals(0, seat(1).GetCard(0).GetCount());
		RCardBuffer banker = _mRunTable.GetBanker().GetCard(0);
		assertEquals(2, banker.GetCount());
		assertEquals(1, banker.GetOpenCount());
		int count = 0;
		for (int i = 0; i < 6; i++)
			count += _mShoe.GetTestCard(-1 - i).GetTableValue();
		assertEquals(count, _mShoe.GetTableValue());
	}

	@Test
	public void insuranceBySeatAndAllPaysOnABankerBlackjack()
	{
		launch(1000);
		bet(0, 1);
		bet(1, 1);
		bet(2, 1);
		stack(10, 10, 10, 1, 10, 9, 8, 10);
		tap(START_X, BOTTOM_Y);
		waitState(RState.GAME_START_INSURANCE);
		frames(1000);
		// Three bets of 10 left 970, and insurance costs half a bet: 970 - 5 = 965.
		tap(SEAT_X[0] + YES_DX, INSURANCE_Y);
		assertTrue(seat(0).IsInsurance());
		assertEquals(965, _mTable.GetCoin());
		tap(SEAT_X[1] + NO_DX, INSURANCE_Y);
		assertFalse(seat(1).IsBuyInsurance());
		assertFalse(seat(1).IsInsurance());
		// Declining on one seat keeps the insurance phase open.
		assertEquals(RState.GAME_START_INSURANCE, state());
		tap(ALL_YES_X, BOTTOM_Y);
		assertTrue(seat(2).IsInsurance());
		assertEquals(960, _mTable.GetCoin());
		for (int i = 0; i < 3; i++)
			play(STAND_X);
		waitState(RState.END_RUN_WIN);
		assertTrue(_mRunTable.GetBanker().IsBJ());
		tap(SCORE_X, WIN_Y);
		// Against the banker's blackjack, each of the two insured seats gets 15 back: its 5 stake
		// plus a 2 to 1 win.
		assertEquals(960 + 15 + 15, _mTable.GetCoin());
	}

	@Test
	public void hitStandSurrenderDoubleSplitAndAStakeThatCantBePaid()
	{
		// 60 coins minus four bets of 10 leaves 20; the split then takes another 10.
		launch(60);
		for (int i = 0; i < 4; i++)
			bet(i, 1);
		stack(8, 5, 10, 10, 10, 8, 6, 6, 2, 7, 2, 9, 3, 10, 10);
		tap(START_X, BOTTOM_Y);
		play(SPLIT_X);
		assertTrue(seat(0).IsSplit());
		assertEquals(10, _mTable.GetCoin());
		play(HIT_X);
		play(STAND_X);
		play(STAND_X);
		assertEquals(19, seat(0).GetScore(0));
		assertEquals(11, seat(0).GetScore(1));
		play(DOUBLE_X);
		assertTrue(seat(1).IsDouble());
		assertEquals(0, _mTable.GetCoin());
		// With 0 coins left, seat 2's double fails with a toast and the seat stays undoubled.
		play(DOUBLE_X);
		frames(16);
		assertEquals("點數不足", ShadowToast.getTextOfLatestToast());
		assertFalse(seat(2).IsDouble());
		play(SURRENDER_X);
		play(HIT_X);
		waitState(RState.END_RUN_WIN);
		assertEquals(21, seat(1).GetScore(0));
		assertTrue(seat(3).IsBomb(0));
		// 20 + 40 + 5: a won 10 hand pays 20, the doubled 20 pays 40, and the surrender returns
		// half of 10.
		assertEquals(20 + 40 + 5, _mRunTable.GetWinScore());
		tap(SCORE_X, WIN_Y);
		assertEquals(65, _mTable.GetCoin());
	}

	@Test
	public void bankerDrawsTo17ThenCollectAndRepeatTheLastBet()
	{
		launch(100);
		bet(0, 2);
		bet(1, 1);
		bet(2, 1);
		stack(10, 10, 10, 5, 9, 1, 7, 6, 2, 4);
		tap(START_X, BOTTOM_Y);
		play(STAND_X);
		play(STAND_X);
		waitState(RState.END_RUN_WIN);
		RUser banker = _mRunTable.GetBanker();
		// The banker draws until it reaches 17 and stops on its fourth card.
		assertEquals(17, banker.GetScore(0));
		assertEquals(4, banker.GetCard(0).GetCount());
		assertEquals(40 + 25 + 10, _mRunTable.GetWinScore());
		tap(SCORE_X, WIN_Y);
		waitState(RState.BET_RUN);
		// Collecting the 75 win brings the coins to 60 + 75 = 135.
		assertEquals(60 + 75, _mTable.GetCoin());

		// Repeat places the last round's bets again (20 + 10 + 10 = 40), and with bets in the game
		// leaves BET_RUN at once.
		tap(REPEAT_X, BOTTOM_Y);
		assertEquals(20, seat(0).GetBet());
		assertEquals(10, seat(2).GetBet());
		assertEquals(135 - 40, _mTable.GetCoin());
		assertNotEquals(RState.BET_RUN, state());
	}

	/** Seat 0 bets 10 and wins 20, standing on 20 against the banker's 18. */
	private void winARound()
	{
		launch(100);
		bet(0, 1);
		stack(10, 10, 10, 8);
		tap(START_X, BOTTOM_Y);
		play(STAND_X);
		waitState(RState.END_RUN_WIN);
	}

	/** Plays one PK round: seat 2 stands on 20 against the banker's 18. */
	private void pkRound(int inWin)
	{
		tap(PK_X, WIN_Y);
		assertEquals(inWin, seat(2).GetBet());
		stack(10, 10, 10, 8);
		play(STAND_X);
		waitState(RState.END_RUN_WIN);
	}

	@Test
	public void pkRoundsPlayTheWinWithBonusesAndFiveStarsDoubleIt()
	{
		winARound();
		assertEquals(20, _mRunTable.GetWinScore());

		tap(PK_X, WIN_Y);
		stack(7, 10, 7, 8, 7);
		play(HIT_X);
		waitState(RState.END_RUN_WIN);
		assertEquals(1, _mRunTable.GetPKStar());
		// The won PK round doubles 20 to 40, adds a 60 bonus for the stacked hand and earns one
		// star.
		assertEquals(40 + 60, _mRunTable.GetWinScore());
		// Each pkRound stakes the whole win and doubles it: 100, 200 and 400, ending at 800.
		for (int win = 100; win < 800; win *= 2)
			pkRound(win);
		assertEquals(800, _mRunTable.GetWinScore());
		pkRound(800);
		assertTrue(_mRunTable.IsPKWin());
		// The fifth star (1 + 3 + 1) ends the PK run and doubles 1600 to 3200.
		assertEquals(1600 * 2, _mRunTable.GetWinScore());
		// Coins are still 100 - 10 = 90; the win is paid only when it is collected.
		assertEquals(90, _mTable.GetCoin());
		tap(PK_X, WIN_Y);
		waitState(RState.BET_RUN);
		assertEquals(90 + 3200, _mTable.GetCoin());
	}

	@Test
	public void aLostPkRoundTakesTheWin()
	{
		winARound();
		tap(PK_X, WIN_Y);
		stack(10, 10, 7, 8);
		play(STAND_X);
		waitState(RState.BET_RUN);
		// The lost round takes the 20 win: coins stay at 90, and the stars reset to 0.
		assertEquals(90, _mTable.GetCoin());
		assertEquals(0, _mRunTable.GetPKStar());
	}

	@Test
	public void autoPlayRepeatsTheBetPlaysTo17AndStopsWithoutCoins()
	{
		table().putInt("_mCardGroup", 2).commit();
		launch(20);
		bet(0, 1);
		stack(10, 10, 8, 7, 10, 10, 6, 9, 10, 10, 10, 6, 9, 10, 10, 10, 6, 9, 10);
		tap(AUTO_X, TOP_Y);
		waitState(RState.END_RUN_WIN);
		waitState(RState.BET_RUN);
		// The first auto round is won: 20 - 10 + 20 = 30.
		assertEquals(30, _mTable.GetCoin());
		for (int t = 0; t < 60000 && (Boolean) get(_mGame, "_mIsAuto"); t += 16)
			frames(16);
		assertEquals(0, _mTable.GetCoin());
		assertEquals(0, seat(0).GetCard(0).GetCount());
		// Nineteen stacked cards are dealt in all before auto play stops for lack of coins.
		assertEquals(104 - 19, _mShoe.GetPos());
		assertEquals("Coin不足，請開分後再開始遊戲",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theBackKeyClosesTheGame()
	{
		launch(0);
		// Back only queues the quit, and the Activity finishes on the next frame.
		_mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(_mActivity.isFinishing());
		frames(16);
		assertTrue(_mActivity.isFinishing());
	}
}
