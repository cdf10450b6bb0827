/*
 * Implements every window callback as a no-op so a listener can extend it and override only the
 * gestures and layout events it cares about. Void callbacks do nothing, and each callback that
 * returns a boolean returns false unless overridden.
 */
package com.mm.uc;

public class BaseWindowListener implements IWindowListener {

	@Override
	public void onWindowSelected(int winIndex) {
	}

	@Override
	public void onWindowUnSelected(int winIndex) {
	}

	@Override
	public void onSelectWinIndexChange(int winIndex, int channelId) {
	}

	/**
	 * Returns false by default; translate begin and end are answered separately, so overriding one
	 * leaves the other still returning false.
	 */
	@Override
	public boolean onTranslateBegin(int winIndex) {
		return false;
	}

	@Override
	public void onTranslate(int winIndex, float deltaX, float deltaY) {
	}

	@Override
	public boolean onTranslateEnd(int winIndex) {
		return false;
	}

	/**
	 * The double-click result is false by default, whatever window or channel is passed.
	 */
	@Override
	public boolean onWindowDBClick(int winIndex, int channelId) {
		return false;
	}

	@Override
	public void onEZoomBegin(int winIndex) {
	}

	@Override
	public void onEZooming(int winIndex, float delta) {
	}

	@Override
	public void onEZoomEnd(int winIndex) {
	}

	@Override
	public void onPTZZoomBegin(int winIndex) {
	}

	@Override
	public void onPTZZooming(int winIndex, float delta) {

	}

	@Override
	public void onPTZZoomEnd(int winIndex, ZoomType zt) {
	}

	@Override
	public void onSlippingBegin(Direction direction) {

	}

	@Override
	public void onSlippingEnd(Direction direction) {

	}

	@Override
	public void onMovingWindow(int winIndex, float x, float y) {
	}

	@Override
	public void onMoveWindowBegin(int winIndex) {
	}

	/**
	 * The end coordinates x and y are ignored and false is returned; a subclass that needs them
	 * must override this.
	 */
	@Override
	public boolean onMoveWindowEnd(int winIndex, float x, float y) {
		return false;
	}

	@Override
	public boolean onWindowLongPressed(int winIndex) {
		return false;
	}

	/**
	 * Each of the three long-press phases returns false independently, so all three need
	 * overriding to change the result for a whole press.
	 */
	@Override
	public boolean onWindowLongPressBegin(int winIndex, Direction direction) {
		return false;
	}

	@Override
	public boolean onWindowLongPressing(int winIndex, Direction direction) {
		return false;
	}

	@Override
	public boolean onWindowLongPressEnd(int winIndex, Direction direction) {
		return false;
	}

	@Override
	public boolean onDirectionEvent(Direction direction) {
		return false;
	}

	@Override
	public void onControlClick(int controlId, ControlType type) {
	}

	@Override
	public void onPageChange(int page, int totalPageCount, int totalWindowCount) {
	}

	@Override
	public void onNoMorePage(boolean isFirstPage) {
	}

	@Override
	public void onSplitNumber(int splitNumber, int currentPageNumber, int pageCount, int statusIndex) {
	}
	
	@Override
	public void onSurfaceCreated(CellWindow window, int width) {
	}

	@Override
	public void onSwapCell(int fromIndex, int toIndex) {
	}
	
	@Override
	public void onSurfaceChanged(CellWindow window, int index) {
	}

	@Override
	public void onMaximineWindowSize(int row, int col, int index) {
	}
	
	@Override
	public void onResumeWindowSize(int row, int col, int index) {
	}

	/**
	 * Generic event hook: both string parameters are ignored and false is returned for every event
	 * type.
	 */
	@Override
	public boolean onEvent(EventType eventType, String parameter1, String parameter2) {
		return false;
	}

}
