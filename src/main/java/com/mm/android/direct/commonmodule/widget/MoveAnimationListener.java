/*
 * Watches a move animation on the drag grid. Any start marks the grid as scrolling. Only the end
 * of the animation whose text matches the grid's last recorded animation reports the position and
 * page offset to the drag listener and clears the flag.
 */
package com.mm.android.direct.commonmodule.widget;

import android.view.animation.Animation;

class MoveAnimationListener implements Animation.AnimationListener {
	final DragGrid grid;
	final int position;

	MoveAnimationListener(DragGrid grid, int position) {
		this.grid = grid;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation.toString().equalsIgnoreCase(grid.lastAnimationInfo)) {
			if (grid.dragListener != null) {
				grid.dragListener.onItemMoved(position, grid.pageOffset);
			}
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
