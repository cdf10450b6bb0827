/*
 * Holds a list row's icon, description and arrow views together with their adapter.
 */
package com.mm.android.direct.cctv.favorite;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
  ImageView icon;
  TextView desc;
  ImageView arrow;
  final FavoriteAdapter adapter;

  ViewHolder(FavoriteAdapter adapter)
  {
    this.adapter = adapter;
  }
}
