package com.mm.android.direct.cctv.emap;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.cctv.preview.PreviewRun.answerNameDialog;
import static com.mm.android.direct.cctv.preview.PreviewRun.channelIds;
import static com.mm.android.direct.cctv.preview.PreviewRun.saveNvr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.FreshProcess;
import com.mm.android.direct.cctv.preview.PreviewRun;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.DeviceListActivity;
import com.mm.device.DatabaseHelper;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.uc.PlayWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The e-maps shown in the CCTV module: a map is made from a gallery picture with a channel marker and
 * a name (a row of the emap table and its JPEG), listed in the grid, and its marker opens the channel's live video.
 */
@RunWith(RobolectricTestRunner.class)
public class EMapTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
	}

	@After
	public void tearDown() {
		PreviewRun.closeAll();
		// the app writes its maps under the relative path sdcard/ (the device's root is the working directory)
		FreshProcess.delete(new File("sdcard"));
	}

	private static File picture() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "house.png");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void aMapIsMadeListedAndItsMarkerOpensTheLiveVideo() throws Exception {
		int did = saveNvr("admin", "admin123");
		int channel = channelIds(did, 1).get(0);
		CCTVMainActivity main = PreviewRun.start(CCTVMainActivity.class, null);
		EMapGridtFragment grid = new EMapGridtFragment();
		main.switchContent(grid);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, grid.emptyView.getVisibility());

		// new map: the title's + opens the editor, which asks the gallery for a picture
		grid.getView().findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult editorIntent = shadowOf(main).getNextStartedActivityForResult();
		EMapManagerActivity editor = PreviewRun.start(EMapManagerActivity.class, editorIntent.intent);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		assertTrue(editor.imageReady);

		// a marker, bound to the channel picked in the list
		editor.findViewById(R.id.emap_addBtn).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(DeviceListActivity.class.getName(), picker.intent.getComponent().getClassName());
		assertEquals("emap", picker.intent.getStringExtra("source"));
		shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("channelId", channel));
		assertEquals(1, editor.channelMarkers.size());
		assertEquals(channel, editor.channelMarkers.get(0).channelId);

		// save: the name dialog, then the row and the picture
		editor.findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult name = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(3, name.intent.getIntExtra("type", 0));
		shadowOf(editor).receiveResult(name.intent, Activity.RESULT_OK, answerNameDialog(name.intent, "House"));
		Cursor cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("select name,path,desc from emap", null);
		assertTrue(cursor.moveToNext());
		assertEquals("House", cursor.getString(0));
		String path = cursor.getString(1);
		String desc = cursor.getString(2);
		cursor.close();
		assertTrue(path, path.matches("sdcard/\\.evoplusLite/emap/House\\d{14}\\.jpg") && new File(path).length() > 0);
		assertTrue(desc, desc.startsWith(channel + ","));

		// back: the grid lists the map
		editor.findViewById(R.id.title_left_image).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		shadowOf(main).receiveResult(editorIntent.intent, Activity.RESULT_OK, new Intent());
		ShadowLooper.idleMainLooper();
		GridView gridView = grid.gridView;
		assertEquals(View.VISIBLE, gridView.getVisibility());
		assertEquals(1, gridView.getAdapter().getCount());

		// the map opens for viewing; its marker opens the channel's live video
		shadowOf(gridView).populateItems();
		gridView.performItemClick(gridView.getChildAt(0), 0, 0);
		Intent viewIntent = shadowOf(main).getNextStartedActivity();
		assertEquals("House", viewIntent.getStringExtra("name"));
		EMapManagerActivity viewer = PreviewRun.start(EMapManagerActivity.class, viewIntent);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals(EMapMode.View, viewer.mode);
		assertEquals(1, viewer.channelMarkers.size());
		viewer.channelMarkers.get(0).imageView.performClick();
		Intent live = shadowOf(viewer).getNextStartedActivity();
		assertEquals(EMapRealPlayActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(channel, live.getIntExtra("channel_id", -1));
		final PlayWindow playWindow = (PlayWindow) PreviewRun.start(EMapRealPlayActivity.class, live).findViewById(R.id.playwindow);
		waitFor("the channel to play", () -> playWindow.isStreamPlayed(0));
		assertTrue(SimSettings.find("127.0.0.1", 37777).log.contains("realplay ch 1 stream 2"));
	}
}
