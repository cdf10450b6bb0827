package com.mm.android.direct.cctv.devicemanager;

import static com.mm.android.direct.Runs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.PushSubscription;
import com.company.NetSDK.SimSettings;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mm.Component.NameSolution.DeviceLoginInfo;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.cctv.remoteconfig.alarmout.AlarmOutActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.c.codec.Md5Encoder;
import com.mm.device.AlarmChannelDao;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.device.PartStatus;
import com.mm.stubs.shadows.ShadowINameSolution;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.wlan.setup.DeviceDataZipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

/**
 * The device manager (CCTV side menu item 3) and the screens it opens: list and search, add (IP, serial, QR, LAN search),
 * device cards out and in, DDNS accounts, edit, delete, the popup, VTO check, SD card, forced password change.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		System.clearProperty("zxing.scan.image");
	}


	/** The phone is on this Wi-Fi network. */
	public static void wifi(String ssid) {
		Context context = app();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	/** CCTV main screen, side menu item 3 (device manager). */
	static CCTVMainActivity openDeviceManager() {
		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		ExpandableListView menu = (ExpandableListView) main.getWindow().getDecorView().findViewById(R.id.mainmenu_leftmenu);
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 3)), 0);
		ShadowLooper.idleMainLooper();
		return main;
	}

	static Fragment shown(CCTVMainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
	}

	public static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void addByIpLogsInSavesChannelsAndOpensThePreview() throws Exception {
		CCTVMainActivity main = openDeviceManager();
		shown(main).getView().findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult toType = shadowOf(main).getNextStartedActivityForResult();
		DeviceTypeActivity typeScreen = Robolectric.buildActivity(DeviceTypeActivity.class, toType.intent).setup().get();
		typeScreen.findViewById(R.id.device_type_ip).performClick();
		ShadowActivity.IntentForResult toDetail = shadowOf(typeScreen).getNextStartedActivityForResult();
		DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, toDetail.intent).setup().get();
		type(detail, R.id.device_edit_name, "My NVR");
		type(detail, R.id.device_edit_address, "127.0.0.1");
		type(detail, R.id.device_edit_port, "37777");
		type(detail, R.id.device_edit_password, "admin123");
		detail.findViewById(R.id.preview_btn).performClick();
		waitFor("the login", detail::isFinishing);

		DeviceInfo saved = DeviceDao.getInstance().searchByName("My NVR", 0).get(0);
		assertEquals("127.0.0.1", saved.getIp());
		assertEquals("37777", saved.getPort());
		assertEquals("admin", saved.getUsername());
		assertEquals("admin123", saved.getPassword());
		assertEquals(3, saved.getDeviceType());
		assertEquals(4, saved.getChannelCount());
		List<String> names = new ArrayList<String>();
		for (PartStatus channel : ChannelDao.getInstance().getChannels(saved.getId())) {
			names.add(channel.getName());
		}
		assertEquals(List.of("Front Door", "Garden", "Garage", "Door Station"), names);
		assertEquals(20, AlarmChannelDao.getInstance().queryChannels(saved.getId()).size());
		assertTrue(SimSettings.find("127.0.0.1", 37777).log.stream().anyMatch(l -> l.startsWith("login admin")));

		assertEquals(101, shadowOf(detail).getResultCode());
		shadowOf(typeScreen).receiveResult(toDetail.intent, 101, shadowOf(detail).getResultIntent());
		assertEquals(101, shadowOf(typeScreen).getResultCode());
		shadowOf(main).receiveResult(toType.intent, 101, shadowOf(typeScreen).getResultIntent());
		ShadowLooper.idleMainLooper();
		Fragment preview = shown(main);
		assertTrue(preview instanceof LivePreviewFragment);
		List<Integer> ids = new ArrayList<Integer>();
		for (PartStatus channel : ChannelDao.getInstance().getPreviewChannels(saved.getId())) {
			ids.add(channel.getId());
		}
		assertEquals(ids, preview.getArguments().getIntegerArrayList("gIds"));
	}

	/** Saves a CCTV device as the add screen does (name, address, port, user, password, connection type). */
	static DeviceInfo save(String name, String address, String port, String password, int connectionType) {
		DeviceInfo device = new DeviceInfo();
		device.setDeviceName(name);
		device.setIp(address);
		device.setPort(port);
		device.setUsername("admin");
		device.setPassword(password);
		device.setChannelCount(1);
		device.setPreviewType(1);
		device.setPlaybackType(2);
		device.setDeviceType(connectionType);
		DeviceDao.getInstance().insertDevice(device);
		DeviceInfo saved = DeviceDao.getInstance().searchByName(name, 0).get(0);
		ChannelDao.getInstance().createNamedChannels(saved.getId(), 1, "Channel");
		return saved;
	}

	static DeviceDetailActivity openAdd(int connectionType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class);
		intent.putExtra("type", "add");
		intent.putExtra("deviceType", connectionType);
		return Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
	}

	@Test
	public void listsTheDevicesAndSearchesThemByName() {
		save("Shop NVR", "127.0.0.1", "37777", "admin123", 3);
		save("Home IPC", "127.0.0.1", "37778", "ipc12345", 3);
		CCTVMainActivity main = openDeviceManager();
		View page = shown(main).getView();
		ListView list = (ListView) page.findViewById(R.id.device_listview);
		assertEquals(List.of("Demo", "Shop NVR", "Home IPC"), rows(list));

		page.findViewById(R.id.device_search_normal).performClick();
		((EditText) page.findViewById(R.id.device_search_search_edit)).setText("home");
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Home IPC"), rows(list));
		page.findViewById(R.id.device_search_cancel).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(3, rows(list).size());
	}

	static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof DeviceInfo) {
				names.add(((DeviceInfo) item).getDeviceName());
			}
		}
		return names;
	}

	@Test
	public void aWrongPasswordDeletesTheRowAndTellsTheTriesLeft() throws Exception {
		DeviceDetailActivity detail = openAdd(3);
		type(detail, R.id.device_edit_name, "Garden IPC");
		type(detail, R.id.device_edit_address, "127.0.0.1");
		type(detail, R.id.device_edit_port, "37778");
		type(detail, R.id.device_edit_password, "wrong");
		detail.findViewById(R.id.preview_btn).performClick();
		waitFor("the dialog", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(detail.getString(R.string.device_add_login_error_count, 4, 4), shadowOf(dialog).getMessage().toString());
		assertTrue(DeviceDao.getInstance().searchByName("Garden IPC", 0).isEmpty());
		assertEquals(-1, detail.deviceId);
		assertTrue(!detail.isFinishing());
	}

	@Test
	public void emptyOrTooLongFieldsAreRefused() {
		save("Shop NVR", "127.0.0.1", "37777", "admin123", 3);
		DeviceDetailActivity detail = openAdd(3);
		detail.findViewById(R.id.preview_btn).performClick();
		assertEquals(detail.getString(R.string.dev_msg_name_null), ((EditText) detail.findViewById(R.id.device_edit_name)).getError());
		type(detail, R.id.device_edit_name, "Shop NVR");
		detail.findViewById(R.id.preview_btn).performClick();
		assertEquals(detail.getString(R.string.dev_msg_dev_exsit), ((EditText) detail.findViewById(R.id.device_edit_name)).getError());
		type(detail, R.id.device_edit_name, "Garden IPC");
		type(detail, R.id.device_edit_port, "70000");
		detail.findViewById(R.id.preview_btn).performClick();
		assertEquals(detail.getString(R.string.dev_msg_port_invalid), ((EditText) detail.findViewById(R.id.device_edit_port)).getError());
		type(detail, R.id.device_edit_port, "37777");
		type(detail, R.id.device_edit_address, "127.0.0.1");
		detail.findViewById(R.id.preview_btn).performClick();
		assertEquals(detail.getString(R.string.dev_msg_dev_exsit), ((EditText) detail.findViewById(R.id.device_edit_address)).getError());
		type(detail, R.id.device_edit_port, "37778");
		type(detail, R.id.device_edit_password, "123456789012345678901234567890123");
		detail.findViewById(R.id.preview_btn).performClick();
		assertEquals(detail.getString(R.string.dev_msg_password_invalid), ((EditText) detail.findViewById(R.id.device_edit_password)).getError());
		assertEquals(1, DeviceDao.getInstance().searchByName("", 0).size() - 1);
	}

	@Test
	public void aQrCodeFillsTheSerial() throws Exception {
		DeviceDetailActivity detail = openAdd(3);
		detail.onTDCodeClick(detail.findViewById(R.id.sn_row));
		ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(124, scan.requestCode);
		System.setProperty("zxing.scan.image", picture("SN:6G0B3C4PAG00002,DT:IPC"));
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		waitFor("the scan", capture::isFinishing);
		shadowOf(detail).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("6G0B3C4PAG00002", ((EditText) detail.findViewById(R.id.device_edit_sn)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.sn_row).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.address_row).getVisibility());
		assertEquals(0, detail.deviceType);
	}

	public static String picture(String text) throws Exception {
		BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 300; y++)
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
		File f = File.createTempFile("qrcode", ".png");
		ImageIO.write(img, "png", f);
		return f.getPath();
	}

	/** Writes what an ImageView shows as a PNG, for the scanner stand-in. */
	static String png(Bitmap bitmap) throws Exception {
		BufferedImage img = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				img.setRGB(x, y, bitmap.getPixel(x, y) & 0xFFFFFF);
		File f = File.createTempFile("card", ".png");
		ImageIO.write(img, "png", f);
		return f.getPath();
	}

	/** Device manager "+" -> add screen -> scan a device card (title right) -> back with the result. */
	static void importCard(CCTVMainActivity main) throws Exception {
		shown(main).getView().findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult toType = shadowOf(main).getNextStartedActivityForResult();
		DeviceTypeActivity typeScreen = Robolectric.buildActivity(DeviceTypeActivity.class, toType.intent).setup().get();
		typeScreen.findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(typeScreen).getNextStartedActivityForResult();
		assertEquals(121, scan.requestCode);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		waitFor("the scan", capture::isFinishing);
		shadowOf(typeScreen).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		shadowOf(main).receiveResult(toType.intent, shadowOf(typeScreen).getResultCode(), shadowOf(typeScreen).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void exportsDevicesAsAQrCardThatImportsThemBack() throws Exception {
		save("Shop NVR", "4M01A2BPAZ00001", "37777", "admin123", 0);
		save("Home IPC", "127.0.0.1", "37778", "ipc12345", 3);
		CCTVMainActivity main = openDeviceManager();
		View page = shown(main).getView();
		page.findViewById(R.id.login).performClick();
		ListView list = (ListView) page.findViewById(R.id.device_listview);
		list.performItemClick(null, 2, 0);
		list.performItemClick(null, 3, 0);
		page.findViewById(R.id.login).performClick();
		Intent card = shadowOf(main).getNextStartedActivity();
		QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, card).setup().get();
		ShadowLooper.idleMainLooper();
		ImageView image = (ImageView) qr.findViewById(R.id.qrcode_image);
		assertEquals(View.VISIBLE, image.getVisibility());

		DeviceDao.getInstance().deleteDevice(DeviceDao.getInstance().searchByName("Shop NVR", 0).get(0).getId());
		DeviceDao.getInstance().deleteDevice(DeviceDao.getInstance().searchByName("Home IPC", 0).get(0).getId());
		System.setProperty("zxing.scan.image", png(((BitmapDrawable) image.getDrawable()).getBitmap()));
		importCard(main);
		DeviceInfo nvr = DeviceDao.getInstance().searchByName("Shop NVR", 0).get(0);
		assertEquals("4M01A2BPAZ00001", nvr.getIp());
		assertEquals(0, nvr.getDeviceType());
		DeviceInfo ipc = DeviceDao.getInstance().searchByName("Home IPC", 0).get(0);
		assertEquals("37778", ipc.getPort());
		assertEquals("ipc12345", ipc.getPassword());
		assertEquals(1, ChannelDao.getInstance().getChannels(ipc.getId()).size());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.dev_import_num, 2), shadowOf(dialog).getMessage().toString());
	}

	/** The scanner as the add screen opens it for a device card (CCTV module). */
	static CaptureActivity scanCard(String card) throws Exception {
		System.setProperty("zxing.scan.image", picture(card));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
		intent.putExtra("type", "deviceScan");
		intent.putExtra("scanModuleType", 0);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return capture;
	}

	@Test
	public void aCardIsImportedOnceAndOnlyInItsModule() throws Exception {
		DeviceInfo door = new ExtendedDeviceInfo();
		door.setType(1);
		door.setDeviceName("Gate");
		door.setIp("7B0D5E6PAJ00003");
		door.setPort("37777");
		ArrayList<DeviceInfo> cctv = new ArrayList<DeviceInfo>(List.of(save("Shop NVR", "4M01A2BPAZ00001", "37777", "admin123", 0)));
		CaptureActivity again = scanCard(DeviceDataZipper.getInstance().compressDevices(cctv));
		assertEquals(again.getString(R.string.dev_qrcode_wrong_list), ShadowToast.getTextOfLatestToast());
		assertTrue(!again.isFinishing());
		assertEquals(1, DeviceDao.getInstance().searchByName("Shop NVR", 0).size());

		CaptureActivity wrong = scanCard(DeviceDataZipper.getInstance().compressDevices(new ArrayList<DeviceInfo>(List.of(door))));
		assertEquals(wrong.getString(R.string.capture_module_error), ShadowToast.getTextOfLatestToast());
		assertTrue(!wrong.isFinishing());
		assertTrue(DeviceDao.getInstance().searchByName("Gate", 1).isEmpty());
	}

	@Test
	public void findsADeviceOnTheLanAndAddsItBySerial() throws Exception {
		wifi("HomeWifi");
		DeviceTypeActivity typeScreen = Robolectric.buildActivity(DeviceTypeActivity.class).setup().get();
		typeScreen.findViewById(R.id.online_search).performClick();
		ShadowActivity.IntentForResult toSearch = shadowOf(typeScreen).getNextStartedActivityForResult();
		assertEquals(112, toSearch.requestCode);
		DeviceOnlineActivity search = Robolectric.buildActivity(DeviceOnlineActivity.class, toSearch.intent).setup().get();
		for (int i = 0; i <= 10; i++) {
			Thread.sleep(100 * SimSettings.get().devices.size() + 100);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		assertEquals(SimSettings.get().devices.size(), search.onlineDevices.size());
		int row = 0;
		while (!"6G0B3C4PAG00002".equals(search.onlineDevices.get(row).getPassword())) {
			row++;
		}
		ListView list = (ListView) search.findViewById(R.id.device_listview);
		list.performItemClick(null, row + 1, 0);
		search.findViewById(R.id.add_device).performClick();
		search.findViewById(R.id.type_p2p).performClick();
		DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, shadowOf(search).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("6G0B3C4PAG00002", ((EditText) detail.findViewById(R.id.device_edit_sn)).getText().toString());
		type(detail, R.id.device_edit_password, "ipc12345");
		detail.findViewById(R.id.preview_btn).performClick();
		waitFor("the login", detail::isFinishing);
		DeviceInfo saved = DeviceDao.getInstance().searchByName("6G0B3C4PAG00002", 0).get(0);
		assertEquals(0, saved.getDeviceType());
		assertEquals(1, saved.getChannelCount());
		assertEquals(101, shadowOf(detail).getResultCode());
	}

	@Test
	public void logsInToADdnsAccountImportsRefreshesAndLogsOut() throws Exception {
		CCTVMainActivity main = openDeviceManager();
		View page = shown(main).getView();
		page.findViewById(R.id.account).performClick();
		ShadowActivity.IntentForResult toAccount = shadowOf(main).getNextStartedActivityForResult();
		DDNSManagerActivity account = Robolectric.buildActivity(DDNSManagerActivity.class, toAccount.intent).setup().get();
		account.findViewById(R.id.login_out).performClick();
		account.findViewById(R.id.ddns_server_row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, account.ddnsType);
		type(account, R.id.ddns_username, "home.ddns");
		type(account, R.id.ddns_password, "ddns1234");
		((CheckBox) account.findViewById(R.id.auto_login)).setChecked(true);
		account.findViewById(R.id.ddns_login).performClick();
		waitFor("the account's devices", account::isFinishing);
		SharedPreferences config = main.getSharedPreferences("dss_config", 0);
		assertEquals(Md5Encoder.md5Hex("ddns1234"), config.getString("ddnsPassword", null));
		assertEquals(1, config.getInt("ddnsType", -1));
		assertTrue(config.getBoolean("ddnsAutoLogin", false));
		shadowOf(main).receiveResult(toAccount.intent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
		ListView list = (ListView) page.findViewById(R.id.device_listview);
		assertEquals(List.of("Demo", "Home NVR", "Door station"), rows(list));
		DeviceInfo nvr = DeviceDao.getInstance().searchByName("Home NVR", 0).get(0);
		assertEquals("127.0.0.1", nvr.getIp());
		assertEquals(1, nvr.getDeviceType());

		SimSettings.findAccount("home.ddns", null).devices.add("127.0.0.1:37778");
		page.findViewById(R.id.refrash).performClick();
		waitFor("the refresh", () -> rows(list).size() == 4);
		assertEquals(main.getString(R.string.ddns_dev_refresh), ShadowToast.getTextOfLatestToast());
		assertEquals("Garden IPC", rows(list).get(3));

		page.findViewById(R.id.account).performClick();
		account = Robolectric.buildActivity(DDNSManagerActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(main.getString(R.string.ddns_quick), ((TextView) account.findViewById(R.id.modify_ddns_service_text)).getText().toString());
		account.findViewById(R.id.login_out).performClick();
		assertEquals(View.VISIBLE, account.findViewById(R.id.login_layout).getVisibility());
		assertTrue(!config.getBoolean("ddnsLogined", true));
		assertTrue(!config.getBoolean("ddnsAutoLogin", true));
	}

	/** Taps a device row of the device manager: the popup menu opens. */
	static View popup(CCTVMainActivity main, int row) {
		ListView list = (ListView) shown(main).getView().findViewById(R.id.device_listview);
		shadowOf(list).performItemClick(row + 1);
		ShadowLooper.idleMainLooper();
		return ((DeviceManagerFragment) shown(main)).menuPopup.getContentView();
	}

	@Test
	public void editSavesTheDeviceAndItsPreLoginEntry() throws Exception {
		save("Shop NVR", "127.0.0.1", "37777", "admin123", 3);
		CCTVMainActivity main = openDeviceManager();
		popup(main, 1).findViewById(R.id.devicemanager_rename).performClick();
		ShadowActivity.IntentForResult toEdit = shadowOf(main).getNextStartedActivityForResult();
		DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, toEdit.intent).setup().get();
		assertEquals("Shop NVR", ((EditText) detail.findViewById(R.id.device_edit_name)).getText().toString());
		assertEquals("admin123", ((EditText) detail.findViewById(R.id.device_edit_password)).getText().toString());
		View saveButton = detail.findViewById(R.id.title_right_image);
		assertEquals(View.VISIBLE, saveButton.getVisibility());
		type(detail, R.id.device_edit_name, "Office NVR");
		type(detail, R.id.device_edit_port, "37778");
		type(detail, R.id.device_edit_password, "ipc12345");
		saveButton.performClick();
		assertTrue(detail.isFinishing());
		DeviceInfo edited = DeviceDao.getInstance().searchByName("Office NVR", 0).get(0);
		assertEquals("37778", edited.getPort());
		assertEquals("ipc12345", edited.getPassword());
		DeviceLoginInfo preLogin = ShadowINameSolution.preLoginDevices.get(String.valueOf(edited.getId()));
		assertEquals(37778, preLogin.port);
		assertEquals("ipc12345", preLogin.passWord);
		shadowOf(main).receiveResult(toEdit.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(List.of("Demo", "Office NVR"), rows((ListView) shown(main).getView().findViewById(R.id.device_listview)));
	}

	@Test
	public void deleteRemovesTheDeviceAndItsPushSubscription() throws Exception {
		DeviceInfo shop = save("Shop NVR", "127.0.0.1", "37777", "admin123", 3);
		DeviceInfo home = save("Home IPC", "127.0.0.1", "37778", "ipc12345", 3);
		app().getSharedPreferences("com.google.android.c2dm", 0).edit().putString("dm_registration", "reg-1").commit();
		PushSubscription subscription = new PushSubscription();
		subscription.registrationId = "reg-1";
		SimSettings.find("127.0.0.1", 37778).pushes.put("reg-1", subscription);
		DatabaseHelper.getInstance().getDatabase().execSQL("insert into pushs(channelId, deviceId, type) values(?,?,1)",
				new Object[] {ChannelDao.getInstance().getChannels(home.getId()).get(0).getId(), home.getId()});
		CCTVMainActivity main = openDeviceManager();
		ListView list = (ListView) shown(main).getView().findViewById(R.id.device_listview);

		popup(main, 1).findViewById(R.id.devicemanager_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the pre-login entry to go", () -> !ShadowINameSolution.preLoginDevices.containsKey(String.valueOf(shop.getId())) && rows(list).size() == 2);
		assertEquals(null, DeviceDao.getInstance().findById(shop.getId()));
		assertTrue(ChannelDao.getInstance().getChannels(shop.getId()).isEmpty());

		popup(main, 1).findViewById(R.id.devicemanager_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the push to be deleted", () -> rows(list).size() == 1);
		assertTrue(SimSettings.find("127.0.0.1", 37778).log.contains("push delete reg-1"));
		assertEquals(null, DeviceDao.getInstance().findById(home.getId()));
		Cursor pushs = DatabaseHelper.getInstance().getDatabase().rawQuery("select * from pushs where deviceId=?", new String[] {String.valueOf(home.getId())});
		assertEquals(0, pushs.getCount());
		pushs.close();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void thePopupOpensTheAlarmOutputsOfTheDevice() throws Exception {
		save("Shop NVR", "127.0.0.1", "37777", "admin123", 3);
		CCTVMainActivity main = openDeviceManager();
		View menu = popup(main, 1);
		assertEquals(View.GONE, menu.findViewById(R.id.devicemanager_disk).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.devicemanager_remote).getVisibility());
		menu.findViewById(R.id.devicemanager_alarm).performClick();
		waitFor("the alarm outputs", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent out = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(AlarmOutActivity.class.getName(), out.getComponent().getClassName());
		assertEquals(DeviceDao.getInstance().searchByName("Shop NVR", 0).get(0).getId(), out.getIntExtra("deviceId", -1));
		assertEquals("alarmmode", out.getStringExtra("alarmstate"));
		assertEquals(2, ((List<?>) out.getSerializableExtra("alarmout_channel")).size());
	}

	static DeviceDetailActivity openEdit(DeviceInfo device) {
		Intent intent = new Intent(app(), DeviceDetailActivity.class);
		intent.putExtra("type", "edit");
		intent.putExtra("id", device.getId());
		return Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
	}

	@Test
	public void theVtoCheckFindsTheDoorStationChannel() throws Exception {
		DeviceInfo nvr = save("Shop NVR", "127.0.0.1", "37777", "admin123", 3);
		DeviceDetailActivity detail = openEdit(nvr);
		assertEquals(detail.getString(R.string.not_contain_VTO), ((TextView) detail.findViewById(R.id.show_checkvto_result)).getText().toString());
		detail.findViewById(R.id.check_vto_btn).performClick();
		TextView result = (TextView) detail.findViewById(R.id.show_checkvto_result);
		waitFor("the check", () -> result.getText().toString().equals(detail.getString(R.string.contain_VTO)));
		assertTrue(DeviceDao.getInstance().findById(nvr.getId()).hasVto());
		List<Boolean> vto = new ArrayList<Boolean>();
		for (PartStatus channel : ChannelDao.getInstance().getChannels(nvr.getId())) {
			vto.add(channel.isVto());
		}
		assertEquals(List.of(false, false, false, true), vto);
	}

	@Test
	public void theSdCardStateIsShownAndTheCardFormatted() throws Exception {
		DeviceInfo ipc = save("Garden IPC", "127.0.0.1", "37778", "ipc12345", 3);
		DeviceDetailActivity detail = openEdit(ipc);
		detail.findViewById(R.id.sdcard_state).performClick();
		waitFor("the card state", () -> shadowOf(detail).peekNextStartedActivity() != null);
		SDCardStateActivity card = Robolectric.buildActivity(SDCardStateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("18.00 GB", ((TextView) card.findViewById(R.id.device_sdcard_used_text)).getText().toString());
		assertEquals("11.72 GB", ((TextView) card.findViewById(R.id.device_sdcard_unuse_text)).getText().toString());
		card.findViewById(R.id.device_sdcard_format).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the format", () -> card.getString(R.string.dev_sdcard_format_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(SimSettings.find("127.0.0.1", 37778).log.contains("format disk 0"));
		card.findViewById(R.id.device_sdcard_save_state).performClick();
		waitFor("the new state", () -> ((TextView) card.findViewById(R.id.device_sdcard_used_text)).getText().toString().equals("0.00 GB"));
		assertEquals("29.72 GB", ((TextView) card.findViewById(R.id.device_sdcard_unuse_text)).getText().toString());
	}

	@Test
	public void aDeviceWithTheDefaultPasswordMustChangeIt() throws Exception {
		SimSettings.find("127.0.0.1", 37778).user("admin").password = "admin";
		DeviceDetailActivity detail = openAdd(3);
		type(detail, R.id.device_edit_name, "Garden IPC");
		type(detail, R.id.device_edit_address, "127.0.0.1");
		type(detail, R.id.device_edit_port, "37778");
		type(detail, R.id.device_edit_password, "admin");
		detail.findViewById(R.id.preview_btn).performClick();
		waitFor("the password change", () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toChange = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(127, toChange.requestCode);
		DeviceForceChangePwd change = Robolectric.buildActivity(DeviceForceChangePwd.class, toChange.intent).setup().get();
		type(change, R.id.device_force_new_pwd, "garden2024");
		type(change, R.id.device_force_confirm_pwd, "garden2025");
		change.findViewById(R.id.device_force_change_pwd_save_btn).performClick();
		assertEquals(change.getString(R.string.common_msg_pwd_modify_dif_pwd), ((EditText) change.findViewById(R.id.device_force_confirm_pwd)).getError());
		type(change, R.id.device_force_confirm_pwd, "garden2024");
		change.findViewById(R.id.device_force_change_pwd_save_btn).performClick();
		waitFor("the new password", change::isFinishing);
		assertEquals("garden2024", SimSettings.find("127.0.0.1", 37778).user("admin").password);
		DeviceInfo saved = DeviceDao.getInstance().searchByName("Garden IPC", 0).get(0);
		assertEquals("garden2024", saved.getPassword());
		shadowOf(detail).receiveResult(toChange.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		assertEquals(101, shadowOf(detail).getResultCode());
		assertEquals(1, shadowOf(detail).getResultIntent().getIntegerArrayListExtra("gIds").size());
	}
}
