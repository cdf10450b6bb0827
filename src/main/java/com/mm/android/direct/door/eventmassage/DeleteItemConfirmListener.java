/*
 * Handles the confirm button of the single-item delete alert by deleting the message at the
 * long-pressed position by its id, then reloading the list.
 */
package com.mm.android.direct.door.eventmassage;

import android.content.DialogInterface;

class DeleteItemConfirmListener implements DialogInterface.OnClickListener {
   final DoorMessageFragment parent;
   /**
    * Captured when the alert opens and used to index parent.messages at click time, so the list
    * must not have shifted in between.
    */
   final int position;

   DeleteItemConfirmListener(DoorMessageFragment fragment, int position) {
      this.parent = fragment;
      this.position = position;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      PushMessageStore.getInstance().deleteMessage(parent.getActivity(), parent.messages.get(position).id);
      parent.refreshMessages();
   }
}
