package com.mm.ddns.core.prelogin;

import com.mm.Component.NameSolution.DeviceLoginInfo;
import com.mm.Component.NameSolution.INameSolution;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 把数据库中的设备交给预登录服务
 */
public class PreLoginDeviceLoader {

	private static PreLoginDeviceLoader instance;

	public static synchronized PreLoginDeviceLoader getInstance() {
		if (instance == null) {
			instance = new PreLoginDeviceLoader();
		}
		return instance;
	}

	public void updatePreLoginDevices() {
		List<DeviceLoginInfo> loginInfos = new ArrayList<DeviceLoginInfo>();
		for (int type = 0; type <= 2; type++) {
			for (DeviceInfo device : DeviceDao.getInstance().listByType(type)) {
				loginInfos.add(DeviceLoginManager.getInstance().buildDeviceLoginInfo(device));
			}
		}
		INameSolution.instance().setPreLoginDevice(loginInfos);
	}
}
