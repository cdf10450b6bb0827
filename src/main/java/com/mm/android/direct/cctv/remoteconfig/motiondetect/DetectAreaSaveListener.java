/*
 * Saves the edited detection areas on click: it copies the area view's areas into the activity,
 * writes them into the activity's motion config through MotionDetectInfoEditor, and returns that
 * config with RESULT_OK before closing with the back animation.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

   class DetectAreaSaveListener
    implements View.OnClickListener
  {
    final DetectAreaActivity activity;

    DetectAreaSaveListener(DetectAreaActivity paramDetectAreaActivity)
    {
      this.activity = paramDetectAreaActivity;
    }
    
    @Override
    public void onClick(View v)
    {
      this.activity.areas = this.activity.areaView.getAreas();
      MotionDetectInfoEditor.getInstance().setDetectRegion(this.activity.motionInfo, this.activity.areas);
      Intent intent = new Intent();
      // MotionDetectConfigActivity reads this extra when request 104 returns.
      intent.putExtra("motionDetect", this.activity.motionInfo);
      this.activity.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
      this.activity.overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }
  }
