/*
 * Draws the running blackjack game's cards in 3D: each hand's settled piles, one card being dealt
 * from the dealing area to a seat, the banker's hidden card being flipped, and the end-of-round
 * sweep of every card back to the dealing area. The outer class owns one MUser per player seat
 * plus the banker, a single MMove that animates at most one card, and a list of MCLEAR sweep
 * animations. Each RenderCard3D call receives the elapsed time inTime. It draws the piles,
 * advances the move, then advances the sweep. A dealt card joins its hand only when MMove.End
 * runs, so it is never drawn both in flight and in the pile.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGL3D.JOpenGL3DMeshPlane;
import com.example.android.apis.JOpenGLDevice;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLMatrix;
import com.example.android.apis.JOpenGLTextureBuffer;

import java.util.ArrayList;
import java.util.List;

// 遊戲執行狀態中發牌用的物件
class RGameRunCardImage
{
	// CARDB = 大圖、CARDS = 小圖
	// 撲克牌圖案，一副牌
	private final JOpenGLImageArray _miCardB = new JOpenGLImageArray();
	private final JOpenGLImageArray _miCardS = new JOpenGLImageArray();

	private final JOpenGLDevice _mD3D;
	private final RUI _mUI;
	private final RGameRunTable _mRunTable;
	private final RTableCard _mTableCard;

	// 板子
	private final JOpenGL3DMeshPlane _mMesh = new JOpenGL3DMeshPlane();
	private final JOpenGLMatrix _mMat = new JOpenGLMatrix();

	/**
	 * Dealing-area position and the starting plank rotation (ORI_A is 70 degrees in radians).
	 * Deals lerp from here toward USER_START_X/Z, and sweeps lerp back here.
	 */
	private static final float ORI_X = 3.15f;
	private static final float ORI_Z = -2.95f;
	private static final float ORI_A = 1.2217305f;

	private static final float USER_START_X = 0.5f;
	private static final float USER_START_Z = -4.25f;
	
	// 卡的大小，CardW長的寬，CardH 原始長邊
	private static final float CARD_W = 82.0f;
	private static final float CARD_H = 128.0f;
	private static final float CARD_WH = CARD_H / CARD_W;

	/**
	 * CARD_X is added to the X of every card drawn by RenderCard and RenderOpenCard, and CARD_Z
	 * evaluates to 0.
	 */
	private static final float CARD_X = 0.1796875f;
	private static final float CARD_Z = 0.0f / CARD_H;

	/**
	 * Player seats are _mUser[0..USER_NUM-1], and the constructor puts the banker at index
	 * USER_NUM, so the array holds USER_NUM+1 entries and RenderCard3D loops with <=.
	 */
	public static final int USER_NUM = 5;
	public static final int CARD_NUM = 52;

	// 使用者
	private final MUser[] _mUser = new MUser[USER_NUM+1];

	private int _mWave = 0;

	/**
	 * Animates one card: mode 0 deals to a hand and mode 1 flips the banker's hidden card, while a
	 * null _mUser means idle. Start and BankerOpen replace the current card without calling End,
	 * so a card still in flight is not handed to its hand.
	 */
	private class MMove
	{
		// 移動
		private int _mTime = 0;
		private MUser _mUser = null;
		private RCard _mCard = null;
		private int _mSel = 0;
		private int _mMode = 0;
		private int _mDelay = 0;

		public MMove()
		{
			End();
		}

		public boolean IsEnd()
		{
			return _mUser == null;
		}

		public void End()
		{
			// The card enters the hand's pile only here, after its animation; with nothing in
			// flight this just resets the fields.
			if (_mUser != null && _mCard != null)
				_mUser.AddCard(_mCard,_mSel);
			_mTime = 0;
			_mUser = null;
			_mCard = null;
			_mSel = 0;
		}

		public void Start(MUser inUser,RCard inCard,int inSel)
		{
			// For the first 100 time units RenderMove only counts down and draws nothing for this
			// card.
			_mDelay = 100;
			_mMode = 0;
			_mUser = inUser;
			_mCard = inCard;
			_mTime = 0;
			_mSel = inSel;
		}

		public void BankerOpen(MUser inUser)
		{
			// _mDelay is not reset here, so the flip starts at once unless an earlier Start's
			// countdown is still running.
			_mMode = 1;
			_mUser = inUser;
			// The hidden card is removed from banker pile 0 so only the move draws it, and End
			// puts it back with sel 0.
			_mCard = _mUser.StartBankerOpen();
			_mTime = 0;
			_mSel = 0;
			_mCard.Show(true);
		}

		/**
		 * Returns true when idle or finished. Example with delay 100 and frames of 40:
		 * 100→60→20→-20, and only that third frame adds 40 to _mTime; the overshoot is not carried
		 * over.
		 */
		public boolean RenderMove(int inTime)
		{
			if (_mUser != null)
			{
				_mDelay -= inTime;
				if (_mDelay > 0)
					return false;
				_mTime += inTime;
				if (_mMode == 0)
				{
					if (_mUser.RenderMove(_mCard,_mTime,_mSel))
					{
						End();
						return true;
					}
				}
				else
				{
					if (_mUser.RenderBankerOpen(_mCard,_mTime))
					{
						End();
						return true;
					}
				}
				return false;
			}
			return true;
		}
	}

	private final MMove _mMove = new MMove();

	private static final int RUN_TIME = 120;
	private static final int STOP_TIME = 800;

	/**
	 * Draws one seat's or the banker's hand: piles from RUser are offset per pile index by
	 * mGetPosZ/mGetPosX and fanned from _mAngle by _mCardAngleStep per card.
	 */
	private class MUser
	{
		private final int _mPID;
		private final RUser _mUser;

		public MUser(int inPID,RUser inUser,float inAngle,
			float inPosZ,float inCardAngleStep)
		{
			_mCardAngleStep = inCardAngleStep;
			_mPID = inPID;
			_mUser = inUser;
			_mAngle = inAngle;
			_mPosZ = inPosZ;
		}

		private final float _mAngle;
		private final float _mCardAngleStep;
		private final float _mPosZ;

		// 1 Dimension
		private float mGetPosZ(int inIndex)
		{
			// Pile 0 sits at _mPosZ and pile 1 sits 0.4 further negative; for a seat at -5.75,
			// pile 1 is at z -6.15, x 0.1.
			return _mPosZ - inIndex * 0.4f;
		}

		// 1 Dimension
		private float mGetPosX(int inIndex)
		{
			return (inIndex) * 0.1f;
		}

		private float mGetCardAngle(int inCardIndex)
		{
			// Example with step 0.028: the third card (index 2) is turned _mAngle + 0.056.
			return _mAngle + (_mCardAngleStep * inCardIndex);
		}

		private void mRenderCard(int inCID,int inCardIndex,
			float inX,float inZ)
		{
			float cardindexalpha;
			cardindexalpha = mGetCardAngle(inCardIndex);

			RenderCard(inCID,0,cardindexalpha,
				inX,inZ);
		}

		private void mRenderCard(int inIndex,RCardBuffer inBuffer,
			int inColor)
		{
			int t, n;
			n = inBuffer.GetCount();
			if (n <= 0)
				return;
			float posz = mGetPosZ(inIndex);
			float posx = mGetPosX(inIndex);
			// The whole pile is tinted with its colour, and an empty pile returns before setting
			// any tint.
			_mD3D.SRSTFactor(inColor);
			for (t=0;t<n;t++)
			{
				mRenderCard(inBuffer.GetAt(t).RenderCID(),t,
					posx,posz);
			}
		}

		public void Render()
		{
			mRenderCard(0,_mUser.GetCard(0),_mUser.GetCardColor(0));
			mRenderCard(1,_mUser.GetCard(1),_mUser.GetCardColor(1));
		}


		public boolean RenderMove(RCard inCard,int inTime,int inSel)
		{
			int t, s;
			// 移動
			t = inTime;
			// The deal phase lasts 100 + PID*100 (seat 0: 100, banker PID 5: 600), the flip takes
			// 300 only for face-up cards, and the slide to the pile takes 300. Seat 2 face-up
			// finishes at _mTime 900, and face-down at 600.
			s = 100 + _mPID * 100;
			if (t < s)
			{
				return mRenderMoveDeal(inCard,inSel,JMM.getpi(s,t));
			}
			t -= s;

			// 翻牌
			if (inCard.IsShow())
			{
				if (t < 300)
					return mRenderMoveFlip(inCard,inSel,JMM.getpi(300,t));
				t -= 300;
			}

			// 移動到牌疊上面
			if (t < 300)
				return mRenderMoveToPile(inCard,inSel,JMM.getpi(300,t));
			t -= 300;
			mRenderMoveToPile(inCard,inSel,1.0f);
			return true;
		}

		private boolean mRenderMoveDeal(RCard inCard,int inSel,float inPI)
		{
			// 從發牌區發牌至使用者牌區
			float z = JMM.lerpf(
				ORI_Z,  USER_START_Z,inPI);
			float x = JMM.lerpf(
				ORI_X,	USER_START_X,inPI);
			// 板子角度
			float a = JMM.lerpf(
				ORI_A,0,inPI);
			// 移動中的卡片角度
			float aa = JMM.lerpf(
				0,_mAngle, inPI);

			// CID 0 is drawn during the deal, the same frame RenderOpenCard uses as the back. The
			// plank turns from ORI_A to 0 while the card turns from 0 to the seat angle.
			RenderCard(0,
				a,aa,x,z);

			return false;
		}

		private boolean mRenderMoveFlip(RCard inCard, int inSel, float inPI)
		{
			RenderOpenCard(inCard.RenderCID(),
				_mAngle,USER_START_X,USER_START_Z,inPI);
			return false;
		}

		private boolean mRenderMoveToPile(RCard inCard, int inSel, float inPI)
		{
			// The target angle uses the pile's current count, which is the slot the card takes
			// once End adds it, matching mGetCardAngle(count).
			float mx = _mUser.GetCard(inSel).GetCount() * _mCardAngleStep;
			float z = JMM.lerpf(
				USER_START_Z,	mGetPosZ(inSel), inPI);
			float x = JMM.lerpf(
				USER_START_X,	mGetPosX(inSel),inPI);
			float a = JMM.lerpf(0, mx, inPI);
			RenderCard(inCard.RenderCID(),
				0,_mAngle + a,x,z);
			return false;
		}

		public void AddCard(RCard inCard,int inSel)
		{
			_mUser.AddCard(inCard,inSel);
		}

		public RCard StartBankerOpen()
		{
			return _mUser.GetCard(0).RemoveLast();
		}

		public boolean RenderBankerOpen(RCard inCard, int inTime)
		{
			float pi, mx;
			if (inCard != null)
			{
				if (inTime < 300)
				{
					pi = JMM.getpi(300,inTime);
					// Flips in place over pile 0 (x 0, z _mPosZ) at the angle of the slot the card
					// will return to.
					mx = _mUser.GetCard(0).GetCount() * _mCardAngleStep;
					RenderOpenCard(inCard.RenderCID(),
						mx,0,_mPosZ,pi);
					return false;
				}
				// Draws the final slot once and reports done, and End then re-adds the card. A
				// null card finishes immediately.
				mRenderMoveToPile(inCard,0,1.0f);
			}
			return true;
		}

		public void ClearStart()
		{
			int n;
			for (n=0;n<RUser.CARD_BUFFER_COUNT;n++)
				mClearStart(n);
		}

		public void mClearStart(int inIndex)
		{
			RCardBuffer buf;
			RCard card;
			int n;
			int t;
			int pstart;
			float x, z, a;
			buf = _mUser.GetCard(inIndex);
			// Sweep stagger is PID*30 plus 50 per card, and mAddClearCard adds 300. Seat 2, card
			// 3: 60+150+300 = 510 before it moves.
			pstart = _mPID * 30;
			n = buf.GetCount();
			z = mGetPosZ(inIndex);
			x = mGetPosX(inIndex);
			for (t=0;t<n;t++)
			{
				card = buf.GetAt(t);
				a = mGetCardAngle(t);
				mAddClearCard(card.RenderCID(),x,z,a,0,
					t * 50 + pstart);
			}
			// Each queued MCLEAR keeps only the CID and position, so the pile can be restarted
			// right after its cards are queued.
			_mUser.GameStart();
		}

	}

	public RGameRunCardImage(RUI inUI,
		JOpenGLDevice inD3D,RGameRunTable inTable)
	{
		_mD3D = inD3D;
		_mUI = inUI;
		_mRunTable = inTable;
		RUser user;
		int n;
		// Per-seat Z offsets added to -5.75 (seat 2: -5.55). Angles are (26.5 - 14.5n) degrees
		// times π/180, giving 26.5°, 12°, -2.5°, -17°, -31.5°.
		float[] posz = { -0.05f, 0.1f, 0.2f, 0.1f, -0.05f, 0 };

		_mTableCard = _mRunTable.GetTableCard();
		for (n=0;n<USER_NUM;n++)
		{
			user = inTable.GetUser(n);
			_mUser[n] = new MUser(n,user,
				(29.0f-n*14.5f-2.5f)*0.017453292f,
				-5.75f+posz[n],0.028f);
		}
		// After the loop n equals USER_NUM, so the banker gets PID 5, angle 0, z -3.25 and a wider
		// fan step of 0.05.
		_mBanker = new MUser(n,inTable.GetBanker(),0,
			-3.25f,0.05f);
		_mUser[n] = _mBanker;
	}

	private final MUser _mBanker;

	/**
	 * Plays the card sound only when the index differs from the last one, so repeated calls with
	 * the same index are silent.
	 */
	private void mWaveCard(int inIndex)
	{
		if (inIndex !=_mWave)
		{
			_mWave = inIndex;
			_mUI.PlayCard();
		}
	}

	public void LoadImage(JOpenGLTextureBuffer inBuffer,
		JMMStringArray inCSV,
		JMMInterface.IFile inIFile)
	{
		// Both sets load 53 frames. Frame 0 is drawn as the card back, and other frames come from
		// RCard.RenderCID.
		_miCardB.LoadCartoon16(inBuffer,inCSV,inIFile,"CARD_BIG",53);
		_miCardS.LoadCartoon16(inBuffer,inCSV,inIFile,"CARD_SMALL",53);
	}

	public boolean IsMoveEnd()
	{
		return _mMove.IsEnd();
	}

	// 發牌區的牌
	private void mRenderStartCard(int inCID)
	{
	}

	/**
	 * The world matrix starts from identity, gets the optional plank rotation, and translates with
	 * inZ as the first component and inX+CARD_X as the third. The card's own Y rotation is applied
	 * last.
	 */
	public void RenderCard(int inCID,float inThisAngle,float inAngle,
		float inX,float inZ)
	{
		// 產生世界 順時針
		_mMat.Identity();
		if (0 != inThisAngle)
			_mMat.MD3DXMatrix12RotationYA(inThisAngle);
		_mMat.SetTranslate(inZ,0,(inX + CARD_X));

		// 產生卡片在自己本身的變換
		_mMat.MD3DXMatrix12RotationYA(inAngle);

		_mD3D.SetMatrix(_mMat);
		_mD3D.SetTexture(0,_miCardB.GetAt(inCID).GetTex());
		_mMesh.RenderXZ(_mD3D.GetDevice());
	}

	// inPI，翻牌進度，0 = 牌背朝上、1 = 牌面朝上
	public void RenderOpenCard(int inCID,float inAngle,float inX,float inZ,
		float inPI)
	{
		// Lift is sin(πp)*0.5, peaking at 0.5 when p = 0.5, where the X rotation is -π/2. The face
		// is drawn rotated π further than the back, so the two planes sit back to back and the
		// face points up at p = 1.
		float aa = (float)Math.sin(inPI * (float)Math.PI)*0.5f;
		float a = -inPI * (float)Math.PI;
		_mMat.Identity();
		_mMat.MD3DXMatrix12RotationXA(a);
		_mMat.SetTranslate(inZ,aa,inX + CARD_X);
		_mMat.MD3DXMatrix12RotationYA(inAngle);
		_mD3D.SetMatrix(_mMat);
		// 先畫牌背
		_mD3D.SetTexture(0,_miCardB.GetAt(0).GetTex());
		_mMesh.RenderXZ(_mD3D.GetDevice());

		// 後畫牌面
		_mMat.Identity();
		_mMat.MD3DXMatrix12RotationXA(a + (float)Math.PI);
		_mMat.SetTranslate(inZ,aa,inX + CARD_X);
		_mMat.MD3DXMatrix12RotationYA(inAngle);
		_mD3D.SetMatrix(_mMat);
		_mD3D.SetTexture(0,_miCardB.GetAt(inCID).GetTex());
		_mMesh.RenderXZ(_mD3D.GetDevice());
	}

	/**
	 * The piles set their own tint, so SRSTFactor() resets it before the moving card and before
	 * the sweep. The ColorPoint disable/enable pair brackets all card drawing.
	 */
	public void RenderCard3D(int inTime)
	{
		_mMesh.Bing(_mD3D);
		_mMat.Identity();

		_mD3D.DisableColorPoint();
		_mD3D.SRSTFactor();

		int n;

		// 畫使用者的牌
		for (n=0;n<=USER_NUM;n++)
			_mUser[n].Render();

		// 移動中的牌
		_mD3D.SRSTFactor();

		// 移動
		_mMove.RenderMove(inTime);

		// 發牌區
		_mD3D.SRSTFactor();
		mRenderStartCard(0);

		mRenderClear(inTime);


		_mD3D.EnableColorPoint();
	}

	public void RenderCard2D(int inTime)
	{
		_mMat.Identity();
		_mD3D.SetMatrix(_mMat);
		_mD3D.Begin2D();
		_mD3D.SRSTFactor();

		// Draws frame 7 of the big set at the 2D origin between Begin2D and End2D.
		_miCardB.GetAt(7).Render(0,0);

		_mD3D.End2D();
	}

	/**
	 * Starts the move without a sound, unlike StartMove. Both index _mUser by PID, so PID 5
	 * targets the banker.
	 */
	public void AddCard(RUser inUser,RCard inCard,int inSel)
	{
		_mMove.Start(_mUser[inUser.PID()],inCard,inSel);
	}

	public void StartMove(int inPID,RCard inCard,int inSel)
	{
		_mUI.PlayCard();
		_mMove.Start(_mUser[inPID],inCard,inSel);
	}

	public void StartMove(RUser inUser,RCard inCard,int inSel)
	{
		StartMove(inUser.PID(),inCard,inSel);
	}

	public void StartBankerOpen()
	{
		_mMove.BankerOpen(_mBanker);
	}

	/**
	 * One swept card. While _mRunTime is below 0 it stays drawn at its pile spot. Over the next
	 * 300 it lerps to ORI_X/ORI_Z, its angle goes to 0, and the plank angle goes to -ORI_A.
	 */
	private class MCLEAR
	{
		private static final int RUN_TIME = 300;

		private final int _mCID;
		private final float _mX, _mZ, _mA, _mLen;
		private int _mRunTime;

		public MCLEAR(int inCID,float inX,float inZ,float inA,float inLen,
			int inDelay)
		{
			_mCID = inCID;
			_mX = inX;
			_mZ = inZ;
			_mA = inA;
			_mLen = inLen;
			_mRunTime = -inDelay;
		}

		public boolean Render(int inTime)
		{
			float x, z, aa, a;
			float pi, len;

			_mRunTime += inTime;
			if (_mRunTime < 0)
			{
				RenderCard(_mCID,0,_mA,_mX,
					_mZ);
				return false;
			}

			pi = JMM.getpicheck(RUN_TIME,_mRunTime);

			x =  JMM.lerpf(_mX,ORI_X,pi);
			z =  JMM.lerpf(_mZ,ORI_Z,pi);
			len = JMM.lerpf(_mLen,0,pi);
			a = JMM.lerpf(_mA,0,pi);

			aa = JMM.lerpf(0,-ORI_A,pi);

			RenderCard(_mCID,aa,a,x,z);
			return IsEnd();
		}

		public boolean IsEnd()
		{
			return _mRunTime >= RUN_TIME;
		}
	}

	private final List<MCLEAR> _mClearList = new ArrayList<MCLEAR>();

	public void mAddClearCard(int inCID,float inX,float inZ,float inA,
		float inLen,int inDelay)
	{
		_mClearList.add(new MCLEAR(inCID,inX,inZ,inA,inLen,inDelay + 300));
	}

	public void ClearStart()
	{
		int n;
		// The list is emptied first, then seats 0–4 queue their cards, then the banker, who is
		// outside the seat loop.
		_mClearList.clear();

		for (n=0;n<USER_NUM;n++)
		{
			_mUser[n].ClearStart();
		}
		_mBanker.ClearStart();

	}

	/**
	 * An empty list counts as ended.
	 */
	public boolean ClearIsEnd()
	{
		int n, t;
		n = _mClearList.size();
		for (t=0;t<n;t++)
		{
			if (!_mClearList.get(t).IsEnd())
				return false;
		}
		return true;
	}

	public void ClearEnd()
	{
		_mClearList.clear();
	}

	/**
	 * Render results are ignored, and finished sweeps stay in the list and keep being drawn until
	 * ClearEnd or ClearStart empties it.
	 */
	private void mRenderClear(int inTime)
	{
		int t, n;
		n = _mClearList.size();
		for (t=0;t<n;t++)
		{
			if (_mClearList.get(t).Render(inTime))
			{

			}
		}
	}

}
