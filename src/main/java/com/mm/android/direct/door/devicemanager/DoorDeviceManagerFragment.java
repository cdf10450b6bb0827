package com.mm.android.direct.door.devicemanager;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.door.DoorActivity;
import com.mm.android.direct.door.DoorDeviceConnectTypeActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 门口机设备管理: 列出门口机, 编辑, 删除, 添加
 */
public class DoorDeviceManagerFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	DeviceInfo selectedDevice;
	AlertDialog operationDialog;
	private List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
	private ArrayAdapter<DeviceInfo> adapter;

	@Override
	public void handleMessage(Message msg) {
	}

	final void refreshDeviceList() {
		devices.clear();
		devices.addAll(DeviceDao.getInstance().listByType(1));
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_list, container, false);
		ImageView titleLeft = (ImageView) view.findViewById(R.id.title_left_image);
		titleLeft.setBackgroundResource(R.drawable.title_btn_back);
		titleLeft.setOnClickListener(this);
		((TextView) view.findViewById(R.id.title_center)).setText(R.string.fun_dev_manage);
		ImageView titleRight = (ImageView) view.findViewById(R.id.title_right_image);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setBackgroundResource(R.drawable.title_add_btn);
		titleRight.setOnClickListener(this);
		adapter = new ArrayAdapter<DeviceInfo>(getActivity(), R.layout.device_item, R.id.device_item_desc, devices) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View item = super.getView(position, convertView, parent);
				DeviceInfo device = getItem(position);
				((TextView) item.findViewById(R.id.device_item_desc)).setText(device.getDeviceName());
				((TextView) item.findViewById(R.id.device_item_desc_ex)).setText(device.getIp());
				return item;
			}
		};
		ListView list = (ListView) view.findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		refreshDeviceList();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedDevice = devices.get(position);
		View menu = View.inflate(getActivity(), R.layout.door_device_manager_menu, null);
		menu.findViewById(R.id.door_menu_edit).setOnClickListener(new DeviceEditClickListener(this));
		menu.findViewById(R.id.door_menu_delete).setOnClickListener(new DeviceDeleteClickListener(this));
		operationDialog = new AlertDialog.Builder(getActivity()).setTitle(selectedDevice.getDeviceName())
				.setView(menu).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_image:
			((DoorActivity) getActivity()).toggleSideMenu(!((DoorActivity) getActivity()).isSideMenuOpen());
			break;
		case R.id.title_right_image:
			startActivityForResult(new Intent(getActivity(), DoorDeviceConnectTypeActivity.class), 8);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		refreshDeviceList();
	}
}
