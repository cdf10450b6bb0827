/*
 * Handles clicks for one list element by reading the clicked view's tag and passing a selection
 * flag for that element to the adapter's activity.
 */
package com.mm.android.direct.cctv.favorite;

import android.view.View;

import com.mm.android.direct.gdmssphone.ListElement;

class AddRemoveClickListener implements View.OnClickListener
{
  final ListElement node;
  final FavoriteAdapter adapter;

  AddRemoveClickListener(FavoriteAdapter adapter, ListElement node)
  {
    this.adapter = adapter;
    this.node = node;
  }

  public void onClick(View v)
  {
    // The tag must be an Integer: 2 passes false and 3 passes true, and any other value does
    // nothing.
    switch (((Integer)v.getTag()).intValue())
    {
    case 2:
      this.adapter.activity.updateSelection(false, this.node);
      break;
    case 3:
      this.adapter.activity.updateSelection(true, this.node);
    }
  }
}
