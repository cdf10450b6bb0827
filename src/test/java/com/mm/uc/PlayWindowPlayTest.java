package com.mm.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.company.NetSDK.SimSettings;
import com.mm.Api.DirectPBCamera;
import com.mm.Api.DirectRTCamera;
import com.mm.Api.FileCamera;
import com.mm.Api.LoginParam;
import com.mm.android.direct.commonmodule.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Jobs 2 and 3: a window plays a channel of a device simulated by the INetSDK stand-in (the waiting
 * progress hides, the toolbar shows the channel), a wrong password shows the failure, stop clears the
 * window; a playing window's snapshot and local recording write their files with the app's names.
 * The test plays the app's part the way PreviewController.setWindowState does (PROGRESS, PLAYING, REFRESH, NORMAL).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayWindowPlayTest {

	private PlayWindow playWindow;
	private RecordingWindowListener listener;

	@Before
	public void setUp() {
		SimSettings.reload();
		PlayWindowHostActivity activity = Robolectric.buildActivity(PlayWindowHostActivity.class).setup().get();
		playWindow = activity.playWindow;
		listener = new RecordingWindowListener();
		playWindow.init(4, 4, 0);
		playWindow.setWindowListener(listener);
		playWindow.setPlayerEventListener(listener);
		PlayWindowGridTest.settle();
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** A camera for a channel of a device, with the LoginParam DeviceLoginManager.buildLoginParam makes. */
	static DirectRTCamera camera(String address, int port, String user, String password, int channel) {
		LoginParam param = new LoginParam();
		param.deviceID = "1";
		param.domain = address;
		param.port = port;
		param.user = user;
		param.passWord = password;
		DirectRTCamera camera = new DirectRTCamera();
		camera.loginParam = param;
		camera.channel = channel;
		camera.streamType = 1;
		return camera;
	}

	private String toolbarText(int win) {
		return ((TextView) playWindow.getWindow(win).getToolBar().findViewById(1593835521)).getText().toString();
	}

	/** The app's "play": the window shows the waiting progress and no text until the result. */
	private void play(final int win, com.mm.Api.Camera camera) throws Exception {
		playWindow.addCamera(win, camera);
		playWindow.getWindow(win).hideOpenBtn();
		playWindow.getWindow(win).showWaitProgress();
		playWindow.cleanToolbarText(win);
		playWindow.playAsync(win);
		waitFor("a play result for window " + win, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (String e : listener.events) {
					if (e.startsWith("result(" + win + ",")) {
						return true;
					}
				}
				return false;
			}
		});
		// the app's answer to the result
		if (listener.has("result(" + win + ",1,0)")) {
			playWindow.getWindow(win).hideWaitProgress();
			playWindow.setToolbarText(win, "Home NVR-Front Door");
		} else {
			playWindow.getWindow(win).hideWaitProgress();
			playWindow.getWindow(win).showRefreshBtn();
			playWindow.setToolbarText(win, "Home NVR-Front Door");
		}
		PlayWindowGridTest.settle();
	}

	@Test
	public void playsAChannelAndStopClearsTheWindow() throws Exception {
		play(0, camera("127.0.0.1", 37777, "admin", "admin123", 0));

		assertTrue(listener.events.toString(), listener.has("startRequest(0)"));
		assertTrue(listener.has("result(0,1,0)"));
		assertTrue(listener.has("played(0)"));
		assertTrue(listener.has("resolution(0,1920x1080)"));
		assertEquals(0, playWindow.getPlayerStatus(0));
		assertTrue(playWindow.isStreamPlayed(0));
		CellState state = playWindow.getCellState(0);
		assertFalse("the waiting progress hides", state.wait);
		assertTrue("the video shows", state.render);
		assertEquals(View.VISIBLE, playWindow.getWindow(0).getDispalyView().getVisibility());
		assertEquals("Home NVR-Front Door", toolbarText(0));
		SimSettings.Device nvr = SimSettings.find("127.0.0.1", 37777);
		assertTrue(nvr.log.toString(), nvr.log.contains("realplay ch 0 stream 1"));

		// time runs, and the stream speed reaches the toolbar
		long before = playWindow.getCurTime(0);
		listener.events.clear();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(listener.events.toString(), listener.events.stream().anyMatch(e -> e.startsWith("time(0,")));
		assertTrue(listener.has("data(0)"));
		assertTrue(playWindow.getCurTime(0) >= before);
		assertTrue(((TextView) playWindow.getWindow(0).getToolBar().findViewById(1593835523)).getText().toString().endsWith("KB/s"));

		// stop clears the window
		playWindow.stop(0);
		playWindow.removeCamera(0);
		playWindow.cleanToolbarText(0);
		playWindow.getWindow(0).showOpenBtn();
		PlayWindowGridTest.settle();
		assertEquals(1, playWindow.getPlayerStatus(0));
		assertFalse(playWindow.isStreamPlayed(0));
		assertFalse(playWindow.isCameraExist(0));
		assertEquals(View.GONE, playWindow.getWindow(0).getDispalyView().getVisibility());
		assertEquals("", toolbarText(0));
		assertTrue(nvr.log.contains("stopplay ch 0"));
	}

	@Test
	public void aWrongPasswordOrAnUnknownChannelShowsTheFailure() throws Exception {
		play(1, camera("127.0.0.1", 37777, "admin", "wrong", 0));
		assertTrue(listener.events.toString(), listener.has("result(1," + 0x80000064 + ",1)"));
		assertFalse(listener.has("played(1)"));
		assertEquals(1, playWindow.getPlayerStatus(1));
		assertTrue(playWindow.getCellState(1).refresh);
		assertFalse(playWindow.getCellState(1).render);

		play(2, camera("127.0.0.1", 37778, "admin", "ipc12345", 3));
		assertTrue(listener.events.toString(), listener.has("result(2," + PlayerComponent.ERR_NO_CHANNEL + ",1)"));
		assertEquals(1, playWindow.getPlayerStatus(2));
	}

	@Test
	public void playbackRunsFromBeginToEndThenFinishes() throws Exception {
		DirectPBCamera pb = new DirectPBCamera();
		pb.loginParam = camera("127.0.0.1", 37777, "admin", "admin123", 1).loginParam;
		pb.channel = 1;
		long now = System.currentTimeMillis() / 1000;
		pb.beginTime = now - 3600;
		pb.endTime = now - 3600 + 3;
		play(0, pb);
		assertTrue(listener.events.toString(), listener.has("fileTime(0," + pb.beginTime + "," + pb.endTime + ")"));
		assertTrue(listener.has("time(0," + pb.beginTime + ")"));
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertTrue(listener.events.toString(), listener.has("time(0," + pb.endTime + ")"));
		assertTrue(listener.has("finished(0)"));
		assertEquals(1, playWindow.getPlayerStatus(0));
	}

	@Test
	public void snapshotAndRecordingWriteTheirFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		assertTrue(StorageUtil.hasEnoughFreeSpace());
		play(0, camera("127.0.0.1", 37777, "admin", "admin123", 0));

		// snapshot, named as PreviewController.takeSnapshot names it
		String snapshot = StorageUtil.getExternalStoragePath() + "/snapshot/" + "Home NVR-Front Door_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		assertEquals(1, playWindow.snapShot(0, snapshot));
		byte[] jpeg = Files.readAllBytes(new File(snapshot).toPath());
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
		BufferedImage image = ImageIO.read(new File(snapshot));
		assertEquals(704, image.getWidth());
		assertEquals(0, playWindow.snapShot(3, StorageUtil.getExternalStoragePath() + "/snapshot/none.jpg"));

		// local recording, named as PreviewController.startRecording names it (record + thumbnail)
		String[] names = StorageUtil.buildRecordFileNames(StorageUtil.getExternalStoragePath() + "/record/Home NVR-Front Door_");
		assertEquals(1, playWindow.snapShot(0, names[1]));
		assertEquals(1, playWindow.startRecordEx(0, names[0], 0, StorageUtil.getFreeStorageBytes()));
		assertTrue(playWindow.isRecording(0));
		assertTrue(playWindow.getCellState(0).recording);
		assertEquals(View.VISIBLE, playWindow.getWindow(0).getRecordBar().getVisibility());
		// the app lights the toolbar's record button (PreviewController.startRecording)
		playWindow.startToolbarBtnFlash(0, 2, IWindowComponent.FlashMode.Normal);
		com.mm.UIControl.UCImageView recordButton = (com.mm.UIControl.UCImageView) playWindow.getWindow(0).getToolBar().findViewById(1593835526);
		assertNotNull("the toolbar has its record button", recordButton);
		assertTrue(recordButton.isFocus());
		assertNotNull(recordButton.getDrawable());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		playWindow.stopRecord(0);
		PlayWindowGridTest.settle();
		assertTrue(listener.events.toString(), listener.has("recordStop(0,0)"));
		assertFalse(playWindow.isRecording(0));
		assertEquals(View.GONE, playWindow.getWindow(0).getRecordBar().getVisibility());
		File dav = new File(names[0]);
		assertTrue(dav.getName().endsWith(".dav"));
		assertTrue(dav.length() > PlayerComponent.DAV_HEADER);
		assertTrue(new File(names[1]).length() > 0);
		byte[] header = new byte[PlayerComponent.DAV_HEADER];
		try (RandomAccessFile f = new RandomAccessFile(dav, "r")) {
			f.readFully(header);
		}
		assertTrue(new String(header, "US-ASCII").startsWith("DHAV-SIM "));

		// the recording plays back as a local file
		FileCamera file = new FileCamera();
		file.setFilePath(names[0]);
		play(1, file);
		assertTrue(listener.has("result(1,1,0)"));
		assertTrue(listener.events.toString(), listener.events.stream().anyMatch(e -> e.startsWith("fileTime(1,")));
	}
}
