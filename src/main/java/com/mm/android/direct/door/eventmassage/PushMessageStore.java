/*
 * Singleton that keeps door push messages in the SharedPreferences file "door_pushMessages". Each
 * entry's key is the message id, and its value holds "::"-separated fields: id, title, action,
 * channel id, image, video, time and a read flag. The keys "first" and "last" are skipped.
 * queryMessages turns the stored entries into DoorEvents, looks up device names through DeviceDao,
 * and sorts the result. The delete, clear and mark-read methods edit the same file.
 */
package com.mm.android.direct.door.eventmassage;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PushMessageStore {
   /**
    * Created lazily on the first getInstance call.
    */
   private static PushMessageStore instance = null;

   private PushMessageStore() {
   }

   /**
    * Synchronized so that concurrent first calls still create a single instance.
    */
   public static synchronized PushMessageStore getInstance() {
      if(instance == null) {
         instance = new PushMessageStore();
      }

      return instance;
   }

   /**
    * In-place bubble sort that puts larger numeric ids first. For example, ids "3", "10", "7" end
    * as 10, 7, 3. An id that is not an integer makes Integer.parseInt throw NumberFormatException.
    */
   private void sortByIdDesc(java.util.List<DoorEvent> messages) {
      for (int i = 0; i < messages.size(); i++) {
         for (int j = 0; j < messages.size() - i - 1; j++) {
            int left = Integer.parseInt((messages.get(j)).id);
            int right = Integer.parseInt((messages.get(j + 1)).id);
            if (left < right) {
               DoorEvent temp = messages.get(j);
               messages.set(j, messages.get(j + 1));
               messages.set(j + 1, temp);
            }
         }
      }
   }

   /**
    * Needs at least 8 fields, or an ArrayIndexOutOfBoundsException is thrown. A last field of "0"
    * gives read false, and "1" gives true.
    */
   public DoorEvent parseMessage(String m) {
      String[] elements = m.split("::");
      String id = elements[0];
      String title = elements[1];
      String action = elements[2];
      int channelId = Integer.valueOf(elements[3]);
      String image = elements[4];
      String video = elements[5];
      String time = elements[6];
      boolean read = Integer.valueOf(elements[7]) != 0;
      // If no device has this channel id, deviceName stays empty.
      ExtendedDeviceInfo info = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(channelId);
      String deviceName = "";
      if (info != null) {
         deviceName = info.getDeviceName();
      }
      DoorEvent message = new DoorEvent();
      message.id = id;
      message.title = title;
      message.action = action;
      message.channelId = channelId;
      message.image = image;
      message.video = video;
      message.time = time;
      message.read = read;
      message.deviceName = deviceName;
      return message;
   }

   public List<DoorEvent> queryMessages(Context context) {
      List<DoorEvent> messages = new ArrayList();
      // Mode 0 is Context.MODE_PRIVATE.
      SharedPreferences pre = context.getSharedPreferences("door_pushMessages", 0);
      Iterator iterator = pre.getAll().entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // "first" and "last" are bookkeeping keys, not messages
         if(!((String) entry.getKey()).equals("first") && !((String) entry.getKey()).equals("last")) {
            // Unlike parseMessage, the id is taken from the entry key, so field 0 of the value is
            // not read.
            String[] elements = ((String) entry.getValue()).split("::");
            String title = elements[1];
            String action = elements[2];
            int channelId = Integer.valueOf(elements[3]);
            String image = elements[4];
            String video = elements[5];
            String time = elements[6];
            boolean read = Integer.valueOf(elements[7]) != 0;
            ExtendedDeviceInfo info = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(channelId);
            String deviceName = "";
            if(info != null) {
               deviceName = info.getDeviceName();
            }

            DoorEvent message = new DoorEvent();
            message.id = (String) entry.getKey();
            message.title = title;
            message.action = action;
            message.channelId = channelId;
            message.image = image;
            message.video = video;
            message.time = time;
            message.read = read;
            message.deviceName = deviceName;
            messages.add(message);
         }
      }

      // Newest messages, meaning the largest ids, come first.
      sortByIdDesc(messages);

      return messages;
   }

   public void deleteMessage(Context context, String key) {
      SharedPreferences pre = context.getSharedPreferences("door_pushMessages", 0);
      SharedPreferences.Editor editor = pre.edit();
      // Removing a key that does not exist is a no-op. commit writes the change synchronously.
      editor.remove(key);
      editor.commit();
   }

   public void clearAll(Context context) {
      SharedPreferences pre = context.getSharedPreferences("door_pushMessages", 0);
      Iterator iterator = pre.getAll().entrySet().iterator();

      // A single editor collects every removal so they are written in one commit. The "first" and
      // "last" entries survive.
      SharedPreferences.Editor editor = pre.edit();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         if(!((String) entry.getKey()).equals("first") && !((String) entry.getKey()).equals("last")) {
            editor.remove((String) entry.getKey());
         }
      }

      editor.commit();
   }

   public void markAsRead(Context context, String key) {
      SharedPreferences pre = context.getSharedPreferences("door_pushMessages", 0);
      Iterator iterator = pre.getAll().entrySet().iterator();

      SharedPreferences.Editor editor = pre.edit();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // Only the entry with the matching key is rewritten. An unknown key leaves the file
         // unchanged.
         if(((String) entry.getKey()).equals(key)) {
            // The last "::" field holds the read flag
            String value = (String) entry.getValue();
            // Replaces the last field with 1. For example, "...::12:00::0" becomes
            // "...::12:00::1".
            value = value.substring(0, value.lastIndexOf("::")) + "::1";
            editor.putString(key, value);
            editor.commit();
            break;
         }
      }
   }
}
