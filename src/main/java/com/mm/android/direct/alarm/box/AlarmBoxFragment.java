package com.mm.android.direct.alarm.box;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CFG_COMMGLOBAL_INFO;
import com.company.NetSDK.NET_WIRELESS_DEVICE_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmPartDao;
import com.mm.device.config.ConfigRequester;
import com.mm.device.task.WirelessDeviceCallback;
import com.mm.device.task.WirelessDeviceQueryTask;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page 1 of the alarm module: the parts of the selected box (grid or list) with their state, and the box's arm state.
 * Tapping the state opens the scene dialog (arm home / outside / custom, or disarm).
 */
public class AlarmBoxFragment extends BaseFragment implements View.OnClickListener, OperationCallback,
		SwipeRefreshLayout.OnRefreshListener, WirelessDeviceCallback {

	private static final int REQUEST_PART_DETAIL = 110;
	private static final int RESULT_PART_DELETED = 152;
	private static final int MSG_REFRESH = 102;
	private static final int MAX_ALARM_IN = 80;

	AlarmBox device;
	SwipeRefreshLayout refreshLayout;
	List<Boolean> armedStates = new ArrayList<Boolean>();
	Map<String, Boolean> stateMap = new HashMap<String, Boolean>();

	private final Map<String, NET_WIRELESS_DEVICE_INFO> wirelessStates = new HashMap<String, NET_WIRELESS_DEVICE_INFO>();
	private PartAdapter adapter;
	private RecyclerView partList;
	private int viewMode = 0;
	private ImageView stateImage;
	private TextView stateText;
	private ImageView viewModeImage;
	private CFG_COMMGLOBAL_INFO stateInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.alarm_box_fragment, container, false);
		device = getArguments() == null ? null : (AlarmBox) getArguments().getSerializable("alarmBoxInfo");
		View stateRow = view.findViewById(R.id.alarm_box_state);
		stateRow.setOnClickListener(this);
		stateImage = (ImageView) view.findViewById(R.id.alarm_box_state_img);
		stateText = (TextView) view.findViewById(R.id.alarm_box_state_text);
		viewModeImage = (ImageView) view.findViewById(R.id.alarm_box_view_mode);
		viewModeImage.setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.alarm_box_refresh);
		refreshLayout.setOnRefreshListener(this);
		partList = (RecyclerView) view.findViewById(R.id.alarm_box_parts);
		adapter = new PartAdapter(getActivity());
		partList.setAdapter(adapter);
		setViewMode(0);
		if (device == null) {
			view.findViewById(R.id.alarm_box_no_info).setVisibility(View.VISIBLE);
			stateRow.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			showParts();
			onRefresh();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (device != null) {
			showParts();
		}
	}

	/** Pull to refresh: reads the parts from the box again. */
	@Override
	public void onRefresh() {
		refreshLayout.post(new StartRefreshRunnable(this));
		new Thread(new PartListLoadTask(this)).start();
	}

	/** The parts were read from the box (called on PartListLoadTask's thread). */
	void refreshView() {
		refreshLayout.post(new StopRefreshRunnable(this));
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				showParts();
				new WirelessDeviceQueryTask(device, AlarmBoxFragment.this).execute();
				loadState();
			}
		});
	}

	/** Shows the box's parts as stored, with the armed, online and power states last read from the box. */
	private void showParts() {
		List<AlarmBoxPart> parts = AlarmPartDao.getInstance().listPartsByBox(device.getIp());
		for (AlarmBoxPart part : parts) {
			Boolean armed = stateMap.get(part.getName());
			if (armed != null) {
				part.setArmed(armed.booleanValue());
			}
			NET_WIRELESS_DEVICE_INFO state = wirelessStates.get(part.getName());
			if (state != null) {
				part.setEnable(state.emOnlineState == 1);
				part.setBypassed(state.emPowerState == 1);
			} else if (part.getChannelId() == 9) {
				part.setEnable(true);
			}
		}
		adapter.setParts(parts);
	}

	@Override
	public void onResult(int result, int id, List<NET_WIRELESS_DEVICE_INFO> devices) {
		if (result != 0 || devices == null || getActivity() == null) {
			return;
		}
		wirelessStates.clear();
		for (NET_WIRELESS_DEVICE_INFO info : devices) {
			wirelessStates.put(new String(info.szSerialNumber).trim(), info);
		}
		showParts();
	}

	private void setViewMode(int mode) {
		viewMode = mode;
		viewModeImage.setSelected(mode == 1);
		adapter.setViewMode(mode);
		adapter.setListener(mode == 0 ? new PartSelectListener(this) : new PartSelectListenerAlt(this));
		partList.setLayoutManager(new FullyGridLayoutManager(getActivity(), mode == 0 ? 3 : 1));
		adapter.notifyDataSetChanged();
	}

	/** Reads the arm state ("CommGlobal") on a worker thread. */
	private void loadState() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				reloadState(device);
			}
		}).start();
	}

	static void access$4600(AlarmBoxFragment fragment, AlarmBox device) {
		fragment.reloadState(device);
	}

	/** Gets the arm state and the scenes from the box (worker thread), then shows them and ends the progress. */
	private void reloadState(AlarmBox box) {
		LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(box);
		NamedValue in = new NamedValue();
		in.text = "CommGlobal";
		in.number = -1;
		CodePayload out = new CodePayload();
		out.payload = new CFG_COMMGLOBAL_INFO(MAX_ALARM_IN);
		final CFG_COMMGLOBAL_INFO info = handle.handle != 0 && ConfigRequester.getInstance().getNewDevConfig(handle.handle, in, out)
				? (CFG_COMMGLOBAL_INFO) out.payload : null;
		if (info != null) {
			AlarmBoxUtil.applySceneConfig(info, box);
		}
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				stateInfo = info;
				showState();
				dismissProgress();
			}
		});
	}

	private void showState() {
		if (stateInfo == null) {
			stateImage.setImageResource(R.drawable.alarmbox_model_body_disarm_n);
			stateText.setText(R.string.common_msg_get_cfg_failed);
		} else if (!stateInfo.bEnable) {
			stateImage.setImageResource(R.drawable.alarmbox_model_body_disarm_n);
			stateText.setText(R.string.alarmbox_state_disarm);
		} else if (stateInfo.emCurrentScene == 1) {
			stateImage.setImageResource(R.drawable.alarmbox_model_body_out_n);
			stateText.setText(R.string.alarmbox_state_outdoor);
		} else if (stateInfo.emCurrentScene == 8) {
			stateImage.setImageResource(R.drawable.alarmbox_body_add_n);
			stateText.setText(R.string.alarmbox_state_mystyle);
		} else {
			stateImage.setImageResource(R.drawable.alarmbox_model_body_home_n);
			stateText.setText(R.string.alarmbox_state_indoor);
		}
	}

	/** A scene was picked in the mode dialog: 0 disarm, 1 home, 2 outside, 3 custom. */
	@Override
	public void onResult(int mode) {
		showProgress(R.string.common_msg_connecting, false);
		new Thread(new ArmDisarmTask(this, mode)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alarm_box_state:
			if (stateInfo == null) {
				showToast(R.string.common_msg_get_cfg_failed);
				loadState();
				return;
			}
			BoxModeChangeFragment dialog = new BoxModeChangeFragment();
			Bundle args = new Bundle();
			args.putSerializable("alarmBoxInfo", device);
			args.putSerializable("alarmBoxStateInfo", stateInfo);
			dialog.setArguments(args);
			dialog.setOperationCallback(this);
			dialog.show(getFragmentManager(), "boxMode");
			break;
		case R.id.alarm_box_view_mode:
			setViewMode(viewMode == 0 ? 1 : 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PART_DETAIL && resultCode == RESULT_PART_DELETED) {
			onRefresh();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_REFRESH && device != null) {
			onRefresh();
		}
	}
}
