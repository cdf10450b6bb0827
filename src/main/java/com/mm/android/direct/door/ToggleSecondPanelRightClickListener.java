/*
 * Landscape click handler that toggles recording and then re-shows the landscape menu if it is
 * gone.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleSecondPanelRightClickListener implements View.OnClickListener
{
  final DoorPreviewFragment fragment;

  ToggleSecondPanelRightClickListener(DoorPreviewFragment paramDoorPreviewFragment)
  {
    this.fragment = paramDoorPreviewFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.toggleRecording();
    // 8 is View.GONE, so a visible or INVISIBLE menu is not touched.
    if (this.fragment.landMenuLayout.getVisibility() == 8)
    {
      this.fragment.hideLandscapeMenu();
      this.fragment.showLandscapeMenu();
    }
  }
}
