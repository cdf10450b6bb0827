/*
 * Handles taps on help rows by opening a WebViewActivity. The URL is built from the activity's
 * HTML base path plus the tapped item's url, and the item's descResId is passed along.
 */
package com.mm.android.direct.more;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

class HelpItemClickListener implements AdapterView.OnItemClickListener
{
    final HelpListActivity activity;

    HelpItemClickListener(HelpListActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int titleResId = activity.items.get(position).descResId;
        String country = Locale.getDefault().getCountry();
        String cRoot_path = activity.htmlBasePath;
        Log.i("info", "country=" + country);
        // This is plain string concatenation, so htmlBasePath must already end with whatever
        // separator the item's url expects.
        String url = activity.htmlBasePath + activity.items.get(position).url;
        activity.startDetail(url, titleResId, WebViewActivity.class);
    }
}
