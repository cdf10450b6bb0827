package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the app as Android does (the README's start command) and saves the screen it reaches as target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		System.out.println("started " + app.getClass().getName());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		if (found.isEmpty()) {
			System.out.println("no launcher activity in the build yet");
			return;
		}
		Intent next = launcher.setClassName(app, found.get(0).activityInfo.name);
		Activity current = null;
		for (int hop = 0; next != null && hop < 4; hop++) {
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(screen, next).setup().get();
			Thread.sleep(3000);
			ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
			next = Shadows.shadowOf(app).getNextStartedActivity();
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
