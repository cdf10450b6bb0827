// Stand-in for the vendor's device SDK (com.company.NetSDK): simulates the devices of SimSettings.
package com.company.NetSDK;

import com.company.NetSDK.SimSettings.Channel;
import com.company.NetSDK.SimSettings.Device;
import com.company.NetSDK.SimSettings.Disk;
import com.company.NetSDK.SimSettings.Key;
import com.company.NetSDK.SimSettings.Part;
import com.company.NetSDK.SimSettings.Record;
import com.company.NetSDK.SimSettings.User;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

/**
 * The device SDK. Every method answers from the simulated device behind the login handle (see SimSettings).
 * Failures return false / 0 and leave a code for GetLastError() (process-wide, not per thread).
 * Helpers for other stand-ins: getDevice, Logout, addDisconnectListener, simulateDisconnect, sendMessage.
 */
public final class INetSDK {
	public static final int ERR_NETWORK = 0x80000002, ERR_INVALID_HANDLE = 0x80000004, ERR_ILLEGAL_PARAM = 0x80000007,
			ERR_NO_RECORD = 0x80000018, ERR_NO_RIGHT = 0x80000019, ERR_NOT_SUPPORTED = 0x8000004F,
			ERR_LOGIN_PASSWORD = 0x80000064, ERR_LOGIN_USER = 0x80000065, ERR_LOGIN_TIMEOUT = 0x80000066,
			ERR_LOGIN_LOCKED = 0x80000068, ERR_CONNECT_FAILED = 0x8000006C, ERR_PWD_OLD_WRONG = 0x80000096,
			ERR_PWD_WEAK = 0x80000201;

	private static final Gson GSON = new Gson();
	private static final Map<String, Class<?>> CONFIGS = Map.ofEntries(Map.entry("Encode", CFG_ENCODE_INFO.class),
			Map.entry("ChannelTitle", AV_CFG_ChannelName.class), Map.entry("VideoColor", AV_CFG_ChannelVideoColor.class),
			Map.entry("MotionDetect", CFG_MOTION_INFO.class), Map.entry("BlindDetect", CFG_SHELTER_INFO.class),
			Map.entry("Record", CFG_RECORD_INFO.class), Map.entry("Alarm", CFG_ALARMIN_INFO.class),
			Map.entry("ExAlarm", CFG_EXALARMINPUT_INFO.class), Map.entry("NetMonitorAbort", CFG_NET_MONITOR_ABORT_INFO.class),
			Map.entry("NetAlarm", CFG_NETALARMIN_INFO.class), Map.entry("FlashLight", CFG_FLASH_LIGHT.class),
			Map.entry("CommGlobal", CFG_COMMGLOBAL_INFO.class), Map.entry("NTP", CFG_NTP_INFO.class),
			Map.entry("VTOCallInfo", CFG_VTO_CALL_INFO_EXTEND.class),
			Map.entry("alarm.getAlarmCaps", CFG_CAP_ALARM_INFO.class),
			Map.entry("accessControlManager.getCaps", CFG_CAP_ACCESSCONTROL.class));

	private static volatile int lastError;
	private static final List<CB_fDisConnect> disconnectListeners = new CopyOnWriteArrayList<>();
	private static final AtomicLong nextHandle = new AtomicLong(0x10001);
	private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
	private static final Map<Long, Job> jobs = new ConcurrentHashMap<>();
	private static final Map<Long, Find> finds = new ConcurrentHashMap<>();

	/** sun.misc.Unsafe, to write the boxed Integer out-parameters in place (as the vendor's JNI code does). */
	private static final Object UNSAFE;
	private static final java.lang.reflect.Method PUT_INT;
	private static final long INTEGER_VALUE;

	static {
		try {
			Class<?> c = Class.forName("sun.misc.Unsafe");
			Field f = c.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			UNSAFE = f.get(null);
			PUT_INT = c.getMethod("putInt", Object.class, long.class, int.class);
			INTEGER_VALUE = (Long) c.getMethod("objectFieldOffset", Field.class).invoke(UNSAFE, Integer.class.getDeclaredField("value"));
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private INetSDK() {
	}

	static final class Session {
		final long handle;
		final Device device;
		final User user;
		final Map<Integer, Integer> modes = new ConcurrentHashMap<>();

		Session(long handle, Device device, User user) {
			this.handle = handle;
			this.device = device;
			this.user = user;
		}
	}

	static final class Job {
		volatile boolean stopped;
	}

	static final class Find {
		final Device device;
		final List<Hit> hits;

		Find(Device device, List<Hit> hits) {
			this.device = device;
			this.hits = hits;
		}
	}

	/** A record file, or one picture of a picture record, found on a channel. */
	static final class Hit {
		final int ch, index;
		final Record rec;
		final long start, end;

		Hit(int ch, int index, Record rec, long start, long end) {
			this.ch = ch;
			this.index = index;
			this.rec = rec;
			this.start = start;
			this.end = end;
		}
	}

	// ---- helpers for other stand-ins ----

	/** The simulated device behind a login handle, or null. */
	public static Device getDevice(long handle) {
		Session s = sessions.get(handle);
		return s == null ? null : s.device;
	}

	public static boolean Logout(long handle) {
		return sessions.remove(handle) != null || fail(ERR_INVALID_HANDLE);
	}

	public static void addDisconnectListener(CB_fDisConnect cb) {
		if (cb != null && !disconnectListeners.contains(cb)) disconnectListeners.add(cb);
	}

	/** The device drops this login: the handle stops working and the disconnect listeners are told. */
	public static boolean simulateDisconnect(long handle) {
		Session s = sessions.remove(handle);
		if (s == null) return fail(ERR_INVALID_HANDLE);
		s.device.log("disconnect " + handle);
		for (CB_fDisConnect cb : disconnectListeners) cb.invoke(handle, s.device.address, s.device.port);
		return true;
	}

	// ---- lifecycle ----

	public static int GetLastError() {
		return lastError;
	}

	public static void Cleanup() {
		sessions.clear();
		for (Job j : jobs.values()) j.stopped = true;
		jobs.clear();
		finds.clear();
	}

	public static boolean SetOptimizeMode(int mode, Object reserved) {
		return true;
	}

	/** The network parameters the app set last. */
	public static NET_PARAM networkParam;

	public static boolean SetNetworkParam(NET_PARAM netParam) {
		networkParam = netParam;
		return netParam != null || fail(ERR_ILLEGAL_PARAM);
	}

	private static volatile CB_fMessageCallBack messageCallBack;

	/** The device-message slot: the last registration wins, null clears it. */
	public static void SetDVRMessCallBack(CB_fMessageCallBack cb) {
		messageCallBack = cb;
	}

	/**
	 * For other stand-ins: a device message to the registered callback (0x3003 talk lost, 0x3007 real-play
	 * result, 0x3008 playback result, both with a DEV_PLAY_RESULT, 0x300B device back). True when handled.
	 */
	public static boolean sendMessage(int type, long param, Object obj, String ip, int port) {
		CB_fMessageCallBack cb = messageCallBack;
		return cb != null && cb.invoke(type, param, obj, ip, port);
	}

	// ---- login ----

	public static long LoginEx2(String ip, int port, String user, String pwd, int specCap, Object capParam, NET_DEVICEINFO_Ex info, int reserved) {
		if (ip == null || user == null || pwd == null) return fail0(ERR_ILLEGAL_PARAM);
		if (!ip.equals("127.0.0.1") && !ip.equalsIgnoreCase("localhost")) return fail0(ERR_LOGIN_TIMEOUT);
		Device d = SimSettings.find(ip, port);
		if (d == null) return fail0(ERR_CONNECT_FAILED);
		User u = d.initialised ? d.user(user) : null;
		if (u == null) return fail0(ERR_LOGIN_USER);
		synchronized (u) {
			if (u.locked) return fail0(ERR_LOGIN_LOCKED);
			if (!u.password.equals(pwd)) {
				u.failures++;
				int left = d.maxLoginTries - u.failures;
				if (info != null) info.nLeftLogTimes = Math.max(left, 0);
				if (left > 0) return fail0(ERR_LOGIN_PASSWORD);
				u.locked = true;
				return fail0(ERR_LOGIN_LOCKED);
			}
			u.failures = 0;
		}
		Session s = new Session(nextHandle.getAndIncrement(), d, u);
		sessions.put(s.handle, s);
		if (info != null) {
			put(info.sSerialNumber, d.serial);
			info.nChanNum = d.channels.size();
			info.nAlarmInPortNum = d.alarmIn;
			info.nAlarmOutPortNum = d.alarmOut;
			info.nDiskNum = d.disks.size();
			info.nDVRType = d.dvrType;
			info.nLeftLogTimes = d.maxLoginTries;
		}
		d.log("login " + user + " " + s.handle);
		if (d.talkLost) {
			d.talkLost = false;
			sendMessage(0x300B, s.handle, null, ip, port);
		}
		return s.handle;
	}

	// ---- LAN search and device initialisation ----

	public static long StartSearchDevices(CB_fSearchDevicesCB cb) {
		if (cb == null) return fail0(ERR_ILLEGAL_PARAM);
		long h = nextHandle.getAndIncrement();
		Job job = new Job();
		jobs.put(h, job);
		List<Device> found = new ArrayList<>(SimSettings.get().devices);
		Thread t = new Thread(() -> {
			for (Device d : found) {
				pause(100);
				DEVICE_NET_INFO_EX info = new DEVICE_NET_INFO_EX();
				put(info.szSerialNo, d.serial);
				put(info.szIP, d.address);
				put(info.szMac, d.mac);
				info.byInitStatus = (byte) (d.initialised ? 2 : 1);
				info.byPwdResetWay = (byte) ("mail".equals(d.resetWay) ? 2 : 1);
				synchronized (job) {
					if (job.stopped) return;
					cb.invoke(info);
				}
			}
		}, "NetSDK-search");
		t.setDaemon(true);
		t.start();
		return h;
	}

	public static boolean StopSearchDevices(long lSearchHandle) {
		Job job = jobs.remove(lSearchHandle);
		if (job == null) return fail(ERR_INVALID_HANDLE);
		synchronized (job) {
			job.stopped = true;
		}
		return true;
	}

	public static boolean InitDevAccount(NET_IN_INIT_DEVICE_ACCOUNT in, NET_OUT_INIT_DEVICE_ACCOUNT out, int waitTime, String localIp) {
		if (in == null) return fail(ERR_ILLEGAL_PARAM);
		String mac = str(in.szMac), name = str(in.szUserName), pwd = str(in.szPwd);
		Device d = SimSettings.findByMac(mac);
		if (d == null) return fail(ERR_NETWORK);
		if (d.initialised || name.isEmpty()) return fail(ERR_ILLEGAL_PARAM);
		if (pwd.length() < 8) return fail(ERR_PWD_WEAK);
		User u = new User();
		u.name = name;
		u.password = pwd;
		d.users.clear();
		d.users.add(u);
		d.user = name;
		d.password = pwd;
		d.initialised = true;
		d.log("init " + name);
		return true;
	}

	/** The password rule of a device found by search (by MAC): the one InitDevAccount enforces. */
	public static boolean GetPwdSpec(String mac, NET_OUT_PWD_SPECI out, int waitTime) {
		if (mac == null || out == null) return fail(ERR_ILLEGAL_PARAM);
		Device d = SimSettings.findByMac(mac);
		if (d == null) return fail(ERR_NETWORK);
		out.nMinPwdLen = 8;
		out.nMaxPwdLen = 32;
		put(out.szType, "Number,Lower,Upper");
		put(out.szCharList, "!#$%()*+,-./:;<=>?@[]^_{|}~");
		return true;
	}

	/** Cloud-update options of a device found by search (by MAC), with the account it was initialised with. */
	public static boolean SetCloudUpdate(String mac, String user, String pwd, boolean autoCheck, boolean autoUpgrade, int waitTime) {
		Device d = SimSettings.findByMac(mac);
		if (d == null) return fail(ERR_NETWORK);
		User u = d.initialised ? d.user(user) : null;
		if (u == null) return fail(ERR_LOGIN_USER);
		if (!u.password.equals(pwd)) return fail(ERR_LOGIN_PASSWORD);
		d.stored.put("cloudUpdate", "{\"autoCheck\":" + autoCheck + ",\"autoUpgrade\":" + autoUpgrade + "}");
		d.log("cloud update check " + autoCheck + " upgrade " + autoUpgrade);
		return true;
	}

	// ---- configs by name (JSON text in the char buffers) ----

	public static boolean GetNewDevConfig(long lLoginID, String cmd, int channel, char[] buf, int bufSize, Integer error, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return fail(error, ERR_INVALID_HANDLE);
		int e = check(s.device, cmd, channel);
		if (e != 0) return fail(error, e);
		try {
			if (!write(GSON.toJson(config(s.device, cmd, channel)), buf, bufSize)) return fail(error, ERR_ILLEGAL_PARAM);
		} catch (ReflectiveOperationException x) {
			return fail(error, ERR_ILLEGAL_PARAM);
		}
		setInt(error, 0);
		return true;
	}

	public static boolean SetNewDevConfig(long lLoginID, String cmd, int channel, char[] buf, int bufSize, Integer error, Integer restart, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return fail(error, ERR_INVALID_HANDLE);
		Device d = s.device;
		int e = check(d, cmd, channel);
		if (e != 0) return fail(error, e);
		if (!may(s, "AuthSysCfg")) return fail(error, ERR_NO_RIGHT);
		try {
			Object o = config(d, cmd, channel);
			merge(o, JsonParser.parseString(text(buf)));
			d.stored.put(cmd + "#" + channel, GSON.toJson(o));
			live(d, cmd, channel, o, true);
		} catch (RuntimeException | ReflectiveOperationException x) {
			return fail(error, ERR_ILLEGAL_PARAM);
		}
		d.log("set " + cmd + "#" + channel);
		setInt(error, 0);
		setInt(restart, 0);
		return true;
	}

	public static boolean ParseData(String cmd, char[] buf, Object out, Object reserved) {
		Class<?> c = CONFIGS.get(cmd);
		if (c == null || buf == null || !c.isInstance(out)) return fail(ERR_ILLEGAL_PARAM);
		try {
			merge(out, JsonParser.parseString(text(buf)));
		} catch (RuntimeException | ReflectiveOperationException x) {
			return fail(ERR_ILLEGAL_PARAM);
		}
		if (out instanceof CFG_COMMGLOBAL_INFO)
			for (CFG_SCENE_INFO sc : ((CFG_COMMGLOBAL_INFO) out).stuScense)
				sc.nRetAlarmInChannelsCount = Math.min(sc.nAlarmInChannelsCount, sc.pnAlarmInChannels.length);
		return true;
	}

	public static boolean PacketData(String cmd, Object in, char[] buf, int bufSize) {
		Class<?> c = CONFIGS.get(cmd);
		if (c == null || !c.isInstance(in)) return fail(ERR_ILLEGAL_PARAM);
		return write(GSON.toJson(in), buf, bufSize) || fail(ERR_ILLEGAL_PARAM);
	}

	public static boolean QueryNewSystemInfo(long lLoginID, String cmd, int channel, char[] buf, Integer error, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return fail(error, ERR_INVALID_HANDLE);
		Object caps;
		if ("alarm.getAlarmCaps".equals(cmd)) {
			CFG_CAP_ALARM_INFO a = new CFG_CAP_ALARM_INFO();
			a.bFlashLight = s.device.flashLight;
			caps = a;
		} else if ("accessControlManager.getCaps".equals(cmd)) {
			CFG_CAP_ACCESSCONTROL a = new CFG_CAP_ACCESSCONTROL();
			a.nAccessControlGroups = s.device.doors;
			caps = a;
		} else return fail(error, ERR_NOT_SUPPORTED);
		if (buf == null || !write(GSON.toJson(caps), buf, buf.length)) return fail(error, ERR_ILLEGAL_PARAM);
		setInt(error, 0);
		return true;
	}

	// ---- configs by number (cmd 1 = system attributes, 21 = WLAN; anything else is kept as set) ----

	public static boolean GetDevConfig(long lLoginID, int cmd, int channel, Object[] out, Integer bytesReturned, int waitTime) {
		Session s = session(lLoginID);
		if (s == null || out == null) return s == null ? false : fail(ERR_ILLEGAL_PARAM);
		Device d = s.device;
		if (cmd == 1) {
			for (Object o : out) {
				if (!(o instanceof SDKDEV_SYSTEM_ATTR_CFG)) return fail(ERR_ILLEGAL_PARAM);
				SDKDEV_SYSTEM_ATTR_CFG a = (SDKDEV_SYSTEM_ATTR_CFG) o;
				a.byVideoStandard = (byte) (d.isNtsc() ? 1 : 0);
			}
		} else if (!getStored(d, "dev:" + cmd + "#" + channel, out)) return false;
		setInt(bytesReturned, out.length);
		return true;
	}

	public static boolean SetDevConfig(long lLoginID, int cmd, int channel, Object[] in, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (in == null) return fail(ERR_ILLEGAL_PARAM);
		if (!may(s, "AuthSysCfg")) return fail(ERR_NO_RIGHT);
		Device d = s.device;
		if (cmd == 1 && in.length > 0 && in[0] instanceof SDKDEV_SYSTEM_ATTR_CFG)
			d.videoStandard = ((SDKDEV_SYSTEM_ATTR_CFG) in[0]).byVideoStandard == 1 ? "NTSC" : "PAL";
		else if (cmd == 21 && in.length > 0 && in[0] instanceof SDKDEV_WLAN_INFO)
			d.log("wlan " + str(((SDKDEV_WLAN_INFO) in[0]).szSSID) + " encryption " + ((SDKDEV_WLAN_INFO) in[0]).nEncryption);
		d.stored.put("dev:" + cmd + "#" + channel, GSON.toJson(in));
		d.log("setdev " + cmd + "#" + channel);
		return true;
	}

	public static boolean GetConfig(long lLoginID, int cmd, int channel, Object out, int waitTime, Object reserved) {
		Session s = session(lLoginID);
		if (s == null) return false;
		return out != null ? getStored(s.device, "cfg:" + cmd + "#" + channel, new Object[] {out}) : fail(ERR_ILLEGAL_PARAM);
	}

	public static boolean SetConfig(long lLoginID, int cmd, int channel, Object in, int waitTime, Integer restart, Object reserved) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (in == null) return fail(ERR_ILLEGAL_PARAM);
		if (!may(s, "AuthSysCfg")) return fail(ERR_NO_RIGHT);
		s.device.stored.put("cfg:" + cmd + "#" + channel, GSON.toJson(new Object[] {in}));
		s.device.log("setcfg " + cmd + "#" + channel);
		setInt(restart, 0);
		return true;
	}

	// ---- capabilities ----

	public static boolean GetDevCaps(long lLoginID, int type, Object in, Object out, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (type != 2) return fail(ERR_NOT_SUPPORTED);
		if (!(in instanceof NET_IN_ENCODE_CFG_CAPS) || !(out instanceof NET_OUT_ENCODE_CFG_CAPS)) return fail(ERR_ILLEGAL_PARAM);
		NET_IN_ENCODE_CFG_CAPS i = (NET_IN_ENCODE_CFG_CAPS) in;
		Device d = s.device;
		if (i.nChannelId < 0 || i.nChannelId >= d.channels.size()) return fail(ERR_ILLEGAL_PARAM);
		CFG_ENCODE_INFO current = new CFG_ENCODE_INFO();
		try {
			merge(current, JsonParser.parseString(str(i.pchEncodeJson)));
		} catch (RuntimeException | ReflectiveOperationException x) {
			return fail(ERR_ILLEGAL_PARAM);
		}
		int mask = 0;
		for (String c : d.codecs) mask |= 1 << List.of("MPEG4", "MS-MPEG4", "MPEG2", "MPEG1", "H.263", "MJPG", "FCC-MPEG4", "H.264", "H.265", "SVAC").indexOf(c);
		NET_OUT_ENCODE_CFG_CAPS o = (NET_OUT_ENCODE_CFG_CAPS) out;
		for (NET_STREAM_CFG_CAPS c : o.stuMainFormatCaps) caps(c, mask, d.mainResolutions, d.maxFps);
		for (NET_STREAM_CFG_CAPS c : o.stuExtraFormatCaps) caps(c, mask & (1 << 7 | 1 << 5), d.extraResolutions, d.maxFps);
		return true;
	}

	private static void caps(NET_STREAM_CFG_CAPS c, int mask, List<int[]> res, int fps) {
		c.dwEncodeModeMask = mask;
		c.nH264ProfileRankNum = (mask & 1 << 7) != 0 ? 3 : 0;
		for (int i = 0; i < c.nH264ProfileRankNum; i++) c.bH264ProfileRank[i] = (byte) (i + 1);
		c.abIndivResolution = false;
		c.nResolutionTypeNum = Math.min(res.size(), c.stuResolutionTypes.length);
		for (int i = 0; i < c.nResolutionTypeNum; i++) {
			c.stuResolutionTypes[i].snWidth = (short) res.get(i)[0];
			c.stuResolutionTypes[i].snHight = (short) res.get(i)[1];
		}
		c.nFPSMax = fps;
		java.util.Arrays.fill(c.nResolutionFPSMax, fps);
	}

	// ---- device state ----

	public static boolean QueryDevState(long lLoginID, int type, Object out, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		Device d = s.device;
		List<Part> parts = new ArrayList<>(d.parts);
		if (type == 4 && out instanceof SDK_HARDDISK_STATE) {
			SDK_HARDDISK_STATE h = (SDK_HARDDISK_STATE) out;
			h.dwDiskNum = Math.min(d.disks.size(), h.stDisks.length);
			for (int i = 0; i < h.dwDiskNum; i++) {
				Disk k = d.disks.get(i);
				h.stDisks[i].dwVolume = (int) k.totalMB;
				h.stDisks[i].dwFreeSpace = (int) k.freeMB;
			}
		} else if (type == 80 && out instanceof NET_ALARM_CHANNEL_COUNT) {
			((NET_ALARM_CHANNEL_COUNT) out).nLocalAlarmIn = d.alarmIn;
		} else if (type == 341 && out instanceof NET_EXALARMCHANNELS) {
			NET_EXALARMCHANNELS x = (NET_EXALARMCHANNELS) out;
			x.nRetExAlarmInCount = Math.min(d.exAlarmBoxes.size(), x.pstuExAlarmInInfo.length);
			for (int i = 0; i < x.nRetExAlarmInCount; i++) {
				x.pstuExAlarmInInfo[i].nExAlarmBoxNum = d.exAlarmBoxes.get(i);
			}
		} else if (!d.isAlarmBox() && (type == 5484 || type == 5485 || type == 5497)) {
			return fail(ERR_NOT_SUPPORTED);
		} else if (type == 5484 && out instanceof NET_GET_CODEID_COUNT) {
			((NET_GET_CODEID_COUNT) out).nCodeIDCount = parts.size();
		} else if (type == 5485 && out instanceof NET_GET_CODEID_LIST) {
			NET_GET_CODEID_LIST l = (NET_GET_CODEID_LIST) out;
			int n = 0;
			for (int i = 0; i < parts.size() && n < l.pstuCodeIDInfo.length; i++, n++) {
				Part p = parts.get(i);
				NET_CODEID_INFO c = l.pstuCodeIDInfo[n];
				c.emType = p.type;
				c.emSenseMethod = p.sense;
				c.szSerialNumber = p.serial.getBytes(StandardCharsets.UTF_8);
				c.nChannel = p.channel;
				c.bEnable = p.armed;
			}
		} else if (type == 5497 && out instanceof NET_GET_WIRELESS_DEVICE_STATE) {
			NET_GET_WIRELESS_DEVICE_STATE w = (NET_GET_WIRELESS_DEVICE_STATE) out;
			w.nRetQueryNum = Math.max(0, Math.min(parts.size() - Math.max(w.nStartIndex, 0), Math.min(w.nQueryNum, w.pstuDeviceInfo.length)));
			for (int i = 0; i < w.nRetQueryNum; i++) {
				Part p = parts.get(Math.max(w.nStartIndex, 0) + i);
				put(w.pstuDeviceInfo[i].szSerialNumber, p.serial);
				w.pstuDeviceInfo[i].emOnlineState = p.online ? 1 : 0;
				w.pstuDeviceInfo[i].emPowerState = p.lowPower ? 1 : 0;
			}
		} else return fail(out == null ? ERR_ILLEGAL_PARAM : ERR_NOT_SUPPORTED);
		return true;
	}

	public static boolean QueryDevInfo(long lLoginID, int type, Object in, Object out, Object reserved, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		Device d = s.device;
		if (type == 2 && out instanceof NET_OUT_STORAGE_DEV_INFOS) {
			NET_OUT_STORAGE_DEV_INFOS o = (NET_OUT_STORAGE_DEV_INFOS) out;
			o.nDevInfosNum = Math.min(d.disks.size(), o.stuStoregeDevInfos.length);
			for (int i = 0; i < o.nDevInfosNum; i++) {
				Disk k = d.disks.get(i);
				NET_STORAGE_DEVICE x = o.stuStoregeDevInfos[i];
				x.nPhysicNo = i + 1;
				x.byState = (byte) ("running".equals(k.state) ? 1 : 0);
				x.nTotalSpace = k.totalMB << 20;
				x.nFreeSpace = k.freeMB << 20;
			}
		} else if (type == 25 && in instanceof NET_IN_WLAN_ACCESSPOINT && out instanceof NET_OUT_WLAN_ACCESSPOINT) {
			String want = str(((NET_IN_WLAN_ACCESSPOINT) in).szSSID);
			NET_OUT_WLAN_ACCESSPOINT o = (NET_OUT_WLAN_ACCESSPOINT) out;
			int n = 0;
			for (SimSettings.AccessPoint ap : d.accessPoints) {
				if (n == o.stuInfo.length) break;
				if (!want.equals("*") && !want.isEmpty() && !want.equals(ap.ssid)) continue;
				NET_WLAN_ACCESSPOINT_INFO x = o.stuInfo[n++];
				x.szSSID = ap.ssid.getBytes(StandardCharsets.UTF_8);
				x.nAuthMode = ap.auth;
				x.nEncrAlgr = ap.encr;
			}
			o.nCount = n;
		} else return fail(type == 2 || type == 25 ? ERR_ILLEGAL_PARAM : ERR_NOT_SUPPORTED);
		return true;
	}

	public static boolean QueryChannelName(long lLoginID, byte[] buf, int bufLen, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (buf == null) return fail(ERR_ILLEGAL_PARAM);
		List<Channel> ch = s.device.channels;
		for (int i = 0; i < ch.size() && (i + 1) * 32 <= Math.min(bufLen, buf.length); i++) {
			byte[] name = new byte[32];
			put(name, ch.get(i).name);
			System.arraycopy(name, 0, buf, i * 32, 32);
		}
		return true;
	}

	public static boolean QueryProductionDefinition(long lLoginID, SDK_PRODUCTION_DEFNITION out, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (out == null) return fail(ERR_ILLEGAL_PARAM);
		out.bTalkTransfer = s.device.talkTransfer;
		return true;
	}

	public static boolean MatrixGetCameras(long lLoginID, SDK_IN_MATRIX_GET_CAMERAS in, SDK_OUT_MATRIX_GET_CAMERAS out, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (out == null) return fail(ERR_ILLEGAL_PARAM);
		Device d = s.device;
		out.nRetCameraCount = d.channels.size();
		for (int i = 0; i < Math.min(out.nRetCameraCount, Math.min(out.nMaxCameraCount, out.pstuCameras.length)); i++) {
			Channel c = d.channels.get(i);
			SDK_MATRIX_CAMERA_INFO m = out.pstuCameras[i];
			m.nUniqueChannel = i;
			put(m.stuRemoteDevice.szDevType, c.deviceType != null ? c.deviceType : d.model);
		}
		return true;
	}

	// ---- alarm I/O ----

	public static boolean QueryIOControlState(long lLoginID, int type, Object[] state, Integer count, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		Device d = s.device;
		int n = type == 1 ? d.alarmIn : type == 2 || type == 7 && d.triggerMode ? d.alarmOut : -1;
		if (n < 0) return fail(ERR_NOT_SUPPORTED);
		if (state != null) {
			n = Math.min(n, state.length);
			for (int i = 0; i < n; i++) {
				if (type == 7 && state[i] instanceof TRIGGER_MODE_CONTROL) {
					((TRIGGER_MODE_CONTROL) state[i]).index = (short) i;
					((TRIGGER_MODE_CONTROL) state[i]).mode = d.triggerModes[i];
				} else if (type != 7 && state[i] instanceof ALARM_CONTROL) {
					((ALARM_CONTROL) state[i]).index = (short) i;
					((ALARM_CONTROL) state[i]).state = type == 2 ? d.outputs[i] : (short) (d.alarming ? 1 : 0);
				} else return fail(ERR_ILLEGAL_PARAM);
			}
		}
		setInt(count, n);
		return true;
	}

	public static boolean IOControl(long lLoginID, int type, Object[] state) {
		Session s = session(lLoginID);
		if (s == null) return false;
		Device d = s.device;
		if (type != 2 && !(type == 7 && d.triggerMode)) return fail(ERR_NOT_SUPPORTED);
		if (state == null) return fail(ERR_ILLEGAL_PARAM);
		if (!may(s, "AuthManuCtr")) return fail(ERR_NO_RIGHT);
		for (Object o : state) {
			int i = o instanceof ALARM_CONTROL ? ((ALARM_CONTROL) o).index : o instanceof TRIGGER_MODE_CONTROL ? ((TRIGGER_MODE_CONTROL) o).index : -1;
			if (i < 0 || i >= d.alarmOut || (type == 2) != (o instanceof ALARM_CONTROL)) return fail(ERR_ILLEGAL_PARAM);
		}
		for (Object o : state) {
			if (type == 2) d.outputs[((ALARM_CONTROL) o).index] = ((ALARM_CONTROL) o).state;
			else d.triggerModes[((TRIGGER_MODE_CONTROL) o).index] = ((TRIGGER_MODE_CONTROL) o).mode;
		}
		d.log((type == 2 ? "alarm outputs " + java.util.Arrays.toString(d.outputs) : "trigger modes " + java.util.Arrays.toString(d.triggerModes)));
		return true;
	}

	// ---- controls ----

	public static boolean ControlDevice(long lLoginID, int type, Object param, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		Device d = s.device;
		if (!may(s, "AuthManuCtr")) return fail(ERR_NO_RIGHT);
		if (type == 2 && param instanceof DISKCTRL_PARAM) {
			int i = ((DISKCTRL_PARAM) param).nIndex;
			if (i < 0 || i >= d.disks.size()) return fail(ERR_ILLEGAL_PARAM);
			d.disks.get(i).freeMB = d.disks.get(i).totalMB;
			for (Channel c : d.channels) c.records.clear();
			d.log("format disk " + i);
		} else if (type == 254 && param instanceof NET_CTRL_ACCESS_OPEN) {
			int ch = ((NET_CTRL_ACCESS_OPEN) param).nChannelID;
			String target = ((NET_CTRL_ACCESS_OPEN) param).szTargetID;
			boolean viaVto = target != null && !target.isEmpty() && d.channels.stream().anyMatch(c -> c.deviceType != null && c.deviceType.contains("VTO"));
			if (d.doors <= 0 && !viaVto) return fail(ERR_NOT_SUPPORTED);
			if (ch < 0 || d.doors > 0 && ch >= d.doors) return fail(ERR_ILLEGAL_PARAM);
			d.log("open door " + ch + (viaVto ? " of VTO " + target : ""));
		} else if (type == 265 && param instanceof CTRL_ARM_DISARM_PARAM_EX) {
			CTRL_ARM_DISARM_PARAM_EX_IN in = ((CTRL_ARM_DISARM_PARAM_EX) param).stuIn;
			if (!d.isAlarmBox()) return fail(ERR_NOT_SUPPORTED);
			if (in == null || in.emState < 0 || in.emState > 1) return fail(ERR_ILLEGAL_PARAM);
			if (!java.util.Objects.equals(s.user.password, in.szDevPwd)) return fail(ERR_LOGIN_PASSWORD);
			d.armed = in.emState == 1;
			if (d.armed) d.scene = in.emSceneMode == 6 ? 8 : in.emSceneMode;
			d.log((d.armed ? "arm scene " + d.scene : "disarm"));
		} else if (type == 236 && param instanceof NET_CTRL_CLEAR_ALARM) {
			d.alarming = false;
			d.log("clear alarm " + Integer.toHexString(((NET_CTRL_CLEAR_ALARM) param).nEventType) + " channel " + ((NET_CTRL_CLEAR_ALARM) param).nChannelID);
		} else if (type == 253 && param instanceof NET_CTRL_ALARMBELL) {
			d.log("alarm bell off " + ((NET_CTRL_ALARMBELL) param).nChannelID);
		} else if (type == 420 && param instanceof NET_CTRL_LOWRATEWPAN_REMOVE) {
			Part p = d.part(str(((NET_CTRL_LOWRATEWPAN_REMOVE) param).szSerialNumber));
			if (p == null) return fail(ERR_ILLEGAL_PARAM);
			d.parts.remove(p);
			d.log("remove part " + p.serial);
		} else return fail(param == null ? ERR_ILLEGAL_PARAM : ERR_NOT_SUPPORTED);
		return true;
	}

	public static boolean SDKPTZControl(long lLoginID, int channel, int command, byte param1, byte param2, byte param3, boolean stop) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (channel < 0 || channel >= s.device.channels.size()) return fail(ERR_ILLEGAL_PARAM);
		if (!may(s, "MPTZ")) return fail(ERR_NO_RIGHT);
		s.device.log("ptz channel " + channel + " command " + command + " speed " + param2 + (stop ? " stop" : ""));
		return true;
	}

	public static boolean MakeKeyFrame(long lLoginID, int channel, int subType) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (channel < 0 || channel >= s.device.channels.size()) return fail(ERR_ILLEGAL_PARAM);
		s.device.log("key frame channel " + channel + " stream " + subType);
		return true;
	}

	public static boolean SetDeviceMode(long lLoginID, int emType, int value) {
		Session s = session(lLoginID);
		if (s == null) return false;
		s.modes.put(emType, value);
		return true;
	}

	// ---- users ----

	public static boolean QueryUserInfoNew(long lLoginID, USER_MANAGE_INFO_NEW info, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (info == null) return fail(ERR_ILLEGAL_PARAM);
		List<String> rights = rightNames(s.device);
		info.rightList = new OPR_RIGHT_NEW[rights.size()];
		for (int i = 0; i < rights.size(); i++) {
			info.rightList[i] = new OPR_RIGHT_NEW();
			info.rightList[i].dwID = i + 1;
			info.rightList[i].name = chars(rights.get(i), 32);
		}
		List<User> users = new ArrayList<>(s.device.users);
		info.userList = new USER_INFO_NEW[users.size()];
		for (int i = 0; i < users.size(); i++) {
			User u = users.get(i);
			USER_INFO_NEW x = info.userList[i] = new USER_INFO_NEW();
			x.name = chars(u.name, 128);
			x.rights = rights.stream().filter(r -> u.rights == null || u.rights.contains(r)).mapToInt(r -> rights.indexOf(r) + 1).toArray();
		}
		return true;
	}

	public static boolean OperateUserInfoNew(long lLoginID, int type, Object opParam, Object subParam, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (type != 6) return fail(ERR_NOT_SUPPORTED);
		if (!(opParam instanceof USER_INFO_NEW) || !(subParam instanceof USER_INFO_NEW)) return fail(ERR_ILLEGAL_PARAM);
		USER_INFO_NEW now = (USER_INFO_NEW) subParam;
		User u = s.device.user(str(now.name));
		if (u == null) return fail(ERR_ILLEGAL_PARAM);
		if (u != s.user && !may(s, "AuthUserMag")) return fail(ERR_NO_RIGHT);
		if (!u.password.equals(str(now.passWord))) return fail(ERR_PWD_OLD_WRONG);
		String pwd = str(((USER_INFO_NEW) opParam).passWord);
		if (pwd.length() < 8) return fail(ERR_PWD_WEAK);
		u.password = pwd;
		s.device.log("password " + u.name);
		return true;
	}

	// ---- smart lock (keys of an alarm-box part) ----

	public static boolean GetSmartLockRegisterInfo(long lLoginID, NET_IN_GET_SMART_LOCK_REGISTER_INFO in, NET_OUT_GET_SMART_LOCK_REGISTER_INFO out, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		Part p = in == null || out == null ? null : s.device.part(str(in.szSerialNumber));
		if (p == null) return fail(ERR_ILLEGAL_PARAM);
		out.nTotalCount = p.keys.size();
		out.nReturnCount = 0;
		for (NET_SMART_LOCK_REGISTER_INFO x : out.stuRegisterInfo) {
			int k = Math.max(in.nOffset, 0) + out.nReturnCount;
			if (k >= p.keys.size()) {
				x.emType = 0;
				continue;
			}
			x.emType = p.keys.get(k).type;
			x.szName = p.keys.get(k).name.getBytes(StandardCharsets.UTF_8);
			x.szUserID = p.keys.get(k).userId.getBytes(StandardCharsets.UTF_8);
			out.nReturnCount++;
		}
		return true;
	}

	public static boolean SetSmartLockUsername(long lLoginID, NET_IN_SET_SMART_LOCK_USERNAME in, NET_OUT_SET_SMART_LOCK_USERNAME out, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		Part p = in == null ? null : s.device.part(str(in.szSerialNumber));
		if (p != null)
			for (Key k : p.keys)
				if (k.userId.equals(str(in.szUserID)) && (in.emType == 0 || in.emType == k.type)) {
					k.name = str(in.szName);
					s.device.log("key " + p.serial + "/" + k.userId + " named " + k.name);
					return true;
				}
		return fail(ERR_ILLEGAL_PARAM);
	}

	// ---- record files, pictures, downloads ----

	public static boolean QueryRecordFile(long lLoginID, int channel, int recordFileType, NET_TIME start, NET_TIME end, String cardId, NET_RECORDFILE_INFO[] files, Integer fileCount, int waitTime, boolean bTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		Device d = s.device;
		if (channel < 0 || channel >= d.channels.size() || files == null) return fail(ERR_ILLEGAL_PARAM);
		if (!may(s, String.format("Replay_%02d", channel + 1))) return fail(ERR_NO_RIGHT);
		long from = epoch(start), to = epoch(end);
		if (from == Long.MIN_VALUE || to == Long.MIN_VALUE || to < from) return fail(ERR_ILLEGAL_PARAM);
		if (recordFileType != 0 && recordFileType != 1 && recordFileType != 2 && recordFileType != 3 && recordFileType != 9) return fail(ERR_NOT_SUPPORTED);
		int stream = s.modes.getOrDefault(6, 0);
		List<Hit> hits = find(d, channel, from, to, recordFileType == 9, r -> (r.stream == 0 || stream == 0 || r.stream == stream)
				&& (recordFileType == 0 || recordFileType == 9 || recordFileType == 3 && r.fileType() > 0 || r.fileType() == recordFileType));
		int n = Math.min(hits.size(), files.length);
		for (int i = 0; i < n; i++) {
			Hit h = hits.get(i);
			NET_RECORDFILE_INFO f = files[i];
			f.ch = h.ch;
			f.starttime = netTime(h.start);
			f.endtime = netTime(h.end);
			f.nRecordFileType = h.rec.fileType();
			f.size = size(d, h);
			f.driveno = 0;
			f.startcluster = h.index;
			f.filename = chars(fileName(h), f.filename.length);
		}
		setInt(fileCount, n);
		return true;
	}

	public static long FindFileEx(long lLoginID, int emType, Object condition, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return 0;
		if (emType != 6) return fail0(ERR_NOT_SUPPORTED);
		if (!(condition instanceof MEDIAFILE_FACE_DETECTION_PARAM)) return fail0(ERR_ILLEGAL_PARAM);
		MEDIAFILE_FACE_DETECTION_PARAM p = (MEDIAFILE_FACE_DETECTION_PARAM) condition;
		Device d = s.device;
		long from = epoch(p.stuStartTime), to = epoch(p.stuEndTime);
		if (p.nChannelID < 0 || p.nChannelID >= d.channels.size() || from == Long.MIN_VALUE || to == Long.MIN_VALUE) return fail0(ERR_ILLEGAL_PARAM);
		long h = nextHandle.getAndIncrement();
		finds.put(h, new Find(d, find(d, p.nChannelID, from, to, true, r -> "face".equals(r.type))));
		return h;
	}

	public static int FindNextFileEx(long lFindHandle, int emType, Object[] out, int waitTime) {
		Find f = finds.get(lFindHandle);
		if (f == null) {
			lastError = ERR_INVALID_HANDLE;
			return -1;
		}
		if (out == null || emType != 6) {
			lastError = ERR_ILLEGAL_PARAM;
			return -1;
		}
		int n = 0;
		synchronized (f) {
			for (; n < out.length && !f.hits.isEmpty(); n++) {
				Hit h = f.hits.remove(0);
				MEDIAFILE_FACE_DETECTION_INFO x = (MEDIAFILE_FACE_DETECTION_INFO) out[n];
				x.ch = h.ch;
				x.starttime = netTime(h.start);
				x.endtime = netTime(h.end);
				x.size = size(f.device, h);
				x.nPicIndex = (int) (h.start - h.rec.startSec);
				put(x.szFilePath, fileName(h));
				x.bDriveNo = 0;
				x.nCluster = h.index;
			}
		}
		return n;
	}

	public static boolean FindCloseEx(long lFindHandle) {
		return finds.remove(lFindHandle) != null || fail(ERR_INVALID_HANDLE);
	}

	public static long DownloadByRecordFile(long lLoginID, NET_RECORDFILE_INFO file, String savedFileName, CB_fDownLoadPosCallBack cb) {
		Session s = session(lLoginID);
		if (s == null) return 0;
		Device d = s.device;
		if (file == null || savedFileName == null || file.ch < 0 || file.ch >= d.channels.size()) return fail0(ERR_ILLEGAL_PARAM);
		long at = epoch(file.starttime);
		String name = text(file.filename);
		boolean picture = file.nRecordFileType == 4 || name.endsWith(".jpg");
		Hit hit = null;
		for (Hit h : find(d, file.ch, at, at, picture, r -> true))
			if (h.start <= at && (h.end > at || picture)) hit = h;
		if (hit == null) return fail0(ERR_NO_RECORD);
		byte[] data;
		OutputStream os;
		try {
			data = picture ? jpeg(d, hit.ch, at) : video(d, hit);
			os = new FileOutputStream(savedFileName);
		} catch (IOException e) {
			return fail0(ERR_ILLEGAL_PARAM);
		}
		d.log("download " + fileName(hit) + " to " + savedFileName);
		return download(data, os, 2, (h, piece, done) -> {
			if (cb != null) cb.invoke(h, data.length, done);
		});
	}

	/** What a download tells after writing data[piece, done) and at its end (done -1); once stopped it tells nothing. */
	private interface DownloadReport {
		void written(long handle, int piece, int done);
	}

	/** Writes data to os on a thread, in pieces of about 1/parts of it; the handle is the job StopDownload stops. */
	private static long download(byte[] data, OutputStream os, int parts, DownloadReport report) {
		long h = nextHandle.getAndIncrement();
		Job job = new Job();
		jobs.put(h, job);
		Thread t = new Thread(() -> {
			try (OutputStream o = os) {
				for (int done = 0; done < data.length && !job.stopped; ) {
					pause(20);
					int n = Math.min(data.length - done, Math.max(data.length / parts, 1));
					o.write(data, done, n);
					done += n;
					if (!job.stopped) report.written(h, done - n, done);
				}
			} catch (IOException e) {
				job.stopped = true;
			}
			if (!job.stopped) report.written(h, data.length, -1);
		}, "NetSDK-download");
		t.setDaemon(true);
		t.start();
		return h;
	}

	public static boolean StopDownload(long lFileHandle) {
		Job job = jobs.remove(lFileHandle);
		if (job == null) return fail(ERR_INVALID_HANDLE);
		job.stopped = true;
		return true;
	}

	/**
	 * Downloads what a channel recorded between start and end into one .dav file (the player stand-in's format,
	 * trimmed to the records), reporting each part to both callbacks and the end with dwDownLoadSize -1.
	 */
	public static long DownloadByTime(long lLoginID, int channel, int recordFileType, NET_TIME start, NET_TIME end, String savedFileName,
			CB_fTimeDownLoadPosCallBack posCb, CB_fDataCallBack dataCb) {
		Session s = session(lLoginID);
		if (s == null) return 0;
		Device d = s.device;
		long from = epoch(start), to = epoch(end);
		if (channel < 0 || channel >= d.channels.size() || savedFileName == null || from == Long.MIN_VALUE || to == Long.MIN_VALUE || to <= from)
			return fail0(ERR_ILLEGAL_PARAM);
		if (!may(s, String.format("Replay_%02d", channel + 1))) return fail0(ERR_NO_RIGHT);
		List<Hit> hits = find(d, channel, from, to, false, r -> recordFileType == 0 || r.fileType() == recordFileType);
		if (hits.isEmpty()) return fail0(ERR_NO_RECORD);
		long begin = Math.max(from, hits.get(0).start), finish = Math.min(to, hits.get(hits.size() - 1).end);
		byte[] head = java.util.Arrays.copyOf(("DHAV-SIM begin=" + begin + " end=" + finish + " channel=" + channel).getBytes(StandardCharsets.US_ASCII), 64);
		for (int i = head.length - 1; i >= 0 && head[i] == 0; i--) head[i] = ' ';
		head[63] = '\n';
		byte[] data = java.util.Arrays.copyOf(head, 64 + (int) (finish - begin) * 1024);
		OutputStream os;
		try {
			os = new FileOutputStream(savedFileName);
		} catch (IOException e) {
			return fail0(ERR_ILLEGAL_PARAM);
		}
		NET_RECORDFILE_INFO info = new NET_RECORDFILE_INFO();
		info.ch = channel;
		info.starttime = netTime(begin);
		info.endtime = netTime(finish);
		d.log("download ch " + channel + " from " + local(begin) + " to " + local(finish) + " to " + savedFileName);
		return download(data, os, 4, (h, piece, done) -> {
			if (dataCb != null && done >= 0) dataCb.invoke(h, 0, java.util.Arrays.copyOfRange(data, piece, done), done - piece);
			if (posCb != null) posCb.invoke(h, data.length, done, 0, info);
		});
	}

	// ---- push subscriptions of phones ----

	/** The device keeps the subscription under its registration id (replacing an earlier one) and pushes its events. */
	public static boolean SetPushSubscription(long lLoginID, PushSubscription sub, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (sub == null || sub.registrationId == null || sub.registrationId.isEmpty() || sub.events == null || sub.periodSeconds <= 0)
			return fail(ERR_ILLEGAL_PARAM);
		s.device.pushes.put(sub.registrationId, sub);
		s.device.log("push subscribe " + sub.registrationId + " " + sub.events.keySet());
		return true;
	}

	/** The device forgets the phone's registration and pushes nothing more to it. */
	public static boolean DeletePushSubscription(long lLoginID, String registrationId, int waitTime) {
		Session s = session(lLoginID);
		if (s == null) return false;
		if (registrationId == null || s.device.pushes.remove(registrationId) == null) return fail(ERR_ILLEGAL_PARAM);
		s.device.log("push delete " + registrationId);
		return true;
	}

	// ---- internals ----

	private static List<Hit> find(Device d, int ch, long from, long to, boolean pictures, java.util.function.Predicate<Record> want) {
		List<Hit> hits = new ArrayList<>();
		List<Record> recs = new ArrayList<>(d.channels.get(ch).records);
		for (int i = 0; i < recs.size(); i++) {
			Record r = recs.get(i);
			if (r.isPicture() != pictures || !want.test(r)) continue;
			if (!pictures && r.endSec > from && r.startSec < to) hits.add(new Hit(ch, i, r, r.startSec, r.endSec));
			if (pictures)
				for (long t = Math.max(from, r.startSec); t <= Math.min(to, r.endSec); t++) hits.add(new Hit(ch, i, r, t, t));
		}
		hits.sort(Comparator.comparingLong(h -> h.start));
		return hits;
	}

	private static String fileName(Hit h) {
		LocalDateTime a = local(h.start), b = local(h.end);
		String day = String.format("/mnt/dvr/%tF/%03d/", a, h.ch + 1);
		if (h.rec.isPicture()) return day + String.format("jpg/%tH/%tM/%tS[%c][0@0][0].jpg", a, a, a, "face".equals(h.rec.type) ? 'F' : 'P');
		return day + String.format("dav/%tH/%tH.%tM.%tS-%tH.%tM.%tS[%c][0@0][0].dav", a, a, a, a, b, b, b, "RAM".charAt(h.rec.fileType()));
	}

	/** Size in KB: pictures from the main resolution, video at 2 Mbit/s. */
	private static int size(Device d, Hit h) {
		int[] res = d.mainResolutions.get(0);
		return h.rec.isPicture() ? res[0] * res[1] / 40 / 1024 : (int) ((h.end - h.start) * 256);
	}

	private static byte[] jpeg(Device d, int ch, long at) throws IOException {
		BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color((d.serial + ch).hashCode() & 0x7f7f7f | 0x303030));
		g.fillRect(0, 0, 320, 240);
		LocalDateTime t = local(at);
		g.setColor(Color.WHITE);
		g.fillRect(10, 200, 12 * t.getHour() + 1, 8);
		g.fillRect(10, 212, 5 * t.getMinute() + 1, 8);
		g.fillRect(10, 224, 5 * t.getSecond() + 1, 8);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	private static byte[] video(Device d, Hit h) {
		byte[] head = ("DHAV stand-in recording\nserial " + d.serial + "\nchannel " + (h.ch + 1) + "\nfrom " + local(h.start)
				+ "\nto " + local(h.end) + "\n").getBytes(StandardCharsets.UTF_8);
		return java.util.Arrays.copyOf(head, Math.max(head.length, 4096));
	}

	private static List<String> rightNames(Device d) {
		List<String> l = new ArrayList<>();
		for (int i = 1; i <= d.channels.size(); i++) {
			l.add(String.format("Monitor_%02d", i));
			l.add(String.format("Replay_%02d", i));
		}
		l.addAll(List.of("MPTZ", "AuthManuCtr", "AuthSysCfg", "AuthUserMag"));
		return l;
	}

	private static boolean may(Session s, String right) {
		return s.user.rights == null || s.user.rights.contains(right);
	}

	/** 0 when the device has config "name" on that channel; "not supported" when it lacks the feature. */
	private static int check(Device d, String name, int ch) {
		if (name == null || !CONFIGS.containsKey(name) || name.contains(".")) return ERR_NOT_SUPPORTED;
		int video = d.isAlarmBox() ? 0 : d.channels.size(), n;
		switch (name) {
			case "CommGlobal": return d.isAlarmBox() ? 0 : ERR_NOT_SUPPORTED;
			case "VTOCallInfo": return d.isVto() ? 0 : ERR_NOT_SUPPORTED;
			case "NTP": return 0;
			case "FlashLight": n = d.flashLight ? video : 0; break;
			case "Alarm":
				if (d.parts.stream().anyMatch(p -> p.channel == ch)) return 0;
				n = d.alarmIn;
				break;
			case "ExAlarm": n = d.exAlarmBoxes.size(); break;
			case "NetAlarm": case "NetMonitorAbort": n = video > 0 ? 64 : 0; break;
			default: n = video;
		}
		return n == 0 ? ERR_NOT_SUPPORTED : ch >= 0 && ch < n ? 0 : ERR_ILLEGAL_PARAM;
	}

	/** The config as the device holds it: defaults, then the settings' "configs", then what the app set, then live state. */
	private static Object config(Device d, String name, int ch) throws ReflectiveOperationException {
		Object o = defaults(d, name, ch);
		JsonElement init = d.configs.containsKey(name + "#" + ch) ? d.configs.get(name + "#" + ch) : d.configs.get(name);
		if (init != null) merge(o, init);
		String set = d.stored.get(name + "#" + ch);
		if (set != null) merge(o, JsonParser.parseString(set));
		live(d, name, ch, o, false);
		return o;
	}

	/** Keeps configs and device state in step: fromApp = the app set o, else o gets the state. */
	private static void live(Device d, String name, int ch, Object o, boolean fromApp) {
		if (o instanceof AV_CFG_ChannelName) {
			if (fromApp) d.channels.get(ch).name = str(((AV_CFG_ChannelName) o).szName);
			else put(((AV_CFG_ChannelName) o).szName, d.channels.get(ch).name);
		} else if (o instanceof CFG_COMMGLOBAL_INFO) {
			CFG_COMMGLOBAL_INFO c = (CFG_COMMGLOBAL_INFO) o;
			if (fromApp) {
				d.armed = c.bEnable;
				d.scene = c.emCurrentScene;
			} else {
				c.bEnable = d.armed;
				c.emCurrentScene = d.scene;
			}
		} else if (o instanceof CFG_ALARMIN_INFO) {
			for (Part p : d.parts)
				if (p.channel == ch) {
					if (fromApp) p.alarm = ((CFG_ALARMIN_INFO) o).stuEventHandler.bAlarmBellEn;
					else ((CFG_ALARMIN_INFO) o).stuEventHandler.bAlarmBellEn = p.alarm;
				}
		}
	}

	private static Object defaults(Device d, String name, int ch) {
		switch (name) {
			case "Encode": {
				CFG_ENCODE_INFO e = new CFG_ENCODE_INFO();
				for (CFG_VIDEOENC_OPT v : e.stuMainStream) stream(d, v, d.mainResolutions.get(0), 2048);
				for (CFG_VIDEOENC_OPT v : e.stuExtraStream) stream(d, v, d.extraResolutions.get(0), 512);
				return e;
			}
			case "ChannelTitle": return new AV_CFG_ChannelName();
			case "VideoColor": {
				AV_CFG_ChannelVideoColor c = new AV_CFG_ChannelVideoColor();
				for (AV_CFG_VideoColor v : c.stuColor) v.nBrightness = v.nContrast = v.nHue = v.nSaturation = 50;
				return c;
			}
			case "MotionDetect": {
				CFG_MOTION_INFO m = new CFG_MOTION_INFO();
				m.bEnable = d.channels.get(ch).records.stream().anyMatch(r -> "motion".equals(r.type));
				m.nSenseLevel = 3;
				m.nMotionRow = m.stuRegion[0].nMotionRow = 18;
				m.nMotionCol = m.stuRegion[0].nMotionCol = 22;
				m.stuRegion[0].nSenseLevel = 60;
				for (int r = 0; r < 18; r++)
					for (int c = 0; c < 22; c++) m.byRegion[r][c] = m.stuRegion[0].byRegion[r][c] = 1;
				handler(d, m.stuEventHandler, ch);
				allDay(m.stuTimeSection, 1);
				return m;
			}
			case "BlindDetect": {
				CFG_SHELTER_INFO b = new CFG_SHELTER_INFO();
				handler(d, b.stuEventHandler, ch);
				allDay(b.stuTimeSection, 1);
				return b;
			}
			case "Record": {
				CFG_RECORD_INFO r = new CFG_RECORD_INFO();
				int mask = 0;
				for (Record x : d.channels.get(ch).records) mask |= x.isPicture() ? 0 : new int[] {4, 2, 1}[x.fileType()];
				allDay(r.stuTimeSection, mask == 0 ? 4 : mask);
				return r;
			}
			case "Alarm": case "NetAlarm": case "ExAlarm": {
				CFG_ALARMIN_INFO a = new CFG_ALARMIN_INFO();
				a.bEnable = !"NetAlarm".equals(name);
				handler(d, a.stuEventHandler, ch);
				allDay(a.stuTimeSection, 1);
				if ("ExAlarm".equals(name)) {
					CFG_EXALARMINPUT_INFO x = new CFG_EXALARMINPUT_INFO();
					x.stuAlarmIn = a;
					return x;
				}
				if ("Alarm".equals(name)) return a;
				CFG_NETALARMIN_INFO n = new CFG_NETALARMIN_INFO();
				n.stuEventHandler = a.stuEventHandler;
				n.stuTimeSection = a.stuTimeSection;
				return n;
			}
			case "NetMonitorAbort": {
				CFG_NET_MONITOR_ABORT_INFO n = new CFG_NET_MONITOR_ABORT_INFO();
				handler(d, n.stuEventHandler, ch);
				return n;
			}
			case "FlashLight": {
				CFG_FLASH_LIGHT f = new CFG_FLASH_LIGHT();
				f.nBrightness = 50;
				allDay(f.stuTimeSection, 1);
				return f;
			}
			case "CommGlobal": {
				List<Integer> in = new ArrayList<>();
				for (int i = 0; i < d.alarmIn; i++) in.add(i);
				for (Part p : d.parts) in.add(p.channel);
				CFG_COMMGLOBAL_INFO c = new CFG_COMMGLOBAL_INFO(Math.max(in.size(), 1));
				for (int i = 0; i < c.stuScense.length; i++) {
					CFG_SCENE_INFO sc = c.stuScense[i];
					sc.emName = new int[] {2, 1, 8}[i];
					for (int k = 0; k < in.size(); k++) sc.pnAlarmInChannels[k] = in.get(k);
					sc.nAlarmInChannelsCount = sc.nRetAlarmInChannelsCount = in.size();
				}
				return c;
			}
			case "NTP": return new CFG_NTP_INFO();
			default: return new CFG_VTO_CALL_INFO_EXTEND();
		}
	}

	private static void stream(Device d, CFG_VIDEOENC_OPT v, int[] res, int kbps) {
		v.bVideoEnable = true;
		CFG_VIDEO_FORMAT f = v.stuVideoFormat;
		f.emCompression = d.codecs.contains("H.264") ? 7 : 8;
		f.abProfile = f.emCompression == 7;
		f.emProfile = f.abProfile ? 2 : 0;
		f.nWidth = res[0];
		f.nHeight = res[1];
		f.nFrameRate = d.maxFps;
		f.nIFrameInterval = 2 * d.maxFps;
		f.nBitRate = kbps;
		f.emImageQuality = 4;
	}

	private static void handler(Device d, CFG_ALARM_MSG_HANDLE h, int ch) {
		h.nEventLatch = 10;
		h.nRecordLatch = h.nFlashLatch = 10;
		h.bRecordEnable = !d.isAlarmBox();
		if (h.bRecordEnable && ch >= 0 && ch < 512) h.dwRecordMask[ch / 32] |= 1 << (ch % 32);
		h.abFlashEn = d.flashLight;
		h.bAlarmBellEn = d.isAlarmBox();
		allDay(h.stuTimeSection.stuTimeSection, 1);
	}

	private static void allDay(CFG_TIME_SECTION[][] week, int mask) {
		for (CFG_TIME_SECTION[] day : week) {
			day[0].dwRecordMask = mask;
			day[0].nEndHour = 23;
			day[0].nEndMin = day[0].nEndSec = 59;
		}
	}

	private static boolean getStored(Device d, String key, Object[] out) {
		String json = d.stored.get(key);
		if (json == null) return fail(ERR_NOT_SUPPORTED);
		try {
			com.google.gson.JsonArray a = JsonParser.parseString(json).getAsJsonArray();
			for (int i = 0; i < Math.min(a.size(), out.length); i++) merge(out[i], a.get(i));
		} catch (RuntimeException | ReflectiveOperationException x) {
			return fail(ERR_ILLEGAL_PARAM);
		}
		return true;
	}

	/** Fills target in place from JSON: nested structs and arrays are filled element by element, up to their length. */
	static void merge(Object target, JsonElement json) throws ReflectiveOperationException {
		if (target == null || !json.isJsonObject()) return;
		JsonObject o = json.getAsJsonObject();
		for (Field f : target.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) || !o.has(f.getName())) continue;
			f.set(target, value(f.get(target), f.getType(), o.get(f.getName())));
		}
	}

	private static Object value(Object cur, Class<?> type, JsonElement e) throws ReflectiveOperationException {
		if (e == null || e.isJsonNull()) return cur;
		if (cur != null && type.isArray() && e.isJsonArray()) {
			for (int i = 0; i < Math.min(e.getAsJsonArray().size(), Array.getLength(cur)); i++)
				Array.set(cur, i, value(Array.get(cur, i), type.getComponentType(), e.getAsJsonArray().get(i)));
			return cur;
		}
		if (cur != null && e.isJsonObject() && !type.isPrimitive() && type != String.class) {
			merge(cur, e);
			return cur;
		}
		return GSON.fromJson(e, type);
	}

	private static boolean write(String json, char[] buf, int size) {
		if (buf == null || json.length() >= Math.min(size, buf.length)) return false;
		json.getChars(0, json.length(), buf, 0);
		buf[json.length()] = 0;
		return true;
	}

	/** Writes into a caller's boxed Integer (the callers read the same object back). Cached boxes are left alone. */
	static void setInt(Integer box, int v) {
		if (box == null || box == Integer.valueOf(box.intValue())) return;
		try {
			PUT_INT.invoke(UNSAFE, box, INTEGER_VALUE, v);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Session session(long handle) {
		Session s = sessions.get(handle);
		if (s == null) lastError = ERR_INVALID_HANDLE;
		return s;
	}

	private static boolean fail(int code) {
		lastError = code;
		return false;
	}

	private static boolean fail(Integer out, int code) {
		setInt(out, code);
		return fail(code);
	}

	private static long fail0(int code) {
		lastError = code;
		return 0;
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static long epoch(NET_TIME t) {
		try {
			return LocalDateTime.of((int) t.dwYear, (int) t.dwMonth, (int) t.dwDay, (int) t.dwHour, (int) t.dwMinute, (int) t.dwSecond)
					.atZone(ZoneId.systemDefault()).toEpochSecond();
		} catch (RuntimeException e) {
			return Long.MIN_VALUE;
		}
	}

	private static LocalDateTime local(long sec) {
		return LocalDateTime.ofInstant(Instant.ofEpochSecond(sec), ZoneId.systemDefault());
	}

	private static NET_TIME netTime(long sec) {
		LocalDateTime l = local(sec);
		NET_TIME t = new NET_TIME();
		t.dwYear = l.getYear();
		t.dwMonth = l.getMonthValue();
		t.dwDay = l.getDayOfMonth();
		t.dwHour = l.getHour();
		t.dwMinute = l.getMinute();
		t.dwSecond = l.getSecond();
		return t;
	}

	/** Copies s (UTF-8) into a NUL-padded device string, keeping the last byte NUL. */
	private static void put(byte[] dst, String s) {
		java.util.Arrays.fill(dst, (byte) 0);
		byte[] b = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(b, 0, dst, 0, Math.min(b.length, dst.length - 1));
	}

	/** A device string: the bytes up to the first NUL, as UTF-8. */
	private static String str(byte[] b) {
		if (b == null) return "";
		int n = 0;
		while (n < b.length && b[n] != 0) n++;
		return new String(b, 0, n, StandardCharsets.UTF_8);
	}

	/** A char[] device string: one UTF-8 byte per char (as the app builds them), up to the first NUL. */
	private static String str(char[] c) {
		String t = text(c);
		for (char x : t.toCharArray()) if (x > 255) return t;
		return new String(t.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static String text(char[] c) {
		if (c == null) return "";
		int n = 0;
		while (n < c.length && c[n] != 0) n++;
		return new String(c, 0, n);
	}

	private static char[] chars(String s, int len) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		char[] c = new char[Math.max(len, b.length + 1)];
		for (int i = 0; i < b.length; i++) c[i] = (char) (b[i] & 0xff);
		return c;
	}
}
