// Stand-in for the eventbus Android library (not served): main-thread delivery through the main Looper.
package org.greenrobot.eventbus.android;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;
import org.greenrobot.eventbus.MainLooperPoster;

public class AndroidComponentsImpl extends AndroidComponents {

	public AndroidComponentsImpl() {
		super(new Logger.SystemOutLogger(), new MainThreadSupport() {
			public boolean isMainThread() {
				return Looper.getMainLooper() == Looper.myLooper();
			}

			public Poster createPoster(EventBus eventBus) {
				return new MainLooperPoster(eventBus);
			}
		});
	}
}
