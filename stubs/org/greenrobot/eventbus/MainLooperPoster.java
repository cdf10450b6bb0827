// Stand-in for the eventbus Android library's main-thread poster (not served): posts to the main Looper.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class MainLooperPoster implements Poster {
	private final EventBus eventBus;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MainLooperPoster(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	public void enqueue(final Subscription subscription, final Object event) {
		handler.post(new Runnable() {
			public void run() {
				eventBus.invokeSubscriber(subscription, event);
			}
		});
	}
}
