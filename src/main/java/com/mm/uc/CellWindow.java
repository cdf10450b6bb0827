package com.mm.uc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.uc.IResource.ResourceType;
import com.mm.uc.IWindowListener.ControlType;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.ZoomType;

/**
 * One cell of a PlayWindow: the video surface of the window shown at its position, a toolbar
 * (the window's text, the speed of its stream and three state buttons), a record bar, and the
 * control buttons (wait progress, refresh, replay, open, help text). It turns touches into the
 * cell's gestures (tap = select, double tap = maximise/restore, long press = drag, swipe, pinch).
 */
public class CellWindow extends FrameLayout implements ICellWinow {

	private static final long STREAM_SPEED_PERIOD = 1000;
	private static final long DIRECTION_PIC_TIME = 1000;

	/** The event manager of the PlayWindow. */
	IMessage mMessage;
	/** The display position this cell shows. */
	int mPosition = -1;
	CellWindowBar mToolbar;
	/** Whether the stream speed is reported (set while the window plays). */
	boolean isPlaying = false;
	long[] nLastBytesPerSecond = new long[4];
	long nTotalBytes = 0;
	long nLastBytes = 0;

	private EventManager mEventManager;
	private IResource mResource;
	private CellWindowRecord mRecord;
	private CellPlayWin mPlayWin;
	private SurfaceView mDisplayView;
	private ProgressBar mWaitProgress;
	private ImageView mRefreshBtn;
	private ImageView mReplayBtn;
	private ImageView mOpenBtn;
	private TextView mHelpBack;
	private ImageView mDirectionPic;
	private CellState mState = new CellState();
	private boolean mFocusState = false;
	private boolean mScaled = false;

	private GestureDetector mGestureDetector;
	private CellWindowZoomDeal mZoomDeal;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final CellWindowClosure5 mSpeedHandler = new CellWindowClosure5(this);
	private boolean mSpeedRunning = false;
	private float mDownRawX;
	private float mDownRawY;
	private boolean mMoved;
	private boolean mLongPressed;
	private boolean mClickCancelled;

	private final Runnable mSpeedTick = new Runnable() {
		@Override
		public void run() {
			if (!mSpeedRunning) {
				return;
			}
			mSpeedHandler.sendEmptyMessage(0);
			mHandler.postDelayed(this, STREAM_SPEED_PERIOD);
		}
	};

	private final Runnable mLongPress = new Runnable() {
		@Override
		public void run() {
			if (mMessage != null && !mMoved) {
				mLongPressed = true;
				mMessage.onLongCLick(CellWindow.this, mDownRawX, mDownRawY);
			}
		}
	};

	private final Runnable mHideDirection = new Runnable() {
		@Override
		public void run() {
			if (mDirectionPic != null) {
				mDirectionPic.setVisibility(View.GONE);
			}
		}
	};

	public CellWindow(Context context) {
		super(context);
	}

	/**
	 * Builds the cell's views with the PlayWindow's skin; called again when the skin or policy changes.
	 */
	public void initCellWindow(IResource resource, EventManager eventManager, WindowPolicy policy) {
		mResource = resource;
		mEventManager = eventManager;
		mMessage = eventManager;
		if (mPlayWin != null) {
			mToolbar.reInit(getContext(), resource);
			return;
		}
		Context context = getContext();
		int toolbarHeight = resource.getToolbarHeight();
		boolean toolbarOnTop = resource.getToolbarPosFlag();

		mPlayWin = new CellPlayWin(context);
		LayoutParams playLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (toolbarOnTop) {
			playLp.topMargin = toolbarHeight;
		} else {
			playLp.bottomMargin = toolbarHeight;
		}
		addView(mPlayWin, playLp);
		// the cell's own background shows as a frame around the video: focus colour when selected
		resource.setSurfaceNormalBackground(mPlayWin);
		setPadding(2, 2, 2, 2);

		mDisplayView = new SurfaceView(context);
		mDisplayView.setVisibility(View.GONE);
		mDisplayView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				if (mMessage != null) {
					mMessage.onSurfaceCreated(CellWindow.this, holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				if (mMessage != null) {
					mMessage.onSurfaceChanged(CellWindow.this, holder, width, height);
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mMessage != null) {
					mMessage.onSurfaceDestroyed(CellWindow.this, holder);
				}
			}
		});
		mPlayWin.addView(mDisplayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mWaitProgress = new ProgressBar(context);
		mWaitProgress.setIndeterminate(true);
		mPlayWin.addView(mWaitProgress, centered());

		mRefreshBtn = controlButton(context, ResourceType.Reflash_Image, ControlType.Control_Reflash);
		mReplayBtn = controlButton(context, ResourceType.Replay_Image, ControlType.Control_Replay);
		mOpenBtn = controlButton(context, ResourceType.Open_Image, ControlType.Control_Open);

		mHelpBack = new TextView(context);
		resource.setControlText(ResourceType.HelpBack_Text, mHelpBack);
		mHelpBack.setGravity(Gravity.CENTER);
		mHelpBack.setOnClickListener(new ControlClick(ControlType.Control_Help));
		mPlayWin.addView(mHelpBack, centered());

		mDirectionPic = new ImageView(context);
		mPlayWin.addView(mDirectionPic, centered());

		mRecord = new CellWindowRecord(context, this);
		LayoutParams recordLp = new LayoutParams(LayoutParams.WRAP_CONTENT, toolbarHeight);
		recordLp.gravity = toolbarOnTop ? Gravity.TOP | Gravity.LEFT : Gravity.BOTTOM | Gravity.LEFT;
		mPlayWin.addView(mRecord, recordLp);

		mToolbar = new CellWindowBar(context, this);
		LayoutParams barLp = new LayoutParams(LayoutParams.MATCH_PARENT, toolbarHeight);
		barLp.gravity = toolbarOnTop ? Gravity.TOP : Gravity.BOTTOM;
		addView(mToolbar, barLp);
		mToolbar.reLoadResource();
		mRecord.reLoadResource();

		mGestureDetector = new GestureDetector(context, new CellWindowGestureListener(this));
		mZoomDeal = new CellWindowZoomDeal(this);
		applyState();
		lostFocus();
		mToolbar.lostFocus();
	}

	private LayoutParams centered() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	}

	private ImageView controlButton(Context context, ResourceType image, ControlType type) {
		ImageView button = new ImageView(context);
		mResource.setControlImage(image, button);
		button.setOnClickListener(new ControlClick(type));
		mPlayWin.addView(button, centered());
		return button;
	}

	private class ControlClick implements OnClickListener {
		private final ControlType mType;

		ControlClick(ControlType type) {
			mType = type;
		}

		@Override
		public void onClick(View v) {
			if (mMessage != null) {
				mMessage.onControlClick(CellWindow.this, mType);
			}
		}
	}

	// ---------------------------------------------------------------- identity

	public int getPosition() {
		return mPosition;
	}

	/** Shows another position (a page change or a swap) with the state of the window found there. */
	void setPosition(int position, CellState state) {
		mPosition = position;
		mState = state != null ? state : new CellState();
		applyState();
		if (mToolbar != null && getPageHandle() != null) {
			mToolbar.refreshToolbar();
		}
	}

	public PageHandle getPageHandle() {
		return mEventManager == null || mEventManager.mPlayWin == null ? null : mEventManager.mPlayWin.getPageHandle();
	}

	PlayWindow getPlayWindow() {
		return mEventManager == null ? null : mEventManager.mPlayWin;
	}

	public IResource getCusResource() {
		return mResource;
	}

	public CellWindowBar getToolBar() {
		return mToolbar;
	}

	public SurfaceView getDispalyView() {
		return mDisplayView;
	}

	public CellPlayWin getCellPlayWin() {
		return mPlayWin;
	}

	CellWindowRecord getRecordBar() {
		return mRecord;
	}

	// ---------------------------------------------------------------- state shown

	private void applyState() {
		if (mPlayWin == null) {
			return;
		}
		setShown(mWaitProgress, mState.wait);
		setShown(mRefreshBtn, mState.refresh);
		setShown(mReplayBtn, mState.replay);
		setShown(mOpenBtn, mState.open);
		setShown(mHelpBack, mState.help);
		setShown(mDisplayView, mState.render);
		setShown(mRecord, mState.recording);
		if (mState.recording) {
			mRecord.refreshRecordbar();
		}
		mScaled = mState.scaled;
		for (int i = 0; i < 3; i++) {
			if (mState.buttons[i] == null) {
				mToolbar.stopShining(i, IWindowComponent.FlashMode.Normal);
			} else {
				mToolbar.startShining(i, mState.buttons[i]);
			}
		}
	}

	private static void setShown(View view, boolean shown) {
		if (view != null) {
			view.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	void setRenderVisible(boolean visible) {
		mState.render = visible;
		setShown(mDisplayView, visible);
	}

	@Override
	public void showWaitProgress() {
		mState.wait = true;
		setShown(mWaitProgress, true);
	}

	@Override
	public void hideWaitProgress() {
		mState.wait = false;
		setShown(mWaitProgress, false);
	}

	@Override
	public void showRefreshBtn() {
		mState.refresh = true;
		setShown(mRefreshBtn, true);
	}

	@Override
	public void hideRefreshBtn() {
		mState.refresh = false;
		setShown(mRefreshBtn, false);
	}

	@Override
	public void showReplayBtn() {
		mState.replay = true;
		setShown(mReplayBtn, true);
	}

	@Override
	public void hideReplayBtn() {
		mState.replay = false;
		setShown(mReplayBtn, false);
	}

	@Override
	public void showOpenBtn() {
		mState.open = true;
		setShown(mOpenBtn, true);
	}

	@Override
	public void hideOpenBtn() {
		mState.open = false;
		setShown(mOpenBtn, false);
	}

	@Override
	public void showHelpBack() {
		mState.help = true;
		setShown(mHelpBack, true);
	}

	@Override
	public void hideHelpBack() {
		mState.help = false;
		setShown(mHelpBack, false);
	}

	/** The record bar and its time count, for the window shown here. */
	public void startRecordCount() {
		mRecord.startTimeCount();
	}

	public void stopRecordCount() {
		mRecord.stopTimeCount();
	}

	public void showCellWindowRecord() {
		mState.recording = true;
		setShown(mRecord, true);
		mRecord.refreshRecordbar();
	}

	public void hideCellWindowRecord() {
		mState.recording = false;
		setShown(mRecord, false);
	}

	void startToolbarBtnFlash(int btn, IWindowComponent.FlashMode mode) {
		if (btn >= 0 && btn < 3) {
			mState.buttons[btn] = mode;
		}
		mToolbar.startShining(btn, mode);
	}

	void stopToolbarBtnFlash(int btn, IWindowComponent.FlashMode mode) {
		if (btn >= 0 && btn < 3) {
			mState.buttons[btn] = null;
		}
		mToolbar.stopShining(btn, mode);
	}

	// ---------------------------------------------------------------- focus

	public void setFocusCell() {
		showFocus();
		mToolbar.showFocus();
	}

	public void lostFocusCell() {
		lostFocus();
		mToolbar.lostFocus();
	}

	public void showFocus() {
		mFocusState = true;
		if (mResource != null) {
			mResource.setSurfaceFocusBackground(this);
		}
	}

	public void lostFocus() {
		mFocusState = false;
		if (mResource != null) {
			mResource.setSurfaceNormalBackground(this);
		}
	}

	public boolean isShowFocusState() {
		return mFocusState;
	}

	// ---------------------------------------------------------------- PTZ, zoom, stream speed

	/** Shows the arrow of a PTZ direction for a moment (Unkown_Value hides it). */
	public void showDictionPic(Direction dir) {
		ResourceType type = null;
		if (dir != null) {
			switch (dir) {
			case Left: type = ResourceType.Cloud_LeftImage; break;
			case Right: type = ResourceType.Cloud_RightImage; break;
			case Up: type = ResourceType.Cloud_UpImage; break;
			case Down: type = ResourceType.Cloud_DownImage; break;
			case Left_up: type = ResourceType.Cloud_LeftUpImage; break;
			case Right_up: type = ResourceType.Cloud_RightUpImage; break;
			case Left_down: type = ResourceType.Cloud_LeftDownImage; break;
			case Right_down: type = ResourceType.Cloud_RightDownImage; break;
			default: break;
			}
		}
		showControlPic(type);
	}

	private void showControlPic(ResourceType type) {
		mHandler.removeCallbacks(mHideDirection);
		if (type == null || mResource.getResourceID(type) == 0) {
			mDirectionPic.setVisibility(View.GONE);
			return;
		}
		mResource.setControlImage(type, mDirectionPic);
		mDirectionPic.setVisibility(View.VISIBLE);
		mHandler.postDelayed(mHideDirection, DIRECTION_PIC_TIME);
	}

	public void setScaled(boolean scaled) {
		mScaled = scaled;
		mState.scaled = scaled;
	}

	/** Shows the zoom-in or zoom-out picture of a PTZ zoom. */
	public void onZoom(ZoomType type) {
		showControlPic(type == ZoomType.ZOOM_IN ? ResourceType.Cloud_InImage : ResourceType.Cloud_OutImage);
	}

	public void refreshReceivingBytes(int length) {
		nTotalBytes += length;
	}

	public void setSendStreamSpeedFlag(boolean send) {
		isPlaying = send;
	}

	public void startCalculateStreamSpeed() {
		if (!mSpeedRunning) {
			mSpeedRunning = true;
			mHandler.postDelayed(mSpeedTick, STREAM_SPEED_PERIOD);
		}
	}

	void stopCalculateStreamSpeed() {
		mSpeedRunning = false;
		mHandler.removeCallbacks(mSpeedTick);
	}

	void release() {
		stopCalculateStreamSpeed();
		mHandler.removeCallbacksAndMessages(null);
		if (mToolbar != null) {
			mToolbar.removeAllMsgHandle();
		}
		if (mRecord != null) {
			mRecord.stopTimeCount();
			mRecord.removeAllMsgHandle();
		}
	}

	// ---------------------------------------------------------------- touches

	/** A long press that became a drag makes the coming up no click. */
	void cancelNotifyClick() {
		mClickCancelled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMessage == null) {
			return super.onTouchEvent(event);
		}
		if (mZoomDeal.dealZoomMode(event)) {
			mHandler.removeCallbacks(mLongPress);
			mMoved = true;
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownRawX = event.getRawX();
			mDownRawY = event.getRawY();
			mMoved = false;
			mLongPressed = false;
			mClickCancelled = false;
			mHandler.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getRawX() - mDownRawX) > slop || Math.abs(event.getRawY() - mDownRawY) > slop) {
				mMoved = true;
				mHandler.removeCallbacks(mLongPress);
			}
			break;
		case MotionEvent.ACTION_UP:
			mHandler.removeCallbacks(mLongPress);
			if (!mMoved && !mLongPressed && !mClickCancelled && getPlayWindow() != null) {
				getPlayWindow().setCellSelected(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mHandler.removeCallbacks(mLongPress);
			break;
		default:
			break;
		}
		if (!mLongPressed) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}

	// ---------------------------------------------------------------- ICellWinow

	@Override
	public boolean isEnableEPTZ() {
		PageHandle handle = getPageHandle();
		return handle != null && handle.isEPTZEnable(mPosition);
	}

	@Override
	public boolean isEnablePTZ() {
		PageHandle handle = getPageHandle();
		return handle != null && handle.isPTZEnable(mPosition);
	}

	@Override
	public boolean isEnableFishEye() {
		PageHandle handle = getPageHandle();
		return handle != null && handle.isFishEyeEnable(mPosition);
	}

	@Override
	public boolean isScaled() {
		return mScaled;
	}

	@Override
	public void onCellMoveDown(MotionEvent event) {
		mMessage.onCellMoveDown(this, event);
	}

	@Override
	public void onCellMoving(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, Direction dir) {
		mMessage.onCellMoving(this, e1, e2, velocityX, velocityY, dir);
	}

	@Override
	public void onCellMoveEnd(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, Direction dir,
			boolean isMax) {
		mMessage.onCellMoveEnd(this, e1, e2, velocityX, velocityY, dir, isMax);
	}

	@Override
	public boolean onFlingBegin(Direction dir) {
		return mMessage.onFlingBegin(this, dir);
	}

	@Override
	public void onFlinging(Direction dir) {
		mMessage.onFlinging(this, dir);
	}

	@Override
	public boolean onFlingEnd(Direction dir) {
		return mMessage.onFlingEnd(this, dir);
	}

	@Override
	public boolean onTranslateBegin() {
		return mMessage.onTranslateBegin(this);
	}

	@Override
	public void onTranslate(float x, float y) {
		mMessage.onTranslate(this, x, y);
	}

	@Override
	public boolean onTranslateEnd(Direction dir) {
		return mMessage.onTranslateEnd(this);
	}

	@Override
	public void onFishEyeBegin(float x, float y) {
		mMessage.onFishEyeBegin(this, x, y);
	}

	@Override
	public void onFishEyeDoing(float x, float y) {
		mMessage.onFishEyeDoing(this, x, y);
	}

	@Override
	public void onFishEyeEnd() {
		mMessage.onFishEyeEnd(this);
	}

	@Override
	public void onDoubleClick() {
		mHandler.removeCallbacks(mLongPress);
		mMessage.onDBCLick(this);
	}

	@Override
	public void onZoomBegin() {
		mMessage.onZoomBegin(this);
	}

	@Override
	public void onDoingZoom(float scale) {
		mMessage.onDoingZoom(this, scale);
	}

	@Override
	public void onZoomEnd(int type) {
		mMessage.onZoomEnd(this, type);
	}

	/**
	 * The video area of a cell (below or above the toolbar): the surface and the control buttons.
	 */
	public static class CellPlayWin extends FrameLayout {
		CellPlayWin(Context context) {
			super(context);
		}

		public void refreshLayout() {
			requestLayout();
			invalidate();
		}
	}
}
