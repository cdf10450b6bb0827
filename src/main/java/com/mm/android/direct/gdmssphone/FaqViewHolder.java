/*
 * View holder that caches the question and answer TextViews for one FAQ row.
 */
package com.mm.android.direct.gdmssphone;

import android.widget.TextView;

class FaqViewHolder {
    TextView questionView;
    TextView answerView;
    final FaqActvivity activity;

    FaqViewHolder(FaqActvivity activity){
        this.activity = activity;
    }
}
