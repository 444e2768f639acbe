package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JOpenGLDevice;

/**
 * Base class for engine steps that keeps the listener, the UI and the UI's OpenGL device for
 * subclasses; its lifecycle hooks do nothing unless overridden.
 */
public class RProc
{
	protected final REngineListen _mListen;
	protected final RUI _mUI;
	protected final JOpenGLDevice _mD3D;

	protected RProc(REngineListen inListen, RUI inUI)
	{
		_mListen = inListen;
		_mUI = inUI;
		_mD3D = _mUI.GetD3D();
	}

	/** 傳回 _mUI.Time() */
	public int TIME()
	{
		return _mUI.Time();
	}

	public void RProc_Start()
	{

	}

	public void RProc_Run()
	{

	}

	public void RProc_End()
	{

	}

	public void RProc_Reset()
	{

	}

	public void OnReturn()
	{

	}
}
