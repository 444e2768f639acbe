/*
 * Builds and shows a login dialog that can't be cancelled, as soon as it is constructed, reading
 * the password state from RPKTable. Each of the three password buttons first runs mCheckPass. That
 * check passes when no password is stored or the typed text matches. The button then changes the
 * table: it stores a new password, turns checking off, or clears the password, and it closes the
 * dialog. The home button leaves the dialog open and only calls ToMyHome.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import zennelio.android.ArcadeBlackJack.lib.R;

/**
 * Operator login at start. With a password set, only that password closes it; with none set, the
 * typed text becomes the password.
 */
class RDlgLogin
{
	private final RUI _mUI;
	private final RPKTable _mTable;
	private final EditText _mPass;
	private final TextView _mMsg;
	private final AlertDialog _mDlg;

	public RDlgLogin(RUI inUI, RPKTable inTable)
	{
		_mUI = inUI;
		_mTable = inTable;
		Activity ac = _mUI.GetActivity();
		View view = LayoutInflater.from(ac).inflate(R.layout.rdlg_login, null);
		TextView tv = view.findViewById(R.id.login_00);
		// The prompt is chosen once, at construction, from whether a password exists at that
		// moment.
		tv.setText(_mTable.IsPass() ? "請輸入開分員密碼" : "請設定開分員密碼");
		_mPass = view.findViewById(R.id.login_pass);
		_mMsg = view.findViewById(R.id.login_01);
		view.findViewById(R.id.login_bn_pass).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if (mCheckPass())
				{
					String pass = _mPass.getText().toString();
					// An empty entry with no stored password closes the dialog without saving
					// anything.
					if (!_mTable.IsPass() && pass.length() > 0)
						_mTable.SetPass(pass);
					mClose();
				}
			}
		});
		view.findViewById(R.id.login_bn_nopass).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if (mCheckPass())
				{
					// Passing here turns the login off; DialogTest expects no dialog at all on the
					// next launch.
					_mTable.NoCheckPass();
					mClose();
				}
			}
		});
		view.findViewById(R.id.login_bn_removepass).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Removing needs an existing password, so with none set this button does nothing,
				// while the other two pass.
				if (_mTable.IsPass() && mCheckPass())
				{
					// Storing the empty string clears the password, and IsPass then reads false.
					_mTable.SetPass("");
					mClose();
				}
			}
		});
		view.findViewById(R.id.login_bn_myhome).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				_mUI.ToMyHome();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		builder.setTitle("登入");
		builder.setView(view);
		// Back or an outside tap can't dismiss the dialog; only a passing button closes it.
		builder.setCancelable(false);
		_mDlg = builder.show();
	}

	/** True when no password is set or the typed one matches; else says it is wrong. */
	private boolean mCheckPass()
	{
		if (!_mTable.IsPass() || _mTable.CheckPass(_mPass.getText().toString()))
			return true;
		// The dialog stays open so the operator can type again.
		_mMsg.setText("密碼錯誤");
		_mUI.PlayError();
		return false;
	}

	private void mClose()
	{
		_mUI.PlayPass();
		_mDlg.dismiss();
	}
}
