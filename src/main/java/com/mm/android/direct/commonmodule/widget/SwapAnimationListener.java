/*
 * Completes a swap animation on the drag grid. Starting marks the grid as scrolling. When the
 * animation matching the grid's last recorded one ends, the adapter moves the item from the last
 * slot to the target slot, the target becomes the new last slot, and scrolling clears.
 */
package com.mm.android.direct.commonmodule.widget;

import android.view.animation.Animation;

class SwapAnimationListener implements Animation.AnimationListener {
	final DragGrid grid;
	final DragAdapter adapter;

	SwapAnimationListener(DragGrid grid, DragAdapter adapter) {
		this.grid = grid;
		this.adapter = adapter;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation.toString().equalsIgnoreCase(grid.lastAnimationInfo)) {
			adapter.moveItem(grid.lastPosition, grid.targetPosition);
			grid.lastPosition = grid.targetPosition;
			grid.scrolling = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		grid.scrolling = true;
	}
}
