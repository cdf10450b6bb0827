// Stand-in for the platform's embedding of an activity's window in another activity (android.app.LocalActivityManager,
// behind TabPageActivity's pages), which Robolectric's ActivityThread can't launch: the page's activity is built and
// resumed, and its window becomes the page.
package com.mm.stubs.shadows;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume().get().getWindow();
	}
}
