// Stand-in for the vendor's native name-solution library behind com.mm.Component.NameSolution.INameSolution and the
// DDNS/P2P account server it asks: P2P serials and DDNS names resolve to the devices of the INetSDK stand-in's
// settings, and an account's device list comes from the settings' "accounts".
package com.mm.stubs.shadows;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SimSettings;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginInfo;
import com.mm.Component.Login.LoginManager;
import com.mm.Component.NameSolution.DeviceLoginInfo;
import com.mm.Component.NameSolution.INameSolution;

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

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected void setTcpRelayInfo(String ip, String country) {
		relayCountry = country;
	}

	@Implementation
	protected void startPreLoginService(int interval) {
	}

	@Implementation
	protected void stopPreLoginService() {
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
	}

	@Implementation
	protected void updatePreLoginDevice(DeviceLoginInfo device) {
		preLoginDevices.put(device.deviceID, device);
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
		return LoginManager.instance().getLoginHandle(loginInfo);
	}

	@Implementation
	protected String GetDeviceList(String ipDomain, String account, String password) {
		try {
			SimSettings.Account found = SimSettings.findAccount(account, null);
			JSONObject result = new JSONObject();
			if (found == null || !found.password.equals(password)) {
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
