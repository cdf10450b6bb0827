/*
 * Plain holder for the views of one device list row plus the owning list activity; it has no
 * behaviour of its own.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DeviceListViewHolder {
    final DeviceListActivity activity;
    ImageView marginView;
    ImageView iconView;
    ImageView arrowView;
    TextView descView;
    TextView descExView;
    View lineView;
    
    DeviceListViewHolder(DeviceListActivity activity){
        this.activity=activity;
    }
}
