/*
 * Shows alarm box parts in a RecyclerView as grid or list rows. Each row has an icon, serial text,
 * an online or offline label and status tags, all worked out from the part's channel ID and its
 * enable, armed and bypassed flags. setParts copies in a new list and refreshes every row, and
 * setViewMode picks the row layout for holders created afterward. Each bind attaches a click
 * handler built from this adapter and the part, while the listener from setListener sits in a
 * package-visible field.
 */
package com.mm.android.direct.alarm.box;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmBoxPart;

import java.util.ArrayList;
import java.util.List;

class PartAdapter extends RecyclerView.Adapter {
   private Context context;
   private LayoutInflater inflater;
   /**
    * Stays null until setListener is called; this class only stores it.
    */
   OnPartClickListener listener;
   /**
    * Starts empty, so getItemCount returns 0 until setParts is called.
    */
   private List<AlarmBoxPart> parts = new ArrayList();
   private Resources resources;
   /**
    * A value of 0 selects the grid row layout, and any other value selects the list layout.
    */
   private int viewMode = 0;

   public PartAdapter(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.resources = context.getResources();
   }

   public PartViewHolder createPartViewHolder(ViewGroup viewGroup, int i) {
      final View view;
      // The mode is read only here, when a holder is created, so rows already created keep their
      // layout; setViewMode itself does not notify the view of a change.
      if (this.viewMode == 0) {
         view = this.inflater.inflate(R.layout.alarm_gridview_item, viewGroup, false);
      } else {
         view = this.inflater.inflate(R.layout.alarm_listview_item, viewGroup, false);
      }
      // The viewType argument is unused, because every holder is the same kind.
      return new PartViewHolder(this,view);
   }

   public void setViewMode(int i) {
      this.viewMode = i;
   }

   public void bindViewHolder(PartViewHolder partViewHolder, int i) {
      AlarmBoxPart part = parts.get(i);
      // Each view on the holder is checked for null and skipped if absent, so one bind method
      // serves both layouts.
      if(partViewHolder.stateImage != null) {
         // For channels 5, 3, 13, 7 and 9 the icon is selected whenever the part is enabled, while
         // channel 8 needs the part to be both enabled and armed.
         if(part.getChannelId() == 5) {
            partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_siren);
            if(part.isEnable()) {
               partViewHolder.stateImage.setSelected(true);
            } else {
               partViewHolder.stateImage.setSelected(false);
            }
         } else if(part.getChannelId() == 3) {
            partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_control);
            if(part.isEnable()) {
               partViewHolder.stateImage.setSelected(true);
            } else {
               partViewHolder.stateImage.setSelected(false);
            }
         } else if(part.getChannelId() == 13) {
            partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_wireless_repeater);
            if(part.isEnable()) {
               partViewHolder.stateImage.setSelected(true);
            } else {
               partViewHolder.stateImage.setSelected(false);
            }
         } else if (part.getChannelId() == 7) {
            partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_panicbtn_selector);
            if(part.isEnable()) {
               partViewHolder.stateImage.setSelected(true);
            } else {
               partViewHolder.stateImage.setSelected(false);
            }
         } else if(part.getChannelId() == 8) {
            partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_smartlock);
            if(part.isEnable() && part.isArmed()) {
               partViewHolder.stateImage.setSelected(true);
            } else {
               partViewHolder.stateImage.setSelected(false);
            }
         } else if (part.getChannelId() == 9) {
            partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_zone);
            if(part.isEnable()) {
               partViewHolder.stateImage.setSelected(true);
            } else {
               partViewHolder.stateImage.setSelected(false);
            }
         } else {
            // Channels 4, 6, 10, 11 and 12 each get their own icon, and any other ID falls back to
            // the PIR icon; all of these are selected only when enabled and armed. For example, a
            // channel 4 part that is enabled but not armed shows the door icon unselected.
            if(part.getChannelId() == 4) {
               partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_door);
            } else if(part.getChannelId() == 6) {
               partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_infra_red);
            } else if(part.getChannelId() == 10) {
               partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_smoke_detector);
            } else if(part.getChannelId() == 11) {
               partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_flood_detector);
            } else if(part.getChannelId() == 12) {
               partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_triple_tech_pir_detector);
            } else {
               partViewHolder.stateImage.setImageResource(R.drawable.alarm_body_pir);
            }
            if(part.isEnable() && part.isArmed()) {
               partViewHolder.stateImage.setSelected(true);
            } else {
               partViewHolder.stateImage.setSelected(false);
            }
         }
      }

      if(partViewHolder.locationText != null) {
         partViewHolder.locationText.setText(part.getSn());
      }

      // The label reads online in white or offline in red. Channels 5, 3 and 7 need only to be
      // enabled to show online, while every other channel, including 8, 9 and 13, must be both
      // enabled and armed.
      if(partViewHolder.defendText != null) {
         if(part.getChannelId() == 5) {
            if(part.isEnable()) {
               partViewHolder.defendText.setText(this.resources.getString(R.string.part_state_online));
               partViewHolder.defendText.setTextColor(this.context.getResources().getColor(R.color.white));
            } else {
               partViewHolder.defendText.setText(this.resources.getString(R.string.part_state_offline));
               partViewHolder.defendText.setTextColor(this.context.getResources().getColor(R.color.common_prompting_text24_red));
            }
         } else if(part.getChannelId() == 3) {
            if(part.isEnable()) {
               partViewHolder.defendText.setText(this.resources.getString(R.string.part_state_online));
               partViewHolder.defendText.setTextColor(this.context.getResources().getColor(R.color.white));
            } else {
               partViewHolder.defendText.setText(this.resources.getString(R.string.part_state_offline));
               partViewHolder.defendText.setTextColor(this.context.getResources().getColor(R.color.common_prompting_text24_red));
            }
         } else if(part.getChannelId() == 7) {
            if(part.isEnable()) {
               partViewHolder.defendText.setText(this.resources.getString(R.string.part_state_online));
               partViewHolder.defendText.setTextColor(this.context.getResources().getColor(R.color.white));
            } else {
               partViewHolder.defendText.setText(this.resources.getString(R.string.part_state_offline));
               partViewHolder.defendText.setTextColor(this.context.getResources().getColor(R.color.common_prompting_text24_red));
            }
         } else if (part.isEnable() && part.isArmed()) {
            partViewHolder.defendText.setText(this.resources.getString(R.string.part_state_online));
            partViewHolder.defendText.setTextColor(this.context.getResources().getColor(R.color.white));
         } else {
            partViewHolder.defendText.setText(this.resources.getString(R.string.part_state_offline));
            partViewHolder.defendText.setTextColor(this.context.getResources().getColor(R.color.common_prompting_text24_red));
         }
      }

      // An enabled, bypassed part shows the low-power tag, and an enabled part that is not
      // bypassed hides the tag. A disabled part shows the offline tag, except on channel 9, where
      // the tag stays hidden.
      if(partViewHolder.stateTagImage != null) {
         if(part.isEnable()) {
            if(part.isBypassed()) {
               partViewHolder.stateTagImage.setImageResource(R.drawable.alarmlist_body_lowpower);
               partViewHolder.stateTagImage.setVisibility(View.VISIBLE);
            } else {
               partViewHolder.stateTagImage.setVisibility(View.INVISIBLE);
            }
         } else {
            if(part.getChannelId() == 9) {
               partViewHolder.stateTagImage.setVisibility(View.INVISIBLE);
            } else {
               partViewHolder.stateTagImage.setImageResource(R.drawable.alarmlist_body_offline);
               partViewHolder.stateTagImage.setVisibility(View.VISIBLE);
            }
         }
      }

      // Follows the same rules as the tag above, but hides with GONE so the view also gives up its
      // layout space, whereas the other tag keeps its space with INVISIBLE.
      if(partViewHolder.stateTagImage1 != null) {
         if(part.isEnable()) {
            if(part.isBypassed()) {
               partViewHolder.stateTagImage1.setImageResource(R.drawable.alarmlist_body_lowpower);
               partViewHolder.stateTagImage1.setVisibility(View.VISIBLE);
            } else {
               partViewHolder.stateTagImage1.setVisibility(View.GONE);
            }
         } else {
            if(part.getChannelId() == 9) {
               partViewHolder.stateTagImage1.setVisibility(View.GONE);
            } else {
               partViewHolder.stateTagImage1.setImageResource(R.drawable.alarmlist_body_offline);
               partViewHolder.stateTagImage1.setVisibility(View.VISIBLE);
            }
         }
      }

      // A new handler is attached on every bind, so a recycled row always refers to the part it
      // now shows.
      partViewHolder.itemView.setOnClickListener(new PartClickHandler(this,part));
   }

   public void setListener(OnPartClickListener onPartClickListener) {
      this.listener = onPartClickListener;
   }

   /**
    * References are copied into the adapter's own list, so later changes to the caller's list
    * appear only after another setParts. A null argument makes addAll throw after the old parts
    * are already cleared.
    */
   public void setParts(List<AlarmBoxPart> list) {
      this.parts.clear();
      this.parts.addAll(list);
      // Refreshes every row, since the adapter keeps no finer record of what changed.
      notifyDataSetChanged();
   }

   public int getItemCount() {
      return this.parts.size();
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only ever creates PartViewHolder instances.
      bindViewHolder((PartViewHolder)holder, position);
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createPartViewHolder(parent, viewType);
   }
}
