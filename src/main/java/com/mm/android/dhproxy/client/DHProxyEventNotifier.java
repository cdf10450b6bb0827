/*
 * Callback interface given to the proxy client for traversal reports.
 */
package com.mm.android.dhproxy.client;

public interface DHProxyEventNotifier {
	void onReportTraversalInfo(String deviceId, String deviceAddr, int proto, String clientAddr, int clientPort, int trasferType);
}
