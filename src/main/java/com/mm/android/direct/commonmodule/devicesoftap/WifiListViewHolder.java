/*
 * Holds the lock icon, SSID text and divider views of one Wi-Fi list row so the adapter can reuse
 * them.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class WifiListViewHolder {

  final WifiListAdapter adapter;

  ImageView lockIcon;

  TextView ssidText;

  View divider;

  WifiListViewHolder(WifiListAdapter adapter) {
    this.adapter = adapter;
  }
}
