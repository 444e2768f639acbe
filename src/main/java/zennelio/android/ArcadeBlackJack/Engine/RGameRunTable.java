/*
 * Keeps the blackjack table state: the card deck object, five player seats and the banker, the
 * round's win total and the PK star count. The banker sits in the last slot of the six-entry user
 * array, so loops bounded by USER_NUM cover only players, while Reset and Debug also reach the
 * banker. InitWinScore settles each player against the banker and stores the total. PKStart then
 * resets the seats, bets that total on seat 2 and adds a star. IsPKWin doubles the payout once the
 * star count reaches USER_NUM.
 */
package zennelio.android.ArcadeBlackJack.Engine;

/***********************************************************************************
<<< 資訊區
	程式用途：桌面操作
***********************************************************************************/
class RGameRunTable
{
	//======================================================
	//應用物件
	private final RTableCard _mTableCard = new RTableCard();
	/**
	 * Sized USER_NUM + 1 so that index USER_NUM holds the banker, matching the PID given to
	 * _mBanker.
	 */
	private final RUser[] _mUser = new RUser[USER_NUM + 1];
	private final RUser _mBanker = new RUser(USER_NUM);
	//======================================================
	//公開變數
	public static final int USER_NUM = 5;	//閒家人數
	public static final int BID = 5;	//最低下注
	public static final int CARD_NUM = 52;
	//======================================================
	//私有變數
	private int _mRunUser = 0;
	/**
	 * _mWinScore is the last total set by InitWinScore and is carried into PKStart as the PK bet;
	 * _mPKStarCount counts PK rounds started since InitPKStar.
	 */
	private int _mWinScore = 0;
	private int _mPKStarCount = 0;
	//======================================================
	//建構式
	public RGameRunTable()
	{
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			_mUser[i] = new RUser(i);
		}
		_mUser[USER_NUM] = _mBanker;
	}
	//======================================================
	//物件存取
	public RTableCard GetTableCard()
	{
		return _mTableCard;
	}
	public RUser GetUser(int inPID)
	{
		return _mUser[inPID];
	}
	public RUser GetBanker()
	{
		return _mBanker;
	}
	//======================================================
	//外部操作
	public boolean IsBanker(RUser inUser)
	{
		// Tells banker from player by PID alone, with USER_NUM reserved for the banker; both
		// checks return false for null.
		return inUser != null && inUser.PID() == USER_NUM;
	}
	public boolean IsUser(RUser inUser)
	{
		return inUser != null && inUser.PID() != USER_NUM;
	}
	public void Reset()
	{
		for(int i = 0 ; i < _mUser.length ; ++i)
		{
			_mUser[i].Reset();
		}
		_mWinScore = 0;
	}	//清除暫存
	/**
	 * Scans from the seat after inNowUser, or from seat 0 when it is null, and returns the first
	 * seat that has bet. It returns null when no later seat has bet, and it never returns the
	 * banker. For example, with seats 1 and 3 betting, passing seat 1 returns seat 3.
	 */
	public RUser GetNextUser(RUser inNowUser)
	{
		RUser ret = null;
		int sid = 0;
		if(inNowUser != null)
		{
			sid = inNowUser.PID() + 1;
		}
		for(int i = sid ; i < USER_NUM ; ++i)
		{
			if(_mUser[i].GetIsBet())
			{
				ret = _mUser[i];
				break;
			}
		}
		return ret;
	}
	public boolean IsSelInsurance()
	{
		return _mBanker.IsSelInsurance();
	}
	
	public void GameStart()
	{
		_mRunUser = 0;
		_mWinScore = 0;
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			_mUser[i].GameStart();
		}
	}
	public void PKStart()
	{
		// The win total is captured before Reset, because Reset zeroes _mWinScore.
		final int star = _mPKStarCount;
		final int winscore = _mWinScore;
		Reset();
		// Only seat 2 receives the carried win total as its bet for the PK round.
		_mUser[2].AddBet(winscore,false);	//只有這個人可以下注
		_mPKStarCount = star + 1;
	}
	public void InitPKStar()
	{
		_mPKStarCount = 0;
	}
	public int GetPKStar()
	{
		return _mPKStarCount;
	}
	public boolean IsPK()
	{
		return _mPKStarCount > 0;
	}
	public boolean NoPK()
	{
		return _mPKStarCount == 0;
	}
	public boolean IsPKWin()
	{
		return _mPKStarCount >= USER_NUM;
	}
	public boolean IsResetCard()
	{
		return _mTableCard.IsResetCard();
	}
	public String Debug()
	{
		String ret = "";
		for(int i = 0 ; i < _mUser.length ; ++i)
		{
			ret += _mUser[i].Debug() + "\r\n";
		}
		return ret;
	}
	/**
	 * Sums the bets of the five players only; the banker is left out.
	 */
	public int GetBet()
	{
		int ret = 0;
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			ret += _mUser[i].GetBet();
		}
		return ret;
	}
	public boolean IsBet()
	{
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			if(_mUser[i].GetBet() > 0 )
				return true;
		}
		return false;
	}
	/**
	 * Returns true as soon as any player's bet is still below inBetMax, and false only when all
	 * five have reached it.
	 */
	public boolean IsBetMax(int inBetMax)
	{
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			if(inBetMax > _mUser[i].GetBet() )
				return true;
		}
		return false;
	}
	/**
	 * Each player's InitWinScore is given the banker's first score, blackjack flag, bust flag and
	 * the PK flag. For example, player results of 10, 0 and 20 give 30, which becomes 60 once five
	 * stars are held.
	 */
	public int InitWinScore()
	{
		int ret = 0;
		final boolean bankerBj = _mBanker.IsBJ();
		final int bankerScore = _mBanker.GetScore(0);		
		final boolean bankerBomb = _mBanker.IsBankerBomb();		
		final boolean ispk = IsPK();
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			ret += _mUser[i].InitWinScore(bankerScore,bankerBj,bankerBomb,ispk);
		}
		if(IsPKWin())
		{
			ret *= 2;
		}
		_mWinScore = ret;
		return ret;
	}
	public int GetWinScore()
	{
		return _mWinScore;
	}
	public void InitTableValue()
	{
		_mTableCard.InitTableValue();
	}
	public void InitCardColor(RUser inUser,int inSel)
	{
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			_mUser[i].InitCardColor(inUser, inSel);
		}
	}
	public void InitWinColor()
	{
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			_mUser[i].InitWinColor();
		}
	}
}
