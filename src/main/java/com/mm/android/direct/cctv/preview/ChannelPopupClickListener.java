/*
 * Opens a stream-configuration popup for the camera in the selected play window. It builds a
 * StreamConfigView for that camera's device and channel, using the stream type fixed when this
 * listener was created. It attaches a ConfigResultCallback that reports save and load results as
 * toasts, then loads the config. Finally it shows the fragment's popup at the bottom of the play
 * window and sets a PopupDismissListener that detaches the callback when the popup closes.
 */
package com.mm.android.direct.cctv.preview;

import android.view.Gravity;
import android.view.View;

import com.mm.Api.DirectBaseCamera;
import com.mm.android.direct.commonmodule.widget.StreamConfigView;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

class ChannelPopupClickListener implements View.OnClickListener {

	final LivePreviewFragment fragment;
	private int streamType;

	public ChannelPopupClickListener(LivePreviewFragment fragment, int streamType) {
		this.fragment = fragment;
		this.streamType = streamType;
	}

	@Override
	public void onClick(View v) {
		// Does nothing unless the selected window is playing a stream.
		if (fragment.playWindow.isStreamPlayed(fragment.playWindow.getSelectedWindowIndex())) {
			View view = fragment.streamPopup.getContentView();
			DirectBaseCamera camera = (DirectBaseCamera) fragment.playWindow.getCamera(fragment.playWindow
			                                                                           .getSelectedWindowIndex());
			int deviceId = Integer.valueOf(camera.getLoginParam().deviceID);
			int channelId = camera.getChannel();
			DeviceInfo info = DeviceDao.getInstance().findById(deviceId);

			if (info == null || channelId < 0) {
				return;
			}
			StreamConfigView streamSelector = new StreamConfigView(fragment.activity,
			                                              info, channelId, streamType, view);
			streamSelector.setConfigListener(new ConfigResultCallback(this));

			streamSelector.loadConfig();
			if (streamType == 2) {
			}

			fragment.streamPopup.showAtLocation(fragment.playWindow, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			fragment.streamPopup.setOnDismissListener(new PopupDismissListener(this, streamSelector));

		}

	}

}
