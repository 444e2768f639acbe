/*
 * Checks RUser.InitWinScore, given banker score, banker blackjack, banker bust and the PK-bonus
 * flag; it returns what a seat betting 10 gets back with its stake, so 20 is a win, 10 a push and
 * 0 a loss.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import static org.junit.Assert.assertEquals;
import static zennelio.android.ArcadeBlackJack.Engine.RCardBufferTest.card;

import org.junit.Test;

public class RUserTest
{
	/** A seat with a bet of 10 holding the given ranks in hand 0. */
	private static RUser user(int... inRanks)
	{
		RUser ret = new RUser(0);
		ret.AddBet(10, true);
		for (int rank : inRanks)
			ret.AddCard(card(rank), 0);
		return ret;
	}

	@Test
	public void winPushAndLossAgainstTheBankerScore()
	{
		assertEquals(20, user(10, 9).InitWinScore(18, false, false, false));
		assertEquals(10, user(10, 8).InitWinScore(18, false, false, false));
		assertEquals(0, user(10, 7).InitWinScore(18, false, false, false));
		assertEquals(0, user(10, 7, 9).InitWinScore(18, false, false, false));
	}

	@Test
	public void blackjackPaysThreeToTwoAndPushesAgainstABankerBlackjack()
	{
		// Ace with a 10-count pays 10 + 1.5 x 10 = 25, but only pushes against a banker blackjack.
		assertEquals(25, user(1, 12).InitWinScore(20, false, false, false));
		assertEquals(10, user(1, 12).InitWinScore(21, true, false, false));
	}

	@Test
	public void bankerBlackjackTakesTheBetAndPaysInsurance()
	{
		assertEquals(0, user(10, 10).InitWinScore(21, true, false, false));
		RUser insured = user(10, 10);
		insured.BuyInsurance(true);
		// The 20 loses to a banker blackjack, yet bought insurance returns 15.
		assertEquals(15, insured.InitWinScore(21, true, false, false));
		RUser declined = user(10, 10);
		declined.BuyInsurance(false);
		assertEquals(0, declined.InitWinScore(21, true, false, false));
	}

	@Test
	public void surrenderReturnsHalf()
	{
		RUser u = user(10, 6);
		u.BuyAbstained();
		assertEquals(5, u.InitWinScore(20, false, false, false));
		assertEquals(5, u.InitWinScore(24, false, true, false));
	}

	@Test
	public void bankerBustPaysEveryHandStanding()
	{
		assertEquals(20, user(10, 2).InitWinScore(24, false, true, false));
		assertEquals(0, user(10, 2, 13).InitWinScore(24, false, true, false));
	}

	@Test
	public void splitHandsArePaidEachOnTheBet()
	{
		RUser u = user(8, 8);
		u.BuySplit();
		u.AddCard(card(10), 0);
		u.AddCard(card(3), 1);
		u.AddCard(card(9), 1);
		assertEquals(18, u.GetScore(0));
		assertEquals(20, u.GetScore(1));
		// Hands of 18 and 20 both beat 17 for 2 x 20 = 40; against 19 only the 20 wins, 20.
		assertEquals(40, u.InitWinScore(17, false, false, false));
		assertEquals(20, u.InitWinScore(19, false, false, false));
		// After a split, 21 on two cards is no blackjack.
		RUser aces = user(1, 1);
		aces.BuySplit();
		aces.AddCard(card(13), 0);
		// Ace plus 13 makes 21 on hand 0 and wins at even money, 20; the lone ace on hand 1 pays
		// nothing.
		assertEquals(20, aces.InitWinScore(20, false, false, false));
	}

	@Test
	public void pkBonusesOnAHandThatDidNotBust()
	{
		// 2+3+2+3+1 makes 21 with the ace as 11 on five cards, 40; three 7s and 7-8-6 pay 50; a
		// busted five-card hand pays 0.
		assertEquals(40, user(2, 3, 2, 3, 1).InitWinScore(20, false, false, true));
		assertEquals(50, user(7, 7, 7).InitWinScore(20, false, false, true));
		assertEquals(50, user(7, 8, 6).InitWinScore(20, false, false, true));
		assertEquals(0, user(10, 5, 2, 3, 13).InitWinScore(20, false, false, true));
		assertEquals(20, user(7, 7, 7).InitWinScore(20, false, false, false));
	}
}
