/*
 * Caches one push row's views so PushMessageAdapter.getView can rebind a recycled row without
 * looking them up again; it also keeps the adapter that created it.
 */
package com.mm.android.direct.cctv.push;

import android.widget.ImageView;
import android.widget.TextView;

class PushMessageViewHolder {
  TextView deviceText;
  
  ImageView faceImage;
  
  TextView idText;
  
  TextView timeText;
  
  TextView typeNameText;
  
  ImageView typeIcon;
  
  final PushMessageAdapter adapter;
  
  PushMessageViewHolder(PushMessageAdapter paramPushMessageAdapter) {
    this.adapter = paramPushMessageAdapter;
  }
}
