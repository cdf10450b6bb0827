package com.mm.android.direct.cctv.favorite;

import static com.mm.android.direct.cctv.preview.PreviewRun.answerNameDialog;
import static com.mm.android.direct.cctv.preview.PreviewRun.channelIds;
import static com.mm.android.direct.cctv.preview.PreviewRun.saveDevice;
import static com.mm.android.direct.cctv.preview.PreviewRun.saveNvr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.Runs;
import com.mm.android.direct.cctv.preview.PreviewRun;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DialogActivity;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The favourites of CCTV menu item 6: groups are added, renamed and deleted, and filled through the
 * device/channel tree (at most 256 channels).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@After
	public void tearDown() {
		PreviewRun.closeAll();
	}

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
	}

	private static FavoriteListFragment openFavorites() {
		FragmentActivity activity = PreviewRun.start(FragmentActivity.class, null);
		FavoriteListFragment fragment = new FavoriteListFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
		ShadowLooper.idleMainLooper();
		return fragment;
	}

	private static ListView list(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.fav_list);
		shadowOf(list).populateItems();
		return list;
	}

	/** Ticks the add box of the tree row named {@code name} (a device row: all its channels) in FavoriteTreeActivity. */
	private static void tick(FavoriteTreeActivity tree, String name) {
		ListView list = list(tree);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.device_item_desc)).getText().toString())) {
				list.getChildAt(i).findViewById(R.id.device_arrow).performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void groupsAreAddedRenamedFilledAndDeleted() throws Exception {
		int did = saveNvr("admin", "admin123");
		FavoriteListFragment fragment = openFavorites();
		ShadowActivity host = shadowOf(fragment.getActivity());

		// add: the title's + asks for a name
		fragment.getView().findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult add = host.getNextStartedActivityForResult();
		assertEquals(DialogActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(5, add.intent.getIntExtra("type", 0));
		host.receiveResult(add.intent, Activity.RESULT_OK, answerNameDialog(add.intent, "Outside"));
		ShadowLooper.idleMainLooper();
		assertEquals(1, list(fragment.getActivity()).getAdapter().getCount());
		assertEquals("Outside", ChannelGroupDao.getInstance().loadAll().get(0).getName());

		// rename: long press, "rename"
		ListView groups = list(fragment.getActivity());
		groups.getOnItemLongClickListener().onItemLongClick(groups, groups.getChildAt(0), 0, 0);
		fragment.popup.getContentView().findViewById(R.id.rename).performClick();
		ShadowActivity.IntentForResult rename = host.getNextStartedActivityForResult();
		assertEquals(6, rename.intent.getIntExtra("type", 0));
		assertEquals("Outside", rename.intent.getStringExtra("groupName"));
		host.receiveResult(rename.intent, Activity.RESULT_OK, answerNameDialog(rename.intent, "Garden side"));
		ShadowLooper.idleMainLooper();
		ChannelGroup group = ChannelGroupDao.getInstance().loadAll().get(0);
		assertEquals("Garden side", group.getName());

		// fill: the group's channels, then the tree: the device row takes all its channels
		groups = list(fragment.getActivity());
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		Intent channelsIntent = host.getNextStartedActivity();
		assertEquals(group.getId(), channelsIntent.getIntExtra("gruopId", -1));
		FavoriteGroupChannelActivity channels = PreviewRun.start(FavoriteGroupChannelActivity.class, channelsIntent);
		channels.findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult treeIntent = shadowOf(channels).getNextStartedActivityForResult();
		FavoriteTreeActivity tree = PreviewRun.start(FavoriteTreeActivity.class, treeIntent.intent);
		tick(tree, "Home NVR");
		tree.findViewById(R.id.title_right_image).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(tree).getResultCode());
		assertEquals(channelIds(did, 0, 1, 2, 3), new ArrayList<Integer>(ChannelGroupDao.getInstance().findById(group.getId()).getChannels().keySet()));
		shadowOf(channels).receiveResult(treeIntent.intent, Activity.RESULT_OK, new Intent());
		assertEquals(4, list(channels).getAdapter().getCount());

		// a channel leaves the group: long press, confirm
		ListView channelList = list(channels);
		channelList.getOnItemLongClickListener().onItemLongClick(channelList, channelList.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(channelIds(did, 1, 2, 3), new ArrayList<Integer>(ChannelGroupDao.getInstance().findById(group.getId()).getChannels().keySet()));
		assertEquals(3, list(channels).getAdapter().getCount());

		// delete: long press, "delete", confirm
		Runs.pause();
		groups = list(fragment.getActivity());
		groups.getOnItemLongClickListener().onItemLongClick(groups, groups.getChildAt(0), 0, 0);
		fragment.popup.getContentView().findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ChannelGroupDao.getInstance().loadAll().isEmpty());
		assertEquals(0, list(fragment.getActivity()).getAdapter().getCount());
	}

	@Test
	public void aGroupHoldsAtMost256Channels() throws Exception {
		String[] names = new String[257];
		for (int i = 0; i < names.length; i++) {
			names[i] = "ch" + (i + 1);
		}
		saveDevice("Big NVR", 37777, "admin", "admin123", names);
		ChannelGroup group = new ChannelGroup();
		group.setName("All");
		ChannelGroupDao.getInstance().insert(group);
		group = ChannelGroupDao.getInstance().findByName("All");
		Intent intent = new Intent().putExtra("groupId", group.getId()).putExtra("groupName", "All");
		FavoriteTreeActivity tree = Robolectric.buildActivity(FavoriteTreeActivity.class, intent.setClassName("x", FavoriteTreeActivity.class.getName())).setup().get();
		tick(tree, "Big NVR");
		assertEquals(tree.getString(R.string.fav_save_max_camera), ShadowToast.getTextOfLatestToast());
		assertTrue(tree.checkedNodes.isEmpty());
	}
}
