/*
 * Edits one alarm-box part passed in the fragment arguments, loading it in onCreate before
 * onCreateView builds the form from it. The part's channel id decides which rows appear: 5 hides
 * the linkage and preview rows, 8 shows the key manager row, and 9 hides the SN row and the delete
 * button. Most buttons start asynchronous device work and wait for a callback: the enable toggle
 * reads the alarm-in config and may write it back, the key manager row reads smart lock
 * registration info, and delete goes through a confirm dialog. Save writes the edited part to
 * AlarmPartDao and closes the activity. The preview button shows live or door preview for the
 * linked channel.
 */
package com.mm.android.direct.alarm.box;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.company.NetSDK.NET_OUT_GET_SMART_LOCK_REGISTER_INFO;
import com.mm.android.direct.alarm.part.KeyManagerActivity;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.door.DoorPreviewFragment;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmMessageDao;
import com.mm.device.AlarmPartDao;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.device.config.ConfigCallback;
import com.mm.device.config.ConfigRequester;
import com.mm.device.task.AlarmSubscribeCallback;
import com.mm.device.task.AlarmSubscribeTask;
import com.mm.device.task.RemoveDeviceCallback;
import com.mm.device.task.SmartLockRegisterCallback;
import com.mm.device.task.SmartLockRegisterInfoTask;

public class PartEditFragment extends BaseFragment implements View.OnClickListener,RemoveDeviceCallback,SmartLockRegisterCallback,AlarmSubscribeCallback,ConfigCallback{

	private LinearLayout keyManagerLayout;
	private TextView linkDeviceValue;
	/**
	 * 0 means no linked channel; it is set from the stored part, replaced by the picker's result,
	 * and written back on save or preview.
	 */
	private int linkChannelId = 0;
	/** 本地控件：配件名称 */
	EditText nameEdit;
	/**
	 * Deserialized from the "alarmPartInfo" argument in onCreate; most methods use it without a
	 * null check.
	 */
	AlarmBoxPart partInfo;
	DeviceInfo device;
	String partName="";
	private TextView linkDevicePreview;
	private TextView deleteButton;
	private RelativeLayout linkDeviceRow;
	private ImageView alarmEnableView;
	private View snRow;
	/**
	 * Snapshot of the toggle's selected state at click time; the config callbacks flip the view to
	 * its opposite on success.
	 */
	private boolean alarmEnabled;
	private LinearLayout linkLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 1.初始化View
		
		
		View rootView = inflater.inflate(R.layout.part_edit_layout, container,false);

		initViews(rootView);
		return rootView;
	}

	private void initViews(View view){
		initTitleBar(view);
		alarmEnableView=(ImageView)view.findViewById(R.id.part_edit_alarm_enable);
		linkLayout=(LinearLayout)view.findViewById(R.id.set_link_layout);
		nameEdit=(EditText)view.findViewById(R.id.part_edit_name);
		snEdit=(EditText)view.findViewById(R.id.part_edit_sn);
		linkDeviceValue=(TextView)view.findViewById(R.id.part_edit_link_device_value);
		linkDevicePreview=(TextView)view.findViewById(R.id.part_edit_link_device_preview);
		deleteButton=(TextView)view.findViewById(R.id.part_edit_delete);
		linkDeviceRow=(RelativeLayout)view.findViewById(R.id.link_device_row);
		keyManagerLayout=(LinearLayout)view.findViewById(R.id.set_key_manager_layout);
		snRow=view.findViewById(R.id.sn_row);
		// The name field is filled from getSn and the SN field from getName; save writes the name
		// field back through setSn.
		nameEdit.setText(partInfo.getSn());
		partName=partInfo.getSn();
		snEdit.setText(partInfo.getName());
		alarmEnableView.setSelected(partInfo.isEnable());
		// Channel id 5 is the type getPartTypeName titles with part_detail_alarm; it gets that
		// word on the delete button, the others get part_detail_detector.
		if(partInfo.getChannelId()==5){
			linkLayout.setVisibility(View.GONE);
			linkDevicePreview.setVisibility(View.GONE);
			deleteButton.setText(getResources().getString(R.string.common_title_del)+getResources().getString(R.string.part_detail_alarm));
		}else{
			linkLayout.setVisibility(View.VISIBLE);
			linkDevicePreview.setVisibility(View.VISIBLE);
			deleteButton.setText(getResources().getString(R.string.common_title_del)+getResources().getString(R.string.part_detail_detector));
			CFG_ALARMIN_INFO alarmIn = new CFG_ALARMIN_INFO();
			// Reads the device's current alarm-in config; onResult(int, Object) then sets the
			// toggle from its bell flag, overriding the stored enable state.
			AlarmSubscribeTask alarmSubscribeTask = new AlarmSubscribeTask(device, partInfo.getPartType(), alarmIn, this);
			alarmSubscribeTask.execute();
		}
		if(partInfo.getChannelId() == 8){
			keyManagerLayout.setVisibility(View.VISIBLE);
		}else {
			keyManagerLayout.setVisibility(View.GONE);
		}
		if(partInfo.getChannelId() == 9){
			snRow.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}else{
			snRow.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		}
		
		// The link label falls back in order: channel name from ChannelDao, then the host
		// activity's linkDeviceName if not empty, then the "no link device" string.
		if(partInfo.getAssChannelId() != 0){
			linkChannelId = partInfo.getAssChannelId();
			PartStatus channel = ChannelDao.getInstance().getChannelById(
					linkChannelId);
			if (channel != null) {
				linkDeviceValue.setText(channel.getName());
			} else {
				if(!"".equals(((PartDetailActivity)getActivity()).linkDeviceName)){
					linkDeviceValue.setText(((PartDetailActivity)getActivity()).linkDeviceName);
				}else{
					linkDeviceValue.setText(getActivity().getResources().getString(R.string.part_detail_link_device_no));
				}
				
            }
		}else{
			linkDeviceValue.setText(getActivity().getResources().getString(R.string.part_detail_link_device_no));
		}
		// Places the cursor after the trimmed text length; with trailing spaces it lands before
		// them.
		nameEdit.setSelection(nameEdit.getText().toString().trim().length());
        nameEdit.addTextChangedListener(new PlaybackListener(this));
		keyManagerLayout.setOnClickListener(this);
		linkDeviceRow.setOnClickListener(this);
		alarmEnableView.setOnClickListener(this);
		linkDevicePreview.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	/**
	 * The title comes from the part's channel id through getPartTypeName, which returns an empty
	 * string for ids it does not list.
	 */
	private void initTitleBar(View view){
		ImageView backButton=((ImageView) view.findViewById(R.id.title_left_image));
		backButton.setBackgroundResource(R.drawable.title_manage_back_btn);
		backButton.setOnClickListener(this);
		((TextView) view.findViewById(R.id.title_center))
				.setText(getPartTypeName(partInfo.getChannelId()));
		ImageView save=((ImageView) view.findViewById(R.id.title_right_image));
		save.setBackgroundResource(R.drawable.title_save_btn);
		save.setVisibility(View.VISIBLE);
		save.setOnClickListener(this);
	}
	
	private EditText snEdit;
    
    /**
     * Shows the error on the name field and focuses it, returning true only when the trimmed name
     * is not empty and passes CommonUtils2.isValidFileName.
     */
    private boolean validateName() {
        //配件名称不允许为空
        if (nameEdit.getText().toString().trim().length() == 0){
            nameEdit.setError(getString(R.string.dev_msg_name_null));
            nameEdit.requestFocus();
        }
        //配件名称不允许包含非法字符
        else if(!CommonUtils2.isValidFileName(nameEdit.getText().toString().trim())){
            nameEdit.setError(getString(R.string.common_name_invalid));
                nameEdit.requestFocus();
        } 
        else {
            return true;
        }
        return false;
    }
	/**
	 * Maps ids 0, 3, 4, 5, 6, 8 and 9 to their title strings; any other id, such as 1 or 7, yields
	 * "".
	 */
	private String getPartTypeName(int partType){
    	String name = "";
    	Resources res = MyApplication.getInstance().getResources();
    	switch (partType) {
    		case 0:
    			name = res.getString(R.string.part_detail_red);
				break;
			case 3:
    			name = res.getString(R.string.part_detail_remotecontrol);
				break;
			case 4:
    			name = res.getString(R.string.part_detail_magnetomer);
				break;
			case 5:
				name = res.getString(R.string.part_detail_alarm);
				
				break;
			case 6:
    			name = res.getString(R.string.part_detail_curtain_sensor);
				break;
			case 8:
				name = res.getString(R.string.part_detail_smartlock);
				break;
			case 9:
    			name = res.getString(R.string.part_detail_detect_area);
				break;
			default:
				break;
		}
    	
    	return name;
    }
	private void loadPartInfo() {
		partInfo = (AlarmBoxPart) getArguments().getSerializable(
				"alarmPartInfo");
		// The device is looked up by the IP stored in the part's channel name; all device calls
		// below use this result.
		device = DeviceDao.getInstance().findByIp(partInfo.getChannelName());
	}

	/**打开、关闭布防*/
	@Override
	public void onResult(int errorCode) {
		// On success, sets the toggle and the stored part to the opposite of the state captured at
		// click time and saves the part.
		dismissProgress();
		if(errorCode != 0){
			showToast(ErrorMessageUtil.getErrorMessage(errorCode, getActivity()));
		}else{
			alarmEnableView.setSelected(!alarmEnabled);
			partInfo.setEnable(!alarmEnabled);
			AlarmPartDao.getInstance().updatePart(partInfo);
			showToast(R.string.common_msg_save_cfg_success);
		}
	}

	/**
	 * Handles the config read started by the enable toggle; each branch except the write must
	 * dismiss the progress dialog itself.
	 */
	@Override
	public void onResultWithData(int errorCode, int count, Object objData) {
		if(errorCode != 0){
			dismissProgress();
			showToast(ErrorMessageUtil.getErrorMessage(errorCode, getActivity()));
		}else {
			if(objData instanceof CFG_ALARMIN_INFO){
				CFG_ALARMIN_INFO alarmIn = (CFG_ALARMIN_INFO) objData;
				// Example: the toggle was on (alarmEnabled true) and the device bell is on, so
				// false is sent. If the device bell is already off, no write is made and the UI
				// simply flips to off.
				if(alarmEnabled == alarmIn.stuEventHandler.bAlarmBellEn){
					//设备状态与界面一致，下发取反后的配置
					alarmIn.stuEventHandler.bAlarmBellEn = !alarmEnabled;
					ConfigRequester.getInstance().startSetNewConfig(device,partInfo.getPartType(), "Alarm", alarmIn);
				}else {
					//设备状态已改变，直接更新界面
					dismissProgress();
					alarmEnableView.setSelected(!alarmEnabled);
					partInfo.setEnable(!alarmEnabled);
					AlarmPartDao.getInstance().updatePart(partInfo);
					showToast(R.string.common_msg_save_cfg_success);
				}
			}else {
				dismissProgress();
				showToast(R.string.common_connect_failed);
			}
			
		}
	}

	@Override
	public void handleMessage(Message msg) {

	}
	/**
	 * 删除报警子设备
	 */
	@Override
	public void onResult2(int errorCode) {
		dismissProgress();
		// On success, removes the part by trimmed name and channel name, removes its alarm
		// messages, and closes the activity with result code 152.
		if(errorCode == 0){
            AlarmPartDao.getInstance().deletePart(partInfo.getName().trim(),partInfo.getChannelName().trim());
            AlarmMessageDao.getInstance().deleteByChannel(partInfo.getChannelName().trim(),partInfo.getPartType());
            getActivity().setResult(152);
			getActivity().finish();
		}else {
			showToast(getResources().getString(R.string.part_detail_del_part_failed));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result without OK and data, including a cancelled picker, clears the link to 0 and
		// shows "no link device".
		if (resultCode == getActivity().RESULT_OK && data != null) {
			((PartDetailActivity)getActivity()).linkDeviceName = data.getStringExtra("channelName");
			linkDeviceValue.setText(data.getStringExtra("channelName"));
			linkChannelId = data.getIntExtra("channelID", 0);
		}else{
			linkDeviceValue.setText(getActivity().getResources().getString(R.string.part_detail_link_device_no));
			linkChannelId = 0;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// 快速点击拦截
		if (CommonUtils2.isFastClick())
			return;

		// The fast click check above drops rapid repeat taps before any case runs.
		switch (v.getId()) {
		case R.id.title_left_image:
			getActivity().finish();
			break;
		case R.id.title_right_image:
			// Nothing is saved or closed while validation fails; the error stays on the name
			// field.
			if (validateName()) {
				partInfo.setSn(nameEdit.getText().toString().trim());
				// For channel id 5 the enable flag and link are left as stored, since the linkage
				// rows are hidden for that type.
				if(partInfo.getChannelId() != 5){
                    partInfo.setEnable(alarmEnableView.isSelected());
                    partInfo.setAssChannelId(linkChannelId);
				}
                AlarmPartDao.getInstance().updatePart(partInfo);
                showToast(getResources().getString(R.string.emap_save_success));
				getActivity().finish();
			}			
			break;
		case R.id.part_edit_alarm_enable:
			// Records the current state before the read, so the callbacks know which value to
			// invert.
			alarmEnabled = v.isSelected();
			showProgress(R.string.common_msg_connecting, false);
			CFG_ALARMIN_INFO alarmIn = new CFG_ALARMIN_INFO();
			// The callback must be registered before the request so its results reach
			// onResultWithData.
			ConfigRequester.getInstance().setCallback(this);
			ConfigRequester.getInstance().startGetNewConfig(device,partInfo.getPartType(), "Alarm", alarmIn);
			break;
		case R.id.link_device_row:
			Intent intent = new Intent(getActivity(), LinkDeviceListActivity.class);
            intent.putExtra("channelID", linkChannelId);
            // Request code 1; onActivityResult does not check it and handles every result the same
            // way.
            startActivityForResult(intent, 1);
			break;
		case R.id.set_key_manager_layout:
			showProgress(R.string.common_msg_get_cfg, false);
			// Runs with the part's name; the result arrives in onResult(int,
			// NET_OUT_GET_SMART_LOCK_REGISTER_INFO).
			new SmartLockRegisterInfoTask(device,this,partInfo.getName()).execute();
			break;
		case R.id.part_edit_link_device_preview:
			// Preview needs a linked channel; with id 0 only a prompt is shown.
			if(linkChannelId == 0){
				showToast(getResources().getString(R.string.part_detail_select_link_device));
				return;
			}
			
			PartDetailActivity ac = (PartDetailActivity)getActivity();
			// Unsaved edits are put on the host activity as arguments, using the untrimmed name,
			// so they can be restored after the preview; nothing is written to AlarmPartDao here.
			partInfo.setSn(nameEdit.getText().toString());
			partInfo.setEnable(alarmEnableView.isSelected());
            partInfo.setAssChannelId(linkChannelId);
			Bundle bundle = new Bundle();
			bundle.putSerializable("alarmPartInfo",partInfo);
			ac.setArguments(bundle);
			
			DeviceInfo deviceInfo = DeviceDao.getInstance().findByChannelId(linkChannelId);
			// Device type 0 opens live preview keyed by channel id, type 1 opens door preview
			// keyed by device id; a missing device or any other type does nothing.
			if(deviceInfo != null && deviceInfo.getType() == 0){
                LivePreviewFragment fragment = new LivePreviewFragment();
				Bundle bundles = new Bundle();
    			bundles.putInt("channel_id", linkChannelId);
    			bundles.putBoolean("isPushAlarmBox", true);
                fragment.setArguments(bundles);
                ac.showFragment(fragment,deviceInfo.getType());
				
			}else if(deviceInfo != null && deviceInfo.getType() == 1){
			    DoorPreviewFragment fragment = new DoorPreviewFragment();
				Bundle bundles = new Bundle();
    			bundles.putInt("deviceId", deviceInfo.getId());
    			bundles.putBoolean("isPushAlarmBox", true);
                fragment.setArguments(bundles);
                ac.showFragment(fragment,deviceInfo.getType());
			}
			break;
		case R.id.part_edit_delete:
			 // Cannot be cancelled by tapping outside; confirming runs DeletePartListener, whose
			 // result is expected in onResult2.
			 new AlertDialog.Builder(getActivity()).setMessage(
			            R.string.dev_msg_delete).setTitle(R.string.common_msg_title).setCancelable(false)
			            .setPositiveButton(R.string.common_confirm, new DeletePartListener(this)).setNegativeButton(
			                    R.string.common_cancel, new CancelDialogListener(this)).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-applies the name field's current error text before handing the change to the
		// superclass.
		nameEdit.setError(nameEdit.getError());
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, since initViews and initTitleBar read partInfo and device.
		loadPartInfo();
	}

	@Override
	public void onResult(int errorCode, NET_OUT_GET_SMART_LOCK_REGISTER_INFO outParam) {
		dismissProgress();
		// Success is signalled here by errorCode 1, while the other callbacks in this class treat
		// 0 as success.
		if (errorCode != 1) {
			showToast(R.string.common_msg_get_cfg_failed);
			return;
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), KeyManagerActivity.class);
		intent.putExtra("outGetParam",outParam);
		intent.putExtra("device",device);
		intent.putExtra("partSN",partInfo.getName());
		startActivity(intent);
	}

	@Override
	public void onResult(int errorCode, Object objData) {
		// Failures are ignored, so the toggle keeps the stored enable state and no progress is
		// dismissed.
		if(errorCode == 0){
			if(objData instanceof CFG_ALARMIN_INFO){
				CFG_ALARMIN_INFO alarmIn = (CFG_ALARMIN_INFO) objData;
				alarmEnableView.setSelected(alarmIn.stuEventHandler.bAlarmBellEn);
				partInfo.setEnable(alarmIn.stuEventHandler.bAlarmBellEn);
			}
		}
	}


}
