/*
 * Deletes one stored push message when its confirm button is pressed. The record is read from the
 * "pushMessage" preferences under key, and its image directory is removed along with the full,
 * "bp" and "thumb" jpg files under the device-serial prefix. The key is then removed, the change
 * committed, and the fragment's list reloaded.
 */
package com.mm.android.direct.cctv.push;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.c.codec.NetTimeUtil;

class DeleteMessageListener
    implements DialogInterface.OnClickListener
{

    DeleteMessageListener(PushEventItemLongClickListener pusheventitemlongclicklistener, String s)
    {
        parent = pusheventitemlongclicklistener;
        key = s;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedpreferences = parent.fragment.getActivity().getSharedPreferences("pushMessage", 0);
        String s = sharedpreferences.getString(key, null);
        // If no record exists, the file cleanup is skipped, but the key is still removed and the
        // list still refreshed.
        if(s != null)
        {
            // field 4 is the alarm time, field 5 the alarm id
            String as[] = s.split("::");
            // The record needs at least six "::"-separated fields, or indexing throws
            // ArrayIndexOutOfBoundsException.
            String s1 = as[4];
            String s2 = as[5];
            String s3 = parent.fragment.getActivity().getPackageName();
            // lastIndexOf keeps the dot, so a package "a.b.c" gives ".c" and the directory becomes
            // "sdcard/.c/pushImage/<pushId>/<alarmId>/<time>/".
            String s4 = s3.substring(s3.lastIndexOf("."));
            String s5 = parent.fragment.getActivity().getSharedPreferences("demoDevice", 0).getString("pushId", null);
            // The normalized time is the stem for the directory and for all three picture files.
            String s6 = NetTimeUtil.normalizeDateString(s1, "yyyy-MM-dd HH:mm:ss");
            CommonUtils2.deletePath((new StringBuilder()).append("sdcard/").append(s4).append("/pushImage/").append(s5).append("/").append(s2).append("/").append(s6).append("/").toString());
            String s7 = (new StringBuilder()).append(parent.fragment.deviceSerial).append(s2).append("/").toString();
            CommonUtils2.deleteFile((new StringBuilder()).append(s7).append(s6).append(".jpg").toString());
            CommonUtils2.deleteFile((new StringBuilder()).append(s7).append(s6).append("bp.jpg").toString());
            CommonUtils2.deleteFile((new StringBuilder()).append(s7).append(s6).append("thumb.jpg").toString());
        }
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(key);
        // commit writes synchronously, so the refresh below no longer sees the removed entry.
        editor.commit();
        parent.fragment.refreshAlarmList();
    }

    final PushEventItemLongClickListener parent;
    final  String key;
}
