/*
 * Handles the cancel button of the single-item delete alert; it only cancels the dialog and leaves
 * the message and the list untouched.
 */
package com.mm.android.direct.door.eventmassage;

import android.content.DialogInterface;

class DeleteItemCancelListener implements DialogInterface.OnClickListener {
   final DoorMessageFragment parent;

   DeleteItemCancelListener(DoorMessageFragment fragment) {
      this.parent = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
