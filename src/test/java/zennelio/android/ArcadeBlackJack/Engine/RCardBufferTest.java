/*
 * JUnit tests of RCardBuffer's scoring and hand checks. Hands are built from shown cards, and one
 * face-down card shows that hidden cards don't count.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RCardBufferTest
{
	/** A shown card of the given rank, 1 (ace) .. 13 (king), in the second suit. */
	static RCard card(int inRank)
	{
		// Ids 14 to 26 are the second suit, so (id - 1) % 13 + 1 gives back inRank; a king is 26.
		RCard ret = new RCard(13 + inRank);
		ret.Show(true);
		return ret;
	}

	static RCardBuffer hand(int... inRanks)
	{
		// A capacity of 12 covers every hand built here.
		RCardBuffer ret = new RCardBuffer(12);
		for (int rank : inRanks)
			ret.AddCard(card(rank));
		return ret;
	}

	@Test
	public void scoresShownCardsWithASoftAce()
	{
		assertEquals(17, hand(1, 6).GetScore());
		// Ace, 6 and 9 make 1 + 6 + 9 = 16, and adding 10 would give 26, so the ace stays 1.
		assertEquals(16, hand(1, 6, 9).GetScore());
		// Only one ace may count 11: 11 + 1 = 12.
		assertEquals(12, hand(1, 1).GetScore());
		assertEquals(20, hand(12, 13).GetScore());
		RCardBuffer banker = hand(9);
		// Id 10 is a face-down ten; it adds nothing until shown, then 9 + 10 = 19.
		RCard hole = new RCard(10);
		banker.AddCard(hole);
		assertEquals(9, banker.GetScore());
		assertEquals(1, banker.GetOpenCount());
		hole.Show(true);
		assertEquals(19, banker.GetScore());
	}

	@Test
	public void blackjackIsTwoCardsOf21AndBustIsOver21()
	{
		assertTrue(hand(1, 13).IsBJ());
		assertFalse(hand(1, 5, 5).IsBJ());
		RCardBuffer bust = hand(13, 12, 2);
		assertTrue(bust.IsBomb());
		assertFalse(hand(13, 1, 10).IsBomb());
	}

	@Test
	public void splitNeedsTwoCardsOfEqualValue()
	{
		assertTrue(hand(8, 8).IsBuySplit());
		// A 10 and a king both score 10, so they may split.
		assertTrue(hand(10, 13).IsBuySplit());
		assertFalse(hand(8, 9).IsBuySplit());
		assertFalse(hand(8, 8, 2).IsBuySplit());
	}

	@Test
	public void bonusHands()
	{
		assertTrue(hand(2, 3, 2, 3, 1).Is5Count());
		assertFalse(hand(2, 3, 2, 3).Is5Count());
		assertTrue(hand(7, 7, 7).Is777());
		assertFalse(hand(7, 7, 7, 1).Is777());
		assertTrue(hand(8, 6, 7).IsLink());
		assertFalse(hand(6, 7, 9).IsLink());
		// 6, 6 and 8 set only bits 6 and 8 of the mask, so the hand is not a link.
		assertFalse(hand(6, 6, 8).IsLink());
	}
}
