package com.mm.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * The page of a PlayWindow: the cells of one page (as many as the split), each placed at the
 * rectangle of its position, or alone over the whole page while its window is maximised.
 */
@SuppressLint("ViewConstructor")
@SuppressWarnings("deprecation")
public class PageWindow extends AbsoluteLayout {

	private final PlayWindow mPlayWin;
	private CellWindow[] mCells = new CellWindow[0];
	private CellWindowPosition mCellPosition = new CellWindowPosition(1);

	PageWindow(Context context, PlayWindow playWindow) {
		super(context);
		mPlayWin = playWindow;
	}

	/** Makes {@code count} cells for a page of {@code count} windows. */
	void createCells(int count) {
		for (CellWindow cell : mCells) {
			cell.release();
		}
		removeAllViews();
		mCells = new CellWindow[count];
		mCellPosition = new CellWindowPosition(count);
		for (int i = 0; i < count; i++) {
			CellWindow cell = new CellWindow(getContext());
			cell.initCellWindow(mPlayWin.getCustomResource(), mPlayWin.getEventHandle(), mPlayWin.getPolicy());
			addView(cell, new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
			mCells[i] = cell;
		}
	}

	CellWindow[] getCells() {
		return mCells;
	}

	public CellWindowPosition getCellPosition() {
		return mCellPosition;
	}

	public int getRealPageCellNumber() {
		return Math.max(1, mCells.length);
	}

	public CellWindow getWindowByPosition(int position) {
		if (position < 0) {
			return null;
		}
		for (CellWindow cell : mCells) {
			if (cell.getPosition() == position) {
				return cell;
			}
		}
		return null;
	}

	public boolean isPositionExist(int position) {
		return getWindowByPosition(position) != null;
	}

	/** Gives the cells the positions {@code start .. end-1} (a page). */
	public void doResetCellPosition(int start, int end) {
		int max = mPlayWin.getPageHandle().getMaxWinCount();
		for (int i = 0; i < mCells.length; i++) {
			int position = start + i;
			if (position >= end || position >= max) {
				mCells[i].setPosition(-1, null);
			} else {
				int winIndex = mPlayWin.getPageHandle().getWinIndexByPostion(position);
				mCells[i].setPosition(position, mPlayWin.getCellState(winIndex));
			}
		}
		mPlayWin.layoutAllCell();
		mPlayWin.refreshFocus();
	}

	/** Puts every cell at the rectangle of its position. */
	void layoutCells() {
		PageHandle handle = mPlayWin.getPageHandle();
		Rect page = new Rect(0, 0, getWidth(), getHeight());
		for (CellWindow cell : mCells) {
			int position = cell.getPosition();
			Rect rect = null;
			if (position >= 0) {
				int winIndex = handle.getWinIndexByPostion(position);
				if (handle.isMaxingCell()) {
					if (winIndex == handle.getMaxingCellWinIndex()) {
						rect = mCellPosition.getOneCellWindowRect(page);
					}
				} else {
					rect = mCellPosition.getCellWindowRect(position % getRealPageCellNumber(), page);
				}
			}
			if (rect == null) {
				cell.setVisibility(View.GONE);
				continue;
			}
			cell.setVisibility(View.VISIBLE);
			cell.setLayoutParams(new AbsoluteLayout.LayoutParams(rect.width(), rect.height(), rect.left, rect.top));
		}
		requestLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new Runnable() {
			@Override
			public void run() {
				layoutCells();
			}
		});
	}

	/** The visible cell, other than {@code win}, under the centre of the dragged {@code win}. */
	public CellWindow getDesSwapCell(CellWindow win) {
		int x = win.getLeft() + win.getWidth() / 2;
		int y = win.getTop() + win.getHeight() / 2;
		for (CellWindow cell : mCells) {
			if (cell == win || cell.getVisibility() != View.VISIBLE || cell.getPosition() < 0) {
				continue;
			}
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) cell.getLayoutParams();
			if (x >= lp.x && x < lp.x + lp.width && y >= lp.y && y < lp.y + lp.height) {
				return cell;
			}
		}
		return null;
	}

	/**
	 * Swaps the dragged window with the one it was dropped on.
	 * @return the position the dragged window now has, or -1 when it was dropped on no window
	 */
	public int trySwapWindow(CellWindow win) {
		CellWindow des = getDesSwapCell(win);
		if (des == null) {
			return -1;
		}
		PageHandle handle = mPlayWin.getPageHandle();
		int srcPos = win.getPosition();
		int desPos = des.getPosition();
		int srcWin = handle.getWinIndexByPostion(srcPos);
		int desWin = handle.getWinIndexByPostion(desPos);
		handle.swapPosition(srcPos, desPos);
		win.setPosition(desPos, mPlayWin.getCellState(srcWin));
		des.setPosition(srcPos, mPlayWin.getCellState(desWin));
		layoutCells();
		mPlayWin.refreshFocus();
		mPlayWin.getEventHandle().onSwapCell(srcWin, desWin);
		return desPos;
	}

	/** Marks the window a dragged window would swap with. */
	public void showMovingFocus(CellWindow win, CellWindow des) {
		for (CellWindow cell : mCells) {
			if (cell != win && cell != des && cell.isShowFocusState()) {
				cell.lostFocus();
			}
		}
		des.showFocus();
	}

	public void cancelNotifyClick() {
		for (CellWindow cell : mCells) {
			cell.cancelNotifyClick();
		}
	}

	/** Shows each cell of the page with the state of its window (an empty position shows nothing). */
	public void showEmptyCellView() {
		for (CellWindow cell : mCells) {
			if (cell.getPosition() < 0) {
				cell.setVisibility(View.GONE);
			} else if (cell.getToolBar() != null) {
				cell.getToolBar().refreshToolbar();
			}
		}
	}

	void release() {
		for (CellWindow cell : mCells) {
			cell.release();
		}
	}
}
