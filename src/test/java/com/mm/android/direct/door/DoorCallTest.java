package com.mm.android.direct.door;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.commonmodule.c2dm.PushReceiveTest.push;
import static com.mm.android.direct.door.DoorRuns.confirm;
import static com.mm.android.direct.door.DoorRuns.saveDoor;
import static com.mm.android.direct.door.DoorRuns.settle;
import static com.mm.android.direct.door.DoorRuns.vto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.door.eventmassage.DoorMessageFragment;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.uc.PlayWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** A door station's pushes: the call screen (ring, answer, hang up, timeout) and the door messages page. */
@RunWith(RobolectricTestRunner.class)
public class DoorCallTest {
	private static final String CALL = "Gate::uid-vto::0::CallNoAnswered::2024-05-01 09:00:00::||{\"EventDetail\":{\"CallID\":\"7\"}}";
	private Application app;
	private ActivityController<MainActivity> hub;

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		app = RuntimeEnvironment.getApplication();
		hub = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(hub.get()).getNextStartedActivity();
	}

	/** The call screen a door call pushed while the app is in front opens. */
	private DoorCallActivity ring(String message) {
		push(app, message);
		Intent call = shadowOf(hub.get()).getNextStartedActivity();
		assertEquals(DoorCallActivity.class.getName(), call.getComponent().getClassName());
		DoorCallActivity screen = Robolectric.buildActivity(DoorCallActivity.class, call).setup().get();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		return screen;
	}

	@Test
	public void callRingsAndAnsweringStartsTheTalkInTheModule() throws Exception {
		ExtendedDeviceInfo gate = saveDoor("Gate", "uid-vto", 1);
		final DoorCallActivity call = ring(CALL);
		assertEquals("Gate", ((TextView) call.findViewById(R.id.title_center)).getText().toString());
		assertTrue(call.ringtonePlayer.playing);
		final PlayWindow window = DoorRuns.playWindow(call);
		waitFor("the caller's video", () -> window.isStreamPlayed(0));

		call.findViewById(R.id.answer).performClick();
		assertTrue(call.isFinishing());
		Intent answered = shadowOf(call).getNextStartedActivity();
		assertEquals(9, answered.getIntExtra("source", 0));
		hub.newIntent(answered);
		DoorActivity door = Robolectric.buildActivity(DoorActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
		final DoorPreviewFragment live = (DoorPreviewFragment) door.currentFragment;
		waitFor("the talk", live::isTalking);
		assertTrue(vto().log.contains("talk start"));
		// answered here, under the station's push uid; the call message reads as answered
		assertEquals(Boolean.TRUE, MyApplication.getInstance().getSecondaryFlagMap().get(gate.getUid()));
		assertTrue(app.getSharedPreferences("door_pushMessages", 0).getString("0", "").endsWith("::1"));
	}

	@Test
	public void anAnswerElsewhereHangUpAndTimeoutEndTheCall() throws Exception {
		saveDoor("Gate", "uid-vto", 1);
		// a call pushed as NoAnswerCall, then taken on another phone
		final DoorCallActivity elsewhere = ring("Gate::uid-vto::0::NoAnswerCall::2024-05-01 09:02:00::9901::||{\"EventDetail\":{\"CallID\":\"9\"}}");
		push(app, "Gate::uid-vto::0::IgnoreInvite::2024-05-01 09:02:05");
		waitFor("the hang-up", elsewhere::isFinishing);

		DoorCallActivity call = ring(CALL);
		final DoorCallActivity hungUp = call;
		call.findViewById(R.id.hang_up).performClick();
		assertTrue(call.isFinishing());
		waitFor("the ring to stop", () -> !hungUp.ringtonePlayer.playing);

		// nobody answers within 30 s
		final DoorCallActivity unanswered = ring(CALL);
		unanswered.callDuration = 30;
		waitFor("the timeout", unanswered::isFinishing);
	}

	@Test
	public void messagesPageListsReadsDeletesAndClears() throws Exception {
		saveDoor("Gate", "uid-vto", 1);
		ring(CALL);
		push(app, "Gate::uid-vto::0::ProfileAlarmTransmit::2024-05-01 09:01:00::||{\"EventDetail\":{\"SenseMethod\":\"DoorMagnetism\"}}");
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		hub.newIntent(opened);
		DoorActivity door = Robolectric.buildActivity(DoorActivity.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
		settle();
		assertTrue(door.currentFragment instanceof DoorMessageFragment);

		ListView list = (ListView) door.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View alarm = list.getAdapter().getView(0, null, list);
		assertEquals("Gate", ((TextView) alarm.findViewById(R.id.device_name)).getText().toString());
		assertEquals("2024-05-01 09:01:00", ((TextView) alarm.findViewById(R.id.time)).getText().toString());
		View call = list.getAdapter().getView(1, null, list);
		assertEquals(door.getString(R.string.push_door_call), ((TextView) call.findViewById(R.id.event_type)).getText().toString());

		SharedPreferences stored = app.getSharedPreferences("door_pushMessages", 0);
		list.performItemClick(null, 0, 0);
		assertTrue(stored.getString("1", "").endsWith("::1"));
		list.performItemClick(null, 1, 0);
		assertTrue(stored.getString("0", "").endsWith("::0"));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		confirm();
		assertFalse(stored.contains("0"));
		assertEquals(1, list.getAdapter().getCount());

		door.findViewById(R.id.title_right_image).performClick();
		confirm();
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(stored.contains("1"));
	}
}
