package com.mm.android.clouddisk;

import static com.mm.android.direct.Runs.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.FreshProcess;
import com.mm.android.direct.evoplusLite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Cloud disk: log in, browse device -> channel -> files, download, delete, share, on the stand-in's cloud folder. */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskTest {
	private File cloud;

	@Before
	public void cloudFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		cloud = new File(SimSettings.findAccount("cloud@example.com", "cloud").folder).getAbsoluteFile();
		FreshProcess.delete(cloud);
		picture(new File(cloud, "NVR1/ch1/2026-12-10/pic1.jpg"));
		write(new File(cloud, "NVR1/ch1/2026-12-10/Video/rec1.dav"), 40000);
		write(new File(cloud, "NVR1/ch1/2026-12-10/notes.txt"), 10);
		picture(new File(cloud, "NVR1/ch2/2026-12-10/pic2.jpg"));
	}

	private static void picture(File f) throws Exception {
		f.getParentFile().mkdirs();
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 640; x++)
			for (int y = 0; y < 480; y++)
				img.setRGB(x, y, x * y);
		ImageIO.write(img, "jpg", f);
	}

	private static void write(File f, int size) throws Exception {
		f.getParentFile().mkdirs();
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) data[i] = (byte) i;
		Files.write(f.toPath(), data);
	}

	private static CloudDiskLoginActivity login(String account, String password) {
		CloudDiskLoginActivity login = Robolectric.buildActivity(CloudDiskLoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.cloud_disk_account_number)).setText(account);
		((TextView) login.findViewById(R.id.cloud_disk_password)).setText(password);
		login.findViewById(R.id.cloud_disk_login).performClick();
		return login;
	}

	/** Logs in and walks device -> channel row -> file list, as a user taps. */
	private static CloudFileListActivity openFiles(int channelRow) throws Exception {
		CloudDiskLoginActivity login = login("cloud@example.com", "cloud1234");
		waitFor("the device list", () -> shadowOf(login).peekNextStartedActivity() != null);
		CloudDiskDeviceActivity devices = Robolectric.buildActivity(CloudDiskDeviceActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		ListView deviceList = (ListView) devices.findViewById(R.id.cloud_device_list);
		waitFor("the devices", () -> deviceList.getAdapter().getCount() == 1);
		shadowOf(deviceList).performItemClick(0);
		CloudDiskChannelActivity channels = Robolectric.buildActivity(CloudDiskChannelActivity.class,
				shadowOf(devices).getNextStartedActivity()).setup().get();
		ListView channelList = (ListView) channels.findViewById(R.id.cloud_channel_list);
		waitFor("the channels", () -> channelList.getAdapter().getCount() == 3);
		shadowOf(channelList).performItemClick(channelRow);
		return Robolectric.buildActivity(CloudFileListActivity.class, shadowOf(channels).getNextStartedActivity()).setup().get();
	}

	private static View row(CloudFileListActivity files, String name) {
		ListView list = (ListView) files.findViewById(R.id.cloud_device_file_download_list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.cloud_file_name);
			if (text != null && name.contentEquals(text.getText())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static void select(CloudFileListActivity files, String... names) {
		for (String name : names) {
			row(files, name).findViewById(R.id.cloud_file_checked).performClick();
		}
	}

	@Test
	public void loginChecksTheFieldsRefusesAWrongPasswordAndRemembersIt() throws Exception {
		CloudDiskLoginActivity login = login("", "");
		assertEquals(login.getString(R.string.cloud_disk_account_null), ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.cloud_disk_type_text).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Kuaipan", ((TextView) login.findViewById(R.id.cloud_disk_type_text)).getText().toString());
		((TextView) login.findViewById(R.id.cloud_disk_account_number)).setText("cloud@example.com");
		((TextView) login.findViewById(R.id.cloud_disk_password)).setText("wrong");
		login.findViewById(R.id.cloud_disk_login).performClick();
		waitFor("the refusal", () -> login.getString(R.string.cloud_disk_login_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(login).getNextStartedActivity());

		login.findViewById(R.id.cloud_disk_is_autologin).performClick();
		((TextView) login.findViewById(R.id.cloud_disk_password)).setText("cloud1234");
		login.findViewById(R.id.cloud_disk_login).performClick();
		waitFor("the device list", () -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(CloudDiskDeviceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Kuaipan", next.getStringExtra("type"));

		CloudDiskLoginActivity again = Robolectric.buildActivity(CloudDiskLoginActivity.class).setup().get();
		assertEquals("cloud@example.com", ((TextView) again.findViewById(R.id.cloud_disk_account_number)).getText().toString());
		assertEquals("cloud1234", ((TextView) again.findViewById(R.id.cloud_disk_password)).getText().toString());
		assertEquals("Kuaipan", ((TextView) again.findViewById(R.id.cloud_disk_type_text)).getText().toString());
	}

	@Test
	public void allChannelsListsThePicturesAndRecordingsOfEveryChannelWithThumbnails() throws Exception {
		CloudFileListActivity files = openFiles(0);
		waitFor("the files", () -> files.fileItems.size() == 3);
		String[] names = new String[3];
		for (int i = 0; i < 3; i++) names[i] = files.fileItems.get(i).name;
		Arrays.sort(names);
		assertArrayEquals(new String[] { "pic1.jpg", "pic2.jpg", "rec1.dav" }, names);

		row(files, "pic1.jpg");
		String remote = "/NVR1/ch1/2026-12-10/pic1.jpg";
		waitFor("the thumbnail", () -> BitmapCache.getInstance().get2(remote) != null);
		assertTrue(new File(files.getThumbnailPath("pic1.jpg")).length() > 0);
	}

	@Test
	public void aFileWithAShortNameDoesNotStopTheList() throws Exception {
		write(new File(cloud, "NVR1/ch2/2026-12-10/ab"), 10);
		CloudFileListActivity files = openFiles(2);
		waitFor("the files", () -> files.fileItems.size() == 1);
		assertEquals("pic2.jpg", files.fileItems.get(0).name);
	}

	@Test
	public void downloadResumesAPartialFileAndShowsTheProgress() throws Exception {
		CloudFileListActivity files = openFiles(1);
		waitFor("the files", () -> files.fileItems.size() == 2);
		byte[] remote = Files.readAllBytes(new File(cloud, "NVR1/ch1/2026-12-10/pic1.jpg").toPath());
		File partial = new File(files.getCachePath("pic1.jpg"));
		Files.write(partial.toPath(), Arrays.copyOf(remote, remote.length / 2));

		select(files, "pic1.jpg", "rec1.dav");
		files.findViewById(R.id.file_download).performClick();
		File picture = new File(files.getFilePath("pic1.jpg"));
		File video = new File(files.getFilePath("rec1.dav"));
		waitFor("the downloads", () -> video.exists() && picture.exists() && !files.progressDialog3.isShowing());
		assertArrayEquals(remote, Files.readAllBytes(picture.toPath()));
		assertFalse(partial.exists());
		assertEquals(40000, video.length());
		assertTrue("the recording gets its picture in the video grid", new File(video.getParent(), "rec1.jpg").length() > 0);
		assertEquals(100, files.progressBar.getProgress());
		assertTrue(files.progressText.getText().toString().endsWith("100%"));
	}

	@Test
	public void deleteRemovesTheSelectedFilesAfterTheConfirmation() throws Exception {
		CloudFileListActivity files = openFiles(2);
		waitFor("the files", () -> files.fileItems.size() == 1);
		select(files, "pic2.jpg");
		files.findViewById(R.id.file_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(new File(cloud, "NVR1/ch2/2026-12-10/pic2.jpg").exists());

		files.findViewById(R.id.file_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the list is laid out again while the deletion ends and before its callback: the rows it shows stay
		while (files.loadThread == null) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		files.loadThread.join();
		files.findViewById(R.id.cloud_device_file_download_list).requestLayout();
		row(files, "pic2.jpg");
		waitFor("the deletion", () -> files.fileItems.isEmpty());
		assertFalse(new File(cloud, "NVR1/ch2/2026-12-10/pic2.jpg").exists());
	}

	@Test
	public void shareCopiesTheLinkOrSendsItToAnApp() throws Exception {
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "com.example.mail.Compose";
		Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, mail);
		CloudFileListActivity files = openFiles(2);
		waitFor("the files", () -> files.fileItems.size() == 1);
		select(files, "pic2.jpg");
		String link = new File(cloud, "NVR1/ch2/2026-12-10/pic2.jpg").toURI().toString();

		files.findViewById(R.id.file_share).performClick();
		GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
		assertEquals(2, targets.getAdapter().getCount());
		shadowOf(targets).performItemClick(0);
		ClipboardManager clipboard = (ClipboardManager) files.getSystemService(Context.CLIPBOARD_SERVICE);
		waitFor("the copied link", () -> clipboard.hasPrimaryClip() && link.contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));

		files.findViewById(R.id.file_share).performClick();
		targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
		shadowOf(targets).performItemClick(1);
		waitFor("the app", () -> shadowOf(files).peekNextStartedActivity() != null);
		Intent sent = shadowOf(files).getNextStartedActivity();
		assertEquals("com.example.mail.Compose", sent.getComponent().getClassName());
		assertEquals(link + "\r\n", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(files.shareDialog);
	}
}
