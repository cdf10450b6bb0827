package com.mm.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mm.Api.Camera;
import com.mm.Api.Time;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The multi-window video view. A layout inflates it (its raw attributes give the skin, see
 * PlayWindowResource); {@link #init} gives it its window count and split. It shows a page of cells
 * (1/4/9/16), keeps a Camera and flags per window, and hands the cameras to its player component,
 * whose events go through the EventManager to the app's IWindowListener / IPlayerEventListener.
 */
public class PlayWindow extends FrameLayout implements IWindowComponent {

	/** Set by the door-station screens; the e-map screen clears it. */
	public static boolean isDoorMode = false;

	private final PlayWindowResource mResource;
	private WindowPolicy mPolicy = new WindowPolicy();
	private final EventManager mEventManager;
	private final PlayerComponent mPlayer;
	private PageHandle mPageHandle;
	private PageWindow mPageWin;
	private IWindowListener mListener;
	private IPlayerEventListener mPlayerListener;

	private final Map<Integer, Camera> mCameras = new TreeMap<Integer, Camera>();
	private final Map<Integer, Camera> mBrothers = new HashMap<Integer, Camera>();
	private final Map<Integer, Integer> mBrotherOffsets = new HashMap<Integer, Integer>();
	private final Set<Integer> mOnBrother = new HashSet<Integer>();
	private final Map<Integer, Map<String, Object>> mFlags = new HashMap<Integer, Map<String, Object>>();
	private final Map<Integer, CellState> mStates = new HashMap<Integer, CellState>();
	private final Map<Integer, Map<Integer, Integer>> mStrategies = new HashMap<Integer, Map<Integer, Integer>>();
	private int mSelectedWin = 0;
	private boolean mCellMoveFlag = true;

	public PlayWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mResource = new PlayWindowResource(context, attrs);
		mResource.setPlayWinBackground(this);
		mEventManager = new EventManager(this);
		mPlayer = new PlayerComponent(context, mEventManager);
	}

	// ---------------------------------------------------------------- set-up

	/**
	 * @param maxWinCount number of windows (cameras) the view holds
	 * @param splitNumber windows per page (1, 4, 9 or 16)
	 * @param mode UI mode (kept)
	 */
	@Override
	public void init(int maxWinCount, int splitNumber, int mode) {
		if (mPageWin != null) {
			mPlayer.stopAll();
			mPageWin.release();
			removeView(mPageWin);
		}
		mPageHandle = new PageHandle(mEventManager, maxWinCount, splitNumber);
		mPageHandle.setMoveEnabled(mCellMoveFlag);
		mStates.clear();
		mPageWin = new PageWindow(getContext(), this);
		addView(mPageWin, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPageWin.createCells(mPageHandle.getSplitNumber());
		mSelectedWin = 0;
		mPageWin.doResetCellPosition(0, mPageHandle.getSplitNumber());
	}

	@Override
	public void setWindowListener(IWindowListener listener) {
		mListener = listener;
	}

	@Override
	public void setPlayerEventListener(IPlayerEventListener listener) {
		mPlayerListener = listener;
	}

	@Override
	public void setWindowPolicy(WindowPolicy policy) {
		mPolicy = policy != null ? policy : new WindowPolicy();
		mEventManager.refreshMovePolicy();
	}

	@Override
	public void setFreezeMode(boolean freeze) {
		if (mPageHandle != null) {
			mPageHandle.setFreezeMode(freeze);
		}
	}

	@Override
	public void setCellMoveFlag(boolean enable) {
		mCellMoveFlag = enable;
		if (mPageHandle != null) {
			mPageHandle.setMoveEnabled(enable);
		}
	}

	@Override
	public void setUIControlMode(int mode, int value) {
	}

	/** Records which state a message of the app puts a toolbar button / control into. */
	@Override
	public void addStrategy(int event, int index, int state) {
		Map<Integer, Integer> map = mStrategies.get(event);
		if (map == null) {
			map = new HashMap<Integer, Integer>();
			mStrategies.put(event, map);
		}
		map.put(index, state);
	}

	// ---------------------------------------------------------------- internal API of the package

	public PageHandle getPageHandle() {
		return mPageHandle;
	}

	public PageWindow getPageWin() {
		return mPageWin;
	}

	public IWindowListener getListener() {
		return mListener;
	}

	public IPlayerEventListener getPlayerEventListener() {
		return mPlayerListener;
	}

	public WindowPolicy getPolicy() {
		return mPolicy;
	}

	public IResource getCustomResource() {
		return mResource;
	}

	public EventManager getEventHandle() {
		return mEventManager;
	}

	public PlayerComponent getPlayerComponent() {
		return mPlayer;
	}

	CellState getCellState(int winIndex) {
		CellState state = mStates.get(winIndex);
		if (state == null) {
			state = new CellState();
			state.open = !mCameras.containsKey(winIndex);
			mStates.put(winIndex, state);
		}
		return state;
	}

	public void maxCellWin(CellWindow win) {
		layoutAllCell();
		selectWindow(mPageHandle.getWinIndexByPostion(win.getPosition()));
		notifyMaxResumeLater();
	}

	public void resumeCellWin(CellWindow win) {
		mPageWin.doResetCellPosition(mPageHandle.getCurrentPageIndex() * mPageHandle.getSplitNumber(),
				(mPageHandle.getCurrentPageIndex() + 1) * mPageHandle.getSplitNumber());
		notifyMaxResumeLater();
	}

	private void notifyMaxResumeLater() {
		post(new Runnable() {
			@Override
			public void run() {
				if (mPageHandle != null) {
					mEventManager.notifyMaxResume();
				}
			}
		});
	}

	public void setCellSelected(CellWindow win) {
		if (mPageHandle != null && win != null && win.getPosition() >= 0) {
			selectWindow(mPageHandle.getWinIndexByPostion(win.getPosition()));
		}
	}

	public void layoutAllCell() {
		if (mPageWin != null) {
			mPageWin.layoutCells();
		}
	}

	/** After a page change: lay the cells out and keep the selection on the page shown. */
	public void notifyPageChange(int flag) {
		layoutAllCell();
		int page = mPageHandle.getCurrentPageIndex();
		int cells = getPageCellNumber();
		int selectedPos = getWinPosition(mSelectedWin);
		if (selectedPos < page * cells || selectedPos >= (page + 1) * cells) {
			selectWindow(mPageHandle.getWinIndexByPostion(page * cells));
		} else {
			refreshFocus();
		}
	}

	public void refreshAllSurfaceView() {
		if (mPageWin == null) {
			return;
		}
		for (CellWindow cell : mPageWin.getCells()) {
			cell.getCellPlayWin().refreshLayout();
		}
	}

	public void refreshSurfaceViewSize(int winIndex) {
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.getCellPlayWin().refreshLayout();
		}
	}

	/** Draws the focus on the cell of the selected window only. */
	void refreshFocus() {
		if (mPageWin == null) {
			return;
		}
		int selectedPos = getWinPosition(mSelectedWin);
		for (CellWindow cell : mPageWin.getCells()) {
			if (cell.getPosition() >= 0 && cell.getPosition() == selectedPos) {
				mEventManager.doShowFocusCell(cell.getPosition());
			} else if (cell.getPosition() >= 0) {
				mEventManager.doHideFocusCell(cell.getPosition());
			} else {
				cell.lostFocusCell();
			}
		}
	}

	private void selectWindow(int winIndex) {
		if (winIndex < 0) {
			return;
		}
		int old = mSelectedWin;
		mSelectedWin = winIndex;
		refreshFocus();
		if (old != winIndex) {
			mEventManager.onSelectWinIndexChange(old, winIndex);
			mEventManager.onCurrentSelecteChange(old, winIndex);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mPageHandle != null && mEventManager.dispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mPageWin != null) {
			mPageWin.release();
		}
	}

	// ---------------------------------------------------------------- cameras

	@Override
	public void addCamera(int winIndex, Camera camera) {
		mCameras.put(winIndex, camera);
		getCellState(winIndex).open = false;
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.hideOpenBtn();
		}
	}

	@Override
	public void removeCamera(int winIndex) {
		if (mPlayer.getStatus(winIndex) != 1) {
			mPlayer.stop(winIndex);
		}
		mCameras.remove(winIndex);
		getCellState(winIndex).open = true;
		mBrothers.remove(winIndex);
		mOnBrother.remove(winIndex);
		mFlags.remove(winIndex);
	}

	@Override
	public void clearCameras() {
		mPlayer.stopAll();
		mCameras.clear();
		mBrothers.clear();
		mBrotherOffsets.clear();
		mOnBrother.clear();
		mFlags.clear();
		// a window without a camera shows its "+" and no title
		mStates.clear();
		if (mPageHandle != null) {
			for (int i = 0; i < mPageHandle.getMaxWinCount(); i++) {
				mPageHandle.setToolbarText(i, "");
			}
			for (CellWindow cell : mPageWin.getCells()) {
				int position = cell.getPosition();
				cell.setPosition(position, position < 0 ? null : getCellState(getWinIndex(position)));
			}
		}
	}

	/** Clears every camera before a layout of {@code count} windows is put in. */
	@Override
	public void clearCameras(int count) {
		clearCameras();
	}

	@Override
	public Camera getCamera(int winIndex) {
		return mCameras.get(winIndex);
	}

	@Override
	public Map<Integer, Camera> getAllCameras() {
		return mCameras;
	}

	@Override
	public boolean isCameraExist(int winIndex) {
		return mCameras.containsKey(winIndex);
	}

	@Override
	public boolean isCameraMapEmpty() {
		return mCameras.isEmpty();
	}

	/** A second camera of a window (e.g. instant playback of a live one), played as window {@code winIndex + offset}. */
	@Override
	public void addBrotherCamera(int winIndex, int offset, Camera camera) {
		mBrothers.put(winIndex, camera);
		mBrotherOffsets.put(winIndex, offset);
	}

	@Override
	public Camera getBrotherCamera(int winIndex) {
		return mBrothers.get(winIndex);
	}

	/** Makes the window play its brother camera (true) or its own camera again (false); the caller plays it. */
	@Override
	public void switchPlayer(int winIndex, boolean toBrother) {
		if (mPlayer.getStatus(winIndex) != 1) {
			mPlayer.stop(winIndex);
		}
		if (toBrother && mBrothers.containsKey(winIndex)) {
			mOnBrother.add(winIndex);
		} else {
			mOnBrother.remove(winIndex);
		}
	}

	/** The camera the window plays now (its brother after switchPlayer(win, true)). */
	Camera getPlayingCamera(int winIndex) {
		if (mOnBrother.contains(winIndex)) {
			return mBrothers.get(winIndex);
		}
		return mCameras.get(winIndex);
	}

	@Override
	public void addFlag(int winIndex, String key, Object value) {
		Map<String, Object> flags = mFlags.get(winIndex);
		if (flags == null) {
			flags = new HashMap<String, Object>();
			mFlags.put(winIndex, flags);
		}
		flags.put(key, value);
	}

	@Override
	public Object getFlag(int winIndex, String key) {
		Map<String, Object> flags = mFlags.get(winIndex);
		return flags == null ? null : flags.get(key);
	}

	// ---------------------------------------------------------------- play control

	/** @return 1 when the stream plays, else the player's error (as pause, resume and seek: 1 = done) */
	@Override
	public int play(int winIndex) {
		int result = mPlayer.play(winIndex, getPlayingCamera(winIndex));
		return result == 0 ? 1 : result;
	}

	@Override
	public void playAsync(int winIndex) {
		mPlayer.playAsync(winIndex, getPlayingCamera(winIndex));
	}

	@Override
	public void playCurPageAsync() {
		for (int winIndex : currentPageWindows()) {
			if (getPlayingCamera(winIndex) != null) {
				playAsync(winIndex);
			}
		}
	}

	@Override
	public int stop(int winIndex) {
		return mPlayer.stop(winIndex);
	}

	@Override
	public void stopAsync(int winIndex) {
		mPlayer.stopAsync(winIndex);
	}

	@Override
	public void stopCurPageAsync() {
		for (int winIndex : currentPageWindows()) {
			mPlayer.stopAsync(winIndex);
		}
	}

	private int[] currentPageWindows() {
		if (mPageHandle == null) {
			return new int[0];
		}
		int cells = getPageCellNumber();
		int first = getCurrentPage() * cells;
		int count = Math.max(0, Math.min(cells, mPageHandle.getMaxWinCount() - first));
		int[] windows = new int[count];
		for (int i = 0; i < count; i++) {
			windows[i] = mPageHandle.getWinIndexByPostion(first + i);
		}
		return windows;
	}

	@Override
	public int pause(int winIndex) {
		return mPlayer.pause(winIndex) == 0 ? 1 : -1;
	}

	@Override
	public void pauseAsync(int winIndex) {
		mPlayer.pause(winIndex);
	}

	@Override
	public int resume(int winIndex) {
		return mPlayer.resume(winIndex) == 0 ? 1 : -1;
	}

	@Override
	public void resumeAsync(int winIndex) {
		mPlayer.resume(winIndex);
	}

	@Override
	public int seek(int winIndex, Time time) {
		return mPlayer.seek(winIndex, time.toSeconds()) == 0 ? 1 : -1;
	}

	@Override
	public void seekAsync(int winIndex, Time time) {
		mPlayer.seek(winIndex, time.toSeconds());
	}

	@Override
	public void playNextFrame(int winIndex) {
		mPlayer.playNextFrame(winIndex);
	}

	@Override
	public void playContinuousFrame(int winIndex) {
		mPlayer.playContinuousFrame(winIndex);
	}

	@Override
	public void setPlaySpeed(int winIndex, float speed) {
		mPlayer.setPlaySpeed(winIndex, speed);
	}

	@Override
	public float getPlaySpeed(int winIndex) {
		return mPlayer.getPlaySpeed(winIndex);
	}

	@Override
	public int getPlayerStatus(int winIndex) {
		return mPlayer.getStatus(winIndex);
	}

	@Override
	public long getCurTime(int winIndex) {
		return mPlayer.getCurTime(winIndex);
	}

	@Override
	public boolean isStreamPlayed(int winIndex) {
		return mPlayer.isStreamPlayed(winIndex);
	}

	@Override
	public int getWinIndexByPlayHandle(long playHandle) {
		return mPlayer.getWinIndexByPlayHandle(playHandle);
	}

	// ---------------------------------------------------------------- audio, snapshot, record

	@Override
	public boolean playAudio(int winIndex) {
		return mPlayer.playAudio(winIndex);
	}

	@Override
	public boolean stopAudio(int winIndex) {
		return mPlayer.stopAudio(winIndex);
	}

	@Override
	public void closeAllAudio() {
		mPlayer.closeAllAudio();
	}

	/** @return 1 when the picture was written to {@code path} */
	@Override
	public int snapShot(int winIndex, String path) {
		return mPlayer.snapShot(winIndex, path) ? 1 : 0;
	}

	/** @return 1 when recording into {@code path} started */
	@Override
	public int startRecordEx(int winIndex, String path, int type, long freeBytes) {
		if (!mPlayer.startRecord(winIndex, path, type, freeBytes)) {
			return 0;
		}
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.showCellWindowRecord();
			cell.startRecordCount();
		} else {
			getCellState(winIndex).recording = true;
		}
		return 1;
	}

	@Override
	public void stopRecord(int winIndex) {
		mPlayer.stopRecord(winIndex);
	}

	@Override
	public boolean isRecording(int winIndex) {
		return mPlayer.isRecording(winIndex);
	}

	public void reLoadReocordResource(int winIndex) {
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.getRecordBar().reLoadResource();
		}
	}

	public void recordbarGone(int winIndex) {
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.hideCellWindowRecord();
		} else {
			getCellState(winIndex).recording = false;
		}
	}

	// ---------------------------------------------------------------- layout and selection

	@Override
	public int getSelectedWindowIndex() {
		return mSelectedWin;
	}

	/** Selects a window, turning to its page first when it is not shown. */
	@Override
	public void setCellSelected(int winIndex) {
		if (mPageHandle == null) {
			return;
		}
		int position = getWinPosition(winIndex);
		if (position < 0) {
			return;
		}
		if (mPageHandle.isMaxingCell()) {
			if (mPageHandle.getMaxingCellWinIndex() != winIndex) {
				mPageHandle.gotoPage(position);
			}
		} else if (position / mPageHandle.getSplitNumber() != mPageHandle.getCurrentPageIndex()) {
			mPageHandle.gotoPage(position / mPageHandle.getSplitNumber());
		}
		selectWindow(winIndex);
	}

	/** Shows {@code splitNumber} windows per page, on the page of the selected window. */
	@Override
	public void setSplitMode(int splitNumber) {
		if (mPageHandle == null) {
			return;
		}
		int oldSplit = mPageHandle.getSplitNumber();
		int oldPage = mPageHandle.getCurrentPageIndex();
		int selectedPos = Math.max(0, getWinPosition(mSelectedWin));
		int split = Math.max(1, Math.min(splitNumber, mPageHandle.getMaxWinCount()));
		int newPage = selectedPos / split;
		mPageHandle.setSplit(split, newPage);
		mPageWin.createCells(split);
		mPageWin.doResetCellPosition(newPage * split, newPage * split + split);
		mEventManager.onSplitNumber(split, newPage, oldPage, oldSplit);
	}

	@Override
	public int getPageCellNumber() {
		if (mPageHandle == null) {
			return 1;
		}
		return mPageHandle.isMaxingCell() ? 1 : mPageHandle.getSplitNumber();
	}

	@Override
	public int getSplitNumber() {
		return mPageHandle == null ? 1 : mPageHandle.getSplitNumber();
	}

	@Override
	public int getCurrentPage() {
		return mPageHandle == null ? 0 : mPageHandle.getCurrentPageIndex();
	}

	@Override
	public int getWinIndex(int position) {
		return mPageHandle == null ? position : mPageHandle.getWinIndexByPostion(position);
	}

	@Override
	public int getWinPosition(int winIndex) {
		return mPageHandle == null ? winIndex : mPageHandle.getPositionByWinIndex(winIndex);
	}

	/** Maximises a window (restoring another maximised one first). */
	@Override
	public void maximizeWindow(int winIndex) {
		if (mPageHandle == null) {
			return;
		}
		if (mPageHandle.isMaxingCell()) {
			if (mPageHandle.getMaxingCellWinIndex() == winIndex) {
				return;
			}
			resumeWindow(mPageHandle.getMaxingCellWinIndex());
		}
		setCellSelected(winIndex);
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			mEventManager.doMaxResumeCellWin(cell);
		}
	}

	@Override
	public void resumeWindow(int winIndex) {
		if (mPageHandle == null || !mPageHandle.isMaxingCell()) {
			return;
		}
		CellWindow cell = getWindow(mPageHandle.getMaxingCellWinIndex());
		if (cell != null) {
			mEventManager.doMaxResumeCellWin(cell);
		}
	}

	/** The cell showing window {@code winIndex}, or null when the window is not on the page shown. */
	@Override
	public CellWindow getWindow(int winIndex) {
		if (mPageWin == null) {
			return null;
		}
		int position = getWinPosition(winIndex);
		if (mPageHandle.isMaxingCell() && winIndex != mPageHandle.getMaxingCellWinIndex()) {
			return null;
		}
		return mPageWin.getWindowByPosition(position);
	}

	@Override
	public void enableEZoom(int winIndex) {
		if (mPageHandle != null) {
			mPageHandle.setEPTZ(winIndex, true);
		}
	}

	@Override
	public void disableEZoom(int winIndex) {
		if (mPageHandle != null) {
			mPageHandle.setEPTZ(winIndex, false);
		}
	}

	@Override
	public void enablePTZ(int winIndex) {
		if (mPageHandle != null) {
			mPageHandle.setPTZ(winIndex, true);
		}
	}

	@Override
	public boolean enableFishEye(int winIndex) {
		if (mPageHandle == null || !mPlayer.isStreamPlayed(winIndex)) {
			return false;
		}
		mPageHandle.setFishEye(winIndex, true);
		return true;
	}

	@Override
	public void disableFishEye(int winIndex) {
		if (mPageHandle != null) {
			mPageHandle.setFishEye(winIndex, false);
		}
	}

	@Override
	public float getScale(int winIndex) {
		return mPlayer.getScale(winIndex);
	}

	/** Back to scale 1 (no electronic zoom). */
	@Override
	public void setIdentity(int winIndex) {
		mPlayer.setIdentity(winIndex);
		getCellState(winIndex).scaled = false;
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.setScaled(false);
		}
	}

	// ---------------------------------------------------------------- toolbar

	@Override
	public void setToolbarText(int winIndex, String text) {
		if (mPageHandle == null) {
			return;
		}
		mPageHandle.setToolbarText(winIndex, text);
		int position = getWinPosition(winIndex);
		if (position >= 0) {
			mEventManager.doSetToolbarText(position, text);
		}
	}

	@Override
	public void cleanToolbarText(int winIndex) {
		setToolbarText(winIndex, "");
	}

	@Override
	public void startToolbarBtnFlash(int winIndex, int btnIndex, FlashMode mode) {
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.startToolbarBtnFlash(btnIndex, mode);
		} else if (btnIndex >= 0 && btnIndex < 3) {
			getCellState(winIndex).buttons[btnIndex] = mode;
		}
	}

	@Override
	public void stopToolbarBtnFlash(int winIndex, int btnIndex, FlashMode mode) {
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.stopToolbarBtnFlash(btnIndex, mode);
		} else if (btnIndex >= 0 && btnIndex < 3) {
			getCellState(winIndex).buttons[btnIndex] = null;
		}
	}

	public void hideToolbarBitRateText(int winIndex) {
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.getToolBar().hideToolbarBitRateText();
		}
	}

	/** Names a picture for toolbar buttons: {@code key} as the image of showToolbarImage. */
	public void setToolbarImage(String key, int resId) {
		mResource.setToolbarImage(key, resId);
	}

	public void showToolbarImage(int winIndex, int btnIndex, String key) {
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.getToolBar().setToolbarImage(btnIndex, key);
		}
	}

	public void setToolbarImageVisible(int winIndex, int btnIndex, int visibility) {
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.getToolBar().setToolbarImageVisible(btnIndex, visibility);
		}
	}

	@Override
	public void showPlayRander(int winIndex) {
		getCellState(winIndex).render = true;
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.setRenderVisible(true);
		}
	}

	@Override
	public void hidePlayRander(int winIndex) {
		getCellState(winIndex).render = false;
		CellWindow cell = getWindow(winIndex);
		if (cell != null) {
			cell.setRenderVisible(false);
		}
	}
}
