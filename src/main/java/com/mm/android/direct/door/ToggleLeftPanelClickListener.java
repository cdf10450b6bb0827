/*
 * Click handler that calls the fragment's showSnapshotFailed and then brings back the portrait
 * menu if it is gone.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleLeftPanelClickListener implements View.OnClickListener
{
  final DoorPreviewFragment fragment;

  ToggleLeftPanelClickListener(DoorPreviewFragment paramDoorPreviewFragment)
  {
    this.fragment = paramDoorPreviewFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.showSnapshotFailed();
    // 8 is View.GONE, so an INVISIBLE menu is not re-shown here.
    if (this.fragment.menuLayout.getVisibility() == 8)
    {
      this.fragment.hidePortraitMenu();
      this.fragment.showPortraitMenu();
    }
  }
}
