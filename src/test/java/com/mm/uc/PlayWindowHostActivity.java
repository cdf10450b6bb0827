package com.mm.uc;

import android.app.Activity;
import android.os.Bundle;

import com.mm.android.direct.evoplusLite.R;

/**
 * A screen hosting a PlayWindow from the e-map live-view layout, until the app's host screens
 * (EMapRealPlayActivity, DetectAreaActivity) are in the build.
 */
public class PlayWindowHostActivity extends Activity {
	PlayWindow playWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emap_preview_layout);
		playWindow = (PlayWindow) findViewById(R.id.playwindow);
	}
}
