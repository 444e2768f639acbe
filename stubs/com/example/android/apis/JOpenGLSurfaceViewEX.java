/*
 * Plain stand-in for the maker's OpenGL view (com.example.android.apis, not to be had): a View
 * that draws nothing and drives its Callback, GLViewCreate once attached, then GLViewRun every
 * ~16 ms on the main looper.
 */
package com.example.android.apis;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

public class JOpenGLSurfaceViewEX extends View
{
	public interface Callback
	{
		boolean GLViewCreate();

		boolean GLViewRun();

		boolean GLViewSurfaceChanged(int inWidth, int inHeight);

		boolean GLViewFinish();
	}

	private static final long FRAME_MS = 16;
	private final Callback _mCallback;
	private final JOpenGLDevice _mDevice;
	private boolean _mRun = false;
	private final Runnable _mFrame = new Runnable() {
		public void run()
		{
			if (_mRun) {
				_mCallback.GLViewRun();
				postDelayed(this, FRAME_MS);
			}
		}
	};

	public JOpenGLSurfaceViewEX(Activity inActivity, Callback inCallback, int inBackWidth,
			int inBackHeight, boolean inIsTranslucent)
	{
		super(inActivity);
		_mCallback = inCallback;
		_mDevice = new JOpenGLDevice(inBackWidth, inBackHeight);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public JOpenGLDevice GetDevice()
	{
		return _mDevice;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		_mCallback.GLViewCreate();
		_mRun = true;
		postDelayed(_mFrame, FRAME_MS);
	}

	@Override
	protected void onSizeChanged(int inWidth, int inHeight, int inOldWidth, int inOldHeight)
	{
		super.onSizeChanged(inWidth, inHeight, inOldWidth, inOldHeight);
		_mDevice.SetViewSize(inWidth, inHeight);
		_mCallback.GLViewSurfaceChanged(inWidth, inHeight);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		_mRun = false;
		removeCallbacks(_mFrame);
		_mCallback.GLViewFinish();
		super.onDetachedFromWindow();
	}
}
