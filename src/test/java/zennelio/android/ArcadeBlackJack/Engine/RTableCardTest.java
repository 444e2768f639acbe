/*
 * Checks the RTableCard shoe: drawing from the top, pulling a card of a given score up to the top,
 * reshuffling only once 50 or fewer cards remain with the deck count capped at 8, and the running
 * count of shown cards.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RTableCardTest
{
	@Test
	public void drawsFromTheTopAndBringsACardOfAScoreThere()
	{
		RTableCard shoe = new RTableCard();
		assertTrue(shoe.ResetCard(1));
		assertEquals(52, shoe.GetPos());
		RCard next = shoe.GetTestCard(0);
		RCard after = shoe.GetTestCard(1);
		assertSame(next, shoe.GetCard());
		assertSame(after, shoe.GetCard());
		assertEquals(50, shoe.GetPos());

		// The ace is moved to the top, then the ten above it, so the ten comes out first.
		RCard ace = shoe.GetScoreCard(1);
		assertTrue(ace.IsA());
		assertSame(ace, shoe.GetTestCard(0));
		RCard ten = shoe.GetScoreCard(10);
		assertEquals(10, ten.Value());
		assertSame(ten, shoe.GetCard());
		assertSame(ace, shoe.GetCard());

		Set<RCard> all = new HashSet<RCard>();
		while (shoe.IsCard())
			all.add(shoe.GetCard());
		// 52 less two drawn and two pulled up leaves 48, each a distinct object.
		assertEquals(48, all.size());
	}

	@Test
	public void reshufflesOnlyAt50OrFewerWithTheDeckCount()
	{
		RTableCard shoe = new RTableCard();
		assertTrue(shoe.IsResetCard());
		assertTrue(shoe.ResetCard(2));
		assertEquals(104, shoe.GetPos());
		assertEquals(2, shoe.GetGroupCount());
		assertFalse(shoe.ResetCard(4));
		assertEquals(2, shoe.GetGroupCount());
		shoe.SetPos(51);
		assertFalse(shoe.IsResetCard());
		assertFalse(shoe.ResetCard(4));
		shoe.SetPos(50);
		assertTrue(shoe.IsResetCard());
		// 12 decks are asked for but 8 are dealt, 416 cards.
		assertTrue(shoe.ResetCard(12));
		assertEquals(8 * 52, shoe.GetPos());
		assertEquals(8, shoe.GetGroupCount());

		int[] rank = new int[14];
		while (shoe.IsCard())
			rank[shoe.GetCard().Value()]++;
		// 8 decks give 32 of each rank; value 10 also takes ranks 11 to 13, so 128.
		assertEquals(32, rank[1]);
		assertEquals(32, rank[9]);
		assertEquals(128, rank[10]);
	}

	@Test
	public void runningCountHoldsTheShownCards()
	{
		RTableCard shoe = new RTableCard();
		shoe.ResetCard(1);
		shoe.GetScoreCard(5);
		shoe.GetCard().Show(true);
		shoe.GetScoreCard(3);
		shoe.GetCard().Show(true);
		shoe.GetScoreCard(8);
		shoe.GetCard().Show(true);
		shoe.GetScoreCard(4);
		shoe.GetCard();
		// Only shown cards count: 5 and 3 add one each, 8 adds nothing, the hidden 4 is skipped,
		// so +2; three more shown 10-ace-10 take one each, -1.
		shoe.InitTableValue();
		assertEquals(2, shoe.GetTableValue());
		assertEquals("+2", shoe.GetTableValueStr());
		for (int i = 0; i < 3; i++) {
			shoe.GetScoreCard(1 == i ? 1 : 10);
			shoe.GetCard().Show(true);
		}
		shoe.InitTableValue();
		assertEquals(-1, shoe.GetTableValue());
		assertEquals("-1", shoe.GetTableValueStr());
		shoe.SetPos(0);
		shoe.ResetCard(1);
		shoe.InitTableValue();
		assertEquals("-", shoe.GetTableValueStr());
	}
}
