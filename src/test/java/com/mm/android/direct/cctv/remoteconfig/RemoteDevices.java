package com.mm.android.direct.cctv.remoteconfig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.mm.android.direct.cctv.preview.PreviewRun;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Devices of stubs/netsdk-devices.json saved as the device manager saves them (device row, then its channel rows),
 * and the steps a run repeats: start the screen the app started, hand a picker's answer back, read what a device holds.
 */
public final class RemoteDevices {
	private RemoteDevices() {
	}

	public static DeviceInfo save(String name, String port, String password, String... channels) {
		return DeviceDao.getInstance().findById(PreviewRun.saveDevice(name, Integer.parseInt(port), "admin", password, channels));
	}

	public static DeviceInfo nvr() {
		return save("Home NVR", "37777", "admin123", "Front Door", "Garden", "Garage", "Door Station");
	}

	public static DeviceInfo ipc() {
		return save("Garden IPC", "37778", "ipc12345", "IPC");
	}

	public static DeviceInfo doorStation() {
		return save("Door station", "37779", "vto12345", "VTO");
	}

	/** A user's tap on a view, and what the tap set going on the main thread. */
	public static void tap(android.view.View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Starts the activity `from` started last, with the intent it sent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent + " instead of " + expected.getSimpleName());
		}
		T a = Robolectric.buildActivity(expected, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/** Starts the picker `from` opened for a result, lets `pick` act on it, and hands its result back to `from`. */
	public static <T extends Activity> T pick(Activity from, Class<T> picker, java.util.function.Consumer<T> pick) {
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		if (asked == null || !picker.getName().equals(asked.intent.getComponent().getClassName())) {
			throw new AssertionError("asked " + (asked == null ? null : asked.intent) + " instead of " + picker.getSimpleName());
		}
		T p = Robolectric.buildActivity(picker, asked.intent).setup().get();
		pick.accept(p);
		shadowOf(from).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		ShadowLooper.idleMainLooper();
		return p;
	}

	/** Reads config `name` of channel `ch` as the device at `port` holds it. */
	public static <T> T config(int port, String password, String name, int ch, T out) {
		long h = INetSDK.LoginEx2("127.0.0.1", port, "admin", password, 0, null, new NET_DEVICEINFO_Ex(), 0);
		char[] buf = new char[30 * 1024];
		@SuppressWarnings("deprecation")
		Integer error = new Integer(0); // written in place, as the device SDK does
		if (!INetSDK.GetNewDevConfig(h, name, ch, buf, buf.length, error, 5000) || !INetSDK.ParseData(name, buf, out, null)) {
			throw new AssertionError("cannot read " + name + "#" + ch + ": " + INetSDK.GetLastError());
		}
		INetSDK.Logout(h);
		return out;
	}
}
