/*
 * Restarts the camera preview and decoding through the scanner view's capture handler when a
 * message with what 101 arrives; other message codes do nothing.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.client.android.CaptureActivityHandler;

class CaptureMessageHandler extends Handler {
	final CaptureActivity activity;

	CaptureMessageHandler(CaptureActivity paramCaptureActivity) {
		this.activity = paramCaptureActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 101:
			CaptureActivityHandler handler = this.activity.zxingView.getCaptureHandler();
			// The scanner view may return no handler, and the restart is then skipped.
			if (handler != null) {
				handler.restartPreviewAndDecode();
			}
			return;
		}
	}
}
