/*
 * Portrait click handler that calls resumeStream and then re-shows the portrait menu if it is
 * gone.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleSecondaryBarClickListener implements View.OnClickListener
{
  final DoorPreviewFragment fragment;

  ToggleSecondaryBarClickListener(DoorPreviewFragment paramDoorPreviewFragment)
  {
    this.fragment = paramDoorPreviewFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.resumeStream();
    // 8 is View.GONE, so an INVISIBLE menu stays hidden.
    if (this.fragment.menuLayout.getVisibility() == 8)
    {
      this.fragment.hidePortraitMenu();
      this.fragment.showPortraitMenu();
    }
  }
}
