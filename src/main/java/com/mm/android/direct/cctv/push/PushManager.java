package com.mm.android.direct.cctv.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.PushSubscription;
import com.mm.android.direct.commonmodule.c2dm.C2dmRegistrar;
import com.mm.android.direct.commonmodule.c2dm.C2dmRegistrationListener;
import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.gdmssphone.AppConfig2;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.device.PushDao;
import com.mm.device.PushItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 手机端的推送管理: 注册ID, 设备上的推送订阅, 待重新订阅的设备
 */
public class PushManager implements C2dmRegistrationListener {
	private static final String TAG = "PushManager";
	private static final String C2DM_PREFERENCE = "com.google.android.c2dm";
	private static final String PUSH_PREFERENCE = "push_devices";
	private static final long REGISTRATION_VALIDITY = 2592000000L;
	private static final long PUSH_PERIOD = 500654080L;
	private static final List<String> STORAGE_EVENTS = Arrays.asList("StorageNotExist", "StorageLowSpace", "StorageFailure");

	private static PushManager instance;
	private final Object registerLock = new Object();
	private boolean registerAnswered;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	private PushManager() {
	}

	/**
	 * 取注册ID; 没有或超过30天时重新向推送服务注册, 最多等30秒. 失败返回null
	 */
	public String getRegisterId(Context context) {
		String registerId = readRegisterId(context);
		if (registerId != null) {
			return registerId;
		}
		synchronized (registerLock) {
			registerAnswered = false;
			try {
				C2dmRegistrar.register(context, AppConfig2.getInstance().getGoogleProjectId(), this);
				if (!registerAnswered) {
					registerLock.wait(30000);
				}
			} catch (Exception e) {
				Log.d(TAG, "register failed: " + e);
				return null;
			}
		}
		return readRegisterId(context);
	}

	private String readRegisterId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(C2DM_PREFERENCE, 0);
		String registerId = sp.getString("dm_registration", null);
		long time = sp.getLong("time", System.currentTimeMillis());
		if (registerId == null || registerId.equals("") || System.currentTimeMillis() - time > REGISTRATION_VALIDITY) {
			return null;
		}
		return registerId;
	}

	@Override
	public void onRegistered(String registrationId) {
		synchronized (registerLock) {
			registerAnswered = true;
			registerLock.notifyAll();
		}
	}

	public boolean subscribe(long loginHandle, String registerId, long period, HashMap<String, ArrayList<Integer>> events, String deviceId, String deviceName) {
		return subscribe(loginHandle, registerId, null, period, events, deviceId, deviceName);
	}

	public boolean pushSubscribe(long loginHandle, String registerId, long period, HashMap<String, ArrayList<Integer>> events, String deviceId, String deviceName) {
		return subscribe(loginHandle, registerId, period, events, deviceId, deviceName);
	}

	/**
	 * 在设备上订阅推送: 设备把 events 里的事件推给这个注册ID, period 秒内有效
	 */
	public boolean subscribe(long loginHandle, String registerId, String appId, long period, HashMap<String, ArrayList<Integer>> events, String deviceId, String deviceName) {
		PushSubscription subscription = new PushSubscription();
		subscription.registrationId = registerId;
		subscription.appId = appId;
		subscription.periodSeconds = period;
		subscription.deviceUid = deviceId;
		subscription.deviceName = deviceName;
		subscription.events = events;
		boolean ret = INetSDK.SetPushSubscription(loginHandle, subscription, 5000);
		if (!ret) {
			Log.d(TAG, "subscribe failed: " + (INetSDK.GetLastError() & 0x7fffffff));
		}
		return ret;
	}

	public boolean pushSubscribeDirectVto(long loginHandle, String registerId, String appId, long period, HashMap<String, ArrayList<Integer>> events, String deviceId, String deviceName) {
		return subscribe(loginHandle, registerId, appId, period, events, deviceId, deviceName);
	}

	/**
	 * 删除设备上这个注册ID的推送
	 */
	public boolean cancelPush(long loginHandle, String registerId) {
		return INetSDK.DeletePushSubscription(loginHandle, registerId, 5000);
	}

	/**
	 * 门口机的呼叫事件
	 */
	public HashMap<String, ArrayList<Integer>> getDeviceMap() {
		HashMap<String, ArrayList<Integer>> map = new HashMap<String, ArrayList<Integer>>();
		ArrayList<Integer> channels = new ArrayList<Integer>();
		channels.add(0);
		map.put("CallNoAnswered", channels);
		map.put("NoAnswerCall", new ArrayList<Integer>(channels));
		return map;
	}

	public HashMap<String, ArrayList<Integer>> buildDefaultTopic() {
		return getDeviceMap();
	}

	public HashMap<String, ArrayList<Integer>> getClientId() {
		return getDeviceMap();
	}

	/**
	 * 只订阅发给这个房间号的呼叫
	 */
	public HashMap<String, ArrayList<Integer>> buildTopic(String roomNo) {
		HashMap<String, ArrayList<Integer>> map = getDeviceMap();
		try {
			int room = Integer.parseInt(roomNo.trim());
			for (ArrayList<Integer> channels : map.values()) {
				channels.set(0, room);
			}
		} catch (NumberFormatException e) {
			Log.d(TAG, "room number " + roomNo);
		}
		return map;
	}

	/**
	 * 按 pushs 表重建设备的订阅事件: 事件 -> 通道号(硬盘事件为null, 本地报警为报警输入号)
	 */
	public HashMap<String, ArrayList<Integer>> getEventMap(int deviceId) {
		HashMap<String, ArrayList<Integer>> map = new HashMap<String, ArrayList<Integer>>();
		for (PushItem item : PushDao.getInstance().findByDeviceId(deviceId)) {
			String type = item.getType();
			if (STORAGE_EVENTS.contains(type)) {
				map.put(type, null);
				continue;
			}
			ArrayList<Integer> channels = map.get(type);
			if (channels == null) {
				channels = new ArrayList<Integer>();
				map.put(type, channels);
			}
			PartStatus channel = ChannelDao.getInstance().getChannelById(item.getChannelId());
			if (channel != null && !channels.contains(channel.getNum())) {
				channels.add(channel.getNum());
			}
		}
		DeviceInfo device = DeviceDao.getInstance().findById(deviceId);
		if (map.containsKey("AlarmLocal") && device != null) {
			HashSet<String> alarmNums = PreferenceStore.loadAlarmLocalNums(MyApplication.getInstance(), device.getDeviceName());
			if (alarmNums.size() > 0) {
				ArrayList<Integer> channels = new ArrayList<Integer>();
				for (String num : alarmNums) {
					channels.add(Integer.valueOf(num));
				}
				map.put("AlarmLocal", channels);
			}
		}
		return map;
	}

	/**
	 * 设备订阅剩余的天数(由 pushs 表的有效期算出)
	 */
	public long getPushDays(Context context, int deviceId) {
		long expiry = 0;
		for (PushItem item : PushDao.getInstance().findByDeviceId(deviceId)) {
			expiry = Math.max(expiry, item.getPeriod());
		}
		long days = (expiry - System.currentTimeMillis()) / 86400000L;
		return days > 0 ? days : PUSH_PERIOD / 86400L;
	}

	/**
	 * 还要重新订阅的设备; 从未保存过时为null
	 */
	public ArrayList<Integer> getEnabledDevices(Context context) {
		String ids = context.getSharedPreferences(PUSH_PREFERENCE, 0).getString("enabled", null);
		if (ids == null) {
			return null;
		}
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (String id : ids.split(",")) {
			if (id.length() > 0) {
				list.add(Integer.valueOf(id));
			}
		}
		return list;
	}

	public void saveEnabledDevices(Context context, ArrayList<Integer> deviceIds) {
		StringBuilder ids = new StringBuilder();
		for (Integer id : deviceIds) {
			ids.append(id).append(',');
		}
		context.getSharedPreferences(PUSH_PREFERENCE, 0).edit().putString("enabled", ids.toString()).commit();
	}

	/**
	 * 这些设备已重新订阅(或已取消), 不再需要重新订阅
	 */
	public void updateDevices(Context context, ArrayList<Integer> deviceIds) {
		ArrayList<Integer> enabled = getEnabledDevices(context);
		if (enabled == null) {
			return;
		}
		enabled.removeAll(deviceIds);
		saveEnabledDevices(context, enabled);
	}

	public void updatePushedDevices(Context context, ArrayList<Integer> deviceIds) {
		updateDevices(context, deviceIds);
	}
}
