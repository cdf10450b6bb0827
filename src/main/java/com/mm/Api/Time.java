package com.mm.Api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A play time in seconds since the epoch, as the player reports it.
 */
public class Time {
	private final long seconds;

	public Time(long seconds) {
		this.seconds = seconds;
	}

	public long toSeconds() {
		return seconds;
	}

	/** HH:mm:ss */
	public String toShortString() {
		return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(seconds * 1000L));
	}

	/** yyyy-MM-dd HH:mm:ss */
	@Override
	public String toString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000L));
	}
}
