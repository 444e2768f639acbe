/*
 * Runs a chain of AlertDialogs that credit score to an RPKTable, clear its score, or change its
 * settings. Building the object shows a three-item menu at once, and each choice starts one of
 * those flows. When the table's IsPass() is true, a flow first shows a password dialog inflated
 * from rdlg_pass and checks the entry with CheckPass. A failed check shows a retry dialog that
 * reopens the password step. Fields carry state from one step to the next: the picked score index
 * and amount, the password field of the latest dialog, and the inflated settings view. Completion
 * dialogs give their OK button a shared listener that asks RUI to show an interstitial ad.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.android.apis.JMM;

import zennelio.android.ArcadeBlackJack.lib.R;

class RDlgOpenClose
{
	private final RUI _mUI; 
	private final RPKTable _mTable;
	/**
	 * Amount to credit. It is set when a score is picked and reset to 0 after OpenCoin has used
	 * it.
	 */
	private int _mOpenScore = 0;
	/**
	 * Index of the picked score, kept so a password retry can rebuild the dialog with the same
	 * amount text.
	 */
	private int _mSel = 0;
	static final String[] _mOpenScoreText = RConfig._mOpenScoreText;
	static final int[] _mOpenScoreBase = RConfig._mOpenScoreBase;
	/**
	 * Password field of the most recently built password dialog. Each OK listener reads it when
	 * pressed, so it must be assigned before that dialog is shown.
	 */
	private EditText _mDlgPass = null;
	/**
	 * Settings view inflated by mRunMenuOnManagerPassOK, read back by _mManagerOnClickListener
	 * when OK is pressed.
	 */
	private View _mView;
	/**
	 * Shared OK action of the completion dialogs: asks RUI to show an interstitial ad.
	 */
	private final OnClickListener _mIShowListen = new OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int which)
		{
			_mUI.ShowInterstitialAdMobView();
		}
	};
	/**
	 * Deck counts offered in the settings spinner. Spinner position i saves CARD_GROUP[i], e.g.
	 * position 2 saves 6.
	 */
	private final int CARD_GROUP[] = { 
			1, 4, 6, 8
	};
	
	public RDlgOpenClose(RUI inUI, RPKTable inTable)
	{
		_mUI = inUI;
		_mTable = inTable;
		String[] selstr = new String[] { "開分", "洗分", "後台" };
		final OnClickListener ListClick = new OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// Items 0, 1 and 2 start the credit, clear and settings flows.
				if (which == 0) {
					mRunMenuOnOpenStart();
				} else if (1 == which) {
					mRunMenuOnCloseStart();
				} else if (2 == which) {
					mRunMenuOnManager();
				}
			}
		};
        AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
        builder.setTitle("請選擇");
        builder.setNegativeButton("取消(Cancel)", null);
        builder.setItems(selstr, ListClick);
        builder.show();
        _mUI.PlayError();
	}
	
	/**
	 * 開始開分
	 */
	private void mRunMenuOnOpenStart()
	{
		final OnClickListener ListClick = new OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				_mSel = which;
				// The same index reads both _mOpenScoreText and _mOpenScoreBase, so the two config
				// arrays must keep matching order and length.
				_mOpenScore = _mOpenScoreBase[which];
				// The password step runs only when the table requires it; otherwise the score is
				// credited at once.
				if(_mTable.IsPass())
				{
					mRunMenuOnOpenStartPass(which);
				}else{
					mRunMenuOnOpenStartPassOK();
				}
			}
		};

		// 設定尚未開始前的對話盒
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("開分─1.請選擇分數");
		builder.setNegativeButton("取消(Cancel)", null);
		builder.setItems(_mOpenScoreText, ListClick);
		builder.show();
		_mUI.PlayBN();

	}
	
	/**
	 * 開始開分 密碼 
	 */
	private void mRunMenuOnOpenStartPass(int inSel)
	{
		final OnClickListener ok = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Reads the field of the dialog this listener belongs to. A wrong password leads
				// to a retry dialog and nothing is credited.
				if(_mTable.CheckPass( _mDlgPass.getText().toString() ))
				{
					mRunMenuOnOpenStartPassOK();
				}else{
					mRunMenuOnOpenStartPassErr();
				}
			}
		};
		// 把 layout（xml檔）轉成 view，對話盒要用 view
		Activity ac = _mUI.GetActivity();
		View beginView = LayoutInflater.from(ac).inflate(R.layout.rdlg_pass, null);
		// 設定對話盒
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("開局─2.確定分數");
		builder.setView(beginView);
		builder.setNegativeButton("取消(Cancel)", null);
		builder.setPositiveButton("確定(OK)", ok);
		
		TextView tv;
		tv = beginView.findViewById(R.id.openscore_00);
		tv.setText("你將要開："+_mOpenScoreText[inSel]+"\r\n"+
				"\r\n點數收取無誤後請輸入開分員密碼\r\n");
		tv.setTextSize(20);
		_mDlgPass = beginView.findViewById(R.id.openscore_01);
		_mDlgPass.setHint("密碼");
		_mDlgPass.setText("");
		builder.show();
		_mUI.PlayError();

	}
	
	/**
	 * 密碼錯誤
	 */
	private void mRunMenuOnOpenStartPassErr()
	{
		final OnClickListener ok = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Reopens the password step with the saved index, so the same amount text appears
				// again.
				mRunMenuOnOpenStartPass(_mSel);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("密碼輸入錯誤");
		builder.setNegativeButton("重新輸入(ReEnter)", ok);
		builder.show();
	}
	
	/**
	 * 密碼正確
	 */
	private void mRunMenuOnOpenStartPassOK()
	{
		// Copies the amount before the field is reset, so the message still shows it; if 500 was
		// picked, OpenCoin(500) runs, the field becomes 0, and the message reports 500.
		int score = _mOpenScore;
		_mTable.OpenCoin(_mOpenScore);
		_mOpenScore = 0;
		// 設定對話盒

		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("開局─3.開分完成");
		builder.setNegativeButton("確定(OK)", _mIShowListen);
		builder.setMessage(String.format("開了 %d 分完成\r\n開分員：%s\r\n時間：%s", 
				score, _mTable.GetUserId(), _mTable.GetOpenCoinTime()));
		builder.show();
		_mUI.PlayError();
	}
	
	/**
	 * 開始洗分
	 */
	private void mRunMenuOnCloseStart()
	{
		// 設定對話盒

		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("洗分─1.確定分數");
		int num = _mTable.GetCoin();
		// With no score there is nothing to clear, so only an info dialog is shown, with no
		// follow-up action.
		if(num == 0)
		{
			builder.setMessage("目前沒有分數");
			builder.setNegativeButton("確定(OK)", null);
		}else{
			final OnClickListener ok = new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Same gate as the credit flow: a password is asked only when IsPass() is
					// true.
					if (_mTable.IsPass()) {
						mRunMenuOnClosePass();
					} else {
						mRunMenuOnClosePassOK();
					}
				}
			};
			builder.setPositiveButton("確定(OK)", ok);
			builder.setNegativeButton("取消(Cancel)", null);
			builder.setMessage(String.format("你將要洗 %d分 ", _mTable.GetCoin()));
		}
		builder.show();
		_mUI.PlayBN();
	}
	
	/**
	 * 開始洗分 密碼
	 */
	private void mRunMenuOnClosePass()
	{
		final OnClickListener ok = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(_mTable.CheckPass( _mDlgPass.getText().toString() ))
				{
					mRunMenuOnClosePassOK();
				}else{
					mRunMenuOnClosePassErr();
				}
			}
		};
		// 把 layout（xml檔）轉成 view，對話盒要用 view
		Activity ac = _mUI.GetActivity();
		View beginView = LayoutInflater.from(ac).inflate(R.layout.rdlg_pass, null);
		// 設定對話盒
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("洗分─2.確定點數");
		builder.setView(beginView);
		builder.setNegativeButton("取消(Cancel)", null);
		builder.setPositiveButton("確定(OK)", ok);
		
		TextView tv;
		tv = beginView.findViewById(R.id.openscore_00);
		tv.setText("你將要洗："+_mTable.GetCoin()+"\r\n"+
				"\r\n請輸入開分員密碼後給付客戶點數\r\n");
		tv.setTextSize(20);
		_mDlgPass = beginView.findViewById(R.id.openscore_01);
		_mDlgPass.setHint("密碼");
		_mDlgPass.setText("");
		builder.show();
		_mUI.PlayBN();
	}
	
	/**
	 * 密碼錯誤
	 */
	private void mRunMenuOnClosePassErr()
	{
		final OnClickListener ok = new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mRunMenuOnClosePass();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("密碼輸入錯誤");
		builder.setNegativeButton("重新輸入(ReEnter)", ok);
		builder.show();
		_mUI.PlayError();
	}
	
	/**
	 * 密碼正確
	 */
	private void mRunMenuOnClosePassOK()
	{
		// Reads the coin count before CloseScore, so the message reports the amount that was
		// cleared.
		int coin = _mTable.GetCoin();
		_mTable.CloseScore();
		_mOpenScore = 0;
		// 設定對話盒
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("開局─3.洗分完成");
		builder.setNegativeButton("確定(OK)", _mIShowListen);
		builder.setMessage(String.format("洗了%d分完成", coin));
		builder.show();
		_mUI.PlayBN();
	}

	/**
	 * 開始後台
	 */
	private void mRunMenuOnManager()
	{
		// Without a required password, the settings dialog opens directly.
		if(_mTable.IsPass())
		{
			final OnClickListener ok = new OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) {
					if(_mTable.CheckPass( _mDlgPass.getText().toString() ))
					{
						mRunMenuOnManagerPassOK();
					}else{
						mRunMenuOnManagerPassErr();
					}
				}
			};
			// 把 layout（xml檔）轉成 view，對話盒要用 view
			Activity ac = _mUI.GetActivity();
			View beginView = LayoutInflater.from(ac).inflate(R.layout.rdlg_pass, null);
			// 設定對話盒
			AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
			builder.setTitle("後台─1.請輸入密碼");
			builder.setView(beginView);
			builder.setNegativeButton("取消(Cancel)", null);
			builder.setPositiveButton("確定(OK)", ok);
			
			TextView tv;
			tv = beginView.findViewById(R.id.openscore_00);
			tv.setText("請輸入密碼\r\n");
			tv.setTextSize(20);
			_mDlgPass = beginView.findViewById(R.id.openscore_01);
			_mDlgPass.setHint("密碼");
			_mDlgPass.setText("");
			builder.show();
			_mUI.PlayBN();
		}else{
			mRunMenuOnManagerPassOK();
		}
	}
	
	/**
	 * 密碼錯誤
	 */
	private void mRunMenuOnManagerPassErr()
	{
		final OnClickListener ok = new OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// Retry restarts the whole settings entry, which builds a new password dialog and
				// a new field.
				mRunMenuOnManager();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("密碼輸入錯誤");
		builder.setNegativeButton("重新輸入(ReEnter)", ok);
		builder.show();
		_mUI.PlayError();
	}
	/**
	 * 密碼正確
	 */
	private void mRunMenuOnManagerPassOK()
	{
		// 把 layout（xml檔）轉成 view，對話盒要用 view
		Activity ac = _mUI.GetActivity();
		View beginView = LayoutInflater.from(ac).inflate(R.layout.rdlg_manager, null);
		// Stored so the OK listener can look up both spinners after the dialog closes.
		_mView = beginView;
		// 設定對話盒
		AlertDialog.Builder builder = new AlertDialog.Builder(_mUI.GetActivity());
		builder.setTitle("後台─2.設定");
		builder.setView(beginView);
		builder.setNegativeButton("取消(Cancel)", null);
		builder.setPositiveButton("確定(OK)", _mManagerOnClickListener);
		{
			Spinner sp = beginView.findViewById(R.id.spinner_CardGroup);
			
			ArrayAdapter<String> ad = new ArrayAdapter<String>(ac, android.R.layout.simple_spinner_item);
			ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// s starts at 0, so if the table's current deck count is not in CARD_GROUP, the first
			// entry is preselected.
			int s = 0,idx = 0;
			for(int i:CARD_GROUP)
			{
				ad.add( String.format("%d墎牌", i) );
				if(i ==  _mTable.GetCardGroup())
					s = idx;
				idx++;
			}
			sp.setAdapter(ad);
			sp.setSelection(s);
		}
		{
			Spinner sp = beginView.findViewById(R.id.spinner_04);
			
			ArrayAdapter<String> ad = new ArrayAdapter<String>(ac, android.R.layout.simple_spinner_item);
			ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			int s = 0,idx=0;
			for(int i:RConfig._mCoinMax)
			{
				// A cap of 0 is labelled as unlimited. Item order follows RConfig._mCoinMax, so
				// the listener can map a position back to a value.
				if(i == 0)
					ad.add("不限紅");
				else
					ad.add(""+i);
				if(i ==  _mTable.GetCoinMax())
					s = idx;
				idx++;
			}
			sp.setAdapter(ad);
			sp.setSelection(s);
		}
		builder.show();
		_mUI.PlayBN();
	}
	
	/**
	 * Maps each spinner position back to its array value, stores the values on the table, and
	 * persists them with SaveNoteDefault. It then shows a note that a deck-count change applies
	 * only at the next shuffle.
	 */
	final OnClickListener _mManagerOnClickListener = new OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int which) {
			Spinner sp = _mView.findViewById(R.id.spinner_CardGroup);
			_mTable.SetCardGroup( CARD_GROUP[ sp.getSelectedItemPosition() ] );
			sp = _mView.findViewById(R.id.spinner_04);
			_mTable.SetCoinMax( RConfig._mCoinMax[ sp.getSelectedItemPosition() ] );
			_mTable.SaveNoteDefault();
			_mUI.PlayBN();
			
			JMM.MessageBox(_mUI.GetActivity(),
				"如果有變動牌墎數的話，要等下次洗牌才會更新哦",
				"更新完成", _mIShowListen);			
		}
	};
}
