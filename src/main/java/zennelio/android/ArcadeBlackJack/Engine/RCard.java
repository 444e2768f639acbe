package zennelio.android.ArcadeBlackJack.Engine;

/**
 * One card, id 1..52: (id - 1) / 13 is the suit and (id - 1) % 13 the rank, ace first.
 */
class RCard
{
	private final int _mID;
	private boolean _mIsShow = false;

	public RCard(int inID)
	{
		_mID = inID;
	}

	/** Face down again. */
	public void Reset()
	{
		_mIsShow = false;
	}

	public void Show(boolean isShow)
	{
		_mIsShow = isShow;
	}

	public boolean IsShow()
	{
		return _mIsShow;
	}

	/** Frame of the card strip: the id when shown, 0 (the back) when not. */
	public int RenderCID()
	{
		return _mIsShow ? _mID : 0;
	}

	/** 1 (ace) .. 13 (king) */
	private int mRank()
	{
		return (_mID - 1) % 13 + 1;
	}

	/** Blackjack points: ace 1, J, Q and K 10. */
	public int Value()
	{
		return Math.min(mRank(), 10);
	}

	public boolean IsA()
	{
		return 1 == mRank();
	}

	/** Hi-Lo count of a shown card: 2-6 +1, 7-9 0, 10-K and A -1; 0 while face down. */
	public int GetTableValue()
	{
		if (!_mIsShow)
			return 0;
		final int v = Value();
		if (v >= 2 && v <= 6)
			return 1;
		if (v >= 7 && v <= 9)
			return 0;
		return -1;
	}

	public static boolean IsBomb(int inScore)
	{
		return inScore > 21;
	}

	public static boolean IsUserAddCard(int inScore)
	{
		return inScore < 21;
	}
}
