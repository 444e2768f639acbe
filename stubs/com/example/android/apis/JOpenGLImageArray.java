/*
 * Stand-in for the maker's image strip (com.example.android.apis, not to be had): the CSV row
 * KEY,x,y,w,h,frames gives the frame count; no frame is drawn.
 */
package com.example.android.apis;

import java.util.Arrays;

public class JOpenGLImageArray
{
	private JOpenGLImage[] _mFrame = new JOpenGLImage[0];

	public void LoadCartoon16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV,
			JMMInterface.IFile inIFile, String inKey)
	{
		LoadCartoon16(inBuffer, inCSV, inIFile, inKey, Integer.parseInt(inCSV.Get(inKey)[5]));
	}

	public void LoadCartoon16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV,
			JMMInterface.IFile inIFile, String inKey, int inCount)
	{
		_mFrame = new JOpenGLImage[inCount];
		Arrays.fill(_mFrame, JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, inKey));
	}

	public JOpenGLImage GetAt(int inIndex)
	{
		return _mFrame[inIndex];
	}

	public void RenderMath(JOpenGLImage inPos, String inText) {}

	public void RenderMath(String inGlyphs, JOpenGLImage inPos, String inText) {}

	public void RenderMath(int inX, int inY, int inAlign, String inText) {}
}
