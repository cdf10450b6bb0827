package com.mm.videocolor;

import static org.junit.Assert.assertEquals;

import com.company.NetSDK.AV_CFG_ChannelVideoColor;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.android.direct.cctv.videocolor.VideoColorConfig;
import com.mm.core.module.talk.TalkManagerTest;
import com.mm.device.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The video colour of a channel (VideoColorConfig -> VideoColorManager -> VideoColorGetTask /
 * VideoColorSetTask): read, change, save and reset go to the device's "VideoColor" config and come back.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoColorTest {

	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		VideoColorManager.getInstance().setListener(new VideoColorListener() {
			@Override
			public void onColorGet(int result) {
				events.add("get(" + result + ")");
			}

			@Override
			public void onColorSet(int result) {
				events.add("set(" + result + ")");
			}
		});
	}

	private VideoColorConfig load(DeviceInfo device, int channel) {
		VideoColorConfig config = new VideoColorConfig();
		config.loadConfig(device, channel);
		ShadowLooper.idleMainLooper();
		return config;
	}

	@Test
	public void readChangeSaveAndReset() {
		DeviceInfo nvr = TalkManagerTest.nvr("admin123");
		VideoColorConfig config = load(nvr, 1);
		assertEquals("get(0)", events.get(0));
		int contrast = config.getColor().nContrast;

		config.getColor().nBrightness = 70;
		config.getColor().nSaturation = 35;
		config.saveConfig();
		ShadowLooper.idleMainLooper();
		assertEquals("set(0)", events.get(1));

		VideoColorConfig again = load(nvr, 1);
		assertEquals(70, again.getColor().nBrightness);
		assertEquals(35, again.getColor().nSaturation);
		assertEquals(contrast, again.getColor().nContrast);
		VideoColorConfig otherChannel = load(nvr, 0);
		assertEquals("another channel keeps its own colour", config.getColor().nHue, otherChannel.getColor().nHue);

		again.resetDefaults();
		ShadowLooper.idleMainLooper();
		VideoColorConfig reset = load(nvr, 1);
		assertEquals(50, reset.getColor().nBrightness);
		assertEquals(50, reset.getColor().nContrast);
		assertEquals(50, reset.getColor().nHue);
		assertEquals(50, reset.getColor().nSaturation);
	}

	@Test
	public void aWrongPasswordFailsTheRead() {
		DeviceInfo wrong = TalkManagerTest.nvr("wrong");
		wrong.setId(7); // another entry for the same recorder, with a wrong password
		load(wrong, 0);
		assertEquals(events.toString(), 1, events.size());
		assertEquals("get(" + 0x80000064 + ")", events.get(0));
	}

	@Test
	public void noChannelReportsOneFailureAndAsksNothing() {
		VideoColorManager.getInstance().getVideoColor(TalkManagerTest.nvr("admin123"), -1, new AV_CFG_ChannelVideoColor());
		ShadowLooper.idleMainLooper();
		assertEquals(events.toString(), 1, events.size());
		assertEquals("get(-1)", events.get(0));
	}
}
