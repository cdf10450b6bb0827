/*
 * Mutable holder for three integer counters: alarm, channel and stream.
 */
package com.mm.model;

public class ChannelCounters {
	public int alarm;
	public int channel;
	public int stream;
}
