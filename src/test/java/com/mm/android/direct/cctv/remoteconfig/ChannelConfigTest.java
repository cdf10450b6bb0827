package com.mm.android.direct.cctv.remoteconfig;

import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.text;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.config;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.next;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.pick;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.company.NetSDK.AV_CFG_ChannelName;
import com.company.NetSDK.CFG_ENCODE_INFO;
import com.company.NetSDK.CFG_VIDEO_FORMAT;
import com.company.NetSDK.SimSettings;
import com.mm.android.direct.cctv.remoteconfig.encode.ChannelConfigActivity;
import com.mm.android.direct.commonmodule.commonSpinner.CommonSpinnerActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Encode settings of a channel, from the remote-config menu's item 31. */
@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static ArrayList<String> choose(ChannelConfigActivity a, int row, String option) {
		tap(a.findViewById(row));
		ArrayList<String> offered = new ArrayList<String>();
		pick(a, CommonSpinnerActivity.class, spinner -> {
			offered.addAll(spinner.getIntent().getStringArrayListExtra("item_titles"));
			ListView list = (ListView) spinner.findViewById(R.id.list);
			shadowOf(list).performItemClick(offered.indexOf(option));
		});
		return offered;
	}

	@Test
	public void mainStreamEditedSavedToTheDeviceAndTheNameToTheDatabase() {
		DeviceInfo nvr = RemoteDevices.nvr();
		TeleConfigListActivity menu = TeleConfigListTest.open(nvr);
		TeleConfigListTest.click(menu, 3);
		TeleConfigListTest.click(menu, 31);
		ChannelConfigActivity a = next(menu, ChannelConfigActivity.class);
		assertEquals("Front Door", text(a, R.id.channel_name_text));
		assertEquals("D1", text(a, R.id.resolution_text));

		tap(a.findViewById(R.id.tab_main));
		assertTrue(a.findViewById(R.id.tab_main).isSelected());
		assertEquals("1080", text(a, R.id.resolution_text));
		assertEquals("[H.264B, H.264, H.264E, H.265]", choose(a, R.id.encode_mode_lable, "H.265").toString());
		assertEquals("H.265", text(a, R.id.encode_mode_text));
		assertEquals("[1080, 720]", choose(a, R.id.resolution_lable, "720").toString());
		assertEquals("720", text(a, R.id.resolution_text));
		choose(a, R.id.framerate_lable, "15");
		choose(a, R.id.bitrate_control_lable, "VBR");
		assertTrue(a.findViewById(R.id.quality_lable).isShown());
		choose(a, R.id.quality_lable, "Best");
		tap(a.findViewById(R.id.audio_enable_btn));

		EditText bitRate = (EditText) a.findViewById(R.id.bitrate_text);
		bitRate.setText("999999");
		tap(a.findViewById(R.id.title_right_image));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(a.getString(R.string.remote_chn_bit_rate_range)));
		assertEquals("nothing sent", 2048, config(37777, "admin123", "Encode", 0, new CFG_ENCODE_INFO()).stuMainStream[0].stuVideoFormat.nBitRate);

		bitRate.setText("1024");
		((EditText) a.findViewById(R.id.channel_name_text)).setText("Porch");
		tap(a.findViewById(R.id.title_right_image));
		assertEquals(a.getString(R.string.common_msg_save_cfg_success), ShadowToast.getTextOfLatestToast());

		CFG_ENCODE_INFO held = config(37777, "admin123", "Encode", 0, new CFG_ENCODE_INFO());
		CFG_VIDEO_FORMAT main = held.stuMainStream[0].stuVideoFormat;
		assertEquals(8, main.emCompression);
		assertEquals(1280, main.nWidth);
		assertEquals(720, main.nHeight);
		assertEquals(15, (int) main.nFrameRate);
		assertEquals(30, main.nIFrameInterval);
		assertEquals(1, main.emBitRateControl);
		assertEquals(6, main.emImageQuality);
		assertEquals(1024, main.nBitRate);
		assertTrue(held.stuMainStream[0].bAudioEnable);
		assertFalse("the sub stream is left as it was", held.stuExtraStream[0].bAudioEnable);
		AV_CFG_ChannelName title = config(37777, "admin123", "ChannelTitle", 0, new AV_CFG_ChannelName());
		assertEquals("Porch", new String(title.szName).trim());
		assertEquals("Porch", ChannelDao.getInstance().getPreviewChannelNames(nvr.getId()).get(0));
	}

	private static ChannelConfigActivity openEncode(DeviceInfo device) {
		TeleConfigListActivity menu = TeleConfigListTest.open(device);
		TeleConfigListTest.click(menu, 3);
		TeleConfigListTest.click(menu, 31);
		return next(menu, ChannelConfigActivity.class);
	}

	@Test
	public void mjpgStreamOffersOnlyConstantBitRate() {
		SimSettings.find("127.0.0.1", 37777).codecs.add("MJPG");
		ChannelConfigActivity a = openEncode(RemoteDevices.nvr());
		assertEquals("[MJPG, H.264B, H.264, H.264E]", choose(a, R.id.encode_mode_lable, "MJPG").toString());
		assertEquals("MJPG", text(a, R.id.encode_mode_text));
		assertEquals("[CBR]", choose(a, R.id.bitrate_control_lable, "CBR").toString());
		assertFalse(a.findViewById(R.id.quality_lable).isShown());
	}

	@Test
	public void resolutionNamedInTheTableIsShownAndSentWithItsSize() {
		SimSettings.find("127.0.0.1", 37777).mainResolutions = Arrays.asList(new int[] { 1920, 1080 }, new int[] { 1872, 1408 });
		ChannelConfigActivity a = openEncode(RemoteDevices.nvr());
		tap(a.findViewById(R.id.tab_main));
		assertTrue(choose(a, R.id.resolution_lable, "2.5M (1872*1408)").contains("2.5M (1872*1408)"));
		assertEquals("2.5M (1872*1408)", text(a, R.id.resolution_text));
		tap(a.findViewById(R.id.title_right_image));
		CFG_VIDEO_FORMAT main = config(37777, "admin123", "Encode", 0, new CFG_ENCODE_INFO()).stuMainStream[0].stuVideoFormat;
		assertEquals(1872, main.nWidth);
		assertEquals(1408, main.nHeight);
	}
}
