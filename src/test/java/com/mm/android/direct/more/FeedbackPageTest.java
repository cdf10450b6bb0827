package com.mm.android.direct.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** More -> feedback: the web page screen shows its title, the load progress and the error view. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPageTest {

	@Test
	public void titleProgressAndErrorView() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_feedback).performClick();
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
		// the page is served from this machine instead of the feedback host
		intent.putExtra("URL", "http://127.0.0.1:9/feedback.jsp");
		CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
		assertEquals(page.getString(R.string.fun_feedback), ((TextView) page.findViewById(R.id.title_center)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.myWebView);
		ProgressBar bar = (ProgressBar) page.findViewById(R.id.progressBar);

		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());

		shadowOf(web).getWebViewClient().onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", "http://127.0.0.1:9/feedback.jsp");
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
		assertEquals("net::ERR_CONNECTION_REFUSED", ((TextView) page.findViewById(R.id.error_text)).getText().toString());
	}
}
