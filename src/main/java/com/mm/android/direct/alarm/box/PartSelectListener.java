/*
 * Opens the part detail screen for a tapped alarm box part and passes the part in the intent.
 */
package com.mm.android.direct.alarm.box;

import android.content.Intent;
import android.os.Bundle;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.device.AlarmBoxPart;

class PartSelectListener implements OnPartClickListener {
   final AlarmBoxFragment fragment;

   PartSelectListener(AlarmBoxFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPartClick(AlarmBoxPart alarmPartInfo) {
      // The tap is skipped whenever CommonUtils2.isFastTap reports true.
      if(!CommonUtils2.isFastTap()) {
         Intent intent = new Intent(this.fragment.getActivity(), PartDetailActivity.class);
         Bundle bundle = new Bundle();
         // The part is stored as a Serializable under the key "alarmPartInfo", and the detail
         // screen must read it back with that key.
         bundle.putSerializable("alarmPartInfo", alarmPartInfo);
         intent.putExtras(bundle);
         // Because the fragment starts it, the fragment's onActivityResult gets the result; the
         // char literal widens to request code 110.
         this.fragment.startActivityForResult(intent, '\u006e');
      }
   }
}
