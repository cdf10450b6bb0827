/*
 * Subscribes a device to push events on a background thread. When no registration id exists, it
 * first registers and blocks on the activity's shared lock for the result. It then logs in, makes
 * sure the device has a uid, and calls the direct VTO or the regular subscribe variant. On success
 * it replaces the device's stored PushItem rows and closes the screen with a result. Failures show
 * a toast and dismiss the progress dialog.
 */
package com.mm.android.direct.cctv.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.direct.commonmodule.c2dm.C2dmRegistrar;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.PartStatus;
import com.mm.device.PushDao;
import com.mm.device.PushItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

class PushSubmitTask
  implements Runnable
{
  /**
   * The selected items passed from the listener are used only as the event map for the regular,
   * non direct VTO subscribe.
   */
  final HashMap map;
  final PushSubmitClickListener outer;

  PushSubmitTask(PushSubmitClickListener listener, HashMap selectedItems)
  {
    this.outer = listener;
    this.map = selectedItems;
  }

  public void run()
  {
    // Registration runs only when the id is null or empty; otherwise the task goes straight to
    // login.
    if ((this.outer.activity.registrationId == null) || (this.outer.activity.registrationId.equals("")))
    {
      try
      {
        Log.d("C2DM", "go to regsister");
        C2dmRegistrar.register(this.outer.activity, PushConfigActivity.googleProjectId, this.outer.activity);
      }
      catch (Exception exception)
      {
        // If starting registration throws, the task stops before waiting or logging in.
        this.outer.activity.showToast(R.string.push_push_failed);
        this.outer.activity.dismissProgress();
        return;
      }
      // Wait for the registration callback, at most 30 seconds
      try
      {
        synchronized (this.outer.activity.syncLock)
        {
          // Blocks this background thread for up to 30 seconds; a notify on the same lock ends the
          // wait early. A timeout or interrupt also falls through, so the checks below decide the
          // outcome.
          this.outer.activity.syncLock.wait(30000L);
        }
      }
      catch (InterruptedException interruptedException)
      {
        interruptedException.printStackTrace();
      }
      // The id is read again from the registrar whether the wait ended by notify, by timeout or by
      // interrupt.
      this.outer.activity.registrationId = C2dmRegistrar.getRegistrationId(this.outer.activity);
      synchronized (this.outer.activity.syncLock)
      {
        // Going on needs both the lock's success flag and a non-empty id; if either is missing,
        // the task aborts before any login attempt.
        if ((!this.outer.activity.syncLock.success) || (this.outer.activity.registrationId == null) || (this.outer.activity.registrationId.equals("")))
        {
          this.outer.activity.showToast(R.string.push_subscribe_failed);
          this.outer.activity.dismissProgress();
          return;
        }
        Log.d("C2DM", "registration id received");
      }
    }
    LoginHandle loginHandle = this.outer.activity.obtainLoginHandle();
    // A zero handle means no login, so only the progress dialog is dismissed: no toast and no
    // login release.
    if (loginHandle.handle == 0L)
      this.outer.activity.dismissProgress();
    else
    {
      // A missing uid is replaced by a random UUID and saved before subscribing, so the subscribe
      // call and the stored rows carry the same uid.
      if ((this.outer.activity.device.getUid() == null) || (this.outer.activity.device.getUid().equals("")))
      {
        this.outer.activity.device.setUid(UUID.randomUUID().toString().trim());
        DeviceDao.getInstance().updateDevice(this.outer.activity.device);
      }
      boolean success;
      // Direct VTO devices subscribe with the manager's device map and the package name; other
      // devices use the selected-items map. Both pass the same duration constant.
      if (this.outer.activity.isDirectVto)
        success = PushManager.getInstance().pushSubscribeDirectVto(loginHandle.handle, this.outer.activity.registrationId, this.outer.activity.packageNameValue, 500654080L, PushManager.getInstance().getDeviceMap(), this.outer.activity.device.getUid(), this.outer.activity.device.getDeviceName());
      else
        success = PushManager.getInstance().pushSubscribe(loginHandle.handle, this.outer.activity.registrationId, 500654080L, this.map, this.outer.activity.device.getUid(), this.outer.activity.device.getDeviceName());
      if (success)
      {
        ArrayList deviceIds = new ArrayList();
        deviceIds.add(Integer.valueOf(this.outer.activity.deviceId));
        PushManager.getInstance().updateDevices(this.outer.activity, deviceIds);
        // Existing rows for this device are deleted before the inserts, so the stored set matches
        // only what was just subscribed.
        PushDao.getInstance().deleteByDeviceId(this.outer.activity.deviceId);
        if (this.outer.activity.isDirectVto)
        {
          // The expiry is the duration constant times 1000, added to the current time in
          // milliseconds. The single VTO row takes the id of the first channel returned for the
          // device.
          long expireTime = 500654080L * 1000L + System.currentTimeMillis();
          int type = ChannelDao.getInstance().getChannels(this.outer.activity.deviceId).get(0).getId();
          PushItem pushItem = new PushItem(type, this.outer.activity.deviceId, this.outer.activity.device.getUid(), "CallNoAnswered", 2, expireTime);
          PushDao.getInstance().insert(pushItem);
        }
        else
        {
          // Walks categories, then their children. A child with children adds each of its checked
          // leaves, and a childless child adds itself when checked. Each added node becomes one
          // row with its own id and key, plus the display type derived from displayTypeIndex.
          Iterator categoryIterator = this.outer.activity.pushTypeList.iterator();
          while (categoryIterator.hasNext())
          {
            PushNode category = (PushNode)categoryIterator.next();
            Iterator childIterator = category.getChildren().iterator();
            while (childIterator.hasNext())
            {
              PushNode child = (PushNode)childIterator.next();
              if (child.hasChildren())
              {
                Iterator leafIterator = child.getChildren().iterator();
                while (leafIterator.hasNext())
                {
                  PushNode leaf = (PushNode)leafIterator.next();
                  if (leaf.isChecked())
                  {
                    long leafExpireTime = 500654080L * 1000L + System.currentTimeMillis();
                    PushItem leafPushItem = new PushItem(leaf.getId(), this.outer.activity.deviceId, this.outer.activity.device.getUid(), leaf.getKey(), PushConfigActivity.access$9000(this.outer.activity, this.outer.activity.displayTypeIndex), leafExpireTime);
                    PushDao.getInstance().insert(leafPushItem);
                  }
                }
              }
              else if (child.isChecked())
              {
                long childExpireTime = 500654080L * 1000L + System.currentTimeMillis();
                PushItem childPushItem = new PushItem(child.getId(), this.outer.activity.deviceId, this.outer.activity.device.getUid(), child.getKey(), PushConfigActivity.access$9000(this.outer.activity, this.outer.activity.displayTypeIndex), childExpireTime);
                PushDao.getInstance().insert(childPushItem);
              }
            }
          }
        }
        this.outer.activity.showToast(R.string.push_push_success);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", this.outer.activity.deviceId);
        intent.putExtras(bundle);
        // The result intent carries the device id back to the caller under the key "deviceId".
        this.outer.activity.setResult(129, intent);
        this.outer.activity.finish();
      }
      else
      {
        this.outer.activity.showToast(R.string.push_push_failed);
      }
      // The login is released and the progress dialog dismissed on both the success path and the
      // subscribe-failure path.
      LoginManager.instance().release(String.valueOf(this.outer.activity.deviceId));
      this.outer.activity.dismissProgress();
    }
  }
}
