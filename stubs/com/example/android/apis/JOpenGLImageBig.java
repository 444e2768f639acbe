/*
 * Stand-in for the maker's large 2D image (com.example.android.apis, not to be had): a
 * JOpenGLImage loaded by another name.
 */
package com.example.android.apis;

public class JOpenGLImageBig extends JOpenGLImage
{
	public void LoadImage16(JOpenGLTextureBuffer inBuffer, JMMStringArray inCSV,
			JMMInterface.IFile inIFile, String inKey)
	{
		LoadImageCSV16(inBuffer, inCSV, inIFile, inKey);
	}
}
