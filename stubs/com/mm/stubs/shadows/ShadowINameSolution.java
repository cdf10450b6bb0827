// Stand-in for the vendor's native name-solution library behind com.mm.Component.NameSolution.INameSolution and the
// DDNS/P2P account server it asks: P2P serials and DDNS names resolve to the devices of the INetSDK stand-in's
// settings, and an account's device list comes from the settings' "accounts". Its P2P monitor hears the strategy of
// each pre-logged P2P device (the settings' "policy") and the end of each P2P connection with its figures.
package com.mm.stubs.shadows;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SimSettings;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginInfo;
import com.mm.Component.Login.LoginManager;
import com.mm.Component.NameSolution.DeviceLoginInfo;
import com.mm.Component.NameSolution.IDHP2PMonitor;
import com.mm.Component.NameSolution.INameSolution;
import com.mm.c.codec.Md5Encoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(INameSolution.class)
public class ShadowINameSolution {
	/** What the app handed to the pre-login service, by device id. */
	public static final Map<String, DeviceLoginInfo> preLoginDevices = new ConcurrentHashMap<>();
	/** Device policies set by serial. */
	public static final Map<String, Integer> policies = new ConcurrentHashMap<>();
	public static String relayCountry;
	private static IDHP2PMonitor monitor;
	private static boolean preLoginRunning;

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected void setTcpRelayInfo(String ip, String country) {
		relayCountry = country;
	}

	@Implementation
	protected void startPreLoginService(int interval) {
		preLoginRunning = true;
		reportPolicies();
	}

	@Implementation
	protected void setP2PMonitor(Object monitor) {
		ShadowINameSolution.monitor = (IDHP2PMonitor) monitor;
		reportPolicies();
	}

	private static void reportPolicies() {
		if (monitor == null || !preLoginRunning) {
			return;
		}
		for (DeviceLoginInfo info : preLoginDevices.values()) {
			SimSettings.Device device = info.deviceSequence == null ? null : SimSettings.findBySerial(info.deviceSequence);
			if (device != null && device.policy != null) {
				monitor.onGetPolicy(info.deviceSequence, device.policy);
			}
		}
	}

	@Implementation
	protected void resetAllPolicy() {
		policies.clear();
	}

	@Implementation
	protected void setDevicePolicy(String sequence, int policy) {
		policies.put(sequence, policy);
	}

	@Implementation
	protected void setPreLoginDevice(List<DeviceLoginInfo> devices) {
		preLoginDevices.clear();
		for (DeviceLoginInfo device : devices) {
			preLoginDevices.put(device.deviceID, device);
		}
		reportPolicies();
	}

	@Implementation
	protected void updatePreLoginDevice(DeviceLoginInfo device) {
		preLoginDevices.put(device.deviceID, device);
		reportPolicies();
	}

	@Implementation
	protected void deletePreLoginDevice(String deviceId) {
		preLoginDevices.remove(deviceId);
	}

	@Implementation
	protected LoginHandle GetDeviceHandle(DeviceLoginInfo info, char[] errCode) {
		SimSettings.Device device = info.deviceSequence != null ? SimSettings.findBySerial(info.deviceSequence)
				: SimSettings.find(info.domain, info.port);
		if (device == null) {
			LoginHandle handle = new LoginHandle();
			handle.deviceId = info.deviceID;
			handle.errorCode = INetSDK.ERR_LOGIN_TIMEOUT;
			String.valueOf(handle.errorCode).getChars(0, String.valueOf(handle.errorCode).length(), errCode, 0);
			return handle;
		}
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.deviceId = info.deviceID;
		loginInfo.deviceIp = device.address;
		loginInfo.devicePort = device.port;
		loginInfo.username = info.user;
		loginInfo.password = info.passWord;
		long start = System.currentTimeMillis();
		LoginHandle handle = LoginManager.instance().getLoginHandle(loginInfo);
		long end = System.currentTimeMillis();
		if (info.deviceSequence != null && monitor != null) {
			monitor.onP2PFinish(info.deviceID, info.deviceSequence, device.port, device.address, handle.handle != 0 ? 1 : 0,
					(int) (end - start), handle.errorCode, start, end);
		}
		return handle;
	}

	@Implementation
	protected String GetDeviceList(String ipDomain, String account, String password) {
		try {
			SimSettings.Account found = SimSettings.findAccount(account, null);
			JSONObject result = new JSONObject();
			// DDNS accounts (types 1 and 2) get the MD5 hex of the password, P2P and Easy4ip accounts the password itself
			String expected = found == null ? null : "ddns".equalsIgnoreCase(found.type) ? Md5Encoder.md5Hex(found.password) : found.password;
			if (found == null || !expected.equals(password)) {
				return result.put("code", 2).toString();
			}
			JSONArray devices = new JSONArray();
			for (String entry : found.devices) {
				int colon = entry.lastIndexOf(':');
				SimSettings.Device device = colon > 0
						? SimSettings.find(entry.substring(0, colon), Integer.parseInt(entry.substring(colon + 1)))
						: SimSettings.findBySerial(entry);
				if (device != null) {
					devices.put(new JSONObject().put("name", device.name).put("address", colon > 0 ? device.address : device.serial)
							.put("port", device.port).put("user", device.user).put("password", device.password)
							.put("channels", device.channels.size()));
				}
			}
			return result.put("code", 0).put("devices", devices).toString();
		} catch (Exception e) {
			return null;
		}
	}
}
