/*
 * Tracks one seat at the blackjack table, including the banker when its PID equals BANKER_PID. A
 * seat holds its bet, its decision flags and two hands, the second of which BuySplit fills. Reset
 * clears the bet and flags but keeps the hands and the saved exit bet, while GameStart clears both
 * hands, so a new round needs both calls. Cards enter the chosen hand through AddCard, which
 * recomputes that hand's score. InitWinScore then reads the hands and flags, marks the winning
 * hands and stores the payout that IsWin and GetWinScore report.
 */
package zennelio.android.ArcadeBlackJack.Engine;

class RUser {
	public final static int		CARD_BUFFER_COUNT					= 2;
	
	/**
	 * Index 0 is the main hand, which the banker also uses; index 1 receives the card that
	 * BuySplit moves off hand 0.
	 */
	private final MCARD[] _mCard	= new MCARD[CARD_BUFFER_COUNT];
	private final int 			_mPID;
	private int						_mBet				= 0;
	private int						_mExitBet			= 0;
	private boolean				_mIsSplit			= false;
	private boolean				_mAbstained 		= false;
	private boolean				_mIsDouble			= false;
	/**
	 * 0 means insurance is still undecided, -1 means it was declined, and a positive value holds
	 * the bet at the time of purchase; IsBuyInsurance and IsInsurance depend on this encoding.
	 */
	private int						_mIsInsurance		= 0;
	private int						_mWinScore			= 0;


	private final static int		CARD_MAX			= 12;
	
	public final static int		BANKER_PID			= 5;
	public final static int		BANKER_ADD_CARD		= 17;
	
	public final static int		COLOR_B				= 0xFFc0c0c0;
	public final static int		COLOR_BOMB			= 0xFFc0a0a0;
	public final static int		COLOR_RUN			= 0xFFffffff;
	public RUser(int inPID)
	{
		_mPID		= inPID;
		for (int i = 0; i < _mCard.length; ++i) {
			_mCard[i] = new MCARD();	
		}
		Reset();
	}
	
	private class MCARD {
		private final RCardBuffer	_mCard = new RCardBuffer(CARD_MAX);
		private int				_mScore	= 0;
		private boolean			_mIsWin = false;
		private int				_mColor = COLOR_RUN;
		
		public RCardBuffer Card() {
			return _mCard;
		}
		public void Reset() {
			_mCard.Reset();
			_mScore	= 0;
			_mIsWin = false;
			_mColor = COLOR_RUN;
		}
		public int GetColor() { return _mColor; }
		public void AddCard(RCard inCard) {
			_mCard.AddCard(inCard);
			// The score stays 0 until more than one card is open, so a hand with a single open
			// card scores 0, and BankerIsAddCard returns true for it.
			_mScore =  1 < _mCard.GetOpenCount() ? _mCard.GetScore() : 0; 
		}
		public boolean IsSelInsurance() {
			RCard card = _mCard.GetAt(0);
			return null != card ? card.IsA() : false;
		}
		public int Score() {
			return _mScore;
		}
		public boolean BankerIsAddCard() {
			return _mScore < BANKER_ADD_CARD;
		}
		public RCard RemoveLast() {
			return _mCard.RemoveLast();
		}
		public boolean IsBJ() {
			return _mCard.IsBJ();
		}
		public boolean IsBuySplit() {
			return _mCard.IsBuySplit();
		}
		public boolean IsBomb() {
			return _mCard.IsBomb();
		}
		public boolean IsPlay() {
			return _mCard.IsPlay();
		}
		public void SetWin() {
			_mIsWin =true;
		}
		public boolean IsWin() {
			return _mIsWin;
		}
		public void SetColor(int inColor) {
			_mColor = inColor;
		}
	}
	public int GetCardColor(int inSel) {
		return _mCard[inSel].GetColor();
	}
	/**
	 * A hand whose score is a bomb always shows COLOR_BOMB. With no active user every other hand
	 * is bright; otherwise only the selected hand of the active user stays bright and every other
	 * hand is dimmed.
	 */
	public void InitCardColor(RUser inUser, int inSel) 
	{
		for (int i = 0;i < _mCard.length; ++i) {
			MCARD card = _mCard[i];
			
			if (this.IsBomb(i)) {
				card.SetColor(COLOR_BOMB);
			}
			else if (null == inUser) {
				card.SetColor(COLOR_RUN);
			}
			else if (this == inUser) {
				if (i == inSel)
					card.SetColor(COLOR_RUN);
				else
					card.SetColor(COLOR_B);
			} else 
				card.SetColor(COLOR_B);
		}
	}
	public void InitWinColor() 
	{
		for (int i = 0; i < _mCard.length; ++i) {
			MCARD card = _mCard[i];
			
			if (this.IsBomb(i)) {
				card.SetColor(COLOR_BOMB);
			}
			else if (card.IsWin()) {
				card.SetColor(COLOR_RUN);
			}
			else 
				card.SetColor(COLOR_B);
		}
	}
	public int GetWinScore()
	{
		return _mWinScore;
	}
	/**
	 * The payout includes the stake. With a bet of 10, insurance against a banker blackjack adds
	 * 15, and a player blackjack adds 25, or 10 if the banker also has one. Each hand that beats
	 * the banker adds 20, a tie adds 10, and abstaining returns 5. A banker blackjack without a
	 * player blackjack pays only the insurance part.
	 */
	public int InitWinScore(int inBankerScore, 
								  boolean isBankerBj, 
								  boolean isBankerBomb,
								  boolean isPK) 
	{
		int bet = GetBet();
		_mWinScore = 0;
		if (0 < bet) {
			if (isBankerBj && IsInsurance()){
				_mWinScore += bet;
				_mWinScore += bet >> 1;
			}
			
			if (this.IsBJ()) {
				if (isBankerBj) {
					_mWinScore += bet;
				}
				else {
					_mWinScore += bet << 1;
					_mWinScore += bet >> 1;
				}
				_mCard[0].SetWin();
			}
			else if (isBankerBomb && !this.IsAbstained()) {
				for (int i = 0; i < _mCard.length; ++i) {
					MCARD card = _mCard[i];
					if (card.IsPlay() && !card.IsBomb()) {
						_mWinScore += bet << 1;
						card.SetWin();
					}
				}	
			}
			else if (!isBankerBj) {
				if (this.IsAbstained()) {
					_mWinScore += bet >> 1;				
				}
				else {
					for (int i = 0; i < _mCard.length; ++i) {
						MCARD card = _mCard[i];
						if (card.IsPlay() && !card.IsBomb()) {
							int score = card.Score();
							if (score > inBankerScore) {
								_mWinScore += bet << 1;
								card.SetWin();
							}
							else if (score == inBankerScore) {
								_mWinScore += bet;
								card.SetWin();
							}
						}
					}
				}
			}
			
			// Side bonuses look only at hand 0 and require it not to be bombed. With a bet of 10,
			// five cards add 20, and 777 or a link add 30 each; the bonuses stack.
			if (isPK) {
				RCardBuffer	ps = _mCard[0].Card();
				
				if (!ps.IsBomb()) {
					if (ps.Is5Count()) {
						_mWinScore += bet << 1;
					}
					if (ps.Is777()) {
						_mWinScore += bet * 3;
					}
					if (ps.IsLink()) {
						_mWinScore += bet * 3;
					}
				}
			}
		}
		return _mWinScore;
	}
	
	public int PID() { return _mPID; }
	public void Reset() {
		_mIsInsurance	= 0;
		_mBet				= 0;
		_mIsSplit			= false;
		_mAbstained			= false;
		_mIsDouble			= false;
		_mWinScore			= 0;
	}
	public void GameStart() {
		for (int i = 0; i < _mCard.length; ++i) {
			_mCard[i].Reset();
		}
	}
	
	public RCardBuffer GetCard(int inIndex) {
		return _mCard[inIndex].Card();
	}
	
	public void AddCard(RCard inCard, int inSel) {
		_mCard[inSel].AddCard(inCard);
	}

	public boolean GetIsBet()			{ return _mBet > 0; }
	
	/**
	 * When isSave is set, the running total is copied into _mExitBet, which Reset leaves
	 * untouched.
	 */
	public void AddBet(int inAddBet, boolean isSave) {
		_mBet += inAddBet;
		
		if (isSave) 
			_mExitBet = _mBet;
	}
	public int		GetBet() 		{ return _mBet; }
	
	
	public boolean	NoBet()			{ return _mBet <= 0; }
	public boolean	IsBet()			{ return _mBet > 0; }
	public int		ExitBet()		{ return _mExitBet; }
	
	public boolean IsSelInsurance() {
		return _mCard[0].IsSelInsurance();
	}
	public boolean IsBomb(int inSel)	{ return RCard.IsBomb(_mCard[inSel].Score()); }
	public boolean IsBankerBomb()		{ return IsBomb(0); }
	
	public int GetScore(int inSel) {
		return _mCard[inSel].Score();
	}
	public String Debug() {
		String	isBomb = "";
		
		if (IsBomb(0))
			isBomb = "BOMB";
		
		return String.format("%dP:%d (%d,%d) %s", _mPID, _mBet, _mCard[0].Score(), _mCard[1].Score(), isBomb);
	}
	
	public boolean BankerIsAddCard() {
		return _mCard[0].BankerIsAddCard();
	}
	
	public void BuyAbstained() {
		_mAbstained = true;
	}
	public boolean IsAbstained() {
		return _mAbstained;
	}
	
	public boolean IsSplit() {
		return _mIsSplit;
	}
	
	/**
	 * After this call IsBJ and IsBuySplit both return false.
	 */
	public void BuySplit() {
		RCard	card = _mCard[0].RemoveLast();
		
		_mCard[1].AddCard(card);
		_mIsSplit = true;
	}
	
	public boolean IsBuySplit() {
		return IsSplit() ? false : _mCard[0].IsBuySplit();
	}
	
	public boolean IsDouble() {
		return _mIsDouble;
	}
	
	public void BuyDouble() {
		 _mIsDouble = true;
		 // InitWinScore pays from the current _mBet, so every payout for this seat doubles as
		 // well.
		 _mBet	*= 2; 
	}
	public boolean IsBanker() {
		return BANKER_PID == _mPID;
	}
	
	public boolean IsBuyInsurance() {
		// Returns true only while insurance is undecided and a bet has been placed.
		return 0 == _mIsInsurance && 0 < _mBet;
	}
	
	public void BuyInsurance(boolean isBuy) {
		if (isBuy)
			_mIsInsurance = _mBet;
		else
			_mIsInsurance = -1;
	}
	
	public boolean IsInsurance() {
		return _mIsInsurance > 0;
	}
	
	public boolean IsBJ() {
		return IsSplit() ? false : _mCard[0].IsBJ();
	}
	
	public boolean IsWin() {
		return _mWinScore > 0; 
	}
}
