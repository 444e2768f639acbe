/*
 * Keeps a shoe of one to eight 52-card decks for the blackjack engine. The card objects are built
 * once. Each reshuffle resets them, copies the first decks into a pool, passes that pool to
 * JMM.rand and loads it into an RCardBuffer. Cards are dealt from the top index downward, and
 * _mPos counts the cards not yet dealt. ResetCard reshuffles only once that count has fallen to
 * LAST_GAME.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JMM;

class RTableCard {
	private final static boolean DEBUG_CARD = false;
	public static final int GROUP_NUM = 8;
	public static final int NUM = 52;
	public static final int MAX_COUNT = NUM * GROUP_NUM;
	public static final int SHOW_NUM = 4;
	public static final int TABLE_NUM = 20;
	public static final int START_POS = 28;
	public static final int S_NUM = 14;
	// Reshuffle once this many cards or fewer remain
	public static final int LAST_GAME = 50;
	/**
	 * Owns all 416 card objects, with ids 1 to 52 repeating eight times; each reshuffle reuses
	 * these same objects.
	 */
	private final RCard[] _mBuffer;
	private final RCardBuffer _mBaseCard;
	/**
	 * Number of undealt cards, which is also one past the index of the next card to deal.
	 */
	private int _mPos;
	private int _mGroupCount;
	private int _mBaseCount;
	private int _mTableValue;

	public RTableCard() {
		_mBuffer = new RCard[MAX_COUNT];
		_mBaseCard = new RCardBuffer(MAX_COUNT);
		_mPos = 0;
		_mGroupCount = 1;
		_mBaseCount = _mGroupCount * NUM;
		_mTableValue = 0;
		for (int j = 0, i = 0; i < MAX_COUNT; i++, j++) {
			if (j >= NUM) {
				j = 0;
			}
			_mBuffer[i] = new RCard(j + 1);
		}
		// _mPos is zeroed after the first shuffle, so a new shoe reads as empty and the first
		// ResetCard call always reshuffles.
		mReset();
		_mPos = 0;
	}

	/**
	 * Clamps to 1..GROUP_NUM, so 0 gives one deck of 52 and 10 gives eight decks of 416; the pool
	 * itself is not rebuilt until mReset runs.
	 */
	public void SetCardGroupCount(int inGroupCount) {
		_mGroupCount = inGroupCount;
		if (_mGroupCount < 1) {
			_mGroupCount = 1;
		}
		if (_mGroupCount > GROUP_NUM) {
			_mGroupCount = GROUP_NUM;
		}
		_mBaseCount = _mGroupCount * NUM;
	}

	private void mReset() {
		RCard[] card = new RCard[_mBaseCount];
		int j, i, k;
		for (i = 0; i < _mBuffer.length; i++) {
			_mBuffer[i].Reset();
		}
		for (k = 0, j = 0; j < _mGroupCount; j++) {
			for (i = 0; i < NUM; i++, k++) {
				card[k] = _mBuffer[k];
			}
		}
		JMM.rand(card);
		_mBaseCard.Reset();
		_mBaseCard.SetCard(card);
		_mPos = _mBaseCount;
	}

	public boolean ResetCard(int inGroupCard) {
		if (_mPos <= LAST_GAME) {
			_mTableValue = 0;
			SetCardGroupCount(inGroupCard);
			mReset();
			return true;
		}
		return false;
	}

	public boolean IsCard() {
		return _mPos > 0;
	}

	public boolean IsResetCard() {
		return _mPos <= LAST_GAME;
	}

	public RCard GetCard() {
		if (!IsCard()) {
			return null;
		}
		_mPos--;
		return _mBaseCard.GetAt(_mPos);
	}

	public RCard GetTestCard(int inIndex) {
		// Peeks without dealing: index 0 is the card GetCard would return next, at position _mPos
		// - 1, and index 1 is the one after it.
		int getPos = _mPos - inIndex;
		if (getPos <= 0) {
			return null;
		}
		return _mBaseCard.GetAt(getPos - 1);
	}

	// Finds the next card with the given score and moves it to the draw position
	public RCard GetScoreCard(int inScore) {
		RCard ret;
		// Scanning from the top downward finds the match nearest the draw position, and _mPos is
		// left unchanged.
		int sid = _mPos - 1;
		for (int i = sid; i >= 0; i--) {
			ret = _mBaseCard.GetAt(i);
			if (ret.Value() == inScore) {
				if (i != sid) {
					_mBaseCard.Sort(i, sid);
				}
				return ret;
			}
		}
		return null;
	}

	public void SetPos(int inPos) {
		_mPos = inPos;
	}

	public int GetPos() {
		return _mPos;
	}

	public int GetRunPos() {
		// Cards dealt so far, e.g. a shoe of 104 with 90 left gives 14.
		return _mBaseCount - _mPos;
	}

	public int GetBaseCount() {
		return _mBaseCount;
	}

	public boolean IsLastCard() {
		return _mPos == _mBaseCount - 1;
	}

	public int GetTableValue() {
		return _mTableValue;
	}

	public String GetTableValueStr() {
		if (_mTableValue > 0) {
			return "+" + _mTableValue;
		} else if (_mTableValue < 0) {
			return "" + _mTableValue;
		} else {
			return "-";
		}
	}

	public int GetGroupCount() {
		return _mGroupCount;
	}

	public void InitTableValue() {
		int n = GetBaseCount();
		_mTableValue = 0;
		// Sums over the whole shoe, dealt and undealt cards alike.
		for (int i = 0; i < n; ++i) {
			_mTableValue += _mBaseCard.GetAt(i).GetTableValue();
		}
	}
}
