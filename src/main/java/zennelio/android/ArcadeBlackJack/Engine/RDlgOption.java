/*
 * Shows an options menu as soon as the object is built. Its choices set music, effect or speech
 * volume through a second list, ask RUI to open outside pages or an update, or make the table ask
 * for a password at the next login and then close the activity. The first list's index is kept in
 * _mSel so the volume list knows which volume to change.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class RDlgOption
{
	private int _mSel = 0;
	private final RUI _mUI; 
	private final RPKTable _mTable; 
	
	public RDlgOption(RUI inUI, RPKTable inTable)
	{
		_mUI = inUI;
		_mTable = inTable;
		mStart();
	}
	
	private void mStart()
	{
		String[] item;
		
		// When IsCheckPass() is true, the list has six items and no password entry, so case 6 can
		// occur only in the other branch.
		if (_mTable.IsCheckPass()) {
			item = new String[] { "音樂音量", "音效音量",
					"語音音量", 				
					"連到官網遊戲說明 ...",
					"連到我們的更多遊戲 ...",
					"遊戲版本更新 ...",
			};
		} else {
			item = new String[] { "音樂音量", "音效音量",
					"語音音量", 				
					"連到官網遊戲說明 ...",
					"連到我們的更多遊戲 ...",
					"遊戲版本更新 ...",
					"詢問密碼",
			};
		}
		
		final OnClickListener ListClick = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Saved for mWaveVolume, whose title and listener both branch on it.
				_mSel = which;
				switch (_mSel) {
				case 0:
				case 1:
				case 2:
					mWaveVolume();
					break;
				case 3:			
					mToMyHome();
					break;
				case 4:
					mToMyApps();
					break;
				case 5:
					mToGooglePlayUpdate();
					break;
				case 6:
					mLoadKeyPass();
					break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("更多...");
		builder.setNegativeButton("確定", null);
		builder.setItems(item, ListClick);
		_mUI.PlayBN();
		builder.show();
	}
	
	private void mToMyHome()
	{
		_mUI.ToMyHome();
	}
	private void mToMyApps()
	{
		_mUI.ToMyApps();
	}
	private void mToFacebook()
	{
		_mUI.ToMyFacebook();
	}	
	
	
	private void mWaveVolume()
	{
		// Item index times 10 gives the level, e.g. index 3 gives 30 and index 0 (mute) gives 0.
		String[] item = new String[] { "靜音", "10%", "20%", "30%",
				"40%", "50%", "60%", "70%", "80%", "90%", "100%" };
		
		final OnClickListener ListClick = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (_mSel == 0) {
					_mUI.SoundVolume(which * 10);
				} else if (1 == _mSel) {
					_mUI.WaveVolume(which * 10);
				} else if (2 == _mSel) {
					_mUI.SpeechVolume(which * 10);
				}
				_mUI.PlayBN();
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		if (_mSel == 0) {
			builder.setTitle("選項─音樂音量");
		} else if (1 == _mSel) {
			builder.setTitle("選項─音效音量");
		} else {
			builder.setTitle("選項─語音音量");
		}
		builder.setNegativeButton("確定", null);
		builder.setItems(item, ListClick);
		_mUI.PlayBN();
		builder.show();

	}

	
	private void mToGooglePlayUpdate()
	{
		_mUI.ToUpdate();
	}
	
	
	private void mLoadKeyPass()
	{
		final OnClickListener ListClick = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Sets the login password requirement, then finishes the activity; the message
				// asks the user to restart the app.
				_mTable.LoginCheckPass();
				_mUI.GetActivity().finish();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("選項─登入時詢問密碼");
		builder.setNegativeButton("確定", ListClick);
		builder.setMessage("下次登入時請輸入密碼\r\n按『確定』後即離開程式，\r\n請重新啟動。");
		_mUI.PlayBN();
		builder.show();
	}
}
