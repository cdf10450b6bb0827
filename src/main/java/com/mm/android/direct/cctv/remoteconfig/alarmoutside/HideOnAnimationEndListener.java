/*
 * Animation listener that hides the activity's detailParent once the animation ends, and does
 * nothing when the animation starts or repeats.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
   final AlarmIpcOutsideActivity activity;

   HideOnAnimationEndListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // The value 8 is View.GONE, so the panel gives up its layout space only after the animation
      // has finished.
      this.activity.detailParent.setVisibility(8);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
