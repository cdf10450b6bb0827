package com.mm.android.direct.cctv.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mm.android.direct.Runs;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.DialogActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.uc.CellWindow;
import com.mm.uc.PlayWindow;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs the live preview as the app shows it, on devices of stubs/netsdk-devices.json saved as adding them does. */
public final class PreviewRun {

	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	private PreviewRun() {
	}

	/** Starts a screen; {@link #closeAll()} ends it (its listeners on the app's singletons go with it). */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	public static void closeAll() {
		for (ActivityController<?> controller : started) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		started.clear();
		ShadowLooper.idleMainLooper();
	}

	/** Saves a device row (scrambled accessors: sn = address, name = port, uid = user, address = password, password = name). */
	public static int saveDevice(String name, int port, String user, String password, String... channels) {
		DeviceInfo device = new DeviceInfo();
		device.setIp("127.0.0.1");
		device.setPort(String.valueOf(port));
		device.setUsername(user);
		device.setPassword(password);
		device.setDeviceName(name);
		device.setChannelCount(channels.length);
		device.setDeviceType(3);
		DeviceDao.getInstance().insertDevice(device);
		int did = DatabaseHelper.getInstance().getSequence("devices");
		ChannelDao.getInstance().insertChannels(did, channels);
		return did;
	}

	/** The Home NVR of the settings file, logged in as {@code user}. */
	public static int saveNvr(String user, String password) {
		return saveDevice("Home NVR", 37777, user, password, "Front Door", "Garden", "Garage", "Door Station");
	}

	/** Channel row ids of channels {@code nums} of device {@code did}. */
	public static ArrayList<Integer> channelIds(int did, int... nums) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int num : nums) {
			ids.add(ChannelDao.getInstance().getChannel(did, num).getId());
		}
		return ids;
	}

	/** Starts the CCTV module (CCTVMainActivity): it opens the live preview, as menu item 1 does. */
	public static LivePreviewFragment openCctv() {
		start(CCTVMainActivity.class, null);
		ShadowLooper.idleMainLooper();
		assertNotNull(LivePreviewFragment.instance);
		return LivePreviewFragment.instance;
	}

	/** Shows the live preview with these arguments in the CCTV module, as its other callers do. */
	public static LivePreviewFragment open(Bundle args) {
		CCTVMainActivity activity = start(CCTVMainActivity.class, null);
		LivePreviewFragment fragment = new LivePreviewFragment();
		fragment.setArguments(args);
		activity.switchContent(fragment);
		ShadowLooper.idleMainLooper();
		return fragment;
	}

	/** The CCTV module's live preview, given channels through its multi-open list (title right, DeviceListActivity). */
	public static LivePreviewFragment openChannels(ArrayList<Integer> channelIds) throws Exception {
		LivePreviewFragment fragment = openCctv();
		Runs.pause();
		click(fragment, R.id.title_right_image);
		ShadowActivity host = Shadows.shadowOf(fragment.getActivity());
		ShadowActivity.IntentForResult list = host.getNextStartedActivityForResult();
		assertEquals("multiopen", list.intent.getStringExtra("type"));
		host.receiveResult(list.intent, Activity.RESULT_FIRST_USER, new Intent().putIntegerArrayListExtra("gIds", channelIds));
		ShadowLooper.idleMainLooper();
		return fragment;
	}

	/** Answers the name dialog (DialogActivity) a screen opened with {@code intent}: types {@code name}, confirms; its result. */
	public static Intent answerNameDialog(Intent intent, String name) {
		DialogActivity dialog = start(DialogActivity.class, intent);
		((EditText) dialog.findViewById(R.id.dialog_edit)).setText(name);
		dialog.findViewById(R.id.dialog_confirm).performClick();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(dialog).getResultCode());
		return Shadows.shadowOf(dialog).getResultIntent();
	}

	/** A touch at {@code p} (PlayWindow coordinates; its raw coordinates are on the screen, as a device gives them). */
	public static void touch(PlayWindow playWindow, long t0, int action, float[] p, long at) {
		int[] location = new int[2];
		playWindow.getLocationOnScreen(location);
		MotionEvent event = MotionEvent.obtain(t0, t0 + at, action, p[0] + location[0], p[1] + location[1], 0);
		event.offsetLocation(-location[0], -location[1]);
		playWindow.dispatchTouchEvent(event);
	}

	public static float[] centre(PlayWindow playWindow, int win) {
		CellWindow cell = playWindow.getWindow(win);
		return new float[] {cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f};
	}

	/** A long press on window {@code win} and a drag to {@code to} (PlayWindow coordinates). */
	public static void drag(PlayWindow playWindow, int win, float[] to) {
		float[] from = centre(playWindow, win);
		long t0 = SystemClock.uptimeMillis();
		touch(playWindow, t0, MotionEvent.ACTION_DOWN, from, 0);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		for (int i = 0; i <= 4; i++) {
			touch(playWindow, t0, MotionEvent.ACTION_MOVE, new float[] {from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4}, 700 + i * 30);
		}
		touch(playWindow, t0, MotionEvent.ACTION_UP, to, 900);
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper();
		}
	}

	public static void click(LivePreviewFragment fragment, int id) {
		View view = fragment.rootView.findViewById(id);
		assertNotNull(view);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}
}
