/*
 * Click handler for one row's check image in the download list: it flips that file's selected
 * flag, swaps the check image to match and asks the activity's fileAdapter to redraw.
 */
package com.mm.android.clouddisk;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class ItemCheckListener implements View.OnClickListener
{
    final DownloadFileAdapter adapter;
    final DownloadViewHolder holder;
    /**
     * Fixed when the listener is created; the adapter makes a new listener on each bind, so the
     * position stays current for recycled rows.
     */
    final int position;

    ItemCheckListener(final DownloadFileAdapter adapter, final int position, final DownloadViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(final View view) {
        if (this.adapter.activity.fileList.get(this.position).selected) {
                this.holder.checkView.setImageResource(R.drawable.cameralist_body_check_n);
                this.adapter.activity.fileList.get(this.position).selected = false;
                this.adapter.activity.fileAdapter.notifyDataSetChanged();
        }
        else {
                this.holder.checkView.setImageResource(R.drawable.cameralist_body_check_h);
                this.adapter.activity.fileList.get(this.position).selected = true;
                this.adapter.activity.fileAdapter.notifyDataSetChanged();
        }
    }
}
