package com.mm.uc;

import android.view.MotionEvent;

import com.mm.uc.IWindowListener.Direction;

/**
 * A strategy for the one-finger moves on a cell that are not drags (created by WindowPolicy).
 */
public interface IWindowMove {

	void initWindowMove(PlayWindow playWindow);

	boolean onCellDown(CellWindow win, MotionEvent event);

	boolean onCellMoving(CellWindow win, MotionEvent srcCurEvt, MotionEvent srcLastEvt, float velocityX,
			float velocityY, Direction dir);

	boolean onCellMoveEnd(CellWindow win, MotionEvent srcCurEvt, MotionEvent srcLastEvt, float velocityX,
			float velocityY, Direction dir, boolean isMax);

	void releaseRefToPlayWindow();
}
