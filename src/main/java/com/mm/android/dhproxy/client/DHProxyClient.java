/*
 * Wraps the native ToUProxy library, which is loaded when the class is first initialised. init or
 * initWithName stores the native handle in mHandle. Each other public method then checks the
 * handle, logs its name with the handle under the proxy_log tag and calls the matching native
 * method with it. Without a valid handle these methods skip the native call and return -1, or the
 * text failed for getDeviceInfo, so init must come first.
 */
package com.mm.android.dhproxy.client;

import android.util.Log;

public class DHProxyClient {
	static {
		// If the library cannot be found, this throws UnsatisfiedLinkError and the class cannot be
		// used.
		System.loadLibrary("ToUProxy");
	}
	
	/**
	 * Both -1 (the starting value) and 0 count as no valid handle in every check below.
	 */
	private long mHandle = -1;
	private native long Init(String device_id, int device_type, String version);
	private native long InitWithName(String device_id, int device_type, String version, String plugin_path); 
	private native int AddPort(String device_id, long handle, int local_port, int remote_port);
	private native int AddPortSync(String device_id, long handle, int local_port, int remote_port, int timeout);
	private native int AddTcpRelayPort(String device_id, long handle, int local_port, int remote_port);
	private native int AddTcpRelayPortSync(String device_id, long handle, int local_port, int remote_port, int timeout);
	private native int DelPort(int local_port, long handle);
	private native int Exit(long handle);
	private native String GetDeviceInfo(String json, long handle);
	private native int P2PGetOption(int option, long handle);
	private native int P2PSetOption(int option, int value, long handle);
	private native int PortStatus(int local_port, long handle);
	private native int Query(String json, long handle);
	private native int QueryRate(int local_port, DHProxyRateParam rate_info, long handle);
	private native int QueryRemoteInfo(int local_port, DHProxyRemotePortInfo remote_port_info, long handle);
	private native int SetLogLevel(int level, long handle);
	private native int Status(long handle);
	private native int RegP2PTraversalInfoHandler(DHProxyEventNotifier notifier, long handle);
	
	/**
	 * Overwrites mHandle even when Init fails, so a failed second init also turns off calls on the
	 * earlier handle. Returns true only for a handle other than 0 and -1.
	 */
	public boolean init(String device_id, int device_type, String version) {
		boolean ret = false;
		mHandle = Init(device_id, device_type, version);
		if (mHandle != 0 && mHandle != -1) {
			ret = true;
			Log.d("proxy_log" , "init:" + mHandle);
		}
		return ret;
	}
	
	/**
	 * Same as init, but also hands plugin_path to the native side.
	 */
	public boolean initWithName(String device_id, int device_type, String version, String plugin_path) {
		boolean ret = false;
		mHandle = InitWithName(device_id, device_type, version, plugin_path);
		if (mHandle != 0 && mHandle != -1) {
			ret = true;
			Log.d("proxy_log" , "initWithName:" + mHandle);
		}
		return ret;
	}
	
	/**
	 * Returns the native result, or -1 when no valid handle exists.
	 */
	public int addPort(String device_id, int local_port, int remote_port) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "addPort:" + mHandle);
			ret = AddPort(device_id, mHandle, local_port, remote_port);
		}
		return ret;
	}
	
	/**
	 * Adds a timeout argument for the native call and otherwise matches addPort.
	 */
	public int addPortSync(String device_id, int local_port, int remote_port, int timeout) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "addPortSync:" + mHandle);
			ret = AddPortSync(device_id, mHandle, local_port, remote_port, timeout);
		}
		return ret;
	}
	
	/**
	 * Same checks as addPort, calling the native TCP relay variant instead.
	 */
	public int addTcpRelayPort(String device_id, int local_port, int remote_port) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "addTcpRelayPort:" + mHandle);
			ret = AddTcpRelayPort(device_id, mHandle, local_port, remote_port);
		}
		return ret;
	}
	
	public int addTcpRelayPortSync(String device_id, int local_port, int remote_port, int timeout) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "addTcpRelayPortSync:" + mHandle);
			ret = AddTcpRelayPortSync(device_id, mHandle, local_port, remote_port, timeout);
		}
		return ret;
	}

	/**
	 * The native method takes the port first and the handle second.
	 */
	public int delPort(int local_port) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "delPort:" + mHandle);
			ret = DelPort(local_port, mHandle);
		}
		return ret;
	}
	
	public int exit() {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "exit:" + mHandle);
			ret = Exit(mHandle);
		}
		return ret;
	}
	
	/**
	 * Unlike the int methods, this signals the missing handle with the text failed, so callers
	 * must test for that string.
	 */
	public String getDeviceInfo(String json) {
		String ret = "failed";
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "getDeviceInfo:" + mHandle);
			ret = GetDeviceInfo(json, mHandle);
		}
		return ret;
	}
	
	/**
	 * Reads one numbered option from the native side; -1 without a handle.
	 */
	public int p2pGetOption(int option) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "p2pGetOption:" + mHandle);
			ret = P2PGetOption(option, mHandle);
		}
		return ret;
	}

	/**
	 * Passes option, value and handle in that order.
	 */
	public int p2pSetOption(int option, int value) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "p2pSetOption:" + mHandle);
			ret = P2PSetOption(option, value, mHandle);
		}
		return ret;
	}
	
	public int portStatus(int local_port) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "portStatus:" + mHandle);
			ret = PortStatus(local_port, mHandle);
		}
		return ret;
	}
	
	public int query(String json) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "query:" + mHandle);
			ret = Query(json, mHandle);
		}
		return ret;
	}
	
	/**
	 * The caller supplies rate_info, and the same object goes to the native call.
	 */
	public int queryRate(int local_port, DHProxyRateParam rate_info) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "queryRate:" + mHandle);
			ret = QueryRate(local_port, rate_info, mHandle);
		}
		return ret;
	}
	
	/**
	 * The caller supplies remote_port_info, whose fields start empty or zero, and the same object
	 * goes to the native call.
	 */
	public int queryRemoteInfo(int local_port, DHProxyRemotePortInfo remote_port_info) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "queryRemoteInfo:" + mHandle);
			ret = QueryRemoteInfo(local_port, remote_port_info, mHandle);
		}
		return ret;
	}
	
	public int setLogLevel(int level) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "setLogLevel:" + mHandle);
			ret = SetLogLevel(level, mHandle);
		}
		return ret;
	}
	
	public int status() {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "status:" + mHandle);
			ret = Status(mHandle);
		}
		return ret;
	}
	
	/**
	 * Hands the notifier object to the native side with the handle; -1 without a valid handle.
	 */
	public int regP2PTraversalInfoHandler(DHProxyEventNotifier notifier) {
		int ret = -1;
		if (mHandle != 0 && mHandle != -1) {
			Log.d("proxy_log", "regP2PTraversalInfoHandler:" + mHandle);
			ret = RegP2PTraversalInfoHandler(notifier, mHandle);
		}
		return ret;
	}
}
