/*
 * Draws the betting and scoring screens of a blackjack table and turns taps on its buttons into
 * bets. The owner calls LoadImage once to build each image from the CSV layout, then calls the
 * Render methods every frame. Those methods both draw and read the release position from RUI, so
 * drawing and input share one pass. All bets go through UserBet, which checks the new total
 * against RPKTable limits and deducts coins before RGameRunTable's RUser records the bet.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLTextureBuffer;

class RGameRunBetImage {
	private static final int USER_NUM = 5;
	private int _mTime;
	/**
	 * One MUSER per seat index, built in LoadImage from RGameRunTable.GetUser(i); the array has
	 * six entries while the bet loops cover the first USER_NUM.
	 */
	private final MUSER[] _miUser;
	private final JOpenGLImage[] _miSel;
	private final JOpenGLImage[] _miScoreBack;
	private final JOpenGLImageArray _miScoreMath;
	private final JOpenGLImageArray _miCoinMath;
	private final JOpenGLImage _miCoinPos;
	private final JOpenGLImage[] _miText;
	private final JOpenGLImage _miStart;
	private final JOpenGLImage _miAllBet;
	private final JOpenGLImage _miExitBet;
	private final JOpenGLImage[] _miTableMath;

	private final RGameRunTable _mRunTable;
	private final RMessage _mMSG;
	private final RPKTable _mTable;
	private final JOpenGLDevice _mD3D;
	private final RUI _mUI;

	public RGameRunBetImage(RUI inUI, JOpenGLDevice inD3D, RPKTable inTable,
			RMessage inMSG, RGameRunTable inRunTable) {
		_mTime = 0;
		_miUser = new MUSER[6];
		_miSel = new JOpenGLImage[6];
		_miScoreBack = new JOpenGLImage[2];
		_miScoreMath = new JOpenGLImageArray();
		_miCoinMath = new JOpenGLImageArray();
		_miCoinPos = new JOpenGLImage();
		_miText = new JOpenGLImage[6];
		_miStart = new JOpenGLImage();
		_miAllBet = new JOpenGLImage();
		_miExitBet = new JOpenGLImage();
		_miTableMath = new JOpenGLImage[5];

		_mRunTable = inRunTable;
		_mMSG = inMSG;
		_mTable = inTable;
		_mD3D = inD3D;
		_mUI = inUI;
	}

	/**
	 * Image keys carry a two-digit index, so index 3 of the text images loads "TEXT_03".
	 */
	public void LoadImage(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV, JMMInterface.IFile inIFile) {
		int i;

		for (i = 0; i < _miUser.length; i++) {
			_miUser[i] = new MUSER(i, inBuffer, inCSV, inIFile, _mRunTable.GetUser(i));
		}

		for (i = 0; i < _miSel.length; i++) {
			_miSel[i] = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("SEL_%02d", i));
		}
		for (i = 0; i < _miScoreBack.length; i++) {
			_miScoreBack[i] = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("SCORE_IMAGE_%02d", i));
		}

		_miScoreMath.LoadCartoon16(inBuffer, inCSV, inIFile, "SCORE_MATH");
		_miCoinMath.LoadCartoon16(inBuffer, inCSV, inIFile, "COIN_MATH");
		_miCoinPos.LoadImageCSV16(inBuffer, inCSV, inIFile, "COIN_POS");

		for (i = 0; i < _miText.length; i++) {
			_miText[i] = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("TEXT_%02d", i));
		}

		_miStart.LoadImageCSV16(inBuffer, inCSV, inIFile, "START_BN");
		_miExitBet.LoadImageCSV16(inBuffer, inCSV, inIFile, "BET_EXIT_BN");
		_miAllBet.LoadImageCSV16(inBuffer, inCSV, inIFile, "ALL_BET_BN");

		for (i = 0; i < _miTableMath.length; i++) {
			_miTableMath[i] = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("TABLE_MATH_%02d", i));
		}
	}
	/**
	 * Each of the five seats with no bet is given its ExitBet amount again, unsaved, and the
	 * result says whether any bet now stands on the table.
	 */
	private boolean mExitBet() {
		RUser runUser;
		int exitBet;

		for (int i = 0; i < USER_NUM; i++) {
			runUser = _mRunTable.GetUser(i);
			if (runUser.NoBet()) {
				exitBet = runUser.ExitBet();
				if (exitBet > 0) {
					UserBet(runUser, exitBet, false);
				}
			}
		}

		return _mRunTable.IsBet();
	}
	/**
	 * When the table has no bet yet, each seat's ExitBet amount is placed whether or not the seat
	 * already bets; AutoBet runs only if that still leaves the table without a bet.
	 */
	private boolean mStartBet() {
		RUser runUser;
		int exitBet;

		if (!_mRunTable.IsBet()) {
			for (int i = 0; i < USER_NUM; i++) {
				runUser = _mRunTable.GetUser(i);
				exitBet = runUser.ExitBet();
				if (exitBet > 0) {
					UserBet(runUser, exitBet, false);
				}
			}
		}
		if (!_mRunTable.IsBet()) {
			return AutoBet();
		}
		return true;

	}
	/**
	 * Adds one 10-coin bet to each of the five seats, then returns true only when every seat's bet
	 * has reached the table maximum. With a maximum of 50, a seat at 40 stays below it, so the
	 * method returns false.
	 */
	private boolean mAllBet() {
		int betMax;
		RUser runUser;

		for (int i = 0; i < USER_NUM; i++) {
			runUser = _mRunTable.GetUser(i);
			UserBet(runUser);
		}
		betMax = _mTable.GetBetMax();
		for (int i = 0; i < USER_NUM; i++) {
			if (betMax > _mRunTable.GetUser(i).GetBet()) {
				return false;
			}
		}
		return true;
	}
	public boolean AutoBet() {
		mExitBet();
		return _mRunTable.IsBet();
	}
	/**
	 * The coins are taken only when the new total passes CheckBet, and the bet is recorded only
	 * when SubCoin succeeds. For example, a 20 bet plus 10 is checked as 30.
	 */
	public void UserBet(RUser inUser, int inAddCoin, boolean isSaveBet) {
		if (_mTable.CheckBet(inUser.GetBet() + inAddCoin)) {
			if (_mTable.SubCoin(inAddCoin))
				inUser.AddBet(inAddCoin, isSaveBet);
		}
	}
	/**
	 * A tap adds a fixed 10 coins with sound and asks for the bet to be saved.
	 */
	public void UserBet(RUser inUser) {
		_mUI.PlayBet();
		UserBet(inUser, 10, true);
	}
	public void RenderBack(RUser inRunUser, int inSel) {
		int i;

		// The player's coin total is drawn at the COIN_POS spot before the seat scores.
		_miCoinMath.RenderMath(_miCoinPos, ""+_mTable.GetCoin());
		for (i = 0; i < _miUser.length; i++) {
			_miUser[i].RenderScore(inRunUser, inSel);
		}

	}
	/**
	 * A score of zero or less draws nothing; background 0 marks the highlighted hand and
	 * background 1 marks the others.
	 */
	private void mUserRenderScore(JOpenGLImage inPos, int inScore, boolean isLightImage) {
		if(inScore > 0) {
			(isLightImage ? _miScoreBack[0] : _miScoreBack[1]).Render(inPos);
			_miScoreMath.RenderMath(inPos, ""+inScore);
		}
	}
	private void mUserRenderBet(JOpenGLImage inPos, int inBet) {
		if(inBet > 0) {
			_miScoreMath.RenderMath(inPos, ""+inBet);
		}
	}
	/**
	 * Returns the index of the first released button under the touch, or -1. The loop returns at
	 * the first hit, so buttons after it are not drawn in that frame. Button 4 is offered only
	 * when the extended set is shown and isBuySplit is true.
	 */
	public int RenderSel(boolean isRenderExt, boolean isBuySplit) {
		boolean isUp = _mUI.BN0UP();
		int x = _mUI.X();
		int y = _mUI.Y();

		int ret = -1;
		int selCount;
		int j;
		if (isRenderExt) {
			selCount = 4;
		} else {
			selCount = 2;
		}
		for (j = 0; j < selCount; j++) {
			_miSel[j].Render();
			if (!isUp || !_miSel[j].HitTest(x, y))
				continue;
			return j;
		}
		if (!isRenderExt) return ret;
		if (!isBuySplit) return ret;
		_miSel[4].Render();
		if (isUp && _miSel[4].HitTest(x, y)) {
			ret = 4;
		}
		return ret;
	}
	public void RenderUserBet(RUser inUser) {
		if (inUser == null) {
			return;
		}
		// The seat's PID is used as an index into _miUser.
		_miUser[inUser.PID()].RenderUserBet();
	}
	public void RenderBetBar() {
		for (int i = 0; i < USER_NUM; i++) {
			_miUser[i].RenderBetBar();
		}
	}
	public void RenderBetBar(int inPID) {
		_miUser[inPID].RenderBetBar();
	}
	public void RenderStuff() {
		for (int index = 0; index < USER_NUM; index++) {
			_miUser[index].RenderStuff();
		}
	}
	public void RenderTable() {
		RTableCard tableCard = _mRunTable.GetTableCard();
		_miScoreMath.RenderMath(_miTableMath[0], ""+_mTable.GetBetMax());
		_miScoreMath.RenderMath(_miTableMath[1], ""+_mTable.GetBetMin());
		_miScoreMath.RenderMath(_miTableMath[2], ""+tableCard.GetPos());
		// This value uses a glyph set that includes plus and minus, so a signed table value can be
		// drawn.
		_miScoreMath.RenderMath("0123456789+-"
				, _miTableMath[3]
				, tableCard.GetTableValueStr());
		_miScoreMath.RenderMath(_miTableMath[4], ""+tableCard.GetGroupCount());
	}
	/**
	 * Seat bet taps are handled inside the loop before the three buttons are tested, so one
	 * release can both add a seat bet and press a button. The buttons are tested in the order all
	 * bet, exit bet, start. The method returns true only when the chosen action reports success.
	 */
	public boolean RenderBetRun() {
		boolean isUp = _mUI.BN0UP();
		int x = _mUI.X();
		int y = _mUI.Y();

		_miExitBet.Render();
		_miStart.Render();
		_miAllBet.Render();

		// On a release, betting goes ahead only when CheckCoin allows it; otherwise the coin limit
		// message is shown instead.
		if (!isUp || _mTable.CheckCoin()) {
			for (int i = 0; i < USER_NUM; i++) {
				_miUser[i].RenderBet(isUp, x, y);
			}
			if (isUp && _miAllBet.HitTest(x, y)) {
				return mAllBet();
			} else if (isUp && _miExitBet.HitTest(x, y)) {
				return mExitBet();
			} else if (isUp && _miStart.HitTest(x, y)) {
				return mStartBet();
			}
		} else {
			_mMSG.ShowCoinMaxErrorMessageBox();
		}
		return false;
	}
	/**
	 * Holds one seat's images, found by keys that carry the seat's PID, and reads that seat's
	 * RUser for each draw.
	 */
	private class MUSER {
		private final RUser _mUser;
		private final JOpenGLImage _miBetBn;
		private final JOpenGLImage _miBetRt;
		private final JOpenGLImage _miBetPos;
		private final JOpenGLImage _miBetBar;
		private final JOpenGLImage[] _miScore; 
		private final JOpenGLImage _miSubUserPos;

		public MUSER(int inPID, JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV
				, JMMInterface.IFile inIFile, RUser inUser) {
			_miScore = new JOpenGLImage[2];
			_miSubUserPos = new JOpenGLImage();
			_miBetRt = new JOpenGLImage();
			_mUser = inUser;
			_miScore[0] = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("SCORE_%02d_%02d", 0, inPID));
			_miScore[1] = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("SCORE_%02d_%02d", 1, inPID));
			_miBetPos = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("BET_POS_%02d", inPID));
			_miBetBar = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("BET_BAR_%02d", inPID));
			_miSubUserPos.LoadRectCSV16(inCSV, String.format("SUB_USER_POS_%02d", inPID));

			_miBetBn = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("USER_BET_%02d", inPID));
			_miBetRt.LoadRectCSV16(inCSV, String.format("USER_BET_RT_%02d", inPID));

		}
		public void RenderBet(boolean inIsUp, int inX, int inY) {
			RenderBetBar();
			_miBetBn.Render();
			// The tap area is a rectangle read from the CSV, apart from the bet button image.
			if (inIsUp && _miBetRt.HitTest(inX, inY)) {
				UserBet(_mUser);
			}
		}
		public void RenderScore(RUser inRunUser, int inSel) {
			if (_mUser.IsWin()) {
				_miBetBar.Render();
			}
			mUserRenderBet(_miBetPos, _mUser.GetBet());
			// Highlighting follows inSel only for the seat that is acting; the other seats always
			// draw plain scores.
			if (_mUser == inRunUser) {
				mUserRenderScore(_miScore[0], _mUser.GetScore(0), inSel == 0);
				mUserRenderScore(_miScore[1], _mUser.GetScore(1), 1 == inSel);
			} else {
				mUserRenderScore(_miScore[0], _mUser.GetScore(0), false);
				mUserRenderScore(_miScore[1], _mUser.GetScore(1), false);
			}
		}
		public void RenderUserBet() {
			_miBetBar.Render();
			mUserRenderBet(_miBetPos, _mUser.GetBet());
		}
		public void RenderBetBar() {
			if(_mUser.GetBet() > 0) {
				RenderUserBet();
			}
		}
		/**
		 * Only one of the insurance, abstained or double labels is shown, in that order of
		 * priority; the bomb and BJ labels are drawn over the score spots.
		 */
		public void RenderStuff() {
			if(_mUser.IsInsurance()) {
				_miText[3].Render(_miSubUserPos);
			} else if(_mUser.IsAbstained()) {
				_miText[1].Render(_miSubUserPos);
			} else if(_mUser.IsDouble()) {
				_miText[4].Render(_miSubUserPos);
			}
			if(_mUser.IsBomb(0)) {
				_miText[0].Render(_miScore[0]);
			}
			if(_mUser.IsBomb(1)) {
				_miText[0].Render(_miScore[1]);
			}
			if(_mUser.IsBJ()) {
				_miText[2].Render(_miScore[0]);
			}

		}
	}

}
