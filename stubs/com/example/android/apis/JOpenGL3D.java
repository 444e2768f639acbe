/*
 * Plain stand-in for the maker's 3D helpers (com.example.android.apis, not to be had): the
 * camera keeps its vectors, the card plane draws nothing.
 */
package com.example.android.apis;

import javax.microedition.khronos.opengles.GL10;

public class JOpenGL3D
{
	public static class JVector3
	{
		public float x, y, z;

		@Override
		public String toString()
		{
			return String.format("(%.3f,%.3f,%.3f)", x, y, z);
		}
	}

	/** World, view and projection settings. */
	public static class JOpenGL3DWVP
	{
		public final JVector3 _vW = new JVector3();
		public final JVector3 _vV = new JVector3();
		public final JVector3 _vP = new JVector3();

		public JOpenGL3DWVP(JOpenGLDevice inDevice) {}

		public void Begin3D() {}

		public void OriginWVP() {}

		public void End3D() {}

		public String Debug()
		{
			return "W" + _vW + " V" + _vV + " P" + _vP;
		}
	}

	public static class JOpenGL3DMeshPlane
	{
		public void Bing(JOpenGLDevice inDevice) {}

		public void RenderXZ(GL10 inGL) {}
	}
}
