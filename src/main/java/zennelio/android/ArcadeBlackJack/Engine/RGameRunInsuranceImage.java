/*
 * Draws the insurance prompt and, on a release of button 0, applies all-yes, all-no, or a per-seat
 * yes/no for the five seats. Per-seat buttons are drawn and hit-tested only for seats whose
 * IsBuyInsurance is true, and mBuy charges half the seat's bet.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLTextureBuffer;

class RGameRunInsuranceImage
{
	private final JOpenGLImage _miBack = new JOpenGLImage();
	private final JOpenGLImage _miYes = new JOpenGLImage();
	private final JOpenGLImage _miNo = new JOpenGLImage();
	private final JOpenGLImage _miAllYes = new JOpenGLImage();
	private final JOpenGLImage _miAllNo = new JOpenGLImage();
	
	public RGameRunInsuranceImage()
	{
		
	}
	
	public void LoadImage(JOpenGLTextureBuffer inBuffer,
		JMMStringArray inCSV,
		JMMInterface.IFile inIFile)
	{
		_miBack.LoadImageCSV16(inBuffer,inCSV,inIFile,"BACK");
		_miYes.LoadImageCSV16(inBuffer,inCSV,inIFile,"YES");
		_miNo.LoadImageCSV16(inBuffer,inCSV,inIFile,"NO");
		_miAllYes.LoadImageCSV16(inBuffer,inCSV,inIFile,"ALL_YES");
		_miAllNo.LoadImageCSV16(inBuffer,inCSV,inIFile,"ALL_NO");
	}
	
	private static final int USER_NUM = 5;
	private static final int NEXT = -256;
	
	public void Render(RMessage inMSG,RPKTable inTable,
		RGameRunTable inRunTable,RUI inUI)
	{
		_miBack.Render(0,0);
		_miAllYes.Render();
		_miAllNo.Render();
		int n;
		int m;
		RUser user;
		int x, y;
		for (n=0;n<USER_NUM;n++)
		{
			user = inRunTable.GetUser(n);
			// Seat n's buttons shift by -256n. Hit tests use x - m, so for seat 2 (m = -512) a
			// click at x 600 is tested at 1112.
			m = n * NEXT;
			if (user.IsBuyInsurance())
			{
				_miYes.Render(m,0);
				_miNo.Render(m,0);
			}
		}
		if (inUI.BN0UP())
		{
			x = inUI.X();
			y = inUI.Y();
			if (_miAllYes.HitTest(x,y))
			{
				for (n=0;n<USER_NUM;n++)
				{
					user = inRunTable.GetUser(n);
					if (user.IsBuyInsurance())
					{
						// On all-yes, a seat whose purchase fails has its flag cleared. A failed
						// single-seat yes instead shows a toast and leaves the flag as it was.
						if (!mBuy(inTable, user))
							user.BuyInsurance(false);
					}
				}
			}
			else if (_miAllNo.HitTest(x,y))
			{
				AllNoBuy(inTable,inRunTable);
			}
			else
			{
				for (n=0;n<USER_NUM;n++)
				{
					user = inRunTable.GetUser(n);
					inTable.GetCoin();
					if (user.IsBuyInsurance())
					{
						m = n * NEXT;
						if (_miYes.HitTest(x - m,y))
						{
							// 買保險
							if (!mBuy(inTable,user))
								inMSG.SendToast("點數不足，請開洗分");
						}
						else if (_miNo.HitTest(x - m,y))
						{
							user.BuyInsurance(false);
						}
					}
				}
			}
		}
	}

	private boolean mBuy(RPKTable inTable,RUser inUser)
	{
		int cost;
		// Integer division, so a bet of 25 costs 12. If SubCoin returns false, the insurance flag
		// is not set and false is returned.
		cost = inUser.GetBet() / 2;
		if (inTable.SubCoin(cost))
			inUser.BuyInsurance(true);
		else
			return false;
		return true;
	}
	
	public void AllNoBuy(RPKTable inTable, RGameRunTable inRunTable)
	{
		RUser user;
		int n;
		for (n=0;n<USER_NUM;n++)
		{
			user = inRunTable.GetUser(n);
			if (user.IsBuyInsurance())
				user.BuyInsurance(false);
		}
	}
	
 }
