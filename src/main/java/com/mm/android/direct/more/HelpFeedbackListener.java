/*
 * Opens the feedback page in CommonWebViewActivity on click, passing the page title as a string
 * resource id. It starts the activity for result with request code 1.
 */
package com.mm.android.direct.more;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

import java.util.Locale;

class HelpFeedbackListener implements View.OnClickListener
{
    final HelpListActivity activity;

    HelpFeedbackListener(HelpListActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        String country = Locale.getDefault().getCountry();
        String url;
        // Only a default-locale country code of exactly "CN" gets the lang=cn query; every other
        // country gets the plain feedback URL.
        if (country.equals("CN"))
        {
            url = "https://mobile.cloud.example/feedback/feedback.jsp?lang=cn";
        }
        else
        {

            url = "https://mobile.cloud.example/feedback/feedback.jsp";
        }
        Intent intent = new Intent();
        intent.putExtra("URL", url);
        intent.putExtra("title_center", R.string.fun_feedback);
        intent.setClass(activity, CommonWebViewActivity.class);

        activity.startActivityForResult(intent, 1);
    }
}
