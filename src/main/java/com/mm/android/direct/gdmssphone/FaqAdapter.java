/*
 * Supplies a list view with question-and-answer rows taken from the owning activity's faqItems
 * list, using the activity's inflater for new rows. Count, item lookup and row binding all read
 * that same list by position.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class FaqAdapter extends BaseAdapter {
    final FaqActvivity activity;

    FaqAdapter(FaqActvivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.faqItems.size();
    }

    public Object getItem(int position) {
        return activity.faqItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        FaqViewHolder holder;
        // A row is inflated and its two text views looked up only when no recycled view is passed
        // in. The holder is stored in the view's tag so reuse skips findViewById.
        if (convertView == null) {
            holder = new FaqViewHolder(activity);
            convertView = activity.inflater.inflate(R.layout.preview_faqitem, null);
            holder.questionView = ((TextView) convertView.findViewById(R.id.question));
            holder.answerView = ((TextView) convertView.findViewById(R.id.answer));
            convertView.setTag(holder);


        } else {

            holder = (FaqViewHolder) convertView.getTag();
        }
        // Text is set on both paths, so a recycled row never keeps the previous item's question or
        // answer.
        holder.questionView.setText(activity.faqItems.get(position).question);
        holder.answerView.setText(activity.faqItems.get(position).answer);


        return convertView;
    }


}
