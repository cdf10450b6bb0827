/*
 * Does the delete-all work off the UI thread. It removes the stored records that match the
 * activity's current filter and deletes image folders. It then dismisses the wait dialog and posts
 * a list refresh back to the UI thread.
 */
package com.mm.android.direct.cctv.push;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

class DeleteAllThread extends Thread {
  final DeleteAllConfirmListener parent;

  DeleteAllThread(DeleteAllConfirmListener paramDeleteAllConfirmListener) {
    this.parent = paramDeleteAllConfirmListener;
  }
  
  @Override
  public void run() {
    PushMessageStore.getInstance(this.parent.parent.activity).deleteByType(this.parent.parent.activity.alarmFilter);
    String str1 = this.parent.parent.activity.getPackageName();
    // The package suffix keeps its dot, so a package a.b.c gives sdcard/.c/pushImage/; this whole
    // folder is removed whatever the filter.
    CommonUtils2.deletePath("sdcard/" + str1.substring(str1.lastIndexOf(".")) + "/pushImage/");
    // The deviceSerial folder is removed only for the FaceDetection and all filters.
    if (this.parent.parent.activity.alarmFilter.equals("FaceDetection") || this.parent.parent.activity.alarmFilter.equals("all"))
      CommonUtils2.deletePath(this.parent.parent.activity.deviceSerial); 
    this.parent.parent.activity.dismissProgressDialog();
    this.parent.parent.activity.setResult(0, null);
    this.parent.parent.activity.runOnUiThread(new RefreshAfterDeleteRunnable(this));
  }
}
