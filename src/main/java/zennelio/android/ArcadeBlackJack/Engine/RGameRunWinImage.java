/*
 * Draws the round's win screen. Start stores the total win and PK star count and End clears them.
 * Render draws the dark bar, each player's positive win at its seat, the PK total on a PK win, and
 * the yes and no buttons, then reports which one a touch release hit. RenderStar draws a link
 * image and one star per PK win, but only when both stored values are above zero. LoadImage must
 * run first, because the seat position images are created there.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLImageBig;
import com.example.android.apis.JOpenGLTextureBuffer;

/***********************************************************************************
<<< 資訊區
	程式用途：贏分顯示
***********************************************************************************/
class RGameRunWinImage
{
	//==========================================================
	private static final int USER_NUM = 5;
	//==========================================================
	//圖形類別
	private final JOpenGLImageBig _miWin = new JOpenGLImageBig();	//贏分
	private final JOpenGLImageBig _miBar = new JOpenGLImageBig();	//黑色背景
	private final JOpenGLImage _miStar = new JOpenGLImage();	//星星
	private final JOpenGLImage _miYes = new JOpenGLImage();	//是
	private final JOpenGLImage _miNo = new JOpenGLImage();	//否
	private final JOpenGLImage _miText = new JOpenGLImage();	//文字說明
	private final JOpenGLImage _miLink = new JOpenGLImage();	//連線
	private final JOpenGLImage _miPKWinScore = new JOpenGLImage();	//位置
	private final JOpenGLImage[] _miUserPos = new JOpenGLImage[USER_NUM];	//位置
	private int _mWinScore = 0;
	private int _mPKWinCount = 0;
	private final JOpenGLImageArray _miMath = new JOpenGLImageArray();	//數字
	private final JOpenGLImageArray _miPKWinMath = new JOpenGLImageArray();	//數字
	//==========================================================
	//返回值
	public static final int YES = 1;
	public static final int NO = 0;
	/**
	 * Render returns NONE when no release hit a button in this frame.
	 */
	public static final int NONE = -1;
	//==========================================================
	//應用物件
	private final RGameRunTable _mRunTable;
	//==========================================================
	//建構式
	public RGameRunWinImage(RGameRunTable inRunTable)
	{
		_mRunTable = inRunTable;
	}
	public void LoadImage(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile)
	{
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			// The format gives position images named USER_POS_00 to USER_POS_04, one per player
			// seat.
			_miUserPos[i] = JOpenGLImage.NewImage16(inBuffer, inCSV, inIFile, String.format("USER_POS_%02d", i));	//位置
		}
		_miStar.LoadImageCSV16(inBuffer, inCSV, inIFile, "TEXT_STAR");	//星星位置
		_miBar.LoadImage16( inBuffer, inCSV, inIFile, "TEXT_BAR" );	//黑色背景
		_miWin.LoadImage16(inBuffer, inCSV, inIFile, "MAX_WIN");	//贏分
		_miLink.LoadImageCSV16(inBuffer, inCSV, inIFile, "TEXT_LINK");	//連線位置
		_miYes.LoadImageCSV16(inBuffer, inCSV, inIFile, "BN_PK");	//黃金比例位置
		_miNo.LoadImageCSV16(inBuffer, inCSV, inIFile, "BN_SCORE");	//折半位置
		_miText.LoadImageCSV16(inBuffer, inCSV, inIFile, "WIN_TEXT");	//文字說明
		_miMath.LoadCartoon16(inBuffer, inCSV, inIFile, "MATH");	//數字
		_miPKWinMath.LoadCartoon16(inBuffer, inCSV, inIFile, "PKWIN_MATH");	//數字
		_miPKWinScore.LoadImageCSV16(inBuffer, inCSV, inIFile, "PKWIN_SCORE_POS");	//位置
	}
	//==========================================================
	//外部操作
	public void Start(int inWinScore,int inPKWinCount)
	{
		_mWinScore = inWinScore;
		_mPKWinCount = inPKWinCount;
	}
	public void End()
	{
		_mWinScore = 0;
		_mPKWinCount = 0;
	}
	public void RenderStar()
	{
		if(_mPKWinCount > 0 && _mWinScore > 0)
		{
			_miBar.Render(0, 0);	//黑色背景
			_miLink.Render();	//連線
			for(int i = 0 ; i < _mPKWinCount ; ++i )
			{
				// Star i is placed at i times the star image's R() value, so the stars sit side by
				// side from x = 0.
				_miStar.Render(_miStar.R() * i,0);	//星星
			}
		}
	}
	//==========================================================
	//私有操作
	private void mRenderText()
	{
		for(int i = 0 ; i < USER_NUM ; ++i)
		{
			RUser user = _mRunTable.GetUser(i);
			int win = user.GetWinScore();
			// Seats with no positive win draw nothing. The label is drawn only while
			// RConfig.CheckTime() is true, but the number is always drawn at the seat's position
			// image.
			if(win > 0)
			{
				if( RConfig.CheckTime() )
				{
					_miText.Render(_miText.R() * i, 0);	//文字說明
				}
				_miMath.RenderMath( _miUserPos[i], "" + win );	//數字
			}
		}
	}
	private void mRenderPKWin()
	{
		_miWin.Render(0, 0);	//贏分
		_miPKWinMath.RenderMath( _miPKWinScore, "" + _mWinScore );	//數字
	}
	//==========================================================
	public int Render(RUI inUI,boolean isPKWin)
	{
		int ret = NONE;
		_miBar.Render(0, 0);	//黑色背景
		if(_mPKWinCount == 0)
		{
			_miBar.Render(0, 0);	//黑色背景
		}
		mRenderText();
		if( isPKWin )
		{
			mRenderPKWin();
		}
		// On a PK win the yes button is not drawn; only the no button is.
		if( !isPKWin )
		{
			_miYes.Render();	//是位置
		}
		_miNo.Render();	//否位置
		if( inUI.BN0UP() )
		{
			final int x = inUI.X();
			final int y = inUI.Y();
			// On a PK win any release returns NO wherever it lands; otherwise the yes area is
			// tested before the no area, and a release outside both leaves NONE.
			if(isPKWin)
			{
				ret = NO;
			}
			else
			if(_miYes.HitTest(x,y))
			{
				ret = YES;
			}
			else
			if(_miNo.HitTest(x,y))
			{
				ret = NO;
			}
		}
		return ret;
	}
}
