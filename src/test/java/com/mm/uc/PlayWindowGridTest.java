package com.mm.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * In the e-map live view's PlayWindow (EMapRealPlayActivity, its layout's skin) given a 16-window
 * grid: it shows the split asked for, selects a window on tap, maximises it on a double tap and restores
 * it, pages with a swipe, swaps two windows by a drag; the IWindowListener gets each event.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowGridTest {

	private PlayWindow playWindow;
	private RecordingWindowListener listener;

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		playWindow = PlayWindowPlayTest.playWindow(PlayWindowPlayTest.openLiveView(PlayWindowPlayTest.saveChannel("admin123", 0)));
		listener = new RecordingWindowListener();
		playWindow.init(16, 4, 0);
		playWindow.setWindowListener(listener);
		settle();
	}

	static void settle() {
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper();
		}
	}

	/** A point of window {@code winIndex}'s cell beside its "+" (an empty window's centre), in PlayWindow coordinates. */
	private float[] touchPoint(int winIndex) {
		CellWindow cell = playWindow.getWindow(winIndex);
		assertNotNull("window " + winIndex + " is on the page shown", cell);
		return new float[] {cell.getLeft() + cell.getWidth() / 4f, cell.getTop() + cell.getHeight() / 4f};
	}

	private long t0;

	private void touch(int action, float[] p, long at) {
		MotionEvent e = MotionEvent.obtain(t0, t0 + at, action, p[0], p[1], 0);
		playWindow.dispatchTouchEvent(e);
		e.recycle();
	}

	private void tap(int winIndex) {
		float[] p = touchPoint(winIndex);
		t0 = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, p, 0);
		touch(MotionEvent.ACTION_UP, p, 60);
		settle();
	}

	private void doubleTap(int winIndex) {
		float[] p = touchPoint(winIndex);
		t0 = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, p, 0);
		touch(MotionEvent.ACTION_UP, p, 50);
		touch(MotionEvent.ACTION_DOWN, p, 120);
		touch(MotionEvent.ACTION_UP, p, 170);
		settle();
	}

	private void swipe(int winIndex, float dx) {
		float[] p = touchPoint(winIndex);
		t0 = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, p, 0);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, new float[] {p[0] + dx * i / 5, p[1]}, i * 20);
		}
		touch(MotionEvent.ACTION_UP, new float[] {p[0] + dx, p[1]}, 110);
		settle();
	}

	private void assertSplit(int split) {
		assertEquals(split, playWindow.getSplitNumber());
		assertEquals(split, playWindow.getPageCellNumber());
		int shown = 0;
		int first = playWindow.getCurrentPage() * split;
		for (int w = 0; w < 16; w++) {
			CellWindow cell = playWindow.getWindow(w);
			int pos = playWindow.getWinPosition(w);
			if (pos >= first && pos < first + split) {
				assertNotNull(cell);
				assertEquals(View.VISIBLE, cell.getVisibility());
				shown++;
			} else {
				assertNull(cell);
			}
		}
		assertEquals(split, shown);
	}

	@Test
	public void splitTapDoubleTapSwipeAndDrag() throws Exception {
		// split 4 (2 x 2), 9, 16, 1 and back to 4; the toolbar sits where the layout says (bottom)
		assertSplit(4);
		CellWindow w0 = playWindow.getWindow(0);
		CellWindow w3 = playWindow.getWindow(3);
		assertEquals(playWindow.getWidth() / 2, w0.getWidth(), 1);
		assertEquals(playWindow.getHeight() / 2, w0.getHeight(), 1);
		assertTrue(w3.getLeft() >= w0.getRight() - 1 && w3.getTop() >= w0.getBottom() - 1);
		assertEquals(w0.getHeight() - w0.getPaddingBottom(), w0.getToolBar().getBottom());
		playWindow.setSplitMode(9);
		settle();
		assertSplit(9);
		assertTrue(listener.has("split(9,0)"));
		assertEquals(playWindow.getWidth() / 3, playWindow.getWindow(4).getWidth(), 1);
		playWindow.setSplitMode(16);
		settle();
		assertSplit(16);
		playWindow.setSplitMode(1);
		settle();
		assertSplit(1);
		assertEquals(playWindow.getWidth(), playWindow.getWindow(0).getWidth());
		playWindow.setSplitMode(4);
		settle();
		assertSplit(4);

		// tap selects
		assertTrue(playWindow.getWindow(0).isShowFocusState());
		tap(2);
		assertEquals(2, playWindow.getSelectedWindowIndex());
		assertTrue(playWindow.getWindow(2).isShowFocusState());
		assertFalse(playWindow.getWindow(0).isShowFocusState());
		assertTrue(listener.has("selectChange(0,2)"));
		assertTrue(listener.has("unselected(0)"));
		assertTrue(listener.has("selected(2)"));

		// double tap maximises, a second one restores
		doubleTap(1);
		assertTrue(listener.has("dbclick(1,0)"));
		assertTrue(listener.has("maximise(1)"));
		assertEquals(1, playWindow.getPageCellNumber());
		assertEquals(1, playWindow.getSelectedWindowIndex());
		assertEquals(playWindow.getWidth(), playWindow.getWindow(1).getWidth());
		assertEquals(playWindow.getHeight(), playWindow.getWindow(1).getHeight());
		assertNull("the other windows are not shown", playWindow.getWindow(0));
		Thread.sleep(1100); // double taps closer than a second are ignored
		doubleTap(1);
		assertTrue(listener.has("dbclick(1,1)"));
		assertTrue(listener.has("restore(1)"));
		assertSplit(4);

		// swipe pages; no page before the first
		swipe(0, -200);
		assertEquals(1, playWindow.getCurrentPage());
		assertTrue(listener.events.toString(), listener.has("page(1,0,0)"));
		assertNull(playWindow.getWindow(0));
		assertEquals("the selection moves to the page shown", 4, playWindow.getSelectedWindowIndex());
		swipe(4, 200);
		assertEquals(0, playWindow.getCurrentPage());
		assertTrue(listener.has("page(0,1,0)"));
		swipe(0, 200);
		assertTrue(listener.has("noMorePage(false)"));
		assertEquals(0, playWindow.getCurrentPage());

		// a long press and a drag swap two windows
		float[] from = touchPoint(0);
		float[] to = touchPoint(3);
		t0 = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, from, 0);
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(listener.has("longPressed(0)"));
		assertTrue(listener.has("moveBegin(0)"));
		for (int i = 0; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, new float[] {from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4}, 700 + i * 30);
		}
		touch(MotionEvent.ACTION_UP, to, 900);
		settle();
		assertTrue(listener.has("moveEnd(0)"));
		assertTrue(listener.events.toString(), listener.has("swap(0,3)"));
		assertEquals(3, playWindow.getWinPosition(0));
		assertEquals(0, playWindow.getWinPosition(3));
		assertEquals(3, playWindow.getWinIndex(0));
		assertTrue(playWindow.getWindow(0).getLeft() > 0 && playWindow.getWindow(0).getTop() > 0);
		assertEquals(0, playWindow.getWindow(3).getLeft());
	}
}
