/*
 * Bundles the views of one message list row together with the MessageAdapter it belongs to, for
 * that adapter to fill.
 */
package com.mm.android.direct.door.eventmassage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
   final MessageAdapter parent;

   View divider;
   TextView time;
   TextView eventType;
   ImageView statusIcon;
   TextView deviceName;
   ImageView eventIcon;

   MessageViewHolder(MessageAdapter parent) {
      this.parent = parent;
   }
}
