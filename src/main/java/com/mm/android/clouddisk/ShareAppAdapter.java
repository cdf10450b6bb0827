/*
 * Lists the share targets for the selected cloud files and handles taps on them. Rows come from
 * the activity's shareTargets, except that with exactly one selected file, row 0 becomes a
 * copy-link row. A tap shows a progress dialog and starts a ShortUrlTask on a new thread with the
 * tapped position.
 */
package com.mm.android.clouddisk;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;

class ShareAppAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    final CloudFileListActivity activity;
    List<CloudFileItem2> files;
    private LayoutInflater inflater;

    public ShareAppAdapter(CloudFileListActivity activity,
            Context context, List<CloudFileItem2> files) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.files = files;
    }

    @Override
    public int getCount() {
        // The row count follows shareTargets alone, and the files list passed in does not affect
        // it.
        return this.activity.shareTargets.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareItemHolder holder = null;
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.share_item, null);
            holder = new ShareItemHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.item_icon);
            holder.label = (TextView) view.findViewById(R.id.item_titel);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ShareItemHolder) view.getTag();
        }
        // With one selected file, the shareTargets entry at position 0 is never drawn. Its slot
        // shows the copy-link icon and text instead.
        if ((activity.selectedFiles.size() == 1) && position == 0) {
            holder.icon.setImageResource(R.drawable.localfile_body_link_n);
            holder.label.setText(activity
                    .getString(R.string.local_file_cloud_share_copy_link));
        } else {
            ResolveInfo ri = activity.shareTargets.get(position);
            holder.icon.setImageDrawable(ri.loadIcon(activity
                    .getPackageManager()));
            // The label is set only when the package manager returns one, so otherwise a recycled
            // row keeps its previous text.
            if (ri.loadLabel(activity.getPackageManager()) != null) {
                holder.label.setText(ri.loadLabel(activity.getPackageManager())
                        .toString());
            }
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The dialog is created non-cancelable, so the back key cannot dismiss it while the task
        // runs.
        LoadingHelper.getInstance().showProgress(activity, false);
        new Thread(new ShortUrlTask(this,position)).start();
    }
}
