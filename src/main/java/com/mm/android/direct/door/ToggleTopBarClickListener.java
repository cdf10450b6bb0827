/*
 * Portrait click handler that calls syncTalkButtons and then restores the portrait menu when it is
 * gone.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleTopBarClickListener implements View.OnClickListener
{
  final DoorPreviewFragment fragment;

  ToggleTopBarClickListener(DoorPreviewFragment paramDoorPreviewFragment)
  {
    this.fragment = paramDoorPreviewFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.syncTalkButtons();
    // 8 is View.GONE; the button sync runs first on every click.
    if (this.fragment.menuLayout.getVisibility() == 8)
    {
      this.fragment.hidePortraitMenu();
      this.fragment.showPortraitMenu();
    }
  }
}
