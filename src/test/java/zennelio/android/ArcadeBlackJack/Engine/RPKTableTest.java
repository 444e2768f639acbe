/*
 * Checks RPKTable, the table state kept over one RUI: bet and coin limits, paying a stake and
 * crediting a win, the password that zeroes the coins and gives a user id, and saved state read
 * back by a new table.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMMUI;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RPKTableTest
{
	private RUI _mUI;

	@Before
	public void setUp()
	{
		// RUI needs a running Activity, so Robolectric builds one and takes it through setup()
		// first.
		Activity ac = Robolectric.buildActivity(Activity.class).setup().get();
		RUI.RUIListen none = new RUI.RUIListen() {
			public void RUIListen_OnStart() {}
			public void RUIListen_OnRun() {}
			public void RUIListen_OnEnd() {}
			public void RUIListen_OnReset() {}
		};
		_mUI = new RUI(ac, none, new JMMUI(), new JAdsEngine(ac), false);
	}

	@Test
	public void betsAreCheckedAgainst100AndTheCoinLimit()
	{
		RPKTable t = new RPKTable(_mUI);
		assertTrue(t.CheckBet(100));
		assertFalse(t.CheckBet(110));
		t.SetCoinMax(50);
		assertTrue(t.CheckBet(40));
		// After SetCoinMax(50) a bet must stay below the limit, so 40 passes and 50, equal to it,
		// fails.
		assertFalse(t.CheckBet(50));

		t.OpenCoin(40);
		assertTrue(t.CheckCoin());
		t.OpenCoin(10);
		assertFalse(t.CheckCoin());
		// A limit of 0 lets the same 50 coins pass that the limit of 50 refused.
		t.SetCoinMax(0);
		assertTrue(t.CheckCoin());
	}

	@Test
	public void aStakeThatCantBePaidIsRefusedAndAWinIsCreditedOnce()
	{
		RPKTable t = new RPKTable(_mUI);
		t.OpenCoin(30);
		assertFalse(t.SubCoin(40));
		assertEquals(30, t.GetCoin());
		assertEquals(0, t.GetNote());
		assertTrue(t.SubCoin(20));
		assertEquals(10, t.GetCoin());
		assertEquals(20, t.GetNote());

		t.SetWinScore(25);
		// 25 is added to the 10 coins left, making 35, and the win drops to 0, so a second call
		// adds nothing.
		t.WinToScore();
		assertEquals(35, t.GetCoin());
		assertEquals(0, t.GetWinScore());
		t.WinToScore();
		assertEquals(35, t.GetCoin());
	}

	@Test
	public void aPasswordGivesAUserIdAndClosesTheScore() throws Exception
	{
		RPKTable t = new RPKTable(_mUI);
		t.OpenCoin(500);
		t.SetPass("1234");
		assertTrue(t.IsPass());
		assertTrue(t.CheckPass("1234"));
		assertFalse(t.CheckPass("1235"));
		assertEquals(0, t.GetCoin());
		String day = new SimpleDateFormat("yyyy/MM/dd yyyy/MM/dd").format(new Date());
		byte[] md5 = MessageDigest.getInstance("MD5").digest(("1234" + day).getBytes("UTF-8"));
		// The top 24 bits (128 - 104) of the MD5 of password plus day text, taken mod 10000, so
		// the id lies in 0..9999.
		int id = new BigInteger(1, md5).shiftRight(104).intValue() % 10000;
		assertEquals(id, t.GetUserId());

		t.SetPass("");
		assertFalse(t.IsPass());
		assertEquals(0, t.GetUserId());
	}

	@Test
	public void savedStateIsLoadedByTheNextTable()
	{
		RPKTable t = new RPKTable(_mUI);
		t.SetPass("pw");
		t.OpenCoin(700);
		t.SubCoin(100);
		t.SetCardGroup(6);
		t.SetCoinMax(5000);
		t.SaveNoteDefault();
		t.NoCheckPass();

		// A new table on the same RUI should read back 700 - 100 = 600 coins and the password, id,
		// deck count and limit.
		RPKTable next = new RPKTable(_mUI);
		assertEquals(600, next.GetCoin());
		assertTrue(next.CheckPass("pw"));
		assertEquals(t.GetUserId(), next.GetUserId());
		assertEquals(t.GetOpenCoinTime(), next.GetOpenCoinTime());
		assertEquals(6, next.GetCardGroup());
		assertEquals(5000, next.GetCoinMax());
		assertFalse(next.IsCheckPass());
	}
}
