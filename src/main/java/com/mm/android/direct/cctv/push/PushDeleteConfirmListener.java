/*
 * Deletes one push message after the user confirms. It reads the stored record by key and, when
 * the record exists, removes its image folder and three jpg files. It then removes the key,
 * commits and refreshes the activity's list.
 */
package com.mm.android.direct.cctv.push;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.c.codec.NetTimeUtil;

class PushDeleteConfirmListener implements DialogInterface.OnClickListener {
  final PushItemLongClickListener2 parent;
  
  final String key;

  PushDeleteConfirmListener(PushItemLongClickListener2 paramPushItemLongClickListener, String paramString) {
    this.parent = paramPushItemLongClickListener;
    this.key = paramString;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    SharedPreferences sharedPreferences = this.parent.activity.getSharedPreferences("pushMessage", 0);
    String str = sharedPreferences.getString(this.key, null);
    // A missing record skips the file cleanup, but the key is still removed below.
    if (str != null) {
      // Field 4 is the alarm time, which is normalized into the folder and file names. Field 5 is
      // a path segment used both under pushImage and under deviceSerial.
      String[] arrayOfString = str.split("::");
      str = arrayOfString[4];
      String str1 = arrayOfString[5];
      String str2 = this.parent.activity.getPackageName();
      String str3 = str2.substring(str2.lastIndexOf("."));
      // If no pushId is stored, string concatenation puts the text null into the path.
      str2 = this.parent.activity.getSharedPreferences("demoDevice", 0).getString("pushId", null);
      String str4 = NetTimeUtil.normalizeDateString(str, "yyyy-MM-dd HH:mm:ss");
      // The package suffix keeps its dot, so package a.b.c gives
      // sdcard/.c/pushImage/pushId/field5/time/.
      String str5 = "sdcard/" + str3 + "/pushImage/" + str2 + "/" + str1 + "/" + str4 + "/";
      CommonUtils2.deletePath(str5);
      // This one base gives three files, for example base plus time plus .jpg, bp.jpg and
      // thumb.jpg.
      str2 = this.parent.activity.deviceSerial + str1 + "/";
      CommonUtils2.deleteFile(str2 + str4 + ".jpg");
      CommonUtils2.deleteFile(str2 + str4 + "bp.jpg");
      CommonUtils2.deleteFile(str2 + str4 + "thumb.jpg");
    } 
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.remove(this.key);
    editor.commit();
    this.parent.activity.refreshAlarmList();
  }
}
