/*
 * Landscape click handler that calls showSnapshotFailed and then re-shows the landscape menu if it
 * is gone.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleSecondPanelLeftClickListener implements View.OnClickListener
{
  final DoorPreviewFragment fragment;

  ToggleSecondPanelLeftClickListener(DoorPreviewFragment paramDoorPreviewFragment)
  {
    this.fragment = paramDoorPreviewFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.showSnapshotFailed();
    // 8 is View.GONE; the hide call comes before show, as in the other menu handlers.
    if (this.fragment.landMenuLayout.getVisibility() == 8)
    {
      this.fragment.hideLandscapeMenu();
      this.fragment.showLandscapeMenu();
    }
  }
}
