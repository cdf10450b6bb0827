// Stand-in for the vendor's native talk library behind com.mm.audiotalk.NativeAudioTalker (libplay, libXTalkComponent):
// a talker is created for a talk target (JSON of a TalkerTarget), talks with the device behind its login handle on the
// INetSDK stand-in, samples and plays sound, and reports its state to the listener set on it.
package com.mm.stubs.shadows;

import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SimSettings;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.audiotalk.ITalkerListerner;
import com.mm.audiotalk.NativeAudioTalker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Talkers by handle. A device target (identify 0) talks when its login handle is a live login of the
 * INetSDK stand-in and, for a forwarded talk (isTalkWithChannel), the device has that channel; the
 * device's log gets "talk start" / "talk stop"; a device dropping that login cuts the talk (message 0x3003). startTalk and stopTalk return 1 on success, 0 on failure
 * (AudioTalkEngine tests "!= 0"). A listener (ITalkerListerner) hears onTalkState(1) when the talk
 * starts, onTalkPlayReady() when sound plays and onTalkState(0) when it stops.
 */
@Implements(NativeAudioTalker.class)
public class ShadowNativeAudioTalker {

	/** State of one talker, readable by tests. */
	public static final class Talker {
		public long loginHandle;
		public boolean withChannel;
		public int channel;
		public volatile boolean talking, sampling;
		public int enhanceMode;
		public Object listener;
	}

	private static final AtomicLong nextHandle = new AtomicLong(0x50001);
	private static final Map<Long, Talker> talkers = new ConcurrentHashMap<>();
	/** A device that drops the login of a running talk cuts the talk and tells the app (0x3003). */
	private static final CB_fDisConnect disconnect = (loginId, ip, port) -> {
		for (Talker t : talkers.values()) {
			if (t.talking && t.loginHandle == loginId) {
				SimSettings.Device device = SimSettings.find(ip, port);
				if (device != null) device.talkLost = true;
				INetSDK.sendMessage(0x3003, loginId, null, ip, port);
				stopTalk(t);
			}
		}
	};

	@Implementation
	protected static void __staticInitializer__() {
	}

	/** Forgets every talker, as a new process has none (tests start so). */
	public static void reset() {
		talkers.clear();
	}

	/** The talkers now talking. */
	public static int talkingCount() {
		int n = 0;
		for (Talker t : talkers.values()) if (t.talking) n++;
		return n;
	}

	/** The last talker created, or null. */
	public static Talker lastTalker() {
		long last = -1;
		for (long h : talkers.keySet()) last = Math.max(last, h);
		return last < 0 ? null : talkers.get(last);
	}

	private static Talker talker(long handle) {
		return talkers.get(handle);
	}

	private static void state(Talker t, int state) {
		if (t.listener instanceof ITalkerListerner) ((ITalkerListerner) t.listener).onTalkState(state);
	}

	@Implementation
	protected static long createAudioTalker(String target) {
		if (target == null) return 0;
		Talker t = new Talker();
		try {
			JsonObject json = JsonParser.parseString(target).getAsJsonObject();
			if (json.has("loginHandle")) t.loginHandle = json.get("loginHandle").getAsLong();
			if (json.has("isTalkWithChannel")) t.withChannel = json.get("isTalkWithChannel").getAsBoolean();
			if (json.has("talkChannel")) t.channel = json.get("talkChannel").getAsInt();
		} catch (RuntimeException e) {
			return 0;
		}
		long handle = nextHandle.getAndIncrement();
		talkers.put(handle, t);
		INetSDK.addDisconnectListener(disconnect);
		return handle;
	}

	@Implementation
	protected static void destroyAudioTalker(long talkHandle) {
		Talker t = talkers.remove(talkHandle);
		if (t != null && t.talking) stopTalk(t);
	}

	@Implementation
	protected static int startTalk(long talkHandle) {
		Talker t = talker(talkHandle);
		if (t == null) return 0;
		SimSettings.Device device = INetSDK.getDevice(t.loginHandle);
		if (device == null) return 0;
		if (t.withChannel && (t.channel < 0 || t.channel >= device.channels.size())) {
			device.log("talk refused: no channel " + t.channel);
			return 0;
		}
		t.talking = true;
		device.log("talk start" + (t.withChannel ? " ch " + t.channel : ""));
		state(t, 1);
		return 1;
	}

	@Implementation
	protected static int stopTalk(long talkHandle) {
		Talker t = talker(talkHandle);
		if (t == null || !t.talking) return 0;
		stopTalk(t);
		return 1;
	}

	private static void stopTalk(Talker t) {
		t.talking = false;
		t.sampling = false;
		SimSettings.Device device = INetSDK.getDevice(t.loginHandle);
		if (device != null) device.log("talk stop");
		state(t, 0);
	}

	@Implementation
	protected static int startSampleAudio(long talkHandle) {
		Talker t = talker(talkHandle);
		if (t == null || !t.talking) return 0;
		t.sampling = true;
		return 1;
	}

	@Implementation
	protected static int stopSampleAudio(long talkHandle) {
		Talker t = talker(talkHandle);
		if (t == null) return 0;
		t.sampling = false;
		return 1;
	}

	@Implementation
	protected static void startTransferAudio(long talkHandle) {
	}

	@Implementation
	protected static void stopTransferAudio(long talkHandle) {
	}

	@Implementation
	protected static int playSound(long talkHandle) {
		Talker t = talker(talkHandle);
		if (t == null || !t.talking) return 0;
		if (t.listener instanceof ITalkerListerner) ((ITalkerListerner) t.listener).onTalkPlayReady();
		return 1;
	}

	@Implementation
	protected static int stopSound(long talkHandle) {
		return talker(talkHandle) == null ? 0 : 1;
	}

	@Implementation
	protected static int requestOtherSideToStartRecord(long talkHandle) {
		Talker t = talker(talkHandle);
		return t == null || !t.talking ? 0 : 1;
	}

	@Implementation
	protected static int requestOtherSideToStopRecord(long talkHandle) {
		return talker(talkHandle) == null ? 0 : 1;
	}

	@Implementation
	protected static int setListener(long talkHandle, Object listener) {
		Talker t = talker(talkHandle);
		if (t == null) return 0;
		t.listener = listener;
		return 1;
	}

	@Implementation
	protected static void setSEnhanceMode(int mode, long talkHandle) {
		Talker t = talker(talkHandle);
		if (t != null) t.enhanceMode = mode;
	}
}
