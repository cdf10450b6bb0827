/*
 * Handles a long press on a grid item. It switches the shared DragState into edit mode once,
 * stores the press point and item position on the DragGrid, and computes row bounds once per drag
 * session. It then copies the pressed item's view into a bitmap and hands it to the grid to start
 * the drag. The down event is given at construction because the long-click callback carries no
 * coordinates.
 */
package com.mm.android.direct.commonmodule.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class LongPressListener implements AdapterView.OnItemLongClickListener {
	final DragGrid grid;
	final MotionEvent downEvent;

	LongPressListener(DragGrid grid, MotionEvent downEvent) {
		this.grid = grid;
		this.downEvent = downEvent;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        final DragAdapter adapter = (DragAdapter) grid.getAdapter();

		/*
		 * The first long press switches the grid into edit mode
		 */
		if (!DragState.editMode) {
			// Edit mode is static, so only the first long press while it is off starts the adapter
			// drag and notifies the listener.
			DragState.editMode = true;
			adapter.startDrag(position);
			adapter.notifyDataSetChanged();
			if (grid.dragListener != null) {
				grid.dragListener.onItemLongPressed(view, position);
			}
		}

		int x = (int) downEvent.getX();
		int y = (int) downEvent.getY();
		// save event coordinates
		grid.downX = x;
		grid.downY = y;

		// Source, target and last positions all start at the pressed item, so no move has happened
		// yet.
		grid.dragPosition = position;
		grid.targetPosition = position;
		grid.lastPosition = position;

		if (grid.dragPosition == AdapterView.INVALID_POSITION) {
		}
		ViewGroup item = (ViewGroup) grid
				.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());

		if (!grid.dragStarted) {
			grid.headerHeight = item.getWidth() / 2;

			// set boundaries
			grid.itemCount = grid.getCount();
			// Computed once per session, guarded by dragStarted. For example, 10 items in 4
			// columns give rowCount 2, pageSize 2, pageCount 3, frontPosition 7 and backPosition
			// 8.
			int rowCount = grid.itemCount / grid.numColumns;
			grid.pageSize = grid.itemCount % grid.numColumns;
			if (grid.pageSize == 0) {
                grid.pageCount = rowCount;
			} else {
                grid.pageCount = rowCount + 1;
			}
			grid.frontPosition = grid.itemCount - 1 - grid.pageSize;
            if (grid.pageSize != 1) {
                grid.backPosition = grid.numColumns * (grid.pageCount - 1);
			}
			// With a full last row or a single row, no front position is kept.
			if (grid.pageSize == 0 || grid.pageCount == 1) {
                grid.frontPosition = AdapterView.INVALID_POSITION;
			}

            grid.dragStarted = true;
		}

        // A bound of -1 means none: the reference item is the dragged one, unset, or has no child
        // view.
        if (grid.frontPosition == grid.dragPosition
                || grid.frontPosition == AdapterView.INVALID_POSITION) {
            grid.topBound = -1;
		} else {
            View frontChild = grid.getChildAt(grid.frontPosition);
			if (frontChild != null) {
                grid.topBound = frontChild.getTop();
			} else {
                grid.topBound = -1;
			}
		}
        if (grid.backPosition == grid.dragPosition
                || grid.backPosition == AdapterView.INVALID_POSITION) {
            grid.bottomBound = -1;
		} else {
            View backChild = grid.getChildAt(grid.backPosition);
			if (backChild != null) {
                grid.bottomBound = backChild.getTop();
			} else {
                grid.bottomBound = -1;
			}
		}

        grid.parentView = item;

		// start drag operation
		item.destroyDrawingCache();
		// The cache is rebuilt so the copied bitmap shows the item as it looks now.
		item.setDrawingCacheEnabled(true);
		item.setDrawingCacheBackgroundColor(0);
		View prevChild = grid.getChildAt(0);
		item.setVisibility(View.INVISIBLE);
		Bitmap bmp = Bitmap.createBitmap(item.getDrawingCache(true));
        grid.startDrag(bmp, x, y, view, prevChild);
        grid.setAdapterDragMode();
        grid.scrolling = false;

		// Returning false leaves the long click unconsumed.
		return false;
	}
}
