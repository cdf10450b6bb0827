package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.GridView;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.direct.ExitTrap;
import com.mm.android.direct.commonmodule.c2dm.PushReceiveTest;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PushDao;
import com.mm.device.PushItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.cctv.devicemanager.DeviceManagerFragment;
import com.mm.android.direct.cctv.favorite.FavoriteListFragment;
import com.mm.android.direct.cctv.localfile.LocalFileFragment;
import com.mm.android.direct.cctv.localsetting.LocalSettingFragment;
import com.mm.android.direct.cctv.playback2.PlayBackTabFragment;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.cctv.push.PushFragment;
import com.mm.android.direct.evoplusLite.R;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The CCTV main screen: its side menu, the screens the menu opens, the back key, and what other screens send it. */
@RunWith(RobolectricTestRunner.class)
public class CCTVMainTest {

	@Before
	public void fresh() {
		ShadowLoginManager.reset();
	}

	static ExpandableListView menu(CCTVMainActivity main) {
		return (ExpandableListView) main.getWindow().getDecorView().findViewById(R.id.mainmenu_leftmenu);
	}

	static Fragment shown(CCTVMainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
	}

	/** Opens the side menu from the title button of the screen shown, as a user does. */
	static void openMenu(CCTVMainActivity main) {
		View button = shown(main).getView().findViewById(R.id.title_left_image);
		(button != null ? button : shown(main).getView().findViewById(R.id.title_back)).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
	}

	static void choose(CCTVMainActivity main, int position) {
		openMenu(main);
		ExpandableListView menu = menu(main);
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, position)), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The item the menu marks (drawn with menu_body_bg_h). */
	static int marked(CCTVMainActivity main) {
		ExpandableListView menu = menu(main);
		int found = -1;
		for (int i = 0; i < menu.getExpandableListAdapter().getChildrenCount(0); i++) {
			View row = menu.getExpandableListAdapter().getChildView(0, i, false, null, menu);
			if (shadowOf(row.getBackground()).getCreatedFromResId() == R.drawable.menu_body_bg_h) {
				found = i;
			}
		}
		return found;
	}

	@Test
	public void titleButtonOpensTheMenuOfTheEdition() {
		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		assertTrue(shown(main) instanceof LivePreviewFragment);
		assertFalse(main.isMenuOpened());
		openMenu(main);
		assertTrue(main.isMenuOpened());
		ExpandableListView menu = menu(main);
		assertEquals(View.VISIBLE, main.menuView.getVisibility());

		List<String> titles = new ArrayList<String>();
		List<Integer> icons = new ArrayList<Integer>();
		for (int i = 0; i < menu.getExpandableListAdapter().getChildrenCount(0); i++) {
			View row = menu.getExpandableListAdapter().getChildView(0, i, false, null, menu);
			titles.add(((TextView) row.findViewById(R.id.menu_child_name)).getText().toString());
			icons.add(shadowOf(((ImageView) row.findViewById(R.id.menu_child_icon)).getDrawable()).getCreatedFromResId());
		}
		assertEquals(List.of(main.getString(R.string.fun_live_preview), main.getString(R.string.fun_playback),
				main.getString(R.string.fun_push), main.getString(R.string.fun_device_manager), main.getString(R.string.fun_local_file),
				main.getString(R.string.fun_favorite), main.getString(R.string.fun_local_setting)), titles);
		assertEquals(List.of(R.drawable.menu_icon_preview, R.drawable.menu_icon_playback, R.drawable.menu_icon_push,
				R.drawable.menu_icon_device, R.drawable.menu_icon_file, R.drawable.menu_icon_favorite, R.drawable.menu_icon_setting), icons);
		assertEquals(0, marked(main));
	}

	@Test
	public void eachItemOpensItsScreenWhichStaysMarkedAndComesBackAfterARestore() {
		ActivityController<CCTVMainActivity> controller = Robolectric.buildActivity(CCTVMainActivity.class).setup();
		CCTVMainActivity main = controller.get();
		Class<?>[] screens = {LivePreviewFragment.class, null, PushFragment.class, DeviceManagerFragment.class,
				LocalFileFragment.class, FavoriteListFragment.class, LocalSettingFragment.class};
		for (int position = screens.length - 1; position >= 0; position--) {
			if (screens[position] == null) {
				continue;
			}
			choose(main, position);
			assertFalse(main.isMenuOpened());
			assertEquals(screens[position], shown(main).getClass());
			assertEquals(position, marked(main));
		}

		// playback is refused while the storage is full
		choose(main, 1);
		assertEquals(main.getString(R.string.common_msg_sdcard_full), ShadowToast.getTextOfLatestToast());
		assertEquals(LivePreviewFragment.class, shown(main).getClass());
		assertEquals(0, marked(main));
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		choose(main, 1);
		assertEquals(PlayBackTabFragment.class, shown(main).getClass());
		assertEquals(1, marked(main));

		choose(main, 5);
		main = controller.recreate().get();
		assertEquals(FavoriteListFragment.class, shown(main).getClass());
		assertEquals(5, marked(main));
	}

	@Test
	public void backClosesTheMenuHandsTheKeyToTheScreenOrExits() throws Exception {
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		File videos = new File(Environment.getExternalStorageDirectory(), "snapshot/video");
		videos.mkdirs();
		new FileOutputStream(new File(videos, "20240501090000.jpg")).close();
		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();

		openMenu(main);
		back(main);
		assertFalse(main.isMenuOpened());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// local files in edit mode take the key: it ends the edit mode
		choose(main, 4);
		GridView grid = (GridView) main.findViewById(R.id.video_grid);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		back(main);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		back(main);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.common_msg_exit_app), shadowOf(dialog).getMessage());
		LauncherTest.click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		// exit: the devices are logged out, the SDK cleaned up, the module and the hub end, then the process
		DeviceInfo nvr = PushReceiveTest.saveCctvDevice("uid-nvr", "Home NVR", "Front Door");
		LoginHandle login = DeviceLoginManager.getInstance().loginDevice(nvr);
		long session = INetSDK.LoginEx2("127.0.0.1", 37777, "admin", "admin123", 0, null, new NET_DEVICEINFO_Ex(), 0);
		back(main);
		ExitTrap.assertExits(0, () -> LauncherTest.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE));
		assertNull(LoginManager.instance().getLoginHandleById(String.valueOf(nvr.getId())));
		assertNull(INetSDK.getDevice(login.handle));
		assertNull(INetSDK.getDevice(session));
		assertTrue(main.isFinishing());
		assertTrue(hub.isFinishing());
	}

	private static void back(CCTVMainActivity main) {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void channelAndPushSentFromOtherScreens() {
		DeviceInfo nvr = PushReceiveTest.saveCctvDevice("uid-nvr", "Home NVR", "Front Door", "Garden");
		int garden = ChannelDao.getInstance().getChannel(nvr.getId(), 1).getId();
		ActivityController<CCTVMainActivity> controller = Robolectric.buildActivity(CCTVMainActivity.class).setup();
		CCTVMainActivity main = controller.get();

		controller.newIntent(new Intent().putExtra("VIP", true).putExtra("channelId", garden).putExtra("channelNum", 1)
				.putExtra("deviceName", "Home NVR").putExtra("channelName", "Garden"));
		Fragment live = shown(main);
		assertTrue(live instanceof LivePreviewFragment);
		assertEquals(garden, live.getArguments().getInt("channelId"));
		assertEquals(1, live.getArguments().getInt("channelNum"));
		assertEquals("Home NVR - Garden", live.getArguments().getString("textName"));

		// a push message while the module runs: the hub hands the notification's extras on
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PushDao.getInstance().insert(new PushItem(garden, nvr.getId(), "uid-nvr", "VideoMotion", 1, System.currentTimeMillis() + 86400000L));
		PushReceiveTest.push(main.getApplication(), "Home NVR::uid-nvr::1::VideoMotion::2024-05-01 09:00:00");
		Intent tapped = shadowOf(shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0).contentIntent).getSavedIntent();
		MainActivity hub = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
		controller.pause().stop();
		controller.newIntent(shadowOf(hub).getNextStartedActivity()).restart().resume();
		assertTrue(shown(main) instanceof PushFragment);
		assertTrue(shown(main).isVisible());
		assertTrue(main.getSharedPreferences("pushMessage", 0).getString("0", "").endsWith("::1"));
	}
}
