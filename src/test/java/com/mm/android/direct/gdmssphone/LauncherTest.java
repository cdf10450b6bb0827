package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.Runs;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.more.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The launcher: splash, network check, app lock, first-start country and guide, then the hub or the module last used. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/** Starts the launcher as Android does and waits for its delay thread. */
	static SplashActivity startSplash() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		Runs.waitFor("the launcher to go on", () -> shadowOf(splash).peekNextStartedActivity() != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		return splash;
	}

	/** The screen an activity started for a result (taken off both lists Robolectric keeps). */
	static ShadowActivity.IntentForResult nextForResult(Activity activity) {
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	static void click(DialogInterface dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void returningUser() {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceStore.saveFirstSelectCountry(app, "DE");
		app.getSharedPreferences("start_guide", 0).edit().putBoolean("isFirstIn", false).commit();
	}

	@Test
	public void firstStartCountryGuideHubThenTheModuleLastUsed() throws Exception {
		SplashActivity splash = startSplash();
		ShadowActivity.IntentForResult country = nextForResult(splash);
		assertEquals(SplashCountrySelectActivity.class.getName(), country.intent.getComponent().getClassName());
		assertEquals(3, country.requestCode);
		SplashCountrySelectActivity select = Robolectric.buildActivity(SplashCountrySelectActivity.class, country.intent).setup().get();
		shadowOf((ListView) select.findViewById(R.id.city_list)).performItemClick(1);
		select.findViewById(R.id.splash_country_select_complete).performClick();
		assertEquals("AR", PreferenceStore.getFirstSelectCountry(select));
		shadowOf(splash).receiveResult(country.intent, Activity.RESULT_OK, null);

		Intent guideIntent = shadowOf(splash).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		guide.findViewById(R.id.gudie_btn).performClick();
		Intent hubIntent = shadowOf(guide).getNextStartedActivity();
		MainActivity hub = Robolectric.buildActivity(MainActivity.class, hubIntent).setup().get();
		assertNull("no module opens on the first start", shadowOf(hub).getNextStartedActivity());
		assertEquals(hub, MyApplication.getInstance().getCurrentActivity());

		// the user opens CCTV; the next start goes there
		hub.findViewById(R.id.cctv_module_area).performClick();
		Intent cctv = shadowOf(hub).getNextStartedActivity();
		Robolectric.buildActivity(CCTVMainActivity.class, cctv).setup();

		splash = startSplash();
		hubIntent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), hubIntent.getComponent().getClassName());
		assertEquals("CCTV", hubIntent.getStringExtra("Position"));
		hub = Robolectric.buildActivity(MainActivity.class, hubIntent).setup().get();
		assertEquals(CCTVMainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appLockAsksThePassword() throws Exception {
		returningUser();
		RuntimeEnvironment.getApplication().getSharedPreferences("dss_password", 0).edit()
				.putInt("isOpen", 1).putString("password", "1234").commit();
		SplashActivity splash = startSplash();
		ShadowActivity.IntentForResult ask = nextForResult(splash);
		assertEquals(DialogActivity.class.getName(), ask.intent.getComponent().getClassName());
		assertEquals(1, ask.intent.getIntExtra("type", 0));

		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, ask.intent).setup().get();
		EditText password = (EditText) dialog.findViewById(R.id.dialog_edit);
		password.setText("9999");
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertFalse(dialog.isFinishing());
		password.setText("1234");
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

		shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK, null);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// leaving the password dialog ends the start
		splash = startSplash();
		ask = nextForResult(splash);
		shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void noNetworkOffersTheSettingsOrGoesOn() throws Exception {
		returningUser();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

		SplashActivity splash = startSplash();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.common_msg_no_network), shadowOf(dialog).getMessage());
		assertNull(shadowOf(splash).peekNextStartedActivity());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult settings = nextForResult(splash);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
		assertEquals(2, settings.requestCode);
		shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		ShadowAlertDialog.reset();
		splash = startSplash();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNotNull(shadowOf(splash).getNextStartedActivity());
	}
}
