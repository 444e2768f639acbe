/*
 * Plain stand-in for the maker's render loop (com.example.android.apis, not to be had): the
 * frames are driven by JOpenGLSurfaceViewEX.
 */
package com.example.android.apis;

public class JMMLoop
{
	public void EndLoop() {}
}
