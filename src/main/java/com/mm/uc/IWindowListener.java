package com.mm.uc;

/**
 * Window events of a PlayWindow, reported to the app (BaseWindowListener is the empty implementation).
 * Window numbers are window indexes (the camera slots), not display positions.
 */
public interface IWindowListener {

	enum Direction {
		Left, Right, Up, Down, Left_up, Right_up, Left_down, Right_down, Unkown_Value
	}

	enum ControlType {
		Control_Open, Control_Reflash, Control_Help, Control_Replay
	}

	enum ZoomType {
		ZOOM_IN, ZOOM_OUT
	}

	enum EventType {
		Event_Unknown
	}

	void onWindowSelected(int winIndex);

	void onWindowUnSelected(int winIndex);

	void onSelectWinIndexChange(int oldWinIndex, int newWinIndex);

	boolean onTranslateBegin(int winIndex);

	void onTranslate(int winIndex, float deltaX, float deltaY);

	boolean onTranslateEnd(int winIndex);

	/** A double tap; {@code isMax} is 1 when the window is maximised. True = handled, don't maximise/restore. */
	boolean onWindowDBClick(int winIndex, int isMax);

	void onEZoomBegin(int winIndex);

	void onEZooming(int winIndex, float scale);

	void onEZoomEnd(int winIndex);

	void onPTZZoomBegin(int winIndex);

	void onPTZZooming(int winIndex, float scale);

	void onPTZZoomEnd(int winIndex, ZoomType zoomType);

	void onSlippingBegin(Direction direction);

	void onSlippingEnd(Direction direction);

	void onMovingWindow(int winIndex, float x, float y);

	void onMoveWindowBegin(int winIndex);

	/** The end of a drag; true = handled, don't swap. */
	boolean onMoveWindowEnd(int winIndex, float x, float y);

	boolean onWindowLongPressed(int winIndex);

	boolean onWindowLongPressBegin(int winIndex, Direction direction);

	boolean onWindowLongPressing(int winIndex, Direction direction);

	boolean onWindowLongPressEnd(int winIndex, Direction direction);

	boolean onDirectionEvent(Direction direction);

	void onControlClick(int winIndex, ControlType type);

	void onPageChange(int newPage, int oldPage, int type);

	void onNoMorePage(boolean isNext);

	void onSplitNumber(int splitNumber, int newPage, int oldPage, int oldSplitNumber);

	void onSurfaceCreated(CellWindow window, int winIndex);

	void onSurfaceChanged(CellWindow window, int winIndex);

	void onSwapCell(int srcWinIndex, int desWinIndex);

	void onMaximineWindowSize(int winIndex, int oldPage, int splitNumber);

	void onResumeWindowSize(int winIndex, int page, int splitNumber);

	boolean onEvent(EventType eventType, String parameter1, String parameter2);
}
