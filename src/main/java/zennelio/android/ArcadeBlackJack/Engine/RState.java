/*
 * Numbered game states for the engine, in spaced ranges: betting runs 5 to 15, the deal 20 to 50,
 * the banker 150 to 180 and the end 200 to 215, with user selection at 100 to 115.
 */
package zennelio.android.ArcadeBlackJack.Engine;

class RState
{
    public static final int USER_SEL = 100;
    public static final int USER_ADD = 110;
    public static final int USER_ADD_END = 115;

    /**
     * Play begins in the same state as BET_START, which is 5.
     */
    public static final int BEGIN_STATE = 5;

    public static final int BET_START = 5;
    public static final int BET_RUN = BET_START + 5;
    public static final int BET_CLEAR_CARD = BET_RUN + 5;

    public static final int GAME_START = BET_CLEAR_CARD + 5;
    public static final int GAME_START_CLEAR_CARD = GAME_START + 2;
    public static final int GAME_START_SORT_START = GAME_START_CLEAR_CARD + 1;
    public static final int GAME_START_SORT_CARD = GAME_START_SORT_START + 3;
    /**
     * Counted from GAME_START, this is 30, which leaves 22, 23 and 26 for the clearing and sorting
     * steps.
     */
    public static final int GAME_START_SEND_CARD = GAME_START + 10;
    public static final int GAME_START_INSURANCE = GAME_START_SEND_CARD + 20;

    /**
     * 150, which leaves room for the player states from 20 to 50.
     */
    public static final int BANKER_START = GAME_START + 130;
    public static final int BANKER_OPEN = BANKER_START + 10;
    public static final int BANKER_SEL = BANKER_OPEN + 10;
    public static final int BANKER_ADD = BANKER_SEL + 10;

    /**
     * 200, so END_RUN_LOST is 210 and END_RUN_WIN is 215.
     */
    public static final int END_START = GAME_START + 180;
    public static final int END_RUN_LOST = END_START + 10;
    public static final int END_RUN_WIN = END_RUN_LOST + 5;
}
