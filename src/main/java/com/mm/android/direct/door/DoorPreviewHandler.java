/*
 * Handles messages for the door preview fragment on the thread that owns the handler's looper.
 * What 4 resets the preview. What 1003 toggles the recording icon, which blinks when the message
 * is sent repeatedly. Other messages are ignored.
 */
package com.mm.android.direct.door;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DoorPreviewHandler extends Handler {
	final DoorPreviewFragment fragment;
	DoorPreviewHandler(DoorPreviewFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
	public void handleMessage(Message msg) {
        switch (msg.what){
	        case 4:
	        	fragment.resetPreview();
	            break;
	        case 1003: {
	            // Blink the recording indicator
	            if(fragment.recordIcon.getVisibility() == View.GONE)
	            	fragment.recordIcon.setVisibility(View.VISIBLE);
	            else
	            	fragment.recordIcon.setVisibility(View.GONE);
	            
	            // After the toggle, the icon is forced hidden once isRecording(0) reports false,
	            // so a blink cannot leave it showing.
	            if (!fragment.previewController.isRecording(0)) {
	            	fragment.recordIcon.setVisibility(View.GONE);
				}
	            break;
        	}
	        default:
	            break;
        }
    }
}
