package com.mm.android.direct.cctv.playback2;

import static com.mm.android.direct.Runs.pause;
import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.cctv.playback2.PlaybackTest.play;
import static com.mm.android.direct.cctv.playback2.PlaybackTest.saveNvr;
import static com.mm.uc.PlayWindowPlayTest.openButton;
import static com.mm.uc.PlayWindowPlayTest.toolbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.widget.GridView;
import android.widget.TextView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.commonmodule.widget.timebar.DateSeekBar;
import com.mm.android.direct.Runs;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.uc.CellWindow;
import com.mm.uc.PlayWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Controlling a playing window: Garage of the NVR on 2024-05-01 09:50-11:10, whose alarm records run
 * 10:00-10:20 and 10:40-11:00.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControlTest {
	static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	@Before
	public void setUp() {
		new PlaybackTest().setUp();
	}

	static long at(String time) throws Exception {
		return FORMAT.parse("2024-05-01 " + time).getTime() / 1000;
	}

	static PlaybackFragment playGarage(CCTVMainActivity main) throws Exception {
		saveNvr();
		return play(main, "Garage", new Date(at("09:50:00") * 1000), new Date(at("11:10:00") * 1000));
	}

	/** Touches the day bar at this time of the day and lets go. */
	static void touchBar(DateSeekBar bar, long epochSeconds) {
		float x = (epochSeconds - at0(bar)) * bar.getWidth() / (float) DateSeekBar.totalWidth;
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent e = MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0);
			bar.dispatchTouchEvent(e);
			e.recycle();
		}
		ShadowLooper.idleMainLooper();
	}

	static long at0(DateSeekBar bar) {
		return bar.getDateByProgress(0).getTime() / 1000;
	}

	static void tap(PlaybackFragment video, int id) throws InterruptedException {
		Runs.tap(video.getView().findViewById(id));
	}

	@Test
	public void pausesChangesSpeedStepsSeeksToARecordAndCloses() throws Exception {
		CCTVMainActivity main = PlaybackTest.openMenu(1);
		PlaybackFragment video = playGarage(main);
		PlayWindow playWindow = video.playWindow;
		assertEquals(at("10:00:00"), playWindow.getCurTime(0));

		// pause and play
		tap(video, R.id.playBackPlay);
		waitFor("the pause", () -> playWindow.getPlayerStatus(0) == 2);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(at("10:00:00"), playWindow.getCurTime(0));
		tap(video, R.id.playBackPlay);
		waitFor("the play", () -> playWindow.getPlayerStatus(0) == 0);

		// faster, up to 8x and no further; slower down to 1/8x
		for (int i = 0; i < 4; i++) {
			tap(video, R.id.playBackfast);
		}
		assertEquals(8f, playWindow.getPlaySpeed(0), 0f);
		assertEquals("8X Home NVR-Garage", toolbarText(playWindow, 0));
		for (int i = 0; i < 7; i++) {
			tap(video, R.id.playBackslow);
		}
		assertEquals(0.125f, playWindow.getPlaySpeed(0), 0f);
		assertEquals("1/8X Home NVR-Garage", toolbarText(playWindow, 0));

		// a frame step shows one frame more and stays there, back at normal speed
		long before = playWindow.getCurTime(0);
		tap(video, R.id.playBackframe);
		assertEquals(before + 1, playWindow.getCurTime(0));
		assertEquals("Home NVR-Garage", toolbarText(playWindow, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(before + 1, playWindow.getCurTime(0));

		// the day bar: a time in a record is taken, a gap goes to the next record, after the last nothing moves
		touchBar(video.seekBar, at("10:10:00"));
		waitFor("the seek", () -> Math.abs(playWindow.getCurTime(0) - at("10:10:00")) <= 60);
		touchBar(video.seekBar, at("10:30:00"));
		waitFor("the next record", () -> playWindow.getCurTime(0) == at("10:40:00"));
		touchBar(video.seekBar, at("11:05:00"));
		ShadowLooper.idleMainLooper();
		assertEquals(at("10:40:00"), playWindow.getCurTime(0));
		assertEquals(at("10:40:00") - at0(video.seekBar), video.seekBar.getProgress(), 1f);

		// sound on and off
		tap(video, R.id.playback_menusound);
		assertTrue(video.getView().findViewById(R.id.playback_menusound_hor).isSelected());
		tap(video, R.id.playback_menusound);
		assertFalse(video.getView().findViewById(R.id.playback_menusound_hor).isSelected());

		// landscape: the window fills the screen, the menu moves into the auto-hiding bar
		Configuration landscape = new Configuration(main.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		video.onConfigurationChanged(landscape);
		assertEquals(View.VISIBLE, video.getView().findViewById(R.id.playback_hor).getVisibility());
		assertEquals(View.GONE, video.getView().findViewById(R.id.playBackMenu).getVisibility());
		Configuration portrait = new Configuration(landscape);
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		video.onConfigurationChanged(portrait);
		assertEquals(View.VISIBLE, video.getView().findViewById(R.id.playBackMenu).getVisibility());

		// dragging the window onto the drop area at the top closes it
		dragToTop(playWindow, 0);
		assertFalse(playWindow.isCameraExist(0));
		assertTrue(SimSettings.find("127.0.0.1", 37777).log.contains("stopplay ch 2"));
	}

	@Test
	public void closeAllStopsEveryWindow() throws Exception {
		CCTVMainActivity main = PlaybackTest.openMenu(1);
		PlaybackFragment video = playGarage(main);
		tap(video, R.id.playback_menuclose);
		assertNull(video.playWindow.getCamera(0));
		assertEquals(1, video.playWindow.getPlayerStatus(0));
		assertEquals(0f, video.seekBar.getProgress(), 0f);
		assertEquals(View.VISIBLE, openButton(video.playWindow, 0).getVisibility());
		assertEquals("", toolbarText(video.playWindow, 0));
	}

	static File[] files(String dir, String pattern) {
		File[] found = new File(StorageUtil.getExternalStoragePath() + dir).listFiles((d, name) -> name.matches(pattern));
		return found == null ? new File[0] : found;
	}

	/** The file's 64-byte head, or as much of it as the writer has written yet. */
	static String header(File dav) throws Exception {
		byte[] head = new byte[64];
		int read;
		try (FileInputStream in = new FileInputStream(dav)) {
			read = in.readNBytes(head, 0, head.length);
		}
		return new String(head, 0, read, "US-ASCII").trim();
	}

	@Test
	public void snapshotAndRecordingOfThePlayingWindow() throws Exception {
		CCTVMainActivity main = PlaybackTest.openMenu(1);
		PlaybackFragment video = playGarage(main);
		PlayWindow playWindow = video.playWindow;

		tap(video, R.id.playback_menucamera);
		File[] snapshots = files("/snapshot", "\\d{14}\\.jpg");
		assertEquals(1, snapshots.length);
		assertTrue(snapshots[0].length() > 0);

		tap(video, R.id.playback_menurecord);
		assertTrue(playWindow.isRecording(0));
		SimSettings.Device nvr = SimSettings.find("127.0.0.1", 37777);
		assertTrue(nvr.log.toString(), nvr.log.contains("key frame channel 2 stream 0"));
		// while it records the day bar does not seek, and a stop in the first second is ignored
		touchBar(video.seekBar, at("10:50:00"));
		assertTrue(playWindow.getCurTime(0) < at("10:01:00"));
		tap(video, R.id.playback_menurecord);
		assertTrue(playWindow.isRecording(0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Thread.sleep(500);
		tap(video, R.id.playback_menurecord);
		assertFalse(playWindow.isRecording(0));
		assertEquals(main.getString(R.string.pb_record_finish), ShadowToast.getTextOfLatestToast());
		File[] dav = files("/snapshot/video", "\\d{14}\\.dav");
		assertEquals(1, dav.length);
		assertTrue(header(dav[0]).startsWith("DHAV-SIM begin=" + at("10:00:0")));
		assertTrue(new File(dav[0].getPath().replace(".dav", ".jpg")).length() > 0);
		touchBar(video.seekBar, at("10:50:00"));
		waitFor("the seek", () -> playWindow.getCurTime(0) == at("10:50:00"));
	}

	@Test
	public void cutsAClipAndDownloadsItIntoTheLocalVideos() throws Exception {
		CCTVMainActivity main = PlaybackTest.openMenu(1);
		PlaybackFragment video = playGarage(main);
		View title = PlaybackTest.shown(main).getView();
		tap(video, R.id.playback_menucut);
		assertEquals(View.VISIBLE, video.getView().findViewById(R.id.playBackMenu_cut).getVisibility());
		assertEquals(View.VISIBLE, title.findViewById(R.id.title_select).getVisibility());
		assertEquals(View.GONE, title.findViewById(R.id.manage).getVisibility());

		// the stop must come after the start
		touchBar(video.seekBar, at("10:05:00"));
		tap(video, R.id.cut_start);
		touchBar(video.seekBar, at("10:02:00"));
		tap(video, R.id.cut_stop);
		assertEquals(main.getString(R.string.pb_starttime_endtime), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, video.getView().findViewById(R.id.playBackMenu_cut).getVisibility());
		// at most 30 minutes
		tap(video, R.id.playback_menucut);
		touchBar(video.seekBar, at("10:05:00"));
		tap(video, R.id.cut_start);
		touchBar(video.seekBar, at("10:45:00"));
		tap(video, R.id.cut_stop);
		assertEquals(main.getString(R.string.playback_cut_time_invalid), ShadowToast.getTextOfLatestToast());

		pause();
		title.findViewById(R.id.title_select).performClick();
		tap(video, R.id.playback_menucut);
		touchBar(video.seekBar, at("10:05:00"));
		tap(video, R.id.cut_start);
		touchBar(video.seekBar, at("10:15:00"));
		tap(video, R.id.cut_stop);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.pb_download_confirm), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the clip", () -> files("/snapshot/video", "\\d{14}\\.dav").length > 0);
		File clip = files("/snapshot/video", "\\d{14}\\.dav")[0];
		waitFor("the download", () -> video.downloadFileNames.size() == 1 && header(clip).endsWith("channel=2"));
		waitFor("the cut menu to close", () -> video.getView().findViewById(R.id.playBackMenu_cut).getVisibility() == View.GONE);
		assertEquals("DHAV-SIM begin=" + at("10:05:00") + " end=" + at("10:15:00") + " channel=2", header(clip));
		assertTrue(new File(clip.getPath().replace(".dav", ".jpg")).length() > 0);
		SimSettings.Device nvr = SimSettings.find("127.0.0.1", 37777);
		assertTrue(nvr.log.toString(), nvr.log.toString().contains("download ch 2 from 2024-05-01T10:05 to 2024-05-01T10:15 to "));

		// local files (menu item 4): the clip's tile; the progress the device reports shows on it
		pause();
		title.findViewById(R.id.title_back).performClick();
		PlaybackTest.menuItem(main, 4);
		waitFor("the local videos", () -> PlaybackTest.shown(main).getView().findViewById(R.id.video_grid) != null);
		GridView grid = (GridView) PlaybackTest.shown(main).getView().findViewById(R.id.video_grid);
		assertEquals(1, grid.getAdapter().getCount());
		long handle = video.downloadFileNames.keySet().iterator().next();
		video.invoke(handle, 600, 150, 0, null);
		ShadowLooper.idleMainLooper();
		TextView percent = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_percent);
		assertEquals("25%", percent.getText().toString());
		assertEquals(View.VISIBLE, percent.getVisibility());
		video.invoke(handle, 600, -1, 0, null);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_percent).getVisibility());
	}

	static void dragToTop(PlayWindow playWindow, int win) {
		CellWindow cell = playWindow.getWindow(win);
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		playWindow.dispatchTouchEvent(down);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		for (int i = 0; i <= 4; i++) {
			MotionEvent move = MotionEvent.obtain(t, t + 700 + i * 30, MotionEvent.ACTION_MOVE, x, y - (y + 20) * i / 4, 0);
			playWindow.dispatchTouchEvent(move);
		}
		MotionEvent up = MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, -20, 0);
		playWindow.dispatchTouchEvent(up);
		ShadowLooper.idleMainLooper();
	}
}
