/*
 * Click handler that toggles recording on the fragment and then restores the portrait menu if it
 * is gone.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleRightPanelClickListener implements View.OnClickListener
{
  final DoorPreviewFragment fragment;

  ToggleRightPanelClickListener(DoorPreviewFragment paramDoorPreviewFragment)
  {
    this.fragment = paramDoorPreviewFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.toggleRecording();
    // 8 is View.GONE, so an INVISIBLE menu is left as it is.
    if (this.fragment.menuLayout.getVisibility() == 8)
    {
      this.fragment.hidePortraitMenu();
      this.fragment.showPortraitMenu();
    }
  }
}
