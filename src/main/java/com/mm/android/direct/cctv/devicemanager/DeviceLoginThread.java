/*
 * Tests a device login off the UI thread for the detail screen. A zero handle counts as failure:
 * the stored device is deleted, the error is posted to the UI, and progress is dismissed.
 * Otherwise the session is closed at once, the device's preview channel ids are gathered, and the
 * activity is finished with them.
 */
package com.mm.android.direct.cctv.devicemanager;

import com.mm.Component.Login.LoginHandle;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.ArrayList;
import java.util.Iterator;

class DeviceLoginThread extends Thread {
	  final DeviceDetailActivity activity;
	  final DeviceInfo device;

	  DeviceLoginThread(DeviceDetailActivity paramDeviceDetailActivity, DeviceInfo paramDeviceInfo)
	  {
	    this.activity = paramDeviceDetailActivity;
	    this.device = paramDeviceInfo;
	  }

	  public void run()
	  {
	    LoginHandle localLoginHandle = DeviceLoginManager.getInstance().loginDevice(this.device);
	    // A handle of 0 is the failure value from loginDevice; the LoginHandle is passed on to
	    // LoginErrorRunnable for display.
	    if (localLoginHandle.handle == 0L) {
	      // The device record is removed before the error appears, so a failed add leaves nothing
	      // stored.
	      DeviceDao.getInstance().deleteDevice(this.device.getId());
	      this.activity.runOnUiThread(new LoginErrorRunnable(this, localLoginHandle));
	      this.activity.dismissProgress();
	      return;
	    }
	    // The login only proves the device is reachable; the session is not kept.
	    DeviceLoginManager.getInstance().logoutDevice(this.device.getId());
	    Iterator<PartStatus> localIterator = ChannelDao.getInstance().getPreviewChannels(this.device.getId()).iterator();
	    ArrayList<Integer> localArrayList = new ArrayList<Integer>();
	    while (true)
	    {
	      // An empty channel list still ends here and finishes with an empty id list.
	      if (!localIterator.hasNext())
	      {
	        this.activity.finishWithGroupIds(localArrayList);
	        this.activity.dismissProgress();
	        return;
	      }
	      PartStatus partStatus = localIterator.next();
	      Integer localInteger = Integer.valueOf(partStatus.getId());
	      localArrayList.add(localInteger);
	    }
	  }
	}
