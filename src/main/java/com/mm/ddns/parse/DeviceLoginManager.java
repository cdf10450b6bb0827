package com.mm.ddns.parse;

import android.content.Context;

import com.mm.Api.LoginParam;
import com.mm.Component.Login.ILoginListener;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginInfo;
import com.mm.Component.Login.LoginManager;
import com.mm.Component.NameSolution.DeviceLoginInfo;
import com.mm.Component.NameSolution.INameSolution;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备登录管理：IP/域名设备走登录组件，P2P/DDNS设备走名字解析组件
 */
public class DeviceLoginManager implements ILoginListener {

	private static DeviceLoginManager instance;

	private final List<DdnsCallback> listeners = new CopyOnWriteArrayList<DdnsCallback>();
	private Context context;

	public static synchronized DeviceLoginManager getInstance() {
		if (instance == null) {
			instance = new DeviceLoginManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
		LoginManager.instance().attachListener(this);
	}

	private static boolean isIpDevice(DeviceInfo device) {
		return device.getDeviceType() == 3;
	}

	public LoginHandle loginDevice(DeviceInfo device) {
		LoginHandle handle;
		if (isIpDevice(device)) {
			LoginInfo info = new LoginInfo();
			info.username = device.getUsername();
			info.password = device.getPassword();
			info.deviceId = String.valueOf(device.getId());
			info.deviceIp = device.getIp();
			info.devicePort = Integer.parseInt(device.getPort());
			info.loginType = 0;
			handle = LoginManager.instance().getLoginHandle(info);
		} else {
			handle = INameSolution.instance().GetDeviceHandle(buildDeviceLoginInfo(device), new char[64]);
		}
		if (handle == null) {
			handle = new LoginHandle();
			handle.deviceId = String.valueOf(device.getId());
		}
		return handle;
	}

	public void logoutDevice(int deviceId) {
		LoginManager.instance().logout(String.valueOf(deviceId));
	}

	public void logoutAllDevices() {
		LoginManager.instance().logoutAllDevice();
	}

	public void addListener(DdnsCallback listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** The device's login changed (new password): drop the kept login so the next one uses the stored account. */
	public void addListener(int deviceId) {
		logoutDevice(deviceId);
	}

	public void removeListener(DdnsCallback listener) {
		listeners.remove(listener);
	}

	public LoginParam buildLoginParam(DeviceInfo device) {
		DeviceLoginInfo info = buildDeviceLoginInfo(device);
		LoginParam param = new LoginParam();
		param.loginType = info.LoginDeviceType;
		param.deviceSequence = info.deviceSequence;
		param.deviceID = info.deviceID;
		param.domain = info.domain;
		param.user = info.user;
		param.passWord = info.passWord;
		param.port = info.port;
		param.p2pServer = info.p2pServer;
		return param;
	}

	public DeviceLoginInfo buildDeviceLoginInfo(DeviceInfo device) {
		DeviceLoginInfo info = new DeviceLoginInfo();
		info.LoginDeviceType = device.getDeviceType();
		info.deviceID = String.valueOf(device.getId());
		if (device.getDeviceType() == 0 || device.getDeviceType() == 4) {
			info.deviceSequence = device.getIp();
		} else {
			info.domain = device.getIp();
		}
		info.user = device.getUsername();
		info.passWord = device.getPassword();
		try {
			info.port = Integer.parseInt(device.getPort());
		} catch (NumberFormatException e) {
			info.port = 0;
		}
		info.p2pServer = new String[0];
		return info;
	}

	/**
	 * 查询DDNS/P2P账号下的设备
	 * @return 0 成功，1 账号下无设备，2 用户名或密码错误，-1 超时
	 */
	public int queryDeviceList(String user, String password, int ddnsType, List<DeviceInfo> devices) {
		String server = context.getString(R.string.ddns_server_address);
		String result = INameSolution.instance().GetDeviceList(server, user, password);
		if (result == null || result.length() == 0) {
			return -1;
		}
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");
			if (code != 0) {
				return code;
			}
			JSONArray array = json.getJSONArray("devices");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				DeviceInfo device = new DeviceInfo();
				device.setDeviceName(item.getString("name"));
				device.setIp(item.getString("address"));
				device.setPort(String.valueOf(item.getInt("port")));
				device.setUsername(item.optString("user"));
				device.setPassword(item.optString("password"));
				device.setChannelCount(item.getInt("channels"));
				device.setDeviceType(ddnsType);
				devices.add(device);
			}
			return devices.isEmpty() ? 1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onDisConnect(String deviceId, int errorCode, String errorMsg) {
		for (DdnsCallback listener : listeners) {
			listener.onDisconnect(errorMsg, errorCode, deviceId);
		}
	}

	@Override
	public boolean onDeviceRealLogin(LoginInfo loginInfo, LoginHandle loginHandle, String errorMsg) {
		return true;
	}

	@Override
	public void onBeforeLogout(String deviceId) {
		for (DdnsCallback listener : listeners) {
			listener.onBeforeLogout(deviceId);
		}
	}
}
