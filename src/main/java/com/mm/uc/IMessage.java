package com.mm.uc;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mm.uc.IWindowListener.ControlType;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.EventType;

/**
 * What the cells and the page window tell the PlayWindow's event manager (EventManager).
 */
public interface IMessage {

	void onControlClick(CellWindow win, ControlType type);

	boolean dispatchTouchEvent(MotionEvent event);

	boolean isDraging();

	void notifyMaxResume();

	boolean onCellMoveDown(CellWindow win, MotionEvent event);

	boolean onCellMoveEnd(CellWindow win, MotionEvent srcCurEvt, MotionEvent srcLastEvt, float x, float y,
			Direction dir, boolean isMax);

	boolean onCellMoving(CellWindow win, MotionEvent srcCurEvt, MotionEvent srcLastEvt, float velocityX,
			float velocityY, Direction dir);

	void onCurrentSelecteChange(int unSelected, int selected);

	boolean onDBCLick(CellWindow win);

	boolean onDirectionEvent(Direction dir);

	boolean onTranslate(CellWindow win, float x, float y);

	void onDoingZoom(CellWindow win, float scale);

	boolean onEvent(EventType eve, String userId, String traceId);

	boolean onFishEyeBegin(CellWindow win, float x, float y);

	void onFishEyeDoing(CellWindow win, float x, float y);

	boolean onFishEyeEnd(CellWindow win);

	boolean onFlingBegin(CellWindow win, Direction dir);

	boolean onFlingEnd(CellWindow win, Direction dir);

	void onFlinging(CellWindow win, Direction dir);

	boolean onLongCLick(CellWindow win, float x, float y);

	void onNoMorePage(boolean isNext);

	void onPageChange(int newPage, int oldPage, int oldSplitNum, int newSplitNum);

	void onStreamSpeed(int winIndex, int speeds);

	void onSurfaceChanged(CellWindow win, SurfaceHolder holder, int width, int height);

	void onSurfaceCreated(CellWindow win, SurfaceHolder holder);

	void onSurfaceDestroyed(CellWindow win, SurfaceHolder holder);

	void onSwapCell(int srcWinId, int desWinId);

	boolean onTranslateBegin(CellWindow win);

	boolean onTranslateEnd(CellWindow win);

	void onWindowSelected(int windowId);

	void onWindowUnSelected(int windowId);

	void onZoomBegin(CellWindow win);

	void onZoomEnd(CellWindow win, int type);
}
