package com.mm.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * Job 1: a PlayWindow from a layout shows the split asked for, selects a window on tap, maximises it on
 * a double tap and restores it, pages with a swipe, swaps two windows by a drag; the IWindowListener
 * gets each event.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowGridTest {

	private PlayWindowHostActivity activity;
	private PlayWindow playWindow;
	private RecordingWindowListener listener;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(PlayWindowHostActivity.class).setup().get();
		playWindow = activity.playWindow;
		listener = new RecordingWindowListener();
		playWindow.init(16, 4, 0);
		playWindow.setWindowListener(listener);
		playWindow.setPlayerEventListener(listener);
		settle();
	}

	static void settle() {
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper();
		}
	}

	/** The centre of window {@code winIndex}'s cell, in PlayWindow coordinates. */
	private float[] centre(int winIndex) {
		CellWindow cell = playWindow.getWindow(winIndex);
		assertNotNull("window " + winIndex + " is on the page shown", cell);
		return new float[] {cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f};
	}

	private long t0;

	private void touch(int action, float[] p, long at) {
		MotionEvent e = MotionEvent.obtain(t0, t0 + at, action, p[0], p[1], 0);
		playWindow.dispatchTouchEvent(e);
		e.recycle();
	}

	private void tap(int winIndex) {
		float[] p = centre(winIndex);
		t0 = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, p, 0);
		touch(MotionEvent.ACTION_UP, p, 60);
		settle();
	}

	private void doubleTap(int winIndex) {
		float[] p = centre(winIndex);
		t0 = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, p, 0);
		touch(MotionEvent.ACTION_UP, p, 50);
		touch(MotionEvent.ACTION_DOWN, p, 120);
		touch(MotionEvent.ACTION_UP, p, 170);
		settle();
	}

	private void swipe(int winIndex, float dx) {
		float[] p = centre(winIndex);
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
	public void showsTheSplitAskedFor() {
		assertSplit(4);
		CellWindow w0 = playWindow.getWindow(0);
		CellWindow w3 = playWindow.getWindow(3);
		// 2 x 2: window 3 is right of and below window 0, each a quarter of the view
		assertEquals(playWindow.getWidth() / 2, w0.getWidth(), 1);
		assertEquals(playWindow.getHeight() / 2, w0.getHeight(), 1);
		assertTrue(w3.getLeft() >= w0.getRight() - 1 && w3.getTop() >= w0.getBottom() - 1);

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
	}

	@Test
	public void tapSelectsAWindow() {
		assertEquals(0, playWindow.getSelectedWindowIndex());
		assertTrue(playWindow.getWindow(0).isShowFocusState());

		tap(2);
		assertEquals(2, playWindow.getSelectedWindowIndex());
		assertTrue(playWindow.getWindow(2).isShowFocusState());
		assertFalse(playWindow.getWindow(0).isShowFocusState());
		assertTrue(listener.has("selectChange(0,2)"));
		assertTrue(listener.has("unselected(0)"));
		assertTrue(listener.has("selected(2)"));
	}

	@Test
	public void doubleTapMaximisesAndRestores() throws Exception {
		doubleTap(1);
		assertTrue(listener.has("dbclick(1,0)"));
		assertTrue(listener.has("maximise(1)"));
		assertEquals(1, playWindow.getPageCellNumber());
		assertEquals(1, playWindow.getSelectedWindowIndex());
		CellWindow max = playWindow.getWindow(1);
		assertEquals(playWindow.getWidth(), max.getWidth());
		assertEquals(playWindow.getHeight(), max.getHeight());
		assertNull("the other windows are not shown", playWindow.getWindow(0));

		Thread.sleep(1100); // double taps closer than a second are ignored
		doubleTap(1);
		assertTrue(listener.has("dbclick(1,1)"));
		assertTrue(listener.has("restore(1)"));
		assertSplit(4);
		assertEquals(playWindow.getWidth() / 2, playWindow.getWindow(1).getWidth(), 1);
	}

	@Test
	public void swipePagesTheWindows() {
		swipe(0, -200);
		assertEquals(1, playWindow.getCurrentPage());
		assertTrue(listener.events.toString(), listener.has("page(1,0,0)"));
		assertNull(playWindow.getWindow(0));
		assertNotNull(playWindow.getWindow(4));
		assertEquals("the selection moves to the page shown", 4, playWindow.getSelectedWindowIndex());

		swipe(4, 200);
		assertEquals(0, playWindow.getCurrentPage());
		assertTrue(listener.has("page(0,1,0)"));

		swipe(0, 200);
		assertTrue("no page before the first", listener.has("noMorePage(false)"));
		assertEquals(0, playWindow.getCurrentPage());
	}

	@Test
	public void dragSwapsTwoWindows() {
		float[] from = centre(0);
		float[] to = centre(3);
		t0 = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, from, 0);
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // long press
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
		// window 0 is now drawn at the bottom right, window 3 at the top left
		assertTrue(playWindow.getWindow(0).getLeft() > 0 && playWindow.getWindow(0).getTop() > 0);
		assertEquals(0, playWindow.getWindow(3).getLeft());
		assertEquals(0, playWindow.getSelectedWindowIndex());
	}

	@Test
	public void toolbarSitsWhereTheLayoutSaysAndShowsTheText() {
		CellWindow cell = playWindow.getWindow(0);
		playWindow.setToolbarText(0, "Home NVR-Front Door");
		settle();
		assertEquals("Home NVR-Front Door", ((android.widget.TextView) cell.getToolBar().findViewById(1593835521)).getText().toString());
		// Win_ToolbarPos="bottom"
		assertEquals(cell.getHeight() - cell.getPaddingBottom(), cell.getToolBar().getBottom());
		// the text follows the window to another page and back
		swipe(0, -200);
		swipe(4, 200);
		assertEquals("Home NVR-Front Door", ((android.widget.TextView) playWindow.getWindow(0).getToolBar().findViewById(1593835521)).getText().toString());
	}
}
