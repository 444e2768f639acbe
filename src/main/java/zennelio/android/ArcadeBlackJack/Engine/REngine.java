/*
 * Wires the game together in dependency order: one RUI, then an RPKTable and an RMessage built on
 * it, then the RGameRun that runs the game steps. RUI calls back through the RUIListen methods,
 * and each one is forwarded to the matching RGameRun step.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import android.app.Activity;

import com.example.android.apis.JAdsEngine;
import com.example.android.apis.JMMUI;
import com.example.android.apis.JOpenGLTextureBuffer;

/**
 * Builds the game's parts and runs the game step from the view's frames.
 */
public class REngine implements RUI.RUIListen
{
	private final RUI _mUI;
	private final RPKTable _mTable;
	private final RMessage _mMSG;
	private final RGameRun _mGameRun;

	public REngine(Activity inActivity, REngineListen inListen)
	{
		// The table, messages and game run below are all built from this UI, so it has to come
		// first.
		_mUI = new RUI(inActivity, this, new JMMUI(), new JAdsEngine(inActivity), true);
		_mTable = new RPKTable(_mUI);
		_mMSG = new RMessage(_mUI, _mTable, inListen);
		_mGameRun = new RGameRun(inListen, _mUI, _mMSG, _mTable, new JOpenGLTextureBuffer());
		// The first start is run directly once every part exists.
		RUIListen_OnStart();
	}

	public RUI GetUI()
	{
		return _mUI;
	}

	/** Asks to close the game; REngineListen.QuitGame follows. */
	public void SendQuitGame()
	{
		_mMSG.SendQuitGame();
	}

	public void RUIListen_OnStart()
	{
		_mGameRun.RProc_Start();
	}

	public void RUIListen_OnRun()
	{
		_mGameRun.RProc_Run();
	}

	public void RUIListen_OnEnd()
	{
		_mGameRun.RProc_End();
	}

	public void RUIListen_OnReset()
	{
		_mGameRun.RProc_Reset();
	}
}
