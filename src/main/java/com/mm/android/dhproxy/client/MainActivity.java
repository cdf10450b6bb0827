/*
 * Activity that shows the about screen and builds its options menu from the evoplusLite package's
 * resources.
 */
package com.mm.android.dhproxy.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.mm.android.direct.evoplusLite.R.layout.about);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(com.mm.android.direct.evoplusLite.R.menu.main, menu);
		// Returning true lets Android display the inflated menu.
		return true;
	}

}
