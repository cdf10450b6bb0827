/*
 * Reads and deletes push records kept in the pushMessage preferences, one "::"-joined string per
 * key, with the keys first and last reserved. One shared instance, built from the first context
 * passed in, serves every caller. Its methods synchronize on that instance, so a filtered read and
 * a deletion do not interleave. Field 1 holds the channel, field 3 the type, and fields 4 and 5
 * the time and a picture folder segment.
 */
package com.mm.android.direct.cctv.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.c.codec.NetTimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PushMessageStore {
  private static PushMessageStore instance;
  
  private Context context;
  
  private SharedPreferences preferences;
  
  private String storagePath;
  
  public PushMessageStore(Context paramContext) {
    this.context = paramContext;
    this.preferences = this.context.getSharedPreferences("pushMessage", 0);
    this.storagePath = StorageUtil.getFacePicturePath(this.context);
  }
  
  public static synchronized PushMessageStore getInstance(Context paramContext) {
    if (instance == null)
      instance = new PushMessageStore(paramContext); 
    return instance;
  }
  
  /**
   * The filter "all" matches every record, "other" matches any type that is neither FaceDetection
   * nor VideoMotion, and any other value must equal field 3. For example, "other" keeps
   * StorageLowSpace but drops VideoMotion.
   */
  public synchronized ArrayList<String> getPushValuesByType(String paramString) {
    ArrayList<String> arrayList = new ArrayList<String>();
    for (Map.Entry entry : this.context.getSharedPreferences("pushMessage", 0).getAll().entrySet()) {
      // "first" and "last" are not message entries
      if (!((String)entry.getKey()).equals("first") && !((String)entry.getKey()).equals("last")) {
        String str1 = (String)entry.getValue();
        // A record with fewer than four fields throws here.
        String str2 = str1.split("::")[3];
        if (!paramString.equals("all") && !str2.equals(paramString)) {
          if (paramString.equals("other") && !str2.equals("FaceDetection") && !str2.equals("VideoMotion"))
            arrayList.add(str1); 
          continue;
        } 
        arrayList.add(str1);
      } 
    } 
    return arrayList;
  }
  
  public synchronized void deleteByChannel(int paramInt) {
    SharedPreferences.Editor editor = this.preferences.edit();
    for (Map.Entry entry : this.preferences.getAll().entrySet()) {
      if (!((String)entry.getKey()).equals("first") && !((String)entry.getKey()).equals("last")) {
        String[] arrayOfString = ((String)entry.getValue()).split("::");
        // Field 1 must parse as an int; a non-numeric value throws NumberFormatException out of
        // the loop.
        if (Integer.parseInt(arrayOfString[1]) == paramInt) {
          editor.remove((String)entry.getKey());
          // Each removal is committed at once, so earlier deletions persist even if a later record
          // throws.
          editor.commit();
          String str1 = arrayOfString[4];
          String str2 = arrayOfString[5];
          String str3 = this.context.getPackageName();
          // The package suffix keeps its dot, so package a.b.c gives sdcard/.c/pushImage/ followed
          // by pushId, field 5 and the normalized time.
          CommonUtils2.deletePath("sdcard/" + str3.substring(str3.lastIndexOf(".")) + "/pushImage/" + this.context.getSharedPreferences("demoDevice", 0).getString("pushId", null) + "/" + str2 + "/" + NetTimeUtil.normalizeDateString(str1, "yyyy-MM-dd HH:mm:ss") + "/");
          // Also removes field 5's folder under the face picture path that was read at
          // construction.
          CommonUtils2.deletePath(this.storagePath + str2 + "/");
        } 
      } 
    } 
  }
  
  /**
   * Uses the same filter rules as getPushValuesByType but only removes preference entries; it
   * touches no image files.
   */
  public synchronized void deleteByType(String paramString) {
    SharedPreferences sharedPreferences = this.context.getSharedPreferences("pushMessage", 0);
    Iterator iterator = sharedPreferences.getAll().entrySet().iterator();
    SharedPreferences.Editor editor = sharedPreferences.edit();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      if (!((String)entry.getKey()).equals("first") && !((String)entry.getKey()).equals("last")) {
        String str = ((String)entry.getValue()).split("::")[3];
        if (!paramString.equals("all") && !str.equals(paramString)) {
          if (paramString.equals("other") && !str.equals("FaceDetection") && !str.equals("VideoMotion")) {
            editor.remove((String)entry.getKey());
            editor.commit();
          } 
          continue;
        } 
        editor.remove((String)entry.getKey());
        editor.commit();
      } 
    } 
  }
}
