package com.mm.android.direct.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** More -> help: the items of res/raw/help_listitems this edition has, a tap opens the item's page. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void listsFilteredItemsAndOpensPage() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_help).performClick();
		HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		ListView list = (ListView) help.findViewById(R.id.list);
		// -1 and the functions 1,2,3,4,6,7,8 of the edition (5 is filtered out), then alarm box, door, FAQ
		assertEquals(11, list.getAdapter().getCount());
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		TextView desc = (TextView) list.getChildAt(1).findViewById(R.id.device_item_desc);
		assertEquals(help.getString(R.string.fun_live_preview), desc.getText().toString());

		shadowOf(list).performItemClick(1);
		Intent page = shadowOf(help).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("URL");
		assertEquals("file:///android_asset/help/html-en/help_LivePreview.html", url);
		assertEquals(R.string.fun_live_preview, page.getIntExtra("title_center", 0));
		help.getAssets().open(url.substring("file:///android_asset/".length())).close();
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals(help.getString(R.string.fun_live_preview), ((TextView) web.findViewById(R.id.title_center)).getText().toString());
		assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.myWebView)).getLastLoadedUrl().endsWith("help_LivePreview.html"));
	}
}
