/*
 * Landscape click handler that calls resumeStream and then re-shows the landscape menu if it is
 * gone.
 */
package com.mm.android.direct.door;

import android.view.View;

class ToggleSecondPanelSecondaryClickListener implements View.OnClickListener
{
  final DoorPreviewFragment fragment;

  ToggleSecondPanelSecondaryClickListener(DoorPreviewFragment paramDoorPreviewFragment)
  {
    this.fragment = paramDoorPreviewFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.fragment.resumeStream();
    // 8 is View.GONE; the stream call runs first on every click, whatever the menu state.
    if (this.fragment.landMenuLayout.getVisibility() == 8)
    {
      this.fragment.hideLandscapeMenu();
      this.fragment.showLandscapeMenu();
    }
  }
}
