/*
 * Saves the alarm box being edited on a background thread and checks the saved settings by logging
 * in to the box. A new box (boxId -1) is first stored through the activity; an existing one is
 * loaded and overwritten from the form fields. If the login fails, a new box is rolled back. If it
 * succeeds, the box, its parts and time sync are persisted and a change is broadcast. Push may
 * then be re-registered before the alarm screen opens.
 */
package com.mm.android.direct.alarm.boxmanager;

import com.mm.Component.Login.LoginHandle;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmPartDao;
import com.mm.device.DeviceDao;
import com.mm.ddns.parse.DeviceLoginManager;

import java.util.ArrayList;

class SaveDeviceThread
  extends Thread
{
  final AlarmBoxDetailActivity detailActivity;
  
  SaveDeviceThread(AlarmBoxDetailActivity activity)
  {
    this.detailActivity = activity;
  }
  
  @Override
  public void run()
  {
    // Drops any existing session for this id before logging in with the edited settings.
    DeviceLoginManager.getInstance().logoutDevice(this.detailActivity.boxId);
    AlarmBox box;
    boolean isNewDevice;
    if (this.detailActivity.boxId == -1)
    {
      isNewDevice = true;
      this.detailActivity.saveDevice(false);
      // The lookup reads whatever boxId the activity holds after saveDevice has stored the new
      // box.
      box = (AlarmBox)DeviceDao.getInstance().findById(this.detailActivity.boxId);
    }
    else
    {
      box = (AlarmBox)DeviceDao.getInstance().findById(this.detailActivity.boxId);
      box.setDeviceName(this.detailActivity.nameEdit.getText().toString().trim());
      box.setIp(this.detailActivity.getSerialByType(this.detailActivity.boxType));
      box.setUsername(this.detailActivity.userNameEdit.getText().toString().trim());
      box.setPassword(this.detailActivity.passwordEdit.getText().toString().trim());
      box.setDeviceType(this.detailActivity.boxType);
      isNewDevice = false;
    }
    LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(box);
    // A zero login handle means the login failed.
    if (handle.handle == 0L)
    {
      if (isNewDevice)
      {
        DeviceDao.getInstance().deleteDevice(this.detailActivity.boxId);
        // Resetting to -1 makes a retry take the new-device branch again instead of editing a
        // deleted record.
        this.detailActivity.boxId = -1;
      }
      this.detailActivity.runOnUiThread(new LoginErrorHandler(this, handle));
      this.detailActivity.dismissProgress();
      return;
    }
    else
    {
      DeviceDao.getInstance().updateDevice(box);
      ArrayList<AlarmBoxPart> parts = AlarmBoxUtil.buildParts(this.detailActivity, handle, box);
      // Parts are written only when at least one was built; a null or empty list leaves the stored
      // parts untouched.
      if ((parts != null) && (parts.size() > 0)) {
        AlarmPartDao.getInstance().savePartList(parts);
      }
      this.detailActivity.syncNtp(handle);
      AlarmBoxUtil.sendUpdateBroadcast(this.detailActivity.getBaseContext());
      // Push registration is redone only when alarm is ticked for a box whose stored record is not
      // yet marked as alarm, or when the serial or trimmed name differs from the values the form
      // opened with.
      if (((this.detailActivity.checkBox.isSelected()) && (!DeviceDao.getInstance().findById(this.detailActivity.boxId).isAlarm())) || (!this.detailActivity.originalSerial.equals(this.detailActivity.getSerialByType(this.detailActivity.boxType))) || (!this.detailActivity.nameEdit.getText().toString().trim().equals(this.detailActivity.originalName)))
      {
        boolean b = this.detailActivity.pushAddDevice(box, handle.handle);
        if (b) {
          this.detailActivity.dismissProgress();
          this.detailActivity.openAlarmActivity();
        } else {
          this.detailActivity.dismissProgress();
        }
      }
      else
      {
        this.detailActivity.dismissProgress();
        this.detailActivity.openAlarmActivity();
      }
    }
  }
}
