/*
 * Routes UI requests through a JMMMessage queue. The public Show and Send methods post a message
 * code with an optional object and two ints. The listener's switch maps each code to its handler:
 * a toast, a settings, login or open-close dialog, an error message box, quitting, or debug
 * output. Dialogs receive the shared UI and table objects, and the constructor queues a toast of
 * the version string.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import android.widget.Toast;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMMessage;

/***********************************************************************************
 <<< 資訊區
 程式用途：訊息中心
 ***********************************************************************************/
class RMessage
{
	// ==========================================================
	// message WHAT 編號
	private static final int MSG_LOGIN = 1;	//登入
	private static final int MSG_OPENCLOSE = 2;	//開關分
	private static final int MSG_OPTION = 3;	//遊戲設定
	private static final int MSG_MESSAGEBOX = 95;
	private static final int MSG_QUIT_GAME = 80;
	private static final int MSG_TOAST = 90;
	private static final int MSG_DEBUG = 99;
	// ==========================================================
	// 應用物件
	private final RPKTable _mTable;
	private final RUI _mUI;
	private final REngineListen _mListen;
	// ==========================================================
	// 訊息物件
	private final JMMMessage _mMSG = new JMMMessage(
		new JMMMessage.JMMMessageListen()
		{
			@Override
			public void JMMMessageListen_OnMsg(int inWhat,Object inObj,int inArg1,int inArg2)
			{
				// Codes not listed in the switch are ignored.
				switch(inWhat)
				{
					case MSG_TOAST:
						// A null toast object is skipped; any other object is shown through its
						// toString().
						if(inObj != null)
						{
							Toast.makeText(_mUI.GetActivity(),inObj.toString(),Toast.LENGTH_SHORT).show();
						}
						break;
					case MSG_LOGIN:
						mOnLogin();
						break;
					case MSG_OPTION:
						mOnOption();
						break;
					case MSG_OPENCLOSE:
						mOnOpenClose();
						break;
					case MSG_MESSAGEBOX:
						// MSG_MESSAGEBOX must carry an MMESSAGEBOX, which ShowMessageBox supplies;
						// the two ints it posts are not read here.
						mOnMessageBox((MMESSAGEBOX)inObj);
						break;
					case MSG_QUIT_GAME:
						mOnQuitGame();
						break;
					case MSG_DEBUG:
						// With a string, the debug text goes to the UI together with arg1 as its
						// index; a null object calls the UI's no-argument Debug instead.
						if(inObj != null)
						{
							_mUI.Debug( (String)inObj , inArg1 );
						}else
						{
							_mUI.Debug();
						}
						break;
				}
			}
		}
	);

	// ==========================================================
	// 建構式
	public RMessage(RUI inUI, RPKTable inTable, REngineListen inListen)
	{
		_mTable = inTable;
		_mUI = inUI;
		_mListen = inListen;
		SendToast(RConfig.VERSION());
	}

	// ==========================================================
	// 外部操作 - Toast
	public void SendToast(String inStr) {
		_mMSG.SendMessage(MSG_TOAST, inStr, 0, 0);
	}
	public void SendBetScoreErrorToast() {
		SendToast("點數不足");
	}

	// ==========================================================
	// 外部操作 - Debug
	private void Debug() {
	}
	public void SendDebug(String inStr) {
		_mMSG.SendMessage(MSG_DEBUG, inStr, 0, 0);
	}
	public void SendDebug(String inStr, int inIndex) {
		_mMSG.SendMessage(MSG_DEBUG, inStr, inIndex, 0);
	}

	// ==========================================================
	// 外部操作 - Option
	private void mOnOption() {
		new RDlgOption(_mUI, _mTable);
	}
	public void ShowOption() {
		_mMSG.SendMessage(MSG_OPTION);
	}

	// ==========================================================
	// 外部操作 - Login
	public void ShowLogin()
	{
		_mMSG.SendMessage(MSG_LOGIN);
	}
	private void mOnLogin()
	{
		// The login dialog opens only when the table's IsCheckPass() returns true; otherwise the
		// request is dropped.
		if( _mTable.IsCheckPass() )
		{
			new RDlgLogin(_mUI, _mTable);
		}
	}

	// ==========================================================
	// 外部操作 - OpenClose
	public void ShowOpenClose() { _mMSG.SendMessage(MSG_OPENCLOSE); }
	public void mOnOpenClose() {
		new RDlgOpenClose(_mUI, _mTable);
	}

	// ==========================================================
	// MESSAGE BOX
	private void mOnMessageBox(MMESSAGEBOX inMsg)
	{
		// Shows the box with the message and title and then plays the error sound.
		JMM.MessageBox(_mUI.GetActivity(),inMsg._mMsg,inMsg._mTitle);
		_mUI.PlayError();
	}
	public void ShowMessageBox(String inMsg,String inTitle)
	{
		_mMSG.SendMessage(MSG_MESSAGEBOX, new MMESSAGEBOX(inMsg,inTitle) , 1,1);
	}
	public void ShowCoinMaxErrorMessageBox()
	{
		// Fills the message with the table's current coin and its coin limit at the time of the
		// call.
		ShowMessageBox(String.format("目前Coin超過限紅，\r\n請點【開洗分】洗分後再進行遊戲\r\n目前Coin：%d\r\n限紅：%d",_mTable.GetCoin(),_mTable.GetCoinMax()),"超過限紅");
	}
	public void ShowBetErrorMessageBox()
	{
		ShowMessageBox("Coin不足，請開分後再開始遊戲","超過限紅");
	}
	public void ShowConfigMessage()
	{
		// Nothing is shown when RConfig.WORK is null; otherwise every entry is followed by two
		// line breaks in one box.
		if(RConfig.WORK != null)
		{
			final int n = RConfig.WORK.length;
			String str = "";
			for(int i = 0 ; i < n ; ++i)
			{
				str += RConfig.WORK[i];
				str += "\r\n";
				str += "\r\n";
			}
			ShowMessageBox(str,"" + "Debug 版公告 ");
		}
	}
	/**
	 * Pairs a message and a title so both travel through the queue as a single object.
	 */
	private class MMESSAGEBOX
	{
		public final String _mMsg;
		public final String _mTitle;
		public MMESSAGEBOX(String inMsg,String inTitle)
		{
			_mMsg = inMsg;
			_mTitle = inTitle;
		}
	}
	// ==========================================================
	// QuitGame
	public void SendQuitGame()
	{
		_mMSG.SendMessage(MSG_QUIT_GAME);
	}
	private void mOnQuitGame()
	{
		_mListen.QuitGame();
	}
}
