/*
 * Shows a device's remote-configuration menu as an expandable list, and when a leaf row is tapped
 * it fetches that setting from the device and opens the matching editor screen. onCreate reads the
 * device id, sets up the title and adapter, then loadAlarmCaps parses the menu tree from a raw XML
 * resource into allItems and starts a capability check whose onLoadResult prunes entries the
 * device lacks. Tapping a group row inserts or removes its children in visibleItems. Tapping a
 * leaf row shows a progress dialog and calls a singleton manager, whose reply arrives in one of
 * the listener methods here. That method dismisses the progress, reports errors by toast, and
 * otherwise starts the editor with the fetched data in the Intent.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.content.Intent;
import android.os.Bundle;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.company.NetSDK.CFG_ENCODE_INFO;
import com.company.NetSDK.CFG_EXALARMINPUT_INFO;
import com.company.NetSDK.CFG_FLASH_LIGHT;
import com.company.NetSDK.CFG_MOTION_INFO;
import com.company.NetSDK.CFG_NETALARMIN_INFO;
import com.company.NetSDK.CFG_NET_MONITOR_ABORT_INFO;
import com.company.NetSDK.CFG_RECORD_INFO;
import com.company.NetSDK.CFG_SHELTER_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.cctv.remoteconfig.account.ModifyPasswordActivity;
import com.mm.android.direct.cctv.remoteconfig.alarmmotion.AlarmMotionActivity;
import com.mm.android.direct.cctv.remoteconfig.alarmnet.AlarmNetActivity;
import com.mm.android.direct.cctv.remoteconfig.alarmoutline.AlarmIpcOutlineActivity;
import com.mm.android.direct.cctv.remoteconfig.alarmoutside.AlarmIpcOutsideActivity;
import com.mm.android.direct.cctv.remoteconfig.blinddetect.BlindDetectConfigActivity;
import com.mm.android.direct.cctv.remoteconfig.blinddetect.BlindDetectConfigManager;
import com.mm.android.direct.cctv.remoteconfig.encode.ChannelConfigActivity;
import com.mm.android.direct.cctv.remoteconfig.encode.EncodeConfigListener;
import com.mm.android.direct.cctv.remoteconfig.encode.EncodeConfigManager;
import com.mm.android.direct.cctv.remoteconfig.flashlight.FlashlightConfigActivity;
import com.mm.android.direct.cctv.remoteconfig.motiondetect.MotionDetectConfigActivity;
import com.mm.android.direct.cctv.remoteconfig.motiondetect.MotionDetectInfoEditor;
import com.mm.android.direct.cctv.remoteconfig.recordplan.RecordPlanConfigActivity;
import com.mm.android.direct.cctv.remoteconfig.recordplan.RecordPlanConfigManager;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseListActivity;
import com.mm.android.direct.gdmssphone.ListElement;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.monitor.abort.AbortController;
import com.mm.monitor.abort.AbortListener;
import com.mm.alarm.input.AlarmInController;
import com.mm.alarm.input.AlarmInListener;
import com.mm.logic.module.alarminput.AlarmInputListener;
import com.mm.logic.module.alarminput.AlarmInputManager;
import com.mm.blinddetect.BlindDetectCallback;
import com.mm.alarm.exinput.ExAlarmController;
import com.mm.alarm.exinput.ExAlarmListener;
import com.mm.motion.MotionConfigGetListener;
import com.mm.logic.setting.record.RecordConfigGetListener;
import com.mm.device.config.ConfigCallback;
import com.mm.device.config.ConfigRequester;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callback interface of each manager it calls, so every asynchronous fetch reports
 * back here; in every callback a code of 0 is treated as success.
 */
public class TeleConfigListActivity extends BaseListActivity implements
		AbortListener, ExAlarmListener, AlarmInListener, AlarmInputListener,
		BlindDetectCallback, MotionConfigGetListener, RecordConfigGetListener,
		ConfigCallback, ConfigLoadListener, EncodeConfigListener {
	/**
	 * Looked up in loadAlarmCaps and passed to every config request. If the id has no stored
	 * device it stays null, and the menu is never filled.
	 */
	private DeviceInfo deviceInfo;
	private int deviceId;
	private TeleConfigAdapter adapter = null;
	/**
	 * Rows currently shown, in display order: a subset of allItems grown by expanding groups.
	 * onListItemClick indexes it by list position, so it must stay in step with the rows on
	 * screen.
	 */
	List<ListElement> visibleItems = new ArrayList<ListElement>();
	/**
	 * Flat copy of the whole menu tree; each element points to its group by parent id. Pruning in
	 * onLoadResult removes entries here, so later expansions no longer show them.
	 */
	private List<ListElement> allItems = new ArrayList<ListElement>();

	/**
	 * Becomes false when the capability result reports no analog channels, which removes the
	 * channel entry.
	 */
	private boolean supportChannel = true;
	/**
	 * Set from the capability result; forwarded under the "flashLightInfo" extra to the motion and
	 * alarm editors, and when false the entry with id 22 is pruned.
	 */
	private boolean flashLightSupported = true;
	/**
	 * While false, onLoadResult removes the entry with id 21.
	 */
	private boolean keepFirstItem = false;

	/**
	 * References to the entries with ids 21, 22 and 2, captured in loadAlarmCaps so onLoadResult
	 * can remove them by identity; each stays null if no entry has that id.
	 */
	private ListElement flashLightItem = null;
	private ListElement blindItem = null;
	private ListElement channelItem = null;
	/**
	 * Row last tapped; set on every click before branching on leaf or group.
	 */
	private ListElement currentItem;

	/**
	 * Routed through runOnUiThread so the message is handled on the UI thread whichever thread the
	 * caller runs on; the exit flag is handed to ConfigMessageRunnable unchanged.
	 */
	private void showMessage(String message, boolean exit) {
		runOnUiThread(new ConfigMessageRunnable(this, message, exit));
	}

	/**
	 * The connecting progress shown here is dismissed only by onLoadResult, once the capability
	 * check replies.
	 */
	private void loadAlarmCaps() {
		showProgress(R.string.common_msg_connecting, false);

		deviceInfo = DeviceDao.getInstance().findById(deviceId);

		if (deviceInfo == null) {
			return;
		}

		// Cleared first so a repeated call replaces the menu instead of appending a second copy.
		allItems.clear();
		allItems.addAll(parseItemsFromXml());

		flashLightItem = null;
		blindItem = null;
		channelItem = null;
		// Scans every entry; if an id occurs more than once, the last match is the one kept.
		for (ListElement element : allItems) {
			if (element.getId() == 21) {
				flashLightItem = element;
			}

			if (element.getId() == 22) {
				blindItem = element;
			}

			if (element.getId() == 21) {
				flashLightItem = element;
			}

			if (element.getId() == 2) {
				channelItem = element;
			}
		}

		// This activity is passed as the listener for the capability check, which runs
		// asynchronously.
		AlarmCapsTask alarmCapsHandler = new AlarmCapsTask(deviceInfo, this);
		alarmCapsHandler.execute();
	}

	private void dismissWaiting() {
		dismissProgress();
	}

	/**
	 * Dismisses the progress before finishing so no dialog is left over the closing window, then
	 * plays the slide-back animation pair.
	 */
	final void finishWithAnimation() {
		dismissWaiting();

		finish();
		overridePendingTransition(R.anim.activity_right_back,
				R.anim.activity_left_back);
	}

	/**
	 * Reads the "id" extra, falling back to -1 when it is absent.
	 */
	private void readDeviceId() {
		deviceId = getIntent().getIntExtra("id", -1);
	}

	/**
	 * Finds views in the layout set by setContentView, so it must run after that call; the title
	 * shows the stored name of the device with deviceId.
	 */
	private void initViews() {
		ImageView backView = (ImageView) findViewById(R.id.title_left_image);
		backView.setBackgroundResource(R.drawable.title_btn_back);
		backView.setOnClickListener(new BackClickListener(this));

		TextView titleTextView = (TextView) findViewById(R.id.title_center);
		titleTextView
				.setText(DeviceDao.getInstance().findById(deviceId)
						.getDeviceName());

		adapter = new TeleConfigAdapter(this, this);
		setListAdapter(adapter);
	}

	/**
	 * Builds the menu from a SAX parse of the raw resource, expecting the shape items/item with
	 * id, num, parent and title children. One ListElement instance is handed to every listener:
	 * the four text listeners write fields into it as each child closes, and ItemEndListener runs
	 * when an item closes and is given the result list.
	 */
	private List<ListElement> parseItemsFromXml() {
		List<ListElement> items = new ArrayList<ListElement>();
		ListElement item = new ListElement(0, 0, "", true, true, 0, "", 0,
				false, 0, 0, 0);
		RootElement root = new RootElement("items");
		Element itemChild = root.getChild("item");

		itemChild.setEndElementListener(new ItemEndListener(this, item, items));

		itemChild.getChild("id").setEndTextElementListener(
				new IdTextListener(this, item));

		itemChild.getChild("num").setEndTextElementListener(
				new NumTextListener(this, item));

		itemChild.getChild("parent").setEndTextElementListener(
				new ParentTextListener(this, item));

		itemChild.getChild("title").setEndTextElementListener(
				new TitleTextListener(this, item));

		// Any parse or I/O failure is rethrown unchecked, so a malformed resource aborts onCreate
		// instead of yielding a partial menu.
		try {
			Xml.parse(getResources().openRawResource(R.raw.tele_config),
					Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		return items;
	}

	/**
	 * The empty callbacks here and below are required by the interfaces; this screen acts only on
	 * the ones that carry data.
	 */
	@Override
	public void onResult(int code) {
	}

	/**
	 * Receives the FlashLight config requested by case 22. A nonzero code gives the generic
	 * message; on success with a CFG_FLASH_LIGHT result the flashlight editor opens with it as an
	 * extra, and any other result type is ignored.
	 */
	@Override
	public void onResultWithData(int code, int cmd, Object param) {
		dismissProgress();
		if (isFinishing())
			return;

		if (code != 0) {
			showToast(ErrorMessageUtil.getErrorMessage(20003, this));
		} else {
			if (param instanceof CFG_FLASH_LIGHT) {
				Intent intent = new Intent();
				intent.putExtra("deviceId", deviceId);
				intent.putExtra("flashLightInfo", (CFG_FLASH_LIGHT) param);
				intent.setClass(this, FlashlightConfigActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_right,
						R.anim.activity_left);
			}
		}
	}

	/**
	 * Applies the capability check. Example: analogChannelCount 0 and support false with
	 * keepFirstItem false removes the entries with ids 21, 22 and 2. If an id was missing from the
	 * XML its field is null and the remove call finds nothing.
	 */
	@Override
	public void onLoadResult(int code, int analogChannelCount, boolean support) {
		dismissProgress();

		if (code != 0) {
			String message = ErrorMessageUtil.getErrorMessage(code, this);
			showMessage(message, true);
		} else {
			supportChannel = analogChannelCount > 0;
			flashLightSupported = support;

			if (!keepFirstItem) {
				allItems.remove(flashLightItem);
			}

			if (!flashLightSupported) {
				allItems.remove(blindItem);
			}
			if (!supportChannel) {
				allItems.remove(channelItem);
				// Also dropped from visibleItems because its group may already be expanded before
				// the result arrives.
				visibleItems.remove(channelItem);
			}

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * While finishing it only dismisses the progress. A nonzero code shows a toast, and for the
	 * code checked below the no-permission text is joined to the generic message with a comma.
	 */
	@Override
	public void onEncodeInfo(int code, CFG_ENCODE_INFO encodeInfo,
			ConfigTable configTable, ValueHolder valueHolder) {

		if (isFinishing()) {
			dismissProgress();
			return;
		}

		if (code != 0) {
			// -2147483623 is the device's "no permission" error
			if (code == -2147483623) {
				showToast(getString(R.string.common_msg_no_permission) + ","
						+ ErrorMessageUtil.getErrorMessage(20003, this));
			} else {
				dismissProgress();
				showToast(ErrorMessageUtil.getErrorMessage(20003, this));
			}
		}

		Intent intent = new Intent();
		intent.putExtra("deviceId", deviceId);
		intent.setClass(this, ChannelConfigActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);

		dismissProgress();
	}

	/**
	 * For the permission code only the toast is shown and no editor opens; any other nonzero code
	 * shows the generic message but still opens the channel editor, passing the channel name list.
	 */
	@Override
	public void onEncodeInfoWithList(int code, CFG_ENCODE_INFO encodeInfo,
			ConfigTable configTable, ValueHolder valueHolder,
			ArrayList<String> channelNames) {
		dismissProgress();

		if (isFinishing())
			return;

		if (code == -2147483623) {
			showToast(getString(R.string.common_msg_no_permission)
					+ ","
					+ ErrorMessageUtil.getErrorMessage(20003, this));
		} else {
			if (code != 0) {
				showToast(ErrorMessageUtil.getErrorMessage(20003, this));
			}

			Intent intent = new Intent();
			intent.putExtra("deviceId", deviceId);
			intent.putStringArrayListExtra("channelNames", channelNames);
			intent.setClass(this, ChannelConfigActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_right,
					R.anim.activity_left);
		}

	}

	/**
	 * Same pattern as the encode callback. On a nonzero code other than the permission code,
	 * recordInfo is set to null, so the editor receives a null "recordPlan" extra.
	 */
	@Override
	public void onRecordConfigGot(int code, CFG_RECORD_INFO recordInfo) {
		dismissProgress();

		if (isFinishing()) {
			return;
		}

		if (code == -2147483623) {
			showToast(getString(R.string.common_msg_no_permission)
					+ ","
					+ ErrorMessageUtil.getErrorMessage(20003, this));
		} else {
			if (code != 0) {
				recordInfo = null;
				showToast(ErrorMessageUtil.getErrorMessage(20003, this));
			}

			Intent intent = new Intent();
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("recordPlan", recordInfo);
			intent.setClass(this, RecordPlanConfigActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_right,
					R.anim.activity_left);
		}
	}

	/**
	 * On a nonzero code other than the permission code the motion info is nulled, and the editor
	 * still opens. The dvrType comes from the login handle, and the flashlight capability and
	 * alarm-out channel are passed alongside.
	 */
	@Override
	public void onMotionConfigGot(int code,
			LoginHandle loginHandl,
			int alarmOutChannel,
			CFG_MOTION_INFO motionInfo) {
		dismissProgress();

		if (isFinishing())
			return;

		if (code == -2147483623) {
			showToast(getString(R.string.common_msg_no_permission)
					+ ","
					+ ErrorMessageUtil.getErrorMessage(20003, this));
		} else {
			if (code != 0) {
				motionInfo = null;
				showToast(ErrorMessageUtil.getErrorMessage(20003, this));
			}

			Intent intent = new Intent();
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("dvrType", loginHandl.dvrType);
			intent.putExtra("flashLightInfo", flashLightSupported);
			intent.putExtra("motionDetect", motionInfo);
			intent.putExtra("alarmout_channel", alarmOutChannel);
			intent.setClass(this, MotionDetectConfigActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_right,
					R.anim.activity_left);
		}
	}

	/**
	 * Unlike the other config callbacks, the permission code shows only the no-permission text,
	 * with no generic suffix. Shelter info travels under the "motionDetect" key to the
	 * blind-detect editor.
	 */
	@Override
	public void onBlindDetectResult(int code, LoginHandle loginHandle, int alarmout_channel,
			CFG_SHELTER_INFO shieldInfo) {
		dismissProgress();

		if (isFinishing()) {
			return;
		}

		if (code == -2147483623) {
			showToast(getString(R.string.common_msg_no_permission));
		} else {
			if (code != 0) {
				shieldInfo = null;
				showToast(ErrorMessageUtil.getErrorMessage(20003, this));
			}

			Intent intent = new Intent();
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("dvrType", loginHandle.dvrType);
			intent.putExtra("motionDetect", shieldInfo);
			intent.putExtra("alarmout_channel", alarmout_channel);
			intent.setClass(this, BlindDetectConfigActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_right,
					R.anim.activity_left);
		}
	}

	@Override
	public void onAlarmInDone(int code) {
	}

	/**
	 * Unlike the config callbacks, any nonzero code only shows a toast and no editor opens. For
	 * the permission code the text comes from the code itself, otherwise from the generic code.
	 */
	@Override
	public void onAlarmInState(int code, LoginHandle loginHandle,
			Integer displayEntries, Integer alarmInCount, CFG_ALARMIN_INFO alarmInfo) {
		if (isFinishing()) {
			dismissProgress();
			return;
		}

		dismissProgress();
		if (code != 0) {
			if (code == -2147483623) {
				showToast(ErrorMessageUtil.getErrorMessage(code, this));
			} else {
				showToast(ErrorMessageUtil.getErrorMessage(20003, this));
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("dvrType", loginHandle.dvrType);
			// Both Integer counts are unboxed here, so on success they must be non-null; they are
			// stored under the keys as written.
			intent.putExtra("alarmInCount", displayEntries.intValue());
			intent.putExtra("alarmOutCount", alarmInCount.intValue());
			intent.putExtra("alarmMotionInfo", alarmInfo);
			intent.putExtra("flashLightInfo", flashLightSupported);
			intent.setClass(this, AlarmMotionActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
		}
	}

	@Override
	public void onAbortDone(int code) {
	}

	/**
	 * Same flow as onAlarmInState, carrying the monitor-abort info to the outline alarm editor.
	 */
	@Override
	public void onAbortState(int code, LoginHandle loginHandle, Integer displayEntries, Integer alarmInCount, CFG_NET_MONITOR_ABORT_INFO abortInfo) {
		if (isFinishing()) {
			dismissProgress();
			return;
		}

		dismissProgress();
		if (code != 0) {
			if (code == -2147483623) {
				showToast(ErrorMessageUtil.getErrorMessage(code, this));
			} else {
				showToast(ErrorMessageUtil.getErrorMessage(20003, this));
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("dvrType", loginHandle.dvrType);
			intent.putExtra("alarmInCount", displayEntries.intValue());
			intent.putExtra("alarmOutCount", alarmInCount.intValue());
			intent.putExtra("alamrNetInfo", abortInfo);
			intent.putExtra("flashLightInfo", flashLightSupported);
			intent.setClass(this, AlarmIpcOutlineActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
		}

	}

	@Override
	public void onExAlarmDone(int code) {
	}

	/**
	 * Same flow as onAlarmInState, carrying the external alarm input info to the outside alarm
	 * editor.
	 */
	@Override
	public void onExAlarmState(int code, LoginHandle loginHandle, Integer displayEntries, Integer alarmInCount, CFG_EXALARMINPUT_INFO alarmInfo) {
		if (isFinishing()) {
			dismissProgress();
			return;
		}

		dismissProgress();
		if (code != 0) {
			if (code == -2147483623) {
				showToast(ErrorMessageUtil.getErrorMessage(code, this));
			} else {
				showToast(ErrorMessageUtil.getErrorMessage(20003, this));
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("dvrType", loginHandle.dvrType);
			intent.putExtra("alarmInCount", displayEntries.intValue());
			intent.putExtra("alarmOutCount", alarmInCount.intValue());
			intent.putExtra("alamrNetInfo", alarmInfo);
			intent.putExtra("flashLightInfo", flashLightSupported);
			intent.setClass(this, AlarmIpcOutsideActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
		}
	}

	/**
	 * Same flow as onAlarmInState, carrying the network alarm input info to the network alarm
	 * editor.
	 */
	@Override
	public void onAlarmInfoReceived(int code, LoginHandle loginHandle, Integer displayEntries, Integer alarmInCount, CFG_NETALARMIN_INFO alarmInfo) {
		if (isFinishing()) {
			dismissProgress();
			return;
		}

		dismissProgress();
		if (code != 0) {
			if (code == -2147483623) {
				showToast(ErrorMessageUtil.getErrorMessage(code, this));
			} else {
				showToast(ErrorMessageUtil.getErrorMessage(20003, this));
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("deviceId", deviceId);
			intent.putExtra("dvrType", loginHandle.dvrType);
			intent.putExtra("alarmInCount", displayEntries.intValue());
			intent.putExtra("alarmOutCount", alarmInCount.intValue());
			intent.putExtra("alamrNetInfo", alarmInfo);
			intent.putExtra("flashLightInfo", flashLightSupported);
			intent.setClass(this, AlarmNetActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
		}
	}

	@Override
	public void onConfigResult(int code) {
	}

	@Override
	public void onSaveCompleted(int code) {
	}

	@Override
	public void onSaveRequested(int code) {
	}

	/**
	 * The adapter is created in initViews before loadAlarmCaps starts the check, because
	 * onLoadResult notifies that adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceId = getIntent().getIntExtra("deviceId", -1);
		setContentView(R.layout.listtree);

		readDeviceId();
		initViews();
		loadAlarmCaps();
	}

	/**
	 * Closes any progress still showing so it does not outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		dismissWaiting();

		super.onDestroy();
	}

	/**
	 * Back is consumed and routed through finishWithAnimation so the exit uses the slide-back
	 * animation; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnimation();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Leaf rows are dispatched by id, each fetch using channel 0 and replying through a listener
	 * registered in onResume or passed in the call. Id 51 opens the password editor directly with
	 * no fetch, and unmatched ids do nothing.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		currentItem = visibleItems.get(position);
		if (!currentItem.isHasChild()) {
			switch (currentItem.getId()) {
			case 22:
				showProgress(R.string.common_msg_wait, false);

				ConfigRequester.getInstance().startGetNewConfig(deviceInfo, 0,
						"FlashLight", new CFG_FLASH_LIGHT());
				break;
			case 31:
				showProgress(R.string.common_msg_wait, false);
				EncodeConfigManager.getInstance().requestEncodeUpdate(deviceInfo, 0);
				break;
			case 11:
				showProgress(R.string.common_msg_wait, false);

				MotionDetectInfoEditor.getInstance().getMotionConfig(deviceInfo, 0, this);
				break;

			case 12:
				showProgress(R.string.common_msg_wait, false);

				BlindDetectConfigManager.getInstance().requestConfig(deviceInfo, 0, this);
				break;
			case 41:
				showProgress(R.string.common_msg_wait, false);

				RecordPlanConfigManager.getInstance().requestRecordPlan(deviceInfo, 0, this);
				break;
			case 23:
				showProgress(R.string.common_msg_wait, false);

				AlarmInController.getInstance().startAlarmIn(deviceInfo, 0);
				break;
			case 24:
				showProgress(R.string.common_msg_wait, false);

				AlarmInputManager.getInstance().queryAlarmInput(deviceInfo, 0);
				break;
			case 25:
				showProgress(R.string.common_msg_wait, false);

				ExAlarmController.getInstance().startExAlarm(deviceInfo, 0);
				break;
			case 26:
				showProgress(R.string.common_msg_wait, false);

				AbortController.getInstance().startAbort(deviceInfo, 0);
				break;
			case 51:
				Intent intent = new Intent();
				intent.putExtra("deviceId", deviceId);
				intent.setClass(this, ModifyPasswordActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_right,
						R.anim.activity_left);
				break;
			default:
				break;
			}

		} else {
			if (currentItem.isExpanded()) {
				// collapse: drop the deeper-level items that follow this group
				currentItem.setExpanded(false);
				ArrayList<ListElement> temp = new ArrayList<ListElement>();
				// Collects the rows after the group until one is at the same or a shallower level.
				// Example: group at position 2, level 0, with level-1 rows at 3 and 4 and a
				// level-0 row at 5: rows 3 and 4 are removed. Deeper expanded descendants go too,
				// since any deeper level qualifies.
				for (int i = position + 1; i < visibleItems.size(); i++) {
					if (currentItem.getLevel() < visibleItems.get(i).getLevel()) {
						temp.add(visibleItems.get(i));
					} else {
						break;
					}
				}

				visibleItems.removeAll(temp);
				adapter.notifyDataSetChanged();
			} else {
				// expand: insert this group's children right after it
				currentItem.setExpanded(true);
				// Only rows without a parent insert children. Walking allItems backward and
				// inserting each match at position+1 keeps XML order: children A, B, C at indices
				// 5, 6, 7 are inserted C, then B, then A, giving A, B, C. Each inserted child is
				// reset to collapsed.
				if (!currentItem.isHasParent()) {
					for (int i = allItems.size() - 1; i > 0; i--) {
						if (currentItem.getId() == allItems.get(i).getParent()) {
							allItems.get(i).setExpanded(false);
							visibleItems.add(position + 1, allItems.get(i));
						}
					}

				}

				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Registering these shared managers on each resume, not just in onCreate, points their results
	 * back to this screen whenever it returns to the front.
	 */
	@Override
	protected void onResume() {
		EncodeConfigManager.getInstance().setListener(this);
		AlarmInController.getInstance().setListener(this);
		ConfigRequester.getInstance().setCallback(this);
		AlarmInputManager.getInstance().setListener(this);
		ExAlarmController.getInstance().setListener(this);
		AbortController.getInstance().setListener(this);

		super.onResume();
	}
}
