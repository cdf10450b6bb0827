/*
 * Native bindings; the JniModel library loads when this class initializes.
 */
package com.mm.android.lc.smartConfig;

public class LinkIPC {

	static {
		System.loadLibrary("JniModel");
	}

	public native int native_multi_start(byte[] b);

	public native int native_multi_stop();
}
