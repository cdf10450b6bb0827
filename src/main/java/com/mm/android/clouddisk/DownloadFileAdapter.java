/*
 * List adapter that draws each entry of the download activity's fileList as a row with a name, an
 * icon and a check image. Rows are recycled through a view holder kept in the view's tag. Each
 * bind attaches fresh listeners: the check image toggles that position's selection, and the icon
 * reloads the file list.
 */
package com.mm.android.clouddisk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

public class DownloadFileAdapter extends BaseAdapter {
    final CloudFileDownLoadActivity activity;
    Context context;
    LayoutInflater inflater;

    public DownloadFileAdapter(final CloudFileDownLoadActivity activity2,
    		final Context context) {
        this.activity = activity2;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list counts as empty, so the list view can be shown before any files are loaded.
        if (this.activity.fileList == null) {
            return 0;
        }
        return this.activity.fileList.size();
    }

    /**
     * The position itself serves as the item; getView reads row data from fileList by index
     * instead.
     */
    public Object getItem(final int n) {
        return n;
    }

    public long getItemId(final int n) {
        return n;
    }

    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        DownloadViewHolder viewHolder=null;
        // Only a fresh row is inflated and has its child views looked up; a recycled row reuses
        // the holder stored in its tag.
        if (inflate == null) {
            inflate = this.inflater.inflate(R.layout.cloud_filelist_item,
                    (ViewGroup) null);
            viewHolder = new DownloadViewHolder(this);
            viewHolder.nameView = ((TextView) inflate
                    .findViewById(R.id.cloud_file_name));
            viewHolder.iconView = ((ImageView) inflate
                    .findViewById(R.id.cloud_file_img));
            viewHolder.checkView = ((ImageView) inflate
                    .findViewById(R.id.cloud_file_checked));
            inflate.setTag((Object) viewHolder);
        } else {
            viewHolder = (DownloadViewHolder) inflate.getTag();
        }
        viewHolder.nameView.setText(this.activity.fileList.get(n).fileName);
        if (this.activity.fileList.get(n).selected) {
            viewHolder.checkView.setImageResource(R.drawable.cameralist_body_check_h);
        } else {
            viewHolder.checkView.setImageResource(R.drawable.cameralist_body_check_n);
        }
        // New listeners are set on every bind because a recycled row may now show another
        // position, and the old listener would hold the wrong index.
        viewHolder.checkView.setOnClickListener(new ItemCheckListener(this, n, viewHolder));
        viewHolder.iconView.setOnClickListener(new ItemImageClickListener(this));
        return inflate;
    }
}
