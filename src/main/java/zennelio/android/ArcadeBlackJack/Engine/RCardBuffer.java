package zennelio.android.ArcadeBlackJack.Engine;

/**
 * A pile of cards: a hand, or the whole shoe.
 */
class RCardBuffer
{
	private final RCard[] _mCard;
	private int _mCount = 0;

	public RCardBuffer(int inMax)
	{
		_mCard = new RCard[inMax];
	}

	public void Reset()
	{
		_mCount = 0;
	}

	public void AddCard(RCard inCard)
	{
		_mCard[_mCount++] = inCard;
	}

	public int GetCount()
	{
		return _mCount;
	}

	/** null outside the pile */
	public RCard GetAt(int inIndex)
	{
		return inIndex >= 0 && inIndex < _mCount ? _mCard[inIndex] : null;
	}

	/** Takes off the last card; null when empty. */
	public RCard RemoveLast()
	{
		return _mCount > 0 ? _mCard[--_mCount] : null;
	}

	/** The pile becomes these cards. */
	public void SetCard(RCard[] inCard)
	{
		System.arraycopy(inCard, 0, _mCard, 0, inCard.length);
		_mCount = inCard.length;
	}

	/** Brings the card at inFrom to inTo; the cards between move one place toward inFrom. */
	public void Sort(int inFrom, int inTo)
	{
		RCard card = _mCard[inFrom];
		if (inFrom < inTo)
			System.arraycopy(_mCard, inFrom + 1, _mCard, inFrom, inTo - inFrom);
		else
			System.arraycopy(_mCard, inTo, _mCard, inTo + 1, inFrom - inTo);
		_mCard[inTo] = card;
	}

	public int GetOpenCount()
	{
		int ret = 0;
		for (int i = 0; i < _mCount; i++)
			if (_mCard[i].IsShow())
				ret++;
		return ret;
	}

	/** Best total of the shown cards: one ace counts 11 where that doesn't bust. */
	public int GetScore()
	{
		int ret = 0;
		boolean isA = false;
		for (int i = 0; i < _mCount; i++) {
			if (_mCard[i].IsShow()) {
				ret += _mCard[i].Value();
				isA |= _mCard[i].IsA();
			}
		}
		return isA && ret + 10 <= 21 ? ret + 10 : ret;
	}

	public boolean IsBJ()
	{
		return 2 == _mCount && 21 == GetScore();
	}

	public boolean IsBuySplit()
	{
		return 2 == _mCount && _mCard[0].Value() == _mCard[1].Value();
	}

	public boolean IsBomb()
	{
		return RCard.IsBomb(GetScore());
	}

	public boolean IsPlay()
	{
		return _mCount > 0;
	}

	public boolean Is5Count()
	{
		return _mCount >= 5;
	}

	public boolean Is777()
	{
		return 3 == _mCount && 7 == _mCard[0].Value() && 7 == _mCard[1].Value()
				&& 7 == _mCard[2].Value();
	}

	/** Three cards 6, 7 and 8 in any order. */
	public boolean IsLink()
	{
		if (3 != _mCount)
			return false;
		int mask = 0;
		for (int i = 0; i < 3; i++)
			mask |= 1 << _mCard[i].Value();
		return mask == ((1 << 6) | (1 << 7) | (1 << 8));
	}
}
