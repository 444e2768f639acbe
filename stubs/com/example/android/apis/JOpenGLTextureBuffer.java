/*
 * Plain stand-in for the maker's texture buffer (com.example.android.apis, not to be had): no
 * textures are loaded, so there is nothing to hold.
 */
package com.example.android.apis;

public class JOpenGLTextureBuffer
{
	public void RemoveAll() {}
}
