package com.mm.android.direct.door;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.door.DoorRuns.confirm;
import static com.mm.android.direct.door.DoorRuns.openModule;
import static com.mm.android.direct.door.DoorRuns.pickDevice;
import static com.mm.android.direct.door.DoorRuns.saveDoor;
import static com.mm.android.direct.door.DoorRuns.sdCard;
import static com.mm.android.direct.door.DoorRuns.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mm.android.direct.alarm.eventmanager.EventsTabActivity;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.door.localfile.DoorFilePlayBackActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.device.Message2;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.uc.PlayWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The door's local files page, and the door live view inside an alarm-box event. */
@RunWith(RobolectricTestRunner.class)
public class DoorFilesTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		sdCard();
	}

	@Test
	public void localFilesListPlayAndDeleteTheRecordings() throws Exception {
		saveDoor("Gate", null, 0);
		DoorActivity door = openModule();
		final PlayWindow live = pickDevice(door);
		door.findViewById(R.id.preview_snapshot).performClick();
		door.findViewById(R.id.preview_record).performClick();
		Thread.sleep(1100);
		door.findViewById(R.id.preview_record).performClick();
		final String videos = StorageUtil.getExternalStoragePath() + "/snapshot/door/video";

		door.showPage(3, null);
		settle();
		final GridView grid = (GridView) door.findViewById(R.id.video_grid);
		waitFor("the recording in the list", () -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent play = shadowOf(door).getNextStartedActivityForResult().intent;
		assertEquals(DoorFilePlayBackActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getStringExtra("fileName").startsWith(videos + "/"));
		DoorFilePlayBackActivity player = Robolectric.buildActivity(DoorFilePlayBackActivity.class, play).setup().get();
		final PlayWindow window = DoorRuns.playWindow(player);
		waitFor("the recording to play", () -> window.isStreamPlayed(0));

		// manage: select all, delete
		door.findViewById(R.id.title_right_image).performClick();
		settle();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.localfile_manage_select).performClick();
		menu.findViewById(R.id.localfile_manage_delete).performClick();
		confirm();
		waitFor("the files to go", () -> new File(videos).list().length == 0);

		door.findViewById(R.id.door_tag_photo).performClick();
		settle();
		assertEquals(1, ((GridView) door.findViewById(R.id.photo_grid)).getAdapter().getCount());
	}

	@Test
	public void alarmBoxEventShowsTheLinkedDoorStation() throws Exception {
		ExtendedDeviceInfo gate = saveDoor("Gate", null, 0);
		Intent event = new Intent(RuntimeEnvironment.getApplication(), EventsTabActivity.class).putExtra("Message", new Message2())
				.putExtra("DeviceType", 1).putExtra("DeviceID", gate.getId());
		Activity tabs = Robolectric.buildActivity(EventsTabActivity.class, event).setup().get();
		final PlayWindow window = DoorRuns.playWindow(tabs);
		waitFor("the station's video", () -> window.isStreamPlayed(0));
		assertEquals("Gate", ((TextView) tabs.findViewById(R.id.device_title)).getText().toString());
		tabs.findViewById(R.id.preview_snapshot).performClick();
		assertEquals(1, new File(StorageUtil.getExternalStoragePath() + "/snapshot/alarmbox").list().length);
	}
}
