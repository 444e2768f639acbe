/*
 * Holds one player's table money and table settings for the blackjack engine: the coin balance,
 * the current bet (the note), the win score, the password-derived user id and the bet limits, all
 * stored in the "TABLE" SharedPreferences file reached through the RUI's activity. The constructor
 * sets defaults and then loads stored values over them, so each default acts as the fallback for a
 * missing key. Bets move coins from the balance into the note through SubCoin or GameDouble, and
 * ACGameEnd pays the note times a rate back into the balance. SaveScore writes only the coin and
 * the note, while Save also writes the password fields and the open time.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import android.content.SharedPreferences;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMMd5;
import com.example.android.apis.JMMTime;

public class RPKTable
{
	private String _mPass;
	private int _mUserId;
	private int _mGameId;
	private boolean _mNoCheckPass;

	private static final int AC_NOTE_MAX = 100;
	private static final String KEY = "TABLE";
	private static final String WIN = "WIN";
	private static final String DOUBLE = "DOU";
	private int _mCoin;
	private int _mNote;
	/**
	 * Set by IsStart to the note when a round begins; it starts at the bet minimum.
	 */
	private int _mExitNote;
	private int _mCoinMax;
	private int _mGameMode;
	private int _mWinScore;
	private String _mOpenScoreTime;
	private boolean _mIsLoadingBack;
	private int _mDoubleRateIndex;//倍率 INDEX
	private int _mCardGroup;
	private final int _mBetMax;
	private final int _mBetMin;

	private final RUI _mUI;

	public RPKTable(RUI inUI)
	{
		_mBetMax = 100;
		_mBetMin = 10;
		_mPass = "";
		_mUserId = 0;
		_mGameId = 0;
		_mNoCheckPass = false;
		_mCardGroup = 1;
		_mCoin = 0;
		_mCoinMax = 0;
		_mNote = 0;
		_mDoubleRateIndex = 0;
		_mExitNote = _mBetMin;
		_mGameMode = 0;
		_mWinScore = 0;
		_mOpenScoreTime = "";

		_mIsLoadingBack = false;

		_mUI = inUI;

		// The index is drawn before loading, so a table always has a rate index even when nothing
		// is stored.
		ResetDoubleRateIndex();

		// Load must run first because it also restores the card group; each read falls back to the
		// field's current value.
		Load();
		LoadNoteDefault();
	}

	public int GetCoinMax()
	{
		return _mCoinMax;
	}

	public void SetCoinMax(int inCoinMax)
	{
		_mCoinMax = inCoinMax;
	}

	public boolean CheckBet(int inBet)
	{
		boolean pRet = false;
		// For example, with _mCoinMax 50 a bet of 49 passes and a bet of 50 fails; with _mCoinMax
		// 0 any bet up to 100 passes.
		if( inBet <= _mBetMax )
		{
			if( _mCoinMax == 0 )
				pRet = true;
			else
			if( inBet < _mCoinMax )
				pRet = true;
		}

		return pRet;
	}

	public boolean CheckCoin()
	{
		// A cap of 0 means no cap; otherwise the balance must stay strictly below it.
		if( _mCoinMax == 0 || _mCoin < _mCoinMax )
			return true;
		else
			return false;
	}

	public int GetBetMax()
	{
		// _mBetMax is fixed at 100, so this returns 100.
		return Math.min(_mBetMax, 9999999);
	}

	public int GetBetMin()
	{ 
		// _mBetMin is fixed at 10, so this returns 10.
		return Math.max(10, _mBetMin );
	}

	public int GetGameMode()
	{
		return _mGameMode;
	}

	public boolean IsHighMode()
	{
		return _mGameMode == 0;
	}

	public void SetGameMode(int inGameMode)
	{
		// The flag is raised only on a real change; setting the same mode again leaves it alone.
		if( _mGameMode != inGameMode ) _mIsLoadingBack = true;
		_mGameMode = inGameMode;
	}

	public boolean IsLoadingBack()
	{
		// The flag is read and cleared in one call, so only the first caller after a change sees
		// true.
		boolean ret = _mIsLoadingBack;
		_mIsLoadingBack = false;
		return ret;
	}

	public void SaveNoteDefault()
	{
		SharedPreferences sp = _mUI.GetActivity().getSharedPreferences(KEY, 0);
		SharedPreferences.Editor edit = sp.edit();

		int pIndex = 0;
		// Writes slots WIN0 and WIN1; the card group has its own key and is read back by Load, not
		// by LoadNoteDefault.
		edit.putInt(WIN+pIndex++, _mGameMode );
		edit.putInt(WIN+pIndex++, _mCoinMax );
		edit.putInt("_mCardGroup", _mCardGroup );

		edit.commit();
	}

	public void LoadNoteDefault()
	{
		SharedPreferences sp = _mUI.GetActivity().getSharedPreferences(KEY, 0);

		int pIndex = 0;
		_mGameMode = sp.getInt(WIN+pIndex++, _mGameMode );
		_mCoinMax = sp.getInt(WIN+pIndex++, _mCoinMax );
	}

	public void Init()
	{
		Save();
	}

	public void LoginCheckPass()
	{
		_mNoCheckPass = false;
		CloseScore();
	}

	public void Save()
	{
		SharedPreferences sp = _mUI.GetActivity().getSharedPreferences(KEY, 0);
		SharedPreferences.Editor edit = sp.edit();

		// Starts at 1 because slot KEY0 holds the coin, which mSaveScore writes; Load reads the
		// same slots from 0 in the same order, so the two lists must change together.
		int pIndex = 1;
		edit.putString(KEY + pIndex++, _mOpenScoreTime );
		edit.putString(KEY + pIndex++, _mPass );
		edit.putInt(KEY + pIndex++, _mGameId );
		edit.putInt(KEY + pIndex++, _mUserId );
		edit.putBoolean(KEY + pIndex++, _mNoCheckPass );
		mSaveScore( edit );

		edit.commit();
	}

	public void Load()
	{
		SharedPreferences sp = _mUI.GetActivity().getSharedPreferences(KEY, 0);

		int pIndex = 0;
		_mCoin =	sp.getInt(KEY + pIndex++, _mCoin );
		_mOpenScoreTime = sp.getString(KEY + pIndex++, _mOpenScoreTime );
		_mPass = sp.getString(KEY + pIndex++, _mPass );
		_mGameId = sp.getInt(KEY + pIndex++, _mGameId );
		_mUserId = sp.getInt(KEY + pIndex++, _mUserId );
		// The stored value passes through SetCardGroup, so an out-of-range entry is clamped on
		// load.
		SetCardGroup( sp.getInt("_mCardGroup", _mCardGroup ) );

		_mNoCheckPass = sp.getBoolean(KEY + pIndex++, _mNoCheckPass );
		_mNote = sp.getInt(KEY + "_mNote", _mNote );
	}

	private void mSaveScore( SharedPreferences.Editor inEdit )
	{
		int i = 0;
		// Only the coin (KEY0) and the note are written here, which is all that SaveScore
		// persists.
		inEdit.putInt(KEY + i++, _mCoin );
		inEdit.putInt(KEY + "_mNote", _mNote );
	}

	public void SaveScore()
	{
		SharedPreferences sp = _mUI.GetActivity().getSharedPreferences(KEY, 0);
		SharedPreferences.Editor edit = sp.edit();
		mSaveScore( edit );
		edit.commit();
	}

	public void NoCheckPass()
	{
		_mNoCheckPass = true;
		Save();
	}

	public boolean IsCheckPass()
	{
		return !_mNoCheckPass;
	}

	//密碼設定
	public void SetPass( String inStr )
	{
		_mPass = inStr;
		_mUserId = 0;
		if( _mPass.length() == 0 )
			CloseScore();
		else
		{
			// The user id comes from the password plus a formatted time string: the first six
			// characters of the MD5 digest are uppercased and passed to JMM.PassToInt.
			String pMd5 = JMMMd5.Md5(_mPass + JMMTime.TIME("yyyy/MM/dd yyyy/MM/dd"));
			String pSub = pMd5.substring(0, Math.min(pMd5.length(), 6) );

			_mUserId = JMM.PassToInt( pSub.toUpperCase() );
			// Keeps the id to at most four digits.
			_mUserId %= 10000;
			// Both branches end in CloseScore, so any password change clears the coin and the win
			// score and saves.
			CloseScore();
		}
	}

	public int GetUserId()
	{
		return _mUserId;
	}

	public boolean IsPass()
	{
		return _mPass.length() != 0;
	}

	public boolean CheckPass( String inStr )
	{
		return inStr.equals( _mPass );
	}

	public int GetWinScore()
	{
		return _mWinScore;
	}

	public void SetWinScore( int inWinScore )
	{
		_mWinScore = inWinScore;
	}

	public void CloseScore()
	{
		_mCoin = 0;
		_mWinScore = 0;
		Save();
	}

	public void WinToScore()
	{
		// A zero or negative win score is left unchanged and nothing is saved.
		if( _mWinScore > 0 )
		{
			_mCoin += _mWinScore;
			_mWinScore = 0;
			SaveScore();
		}
	}

	//押注
	public int GetNote()
	{
		return _mNote;
	}

	//現有錢幣
	public int GetCoin()
	{
		return _mCoin;
	}

	public boolean CheckCoin(int inSubCoin)
	{
		return _mCoin >= inSubCoin;
	}

	//開戶
	public void OpenCoin(int inCoin)
	{
		_mCoin += inCoin;
		// The open time is stored as hours and minutes; GetOpenCoinTime hides it while no password
		// is set.
		_mOpenScoreTime = JMMTime.TIME("HHmm");
		Save();
	}

	//開戶時間
	public String GetOpenCoinTime()
	{
		return IsPass()? _mOpenScoreTime : "";
	}

	//增加押注
	public boolean IsAddNote(int inNote)
	{
		return inNote <= _mBetMax;
	}

	//開始新遊戲
	public void InitNote()
	{
		_mNote = 0;
		_mWinScore = 0;
	}

	//押注到局
	public boolean SubCoin(int inSubCoin)
	{
		// Coins move from the balance into the note only when the whole amount is covered; for
		// example, 30 coins with a bet of 40 changes nothing and returns false.
		if( _mCoin >= inSubCoin )
		{
			_mCoin -= inSubCoin;
			_mNote += inSubCoin;

			SaveScore();
			return true;
		}
		else
			return false;
	}

	//開始到局
	public boolean IsStart()
	{
		if( _mNote > 0 )
		{
			// Records the note at the start of a round; a zero note returns false and leaves
			// _mExitNote alone.
			_mExitNote = _mNote;
			return true;
		}
		else
			return false;
	}

	//遊戲結束
	public void ACGameEnd(int inRate)
	{
		if( inRate > 0 )
		{
			// For example, a note of 20 at rate 2 gives a win score of 40 added to the coin; the
			// stake itself was already taken out by SubCoin.
			_mWinScore = _mNote * inRate;
			_mCoin += _mWinScore;
			SaveScore();
		}
		else
		{
			_mWinScore = 0;
		}
	}

	//開始下注
	public boolean GameStart()
	{
		boolean bRet = false;
		if( _mNote > 0 )
		{
			_mWinScore = 0;
			SaveScore();
			bRet = true;
		}

		return bRet;
	}

	//加倍押注
	public String GameDouble()
	{
		// Doubling takes a second stake equal to the note, so a note of 10 with 25 coins becomes a
		// note of 20 with 15 coins; null means success, and a message string explains a refusal.
		int pGetCoin = _mNote;
		if( pGetCoin <= 0)
		{
			return "沒有押注(No Bet)";
		}
		else
		if( pGetCoin > _mCoin )
		{
			return "Coin 不足";
		}
		else
		{
			_mCoin -= pGetCoin;
			_mNote += pGetCoin;

			SaveScore();
			return null;
		}
	}

	public void ResetDoubleRateIndex()
	{
		// The index is offset by one from JMM.rand over the length of RConfig.RATE_SCORE.
		_mDoubleRateIndex = JMM.rand(RConfig.RATE_SCORE.length) + 1;
	}

	public int GetDoubleRateIndex()
	{
		return _mDoubleRateIndex;
	}

	public void SetCardGroup(int inCardGroup)
	{
		_mCardGroup = inCardGroup;
		// Clamps to the range 1 to RTableCard.GROUP_NUM; for example, 0 becomes 1.
		if( _mCardGroup < 1 ) _mCardGroup = 1;
		if( _mCardGroup > RTableCard.GROUP_NUM ) _mCardGroup = RTableCard.GROUP_NUM;
	}

	public int GetCardGroup()
	{
		return _mCardGroup;
	}
}
