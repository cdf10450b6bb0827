/*
 * Posted to the UI thread by onDataChanged; it only reloads the fragment's message list there.
 */
package com.mm.android.direct.door.eventmassage;

class RefreshMessagesRunnable implements Runnable {
   final DoorMessageFragment parent;

   RefreshMessagesRunnable(DoorMessageFragment fragment) {
      this.parent = fragment;
   }

   @Override
   public void run() {
      parent.refreshMessages();
   }
}
