package com.mm.uc;

import com.mm.uc.IWindowComponent.FlashMode;

/**
 * What a cell shows for a video state (0 playing, 1 stopped, 2 failed) when the event manager's view
 * strategy is on: kind 0 drives the control buttons, kind 1 the video surface, a toolbar kind one toolbar button.
 */
public class ControlImageStrategy {

	public enum ToolbarBtnType {
		Zoom, Talk, Recording
	}

	private int mKind = -1;
	private ToolbarBtnType mBtnType;
	private FlashMode mFlashMode = FlashMode.Normal;

	public ControlImageStrategy(int kind) {
		mKind = kind;
	}

	public ControlImageStrategy(ToolbarBtnType btnType, FlashMode flashMode) {
		mBtnType = btnType;
		mFlashMode = flashMode;
	}

	public void showPlayViewImage(CellWindow win, int state) {
		if (win == null) {
			return;
		}
		if (mBtnType != null) {
			if (win.getToolBar() != null) {
				if (state == 0) {
					win.getToolBar().startShining(mBtnType.ordinal(), mFlashMode);
				} else {
					win.getToolBar().stopShining(mBtnType.ordinal(), mFlashMode);
				}
			}
			return;
		}
		if (mKind == 0) {
			win.hideWaitProgress();
			win.hideRefreshBtn();
			win.hideReplayBtn();
			win.hideOpenBtn();
			if (state == 1) {
				win.showOpenBtn();
			} else if (state == 2) {
				win.showRefreshBtn();
			}
		} else if (mKind == 1) {
			win.setRenderVisible(state == 0);
		}
	}
}
