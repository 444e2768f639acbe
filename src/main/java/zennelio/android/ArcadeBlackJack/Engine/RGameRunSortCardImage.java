/*
 * Plays a timed deck-shuffle animation with elapsed time as its only clock. RenderSortRun adds
 * each frame's interval to _mTime through mRun and hands the total to mRenderStartSort. That
 * method splits the time into 240 ms steps. On each new step it plays a card sound through
 * mWaveCard, picks a new random slice of the deck, and swings that slice sideways past the cards
 * below it. Once the steps are used up, it draws the full 52-card stack at rest until 3500 ms and
 * then reports completion. SortStart must run before each shuffle so that the clock, slice bounds
 * and step index start from zero.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLTextureBuffer;

/***********************************************************************************
<<< 資訊區
	程式用途：洗牌動畫類別
***********************************************************************************/
public class RGameRunSortCardImage
{
	//=======================================================
	//私人物件
	private final RUI _mUI;
	private final JOpenGLDevice _mD3D;
	private final RGameRunTable _mTable;
	private final RTableCard _mTableCard;
	//=======================================================
	//圖片物件
	private final JOpenGLImage _miSortCardBottom = new JOpenGLImage();	//發牌位置
	private final JOpenGLImage _miSortCardPos = new JOpenGLImage();	//牌位
	private final JOpenGLImage _miSortCardBack = new JOpenGLImage();	//牌背
	private final JOpenGLImage _miText = new JOpenGLImage();	//提示文字
	//=======================================================
	//私有變數
	private int _mSortCount0 = 0;	//抽出牌段的起點
	private int _mSortCount1 = 0;	//抽出牌段的終點
	/**
	 * Holds the last step index that picked a slice, so each 240 ms step draws its slice only
	 * once.
	 */
	private int _mState = 0;	//目前已洗牌次數
	private int _mTime = 0;	//動畫時間運算(ms)
	/**
	 * Holds the last step index that played a sound; InitStartSort does not reset it.
	 */
	private int _mWave = 0;
	private static final int CARD_NUM = RGameRunTable.CARD_NUM;
	private static final int RUN_TIME = 120;
	//=======================================================
	//物件連接
	public RGameRunSortCardImage(RUI inUI,JOpenGLDevice inD3D,RGameRunTable inTable)
	{
		_mD3D = inD3D;
		_mUI = inUI;
		_mTable = inTable;
		_mTableCard = _mTable.GetTableCard();
	}
	public void LoadImage(JOpenGLTextureBuffer inBuffer,JMMStringArray inCSV,JMMInterface.IFile inIFile)
	{
		_miSortCardBack.LoadImageCSV16(inBuffer, inCSV, inIFile, "CARD_BACK");
		_miSortCardBottom.LoadImageCSV16(inBuffer, inCSV, inIFile, "CARD_BOTTOM");
		_miSortCardPos.LoadImageCSV16(inBuffer, inCSV, inIFile, "SHOW_BACK");
		_miText.LoadImageCSV16(inBuffer, inCSV, inIFile, "SORT_TEXT");	//提示文字
	}
	//=======================================================
	//播放函式
	private void mWaveCard(int inIndex)
	{
		// Plays the card sound only when the step index changes, so a sound is played once per
		// step rather than once per frame.
		if(inIndex != _mWave)
		{
			_mWave = inIndex;
			_mUI.PlayCard();
		}
	}
	//=======================================================
	public void InitStartSort()
	{
		_mTime = 0;
		_mSortCount0 = 0;
		_mSortCount1 = 0;
		_mState = 0;
	}
	private int mRun(int inTime)
	{
		// Accumulates the frame interval and returns the new total; for example, three frames of
		// 16 ms give 48.
		return _mTime += inTime;
	}
	//=======================================================
		private void mRenderStartInitCardCount()
		{
			// The upper bound is t = r + JMM.rand(15) + 15. For example, r = 4 and a draw of 3
			// give t = 22, so the slice is cards 4 to 22 and holds 18 cards. The branches order
			// the two values so _mSortCount0 never exceeds _mSortCount1.
			final int r = JMM.rand(20);
			final int t = JMM.rand(15) + r + 15;
			if(r == t)
			{
				_mSortCount0 = 0;
				_mSortCount1 = r;
			}
			else if(r < t)
			{
				_mSortCount0 = r;
				_mSortCount1 = t;
			}
			else
			{
				_mSortCount0 = t;
				_mSortCount1 = r;
			}
		}
		//===========================================================
		private void mRenderStartSortCard(float inTime)
		{
			final int count = _mSortCount1 - _mSortCount0;
			// The slice swings sideways by up to 150 units along a sine of the phase. It moves up
			// by the number of cards below it scaled by the phase, so it ends up over them.
			final float X = -150.0f * JMM.SinPi180(inTime);
			final float Y = -(CARD_NUM - _mSortCount1) * inTime;
			mRenderBaseCard(X,Y,_mSortCount0,count);
		}
		private boolean mRenderStartSort(int inTime, int inRunCount, int inEndTime)
		{
			boolean ret = false;
			final int ct = 240;	//每次洗牌的時間(ms)
			// t is the step index; for example, 1000 ms gives step 4. With inRunCount 8, steps 0
			// to 8 animate, which covers the first 2160 ms.
			final int t = inTime / ct;
			if( t > inRunCount )
			{
				// Past the last step the whole deck is drawn unmoved, and true is returned only
				// once inTime reaches inEndTime.
				mRenderBaseCard(0,0,0,CARD_NUM);
				if( inTime >= inEndTime )
				{
					ret = true;
				}
			}
			else
			{
				mWaveCard(t);
				// During step 0 both counts are still 0 from InitStartSort, so the slice is empty
				// and the whole deck is drawn as the lower stack.
				if(_mState < t)
				{
					_mState = t;
					mRenderStartInitCardCount();
				}
				final int time1 = inTime % ct;
				final float time2 = JMM.getpi(ct, time1);
				final int orderMax = CARD_NUM - _mSortCount1;
				final int count = _mSortCount1 - _mSortCount0;
				// The cards below the slice shift down by the slice's card count scaled by the
				// phase, so the slice and the lower stack trade places over the step.
				final float Y = count * time2;
				// The cards above the slice, from 0 up to _mSortCount0, are drawn first and never
				// move.
				mRenderBaseCard(0,0,0,_mSortCount0);
				// Draw order sets the overlap. Up to phase 0.5 the slice is drawn first, so the
				// lower stack covers it; after 0.5 the slice is drawn last and appears on top.
				if(time2 <= 0.5f)
				{
					mRenderStartSortCard(time2);
					mRenderBaseCard(0,Y,_mSortCount1,orderMax);
				}
				else
				{
					mRenderBaseCard(0,Y,_mSortCount1,orderMax);
					mRenderStartSortCard(time2);
				}
			}
			return ret;
		}
		//===========================================================
	/**************************************************************
	[[功能說明]]
	繪圖底層牌堆
	***************************************************************/
	private void mRenderBaseCard(float inX,float inY)
	{
		mRenderBaseCard(inX, inY, 0 ,_mTableCard.GetBaseCount());
	}
	/**
	 * Draws inCount cards starting at card index inStart. The start index pushes the first card
	 * down by inStart times the bottom image's B() spacing, so a slice lines up with its place in
	 * the full stack. A count of zero or less draws nothing.
	 */
	private void mRenderBaseCard(float inX,float inY,int inStart,int inCount)
	{
		if(inCount > 0)
		{
			final int FE = inCount - 1;
			final float YI = _miSortCardBottom.B();	//結合底圖
			float X = inX + _miSortCardPos.X();
			float Y = inStart * YI + inY + _miSortCardPos.Y();
			// Each card except the last is drawn as the thin bottom edge image, which builds the
			// visible side of the stack.
			for(int i = 0 ; i < FE ; ++i)
			{
				_miSortCardBottom.Render(X, Y);	//結合底圖
				Y += YI;
			}
			boolean isLast = true;
			// A one-card stack leaves out its top card back only when the table reports the last
			// card and the base count is above zero; every other stack gets the back.
			if( 1 == inCount )
			{
				if(	_mTableCard.IsLastCard() )
				{
					if( mIsRenderBaseLastCard() )
					{
						isLast = false;
					}
				}
			}
			if( isLast )
			{
				_miSortCardBack.Render(X, Y);
			}
		}
	}
		//===========================================================
		private boolean mIsRenderBaseLastCard()
		{
			boolean ret = false;
			if( _mTableCard.GetBaseCount() > 0 )
			{
				ret = true;
			}
			return ret;
		}
		//===========================================================
	/**
	 * [[功能說明]]
	 * 說明：初始化【自訂動畫】開始時間
	 */
	public void SortStart()
	{
		InitStartSort();
	}
	/**
	 * [[功能說明]]
	 * 說明：【自訂動畫】繪圖
	 * @param inTime 每次呼叫間格(ms)
	 * @return true = 結束 false = 執行中
	 */
	public boolean RenderSortRun(int inTime)
	{
		boolean ret = false;
		final int t = mRun(inTime);	//更新時間
		// Runs 8 as the final step index and 3500 as the finish time in ms.
		ret = mRenderStartSort(t, 8, 3500);
		// The prompt text is drawn every frame, both during and after the shuffle.
		_miText.Render();
		return ret;
	}
}
