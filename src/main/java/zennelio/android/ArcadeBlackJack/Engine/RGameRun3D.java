/*
 * Sets up a fixed 3D camera for the card pass. The constructor builds a JOpenGL3DWVP on the UI's
 * device, and mInitWVP writes its view, projection and world values once. RGameRun brackets its
 * card drawing between Begin3D and End3D.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import android.app.Activity;

import com.example.android.apis.JOpenGL3D.JOpenGL3DWVP;
import com.example.android.apis.JOpenGLDevice;

public class RGameRun3D {
//------------------------------------------------------------------------------------------------------------
private static final String KEY						= "RGameRun3D";
//------------------------------------------------------------------------------------------------------------
private final REngineListen _mListen;
private final RUI _mUI;
private final JOpenGLDevice _mD3D;
private final Activity _mActivity;
//------------------------------------------------------------------------------------------------------------
private final JOpenGL3DWVP _mWVP;
//------------------------------------------------------------------------------------------------------------
public RGameRun3D(REngineListen inListen, RUI inUI) {
	_mListen = inListen;
	_mUI = inUI;
	_mD3D = inUI.GetD3D();
	_mActivity = inUI.GetActivity();
	
	_mWVP = new JOpenGL3DWVP(_mD3D);
	
	mInitWVP();
}

// angles in radians
private void mInitWVP() {
	_mWVP._vV.x = 0.017453292f;
	_mWVP._vV.y = -0.017453292f;
	_mWVP._vV.z = 15.0f;
	_mWVP._vP.y = 1.0f;
	_mWVP._vP.z = 20.0f;
	_mWVP._vV.x = 1.0471976f;
	_mWVP._vV.y = 3.1415927f;
	_mWVP._vV.z = 4.25f;
	_mWVP._vW.x = -4.5f;
	_mWVP._vW.z = 0.0f;
	_mWVP._vP.x = 1.0471976f;
}

public void Begin3D() {
	_mWVP.Begin3D();
	_mWVP.OriginWVP();
	// Runs after OriginWVP, with the z-buffer switched off for the card pass until the next state
	// change.
	_mD3D.SRSZBuffer(false);
}

public void End3D() {
	_mWVP.End3D();
}

public String Debug() {
	return _mWVP.Debug();
}
}
