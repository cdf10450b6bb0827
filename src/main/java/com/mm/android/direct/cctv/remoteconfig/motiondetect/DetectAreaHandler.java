/*
 * Turns messages posted to the activity's handler into state changes of its preview windows, and
 * ignores every message once the activity is finishing. Each handled case takes a window id from
 * the message and either marks that window playing or shows a refresh state with a toast.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.cctv.preview2.WindowState;
import com.mm.android.direct.commonmodule.util.CommonUtils2;

   class DetectAreaHandler extends Handler
    {
      final DetectAreaActivity activity;

      DetectAreaHandler(DetectAreaActivity paramDetectAreaActivity)
      {
        this.activity = paramDetectAreaActivity;
      }
      
      @Override
      public void handleMessage(Message msg)
      {
        // Checking first keeps a closing activity from getting window updates or toasts; such
        // messages also skip the super call.
        if (!this.activity.isFinishing()) {
          switch (msg.what)
          {
          case 102: 
            int id1 = msg.arg1;
            // The sender must put a String in obj, or this cast throws.
            String message = (String)msg.obj;
            this.activity.previewManager.showPlaying(id1, message);
            break;
          case 103: 
            String error = (String)msg.obj;
            int id = msg.arg1;
            this.activity.previewManager.showRefresh(id, error);
            CommonUtils2.showToast(this.activity, error);
            break;
          case 1001: 
            int id2 = msg.arg1;
            this.activity.previewManager.setWindowState(WindowState.PLAYING, id2, null);
            break;
          case 105: 
        	// Unlike the other cases, this one reads id and text from the Bundle; a missing "num"
        	// yields window 0.
        	int id3 = msg.getData().getInt("num");
        	String text = msg.getData().getString("textName");
            this.activity.previewManager.showRefresh(id3, text);
            CommonUtils2.showToast(this.activity, text);
            break;
          default:
            break;
          }
          super.handleMessage(msg);
        }
      }
    }
