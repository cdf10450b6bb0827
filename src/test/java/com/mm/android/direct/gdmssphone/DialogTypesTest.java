package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmChannelDao;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The input dialog: favourite groups (5 add, 6 rename), alarm-out name (2), e-map name (3), preset point. */
@RunWith(RobolectricTestRunner.class)
public class DialogTypesTest {

	private DialogActivity enter(Intent intent, String text) {
		DialogActivity d = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		EditText edit = (EditText) d.findViewById(R.id.dialog_edit);
		edit.setText(text);
		d.findViewById(R.id.dialog_confirm).performClick();
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		return d;
	}

	@Test
	public void groupsAreAddedAndRenamed() {
		DialogActivity add = enter(new Intent().putExtra("type", 5), "Garage");
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		ChannelGroup group = ChannelGroupDao.getInstance().findByName("Garage");
		assertNotNull(group);

		DialogActivity same = enter(new Intent().putExtra("type", 5), "Garage");
		assertFalse(same.isFinishing());

		DialogActivity rename = enter(new Intent().putExtra("type", 6).putExtra("groupName", "Garage"), "Yard");
		assertEquals("Yard", shadowOf(rename).getResultIntent().getStringExtra("groupName"));
		assertEquals("Yard", ChannelGroupDao.getInstance().findById(group.getId()).getName());
		assertEquals(1, ChannelGroupDao.getInstance().loadAll().size());
	}

	@Test
	public void namesAndPresetPoint() {
		AlarmChannelDao.getInstance().createChannels(3, 2, "Alarm out");
		DialogActivity out = enter(new Intent().putExtra("type", 2).putExtra("deviceId", 3).putExtra("channel_id", 1), "Siren");
		assertEquals(Activity.RESULT_OK, shadowOf(out).getResultCode());
		assertEquals("Siren", AlarmChannelDao.getInstance().queryChannels(3).get(1).getName());

		DialogActivity map = enter(new Intent().putExtra("type", 3).putExtra("name", "Floor 1"), "Floor 2");
		assertEquals("Floor 2", shadowOf(map).getResultIntent().getStringExtra("emapName"));

		DialogActivity bad = enter(new Intent().putExtra("type", 4), "128");
		assertFalse(bad.isFinishing());
		DialogActivity point = enter(new Intent().putExtra("type", 4), "12");
		assertEquals(12, shadowOf(point).getResultIntent().getIntExtra("point", 0));
		assertTrue(point.isFinishing());
	}
}
