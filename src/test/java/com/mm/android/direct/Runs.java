package com.mm.android.direct;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * What tests do as a user does, shared by all: wait until a screen shows what the background work brings, and tap
 * after a pause. Its package is not instrumented, so its clock is the real one, as the app's fast-click guard's is.
 */
public final class Runs {

	private Runs() {
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** A user's pause: the app ignores a tap within half a second of the last one (CommonUtils2.isFastClick). */
	public static void pause() throws InterruptedException {
		Thread.sleep(600);
	}

	/** A user's tap, after a pause, and what it sets going on the main thread. */
	public static void tap(View view) throws InterruptedException {
		pause();
		view.performClick();
		ShadowLooper.idleMainLooper();
	}
}
