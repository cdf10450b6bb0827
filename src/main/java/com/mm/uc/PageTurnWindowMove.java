package com.mm.uc;

import android.view.MotionEvent;

import com.mm.uc.IWindowListener.Direction;

/**
 * The default move strategy: a swipe to the left shows the next page, to the right the previous one
 * (one window at a time while a window is maximised); up and down go to the listener as direction events.
 */
class PageTurnWindowMove implements IWindowMove {

	private PlayWindow mPlayWin;

	@Override
	public void initWindowMove(PlayWindow playWindow) {
		mPlayWin = playWindow;
	}

	@Override
	public boolean onCellDown(CellWindow win, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onCellMoving(CellWindow win, MotionEvent srcCurEvt, MotionEvent srcLastEvt, float velocityX,
			float velocityY, Direction dir) {
		return false;
	}

	@Override
	public boolean onCellMoveEnd(CellWindow win, MotionEvent srcCurEvt, MotionEvent srcLastEvt, float velocityX,
			float velocityY, Direction dir, boolean isMax) {
		if (mPlayWin == null || dir == null || mPlayWin.getPageHandle() == null) {
			return false;
		}
		switch (dir) {
		case Left:
			return mPlayWin.getPageHandle().turnPage(true);
		case Right:
			return mPlayWin.getPageHandle().turnPage(false);
		default:
			return mPlayWin.getEventHandle().onDirectionEvent(dir);
		}
	}

	@Override
	public void releaseRefToPlayWindow() {
		mPlayWin = null;
	}
}
