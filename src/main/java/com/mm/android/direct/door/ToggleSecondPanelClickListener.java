/*
 * Click handler that calls syncTalkButtons and then restores the landscape menu when it is gone.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleSecondPanelClickListener implements View.OnClickListener
{
  final DoorPreviewFragment fragment;

  ToggleSecondPanelClickListener(DoorPreviewFragment paramDoorPreviewFragment)
  {
    this.fragment = paramDoorPreviewFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.syncTalkButtons();
    // 8 is View.GONE, so only a gone menu, not an invisible one, is re-shown by calling hide and
    // then show.
    if (this.fragment.landMenuLayout.getVisibility() == 8)
    {
      this.fragment.hideLandscapeMenu();
      this.fragment.showLandscapeMenu();
    }
  }
}
