package com.mm.uc;

import static com.mm.android.direct.Runs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.cctv.emap.EMapRealPlayActivity;
import com.mm.android.direct.cctv.preview2.PreviewController;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 2 and 3 in the e-map live view (EMapRealPlayActivity, opened as EMapManagerActivity opens it for a
 * map spot): the spot's channel plays (the waiting progress hides), a wrong password shows the failure,
 * leaving the screen stops and clears the window; snapshot and local recording of the playing window
 * write their files with the app's names.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowPlayTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
	}


	/** Saves the NVR of stubs/netsdk-devices.json (with this password) and its channels, as adding a device does. */
	static int saveChannel(String password, int num) {
		DeviceInfo device = new DeviceInfo();
		device.setIp("127.0.0.1");
		device.setPort("37777");
		device.setUsername("admin");
		device.setPassword(password);
		device.setDeviceName("Home NVR");
		device.setChannelCount(4);
		device.setDeviceType(3);
		DeviceDao.getInstance().insertDevice(device);
		int did = DatabaseHelper.getInstance().getSequence("devices");
		ChannelDao.getInstance().insertChannels(did, new String[] {"Front Door", "Garden", "Garage", "Door Station"});
		return ChannelDao.getInstance().getChannel(did, num).getId();
	}

	/** Opens the e-map live view of a channel, with the Intent EMapManagerActivity sends when a spot is tapped. */
	static EMapRealPlayActivity openLiveView(int channelId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMapRealPlayActivity.class);
		intent.putExtra("channel_id", channelId);
		return Robolectric.buildActivity(EMapRealPlayActivity.class, intent).setup().get();
	}

	static PlayWindow playWindow(EMapRealPlayActivity activity) {
		return (PlayWindow) activity.findViewById(R.id.playwindow);
	}

	public static String toolbarText(PlayWindow playWindow, int win) {
		return ((TextView) playWindow.getWindow(win).getToolBar().findViewById(1593835521)).getText().toString();
	}

	/** The window's "+" (its open button). */
	public static View openButton(PlayWindow playWindow, int win) throws Exception {
		Field open = CellWindow.class.getDeclaredField("mOpenBtn");
		open.setAccessible(true);
		return (View) open.get(playWindow.getWindow(win));
	}

	@Test
	public void playsTheSpotsChannelShowsAFailureAndStops() throws Exception {
		EMapRealPlayActivity activity = openLiveView(saveChannel("admin123", 0));
		final PlayWindow playWindow = playWindow(activity);
		waitFor("the channel to play", () -> playWindow.isStreamPlayed(0) && playWindow.getCellState(0).render);
		ShadowLooper.idleMainLooper();
		assertEquals("Front Door", ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
		CellState state = playWindow.getCellState(0);
		assertFalse("the waiting progress hides", state.wait);
		assertFalse(state.refresh);
		assertFalse(state.open);
		SimSettings.Device nvr = SimSettings.find("127.0.0.1", 37777);
		assertTrue(nvr.log.toString(), nvr.log.contains("realplay ch 0 stream 2"));
		// the time runs and the stream speed reaches the toolbar
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		String rate = ((TextView) playWindow.getWindow(0).getToolBar().findViewById(1593835523)).getText().toString();
		assertTrue(rate, rate.matches("[1-9][0-9]*KB/s"));

		// back leaves the screen: the stream stops and the window is cleared
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertEquals(1, playWindow.getPlayerStatus(0));
		assertFalse(playWindow.isCameraExist(0));
		assertFalse(playWindow.getCellState(0).render);
		assertTrue(nvr.log.contains("stopplay ch 0"));

		// a device saved with a wrong password: the window and a toast say why
		EMapRealPlayActivity failed = openLiveView(saveChannel("wrong", 1));
		final PlayWindow failedWindow = playWindow(failed);
		waitFor("the failure", () -> failedWindow.getCellState(0).refresh);
		String message = "Wrong user name or password";
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertEquals(message, toolbarText(failedWindow, 0));
		assertFalse(failedWindow.getCellState(0).wait);
		assertEquals(1, failedWindow.getPlayerStatus(0));
	}

	@Test
	public void snapshotAndRecordingWriteTheirFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		EMapRealPlayActivity activity = openLiveView(saveChannel("admin123", 0));
		final PlayWindow playWindow = playWindow(activity);
		waitFor("the channel to play", () -> playWindow.isStreamPlayed(0));
		PreviewController controller = (PreviewController) playWindow.getListener();

		// snapshot: <sd>/snapshot/<yyyyMMddHHmmss>.jpg (the e-map view sets no name prefix)
		controller.requestSnapshot(0, 0);
		File[] snapshots = new File(StorageUtil.getExternalStoragePath() + "/snapshot").listFiles((dir, name) -> name.matches("\\d{14}\\.jpg"));
		assertEquals(1, snapshots.length);
		byte[] jpeg = Files.readAllBytes(snapshots[0].toPath());
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));

		// local recording: <prefix><yyyyMMddHHmmss>.dav and its .jpg thumbnail; the record bar and button show
		String prefix = StorageUtil.getExternalStoragePath() + "/snapshot/video/";
		assertEquals(1, controller.startRecording(0, prefix, 2));
		assertTrue(playWindow.isRecording(0));
		assertTrue(playWindow.getCellState(0).recording);
		assertEquals(IWindowComponent.FlashMode.Normal, playWindow.getCellState(0).buttons[2]);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		controller.stopRecording(0, 2);
		ShadowLooper.idleMainLooper();
		assertFalse(playWindow.isRecording(0));
		assertFalse(playWindow.getCellState(0).recording);
		File[] dav = new File(prefix).listFiles((dir, name) -> name.matches("\\d{14}\\.dav"));
		assertEquals(1, dav.length);
		assertTrue(new File(dav[0].getPath().replace(".dav", ".jpg")).length() > 0);
		byte[] header = new byte[PlayerComponent.DAV_HEADER];
		try (RandomAccessFile f = new RandomAccessFile(dav[0], "r")) {
			f.readFully(header);
		}
		assertTrue(new String(header, "US-ASCII").startsWith("DHAV-SIM "));
		assertTrue(dav[0].length() > PlayerComponent.DAV_HEADER);
	}
}
