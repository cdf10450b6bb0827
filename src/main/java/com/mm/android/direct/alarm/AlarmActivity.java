/*
 * Hosts the alarm screens: a side menu built from an XML raw resource, a title bar whose buttons
 * change per page, and a content area where switchPage swaps in one of four fragments. onCreate
 * builds the menu data, the side menu and the update receiver, then either handles a push intent
 * or opens page 1, and onNewIntent makes the same choice for later intents. The pages share
 * alarmBox (the box handed to page 1), alarmDevices (the type-2 device list, reloaded often and
 * indexed by popup position) and selectedDeviceId. Title clicks, popup choices and refresh reach
 * the fragment in R.id.content as Message objects through BaseFragment.handleMessage.
 */
package com.mm.android.direct.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.sax.RootElement;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.INetSDK;
import com.mm.android.direct.alarm.box.AlarmBoxFragment;
import com.mm.android.direct.alarm.boxmanager.BoxManagerFragment;
import com.mm.android.direct.alarm.eventmanager.DevicePopupListener;
import com.mm.android.direct.alarm.eventmanager.DevicePopupWindow;
import com.mm.android.direct.alarm.eventmanager.EventMessageFragment;
import com.mm.android.direct.cctv.localfile.LocalFileFragment;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.commonmodule.widget.residemenu.ResideMenuListener;
import com.mm.android.direct.commonmodule.widget.residemenu.SideMenu;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentHost;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.AlarmBox;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AlarmActivity extends BaseFragmentActivity implements DevicePopupListener, BaseFragmentHost {
	
	/**
	 * Request code checked in onActivityResult; only a RESULT_OK reply under this code is read for
	 * a chosen device.
	 */
	private static final int REQUEST_FOR_ALARMDEVICE_LIST = 110;
	
	DevicePopupWindow eventListPopup;
	
	SideMenu sideMenu;
	/**
	 * Cleared by the first showSideMenu call, so the delayed menu reveal runs once per activity.
	 */
	private boolean firstMenuShow = true;
	private ResideMenuListener menuListener = new EmptyMenuListener(this);
	
	private ExpandableListView leftMenuList;
	
	private List<Integer> groupTitles;
	private HashMap<Integer, List<MenuItem>> groupChildren;
	private List<MenuItem> menuItemList;
	private List<Map<String,Object>>  menuItems;
	MenuAdapter menuAdapter ;
	
	/**
	 * Last fragment built by switchPage or onActivityResult; refreshAlarmBoxTitle checks its type.
	 */
	Fragment createdFragment;
	/**
	 * Set only by switchPage; onKeyDown asks it to handle the back key.
	 */
	Fragment currentFragment;
	
	private ImageView titleLeftImage;
	private TextView titleView;
	private ImageView titleRightImage;
	private ImageView titleRightTestImage;
	View titleBar;
	/**
	 * Id of the device last picked in the popup, or of the first device when page 3's title is
	 * set; sent as the message obj in onClick.
	 */
	int selectedDeviceId;
	
	/**
	 * onClick indexes this list with the popup position, so its order is what maps a tapped row to
	 * a device.
	 */
	List<DeviceInfo> alarmDevices;
	
	View menuView;
	
	Activity hostActivity; 
	
	/**
	 * Set in onCreate and reset to null only in exitApp.
	 */
	public static AlarmActivity instance = null;

	// 报警箱对象
	AlarmBox alarmBox;
	
	//更新报警箱状态的广播
	UpdateReceiver updateReceiver ;
	
	/**
	 * Wraps the inflated menu view in a side menu with flat animation, 0.9 scale and no shadow,
	 * and hands it the shared menuListener.
	 */
	private void setupSideMenu(View view) {
		sideMenu = new SideMenu(this,view);

		sideMenu.setUse3D(false);
		sideMenu.setBackground(R.drawable.homepage_bg);

		sideMenu.attachToActivity(this);

		sideMenu.setMenuListener(menuListener);

		sideMenu.setScaleValue(0.9f);
		sideMenu.setShadowVisible(false);
	}
	
	// 供退出确认监听调用
	static void requestExit(AlarmActivity activity, boolean isExit) {
		activity.exitApp(isExit);
	}
	
	private void exitApp(boolean isExit) {
		// Does nothing when isExit is false; otherwise logs out every device and cleans up the
		// SDK, finishes this and the application's current activity, then ends the process.
		if (isExit) {			
			DeviceLoginManager.getInstance().logoutAllDevices();
			
			instance = null;
			INetSDK.Cleanup();
			finish();
			Activity activity = MyApplication.getInstance().getCurrentActivity();
			if (activity != null) {
				activity.finish();
			}
			System.exit(0);
		}
	}
	
	private void setTitleFromPush(String msg) {
		List<DeviceInfo> deviceList;
		// 根据device_uid获得所接管的报警主机uid
		deviceList = DeviceDao.getInstance().listByType(2);
		
		// Push messages are "::"-separated and field 1 is the device uid looked up; for
		// "a::U1::..." the title becomes the name of device U1 if it is stored.
		String[] temp_split = msg.split("::");
		
		DeviceInfo deviceInfo = DeviceDao.getInstance().findByUid(temp_split[1]);
		
		if (deviceInfo != null) {
			titleView.setText(deviceInfo.getDeviceName());
		} else if (deviceList != null && deviceList.size() > 1) {// 未匹配到所接管的报警主机uid，则显示第一个。
			titleView.setText(deviceList.get(0).getDeviceName());
			selectedDeviceId = deviceList.get(0).getId();
		} else {
			titleView.setText(getResources().getString(R.string.fun_event_list));
		}

		// The drop-down arrow and a clickable title appear only with more than one device, since
		// only then can the popup switch devices.
		if (deviceList!= null && deviceList.size() > 1) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.cameralist_body_fold_h);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			titleView.setCompoundDrawables(null, null, drawable, null);
			titleView.setClickable(true);
		} else {
			titleView.setCompoundDrawables(null, null, null, null);
			titleView.setClickable(false);
		}
		// Title buttons are set as for page 3, the event list with delete-all.
		updateTitleButtons(3);
	}
	
	private void savePushMessage(String msg) {
		try {
			SharedPreferences pushMessages = this.getSharedPreferences(
					"alarmBox_pushMessages", Context.MODE_PRIVATE);
			// Field 5 is the message id; a message with fewer than six fields throws here and the
			// catch leaves the preferences unchanged.
			String msgId = msg.split("::")[5];
			// 把消息最后一段替换为1
			String pushMsg = msg.substring(0, msg.lastIndexOf("::"))
					+ "::1";
			SharedPreferences.Editor editor = pushMessages.edit();
			 
			// The first save goes under key "0" with first=0 and last=1; later saves go under the
			// message id and overwrite any earlier entry. E.g. "a::b::c::d::e::m7::0" is later
			// stored under "m7" as "a::b::c::d::e::m7::1".
			if (pushMessages.getInt("first", -1) == -1) {
				editor.putString(String.valueOf(0), pushMsg);
				editor.putInt("first", 0);
				editor.putInt("last", 1);
			} else {
				String oriMsg = pushMessages.getString(msgId, null);
				if (oriMsg == null) {
					editor.putString(msgId, pushMsg);
				} else {
					editor.putString(msgId, pushMsg);
				}

			}
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showPushEvent(String msg) {
		// The arguments mark the fragment as opened from a push and carry the raw message.
		Bundle args = new Bundle();
		args.putBoolean("isPushEvent", true);
		args.putString("msg", msg);
		Fragment fragment = new EventMessageFragment();
		fragment.setArguments(args);
		replaceFragment(fragment, R.id.content);
	}
	
	/**
	 * Maps page numbers to fragments: 1 alarm box carrying the current alarmBox, 2 box manager, 3
	 * event messages, 4 local files with type 2; any other value returns null, which
	 * replaceFragment ignores.
	 */
	private BaseFragment createFragment(int action) {
		BaseFragment fragment = null;
		Bundle args = null;
		
		if(action == 1) {
			args = new Bundle();
			fragment = new AlarmBoxFragment();
			args.putSerializable("alarmBoxInfo", alarmBox);
			fragment.setArguments(args);
		} else if (action == 2) {
			fragment = new BoxManagerFragment();
		} else if (action == 3) {
			fragment = new EventMessageFragment();
		} else if (action == 4) {
			args = new Bundle();
			fragment = new LocalFileFragment();
			args.putInt("type", 2);
			fragment.setArguments(args);
		}
		return fragment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.alarm_activity);
		
		// Runs first because every later step that writes the title needs titleView bound.
		bindTitleViews();

		hostActivity = this ;
		// Must precede initEventList, which turns these maps into MenuItem objects.
		menuItems = loadMenuItems(); 

		// Builds groupTitles and groupChildren for the adapter and fills alarmDevices, which
		// switchPage(1, null) reads below.
		initEventList();
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.main, null);
		leftMenuList = (ExpandableListView)menuView.findViewById(R.id.mainmenu_leftmenu);
		menuAdapter = new MenuAdapter(this, groupTitles, groupChildren);
		// Highlights the first child, matching the page 1 opened when no push arrives.
		menuAdapter.setSelection(0, 0);
		leftMenuList.setAdapter(menuAdapter);
		setupSideMenu(menuView);
		leftMenuList.setOnChildClickListener(new MenuChildClickListener(this));
		leftMenuList.setOnGroupClickListener(new GroupClickBlocker(this));
		
		// Expands each group so all items show without tapping a header.
		for (int i=0; i< groupTitles.size(); i++){
			leftMenuList.expandGroup(i);
		}
		menuView.findViewById(R.id.home_area).setOnClickListener(new BackClickListener(this));
		
		//注册广播 更新状态
		updateReceiver = new UpdateReceiver(this);
		// Registered here and unregistered in onDestroy.
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction("com.mm.android.direct.gdmssphone.updateAlarmbox");
		registerReceiver(updateReceiver, updateFilter);
		
		// 如果是因为点击推送消息图标跳转过来的
		if (getIntent().getBooleanExtra("type", false)) {
			// A true boolean "type" extra marks an intent sent from a push notification.
			handlePushIntent();
		} else {
			switchPage(1,null);
		}
		
	}
	
	/**
	 * handlePushIntent 处理推送
	 */
	public void handlePushIntent(){
		// 取消消息通知栏
		NotificationManager notificationManager = (NotificationManager) getSystemService(
				Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(CommonUtils2.getAppNameRes(this));

		String msg = getIntent().getStringExtra("msg");
		// 清除原intent中的推送参数
		clearIntentExtras();
		
		// Saved before the title and page change, so the message is kept even if the storage check
		// fails.
		savePushMessage(msg);
		
		setTitleFromPush(msg);
		
		// Without mounted storage with enough space, only a toast shows and the title set above
		// stays, with no page change.
		boolean checkDefaultExternalStorageFlag = checkSdCard();
		if (checkDefaultExternalStorageFlag) {
			// Child index 2 is page 3 under the fun - 1 rule used by switchPage.
			menuAdapter.setSelection(0, 2);
			menuAdapter.notifyDataSetInvalidated();
			showPushEvent(msg);
		}
	}
	
	/**
	 * 根据传参type 切换到指定fragment页面
	 * @param fun
	 */
	public void switchPage(int fun, Bundle arg) {
		// Menu selection uses fun - 1, so page 1 highlights child 0.
		if (menuAdapter != null) {
			menuAdapter.setSelection(0, fun - 1);
		}
		 BaseFragment fragment = null;

		 
		 if(fun == 1){
			 // With arguments, the box comes from "box_id" (0 when the key is absent); without
			 // them the first device is used, and an empty list keeps the previous alarmBox.
			 if(arg != null){
				 int deviceId = arg.getInt("box_id");
				 alarmBox = (AlarmBox)DeviceDao.getInstance().findById(deviceId);
			 }else{
				 if(alarmDevices.size() != 0){
					 alarmBox = (AlarmBox) alarmDevices.get(0);							 
				 }
			 }
		 }
		 
		 // alarmBox must be set before this, because page 1's fragment copies it into its
		 // arguments.
		 fragment = createFragment(fun);
		 createdFragment = fragment;
		 replaceFragment(createdFragment, R.id.content);
		 
		 // Reloaded after the fragment is created; the title arrow appears only on page 3 with
		 // more than one device.
		 alarmDevices = DeviceDao.getInstance().listByType(2);
		 if(fun == 3 && alarmDevices!=null && alarmDevices.size() > 1){
			 Drawable drawable = getResources().getDrawable(R.drawable.cameralist_body_fold_h);
			 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			 titleView.setCompoundDrawables(null, null, drawable, null);
			 titleView.setClickable(true);
		 }else{
			 titleView.setCompoundDrawables(null, null, null, null);
			 titleView.setClickable(false);
		 }
		 
		 // Page 4 hides the title bar; every other page shows it.
		 if(fun == 4){
			 titleBar.setVisibility(View.GONE);
		 }else{
			 titleBar.setVisibility(View.VISIBLE);
		 }

		 updateTitleByType(fun);
		 updateTitleButtons(fun);
		 // currentFragment is updated last, after title and buttons.
		 setCurrentFragment(createdFragment);	
		 
	}
	/**
	 * 更新标题
	 * @param type
	 */
	public void updateTitleByType(int type) {
		if (titleLeftImage != null) {
			titleLeftImage.setVisibility(View.VISIBLE);
		}
		switch (type) {
		// Falls back to the generic label while no box is chosen.
		case 1:
			titleView.setText(getResources().getString(R.string.fun_alarm_box));
			if(alarmBox != null){
				titleView.setText(alarmBox.getDeviceName());
			}
			break;
		case 2:
			titleView.setText(getResources().getString(R.string.fun_dev_manage));
			break;
		case 3:
			// Resets selectedDeviceId to the first device each time page 3's title is set.
			alarmDevices = DeviceDao.getInstance().listByType(2);
			if (alarmDevices.size() > 0) {
				titleView.setText(alarmDevices.get(0).getDeviceName());
				selectedDeviceId = alarmDevices.get(0).getId();
	        } else {
	        	titleView.setText(getResources().getString(R.string.fun_event_list));
	        }
			
			break;
		case 4:
			titleView.setText(getResources().getString(R.string.fun_local_manager));
			break;

		default:
			break;
		}
	}
	/**
	 * 设置显示的fragment
	 * @param fragment
	 */
	public void setCurrentFragment(Fragment fragment){
		currentFragment = fragment;
	}
	/**
	 * 在R.id.xx 切换fragment
	 * @param fragment
	 * @param contentView
	 */
	public void replaceFragment(Fragment fragment,int contentView) {
		// Null fragments are skipped; commit schedules the replace, it does not run it at once.
		if(fragment != null){
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.replace(contentView, fragment);
			transaction.commit();
		}

	}
	/**
	 * 显示标题栏
	 */
	public void showTitleBar() {

		if (titleBar != null) {
			titleBar.setVisibility(View.VISIBLE);
		}

	}
	public void updateTitleButtons(int fun) {
		// Defaults set first; page 1 keeps the background but swaps the listener, pages 2 and 3
		// replace both, and page 4 or any other value keeps the defaults.
		titleRightImage.setBackgroundResource(R.drawable.title_alarmbox_list_bg);
		titleRightImage.setOnClickListener(new BoxListClickListener(this));
		 
		if (titleLeftImage != null) {
			titleLeftImage.setVisibility(View.VISIBLE);
		}
		switch (fun) {
		case 1:
			titleRightImage.setOnClickListener(new DeviceListClickListener(this));
			break;
		case 2:
			titleRightImage.setBackgroundResource(R.drawable.title_add_btn);
			titleRightImage.setOnClickListener(new AddDeviceThread(this));
			break;
		case 3:
			titleRightImage.setBackgroundResource(R.drawable.common_nav_deleteall_n);
			titleRightImage.setOnClickListener(new DeleteAllClickListener(this));
			break;
		case 4:
			break;
		default:
			break;
		}
	}
	/**
	 * 隐藏标题栏
	 */
	public void hideTitleBar() {

		if (titleBar != null) {
			titleBar.setVisibility(View.GONE);
		}

	}
	/**
	 * 刷新报警箱标题，当前报警箱对应的设备被移除时切换到第一个
	 * @param id
	 */
	public void refreshAlarmBoxTitle(int id) {
		alarmDevices = DeviceDao.getInstance().listByType(2);
		// && binds tighter than ||, so the box resets when id matches the current box or when id
		// is -1. With box id 5: refreshAlarmBoxTitle(5) picks the first device or null,
		// refreshAlarmBoxTitle(7) leaves it.
		if (alarmBox != null && alarmBox.getId() == id || id == -1) {
			if (alarmDevices.size() != 0) {
				alarmBox = (AlarmBox) alarmDevices.get(0);
			} else {
				alarmBox = null;
			}
		}

		// The title changes only while the alarm box page is the created fragment.
		if (createdFragment instanceof AlarmBoxFragment) {
			if (alarmBox != null) {
				titleView.setText(alarmBox.getDeviceName());
			} else {
				titleView.setText(getResources().getString(R.string.fun_alarm_box));
			}
		}
	}
	/**
	 * 绑定标题栏控件
	 */
	public void bindTitleViews() {
		// Needs setContentView first, since these views come from alarm_activity.
		titleBar = findViewById(R.id.title);
		titleView = (TextView)findViewById(R.id.title_center);
		titleView.setOnClickListener(new ShowEventListClickListener(this));
		titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
		titleLeftImage.setOnClickListener(new SideMenuClickListener(this));
		titleRightImage = (ImageView) findViewById(R.id.title_right_image);
		titleRightTestImage = (ImageView) findViewById(R.id.title_right_test_image);
		titleRightTestImage.setOnClickListener(new RefreshClickListener(this));
	}
	private void initEventList() {
		menuItemList = new ArrayList<MenuItem>();
		MenuItem item ;
		// Each parsed map gives one MenuItem from its "id", "image" and "title" entries.
		for(int i=0;i<menuItems.size();i++) {
			item = new MenuItem(this);
			item.id = (Integer)menuItems.get(i).get("id");
			item.image  = (Integer)menuItems.get(i).get("image");
			item.title = menuItems.get(i).get("title").toString();
			menuItemList.add(item);
		}

		// A single group whose child list, keyed by group index 0, holds every menu item.
		groupTitles = new ArrayList<Integer>();
		groupTitles.add(R.string.fun_commonly_used);
		groupChildren = new HashMap<Integer, List<MenuItem>>();
		for (int i=0; i< groupTitles.size(); i++){
			List<MenuItem> children = new ArrayList<MenuItem>();
			for(int j=0;j<menuItemList.size();j++){
				children.add(menuItemList.get(j));
			}
			groupChildren.put(i, children);
		}
		
		alarmDevices = DeviceDao.getInstance().listByType(2); // 获取报警设备列表
		// The popup gets the device list as read here.
		eventListPopup = new DevicePopupWindow(this, alarmDevices, -1, 295); // 初始化事件列表窗体

		eventListPopup.setListener(this); // 设置事件监听
	}
	
	private List<Map<String,Object>> loadMenuItems() {
		final List<Map<String,Object>> mListItem = new ArrayList<Map<String,Object>>();
		// One map is shared by all the SAX listeners; the text listeners fill it, and
		// ItemEndListener also gets the ids and the output list.
		final Map<String,Object> map = new HashMap<String, Object>();
		
		final String[] ids = new String[]{"21","22","23","24"};
		RootElement root = new RootElement("items");
		android.sax.Element itemElement = root.getChild("item");
		itemElement.setEndElementListener(new ItemEndListener(this,ids, map, mListItem));
		itemElement.getChild("image").setEndTextElementListener(new ImageTextListener(this,map));
		itemElement.getChild("title").setEndTextElementListener(new TitleTextListener(this,map));
		itemElement.getChild("id").setEndTextElementListener(new IdTextListener(this, map));
		try {
			// Parse failures are rethrown unchecked, so onCreate fails with them.
			Xml.parse(getResources().openRawResource(R.raw.menu_listitems), Xml.Encoding.UTF_8 , root.getContentHandler());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		return mListItem;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按返回键弹出对话框
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Only a BackKeyHandler fragment gets a say: an open side menu is closed first, and a
			// false return from the fragment ends back handling with no dialog.
			if (currentFragment != null && currentFragment instanceof BackKeyHandler) {
				if (sideMenu.isOpened()) {
					sideMenu.closeMenu();
					return true;
				}
				if (!((BackKeyHandler)currentFragment).onKeyDown(keyCode, event)) {
					return true;
				}
			}
			// Otherwise a non-cancelable dialog asks before exiting; confirm goes through
			// ExitConfirmListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.common_msg_exit_app)
					.setTitle(R.string.common_msg_title)
					.setCancelable(false)
					.setPositiveButton(R.string.common_confirm,
							new ExitConfirmListener(this))
					.setNegativeButton(R.string.common_cancel,
							new DismissDialogListener(this)).show();
			// The back key is always consumed, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void openMenu() {
		showSideMenu();
	}

	public void showSideMenu() {
		sideMenu.openMenu();
		// On the first open the menu view is hidden and ShowMenuRunnable is posted 200 ms later.
		if (firstMenuShow) {
			menuView.setVisibility(View.GONE);
			new Handler().postDelayed(new ShowMenuRunnable(this),200);
			firstMenuShow = false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_FOR_ALARMDEVICE_LIST && resultCode == RESULT_OK) { // 从报警设备列表界面返回
			DeviceInfo device = (DeviceInfo) data.getSerializableExtra("device"); // 获取用户选定的设备
			Log.i("info", device.getDeviceName());
			// The chosen device becomes the box; page 1 is rebuilt with it in its arguments,
			// bypassing switchPage, so menu selection, title buttons and currentFragment stay as
			// they were.
			alarmBox = (AlarmBox) device;
			updateTitleByType(1); // 切换到报警箱界面
			
			Bundle args = new Bundle();
			args.putSerializable("alarmBoxInfo", device);
			createdFragment = createFragment(1);
			createdFragment.setArguments(args);
			replaceFragment(createdFragment, R.id.content);
		}
	}

	@Override
	public void onClick(int position) {
		// position indexes alarmDevices, so the list must match the rows the popup showed.
		titleView.setText(alarmDevices.get(position).getDeviceName()); // 显示用户选择的设备
		selectedDeviceId = alarmDevices.get(position).getId(); // 获取用户选择的设备ID
		
		BaseFragment fragment = (BaseFragment)getSupportFragmentManager().findFragmentById(R.id.content);
		if (fragment != null) {
			Message msg = new Message();
			// Code 100 carries the chosen device id to the fragment in R.id.content.
			msg.what = 100;
			msg.obj = selectedDeviceId;
			fragment.handleMessage(msg);
		}
	}
	
	@Override
	protected void onResume() {
		PreferenceStore.saveInMemoryPosition(this.getApplicationContext(), "ALARM");
		super.onResume();
	}
	/**
	 *  清理intent意图
	 */
	private void clearIntentExtras(){
		// Removed so later getIntent() reads do not see the push again.
		getIntent().removeExtra("type");
		getIntent().removeExtra("msg");
		getIntent().removeExtra("source");
	}
	// 判断SD卡是否可用且空间充足
	private boolean checkSdCard() {
		boolean flag = false;
		// Two checks, each with its own toast: storage mounted, then enough free space.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			showToast(R.string.pb_sdcard_not_exist);
			return flag;
		}
		if(!CommonUtils2.hasEnoughStorage()){
			showToast(R.string.common_msg_sdcard_full);
			return flag;
		}

		return true;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so handlePushIntent reads the new extras; with no extras
		// switchPage opens page 1 on the first device.
		setIntent(intent);
		if (getIntent().getBooleanExtra("type", false)) {
			handlePushIntent();
		} else {
			switchPage(1,getIntent().getExtras());
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		if (updateReceiver != null) {
			this.unregisterReceiver(updateReceiver);
		}
	}
}
