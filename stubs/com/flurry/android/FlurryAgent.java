// Stand-in for the Flurry analytics SDK (not served): every call is a no-op.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	public static void init(Context context, String apiKey) {
	}

	public static void setLogEvents(boolean logEvents) {
	}

	public static void setCaptureUncaughtExceptions(boolean capture) {
	}

	public static void onStartSession(Context context) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onEvent(String eventId) {
	}

	public static void logEvent(String eventId) {
	}

	public static void logEvent(String eventId, boolean timed) {
	}

	public static void endTimedEvent(String eventId) {
	}
}
