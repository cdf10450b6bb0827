/*
 * Caches one row's icon and label views, plus the share-app adapter that built it.
 */
package com.mm.android.clouddisk;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemHolder {
    ImageView icon;
    TextView label;
    final ShareAppAdapter adapter;

    ShareItemHolder(ShareAppAdapter adapter) {
        this.adapter = adapter;
    }
}
