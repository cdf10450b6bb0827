/*
 * Click handler bound to one part that passes the tap on to the adapter's part listener.
 */
package com.mm.android.direct.alarm.box;

import android.view.View;

import com.mm.device.AlarmBoxPart;

class PartClickHandler implements View.OnClickListener {
   final PartAdapter adapter;
   final AlarmBoxPart part;

   PartClickHandler(PartAdapter adapter, AlarmBoxPart part) {
      this.adapter = adapter;
      this.part = part;
   }

   public void onClick(View view) {
      // The listener is read at click time, so a later change takes effect, and a null listener
      // ignores the tap.
      if(this.adapter.listener != null) {
         this.adapter.listener.onPartClick(this.part);
      }
   }
}
