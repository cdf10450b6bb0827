package com.mm.android.direct.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

/** About: version, version check against the package list on the sd card, log switch, declaration. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	private static final String MARKET_URL = "market://details?id=com.mm.android.direct.evoplusLite";

	private void writePackageList(int internalVersion) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "snapshot");
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, "gDMSSPackage.xml"));
		w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><Apps><Application name=\"gDMSS\">"
				+ "<System os=\"Android\" hardware=\"Phone\"/><Version cur_ver=\"1.0\" interal_ver=\"" + internalVersion + "\"/>"
				+ "<Package type=\"OverSeaLite\" url=\"" + MARKET_URL + "\"><Market name=\"com.example.market\"/></Package>"
				+ "</Application></Apps>");
		w.close();
	}

	@Test
	public void versionCheckLogSwitchAndDeclaration() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertNull("no platform bar covers the screen's own title bar", more.getActionBar());
		more.findViewById(R.id.more_about).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		TextView version = (TextView) about.findViewById(R.id.version);
		assertEquals(about.getString(R.string.help_version_code) + "1.0", version.getText().toString());

		writePackageList(1);
		about.findViewById(R.id.checkversion).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(about.getString(R.string.checkversion_alreadynew), ShadowToast.getTextOfLatestToast());

		writePackageList(7);
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "com.example.market";
		market.activityInfo.name = "Store";
		shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL)), market);
		about.findViewById(R.id.checkversion).performClick();
		ShadowLooper.idleMainLooper();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent offer = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.market", offer.getPackage());

		// the first tap sets the time, four fast taps after it switch the debug log
		for (int i = 0; i < 5; i++) {
			about.findViewById(R.id.log_enter).performClick();
		}
		assertTrue(about.getSharedPreferences("dss_config", 0).getBoolean("openLog", false));
		assertTrue(version.getText().toString().endsWith("V1.0"));

		about.findViewById(R.id.declare).performClick();
		Intent declare = shadowOf(about).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), declare.getComponent().getClassName());
		assertEquals("file:///android_asset/help/html-en/help_declare.html", declare.getStringExtra("URL"));
		assertFalse(about.isFinishing());
	}
}
