package zennelio.android.ArcadeBlackJack.Engine;

/**
 * Build settings and the blink clock shared by the screens.
 */
class RConfig
{
	/** Debug notices shown by RMessage.ShowConfigMessage; none in this build. */
	public static final String[] WORK = null;

	/** Open-score choices: one label per amount, same order. */
	public static final String[] _mOpenScoreText = { "100分", "500分", "1000分", "5000分", "10000分" };
	public static final int[] _mOpenScoreBase = { 100, 500, 1000, 5000, 10000 };

	/** Coin limits offered in the manager; 0 is no limit. */
	public static final int[] _mCoinMax = { 0, 1000, 5000, 10000, 50000 };

	public static final int[] RATE_SCORE = { 1, 2, 3 };

	private static final int BLINK_TIME = 1000;
	private static int _mTime = 0;

	public static String VERSION()
	{
		return "Ver 1.0";
	}

	/** Adds the frame time to the blink clock. */
	public static void RunTime(int inTime)
	{
		_mTime = (_mTime + inTime) % BLINK_TIME;
	}

	/** True for the first half of each blink period. */
	public static boolean CheckTime()
	{
		return _mTime < BLINK_TIME / 2;
	}
}
