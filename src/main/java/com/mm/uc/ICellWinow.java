package com.mm.uc;

import android.view.MotionEvent;

import com.mm.uc.IWindowListener.Direction;

/**
 * One cell of a PlayWindow as the gesture classes (CellWindowGestureListener, CellWindowZoomDeal) and the
 * app (PlayWindow.getWindow) see it.
 */
public interface ICellWinow {

	boolean isEnableEPTZ();

	boolean isEnablePTZ();

	boolean isEnableFishEye();

	boolean isScaled();

	void onCellMoveDown(MotionEvent event);

	void onCellMoving(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, Direction dir);

	void onCellMoveEnd(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, Direction dir, boolean isMax);

	boolean onFlingBegin(Direction dir);

	void onFlinging(Direction dir);

	boolean onFlingEnd(Direction dir);

	boolean onTranslateBegin();

	void onTranslate(float x, float y);

	boolean onTranslateEnd(Direction dir);

	void onFishEyeBegin(float x, float y);

	void onFishEyeDoing(float x, float y);

	void onFishEyeEnd();

	void onDoubleClick();

	void onZoomBegin();

	void onDoingZoom(float scale);

	void onZoomEnd(int type);

	void showWaitProgress();

	void hideWaitProgress();

	void showRefreshBtn();

	void hideRefreshBtn();

	void showReplayBtn();

	void hideReplayBtn();

	void showOpenBtn();

	void hideOpenBtn();

	void showHelpBack();

	void hideHelpBack();
}
