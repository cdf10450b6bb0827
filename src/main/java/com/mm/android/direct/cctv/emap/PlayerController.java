package com.mm.android.direct.cctv.emap;

import android.app.Activity;
import android.os.Bundle;

import com.mm.Api.DirectBaseCamera;
import com.mm.Api.DirectRTCamera;
import com.mm.android.direct.cctv.preview.PlayerControllerListener;
import com.mm.android.direct.cctv.preview2.PreviewController;
import com.mm.android.direct.evoplusLite.R;
import com.mm.c.codec.ConnectionTypeMapper;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.ArrayList;

/**
 * Player controller of the e-map live view: plays the channel of a map spot
 */
public class PlayerController extends PreviewController {

	private PlayerControllerListener listener;

	public PlayerController() {
		super();
	}

	public void setListener(PlayerControllerListener listener) {
		super.setListener(listener);
		this.listener = listener;
	}

	@Override
	public void release2() {
		listener = null;
		super.release2();
	}

	/**
	 * Play a channel in a window
	 * @param winIndex
	 * @param channelId id of the channel row
	 */
	public void playChannel(int winIndex, int channelId) {
		PartStatus channel = ChannelDao.getInstance().getChannelById(channelId);
		if (channel == null) {
			return;
		}
		DeviceInfo device = DeviceDao.getInstance().findById(channel.getPosition());
		if (device == null) {
			return;
		}
		DirectRTCamera camera = new DirectRTCamera();
		camera.loginParam = DeviceLoginManager.getInstance().buildLoginParam(device);
		camera.channel = channel.getChannel();
		camera.streamType = ConnectionTypeMapper.toPlatformType(device.getPort());

		playWindow.addCamera(winIndex, camera);
		playWindow.playAsync(winIndex);
	}

	/**
	 * Device broken: its windows stop and say so
	 * @param deviceId
	 * @param context
	 */
	public void attachActivity(int deviceId, Activity context) {
		for (Integer winIndex : new ArrayList<Integer>(playWindow.getAllCameras().keySet())) {
			DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(winIndex);
			if (camera == null || deviceId != Integer.parseInt(camera.loginParam.deviceID)) {
				continue;
			}
			playWindow.stopAsync(winIndex);
			PartStatus channel = getWindowHandle(winIndex);
			DeviceInfo device = DeviceDao.getInstance().findById(deviceId);
			Bundle data = new Bundle();
			data.putInt("num", winIndex);
			if (channel == null || device == null) {
				data.putString("textName", context.getString(R.string.push_chn_not_exist));
			} else {
				data.putString("textName", context.getString(R.string.dev_state_disconnected) + " - " + device.getPassword() + "-" + channel.getCode());
			}
			if (listener != null) {
				listener.setWindowData(105, data);
			}
		}
	}

	@Override
	public boolean onWindowDBClick(int winIndex, int maximized) {
		if (listener != null) {
			return listener.canSwitchWindow(winIndex, maximized);
		}
		return false;
	}
}
