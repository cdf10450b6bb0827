/*
 * Fragment that lists alarm boxes and offers search, add, edit, delete, and a card mode that packs
 * selected devices into a QR code. onCreate builds the text watcher before onCreateView attaches
 * it in initViews. onResume reloads the adapter, refreshes the empty view and resets the search
 * bar. onClick handles the search, card and add actions; the adapter receives this fragment as its
 * AlarmBoxActions target, and filter strings arrive through onResult. Card mode swaps the list's
 * adapter for a selection adapter and tracks its state with creatingCard together with the card
 * title's visibility.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.direct.alarm.AlarmActivity;
import com.mm.android.direct.cctv.devicemanager.QRCodeActivity;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.widget.PullToRefreshListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.AlarmBox;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.wlan.setup.DeviceDataZipper;

import java.util.ArrayList;
import java.util.List;

public class BoxManagerFragment extends BaseFragment implements View.OnClickListener, StringResultCallback, AlarmBoxActions {

	PullToRefreshListView alarmBoxList;
	AlarmBoxAdapter adapter;
	LinearLayout noInfoView;
	ImageView addButton;

	ImageView leftImage, rightImage;

	View createCardView, cardTitleView;
	BoxSelectAdapter cardAdapter;

	private View rootView;

	View searchNormalView;
	private View searchView, searchCancelView;
	private EditText searchEdit;

	/**
	 * Created in onCreate, so it already exists when initViews adds it to searchEdit.
	 */
	private PlaybackListener searchTextWatcher;

	/**
	 * Set when card mode starts; while it is true and the card title is visible, the next
	 * create_card click goes to QR generation.
	 */
	boolean creatingCard = false;

	/**
	 * Box picked by the latest onDeleteItem or onEditItem call.
	 */
	AlarmBox selectedDevice;

	Activity parentActivity;

	/**
	 * 初始化View及控件
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		// The card title's cancel and select-all buttons get listeners that hold this fragment.
		cardTitleView = view.findViewById(R.id.alarm_device_card_title);
		TextView titleTextView = (TextView) view.findViewById(R.id.title_center);
		titleTextView.setText(getString(R.string.dev_device_card_title));
		leftImage = (ImageView) view.findViewById(R.id.title_left_image);
		leftImage.setBackgroundResource(R.drawable.door_palyback_title_cancel);
		rightImage = (ImageView) view.findViewById(R.id.title_right_image);
		rightImage.setBackgroundResource(R.drawable.title_btn_selectall_selector);
		rightImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(new ExitEditClickListener(this));
		rightImage.setOnClickListener(new SelectAllClickListener(this));

		parentActivity = getActivity();
		alarmBoxList = (PullToRefreshListView) view.findViewById(R.id.alarmBox_list);
		noInfoView = (LinearLayout) view.findViewById(R.id.alarmbox_no_info);
		addButton = (ImageView) view.findViewById(R.id.add_btn);
		createCardView = view.findViewById(R.id.create_card);
		addButton.setOnClickListener(this);
		createCardView.setOnClickListener(this);

		// The adapter receives this fragment as its callback target, and the list gets a per-item
		// toggle listener.
		adapter = new AlarmBoxAdapter(getActivity(), this, alarmBoxList);
		alarmBoxList.setAdapter(adapter);
		alarmBoxList.setOnItemClickListener(new ItemToggleClickListener(this));

		searchNormalView = view.findViewById(R.id.device_search_normal);
		searchNormalView.setOnClickListener(this);
		searchView = view.findViewById(R.id.device_search_search);
		searchCancelView = view.findViewById(R.id.device_search_cancel);
		searchCancelView.setOnClickListener(this);
		searchEdit = (EditText) view.findViewById(R.id.device_search_search_edit);
		searchEdit.addTextChangedListener(searchTextWatcher);
	}

	/**
	 * Returns the header to its idle state: the search field is hidden and cleared, the
	 * create-card entry is shown and the keyboard is hidden. onResume calls it on every resume.
	 */
	private void resetSearchState() {
		createCardView.setVisibility(View.VISIBLE);
		searchView.setVisibility(View.GONE);
		searchNormalView.setVisibility(View.VISIBLE);
		searchCancelView.setVisibility(View.GONE);
		searchEdit.setText("");
		hideKeyboard();
	}

	/**
	 * Shows the no-info view instead of the list when the adapter holds no boxes, so it must run
	 * after the adapter has loaded.
	 */
	final void updateEmptyView() {
		int boxCount = adapter.getCount();
		if (boxCount == 0) {
			noInfoView.setVisibility(View.VISIBLE);
			alarmBoxList.setVisibility(View.GONE);
		} else {
			noInfoView.setVisibility(View.GONE);
			alarmBoxList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void reload() {
		hideKeyboard();
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public void onResult(String filter) {
		// The null check covers a filter that arrives before onCreateView has created the adapter.
		if (adapter != null) {
			adapter.loadByFilter(filter);
		}
	}

	@Override
	public void onDeleteItem(int index) {
		hideKeyboard();
		// Records the box at this position before asking for confirmation. The dialog cannot be
		// cancelled, so one of its two buttons must close it.
		selectedDevice = (AlarmBox) adapter.getItem(index);
		new AlertDialog.Builder(parentActivity).setMessage(R.string.device_delete_push_cancel).setTitle(R.string.common_msg_title).setCancelable(false)
				.setPositiveButton(R.string.common_title_del, new ConnectConfirmListener(this)).setNegativeButton(R.string.common_cancel, new DeleteConfirmListener(this))
				.show();
	}

	@Override
	public void onEditItem(int index) {
		hideKeyboard();
		selectedDevice = (AlarmBox) adapter.getItem(index);
		// Opens the detail screen with action 0, passing the name, the IP as "sn", the id, and the
		// channel count as "type".
		Intent intent = new Intent(getActivity(), AlarmBoxDetailActivity.class);
		intent.putExtra("name", selectedDevice.getDeviceName());
		intent.putExtra("sn", selectedDevice.getIp());
		intent.putExtra("id", selectedDevice.getId());
		intent.putExtra("type", selectedDevice.getChannelCount());
		intent.putExtra("action", 0);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent databack) {
		super.onActivityResult(requestCode, resultCode, databack);
		// Only a successful return from the add screen (request 111) refreshes the empty view; the
		// QR screen's request 300 gets no handling here.
		if (requestCode == 111) {
			if (resultCode == Activity.RESULT_OK) {
				this.updateEmptyView();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.device_search_normal:
			this.searchView.setVisibility(View.VISIBLE);
			this.searchNormalView.setVisibility(View.GONE);
			this.searchCancelView.setVisibility(View.VISIBLE);
			searchEdit.requestFocus();
			this.createCardView.setVisibility(View.GONE);
			showKeyboard();
			break;
		// Cancelling search also reloads the full list, which drops any filter applied through
		// onResult.
		case R.id.device_search_cancel:
			this.searchView.setVisibility(View.GONE);
			this.searchNormalView.setVisibility(View.VISIBLE);
			this.searchCancelView.setVisibility(View.GONE);
			this.searchEdit.setText("");
			this.createCardView.setVisibility(View.VISIBLE);
			hideKeyboard();
			adapter.loadAll();
			break;
		case R.id.create_card:
			// The first click enters card mode. It hides the host's title bar (the cast needs an
			// AlarmActivity host), shows the card title, swaps in a selection adapter, and
			// disables and dims the create-card entry.
			if (View.GONE == this.cardTitleView.getVisibility() && !this.creatingCard) {
				creatingCard = true;
				((AlarmActivity) getActivity()).hideTitleBar();
				this.cardTitleView.setVisibility(View.VISIBLE);
				this.cardAdapter = new BoxSelectAdapter(getActivity());
				alarmBoxList.setAdapter(cardAdapter);
				this.createCardView.setEnabled(false);
				this.createCardView.setAnimation(CommonUtils2.createDimAnimation());
				searchNormalView.setClickable(false);
			} else if (View.VISIBLE == this.cardTitleView.getVisibility() && this.creatingCard) {
				ArrayList<Integer> selectedPositions = this.cardAdapter.getCheckedPositions();
				List<DeviceInfo> devices = DeviceDao.getInstance().listByType(2);
				if (!selectedPositions.isEmpty()) {
					if (selectedPositions.size() > 10) {
						showToast(R.string.dev_ouput_max);
						return;
					}

					ArrayList<DeviceInfo> selectedDevices = new ArrayList<DeviceInfo>();
					for (int i = 0; i < selectedPositions.size(); i++) {
						selectedDevices.add(devices.get(selectedPositions.get(i)));
					}
					String param = DeviceDataZipper.getInstance().compressDevices(selectedDevices);

					Intent creatIntent = new Intent(getActivity(), QRCodeActivity.class);
					creatIntent.putExtra("encodeResult", param);
					startActivityForResult(creatIntent, 300);
				}
			}
			break;
		case R.id.add_btn:
			// The result for request 111 returns through onActivityResult.
			Intent openAddDevice = new Intent(getActivity(), AddAlarmBoxActivity.class);
			startActivityForResult(openAddDevice, 111);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Building the watcher here lets initViews attach it during onCreateView.
		searchTextWatcher = new PlaybackListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the XML root's layout params are not
		// applied.
		rootView = inflater.inflate(R.layout.alarm_boxmanager, null);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume so boxes added or changed on other screens appear;
		// updateEmptyView has to follow the load.
		this.adapter.loadAll();
		this.updateEmptyView();
		resetSearchState();
	}

}
