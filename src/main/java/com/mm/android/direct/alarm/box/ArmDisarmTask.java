/*
 * Logs in to the fragment's device and sends one arm or disarm control command. The state and
 * scene values for that command come from the mode given at construction. If the login or the
 * command fails, it dismisses the fragment's progress indicator and shows a toast; on success it
 * passes the device back to the fragment instead.
 */
package com.mm.android.direct.alarm.box;

import com.company.NetSDK.CTRL_ARM_DISARM_PARAM_EX;
import com.company.NetSDK.CTRL_ARM_DISARM_PARAM_EX_IN;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.evoplusLite.R;
import com.mm.ddns.parse.DeviceLoginManager;

class ArmDisarmTask implements Runnable {
   final int mode;
   final AlarmBoxFragment fragment;

   ArmDisarmTask(AlarmBoxFragment fragment, int mode) {
      this.fragment = fragment;
      this.mode = mode;
   }

   public void run() {
      LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(this.fragment.device);
      // A zero handle counts as a failed login, so no command is sent.
      if(loginHandle.handle == 0L) {
         this.fragment.dismissProgress();
         this.fragment.showToast(R.string.common_login_failed);
      } else {
         CTRL_ARM_DISARM_PARAM_EX param = new CTRL_ARM_DISARM_PARAM_EX();
         param.stuIn = new CTRL_ARM_DISARM_PARAM_EX_IN();
         // The request uses the device's IP as its ID field and the device password as its
         // password field.
         param.stuIn.szDevID = this.fragment.device.getIp();
         param.stuIn.szDevPwd = this.fragment.device.getPassword();
         // Each mode maps to a pair (emState, emSceneMode): 0 gives (0, 2), 1 gives (1, 2), 2
         // gives (1, 1) and 3 gives (1, 6); any other mode leaves both fields as the constructor
         // set them.
         switch(mode) {
            case 0:
               param.stuIn.emState = 0;
               param.stuIn.emSceneMode = 2;
               break;
            case 1:
               param.stuIn.emState = 1;
               param.stuIn.emSceneMode = 2;
               break;
            case 2:
               param.stuIn.emState = 1;
               param.stuIn.emSceneMode = 1;
               break;
            case 3:
               param.stuIn.emState = 1;
               param.stuIn.emSceneMode = 6;
         }

         // Command 265 is sent with the filled parameter and 5000 as the last argument, and only a
         // true return counts as success.
         if(INetSDK.ControlDevice(loginHandle.handle, 265, param, 5000)) {
            AlarmBoxFragment.access$4600(this.fragment, this.fragment.device);
         } else {
            this.fragment.dismissProgress();
            this.fragment.showToast(R.string.alarmbox_state_change_failed);
         }
      }
   }
}
