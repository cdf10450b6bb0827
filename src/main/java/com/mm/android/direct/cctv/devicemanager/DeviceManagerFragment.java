/*
 * Manages the device list screen. It loads saved devices from the device DAO into a shared list
 * shown in a pull-to-refresh list view. It switches that view between a normal adapter and a
 * selectable one, and builds a per-device popup menu for disk, remote config, alarm output and
 * delete actions. In onResume the fragment registers itself with the alarm output and storage
 * singletons, so their result callbacks arrive here; on success those callbacks read
 * selectedDevice and menuPopup, so both must be set before a query starts. Results from the
 * activities it launches return through onActivityResult, which reloads the list or hands off to
 * live preview.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.ALARM_CONTROL;
import com.company.NetSDK.NET_OUT_STORAGE_DEV_INFOS;
import com.company.NetSDK.TRIGGER_MODE_CONTROL;
import com.mm.logic.module.alarmoutput.AlarmOutputListener;
import com.mm.logic.module.alarmoutput.AlarmOutputManager;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.cctv.remoteconfig.alarmout.AlarmOutActivity;
import com.mm.android.direct.cctv.remoteconfig.disk.DiskStateActivity;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.widget.PullToRefreshListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.AlarmChannel;
import com.mm.device.AlarmChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.storage.StorageListener;
import com.mm.storage.StorageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the device list UI and as the receiver of alarm output and storage query results.
 */
public class DeviceManagerFragment extends BaseFragment implements
		AlarmOutputListener, StorageListener{
	LinearLayout loginButton;
	ImageView titleLeftImage, titleRightExImage, titleRightImage;
	TextView titleCenterText;
	/**
	 * Rows for the selection-mode adapter; refreshDeviceList rebuilds them from deviceList each
	 * time selection mode is entered.
	 */
	private List<SelectableItem> searchResults;
	DeviceListAdapter deviceAdapter;
	SelectableDeviceAdapter searchAdapter;
	/**
	 * One list instance shared with deviceAdapter. The reload methods clear and refill it in place
	 * rather than replacing it, so the adapter sees current data after notifyDataSetChanged.
	 */
	List<DeviceInfo> deviceList;
	private View bottomBar;
	View loginLayout;
	private View accountLayout;
	private TextView accountText;
	PopupWindow menuPopup;
	/**
	 * Opened in onCreateView and closed in onDestroy.
	 */
	SQLiteDatabase deviceDatabase;
	/**
	 * Device the menu actions and SDK callbacks act on. The callbacks dereference it on success,
	 * so it must be set before any alarm or storage query is started.
	 */
	DeviceInfo selectedDevice = null;
	/**
	 * Wait dialog for background loading. dismissProgress2 nulls it after dismissing, so repeated
	 * calls do nothing.
	 */
	ProgressDialog progressDialog6;
	private PullToRefreshListView deviceListView;
	/**
	 * These three fields receive the DDNS name, password and type from preferences in
	 * showProgressAndLoad.
	 */
	String selectedDeviceName;
	String selectedDeviceSerial;
	int selectedChannelCount;
	String pendingDeviceId;
	private boolean searching;
	private boolean initialized;
	int selectedIndex;
	private String productType;
	Activity activity;
	boolean menuOpen;
	View searchNormalView;
	View searchSearchView;
	View searchCancelView;
	EditText searchEdit;
	Handler handler = new DeviceManagerHandler(this);
	
	public DeviceManagerFragment() {
		this.pendingDeviceId = null;
		this.searching = false;
		this.initialized = false;
		// -1 means no row is selected.
		this.selectedIndex = -1;
		this.menuOpen = false;
	}

	/**
	 * Returns the search bar to idle: only the normal search view and the login bar stay visible,
	 * the query text is cleared and the keyboard is hidden.
	 */
	private void showNormalSearch() {
		searchSearchView.setVisibility(View.GONE);
		searchNormalView.setVisibility(View.VISIBLE);
		searchCancelView.setVisibility(View.GONE);
		loginLayout.setVisibility(View.VISIBLE);
		searchEdit.setText("");
		hideKeyboard();
	}

	/**
	 * Launches through the fragment's own startActivityForResult, so the result reaches
	 * onActivityResult here. The zoom transition is then applied on the host activity. Callers use
	 * request code 101 for alarm output and 104 for disk state.
	 */
	void startActivityWithAnim(Intent intent, Class<?> cls, int code) {
		intent.setClass(activity, cls);
		startActivityForResult(intent, code);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, rule 10 is ALIGN_PARENT_TOP and rule 3 is
	 * BELOW. With flag true the triangle sits on top showing the up icon, with the 50dp body below
	 * it. With flag false the body is on top and the triangle, showing the down icon, sits below
	 * it.
	 */
	void toggleSectionLayout(View view, boolean flag) {
		View childView = view.findViewById(R.id.body);
		LinearLayout triangleLayout = (LinearLayout) view.findViewById(R.id.triangle);
		ImageView childImageView = (ImageView) triangleLayout.getChildAt(0);
		RelativeLayout.LayoutParams childParamms = new RelativeLayout.LayoutParams(-1, CommonUtils2.dpToPx(getActivity(), 50.0f));
		RelativeLayout.LayoutParams triangleParams = new RelativeLayout.LayoutParams(-1, -2);
		if (flag) {
			triangleParams.addRule(10);
			childParamms.addRule(3, R.id.triangle);
			childImageView.setBackgroundResource(R.drawable.devicemanager_triangle);
		} else {
			childParamms.addRule(10);
			triangleParams.addRule(3, R.id.body);
			childImageView.setBackgroundResource(R.drawable.devicemanager_triangle_down);
		}
		childView.setLayoutParams(childParamms);
		triangleLayout.setLayoutParams(triangleParams);
	}

	/**
	 * Filters by name through the DAO with type 0 and refills deviceList in place. No adapter is
	 * notified here, so callers must call notifyDataSetChanged themselves.
	 */
	void loadDevices(String name) {
		List<DeviceInfo> devices = DeviceDao.getInstance().searchByName(name, 0);
		deviceList.clear();
		deviceList.addAll(devices);
	}

	/**
	 * Builds a new popup on each call and replaces the previous menuPopup reference. The empty
	 * BitmapDrawable background together with focusable lets a touch outside the popup or the back
	 * key dismiss it.
	 */
	final void showMenu() {
		View rootView = View.inflate(activity, R.layout.device_manager_menu, null);
		menuPopup = new PopupWindow(rootView, -1, -2);
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.setFocusable(true);
		menuPopup.setOnDismissListener(new PopupDismissListener(this));
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.devicemanager_disk);
		// The lite edition hides the disk entry and, below, the remote config entry.
		if ("lite".equals(productType)) {
			layout.setVisibility(View.GONE);
		}
		layout.setOnClickListener(new ConfirmDeviceOperationListener(this));
		LinearLayout menuLayout = ((LinearLayout) rootView
				.findViewById(R.id.devicemanager_rename));
		menuLayout.setOnClickListener(new CancelClickListener(this));
		LinearLayout remoteConfigLayout = (LinearLayout) rootView
				.findViewById(R.id.devicemanager_remote);
		if ("lite".equals(productType))
			remoteConfigLayout.setVisibility(View.GONE);
		remoteConfigLayout
				.setOnClickListener(new OpenTeleConfigListener(this));
		LinearLayout alarmLayout = (LinearLayout) rootView
				.findViewById(R.id.devicemanager_alarm);
		alarmLayout.setOnClickListener(new RemoveDeviceListener(this));
		LinearLayout deleteLayout = (LinearLayout) rootView
				.findViewById(R.id.devicemanager_delete);
		deleteLayout.setOnClickListener(new DeleteConfirmClickListener(this));
	}

	/**
	 * Enters multi-select mode. It reloads all devices, wraps each id and name in a SelectableItem
	 * and swaps a new selectable adapter into the list view. It then disables and dims the login
	 * button. bindDeviceAdapter puts the normal adapter back, and onResume also re-enables the
	 * button.
	 */
	final void refreshDeviceList() {
		reloadDevicesFromDb();
		searchResults = new ArrayList();
		for (DeviceInfo di : deviceList) {
			SelectableItem item = new SelectableItem(di
					.getId(), di.getDeviceName());
			searchResults.add(item);
		}
		searchAdapter = new SelectableDeviceAdapter(
				searchResults, true, true, getActivity());
		deviceListView.setAdapter(searchAdapter);
		deviceListView.setOnItemClickListener(new ItemSelectionListener(this));
		loginButton.setEnabled(false);
		loginButton.setAnimation(CommonUtils2.createDimAnimation());
		searchAdapter.notifyDataSetChanged();
	}

	/**
	 * Restores the normal adapter together with its item click listener; refreshDeviceList
	 * installs the selection pair instead.
	 */
	final void bindDeviceAdapter() {
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new ItemPopupClickListener(this));
	}

	/**
	 * Uses request code 100. onActivityResult reloads the list on RESULT_OK and opens live preview
	 * on result code 101.
	 */
	final void openDeviceTypeActivity() {
		Intent intent = new Intent();
		intent.setClass(activity, DeviceTypeActivity.class);
		startActivityForResult(intent, 100);
		activity.overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	final void dismissProgress2() {
		if (progressDialog6 != null && progressDialog6.isShowing()) {
			progressDialog6.dismiss();
			progressDialog6 = null;
		}
	}

	/**
	 * Loads every device of type 0 from the DAO into deviceList in place; callers notify the
	 * adapter themselves.
	 */
	final void 
	reloadDevicesFromDb() {
		List<DeviceInfo> devices = DeviceDao.getInstance().listByType(0);
		deviceList.clear();
		deviceList.addAll(devices);
	}

	/**
	 * Shows a wait dialog the user cannot cancel. It copies the DDNS name, password and type
	 * (default 4) from the private dss_config preferences into the selected* fields, then starts
	 * the background loader with this fragment.
	 */
	final void showProgressAndLoad() {
		progressDialog6 = ProgressDialog.show(activity,
				getString(R.string.common_msg_title),
				getString(R.string.common_msg_wait));
		progressDialog6.setCancelable(false);
		SharedPreferences config = activity.getSharedPreferences("dss_config", 0);
		selectedDeviceName = config.getString("ddnsName", "");
		selectedDeviceSerial = config.getString("ddnsPassword", "");
		selectedChannelCount = config.getInt("ddnsType", 4);
		(new LoadDevicesThread(this)).start();
	}

	/**
	 * Handles the storage query result. When the fragment is hidden it only clears the progress
	 * dialog. On success with one or more disks it opens DiskStateActivity for selectedDevice
	 * under request 104 and closes the menu; on success with zero disks it shows a no-disk toast.
	 * The one failure code checked here gets its own message, and every other failure shows the
	 * message for code 20003.
	 */
	@Override
	public void onStorageInfo(int errorCode, NET_OUT_STORAGE_DEV_INFOS storageInfo) {
		if (!isVisible()) {
			dismissProgress();
			return;
		}
		if (errorCode == 0) {
			if (storageInfo.nDevInfosNum <= 0) {
				dismissProgress();
				showToast(getString(R.string.hdd_report_no_disk));
			} else {
				Intent intent = new Intent();
				intent.putExtra("deviceId", this.selectedDevice.getId());
				startActivityWithAnim(intent, DiskStateActivity.class, 104);
				menuPopup.dismiss();
				dismissProgress();
			}
			return;
		} else {
			dismissProgress();
			if (errorCode == -2147483623) {
				showToast(ErrorMessageUtil.getErrorMessage(errorCode, getActivity()));
			} else {
				showToast(ErrorMessageUtil.getErrorMessage(20003, getActivity()));
			}
			return;
		}
	}

	/**
	 * Empty; any message passed here is ignored.
	 */
	@Override
	public void handleMessage(Message message) {
	}

	@Override
	public void onAlarmControlQueried(int errorCode, ALARM_CONTROL[] infos) {
	}

	/**
	 * Alarm control result. The progress dialog is cleared before the visibility check, so it also
	 * closes when the fragment is hidden. An empty array shows a no-alarm-output toast. Otherwise
	 * each entry's index and state are saved as channels of selectedDevice, and AlarmOutActivity
	 * opens with alarmstate set to "alarmstate".
	 */
	@Override
	public void onAlarmControlSet(int errorCode, ALARM_CONTROL[] infos) {
		dismissProgress();
		if (!isVisible()) {
			return;
		}
		if (errorCode == 0) {
			// A null array skips this check and the save below, so the activity opens with a null
			// channel list.
			if (infos != null && infos.length <= 0) {
				showToast(getString(R.string.remote_no_alarm_out));
				return;
			} else {
				List<AlarmChannel> channels = null;
				if (infos != null) {
					List<AlarmChannel> list = new ArrayList();
					for (int i = 0; i < infos.length; i++) {
						AlarmChannel ichannel = new AlarmChannel();
						ichannel.setNum(infos[i].index);
						ichannel.setState(infos[i].state);
						list.add(ichannel);
					}
					// Saving and then re-querying makes the extra carry the channels as the DAO
					// stored them, not the raw SDK array.
					AlarmChannelDao.getInstance().updateChannels(this.selectedDevice.getId(), list, getString(R.string.remote_alarm_out));
					channels = AlarmChannelDao.getInstance().queryChannels(this.selectedDevice.getId());
				}
				Intent intent = new Intent();
				intent.putExtra("deviceId", this.selectedDevice.getId());
				intent.putExtra("alarmout_channel", (Serializable) channels);
				intent.putExtra("alarmstate", "alarmstate");
				startActivityWithAnim(intent, AlarmOutActivity.class, 101);
				menuPopup.dismiss();
				return;
			}
		} else if (errorCode == -2147483623) {
			showToast((new StringBuilder()).append(getString(R.string.common_msg_no_permission)).append(",")
					.append(ErrorMessageUtil.getErrorMessage(20003, getActivity())).toString());
			return;
		} else {
			dismissProgress();
			showToast(ErrorMessageUtil.getErrorMessage(20003, getActivity()));
			return;
		}
	}

	@Override
	public void onTriggerModeQueried(int errorCode, TRIGGER_MODE_CONTROL[] arg1) {
	}

	/**
	 * Handled like onAlarmControlSet, except that each entry's mode becomes the channel state and
	 * alarmstate is passed as "alarmmode".
	 */
	@Override
	public void onTriggerModeSet(int errocode, TRIGGER_MODE_CONTROL[] modeControls) {
		// Fall back to the alarm control query when trigger modes are not available
		if (errocode == -2147483569) {
			AlarmOutputManager.getInstance().queryAlarmControl(
					selectedDevice);
			// Returns before dismissing progress, so the wait dialog stays up while the alarm
			// control query runs.
			return;
		}
		dismissProgress();
		if (!isVisible()) {
			return;
		}
		if (errocode == 0) {
			// As above, a null array skips saving and sends a null channel list.
			if (modeControls != null && modeControls.length <= 0) {
				showToast(getString(R.string.remote_no_alarm_out));
				return;
			}
			List<AlarmChannel> channels = null;
			if (modeControls != null) {
				List<AlarmChannel> list = new ArrayList();
				for (int i = 0; i < modeControls.length; i++) {
					AlarmChannel channel = new AlarmChannel();
					channel.setNum(modeControls[i].index);
					channel.setState(modeControls[i].mode);
					list.add(channel);
				}
				AlarmChannelDao.getInstance().updateChannels(this.selectedDevice.getId(), list, getString(R.string.remote_alarm_out));
				channels = AlarmChannelDao.getInstance().queryChannels(this.selectedDevice.getId());
			}
			Intent intent = new Intent();
			intent.putExtra("deviceId", this.selectedDevice.getId());
			intent.putExtra("alarmout_channel", (Serializable) channels);
			intent.putExtra("alarmstate", "alarmmode");
			startActivityWithAnim(intent, AlarmOutActivity.class, 101);
			menuPopup.dismiss();
			return;
		} else if (errocode == -2147483623) {
			showToast((new StringBuilder()).append(getString(R.string.common_msg_no_permission)).append(",")
					.append(ErrorMessageUtil.getErrorMessage(20003, getActivity())).toString());
			return;
		} else {
			dismissProgress();
			showToast(ErrorMessageUtil.getErrorMessage(20003, getActivity()));
			return;
		}
	}

	/**
	 * Only RESULT_OK from request 100 or 102 reaches the reload branch. Example: request 100 with
	 * result 101 takes the first branch and opens LivePreviewFragment with the returned extras. If
	 * the host is CCTVMainActivity, it also selects menu item 0. Request 1001 with RESULT_OK
	 * reopens the device type screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (((requestCode != 100 && requestCode != 102) || resultCode != Activity.RESULT_OK)) {
			if (requestCode == 100 && resultCode == 101) {
				Fragment previewFragment = new LivePreviewFragment();
				// data is dereferenced here, so result 101 must come with an intent.
				previewFragment.setArguments(data.getExtras());
				if (activity instanceof CCTVMainActivity) {
					((CCTVMainActivity) activity).showFragment(previewFragment);
					((CCTVMainActivity) activity).selectMenuItem(0, 0);
				}
			} else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
				openDeviceTypeActivity();
			}
		} else {
			// A scan import reports a count, which is shown in a dialog; a null data intent skips
			// the dialog but the list is still reloaded below.
			if (data != null) {
				boolean canImport = data.getBooleanExtra("DeviceScan", false);
				int importCount = data.getIntExtra("DeviceScanNum", 0);
				if (canImport) {
					String msg = String.format(getResources().getString(R.string.dev_import_num), 
							importCount);
					(new android.app.AlertDialog.Builder(getActivity()))
						.setTitle(R.string.common_msg_title).setCancelable(false).setMessage(msg)
						.setPositiveButton(R.string.common_confirm, new FragmentDialogDismissListener(this))
						.show();
				}
			}
			reloadDevicesFromDb();
			deviceAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
		System.gc();
	}

	/**
	 * Caches the host activity and reads the edition before super.onCreate. productType decides
	 * which menu entries showMenu hides.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = super.getActivity();
		CommonUtils2.initSettings(activity);
		productType = CommonUtils2.getEdition(activity);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Wires the title, bottom bar, list and search views. deviceList must exist before
	 * reloadDevicesFromDb fills it and before the adapter is built on it. onResume later uses
	 * every view found here.
	 */
	@Override
	public android.view.View onCreateView(
			LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.device_manager, parent,
				false);
		titleLeftImage = (ImageView) rootView.findViewById(R.id.title_left_image);
		titleLeftImage.setVisibility(View.VISIBLE);
		titleLeftImage.setOnClickListener(new EditModeToggleListener(this));
		titleCenterText = (TextView) rootView.findViewById(R.id.title_center);
		titleCenterText.setText(R.string.fun_dev_manage);

		titleRightImage = (ImageView) rootView.findViewById(R.id.title_right_image);
		titleRightImage.setBackgroundResource(R.drawable.title_add_btn);
		titleRightImage.setVisibility(View.VISIBLE);
		titleRightImage.setOnClickListener(new RefreshClickListener(this));
		titleRightExImage = (ImageView) rootView.findViewById(R.id.title_rightex_image);
		titleRightExImage.setSelected(false);
		titleRightExImage.setOnClickListener(new SelectAllToggleListener(this));

		bottomBar = rootView.findViewById(R.id.buttom);
		bottomBar.setVisibility(View.VISIBLE);
		loginLayout = bottomBar.findViewById(R.id.login_layout);
		loginButton = (LinearLayout) loginLayout.findViewById(R.id.login);
		loginButton.setOnClickListener(new QrCodeClickListener(this));
		accountLayout = bottomBar.findViewById(R.id.account_layout);
		
		ImageView accountIcon = (ImageView) accountLayout.findViewById(R.id.account);
		accountIcon.setOnClickListener(new OpenDdnsManagerListener(this));
		
		accountText = (TextView) accountLayout.findViewById(R.id.account_text);
		// Flag 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces all paint flags, so anti-aliasing
		// is set again on the next line.
		accountText.getPaint().setFlags(8);
		accountText.getPaint().setAntiAlias(true);
		
		accountText.setOnClickListener(new OpenDdnsAccountListener(this));
		ImageView refreshIcon = (ImageView) accountLayout.findViewById(R.id.refrash);
		refreshIcon.setOnClickListener(new HeaderActionListener(this));
		deviceList = new ArrayList();
		deviceDatabase = activity.openOrCreateDatabase(
				"devicechannel.db", 0, null);
		reloadDevicesFromDb();
		deviceAdapter = new DeviceListAdapter(this, activity, R.layout.device_item,
				deviceList);
		deviceListView = (PullToRefreshListView) rootView
				.findViewById(R.id.device_listview);
		bindDeviceAdapter();
		searchNormalView = rootView.findViewById(R.id.device_search_normal);
		searchNormalView.setOnClickListener(new EnterSearchModeListener(this));
		searchSearchView = rootView.findViewById(R.id.device_search_search);
		searchCancelView = rootView.findViewById(R.id.device_search_cancel);
		searchCancelView.setOnClickListener(new ExitSearchModeListener(this));
		searchEdit = (EditText) rootView.findViewById(R.id.device_search_search_edit);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		return rootView;
	}

	/**
	 * Releases what onCreateView and the menu created: closes the database and dismisses any
	 * loading dialog and the popup.
	 */
	@Override
	public void onDestroy() {
		if (deviceDatabase != null && deviceDatabase.isOpen()) {
			deviceDatabase.close();
			deviceDatabase = null;
		}
		dismissProgress2();
		if (menuPopup != null)
			menuPopup.dismiss();
		super.onDestroy();
	}

	/**
	 * Runs on every return to the screen. It takes the listener slot of the alarm output and
	 * storage singletons and reloads the list. It then resets the UI to normal mode, undoing the
	 * selection adapter, the dimmed login button and any open search.
	 */
	@Override
	public void onResume() {
		AlarmOutputManager.getInstance().setListener(this);
		StorageManager.getInstance().setListener(this);
		reloadDevicesFromDb();
		deviceAdapter.notifyDataSetChanged();
		searchNormalView.setClickable(true);
		menuOpen = false;
		bindDeviceAdapter();
		titleCenterText.setText(R.string.fun_dev_manage);
		titleLeftImage.setBackgroundResource(R.drawable.title_menu_btn);
		titleRightExImage.setVisibility(View.GONE);
		titleRightImage.setVisibility(View.VISIBLE);
		titleRightExImage.setSelected(false);
		
		titleRightExImage.setBackgroundResource(R.drawable.title_btn_selectall_selector);
		loginButton.setEnabled(true);
		loginButton.clearAnimation();
		showNormalSearch();
		super.onResume();
	}

}
