/*
 * Plain stand-in for the maker's OpenGL device (com.example.android.apis, not to be had): the
 * render-state calls draw nothing; it keeps the texture buffer and the back-to-view scale.
 */
package com.example.android.apis;

import javax.microedition.khronos.opengles.GL10;

public class JOpenGLDevice
{
	private final JOpenGLTextureBuffer _mTextureBuffer = new JOpenGLTextureBuffer();
	private final int _mBackWidth;
	private final int _mBackHeight;
	private int _mViewWidth = 0;
	private int _mViewHeight = 0;

	public JOpenGLDevice(int inBackWidth, int inBackHeight)
	{
		_mBackWidth = inBackWidth;
		_mBackHeight = inBackHeight;
	}

	void SetViewSize(int inWidth, int inHeight)
	{
		_mViewWidth = inWidth;
		_mViewHeight = inHeight;
	}

	/** Back-buffer width per view pixel; 1 until the view has a size. */
	public float BackToViewScaleW()
	{
		return _mViewWidth > 0 ? (float) _mBackWidth / _mViewWidth : 1.0f;
	}

	public float BackToViewScaleH()
	{
		return _mViewHeight > 0 ? (float) _mBackHeight / _mViewHeight : 1.0f;
	}

	public JOpenGLTextureBuffer GetTextureBuffer()
	{
		return _mTextureBuffer;
	}

	/** No GL context behind this stand-in. */
	public GL10 GetDevice()
	{
		return null;
	}

	public void SRSZBuffer(boolean inEnable) {}

	public void SRSAlphaTest(boolean inEnable, float inRef) {}

	public void SRSTFactor() {}

	public void SRSTFactor(int inColor) {}

	public void SRSScissor(boolean inEnable) {}

	public void SRSScissorRB(boolean inEnable, int inL, int inT, int inR, int inB) {}

	public void Clear() {}

	public void RS2D() {}

	public void RS3D() {}

	public void Begin2D() {}

	public void End2D() {}

	public void Present() {}

	public void SetMatrix(JOpenGLMatrix inMatrix) {}

	public void SetTexture(int inStage, int inTexture) {}

	public void DisableColorPoint() {}

	public void EnableColorPoint() {}
}
