/*
 * Stand-in for the maker's engine library (com.example.android.apis), which is not to be had:
 * touch input and frame time, latched once a frame by Run().
 */
package com.example.android.apis;

import android.os.SystemClock;
import android.view.MotionEvent;

public class JMMUI
{
	// What the touch events left since the last frame
	private boolean _mDownEvent = false;
	private boolean _mUpEvent = false;
	private boolean _mPressed = false;
	private float _mEventX = 0;
	private float _mEventY = 0;
	// What this frame reads
	private boolean _mDown = false;
	private boolean _mUp = false;
	private boolean _mIng = false;
	private int _mX = 0;
	private int _mY = 0;
	private float _mScaleW = 1.0f;
	private float _mScaleH = 1.0f;
	private long _mLastTime = -1;
	private int _mTime = 0;

	/** The Activity feeds its touch events in here, in view pixels. */
	public void OnTouchEvent(MotionEvent inEvent)
	{
		_mEventX = inEvent.getX();
		_mEventY = inEvent.getY();
		switch (inEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			_mDownEvent = true;
			_mPressed = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			_mUpEvent = true;
			_mPressed = false;
			break;
		}
	}

	/** Back-buffer pixels per view pixel. */
	public void SetBackToViewScale(float inScaleW, float inScaleH)
	{
		_mScaleW = inScaleW;
		_mScaleH = inScaleH;
	}

	/** Once a frame: latches the input and the time since the last frame. */
	public void Run()
	{
		long now = SystemClock.uptimeMillis();
		_mTime = _mLastTime < 0 ? 0 : (int) (now - _mLastTime);
		_mLastTime = now;
		_mDown = _mDownEvent;
		_mUp = _mUpEvent;
		_mIng = _mPressed;
		_mDownEvent = false;
		_mUpEvent = false;
		_mX = (int) (_mEventX * _mScaleW);
		_mY = (int) (_mEventY * _mScaleH);
	}

	public boolean BN0Down()
	{
		return _mDown;
	}

	public boolean BN0Ing()
	{
		return _mIng;
	}

	public boolean BN0Up()
	{
		return _mUp;
	}

	public int X()
	{
		return _mX;
	}

	public int Y()
	{
		return _mY;
	}

	/** ms since the last frame */
	public int Timei()
	{
		return _mTime;
	}
}
