/*
 * Handles the confirm button of the clear-all alert by wiping every stored push message, then
 * reloading the fragment's list so the adapter shows the emptied store.
 */
package com.mm.android.direct.door.eventmassage;

import android.content.DialogInterface;

class ClearAllConfirmListener implements DialogInterface.OnClickListener {
   final DoorMessageFragment parent;

   ClearAllConfirmListener(DoorMessageFragment fragment) {
      this.parent = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      PushMessageStore.getInstance().clearAll(parent.getActivity());
      parent.refreshMessages();
   }
}
