/*
 * Plain stand-in for the maker's matrix (com.example.android.apis, not to be had): nothing is
 * drawn, so the transforms are not kept.
 */
package com.example.android.apis;

public class JOpenGLMatrix
{
	public void Identity() {}

	public void MD3DXMatrix12RotationXA(float inAngle) {}

	public void MD3DXMatrix12RotationYA(float inAngle) {}

	public void SetTranslate(float inX, float inY, float inZ) {}
}
