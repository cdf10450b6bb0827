/*
 * Drives a popup list of a device's alarm outputs, shown either as on/off switches or as
 * auto/manual/off trigger selectors, and sends user changes to the device through the shared
 * AlarmOutputManager. showPopup opens the popup and requests the trigger modes. The set callbacks
 * cache the reported states, save them per channel in AlarmChannelDao, read the channels back for
 * their names and build one row per channel. Each kind of state is held twice: the original array
 * holds the last states the device confirmed, and the working array is a deep copy that a click
 * edits and sends. The queried callbacks then either accept the sent states as confirmed or
 * restore the arrays, so setDeviceId and showPopup must run before any reply is useful.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.company.NetSDK.ALARM_CONTROL;
import com.company.NetSDK.TRIGGER_MODE_CONTROL;
import com.mm.logic.module.alarmoutput.AlarmOutputListener;
import com.mm.logic.module.alarmoutput.AlarmOutputManager;
import com.mm.android.direct.commonmodule.util.DeepCopyUtil;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmChannel;
import com.mm.device.AlarmChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AlarmOutController implements AlarmOutputListener {
	private Context context;
	private PopupWindow popupWindow;
	private DeviceInfo device;
	private int deviceId;
	
	/**
	 * Working copies that clicks edit and send to the device; they are rebuilt from the original
	 * arrays before every edit, so only one change is pending at a time.
	 */
	private ALARM_CONTROL[] alarmControls;
	private TRIGGER_MODE_CONTROL[] triggerModes;
	
	/**
	 * States the device last confirmed; the set callbacks replace them and the queried callbacks
	 * update them after a request completes.
	 */
	private ALARM_CONTROL[] originalAlarmControls;
	private TRIGGER_MODE_CONTROL[] originalTriggerModes;
	
	/**
	 * Switch icon of the row last toggled; onAlarmControlQueried flips its image once the change
	 * succeeds, so it must be set before that callback runs with seq 0.
	 */
	private ImageView clickedIcon;
	
	/**
	 * Row container inside the popup, assigned by showPopup; while it is null, rows built by the
	 * callbacks are not attached anywhere.
	 */
	private LinearLayout alarmLayout;
	/**
	 * Package-visible so PopupDismissListener can forward the popup's dismissal; it is also told
	 * when a set reply arrives.
	 */
	AlarmOutControllerListener listener;
	
	/**
	 * Registers itself with the manager at construction, so alarm output replies from the manager
	 * are delivered to this instance.
	 */
	public AlarmOutController(Context context) {
		this.context = context;
		
		AlarmOutputManager.getInstance().setListener(this);
	}
	
	/**
	 * Sends a new trigger mode for one channel. All working entries are first reset to the
	 * confirmed states, which drops any earlier unconfirmed edit, and then only entry pos changes.
	 * For example, setTriggerMode(3, 1) sends the confirmed array with entry 3 switched to mode 1,
	 * which the rows show as manual; pos must be within the array.
	 */
	void setTriggerMode(final int pos, final int trigger_mode) {
		int count = this.triggerModes.length;
		//restore the last states reported by the device
		for (int i=0; i < count; i++) {
			this.triggerModes[i] = DeepCopyUtil.deepCopy(this.originalTriggerModes[i]);
		}
		this.triggerModes[pos].mode = (short) trigger_mode;
		AlarmOutputManager.getInstance().setTriggerMode(this.device, this.triggerModes);
	}
	
	/**
	 * Flips the on/off state of channel pos and sends the whole array. The state is read from the
	 * working copy before the reset and then applied to a fresh copy of the confirmed states: 0
	 * becomes 1, 1 becomes 0, and any other value is sent unchanged. The icon is only remembered
	 * here; its image changes later in onAlarmControlQueried.
	 */
	void toggleAlarmState(ImageView iconView, final int pos) {		
		this.clickedIcon = iconView;
		
		int count = this.alarmControls.length;
		short state = this.alarmControls[pos].state;
		//restore the last states reported by the device
		for (int i=0; i < count; i++) {
			this.alarmControls[i] = DeepCopyUtil.deepCopy(this.originalAlarmControls[i]);
		}
		switch(state) {
		case 0:
			//switch on
			this.alarmControls[pos].state = 1;
			break;
		case 1:
			//switch off
			this.alarmControls[pos].state = 0;
			break;
		default:
			break;
		}
		AlarmOutputManager.getInstance().setAlarmControl(this.device, this.alarmControls);	
	}
		
	/**
	 * Shows a modal message that the back key cannot cancel; its confirm button also closes the
	 * popup through DismissDialogClickListener.
	 */
	private void showErrorDialog(final String msg, final boolean cancelable) {
		new AlertDialog.Builder(this.context)
		.setTitle(R.string.common_msg_title)
		.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton(R.string.common_confirm, new DismissDialogClickListener(this))
		.show();
	}
	
	/**
	 * Does nothing if the popup was never created or is already hidden.
	 */
	public void dismissPopup() {
		if (this.popupWindow != null && this.popupWindow.isShowing()) {
			this.popupWindow.dismiss();
		}
	}
	
	/**
	 * The device stays null if no device has this id, and then showPopup sends no request.
	 */
	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
		this.device = DeviceDao.getInstance().findById(this.deviceId);
	}
	
	/**
	 * Builds switch rows from the alarm output states the device reports. The listener is told the
	 * request finished before the result is examined, so it hears this on errors too.
	 */
	@Override
	public void onAlarmControlSet(int seq,
			ALARM_CONTROL[] outputChannels) {
		if (this.listener != null) {
			this.listener.onRequestFinished();
		}
		
		// seq 0 means success; an empty list closes the popup, which assumes showPopup has already
		// created it.
		if (seq  == 0) {
			if (outputChannels.length <= 0) {
				this.popupWindow.dismiss();
				Toast.makeText(this.context, R.string.remote_no_alarm_out, Toast.LENGTH_SHORT).show();				
			} else {
				List<AlarmChannel> channels = new ArrayList<AlarmChannel>();
				// The reported array becomes the confirmed state and is deep-copied into a fresh
				// working array of the same length.
				this.originalAlarmControls = outputChannels;
				
				//record the current states
				int count = this.originalAlarmControls.length;				
				this.alarmControls = new ALARM_CONTROL[count];
				
				for (int i=0; i < count; i++) {
					this.alarmControls[i] = DeepCopyUtil.deepCopy(this.originalAlarmControls[i]);
					
					AlarmChannel channel = new AlarmChannel();
					channel.setNum(this.originalAlarmControls[i].index);
					channel.setState(this.originalAlarmControls[i].state);
					
					channels.add(channel);
				}
				// Saves each channel's index and state under this device, then reads the channels
				// back to get the names shown on each row.
				AlarmChannelDao.getInstance().updateChannels(this.deviceId, channels, this.context.getString(R.string.remote_alarm_out));
				
				channels = AlarmChannelDao.getInstance().queryChannels(this.deviceId);			
				if (channels != null) {
					for (int i = 0; i < channels.size(); i++) {
						RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.alarm_item, null);
						
						((TextView) layout.findViewById(R.id.device_alarm_name)).setText(channels.get(i).getName());
						
						ImageView img = (ImageView) layout.findViewById(R.id.device_push_icon);
						img.setVisibility(View.VISIBLE);
						
						// The drawable id is also stored as the tag, because onAlarmControlQueried
						// reads the tag to decide which image to swap in.
						if(channels.get(i).getState() == 1) {
							img.setTag(R.drawable.common_body_switchon_n);
							img.setImageResource(R.drawable.common_body_switchon_n);
						} else {
							img.setTag(R.drawable.common_body_switchoff_n);
							img.setImageResource(R.drawable.common_body_switchoff_n);
						}
						
						// The icon and the whole row both toggle channel i, the position of the
						// channel in the list read back from the DAO.
						img.setOnClickListener(new PopupToggleClickListener(this, i));
						
						layout.setOnClickListener(new PopupRowClickListener(this, layout, i));
						
						if (alarmLayout != null) {
							alarmLayout.addView(layout);
						}
					}
				}
			}
		} else if (seq  == -2147483623) {
			this.showErrorDialog(ErrorMessageUtil.getErrorMessage(seq, this.context), true);
		} else {
			this.showErrorDialog(ErrorMessageUtil.getErrorMessage(20003, this.context), true);
		}
	}
	
	/**
	 * Builds auto/manual/off rows from the trigger modes the device reports. For one specific seq
	 * code it instead falls back to querying the alarm output states and does not tell the
	 * listener that the request finished.
	 */
	@Override
	public void onTriggerModeSet(int seq,
			TRIGGER_MODE_CONTROL[] triggerModes) {
		if (seq  == -2147483569) {
			AlarmOutputManager.getInstance().queryAlarmControl(device);
		} else {
			if (this.listener != null) {
				this.listener.onRequestFinished();
			}
			
			if (seq  == 0) {
				if (triggerModes.length <= 0) {
					this.popupWindow.dismiss();
					Toast.makeText(this.context, R.string.remote_no_alarm_out, Toast.LENGTH_SHORT).show();
				} else {
					List<AlarmChannel> channels = new ArrayList<AlarmChannel>();	
					this.originalTriggerModes = triggerModes;
					
					//record the current states
					int count = this.originalTriggerModes.length;
					
					this.triggerModes = new TRIGGER_MODE_CONTROL[count];
					
					for (int i=0; i < count; i++) {
						this.triggerModes[i] = DeepCopyUtil.deepCopy(this.originalTriggerModes[i]);
						
						AlarmChannel channel = new AlarmChannel();
						channel.setNum(this.originalTriggerModes[i].index);
						// The trigger mode is stored as the channel state, so the rows below read
						// 2 as auto, 1 as manual and 0 as off.
						channel.setState(this.originalTriggerModes[i].mode);
						
						channels.add(channel);
					}				
					AlarmChannelDao.getInstance().updateChannels(this.deviceId, channels, this.context.getString(R.string.remote_alarm_out));
				
					channels = AlarmChannelDao.getInstance().queryChannels(this.deviceId);			
					if (channels != null) {
						for (int i = 0; i < channels.size(); i++) {
							View layout = View.inflate(context, R.layout.alarm_item, null);
							
							((TextView) layout.findViewById(R.id.device_alarm_name)).setText(channels.get(i).getName());
							
							TextView autoView = (TextView) layout.findViewById(R.id.device_alarm_trigger_auto);
							TextView manualView = (TextView) layout.findViewById(R.id.device_alarm_trigger_manual);
							TextView offView = (TextView) layout.findViewById(R.id.device_alarm_trigger_off);
							
							autoView.setVisibility(View.VISIBLE);
							manualView.setVisibility(View.VISIBLE);
							offView.setVisibility(View.VISIBLE);
							
							// A state outside 0 to 2 leaves all three selectors unselected.
							if(channels.get(i).getState() == 2) {
								autoView.setSelected(true);
								manualView.setSelected(false);
								offView.setSelected(false);
							} else if(channels.get(i).getState() == 1) {
								autoView.setSelected(false);
								manualView.setSelected(true);
								offView.setSelected(false);
							} else if(channels.get(i).getState() == 0) {
								autoView.setSelected(false);
								manualView.setSelected(false);
								offView.setSelected(true);
							}
							
							// Each handler captures the row's three views and index i, so a click
							// can update the selection and send the mode for that channel.
							autoView.setOnClickListener(new AutoTriggerClickListener(this, autoView, manualView, offView, i));
							manualView.setOnClickListener(new ManualTriggerClickListener(this, autoView, manualView, offView, i));
							offView.setOnClickListener(new OffTriggerClickListener(this, autoView, manualView, offView, i));
							
							if (alarmLayout != null) {
								alarmLayout.addView(layout);
							}
						}
					}
				}
			}  else if (seq  == -2147483623) {
				this.showErrorDialog(ErrorMessageUtil.getErrorMessage(seq, this.context), true);
			} else {
				this.showErrorDialog(ErrorMessageUtil.getErrorMessage(20003, this.context), true);
			}
		}
	}
	
	public void setDismissListener(final AlarmOutControllerListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Opens an empty popup under anchor at offset x, y with the given size, then asks the device
	 * for its trigger modes; rows are added once the reply arrives. Returns false if there is no
	 * context or no device. With no device the popup is still shown, but no request is sent.
	 */
	public boolean showPopup(final View anchor, final int width, final int height, final int x, final int y) {
		boolean result = false;
		
		if (this.context == null) {
			return result;
		}
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		View layout = inflater.inflate(R.layout.alarm_list, null);
		
		alarmLayout = (LinearLayout) layout.findViewById(R.id.alarm_layout);
		
		this.popupWindow = new PopupWindow(layout, width, height);
		
		// Set the BG
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// Set the focusable
		this.popupWindow.setFocusable(true);
		
		this.popupWindow.update();
		this.popupWindow.showAsDropDown(anchor, x, y);
		
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
		
		if (this.device != null) {
			AlarmOutputManager.getInstance().queryTriggerMode(this.device);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Handles the reply after an on/off change and ignores it once the popup is closed. On failure
	 * it shows a toast and resets the working array to the confirmed states, leaving the icon as
	 * it was. On success it swaps clickedIcon between the on and off images according to its tag
	 * and makes the sent states the confirmed ones.
	 */
	@Override
	public void onAlarmControlQueried(int seq,
			ALARM_CONTROL[] alarmControls) {
		//only handle the response while the popup window is shown
		if (this.popupWindow == null || !this.popupWindow.isShowing()) {
			return;
		}
		//request failed, restore to original states
		if (seq != 0) {
			Toast.makeText(this.context, ErrorMessageUtil.getErrorMessage(20004, this.context), Toast.LENGTH_SHORT).show();
			for (int i=0; i < this.originalAlarmControls.length; i++) {
				this.alarmControls[i] = DeepCopyUtil.deepCopy(this.originalAlarmControls[i]);
			}
		} else {
			// clickedIcon must be non-null and carry an Integer tag; toggleAlarmState and the row
			// builder set both.
			switch((Integer)this.clickedIcon.getTag()) {
			case R.drawable.common_body_switchoff_n:
				this.clickedIcon.setTag(R.drawable.common_body_switchon_n);
				this.clickedIcon.setImageResource(R.drawable.common_body_switchon_n);
				break;
			case R.drawable.common_body_switchon_n:
				this.clickedIcon.setTag(R.drawable.common_body_switchoff_n);
				this.clickedIcon.setImageResource(R.drawable.common_body_switchoff_n);
				break;
			}
			
			for (int i=0; i < this.alarmControls.length; i++) {
				this.originalAlarmControls[i] = DeepCopyUtil.deepCopy(this.alarmControls[i]);
			}
		}
	}
	
	/**
	 * Handles the reply after a trigger mode change while the popup is showing. On failure both
	 * arrays take the states passed back, which must hold at least as many entries as the
	 * confirmed array. On success the sent modes become the confirmed ones.
	 */
	@Override
	public void onTriggerModeQueried(int seq,
			TRIGGER_MODE_CONTROL[] triggerModes) {
		//only handle the response while the popup window is shown
		if (this.popupWindow == null || !this.popupWindow.isShowing()) {
			return;
		}
		//request failed, take over the states passed back
		if (seq  != 0) {
			Toast.makeText(this.context, ErrorMessageUtil.getErrorMessage(20004, this.context), Toast.LENGTH_SHORT).show();
			for (int i=0; i < this.originalTriggerModes.length; i++) {
				this.originalTriggerModes[i] = DeepCopyUtil.deepCopy(triggerModes[i]);
				this.triggerModes[i] = DeepCopyUtil.deepCopy(triggerModes[i]);
			}
		} else {
			for (int i=0; i < this.triggerModes.length; i++) {
				this.originalTriggerModes[i] = DeepCopyUtil.deepCopy(this.triggerModes[i]);
			}
		}
	}
}
