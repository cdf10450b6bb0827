package com.mm.android.direct.cctv.localfile;

import static com.mm.android.direct.Runs.pause;
import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.cctv.playback2.PlaybackTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mm.android.direct.cctv.playback2.PlaybackTest;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.Runs;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.DVRSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Local videos and pictures (CCTV menu item 4): the grids, the .dav player, the picture viewer, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class LocalFilesTest {
	static String sd() {
		return StorageUtil.getExternalStoragePath();
	}

	@Before
	public void setUp() {
		new PlaybackTest().setUp();
	}

	/** A recording as the player writes it (<name>.dav, 30 s from the name's time, channel 1) and its thumbnail. */
	static void recording(String name) throws Exception {
		long begin = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(name).getTime() / 1000;
		byte[] head = Arrays.copyOf(("DHAV-SIM begin=" + begin + " end=" + (begin + 30) + " channel=0").getBytes(StandardCharsets.US_ASCII), 64);
		for (int i = 0; i < 64; i++) {
			head[i] = head[i] == 0 ? (byte) ' ' : head[i];
		}
		head[63] = '\n';
		new File(sd() + "/snapshot/video").mkdirs();
		try (FileOutputStream out = new FileOutputStream(sd() + "/snapshot/video/" + name + ".dav")) {
			out.write(head);
			out.write(new byte[4096]);
		}
		picture(sd() + "/snapshot/video/" + name + ".jpg");
	}

	static void picture(String path) throws Exception {
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.RGB_565).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
		}
	}

	static CCTVMainActivity localFiles() {
		CCTVMainActivity main = PlaybackTest.openMenu(4);
		ShadowLooper.idleMainLooper();
		return main;
	}

	static GridView grid(CCTVMainActivity main, int id) throws Exception {
		waitFor("the grid", () -> shown(main).getView().findViewById(id) != null);
		return (GridView) shown(main).getView().findViewById(id);
	}

	static String tileText(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.video_text)).getText().toString();
	}

	static void drag(DVRSeekBar bar, float fraction) {
		long t = SystemClock.uptimeMillis();
		float x = bar.getWidth() * fraction;
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			MotionEvent e = MotionEvent.obtain(t, t, action, x, bar.getHeight() / 2f, 0);
			bar.dispatchTouchEvent(e);
			e.recycle();
		}
		ShadowLooper.idleMainLooper();
	}

	static void tap(android.app.Activity a, int id) throws InterruptedException {
		Runs.tap(a.findViewById(id));
	}

	@Test
	public void listsTheVideosNewestFirstAndPlaysOne() throws Exception {
		recording("20240501100000");
		recording("20240501110000");
		CCTVMainActivity main = localFiles();
		GridView grid = grid(main, R.id.video_grid);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("2024-05-01 11:00:00", tileText(grid, 0));
		assertEquals("2024-05-01 10:00:00", tileText(grid, 1));

		pause();
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FilePlayBackActivity.class.getName(), open.intent.getComponent().getClassName());
		assertEquals("20240501110000", open.intent.getStringExtra("name"));
		assertEquals(sd() + "/snapshot/video/20240501110000.dav", open.intent.getStringExtra("fileName"));
		FilePlayBackActivity player = Robolectric.buildActivity(FilePlayBackActivity.class, open.intent).setup().get();
		waitFor("the file to play", () -> player.playWindow.isStreamPlayed(0) && player.startTime != null);
		long begin = player.startTime.toSeconds();
		assertEquals(player.startTime.toShortString(), ((TextView) player.findViewById(R.id.file_playBack_startTime)).getText().toString());
		assertEquals(new com.mm.Api.Time(begin + 30).toShortString(), ((TextView) player.findViewById(R.id.file_playBack_endTime)).getText().toString());

		tap(player, R.id.file_playback_play);
		assertEquals(2, player.playWindow.getPlayerStatus(0));
		tap(player, R.id.file_playback_play);
		assertEquals(0, player.playWindow.getPlayerStatus(0));
		tap(player, R.id.file_playback_fast);
		assertEquals(2f, player.playWindow.getPlaySpeed(0), 0f);
		tap(player, R.id.file_playback_slow);
		assertEquals(1f, player.playWindow.getPlaySpeed(0), 0f);
		long before = player.playWindow.getCurTime(0);
		tap(player, R.id.file_playback_frame);
		assertEquals(before + 1, player.playWindow.getCurTime(0));
		// the bar seeks to its place in the file
		drag(player.seekBar, 0.5f);
		waitFor("the seek", () -> Math.abs(player.playWindow.getCurTime(0) - (begin + 15)) <= 1);
		// the player took every command: no error state cleared the times
		assertEquals(player.startTime.toShortString(), ((TextView) player.findViewById(R.id.file_playBack_startTime)).getText().toString());
		tap(player, R.id.file_hor_menusound);
		assertTrue(player.findViewById(R.id.file_playback_menusound_hor).isSelected());
		tap(player, R.id.file_hor_menucamera);
		File[] snapshots = new File(sd() + "/snapshot").listFiles((d, n) -> n.matches("\\d{14}\\.jpg"));
		assertEquals(1, snapshots.length);
	}

	@Test
	public void selectsSharesAndDeletesVideos() throws Exception {
		recording("20240501100000");
		recording("20240501110000");
		CCTVMainActivity main = localFiles();
		GridVideoFragment videos = (GridVideoFragment) shown(main).getChildFragmentManager().findFragmentById(R.id.fragment_content);
		GridView grid = grid(main, R.id.video_grid);
		assertEquals(View.GONE, videos.exportImage.getVisibility());

		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
		assertTrue(videos.editMode);
		pause();
		videos.messageImage.performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		assertEquals("*/*", share.getType());
		ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(Arrays.asList(Uri.parse("file://" + sd() + "/snapshot/video/20240501100000.dav")), streams);

		pause();
		videos.deleteImage.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the delete", () -> !new File(sd() + "/snapshot/video/20240501100000.dav").exists());
		assertFalse(new File(sd() + "/snapshot/video/20240501100000.jpg").exists());
		assertTrue(new File(sd() + "/snapshot/video/20240501110000.dav").exists());
		waitFor("the grid", () -> grid.getAdapter().getCount() == 1);
		assertEquals("2024-05-01 11:00:00", tileText(grid, 0));
	}

	@Test
	public void picturesOpenInTheViewerAndAreSharedAndDeleted() throws Exception {
		picture(sd() + "/snapshot/20240501100000.jpg");
		picture(sd() + "/snapshot/20240501110000.jpg");
		CCTVMainActivity main = localFiles();
		pause();
		shown(main).getView().findViewById(R.id.tag_photo).performClick();
		ShadowLooper.idleMainLooper();
		GridView grid = grid(main, R.id.photo_grid);
		GridPhotoFragment photos = (GridPhotoFragment) shown(main).getChildFragmentManager().findFragmentById(R.id.fragment_content);
		assertEquals(2, grid.getAdapter().getCount());

		pause();
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, open.intent.getIntExtra("index", -1));
		assertEquals(Arrays.asList(sd() + "/snapshot/20240501110000.jpg", sd() + "/snapshot/20240501100000.jpg"),
				open.intent.getStringArrayListExtra("paths"));
		ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, open.intent).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());

		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
		pause();
		photos.messageButton.performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		assertEquals("image/*", share.getType());
		pause();
		photos.deleteButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the delete", () -> !new File(sd() + "/snapshot/20240501110000.jpg").exists());
		assertTrue(new File(sd() + "/snapshot/20240501100000.jpg").exists());
	}
}
