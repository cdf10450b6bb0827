package com.mm.android.direct.door;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.door.DoorRuns.confirm;
import static com.mm.android.direct.door.DoorRuns.dialog;
import static com.mm.android.direct.door.DoorRuns.openModule;
import static com.mm.android.direct.door.DoorRuns.pickDevice;
import static com.mm.android.direct.door.DoorRuns.saveDoor;
import static com.mm.android.direct.door.DoorRuns.sdCard;
import static com.mm.android.direct.door.DoorRuns.settle;
import static com.mm.android.direct.door.DoorRuns.vto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.INetSDK;
import com.mm.Api.DirectRTCamera;
import com.mm.android.direct.ExitTrap;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.door.devicemanager.DoorDeviceManagerFragment;
import com.mm.android.direct.door.eventmassage.DoorMessageFragment;
import com.mm.android.direct.door.localfile.DoorGrideVideoFragment;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.stubs.shadows.ShadowNativeAudioTalker;
import com.mm.uc.PlayWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The door module (DoorActivity) and its live view of a door station: menu, device pick, talk, unlock, files. */
@RunWith(RobolectricTestRunner.class)
public class DoorLiveViewTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
	}

	@Test
	public void hubOpensTheModuleWhoseMenusSwitchPagesAndBackExits() throws Exception {
		ExtendedDeviceInfo gate = saveDoor("Gate", null, 0);
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		hub.findViewById(R.id.door_module_area).performClick();
		Intent module = shadowOf(hub).getNextStartedActivity();
		DoorActivity door = Robolectric.buildActivity(DoorActivity.class, module).setup().get();
		assertTrue(door.currentFragment instanceof DoorPreviewFragment);

		// the side menu holds menu_listitems 11-14; a child opens its page
		ExpandableListView menu = (ExpandableListView) door.mainView.findViewById(R.id.mainmenu_leftmenu);
		assertEquals(4, menu.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(door.getString(R.string.fun_dev_manage), ((DoorChannelItem) menu.getExpandableListAdapter().getChild(0, 1)).title);
		door.findViewById(R.id.title_left_image).performClick();
		assertTrue(door.isSideMenuOpen());
		menu.performItemClick(null, 2, 0);
		settle();
		assertTrue(door.currentFragment instanceof DoorDeviceManagerFragment);
		assertEquals(View.GONE, door.findViewById(R.id.title).getVisibility());
		menu.performItemClick(null, 4, 0);
		settle();
		assertTrue(door.currentFragment instanceof DoorMessageFragment);

		// the title's drop-down: record -> local files, preview -> live view
		door.findViewById(R.id.title_center).performClick();
		door.chooseMenuPopup.getContentView().findViewById(R.id.bar_record).performClick();
		settle();
		assertTrue(door.currentFragment instanceof DoorGrideVideoFragment);
		assertFalse(door.chooseMenuPopup.isShowing());
		door.findViewById(R.id.title_center).performClick();
		door.chooseMenuPopup.getContentView().findViewById(R.id.bar_preview).performClick();
		settle();
		assertTrue(door.currentFragment instanceof DoorPreviewFragment);

		// back asks; confirming logs the devices out, cleans up the SDK and ends the process
		long login = DeviceLoginManager.getInstance().loginDevice(gate).handle;
		assertNotNull(INetSDK.getDevice(login));
		door.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(door.getString(R.string.common_msg_exit_app), shadowOf(dialog()).getMessage().toString());
		ExitTrap.assertExits(0, () -> {
			dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		});
		assertTrue(door.isFinishing());
		assertNull(INetSDK.getDevice(login));
	}

	@Test
	public void pickedDoorStationPlaysUnderItsNameAndSearchFilters() throws Exception {
		saveDoor("Front gate", null, 0);
		saveDoor("Back yard", null, 0);
		DoorActivity door = openModule();
		door.findViewById(R.id.title_right_image).performClick();
		Intent list = shadowOf(door).getNextStartedActivityForResult().intent;
		assertEquals("multiopen", list.getStringExtra("type"));
		DoorDeviceListActivity picker = Robolectric.buildActivity(DoorDeviceListActivity.class, list).setup().get();
		ListView rows = (ListView) picker.findViewById(R.id.list_tree);
		assertEquals(3, rows.getAdapter().getCount());
		picker.findViewById(R.id.device_search_normal).performClick();
		DoorRuns.type(picker, R.id.device_search_search_edit, "back");
		assertEquals(2, rows.getAdapter().getCount());

		PlayWindow window = pickDevice(door);
		assertEquals("Front gate", ((TextView) door.findViewById(R.id.device_title)).getText().toString());
		assertEquals(3, ((DirectRTCamera) window.getCamera(0)).streamType);
		assertTrue(vto().log.contains("realplay ch 0 stream 3"));
	}

	@Test
	public void talkMuteAndTheStationHangingUp() throws Exception {
		saveDoor("Gate", null, 0);
		DoorActivity door = openModule();
		pickDevice(door);
		final DoorPreviewFragment live = (DoorPreviewFragment) door.currentFragment;
		door.findViewById(R.id.menu_starttalk).performClick();
		waitFor("the talk", live::isTalking);
		assertTrue(vto().log.contains("talk start"));
		assertEquals(1, ShadowNativeAudioTalker.talkingCount());

		// mute stops sending the microphone, a second tap sends it again
		door.findViewById(R.id.preview_sound).performClick();
		assertTrue(door.findViewById(R.id.preview_sound).isSelected());
		assertFalse(ShadowNativeAudioTalker.lastTalker().sampling);
		door.findViewById(R.id.preview_sound).performClick();
		assertTrue(ShadowNativeAudioTalker.lastTalker().sampling);

		door.findViewById(R.id.menu_starttalk).performClick();
		waitFor("the talk to stop", () -> !live.isTalking());
		assertTrue(vto().log.contains("talk stop"));

		// the station drops the talking login: the talk ends on the screen too
		door.findViewById(R.id.menu_starttalk).performClick();
		waitFor("the talk", live::isTalking);
		INetSDK.simulateDisconnect(ShadowNativeAudioTalker.lastTalker().loginHandle);
		waitFor("the talk to end", () -> !live.isTalking());
		assertEquals(0, ShadowNativeAudioTalker.talkingCount());
	}

	@Test
	public void unlockOpensTheChosenLockOfATwoLockStation() throws Exception {
		saveDoor("Gate", null, 0);
		final DoorActivity door = openModule();
		pickDevice(door);
		waitFor("the lock count", () -> door.findViewById(R.id.unlock_num).getVisibility() == View.VISIBLE);
		door.findViewById(R.id.menu_unlock).performClick();
		View second = door.findViewById(R.id.menu_second_open);
		assertEquals(View.VISIBLE, second.getVisibility());
		second.findViewById(R.id.open2).performClick();
		assertEquals(door.getString(R.string.door_open_makesure), shadowOf(dialog()).getMessage().toString());
		confirm();
		waitFor("the door to open", () -> vto().log.contains("open door 1"));
		settle();
		assertEquals(door.getString(R.string.open_door_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneLockStationOpensLockZeroAndAFailureIsShown() throws Exception {
		vto().doors = 1;
		saveDoor("Gate", null, 0);
		DoorActivity door = openModule();
		pickDevice(door);
		settle();
		assertEquals(View.GONE, door.findViewById(R.id.unlock_num).getVisibility());
		door.findViewById(R.id.menu_unlock).performClick();
		confirm();
		waitFor("the door to open", () -> vto().log.contains("open door 0"));

		vto().doors = 0;
		door.findViewById(R.id.menu_unlock).performClick();
		confirm();
		final String failed = door.getString(R.string.open_door_failed);
		waitFor("the failure", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void snapshotRecordingAndStreamSwitch() throws Exception {
		sdCard();
		saveDoor("Gate", null, 0);
		DoorActivity door = openModule();
		final PlayWindow window = pickDevice(door);
		String folder = StorageUtil.getExternalStoragePath() + "/snapshot/door/";

		door.findViewById(R.id.preview_snapshot).performClick();
		assertEquals(1, new File(folder).list((dir, name) -> name.matches("\\d{14}\\.jpg")).length);

		door.findViewById(R.id.preview_record).performClick();
		assertTrue(window.isRecording(0));
		assertTrue(vto().log.contains("key frame channel 0 stream 0"));
		Thread.sleep(1100);
		door.findViewById(R.id.preview_record).performClick();
		assertFalse(window.isRecording(0));
		assertEquals(1, new File(folder + "video").list((dir, name) -> name.matches("\\d{14}\\.dav")).length);

		door.findViewById(R.id.preview_stream).performClick();
		waitFor("the extra stream", () -> window.isStreamPlayed(0) && ((DirectRTCamera) window.getCamera(0)).streamType == 2);
		assertTrue(vto().log.contains("realplay ch 0 stream 2"));
	}
}
