/*
 * Stand-in for the maker's 2D image (com.example.android.apis, not to be had): keeps the rect
 * of its CSV row, KEY,x,y,w,h in back-buffer pixels, for hit tests; renders nothing.
 */
package com.example.android.apis;

public class JOpenGLImage
{
	private int _mX = 0;
	private int _mY = 0;
	private int _mW = 0;
	private int _mH = 0;

	public static JOpenGLImage NewImage16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV,
			JMMInterface.IFile inIFile, String inKey)
	{
		JOpenGLImage ret = new JOpenGLImage();
		ret.LoadImageCSV16(inBuffer, inCSV, inIFile, inKey);
		return ret;
	}

	/** The rect of the row; no texture is loaded. */
	public void LoadImageCSV16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV,
			JMMInterface.IFile inIFile, String inKey)
	{
		LoadRectCSV16(inCSV, inKey);
	}

	public void LoadRectCSV16(JMMStringArray inCSV, String inKey)
	{
		String[] row = inCSV.Get(inKey);
		_mX = Integer.parseInt(row[1]);
		_mY = Integer.parseInt(row[2]);
		_mW = Integer.parseInt(row[3]);
		_mH = Integer.parseInt(row[4]);
	}

	public int L() { return _mX; }

	public int T() { return _mY; }

	public int R() { return _mX + _mW; }

	public int B() { return _mY + _mH; }

	public int X() { return _mX; }

	public int Y() { return _mY; }

	public boolean HitTest(int inX, int inY)
	{
		return inX >= _mX && inX < _mX + _mW && inY >= _mY && inY < _mY + _mH;
	}

	public int GetTex() { return 0; }

	public void RemoveTexture(JOpenGLTextureBuffer inBuffer) {}

	public void Render() {}

	public void Render(float inX, float inY) {}

	public void Render(JOpenGLImage inPos) {}
}
