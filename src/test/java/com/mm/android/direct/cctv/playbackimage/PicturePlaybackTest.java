package com.mm.android.direct.cctv.playbackimage;

import static com.mm.android.direct.Runs.pause;
import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.cctv.playback2.PlaybackTest.saveNvr;
import static com.mm.android.direct.cctv.playback2.PlaybackTest.setRange;
import static com.mm.android.direct.cctv.playback2.PlaybackTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.cctv.playback2.PlaybackTest;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.DeviceListPlaybackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

/**
 * Picture playback: the picture tab of CCTV menu item 2 on Front Door, whose device keeps one picture a
 * second from 10 to 9 minutes ago.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePlaybackTest {
	static final long MIN = 60000;

	@Before
	public void setUp() {
		new PlaybackTest().setUp();
	}

	static PlaybackPictureFragment pictureTab(CCTVMainActivity main) throws Exception {
		pause();
		PlaybackTest.shown(main).getView().findViewById(R.id.tag_photo).performClick();
		ShadowLooper.idleMainLooper();
		return (PlaybackPictureFragment) PlaybackTest.shown(main).getChildFragmentManager().findFragmentById(R.id.fragment_content);
	}

	static DeviceListPlaybackActivity pick(CCTVMainActivity main, PlaybackPictureFragment pictures, ShadowActivity.IntentForResult[] request)
			throws Exception {
		pause();
		pictures.source.performClick();
		request[0] = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("playpitcure", request[0].intent.getStringExtra("source"));
		return PlaybackTest.channelList(main, request[0]);
	}

	static File[] pictures(String dir) {
		File[] found = new File(StorageUtil.getExternalStoragePath() + dir).listFiles((d, name) -> name.matches("\\d{14}\\.jpg"));
		return found == null ? new File[0] : found;
	}

	@Test
	public void downloadsThePicturesOfTheRangeAndShowsThemOneASecond() throws Exception {
		saveNvr();
		CCTVMainActivity main = PlaybackTest.openMenu(1);
		PlaybackPictureFragment tab = pictureTab(main);
		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		DeviceListPlaybackActivity list = pick(main, tab, request);
		assertEquals(View.GONE, list.findViewById(R.id.playback_type_layout).getVisibility());
		Date now = new Date(System.currentTimeMillis() / MIN * MIN);

		// at most 10 minutes
		setRange(list, new Date(now.getTime() - 21 * MIN), new Date(now.getTime() - 10 * MIN));
		tapRow(list, "Home NVR");
		tapRow(list, "Front Door");
		assertEquals(list.getString(R.string.pb_picture_time_invalid), ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());

		setRange(list, new Date(now.getTime() - 11 * MIN), new Date(now.getTime() - 8 * MIN));
		tapRow(list, "Front Door");
		PlaybackTest.handBack(main, request[0], list);
		waitFor("a picture", () -> tab.source.getDrawable() instanceof BitmapDrawable && tab.snapshot != null);
		assertEquals("Home NVR-Front Door", ((TextView) tab.getView().findViewById(R.id.smartpic_text)).getText().toString());
		assertEquals(180f, tab.seekBar.getMax(), 0f);
		// the bar marks every picture of the range, the last one too
		assertEquals(61, tab.player.recordCount);
		assertEquals(61, tab.seekBar.getClipRects().size());
		assertTrue(pictures("/snapshot/playback").length > 0);
		assertTrue(SimSettings.find("127.0.0.1", 37777).log.toString().contains("download /mnt/dvr/"));
		// one picture a second: the bar moves on
		float first = tab.seekBar.getProgress();
		waitFor("the next pictures", () -> tab.seekBar.getProgress() >= first + 2);

		// pause: the bar stands still
		pause();
		tab.getView().findViewById(R.id.playBackPlay).performClick();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		float paused = tab.seekBar.getProgress();
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		assertEquals(paused, tab.seekBar.getProgress(), 0f);

		// capture: the shown picture is copied into the snapshots
		pause();
		tab.getView().findViewById(R.id.menucapture).performClick();
		ShadowLooper.idleMainLooper();
		File[] captured = pictures("/snapshot");
		assertEquals(1, captured.length);
		assertTrue(captured[0].length() > 0);
		assertFalse(main.getString(R.string.preview_snapshot_failed).equals(ShadowToast.getTextOfLatestToast()));

		// four panes: the three zoomable copies show the picture too
		pause();
		tab.getView().findViewById(R.id.menuswitch).performClick();
		assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.gesture1_parent).getVisibility());
		assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.gesture3).getVisibility());

		// close: the downloaded pictures are removed
		pause();
		tab.getView().findViewById(R.id.playback_menuclose).performClick();
		waitFor("the cache to go", () -> pictures("/snapshot/playback").length == 0);
	}

	@Test
	public void seekingToTheEndOfTheBarGoesToTheLastPicture() throws Exception {
		saveNvr();
		CCTVMainActivity main = PlaybackTest.openMenu(1);
		PlaybackPictureFragment tab = pictureTab(main);
		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		DeviceListPlaybackActivity list = pick(main, tab, request);
		Date now = new Date(System.currentTimeMillis() / MIN * MIN);
		setRange(list, new Date(now.getTime() - 11 * MIN), new Date(now.getTime() - 8 * MIN));
		tapRow(list, "Home NVR");
		tapRow(list, "Front Door");
		PlaybackTest.handBack(main, request[0], list);
		waitFor("a picture", () -> tab.source.getDrawable() instanceof BitmapDrawable && tab.snapshot != null);

		// the end of the bar is after the last picture's time: playback goes on from the last picture, not the first
		tab.seekBar.setProgress(tab.seekBar.getMax());
		tab.onStopTrackingTouch(tab.seekBar);
		assertEquals(tab.player.recordCount - 1, tab.player.playIndex);
		tab.getView().findViewById(R.id.playback_menuclose).performClick();
		waitFor("the cache to go", () -> pictures("/snapshot/playback").length == 0);
	}
}
