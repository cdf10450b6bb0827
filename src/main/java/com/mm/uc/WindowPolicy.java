package com.mm.uc;

/**
 * How the windows of a PlayWindow move: which move strategy a drag or a swipe uses and when
 * dragged windows swap. Apps subclass it (ColorSwapWindowPolicy, PlaybackWindowPolicy).
 */
public class WindowPolicy {

	public WindowPolicy() {
	}

	/** The strategy for a one-finger swipe on a cell (default: left/right turns the page). */
	public IWindowMove createMoveWindowPolicy() {
		return new PageTurnWindowMove();
	}

	/** Marks the window a dragged window would swap with. */
	public boolean isShowSwapWindowColor() {
		return false;
	}

	/** A dragged window swaps with the one it is dropped on. */
	public boolean isWindowSwapInMoveEnd() {
		return true;
	}

	/** A dragged window swaps as soon as it is over another one. */
	public boolean isWindowSwapInMoving() {
		return false;
	}
}
