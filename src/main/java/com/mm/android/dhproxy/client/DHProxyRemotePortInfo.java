/*
 * Holder passed to queryRemoteInfo; its fields start empty and zero.
 */
package com.mm.android.dhproxy.client;

public class DHProxyRemotePortInfo {
	public String remoteId = "";
	public String remoteIP = "";
	public int    remotePort = 0;
}
