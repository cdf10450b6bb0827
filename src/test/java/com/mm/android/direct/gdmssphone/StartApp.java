package com.mm.android.direct.gdmssphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.more.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as Android does (the README's start command): the manifest's launcher, then wherever the app goes.
 * On a first start it answers as a user would (the first country of the list, skip the guide). It saves the screen it
 * reaches (the hub, or the module last used) as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(next, 0);
		next.setClassName(app, found.get(0).activityInfo.name);
		Activity starter = null;
		Activity current = null;
		for (int hop = 0; next != null && hop < 6; hop++) {
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(screen, next).setup().get();
			if (current instanceof SplashCountrySelectActivity) {
				shadowOf((ListView) current.findViewById(R.id.city_list)).performItemClick(1);
				current.findViewById(R.id.splash_country_select_complete).performClick();
				shadowOf(starter).receiveResult(next, shadowOf(current).getResultCode(), null);
				current = starter;
			} else if (current instanceof GuideActivity) {
				current.findViewById(R.id.gudie_btn).performClick();
			}
			starter = current;
			next = null;
			for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(app).getNextStartedActivity();
			}
		}
		View root = current.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("reached " + current.getClass().getName() + ", screen saved as target/start.png");
	}
}
