package com.mm.uc;

import com.mm.Api.IWindowCall;

/**
 * The page logic of a PlayWindow: which window index each display position shows, the split,
 * the current page, the maximised window, the per-window flags (PTZ, electronic zoom, fisheye,
 * playing, toolbar text), and the gestures that change them. It reports back through IWindowCall
 * (the EventManager), which moves the cells.
 *
 * While a window is maximised the page index is the maximised position (one window per page).
 */
public class PageHandle {

	private final IWindowCall mCall;
	private final int mMaxWin;
	private int mSplit;
	private int mCurPage = 0;
	private int mMaxingWin = -1;
	private int[] mPosToWin;
	private final String[] mToolbarText;
	private final boolean[] mEPTZ;
	private final boolean[] mPTZ;
	private final boolean[] mFishEye;
	private final boolean[] mPlaying;
	private boolean mFreeze = false;
	private boolean mMoveEnabled = true;
	private boolean mDragAllowed = false;

	PageHandle(IWindowCall call, int maxWin, int split) {
		mCall = call;
		mMaxWin = Math.max(1, maxWin);
		mSplit = Math.max(1, Math.min(split, mMaxWin));
		mPosToWin = new int[mMaxWin];
		for (int i = 0; i < mMaxWin; i++) {
			mPosToWin[i] = i;
		}
		mToolbarText = new String[mMaxWin];
		mEPTZ = new boolean[mMaxWin];
		mPTZ = new boolean[mMaxWin];
		mFishEye = new boolean[mMaxWin];
		mPlaying = new boolean[mMaxWin];
	}

	// ---------------------------------------------------------------- mapping

	public int getMaxWinCount() {
		return mMaxWin;
	}

	public int getWinIndexByPostion(int position) {
		return position >= 0 && position < mMaxWin ? mPosToWin[position] : -1;
	}

	public int getPositionByWinIndex(int winIndex) {
		for (int i = 0; i < mMaxWin; i++) {
			if (mPosToWin[i] == winIndex) {
				return i;
			}
		}
		return -1;
	}

	/** Exchanges the windows shown at two positions. */
	void swapPosition(int posA, int posB) {
		int win = mPosToWin[posA];
		mPosToWin[posA] = mPosToWin[posB];
		mPosToWin[posB] = win;
	}

	public int getSplitNumber() {
		return mSplit;
	}

	void setSplit(int split, int page) {
		mSplit = Math.max(1, Math.min(split, mMaxWin));
		mMaxingWin = -1;
		mCurPage = Math.max(0, Math.min(page, getPageCount() - 1));
	}

	public int getPageCount() {
		return (mMaxWin + mSplit - 1) / mSplit;
	}

	public int getCurrentPageIndex() {
		if (isMaxingCell()) {
			return getPositionByWinIndex(mMaxingWin);
		}
		return mCurPage;
	}

	public boolean isMaxingCell() {
		return mMaxingWin >= 0;
	}

	public int getMaxingCellWinIndex() {
		return mMaxingWin;
	}

	// ---------------------------------------------------------------- flags

	private boolean flag(boolean[] flags, int position) {
		int win = getWinIndexByPostion(position);
		return win >= 0 && win < flags.length && flags[win];
	}

	private void setFlag(boolean[] flags, int winIndex, boolean value) {
		if (winIndex >= 0 && winIndex < flags.length) {
			flags[winIndex] = value;
		}
	}

	public boolean isEPTZEnable(int position) {
		return flag(mEPTZ, position);
	}

	public boolean isPTZEnable(int position) {
		return flag(mPTZ, position);
	}

	public boolean isFishEyeEnable(int position) {
		return flag(mFishEye, position);
	}

	void setEPTZ(int winIndex, boolean enable) {
		setFlag(mEPTZ, winIndex, enable);
	}

	void setPTZ(int winIndex, boolean enable) {
		setFlag(mPTZ, winIndex, enable);
	}

	void setFishEye(int winIndex, boolean enable) {
		setFlag(mFishEye, winIndex, enable);
	}

	public void setPlayingFlag(int winIndex, boolean playing) {
		setFlag(mPlaying, winIndex, playing);
	}

	public boolean isPlaying(int winIndex) {
		return winIndex >= 0 && winIndex < mPlaying.length && mPlaying[winIndex];
	}

	public boolean isFreezeMode() {
		return mFreeze;
	}

	void setFreezeMode(boolean freeze) {
		mFreeze = freeze;
	}

	void setMoveEnabled(boolean enabled) {
		mMoveEnabled = enabled;
	}

	public String getToolbarText(int winIndex) {
		if (winIndex < 0 || winIndex >= mToolbarText.length || mToolbarText[winIndex] == null) {
			return "";
		}
		return mToolbarText[winIndex];
	}

	void setToolbarText(int winIndex, String text) {
		if (winIndex >= 0 && winIndex < mToolbarText.length) {
			mToolbarText[winIndex] = text;
		}
	}

	// ---------------------------------------------------------------- maximise and restore

	/** Marks the window at {@code position} maximised; false when one already is. */
	public boolean onMaxWindow(int position) {
		if (isMaxingCell() || getWinIndexByPostion(position) < 0) {
			return false;
		}
		mMaxingWin = getWinIndexByPostion(position);
		return true;
	}

	/** Restores the grid, on the page of {@code position}; false when nothing is maximised. */
	public boolean onResumeWindow(int position) {
		if (!isMaxingCell()) {
			return false;
		}
		mMaxingWin = -1;
		if (position >= 0) {
			mCurPage = position / mSplit;
		}
		return true;
	}

	/** A double tap maximises the window at {@code position}, or restores the grid. */
	public boolean onDBClick(int position) {
		if (isMaxingCell()) {
			if (onResumeWindow(position)) {
				return mCall.doResumeCell(position);
			}
		} else if (onMaxWindow(position)) {
			return mCall.doMaxCell(position);
		}
		return false;
	}

	// ---------------------------------------------------------------- pages

	/** Turns to the next or the previous page (window, while maximised); true when it was handled. */
	public boolean turnPage(boolean next) {
		int oldPage = getCurrentPageIndex();
		int count = isMaxingCell() ? mMaxWin : getPageCount();
		int newPage = next ? oldPage + 1 : oldPage - 1;
		if (newPage < 0 || newPage >= count) {
			mCall.onNomorePage(next);
			return true;
		}
		return gotoPage(newPage);
	}

	/** Shows page {@code page} (while maximised: the window at position {@code page}). */
	public boolean gotoPage(int page) {
		int oldPage = getCurrentPageIndex();
		if (page == oldPage) {
			return false;
		}
		if (isMaxingCell()) {
			mMaxingWin = getWinIndexByPostion(page);
			mCurPage = page / mSplit;
		} else {
			mCurPage = page;
		}
		return mCall.doPageChange(page, oldPage, mSplit, 0);
	}

	// ---------------------------------------------------------------- drag

	public boolean onLongClickBegin(int position, float x, float y) {
		int win = getWinIndexByPostion(position);
		mDragAllowed = mMoveEnabled && !mCall.onLongClickMoveBegin(win, x, y);
		return mDragAllowed;
	}

	/** True while the drag of the window at {@code position} goes on (the cell follows the finger). */
	public boolean onLongClickMoving(int position, float x, float y) {
		int win = getWinIndexByPostion(position);
		boolean consumed = mCall.onLongClickMoving(win, x, y);
		return mDragAllowed && !consumed;
	}

	public boolean onLongClickMoveEnd(int position, float x, float y) {
		int win = getWinIndexByPostion(position);
		mDragAllowed = false;
		return mCall.onLongClickMoveEnd(win, x, y);
	}
}
