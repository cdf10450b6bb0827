/*
 * Collects the fragment's three box-state views, in order, and hands them to
 * BoxModeChangeFragment.access$4000.
 */
package com.mm.android.direct.alarm.box;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class BoxStateViewsTask implements Runnable {
   final BoxModeChangeFragment fragment;

   BoxStateViewsTask(BoxModeChangeFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      // rootView must already be inflated when this runs; each lookup returns null if that id is
      // absent from it.
      BoxModeChangeFragment.access$4000(this.fragment, new View[]{this.fragment.rootView.findViewById(R.id.box_state_1), this.fragment.rootView.findViewById(R.id.box_state_2), this.fragment.rootView.findViewById(R.id.box_state_3)});
   }
}
