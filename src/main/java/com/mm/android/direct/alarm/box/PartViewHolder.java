/*
 * Holds one part row's views, looked up by id once when the holder is created, for the part
 * adapter to fill.
 */
package com.mm.android.direct.alarm.box;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class PartViewHolder extends RecyclerView.ViewHolder {
   final PartAdapter adapter;
   TextView defendText;
   TextView locationText;
   ImageView stateImage;
   ImageView stateTagImage;
   ImageView stateTagImage1;

   /**
    * Each findViewById result is cast without a check, so the row layout must give these ids the
    * declared view types; a missing id leaves its field null.
    */
   public PartViewHolder(PartAdapter adapter,View view) {
      super(view);
      this.adapter = adapter;
      this.stateImage = ((ImageView)view.findViewById(R.id.state_img));
      this.locationText = ((TextView)view.findViewById(R.id.location_text));
      this.defendText = ((TextView)view.findViewById(R.id.defend_text));
      this.stateTagImage = ((ImageView)view.findViewById(R.id.state_tagimg));
      this.stateTagImage1 = ((ImageView)view.findViewById(R.id.state_tagimg1));
   }
}
