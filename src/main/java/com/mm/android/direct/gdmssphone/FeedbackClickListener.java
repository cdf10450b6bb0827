/*
 * Opens the feedback page in CommonWebViewActivity. The page is chosen by the default locale's
 * country, and the web activity gets both the URL and a title resource.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.more.CommonWebViewActivity;

import java.util.Locale;

class FeedbackClickListener implements View.OnClickListener {
    final FaqActvivity activity;

    FeedbackClickListener(FaqActvivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String url;
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();

        // A country code of exactly "CN" selects the variant with the added language parameter;
        // every other country, including an empty code, gets the plain page.
        if (country.equals("CN"))
            url = "https://help.vendor.example/feedback/feedback.jsp?lang=cn";
        else {
            url = "https://help.vendor.example/feedback/feedback.jsp";
        }
        Intent intent = new Intent();
        intent.putExtra("URL", url);
        // The title is passed as an int resource id, not as a resolved string.
        intent.putExtra("title_center", R.string.fun_feedback);
        intent.setClass(activity, CommonWebViewActivity.class);
        // Request code 1 identifies this launch if FaqActvivity handles the result.
        this.activity.startActivityForResult(intent, 1);
    }
}
