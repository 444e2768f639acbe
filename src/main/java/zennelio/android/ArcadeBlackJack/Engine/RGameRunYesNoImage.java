/*
 * Shows a full-screen yes or no prompt. Render draws the background and, on a touch release,
 * returns YES or NO by hit-testing two rectangles read from the CSV, or NONE otherwise.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageBig;
import com.example.android.apis.JOpenGLTextureBuffer;

/***********************************************************************************
<<< 資訊區
	程式用途：保險保獎
***********************************************************************************/
class RGameRunYesNoImage
{
	//==========================================================
	//圖形類別
	private final JOpenGLImageBig _miBack = new JOpenGLImageBig();	//背景
	private final JOpenGLImage _miYes = new JOpenGLImage();
	private final JOpenGLImage _miNo = new JOpenGLImage();

	//==========================================================
	//返回值
	public static final int YES = 1;
	public static final int NO = 0;
	public static final int NONE = -1;

	//==========================================================
	//建構式
	public RGameRunYesNoImage()
	{
	}
	public void LoadImage(int inGameMode, JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile)
	{
		_miBack.LoadImage16(inBuffer, inCSV, inIFile, "BACK_0" );	//背景
			// Only rectangles are loaded for the buttons, so they act as touch areas drawn as part
			// of the background image.
			_miYes.LoadRectCSV16(inCSV, "YES_POS");
			_miNo.LoadRectCSV16(inCSV, "NO_POS");
	}

	//==========================================================
	public int Render(RUI inUI)
	{
		int ret = NONE;
		_miBack.Render( 0,0 );	//背景
			if( inUI.BN0UP() )
			{
				final int x = inUI.X();
				final int y = inUI.Y();
				// YES is tested first, so a release inside both rectangles returns YES.
				if(_miYes.HitTest(x, y))
				{
					ret = YES;
				}else
				if(_miNo.HitTest(x, y))
				{
					ret = NO;
				}
			}
		return ret;
	}
}
