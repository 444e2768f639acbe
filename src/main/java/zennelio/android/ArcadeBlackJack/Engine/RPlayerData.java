/*
 * Holds a player's coin balance, note, win score, table score and table settings (note limits,
 * game mode, bet time, combo count, coin cap, win sub-mode, water base), stored in the "TABLE"
 * SharedPreferences file through the RUI's activity. The constructor loads saved state, then the
 * default settings, over its hard-coded values. During a round SubNoteCoin moves coins into the
 * note in memory, and GameEnd pays any win score into the coin and persists the coin, the table
 * score and the win score. Save adds the password fields and the open time to that same score
 * write.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import android.content.SharedPreferences;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMMd5;
import com.example.android.apis.JMMTime;

public class RPlayerData
{
	public RPlayerData(RUI inUI)
	{
		// The water base is kept between 9500 and 10000 by its getter and setter.
		_mWaterBase = 10000;
		_mWinSubMode = 2;
		_mPass = "";
		_mUserId = 0;
		_mGameId = 0;
		_mNoCheckPass = false;
		_mCoinMax = 0;
		_mCoin = 0;
		_mNote = 0;
		_mTableScore = 0;
		_mWinScore = 0;
		_mOpenScoreTime = "";

		_mNoteMax = 20;
		_mNoteBase = 1;
		_mBetTime = 15;
		_mComboCount = 5;
		_mIsLoadingBack = false;

		_mUI = inUI;

		Load();
		LoadNoteDefault();
	}

	public int GetNoteMax()
	{
		return _mNoteMax;
	}

	public void SetNoteMax(int inNoteMax)
	{
		_mNoteMax = inNoteMax;
	}

	public int GetWinSubMode()
	{
		return _mWinSubMode;
	}

	public void SetWinSubMode(int inWinSubMode)
	{
		_mWinSubMode = inWinSubMode;
	}

	public int GetWaterBase()
	{
		// The stored value is clamped on every read, because LoadNoteDefault can restore any
		// number; for example, 12000 reads as 10000.
		_mWaterBase = Math.max(_mWaterBase, 9500);
		_mWaterBase = Math.min(_mWaterBase, 10000);
		return _mWaterBase;
	}

	public void SetWaterBase(int inWaterBase)
	{
		inWaterBase = Math.max(inWaterBase, 9500);
		_mWaterBase = Math.min(inWaterBase, 10000);
	}

	public int GetCoinMax()
	{
		return _mCoinMax;
	}

	public void SetCoinMax(int inCoinMax)
	{
		_mCoinMax = inCoinMax;
	}

	public boolean ChecCoin()
	{
		// Returns true only when a cap is set and the balance has reached or passed it.
		if( _mCoinMax == 0 || _mCoin < _mCoinMax )
			return false;
		else
			return true;
	}

	public int GetComboCount()
	{
		return _mComboCount;
	}

	public void SetComboCount(int inComboCount)
	{
		_mComboCount = inComboCount;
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
		// This setter and SetBetTime raise the flag only on a real change, and IsLoadingBack
		// reports it once.
		if( _mGameMode != inGameMode ) _mIsLoadingBack = true;
		_mGameMode = inGameMode;
	}

	public int GetBetTime()
	{
		return _mBetTime;
	}

	public void SetBetTime(int inBetTime)
	{
		if( _mBetTime != inBetTime ) _mIsLoadingBack = true;
		_mBetTime = inBetTime;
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
		// The settings take slots WIN0 to WIN6 in this order, and the bet time sits apart at
		// WIN100; LoadNoteDefault must read the same slots.
		edit.putInt(WIN+pIndex++, _mNoteMax );
		edit.putInt(WIN+pIndex++, _mNoteBase );
		edit.putInt(WIN+pIndex++, _mGameMode );
		edit.putInt(WIN+pIndex++, _mComboCount );
		edit.putInt(WIN+pIndex++, _mCoinMax );
		edit.putInt(WIN+pIndex++, _mWinSubMode );
		edit.putInt(WIN+pIndex++, _mWaterBase );
		edit.putInt(WIN+(pIndex=100), _mBetTime );

		edit.commit();
	}

	public void LoadNoteDefault()
	{
		SharedPreferences sp = _mUI.GetActivity().getSharedPreferences(KEY, 0);

		int pIndex = 0;
		_mNoteMax = sp.getInt(WIN+pIndex++, _mNoteMax );
		_mNoteBase = sp.getInt(WIN+pIndex++, _mNoteBase );
		_mGameMode = sp.getInt(WIN+pIndex++, _mGameMode );
		_mComboCount = sp.getInt(WIN+pIndex++, _mComboCount );
		_mCoinMax = sp.getInt(WIN+pIndex++, _mCoinMax );
		_mWinSubMode = sp.getInt(WIN+pIndex++, _mWinSubMode );
		_mWaterBase = sp.getInt(WIN+pIndex++, _mWaterBase );
		_mBetTime = sp.getInt(WIN+(pIndex=100), _mBetTime );
	}

	private String _mPass;
	private int _mUserId;
	private int _mGameId;
	private boolean _mNoCheckPass;

	private static final String KEY = "TABLE";
	private static final String WIN = "WIN";
	private static final String DOUBLE = "DOU";
	private int _mCoin;
	private int _mNote;
	private int _mTableScore;
	/**
	 * Stored and returned as given; this class never reads it itself.
	 */
	private int _mProc;
	private int _mWinScore;
	private int _mWinMaxId;
	private int _mGameMode;
	private int _mBetTime;
	private int _mComboCount;
	private int _mCoinMax;
	private int _mWinSubMode;
	private int _mWaterBase;
	private String _mOpenScoreTime;
	private boolean _mIsLoadingBack;

	private int _mNoteMax;
	private int _mNoteBase;

	private final RUI _mUI;

	public void Init()
	{
		Save();
	}

	public void LoginCheckPass()
	{
		_mNoCheckPass = false;
		CloseScore();
	}

	public int GetProc()
	{
		return _mProc;
	}

	public void SetProc(int inProc)
	{
		_mProc = inProc;
	}

	public void Save()
	{
		SharedPreferences sp = _mUI.GetActivity().getSharedPreferences(KEY, 0);
		SharedPreferences.Editor edit = sp.edit();

		// Starts at 1 because slot KEY0 holds the coin, written by mSaveScore; Load reads slots 0
		// to 5 in this order.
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

		_mNoCheckPass = sp.getBoolean(KEY + pIndex++, _mNoCheckPass );
		// The table score and the win score live at KEY100 and KEY101, away from the account
		// slots.
		pIndex = 100;
		_mTableScore = sp.getInt(KEY + pIndex++, _mTableScore );
		_mWinScore = sp.getInt(KEY + pIndex++, _mWinScore );

		// Any stored table score below 2000 is raised to 2000, so a fresh or drained table starts
		// with at least 2000.
		_mTableScore = Math.max(_mTableScore, 2000);
	}

	private void mSaveScore( SharedPreferences.Editor inEdit )
	{
		int i = 100;
		inEdit.putInt(KEY + i++, _mTableScore );
		inEdit.putInt(KEY + i++, _mWinScore );
		// The assignment resets the index so the coin lands at KEY0, the slot Load reads first.
		inEdit.putInt(KEY + (i=0), _mCoin );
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
		// The limit comes from the settings (default 20), not from a fixed constant.
		return inNote <= _mNoteMax;
	}

	//開始新遊戲
	public void InitNote()
	{
		_mNote = 0;
		_mWinScore = 0;
	}

	//押注到局
	public boolean SubNoteCoin(int inNoteCoin)
	{
		// This changes memory only; nothing reaches storage until GameEnd or another save.
		if( _mCoin >= inNoteCoin )
		{
			_mNote += inNoteCoin;
			_mCoin -= inNoteCoin;
			return true;
		}
		else
			return false;
	}

	//到局
	public void GameEnd()
	{
		// For example, 500 coins with a win score of 80 become 580, and the win score drops to 0;
		// the score is saved even when there is no win.
		if( _mWinScore > 0 )
		{
			_mCoin += _mWinScore;
			_mWinScore = 0;
		}
		SaveScore();
	}

	public int GetTableScore()
	{
		return _mTableScore;
	}

	public void AddTableScore(int inTableScore)
	{
		// The total changes in memory only; a later SaveScore or Save persists it.
		_mTableScore += inTableScore;
	}
}
