/*
 * List adapter that draws one row per DoorEvent from a list it holds. Each row is inflated from
 * door_massage_item once, and its views are cached in a MessageViewHolder stored as the view's
 * tag, so recycled rows are only refilled. A row's icons and type text depend on whether the
 * event's action is "call" and on its read flag. The last row hides its divider line.
 */
package com.mm.android.direct.door.eventmassage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;

class MessageAdapter extends BaseAdapter {
   final DoorMessageFragment parent;
   private final int iconCallNormal;
   private final int iconArmNormal;
   private final int iconCallOk;
   private final int iconCallNo;
   private final int iconNewsOk;
   private final int iconNewsNo;
   private LayoutInflater inflater;
   private List<DoorEvent> messages;

   /**
    * The list reference is stored as given, so later changes to it appear once BaseAdapter's
    * notifyDataSetChanged is called.
    */
   public MessageAdapter(DoorMessageFragment fragment, Context context, List messages) {
      this.parent = fragment;
      this.iconCallNormal = R.drawable.door_event_body_call_n;
      this.iconArmNormal = R.drawable.door_event_body_arm_n;
      this.iconCallOk = R.drawable.door_event_body_call_ok_n;
      this.iconCallNo = R.drawable.door_event_body_call_no_n;
      this.iconNewsOk = R.drawable.door_event_body_news_ok_n;
      this.iconNewsNo = R.drawable.door_event_body_news_no_n;
      this.inflater = LayoutInflater.from(context);
      this.messages = messages;
   }

   @Override
   public int getCount() {
      // The count follows the list, so getView receives positions from 0 to size-1.
      return this.messages.size();
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      MessageViewHolder holder;
      // A null convertView means there is no recycled row, so a new row is inflated and its child
      // views are looked up once.
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.door_massage_item, null);
         holder = new MessageViewHolder(this);
         holder.eventIcon = (ImageView)convertView.findViewById(R.id.event_icon);
         holder.statusIcon = (ImageView)convertView.findViewById(R.id.statue_icon);
         holder.deviceName = (TextView)convertView.findViewById(R.id.device_name);
         holder.eventType = (TextView)convertView.findViewById(R.id.event_type);
         holder.time = (TextView)convertView.findViewById(R.id.time);
         holder.divider = convertView.findViewById(R.id.line);
         // Storing the holder as the tag lets recycled rows skip findViewById in the else branch
         // below.
         convertView.setTag(holder);
      } else {
         holder = (MessageViewHolder)convertView.getTag();
      }

      DoorEvent message = this.messages.get(position);
      // The value 8 is View.GONE and 0 is View.VISIBLE. With 3 messages, only position 2 hides its
      // divider. The else branch is needed because a recycled row may still have its divider
      // hidden.
      if(position == getCount() - 1) {
         holder.divider.setVisibility(8);
      } else {
         holder.divider.setVisibility(0);
      }

      // "call" events get the call icons and a fixed string. Any other action gets the arm and
      // news icons and shows the raw action text as its type.
      if("call".equals(message.action)) {
         holder.eventIcon.setBackgroundResource(R.drawable.door_event_body_call_n);
         // The read flag picks the "ok" icon variant, and unread picks the "no" variant.
         if(message.read) {
            holder.statusIcon.setBackgroundResource(R.drawable.door_event_body_call_ok_n);
         } else {
            holder.statusIcon.setBackgroundResource(R.drawable.door_event_body_call_no_n);
         }

         holder.eventType.setText(R.string.push_door_call);
      } else {
         holder.eventIcon.setBackgroundResource(R.drawable.door_event_body_arm_n);
         if(message.read) {
            holder.statusIcon.setBackgroundResource(R.drawable.door_event_body_news_ok_n);
         } else {
            holder.statusIcon.setBackgroundResource(R.drawable.door_event_body_news_no_n);
         }

         holder.eventType.setText(message.action);
      }

      holder.deviceName.setText(message.deviceName);
      holder.time.setText(message.time);
      return convertView;
   }
}
