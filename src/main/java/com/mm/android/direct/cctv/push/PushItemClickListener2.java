/*
 * Handles a tap on a push row. It marks the record as read in the pushMessage preferences. Storage
 * alarms then only refresh the list, while every other type opens the events tab with the record
 * text and the row's number.
 */
package com.mm.android.direct.cctv.push;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PushItemClickListener2 implements AdapterView.OnItemClickListener {
  final PushMessageActivity activity;

  PushItemClickListener2(PushMessageActivity paramPushMessageActivity) {
    this.activity = paramPushMessageActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    RelativeLayout relativeLayout = (RelativeLayout)paramView;
    TextView textView = (TextView)relativeLayout.getChildAt(0);
    // The hint holds the full "::" record, where field 7 is the preference key and field 3 is the
    // type.
    String str3 = textView.getHint().toString();
    try {
      SharedPreferences sharedPreferences = this.activity.getSharedPreferences("pushMessage", 0);
      String[] arrayOfString = str3.split("::");
      String str1 = arrayOfString[7];
      // mark the message as read
      String str2 = str3.substring(0, str3.lastIndexOf("::")) + "::1";
      // The last field is replaced by 1, so x::y::0 becomes x::y::1, which is saved under the
      // record's key.
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString(str1, str2);
      editor.commit();
      String str = arrayOfString[3];
      // These three storage types return after refreshing and never open the events tab.
      if (str.equals("StorageNotExist") || str.equals("StorageLowSpace") || str.equals("StorageFailure")) {
        this.activity.refreshAlarmList();
        return;
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    // The number falls back to 0 when the row's text is not an integer.
    paramInt = 0;
    try {
      paramInt = Integer.parseInt(textView.getText().toString());
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    this.activity.openPushEventsTab(str3, paramInt);
  }
}
