// Stand-in for the vendor's device SDK (com.company.NetSDK): the simulated devices, read from a settings file.
package com.company.NetSDK;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The devices INetSDK simulates: stubs/netsdk-devices.json, or the file named by the system property
 * "netsdk.devices" (relative paths resolve against the working directory). Fields that are not transient
 * come from the file; the transient ones are the state the simulation changes. Other stand-ins may read
 * it through {@link #get()}, {@link #find}, {@link #findBySerial} and {@link #findAccount}.
 */
public final class SimSettings {
	public static final String DEFAULT_FILE = "stubs/netsdk-devices.json";
	private static volatile SimSettings current;

	public List<Device> devices = new ArrayList<>();
	public List<Account> accounts = new ArrayList<>();

	/** A DDNS / P2P / cloud account and the devices (serials or "address:port") it holds. */
	public static class Account {
		public String user, password, type;
		public List<String> devices = new ArrayList<>();
		/** A cloud account: the local folder served as its cloud (relative to the working directory). */
		public String folder;
	}

	public static class Record {
		public String start, end;
		/** "normal", "alarm", "motion" (video), "picture" or "face" (one picture per second from start to end). */
		public String type = "normal";
		/** 0 = recorded on both streams, 1 = main stream, 2 = extra stream. */
		public int stream;
		public transient long startSec, endSec;

		public boolean isPicture() {
			return "picture".equals(type) || "face".equals(type);
		}

		public int fileType() {
			return "alarm".equals(type) ? 1 : "motion".equals(type) ? 2 : 0;
		}
	}

	public static class Channel {
		public String name;
		/** Type of the camera behind an NVR channel (e.g. "IPC-HDW1230", "VTO2000A"); empty = the device's model. */
		public String deviceType;
		public List<Record> records = new ArrayList<>();
	}

	public static class User {
		public String name, password;
		/** Right names ("Monitor_01", "Replay_01", "MPTZ", "AuthManuCtr", "AuthSysCfg", "AuthUserMag"); null = all. */
		public List<String> rights;
		public boolean locked;
		public transient int failures;
	}

	public static class Key {
		/** 1 card, 2 password, 3 fingerprint. */
		public int type;
		public String name, userId;
	}

	/** A wireless part of an alarm box (NET_CODEID_INFO). */
	public static class Part {
		public String serial;
		public int type, sense, channel;
		/** armed = NET_CODEID_INFO.bEnable; alarm = "Alarm" config bAlarmBellEn of the part's channel. */
		public boolean armed = true, alarm = true;
		/** The wireless state (NET_WIRELESS_DEVICE_INFO): online, and low battery. */
		public boolean online = true, lowPower;
		public List<Key> keys = new ArrayList<>();
	}

	public static class Disk {
		public long totalMB, freeMB;
		/** "running" or "offline". */
		public String state = "running";
	}

	public static class AccessPoint {
		public String ssid;
		public int auth, encr;
	}

	public static class Device {
		public String name;
		public String address = "127.0.0.1";
		public int port = 37777;
		/** The first account; "locked" locks it. More accounts go in "users". */
		public String user = "admin", password;
		public boolean locked;
		public List<User> users = new ArrayList<>();
		public int maxLoginTries = 5;
		public String serial, mac = "", model = "";
		/** The P2P strategy the name-solution server hands out for this serial (null: none). */
		public Integer policy;
		/** "NVR", "DVR", "IPC", "VTO" (door station) or "ALARM" (alarm box). */
		public String type = "NVR";
		public int dvrType;
		public boolean initialised = true;
		/** How an uninitialised device resets its password: "mail" or "phone". */
		public String resetWay = "mail";
		public List<Channel> channels = new ArrayList<>();
		public int alarmIn, alarmOut;
		/** Alarm outputs with trigger modes (IO type 7); false = the device answers "not supported". */
		public boolean triggerMode;
		/** Extended alarm box number of each extended alarm input. */
		public List<Integer> exAlarmBoxes = new ArrayList<>();
		public List<Part> parts = new ArrayList<>();
		public List<Disk> disks = new ArrayList<>();
		public List<AccessPoint> accessPoints = new ArrayList<>();
		public String videoStandard = "PAL";
		public List<String> codecs = new ArrayList<>(List.of("H.264", "H.265"));
		public List<int[]> mainResolutions, extraResolutions;
		public int maxFps;
		public boolean flashLight, talkTransfer;
		/** Doors an access-control device (VTO) opens. */
		public int doors;
		public boolean armed;
		/** Current alarm-box scene: 1 outside, 2 home, 8 custom. */
		public int scene = 2;
		/** Configs the device starts with: "Name" (every channel) or "Name#channel" -> the struct as JSON. */
		public Map<String, JsonElement> configs = new HashMap<>();

		public transient boolean alarming;
		/** A talk was cut by a disconnect; the next login tells the app the device is back (0x300B). */
		public transient boolean talkLost;
		public transient short[] outputs, triggerModes;
		public transient Map<String, String> stored = new ConcurrentHashMap<>();
		/** Push subscriptions of phones, by registration id. */
		public transient Map<String, PushSubscription> pushes = new ConcurrentHashMap<>();
		/** What the app did to the device (controls, sets), newest last. */
		public transient List<String> log = Collections.synchronizedList(new ArrayList<>());

		public boolean isAlarmBox() {
			return "ALARM".equalsIgnoreCase(type);
		}

		public boolean isVto() {
			return "VTO".equalsIgnoreCase(type);
		}

		public boolean isNtsc() {
			return "NTSC".equalsIgnoreCase(videoStandard);
		}

		public User user(String name) {
			for (User u : users) if (u.name.equals(name)) return u;
			return null;
		}

		public Part part(String serial) {
			for (Part p : parts) if (p.serial.equals(serial)) return p;
			return null;
		}

		public void log(String what) {
			log.add(what);
		}

		void init() {
			if (user != null && password != null && user(user) == null) {
				User u = new User();
				u.name = user;
				u.password = password;
				u.locked = locked;
				users.add(0, u);
			}
			if (maxFps == 0) maxFps = isNtsc() ? 30 : 25;
			if (mainResolutions == null) mainResolutions = List.of(new int[] {1920, 1080}, new int[] {1280, 720});
			if (extraResolutions == null) extraResolutions = List.of(new int[] {704, isNtsc() ? 480 : 576}, new int[] {352, isNtsc() ? 240 : 288});
			outputs = new short[alarmOut];
			triggerModes = new short[alarmOut];
			for (Channel c : channels)
				for (Record r : c.records) {
					r.startSec = epoch(r.start);
					r.endSec = r.end == null ? r.startSec : epoch(r.end);
				}
		}
	}

	/** The settings in use (read on first use). */
	public static SimSettings get() {
		SimSettings s = current;
		if (s == null) synchronized (SimSettings.class) {
			if (current == null) current = load(file());
			s = current;
		}
		return s;
	}

	/** Forgets every change the simulation made and reads the file again. */
	public static synchronized SimSettings reload() {
		current = load(file());
		return current;
	}

	public static File file() {
		return new File(System.getProperty("netsdk.devices", DEFAULT_FILE)).getAbsoluteFile();
	}

	public static SimSettings load(File f) {
		try {
			SimSettings s = new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), SimSettings.class);
			for (Device d : s.devices) d.init();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("NetSDK stand-in: cannot read " + f, e);
		}
	}

	/** The device answering at address:port ("localhost" is 127.0.0.1), or null. */
	public static Device find(String address, int port) {
		if ("localhost".equalsIgnoreCase(address)) address = "127.0.0.1";
		for (Device d : get().devices) if (d.address.equals(address) && d.port == port) return d;
		return null;
	}

	public static Device findBySerial(String serial) {
		for (Device d : get().devices) if (d.serial != null && d.serial.equalsIgnoreCase(serial)) return d;
		return null;
	}

	public static Device findByMac(String mac) {
		for (Device d : get().devices) if (d.mac.equalsIgnoreCase(mac)) return d;
		return null;
	}

	public static Account findAccount(String user, String type) {
		for (Account a : get().accounts) if (a.user.equals(user) && (type == null || type.equalsIgnoreCase(a.type))) return a;
		return null;
	}

	/** "yyyy-MM-dd HH:mm:ss", "today HH:mm:ss", "now", or relative to now: "-90m", "-2h", "-1d", "+30s". */
	public static long epoch(String t) {
		t = t.trim();
		LocalDateTime now = LocalDateTime.now().withNano(0);
		LocalDateTime v;
		if (t.equals("now")) v = now;
		else if (t.startsWith("today ")) v = LocalDate.now().atTime(LocalTime.parse(t.substring(6)));
		else if (t.startsWith("-") || t.startsWith("+")) {
			long n = Long.parseLong(t.substring(1, t.length() - 1)) * (t.startsWith("-") ? -1 : 1);
			char u = t.charAt(t.length() - 1);
			v = now.plusSeconds(n * (u == 'd' ? 86400 : u == 'h' ? 3600 : u == 'm' ? 60 : 1));
		} else v = LocalDateTime.parse(t, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		return v.atZone(ZoneId.systemDefault()).toEpochSecond();
	}
}
