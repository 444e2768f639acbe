/*
 * Runs one blackjack table session frame by frame. RProc_Run first loads textures one step per
 * frame behind a progress bar, then each frame renders and then advances a state machine held in
 * _mState. Rendering comes before running, and mRenderState, called inside the overlay pass,
 * drives betting, dealing, insurance, player choices, banker draws and payout. mRunState only
 * handles GAME_START. mState zeroes the sub-step counter _mState2 and the timer _mTime, which
 * mCheckStopTime uses to pause between steps. _mRunUser and _mUserSel name the seat and hand now
 * acting and are shared by the deal, selection and banker steps.
 */
package zennelio.android.ArcadeBlackJack.Engine;

import com.example.android.apis.JMMInterface;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JOpenGLImage;
import com.example.android.apis.JOpenGLImageArray;
import com.example.android.apis.JOpenGLImageBig;
import com.example.android.apis.JOpenGLTextureBuffer;

public class RGameRun extends RProc {
//------------------------------------------------------------------------------------------------------------
private static final boolean SPEED10				= false;
/**
 * Number of seats scanned by the insurance loops, through GetUser(0) to GetUser(USER_NUM - 1).
 */
private static final int USER_NUM					= 5;
//------------------------------------------------------------------------------------------------------------
private int _mLoading								= 0;
/**
 * Layout table read from RGame.csv, cached across loading steps and dropped once loading ends.
 */
private JMMStringArray _mCSV						= null;
//------------------------------------------------------------------------------------------------------------
private final JOpenGLImageBig _miBack00				= new JOpenGLImageBig();
private final JOpenGLImage _miLoading0				= new JOpenGLImage();
private final JOpenGLImage _miLoading1				= new JOpenGLImage();
private final JOpenGLImage _miOption				= new JOpenGLImage();
private final JOpenGLImage _miAuto					= new JOpenGLImage();
private final JOpenGLImage _miOpenClose				= new JOpenGLImage();
//------------------------------------------------------------------------------------------------------------
private final RGameRunTable _mRunTable				= new RGameRunTable();
/**
 * Relies on _mRunTable being declared, and so initialized, on the line above; if these fields
 * swapped places, GetTableCard would be called on null.
 */
private final RTableCard _mTableCard				= _mRunTable.GetTableCard();
private final RGameRunInsuranceImage _miInsuranceImage
													= new RGameRunInsuranceImage();
private final JOpenGLImage _miGameIdPos				= new JOpenGLImage();
private final JOpenGLImageArray _miGameIdMath		= new JOpenGLImageArray();
//------------------------------------------------------------------------------------------------------------
private int _mState									= 0;
/**
 * Sub-step counter inside a state, zeroed by mState; the deal counts banker turns in it, and
 * insurance uses it as a play-sound-once flag.
 */
private int _mState2								= 0;
private int _mState3								= 0;
private RUser _mRunUser								= null;
private int _mUserSel								= 0;
private boolean _mUserExt							= false;
/**
 * Time gathered since the last mState call; mRun adds TIME() to it each frame.
 */
private int _mTime									= 0;
private RCard _mRunCard								= null;
/**
 * Toggled by tapping the auto icon, and cleared when an auto bet fails or no stake is placed.
 */
private boolean _mIsAuto							= false;
//------------------------------------------------------------------------------------------------------------
private final RMessage _mMSG;
private final RPKTable _mTable;
private final JOpenGLTextureBuffer _mBackImageBuffer;
//------------------------------------------------------------------------------------------------------------
private final RGameRunCardImage _miCardImage;
private final RGameRunSortCardImage _miSortCardImage;
private final RGameRunBetImage _miBetImage;
private final RGameRunWinImage _miWinImage;
//------------------------------------------------------------------------------------------------------------
private final RGameRun3D _mWVP;
//------------------------------------------------------------------------------------------------------------
public RGameRun(REngineListen inListen, RUI inUI,
		RMessage inMSG, RPKTable inTable,
		JOpenGLTextureBuffer inBackImageBuffer) {
	super(inListen, inUI);
	_mMSG = inMSG;
	_mTable = inTable;
	_mBackImageBuffer = inBackImageBuffer;
	
	_miCardImage = new RGameRunCardImage(_mUI, _mUI.GetD3D(), _mRunTable);
	_miSortCardImage = new RGameRunSortCardImage(_mUI, _mUI.GetD3D(), _mRunTable);
	_miBetImage = new RGameRunBetImage(_mUI, _mUI.GetD3D(), _mTable, _mMSG, _mRunTable);
	_miWinImage = new RGameRunWinImage(_mRunTable);
	
	_mWVP = new RGameRun3D(_mListen, _mUI);
	
	// Starting at BET_START makes the first loaded frame call InitNote and go straight to
	// BET_CLEAR_CARD.
	mState(RState.BET_START);
}

@Override
public void RProc_Start() {
	// Setting the counter back to 1 makes the next frames rerun every loading step before play
	// resumes.
	_mLoading = 1;
	mState(RState.BET_START);
	OnLogin();
}

@Override
public void RProc_Run() {
	if (0 == _mLoading) {
		mRender();
		mRun();
	} else {
		mLoading();
		mRenderLoading();
	}
}

@Override
public void RProc_End() {
	super.RProc_End();
}

@Override
public void RProc_Reset() {
	// A reset forces a full texture reload on the following frames.
	_mLoading = 1;
	super.RProc_Reset();
}

public void OnOption() {
	_mMSG.ShowOption();
}
//------------------------------------------------------------------------------------------------------------
private boolean mCheckStopTime() {
	if (_mUI.SpeechIsPlay())
		return true;
	// A waiting state holds until speech has stopped and _mTime has reached 800.
	return 800 > _mTime;
}

private void mState(int inState) {
	_mState = inState;
	_mState2 = 0;
	_mTime = 0;
}

private boolean mCheckState(int inState) {
	return inState == _mState;
}

private boolean mIsAuto() {
	return _mIsAuto;
}

/**
 * True only when auto play is on and the mCheckStopTime pause is over.
 */
private boolean mIsRunAuto() {
	if (mCheckStopTime())
		return false;
	else if (mIsAuto())
		return true;
	return false;
}
	
private void mPlayThis() {
	// In auto play the prompt sound is skipped.
	if (!mIsAuto())
		_mUI.PlayRunThis();
}
//------------------------------------------------------------------------------------------------------------
private void OnLogin() {
	_mMSG.ShowLogin();
}

private void mLoading() {
	JMMInterface.IFile pui = _mListen.FileListen();
	JOpenGLTextureBuffer texturebuf = _mD3D.GetTextureBuffer();
	// Local copy: steps that load their own CSV replace only this variable, so steps 4 and 5 still
	// read the cached RGame.csv.
	JMMStringArray csv = _mCSV;
	if (null == csv) {
		csv = _mListen.LoadCSV("point/RGame.csv");
		_mCSV = csv;
	}
	
	switch (_mLoading) {
	case 1:
		// Step 1 empties the texture buffer, so it has to run before any other image is loaded.
		_mD3D.SRSAlphaTest(true, 0.5f);
		texturebuf.RemoveAll();
		System.gc();
		_miLoading0.LoadImageCSV16(texturebuf, csv, pui, "LOADING0");
		_miLoading1.LoadImageCSV16(texturebuf, csv, pui, "LOADING1");
		// The background goes into _mBackImageBuffer, not into the texture buffer that RemoveAll
		// just emptied.
		_miBack00.LoadImage16(_mBackImageBuffer, csv, pui, "BACK_00");
		break;
	case 2:					// Insurance
		csv = _mListen.LoadCSV("point/RGameInsurance.csv");
		_miInsuranceImage.LoadImage(texturebuf, csv, pui);
		csv = _mListen.LoadCSV("point/RGameSortCard.csv");
		_miSortCardImage.LoadImage(texturebuf, csv, pui);
		break;
	case 3:
		csv = _mListen.LoadCSV("point/RGameWin.csv");
		_miWinImage.LoadImage(texturebuf, csv, pui);
		break;
	case 4:
		_miGameIdMath.LoadCartoon16(texturebuf, csv, pui, "USER_ID_MATH");
		_miGameIdPos.LoadImageCSV16(texturebuf, csv, pui, "USER_ID_POS");
		break;
	case 5:
		_miOption.LoadImageCSV16(texturebuf, csv, pui, "OPTION");
		_miOpenClose.LoadImageCSV16(texturebuf, csv, pui, "OPEN_CLOSE");
		_miAuto.LoadImageCSV16(texturebuf, csv, pui, "AUTO_IMAGE");
		break;
	case 6:
		csv = _mListen.LoadCSV("point/RGameBet.csv");
		_miBetImage.LoadImage(texturebuf, csv, pui);
		break;
	case 7:
		csv = _mListen.LoadCSV("point/RGameCard.csv");
		_miCardImage.LoadImage(texturebuf, csv, pui);
		break;
	// After step 7 the counter reads 8. This branch then frees the progress-bar images, marks
	// loading done and returns without incrementing.
	default :
		_miLoading0.RemoveTexture(texturebuf);
		_miLoading1.RemoveTexture(texturebuf);
		_mLoading = 0;
		_mListen.OnDebug("debug:");
		_mCSV = null;
		System.gc();
		return;
	}
	
	_mLoading++;
	_mListen.OnDebug(String.format("game loading:%d", _mLoading));
}

private void mSpeechScore() {
	// Announces the score of hand _mUserSel of the acting seat, and does nothing while no seat is
	// chosen.
	if (null != _mRunUser) {
		int score = _mRunUser.GetScore(_mUserSel);
		_mUI.SpeechScore(score);
	}
}

private boolean mISTime(int inTime) {
	return (_mTime % inTime < inTime / 2);
}

private void mOnDebug() {
}

private void mRenderLoading() {
	_mD3D.SRSTFactor();
	_mD3D.Clear();
	_mD3D.RS2D();
	_mD3D.Begin2D();
	_miLoading0.Render();
	// One bar segment is drawn per step, side by side at multiples of the segment's R(). For
	// example, at _mLoading 3, segments draw at 0, R and 2R.
	for (int i = 0; i < _mLoading; i++)
		_miLoading1.Render(_miLoading1.R() * i, 0);
	_mD3D.End2D();
	_mD3D.Present();
}

private void mRun() {
	_mTime += TIME();
	RConfig.RunTime(TIME());
	mRunState();
	mOnDebug();
}

private void mRender() {
	// back clear 
	_mD3D.Clear();
	_mD3D.RS2D();
	_mD3D.Begin2D();
	mRenderBack();
	_miBetImage.RenderTable();
	_mD3D.End2D();
	
	mRenderCard();
	
	_mD3D.RS2D();
	_mD3D.Begin2D();
	_miBetImage.RenderUserBet(_mRunUser);
	_miBetImage.RenderBack(_mRunUser, _mUserSel);
	_miBetImage.RenderStuff();
	_miWinImage.RenderStar();
	mRenderOpenClose();
	mRenderOption();
	mRenderAuto();
	// State transitions happen here, inside the render pass, so each state can draw its own prompt
	// while deciding.
	mRenderState();
	mRenderGameId();
	_mD3D.End2D();
	_mD3D.Present();
}

private void mRenderBack() {
	// The scissor test is switched off for the background, with the image's size passed as the
	// rectangle.
	_mD3D.SRSScissorRB(false, 0, 0, _miBack00.R(), _miBack00.B());
	_miBack00.Render(0, 0);
}

private void mRenderCard() {
	_mD3D.RS3D();
	_mWVP.Begin3D();
	// Cards draw with the scissor test on. It is switched off again so the following 2D pass is
	// not clipped.
	_mD3D.SRSScissor(true);
	_miCardImage.RenderCard3D(TIME());
	_mWVP.End3D();
	_mD3D.SRSScissor(false);
}

private void mRenderGameId() {
	if (_mTable.IsPass()) {
		JOpenGLImage i = _miGameIdPos;
		// The id is zero-padded to four digits, so user id 7 draws as "0007".
		String g = String.format("%04d", _mTable.GetUserId());
		_miGameIdMath.RenderMath(i.L(), i.T(), 2, g);
		_miGameIdMath.RenderMath(i.L(), i.T(), 0, _mTable.GetOpenCoinTime());
	}
}

private void mRenderOption() {
	_miOption.Render();
	// Taps are handled during rendering: a button release inside the option image opens the option
	// dialog.
	if (_mUI.BN0UP() && _miOption.HitTest(_mUI.X(), _mUI.Y()))
		OnOption();
}

private void mRenderAuto() {
	// The tap is tested even while the icon is hidden, because the icon draws only in auto mode.
	if (_mUI.BN0UP() && _miAuto.HitTest(_mUI.X(), _mUI.Y()))
		_mIsAuto = !_mIsAuto;
	if (mIsAuto())
		_miAuto.Render();
}

private void mRenderOpenClose() {
	if (mCheckState(RState.BET_RUN)) {
		// The icon draws only when RConfig.CheckTime holds, but a tap on it is accepted throughout
		// BET_RUN.
		if (RConfig.CheckTime())
			_miOpenClose.Render();
		if (_mUI.BN0UP() && _miOpenClose.HitTest(_mUI.X(), _mUI.Y()))
			_mMSG.ShowOpenClose();
	}
}
//------------------------------------------------------------------------------------------------------------
// true when the current user belongs to the table
private boolean IsUser() {
	return (null == _mRunUser ? false : _mRunTable.IsUser(_mRunUser));
}

/**
 * Only GAME_START advances here. Every other state advances inside mRenderState, which runs
 * earlier in the same frame because RProc_Run renders before it runs.
 */
private void mRunState() {
	switch (_mState) {
	case RState.GAME_START:
		mRunStateGameStart();
		break;
	default :
	}
}

private void mRenderState() {
	switch (_mState) {
	case RState.BET_START:
		mRenderBetStart();
		break;
	case RState.BET_CLEAR_CARD:
		mRenderBetClearCard();
		break;
	case RState.BET_RUN:
		mRenderBetRun();
		break;
	case RState.GAME_START_CLEAR_CARD:
		mRenderStateGameStartClearCard();
		break;
	case RState.GAME_START_SORT_START:
		mRenderGameStartSortStart();
		break;
	case RState.GAME_START_SORT_CARD:
		mRenderStateGameStartSortCard();
		break;
	case RState.GAME_START_SEND_CARD:
		mRenderStateGameStartSendCard();
		break;
	case RState.GAME_START_INSURANCE:
		mRenderGameStartInsurance();
		break;
	case RState.USER_SEL:
		mRenderUserSel();
		break;
	case RState.USER_ADD:
		mRenderUserAdd();
		break;
	case RState.USER_ADD_END:
		mRenderUserAddEnd();
		break;
	case RState.BANKER_START:
		mRenderBankerStart();
		break;
	case RState.BANKER_OPEN:
		mRenderBankerOpen();
		break;
	case RState.BANKER_SEL:
		mRenderBankerSel();
		break;
	case RState.BANKER_ADD:
		mRenderBankerAdd();
		break;
	case RState.END_START:
		mRenderEndStart();
		break;
	case RState.END_RUN_LOST:
		mRenderEndRunLost();
		break;
	case RState.END_RUN_WIN:
		mRenderEndRunWin();
		break;
	default :
	}
}

private void mRenderBetStart() {
	_mTable.InitNote();
	// Also reached directly from mGameEndSelectNo. A finished round therefore lands in
	// BET_CLEAR_CARD and waits there for the card clear it began.
	mState(RState.BET_CLEAR_CARD);
}

private void mRenderBetClearCard() {
	// Waits for a clear begun by ClearStart, then plays the prompt once on entering BET_RUN.
	if (_miCardImage.ClearIsEnd()) {
		_miCardImage.ClearEnd();
		mState(RState.BET_RUN);
		mPlayThis();
	}
}

private void mRenderBetRun() {
	// In auto play this waits out the pause, checks coins and places an automatic bet, turning
	// auto off with a message if either fails. In manual play it waits until RenderBetRun returns
	// true.
	if (mIsAuto()) {
		if (!mIsRunAuto())
			return;
		
		if (!_mTable.CheckCoin()) {
			_mMSG.ShowCoinMaxErrorMessageBox();
			_mIsAuto = false;
			return;
		}
		
		_miBetImage.AutoBet();
		if (!_mRunTable.IsBet()) {
			_mMSG.ShowBetErrorMessageBox();
			_mIsAuto = false;
			return;
		}
	} else if (!_miBetImage.RenderBetRun())
		return;
	
	// With no stake placed, the state stays at BET_RUN and auto play is turned off.
	if (!_mRunTable.IsBet()) {
		_mIsAuto = false;
		_mMSG.SendToast("沒有押注");
	} else {
		_mUI.PlayGameStart();
		// The start sound, note reset and score save happen once; mRunState then handles
		// GAME_START in the run pass of this same frame.
		_mTable.InitNote();
		_mTable.SaveScore();
		mState(RState.GAME_START);
	}
}

private void mRunStateGameStart() {
	_mUI.PlayGame(_mRunTable.IsPK());
	mState(RState.GAME_START_CLEAR_CARD);
	// Starts clearing the previous cards, which GAME_START_CLEAR_CARD waits for.
	_miCardImage.ClearStart();
}

private void mRenderStateGameStartClearCard() {
	if (_miCardImage.ClearIsEnd()) {
		_miCardImage.ClearEnd();
		_mRunTable.GameStart();
		// Clearing _mRunUser makes the deal's first GetNextUser call begin from null.
		_mRunUser = null;
		_mState3 = 0;
		mState(RState.GAME_START_SEND_CARD);
		// If the deck needs resetting, it is sorted first, with GAME_START_SORT_START and
		// GAME_START_SORT_CARD running before the deal.
		if (_mRunTable.IsResetCard())
			mState(RState.GAME_START_SORT_START);
	}
}

private void mRenderGameStartSortStart() {
	// The empty branch holds this state during the pause.
	if (mCheckStopTime())
		;
	else {
		// Rebuilds the deck from the table's card groups before the sort animation plays.
		_mRunTable.GetTableCard().ResetCard(_mTable.GetCardGroup());
		_miSortCardImage.SortStart();
		mState(RState.GAME_START_SORT_CARD);
	}
}

private void mRenderStateGameStartSortCard() {
	// RenderSortRun returns true when done. mState then zeroes _mState2, so the deal counts from
	// scratch.
	if (_miSortCardImage.RenderSortRun(TIME())) {
		mState(RState.GAME_START_SEND_CARD);
	}
}

private void mRenderStateGameStartSendCard() {
	// Deals one card per call, only after the previous card's move has ended. While GetNextUser
	// returns a seat, that seat gets a face-up card in hand 0.
	if (_miCardImage.IsMoveEnd()) {
		_mRunTable.InitTableValue();
		_mRunUser = _mRunTable.GetNextUser(_mRunUser);
		if (null != _mRunUser) {
			_mRunCard = _mTableCard.GetCard();
			_mRunCard.Show(true);
			_miCardImage.StartMove(_mRunUser, _mRunCard, 0);
		} else {
			// banker gets two cards, the first one face up
			_mState2++;
			// _mState2 counts the times GetNextUser gives null. At 1 the banker gets a face-up
			// card and at 3 a face-down one. At 2 no card moves and _mRunUser stays null, so the
			// next call starts again from null. At 4 the deal ends.
			if (4 == _mState2)
				mState(RState.GAME_START_INSURANCE);
			else if (1 == _mState2 || 3 == _mState2) {
				_mRunCard = _mTableCard.GetCard();
				if (1 == _mState2)
					_mRunCard.Show(true);
				_mRunUser = _mRunTable.GetBanker();
				_miCardImage.StartMove(_mRunUser, _mRunCard, 0);
			}
		}
	}
}

private void mRenderGameStartInsurance() {
	// Insurance is offered only when IsSelInsurance holds outside a PK round; otherwise play goes
	// straight to the first seat.
	if (_mRunTable.IsSelInsurance() && !_mRunTable.IsPK()) {
		if (mCheckStopTime())
			return;
		else if (mIsRunAuto())
			_miInsuranceImage.AllNoBuy(_mTable, _mRunTable);
		else if (0 == _mState2) {
			// The first manual frame only plays the insurance sound. Setting _mState2 to 1 stops
			// it repeating, and _mTime is not reset here.
			_mState2 = 1;
			_mUI.PlayInsurance();
			return;
		}
	} else {
		mUserSelStart();
		return;
	}
	
	int i = 0;
	for (; i < USER_NUM; i++)
		if (_mRunTable.GetUser(i).IsBuyInsurance())
			_miBetImage.RenderBetBar(i);
	
	_miInsuranceImage.Render(_mMSG, _mTable, _mRunTable, _mUI);
	
	// The phase ends once none of the USER_NUM seats reports IsBuyInsurance.
	for (i = 0; i < USER_NUM; i++)
		if (_mRunTable.GetUser(i).IsBuyInsurance())
			break;
	if (USER_NUM == i)
		mUserSelStart();
}

private void mUserSelStart() {
	// Clearing _mRunUser makes the GetNextUser call in the overload pick from the start.
	_mUserSel = 0;
	_mRunUser = null;
	_mUI.PlayRunThis();
	mUserSelStart(true);
}

private void mUserSelStart(boolean isNext) {
	_mRunTable.InitTableValue();
	// With isNext true, play moves to the next seat on hand 0 with extra options allowed. With
	// false, the same seat and hand stay, with extras off.
	if (isNext) {
		_mRunUser = _mRunTable.GetNextUser(_mRunUser);
		_mUserSel = 0;
		_mUserExt = true;
		mSpeechScore();
	} else
		_mUserExt = false;
	// Extras are also off once insurance was offered and in PK rounds.
	if (_mRunTable.IsSelInsurance())
		_mUserExt = false;
	if (_mRunTable.IsPK())
		_mUserExt = false;
	mState(RState.USER_SEL);
	_mRunTable.InitCardColor(_mRunUser, _mUserSel);
	if (null != _mRunUser) {
		int score = _mRunUser.GetScore(_mUserSel);
		// A hand whose score allows no more cards moves on, and a hand holding one card draws at
		// once without a prompt. With no seat left, the banker's turn begins. These calls can
		// recurse through mUserNextSel until a seat can act.
		if (!RCard.IsUserAddCard(score))
			mUserNextSel();
		else {
			if (1 == _mRunUser.GetCard(_mUserSel).GetCount())
				mUserAddStart();
		}
	} else if (null == _mRunUser)
		mBankerStart();
}

private void mRenderUserSel() {
	if (mIsAuto()) {
		if (!mIsRunAuto())
			return;
		// Auto play applies the banker's draw rule, BankerIsAddCard, to the player: 0 draws and 1
		// stands.
		if (_mRunUser.BankerIsAddCard())
			mRenderUserSelRun(0);
		else
			mRenderUserSelRun(1);
	} else {
		// RenderSel returns the tapped choice; a value outside 0 to 4 leaves the state unchanged.
		int sel = _miBetImage.RenderSel(_mUserExt, _mRunUser.IsBuySplit());
		mRenderUserSelRun(sel);
	}
}

// 0 add, 1 next, 2 abstained, 3 double, 4 split
private void mRenderUserSelRun(int inSel) {
	switch (inSel) {
	case 0 :
		mUserAddStart();
		break;
	case 1:
		mUserNextSel();
		break;
	case 2 :
		mUserAbstained();
		break;
	case 3 :
		mUserDouble();
		break;
	case 4 :
		mUserSplit();
		break;
	}
}

private void mUserAddStart() {
	_mRunCard = _mTableCard.GetCard();
	_mRunCard.Show(true);
	_miCardImage.StartMove(_mRunUser, _mRunCard, _mUserSel);
	mState(RState.USER_ADD);
}

private void mUserDouble() {
	// Doubling and splitting each charge one more stake equal to GetBet. If SubCoin fails, a toast
	// is shown and the state stays at USER_SEL.
	int bet = _mRunUser.GetBet();
	if (_mTable.SubCoin(bet)) {
		_mRunUser.BuyDouble();
		mUserAddStart();
	} else
		_mMSG.SendBetScoreErrorToast();
}

private void mUserSplit() {
	int bet = _mRunUser.GetBet();
	if (_mTable.SubCoin(bet)) {
		_mRunUser.BuySplit();
		// After a split the same seat and hand stay, with extra options off.
		mUserSelStart(false);
	} else
		_mMSG.SendBetScoreErrorToast();
}

private void mUserAbstained() {
	_mRunUser.BuyAbstained();
	// After abstaining, the turn passes to the next seat.
	mUserSelStart(true);
}

private void mRenderUserAdd() {
	// Waits for the card move to end, then announces the new score.
	if (_miCardImage.IsMoveEnd()) {
		mState(RState.USER_ADD_END);
		mSpeechScore();
	}
}

private void mRenderUserAddEnd() {
	if (mCheckStopTime())
		;
	else {
		int score = _mRunUser.GetScore(_mUserSel);
		// IsBomb ends this hand, and a doubled hand always ends after its one extra card. Any
		// other hand gets another choice without extras.
		if (RCard.IsBomb(score))
			mUserNextSel();
		else {
			if (_mRunUser.IsDouble())
				mUserSelStart(true);
			else
				mUserSelStart(false);
		}
	}
}

private void mUserNextSel() {
	_mRunTable.InitTableValue();
	// A doubled seat is finished, and a split seat moves from hand 0 to hand 1. Any other seat
	// hands over to the next one.
	if (_mRunUser.IsDouble()) {
		mUserSelStart(true);
	} else {
		if (0 == _mUserSel && _mRunUser.IsSplit()) {
			_mUserSel = 1;
			mUserSelStart(false);
		} else
			mUserSelStart(true);
	}
}

private void mBankerStart() {
	// The banker becomes _mRunUser so that mSpeechScore and StartMove act on the banker.
	_mRunUser = _mRunTable.GetBanker();
	mState(RState.BANKER_START);
	_mRunTable.InitCardColor(null, 0);
}

private void mRenderBankerStart() {
	if (mCheckStopTime())
		;
	else {
		// After the pause the banker's cards are opened, and BANKER_OPEN waits for that move.
		_miCardImage.StartBankerOpen();
		mState(RState.BANKER_OPEN);
	}
}

private void mRenderBankerOpen() {
	if (_miCardImage.IsMoveEnd()) {
		mSpeechScore();
		mBankerSel();
	}
}

private void mBankerSel() {
	mState(RState.BANKER_SEL);
}

private void mRenderBankerSel() {
	if (mCheckStopTime())
		return;
	else {
		_mRunTable.InitTableValue();
		// The banker keeps drawing by cycling through BANKER_SEL and BANKER_ADD until BankerIsAddCard
		// is false.
		if (_mRunUser.BankerIsAddCard()) {
			mState(RState.BANKER_ADD);
			_mRunCard = _mTableCard.GetCard();
			_mRunCard.Show(true);
			_miCardImage.StartMove(_mRunUser, _mRunCard, 0);
		} else
			mEndStart();
	}
}

private void mRenderBankerAdd() {
	if (_miCardImage.IsMoveEnd()) {
		_mRunTable.InitTableValue();
		mSpeechScore();
		// Returns to BANKER_SEL, which pauses again before the next draw decision.
		mBankerSel();
	}
}

private void mEndStart() {
	_mRunTable.InitTableValue();
	mState(RState.END_START);
}

private void mRenderEndStart() {
	if (mCheckStopTime())
		;
	else {
		// A winscore of 0 or less takes the lost path; for example, 0 goes to END_RUN_LOST.
		int winscore = _mRunTable.InitWinScore();
		_mTable.SetWinScore(winscore);
		_mRunTable.InitWinColor();
		_miWinImage.Start(winscore, _mRunTable.GetPKStar());
		if (0 >= winscore)
			mState(RState.END_RUN_LOST);
		else {
			mState(RState.END_RUN_WIN);
			_mUI.PlayUserWin(winscore);
			if (_mRunTable.IsPKWin())
				_mUI.PlayWin();
		}
	}
}

private void mRenderEndRunLost() {
	_miCardImage.ClearStart();
	// The lost path clears the cards and settles at once, with no pause or prompt.
	mGameEndSelectNo();
}

// 0 ends the round, 1 starts a PK round
private void mRenderEndRunWin() {
	int ret = 0;
	// In auto play ret stays 0, so after the pause the round always settles without a PK round.
	if (mIsAuto()) {
		if (!mIsRunAuto())
			return;
	} else
		ret = _miWinImage.Render(_mUI, _mRunTable.IsPKWin());
	switch (ret) {
	case 1:
		mGameEndSelectYes();
		break;
	case 0:
		_miCardImage.ClearStart();
		mGameEndSelectNo();
		break;
	}
}

private void mGameEndSelectNo() {
	// Settles the round: money sound on a win, close the win image, move the win into the score,
	// reset PK stars and the table, then go straight into the next bet phase.
	if (_mTable.GetWinScore() > 0)
		_mUI.PlayMoney();
	_miWinImage.End();
	_mTable.WinToScore();
	_mRunTable.InitPKStar();
	_mRunTable.Reset();
	mRenderBetStart();
}

private void mGameEndSelectYes() {
	// A PK round keeps the win, raises the star count by one and redeals from GAME_START without a
	// bet phase.
	_miWinImage.Start(_mRunTable.GetWinScore(), _mRunTable.GetPKStar() + 1);
	_mRunTable.PKStart();
	_mTable.SetWinScore(0);
	_mTable.SaveScore();
	mState(RState.GAME_START);
}

}
