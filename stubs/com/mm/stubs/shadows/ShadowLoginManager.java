// Stand-in for the vendor's native login library behind com.mm.Component.Login.LoginManager: logs in on the INetSDK
// stand-in, keeps one reference-counted login per device id (a device not yet saved, id 0, logs in anew each time)
// and reports disconnects to the attached listeners.
package com.mm.stubs.shadows;

import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.company.NetSDK.SimSettings;
import com.mm.Component.Login.ILoginListener;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginInfo;
import com.mm.Component.Login.LoginManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(LoginManager.class)
public class ShadowLoginManager {
	private static LoginManager instance;
	private static final Map<String, LoginHandle> logins = new ConcurrentHashMap<>();
	private static final Map<String, Integer> references = new ConcurrentHashMap<>();
	private static final List<ILoginListener> listeners = new CopyOnWriteArrayList<>();
	private static final CB_fDisConnect disconnect = (loginId, ip, port) -> {
		for (Map.Entry<String, LoginHandle> entry : new ArrayList<>(logins.entrySet())) {
			if (entry.getValue().handle == loginId) {
				logins.remove(entry.getKey());
				references.remove(entry.getKey());
				for (ILoginListener listener : listeners) {
					listener.onDisConnect(entry.getKey(), INetSDK.ERR_NETWORK, String.valueOf(INetSDK.ERR_NETWORK));
				}
			}
		}
	};

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static synchronized LoginManager instance() {
		if (instance == null) {
			instance = new LoginManager();
			INetSDK.addDisconnectListener(disconnect);
		}
		return instance;
	}

	@Implementation
	protected void attachListener(ILoginListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Implementation
	protected synchronized LoginHandle getLoginHandle(LoginInfo info) {
		LoginHandle handle = logins.get(info.deviceId);
		if (handle != null && INetSDK.getDevice(handle.handle) != null && !"0".equals(info.deviceId)) {
			references.merge(info.deviceId, 1, Integer::sum);
			return handle;
		}
		NET_DEVICEINFO_Ex deviceInfo = new NET_DEVICEINFO_Ex();
		handle = new LoginHandle();
		handle.deviceId = info.deviceId;
		handle.handle = INetSDK.LoginEx2(info.deviceIp, info.devicePort, info.username, info.password, 0, null, deviceInfo, 0);
		handle.leftLogTimes = deviceInfo.nLeftLogTimes;
		if (handle.handle == 0) {
			handle.errorCode = INetSDK.GetLastError();
			return handle;
		}
		handle.serialNumber = new String(deviceInfo.sSerialNumber, StandardCharsets.UTF_8).trim();
		handle.channelNumber = deviceInfo.nChanNum;
		handle.alarmInNumber = deviceInfo.nAlarmInPortNum;
		handle.alarmOutNumber = deviceInfo.nAlarmOutPortNum;
		handle.diskNumber = deviceInfo.nDiskNum;
		handle.dvrType = deviceInfo.nDVRType;
		logins.put(info.deviceId, handle);
		references.put(info.deviceId, 1);
		for (ILoginListener listener : listeners) {
			listener.onDeviceRealLogin(info, handle, "");
		}
		return handle;
	}

	@Implementation
	protected LoginHandle getLoginHandleById(String deviceId) {
		return logins.get(deviceId);
	}

	@Implementation
	protected void release(String deviceId) {
		references.computeIfPresent(deviceId, (id, count) -> count - 1);
	}

	@Implementation
	protected synchronized void logout(String deviceId) {
		LoginHandle handle = logins.remove(deviceId);
		references.remove(deviceId);
		if (handle != null) {
			for (ILoginListener listener : listeners) {
				listener.onBeforeLogout(deviceId);
			}
			INetSDK.Logout(handle.handle);
		}
	}

	@Implementation
	protected void logoutAllDevice() {
		for (String deviceId : new ArrayList<>(logins.keySet())) {
			logout(deviceId);
		}
	}

	/** Forgets every login and reloads the simulated devices; tests call it first, as Robolectric keeps static state between tests. */
	public static void reset() {
		for (LoginHandle handle : logins.values()) {
			INetSDK.Logout(handle.handle);
		}
		logins.clear();
		references.clear();
		SimSettings.reload();
	}
}
