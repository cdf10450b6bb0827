/*
 * Click handler on a row's icon in the download list; a tap on any row calls the activity's
 * reloadFiles.
 */
package com.mm.android.clouddisk;

import android.view.View;

class ItemImageClickListener implements View.OnClickListener
{
    final DownloadFileAdapter adapter;
    
    ItemImageClickListener(final DownloadFileAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void onClick(final View view) {
        this.adapter.activity.reloadFiles();
    }
}
