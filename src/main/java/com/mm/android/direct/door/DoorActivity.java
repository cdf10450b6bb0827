/*
 * Hosts a door-station screen that shows one content fragment at a time inside R.id.content and
 * offers two ways to pick it: a side menu built from a raw XML resource, and a drop-down popup
 * under the title text. onCreate needs its steps in order: views and popup first, then
 * parseMenuXml fills menuData, initMenuData turns it into one group of DoorChannelItem rows, and
 * the adapter and SideMenu are built over those lists. showPage switches pages: it sets title bar
 * visibility, creates a fragment from a numeric type, swaps it in, sets the title and records it
 * as currentFragment, which onKeyDown then checks for back-key handling. A static instance field
 * exposes the live activity.
 */
package com.mm.android.direct.door;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.sax.Element;
import android.sax.RootElement;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.INetSDK;
import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.commonmodule.widget.residemenu.ResideMenuListener;
import com.mm.android.direct.commonmodule.widget.residemenu.SideMenu;
import com.mm.android.direct.door.devicemanager.DoorDeviceManagerFragment;
import com.mm.android.direct.door.eventmassage.DoorMessageFragment;
import com.mm.android.direct.door.localfile.DoorLocalFileTabFragment;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentActivity;
import com.mm.ddns.parse.DeviceLoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"UseSparseArrays"})
public class DoorActivity extends BaseFragmentActivity {
	// Set in onCreate and cleared by release and exitApp.
	public static DoorActivity instance = null;
	private TextView titleCenterText;
	private RelativeLayout titleBar;
	ImageView titleCenterImage;
	private ImageView titleLeftImage;
	private ImageView titleRightImage;
	private ExpandableListView menuListView;
	DoorMenuAdapter menuAdapter;
	Activity currentActivity;
	private List<Integer> groupNames;
	private HashMap<Integer, List<DoorChannelItem>> childItems;
	private List<DoorChannelItem> childItemList;
	private List<Map<String, Object>> menuData;
	SideMenu sideMenu;
	PopupWindow chooseMenuPopup;
	Fragment currentFragment;
	View mainView;
	// Stays true until the first showInitialMenu call, so the hide-then-show of the main view
	// happens only once.
	boolean firstShow = true;

	private ResideMenuListener menuListener = new EmptyResideMenuListener(this);
	long lastBackPressTime = 0;

	// Must run after mainView is inflated. Until then sideMenu is null, and toggleSideMenu and
	// isSideMenuOpen check for that.
	private void initSideMenu(View mainView) {
		this.sideMenu = new SideMenu(this, mainView);
		this.sideMenu.setUse3D(false);
		this.sideMenu.setBackground(R.drawable.homepage_bg);
		this.sideMenu.attachToActivity(this);
		this.sideMenu.setMenuListener(this.menuListener);
		this.sideMenu.setScaleValue(0.9F);
		this.sideMenu.setShadowVisible(false);
	}

	// Maps a page type to a new fragment: 1 preview, 2 device manager, 3 local files, 4 messages;
	// any other value returns null. Only type 1 changes the right title image, hiding it; other
	// types leave it as it was.
	private BaseFragment createFragment(int id) {
		BaseFragment displayFragment = null;
		if (id == 1) {
			displayFragment = new DoorPreviewFragment();
			titleRightImage.setVisibility(View.INVISIBLE);
		} else if (id == 2) {
			displayFragment = new DoorDeviceManagerFragment();
		} else if (id == 3) {
			displayFragment = new DoorLocalFileTabFragment();
		} else if (id == 4) {
			displayFragment = new DoorMessageFragment();
		}

		return displayFragment;
	}

	void release() {
		instance = null;
	}

	// Does nothing when isExit is false. Otherwise it logs out all devices, cleans up the SDK,
	// finishes this and the application's current activity, then ends the process with
	// System.exit(0), so code after the call does not run.
	final void exitApp(boolean isExit) {
		if (isExit){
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

	// With a BackKeyHandler fragment, a false return from its onKeyDown means it used the key, and
	// nothing more happens. If it returns true, or the fragment is not a BackKeyHandler, the exit
	// dialog appears. Other keys go to the superclass.
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((this.currentFragment != null)
					&& (this.currentFragment instanceof BackKeyHandler)) {
				// an open side menu consumes the back key first
				if (this.sideMenu.isOpened()) {
					this.sideMenu.close();
					return true;
				}
				if (!((BackKeyHandler) this.currentFragment).onKeyDown(
						keyCode, event)) {
					return true;
				}
			}
			// Not cancelable, so only the confirm button (exitApp(true)) or the cancel button
			// closes it. result stays true, so the key counts as handled.
			new AlertDialog.Builder(this)
					.setMessage(R.string.common_msg_exit_app)
					.setTitle(R.string.common_msg_title)
					.setCancelable(false)
					.setPositiveButton(R.string.common_confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface,
										int which) {
									dialogInterface.dismiss();
									DoorActivity.this.exitApp(true);
								}
							})
					.setNegativeButton(
							R.string.common_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface,
										int which) {
									dialogInterface.dismiss();
								}
							}).show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	// setIntent comes first so getIntent returns the new intent's extras. Every new intent lands
	// on preview page 1.
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showPage(1, getIntent().getExtras());
	}

	// Makes one DoorChannelItem per parsed map from its id, image and title keys. A map lacking id
	// or image fails on intValue, and one lacking title fails on toString. Then a single group is
	// created.
	private void initMenuData() {
		this.childItemList = new ArrayList<DoorChannelItem>();
		for (int i = 0; i < menuData.size(); i++) {
			DoorChannelItem mItem = new DoorChannelItem(this);
			mItem.id = ((Integer) ((Map<?, ?>) menuData.get(i)).get("id")).intValue();
			mItem.imageRes = ((Integer) ((Map<?, ?>) menuData.get(i)).get("image")).intValue();
			mItem.title = ((Map<?, ?>) menuData.get(i)).get("title").toString();
			this.childItemList.add(mItem);
		}
		this.groupNames = new ArrayList<Integer>();
		this.groupNames.add(Integer.valueOf(R.string.fun_commonly_used));
		this.childItems = new HashMap<Integer, List<DoorChannelItem>>();
		// Keys are group positions from 0, the same numbers the child click listener passes to
		// childItems.get. Each group gets its own list copy holding the same item objects.
		for (int i = 0; i < this.groupNames.size(); i++) {
			List<DoorChannelItem> tmpList = new ArrayList<DoorChannelItem>();
			for (int j = 0; j < this.childItemList.size(); j++) {
				tmpList.add(this.childItemList.get(j));
			}
			this.childItems.put(Integer.valueOf(i), tmpList);
		}
	}

	// Uses android.sax callbacks on the raw menu_listitems resource. One lastDataSource map is
	// shared by the image, title and id listeners and the end-of-item listener, so it collects one
	// item's fields at a time. The item listener also gets the flag array and the result list.
	private List<Map<String, Object>> parseMenuXml() {
		List<Map<String, Object>> xmlDataSource = new ArrayList<Map<String, Object>>();
		Map<String, Object> lastDataSource = new HashMap<String, Object>();
		String[] flag = { "11", "12", "13", "14" };
		RootElement root = new RootElement("items");
		Element item = root.getChild("item");
		item.setEndElementListener(new FilteredItemListener(this, flag,
				lastDataSource, xmlDataSource));
		Element image = item.getChild("image");
		image.setEndTextElementListener(new ImageResourceListener(this,
				lastDataSource));
		Element title = item.getChild("title");
		title.setEndTextElementListener(new TitleResourceListener(this,
				lastDataSource));

		Element text = item.getChild("id");
		text.setEndTextElementListener(new IdParseListener(this,
				lastDataSource));
		try {
			Xml.parse(getResources().openRawResource(R.raw.menu_listitems),
					Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return xmlDataSource;
	}

	// Only types 1 to 3 set text. Type 4 (messages) keeps whatever title was there before.
	public void setTitleByType(int type) {
		if (this.titleLeftImage != null) {
			this.titleLeftImage.setVisibility(View.VISIBLE);
		}
		switch (type) {
		case 1:
			this.titleCenterText.setText(getResources().getString(R.string.fun_preview));
			break;
		case 2:
			this.titleCenterText.setText(getResources().getString(R.string.fun_dev_manage));
			break;
		case 3:
			this.titleCenterText.setText(getResources().getString(R.string.fun_event_list));
			break;
		}
	}

	// Example: updateMenuItem(0, 2) highlights the third row of the only group.
	// notifyDataSetInvalidated makes the list redraw the highlight.
	public void updateMenuItem(int groupId, int childId) {
		this.menuAdapter.setSelected(groupId, childId);
		this.menuAdapter.notifyDataSetInvalidated();
	}

	// The title bar is hidden for type 2 only and shown for every other type, even an unknown one
	// that yields no fragment and leaves the page unchanged. Arguments go on before
	// replaceFragment adds the fragment.
	public void showPage(int type, Bundle extras) {
		if(type == 2){
			titleBar.setVisibility(View.GONE);
		}else{
			titleBar.setVisibility(View.VISIBLE);
		}
		Fragment displayFragment = createFragment(type);
		if (displayFragment != null) {
			if (extras != null)
				displayFragment.setArguments(extras);
			replaceFragment(displayFragment, R.id.content);
			setTitleByType(type);
			setCurrentFragment(displayFragment);
		}
	}

	public void setCurrentFragment(Fragment fragment) {
		this.currentFragment = fragment;
	}

	// commit runs later on the main thread, not at once. Committing after the activity has saved
	// its state throws IllegalStateException.
	public void replaceFragment(Fragment fragment, int id) {
		if (fragment != null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(id, fragment);
			ft.commit();
		}
	}

	public void toggleSideMenu(boolean isOpen) {
		if (this.sideMenu != null) {
			if (isOpen)
				this.sideMenu.open();
			else
				this.sideMenu.close();
		}
	}

	public boolean isSideMenuOpen() {
		if (this.sideMenu != null) {
			return this.sideMenu.isOpened();
		}
		return false;
	}

	// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The empty BitmapDrawable
	// background lets setOutsideTouchable dismiss the popup on outside taps, and every dismissal
	// resets the title arrow to its down image.
	@SuppressWarnings("deprecation")
	public void initPopupWindow() {
		View contentView = View.inflate(this, R.layout.door_choosemenu, null);

		this.chooseMenuPopup = new PopupWindow(contentView, -1, -2);
		this.chooseMenuPopup.setBackgroundDrawable(new BitmapDrawable());
		this.chooseMenuPopup.setOutsideTouchable(true);
		this.chooseMenuPopup
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						DoorActivity.this.titleCenterImage
								.setBackgroundResource(R.drawable.door_livepreview_title_down_n);
					}
				});
		ImageView mImageView = (ImageView) contentView
				.findViewById(R.id.bar_preview);
		mImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DoorActivity.this.updateMenuItem(0, 0);
				DoorActivity.this.showPage(1, null);
				DoorActivity.this.chooseMenuPopup.dismiss();
			}
		});
		// The record icon highlights row 1 and opens page 3, local files.
		mImageView = (ImageView) contentView.findViewById(R.id.bar_record);
		mImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DoorActivity.this.updateMenuItem(0, 1);
				DoorActivity.this.showPage(3, null);
				DoorActivity.this.chooseMenuPopup.dismiss();
			}
		});
		// The message icon highlights row 2 and opens page 2.
		mImageView = (ImageView) contentView.findViewById(R.id.bar_msg);
		mImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DoorActivity.this.updateMenuItem(0, 2);
				DoorActivity.this.showPage(2, null);
				DoorActivity.this.chooseMenuPopup.dismiss();
			}
		});
	}

	// On the first call only, the main view is hidden and made visible again (0 is View.VISIBLE)
	// 200 ms later through a Handler on the main thread.
	public void showInitialMenu() {
		this.sideMenu.open();

		if (this.firstShow) {
			this.mainView.setVisibility(View.GONE);

			new Handler().postDelayed(new Runnable() {
				public void run() {
					DoorActivity.this.mainView.setVisibility(0);
				}
			}, 200L);
			this.firstShow = false;
		}
	}

	// initPopupWindow runs first because the title-text listener and onConfigurationChanged use
	// chooseMenuPopup. The center arrow image starts hidden.
	public void initViews() {
		initPopupWindow();
		this.titleBar = ((RelativeLayout) findViewById(R.id.title));
		this.titleCenterText = ((TextView) findViewById(R.id.title_center));
		this.titleCenterImage = ((ImageView) findViewById(R.id.title_center_image));
		this.titleCenterImage.setVisibility(View.GONE);
		this.titleCenterImage
				.setBackgroundResource(R.drawable.door_livepreview_title_down_n);
		this.titleLeftImage = ((ImageView) findViewById(R.id.title_left_image));
		this.titleLeftImage
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(isSideMenuOpen())
							DoorActivity.this.toggleSideMenu(false);
						else
							DoorActivity.this.toggleSideMenu(true);
					}
				});
		this.titleRightImage = ((ImageView) findViewById(R.id.title_right_image));
		this.titleCenterImage
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					}
				});
		this.titleCenterText
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// A second tap on the title closes an open popup and puts the arrow back
						// down.
						if (DoorActivity.this.chooseMenuPopup.isShowing()) {
							DoorActivity.this.titleCenterImage
									.setBackgroundResource(R.drawable.door_livepreview_title_down_n);
							DoorActivity.this.chooseMenuPopup.dismiss();

							return;
						}
						DoorActivity.this.titleCenterImage
								.setBackgroundResource(R.drawable.door_livepreview_title_up_n);
						// Build.VERSION.SDK is the API level as a string. From level 19 on, the
						// popup drops 8 pixels below the title text; before that it sits flush.
						if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 19) {
							DoorActivity.this.chooseMenuPopup.showAsDropDown(
									DoorActivity.this.titleCenterText, 0, 8);
						} else {
							DoorActivity.this.chooseMenuPopup.showAsDropDown(
									DoorActivity.this.titleCenterText, 0, 0);
						}
					}
				});
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// 2 is Configuration.ORIENTATION_LANDSCAPE, so turning to landscape closes the popup.
		if (newConfig.orientation == 2)
			this.chooseMenuPopup.dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.instance = this;
		setContentView(R.layout.door_activity);
		initViews();
		this.currentActivity = this;
		this.menuData = parseMenuXml();
		initMenuData();
		// "layout_inflater" is the LAYOUT_INFLATER_SERVICE name. mainView is not set as content;
		// it is handed to the SideMenu.
		this.mainView = ((LayoutInflater) getSystemService("layout_inflater"))
				.inflate(R.layout.main, null);
		this.menuListView = ((ExpandableListView) this.mainView
				.findViewById(R.id.mainmenu_leftmenu));
		this.menuAdapter = new DoorMenuAdapter(this, this.groupNames,
				this.childItems);
		// Row (0,0) is the preview item and matches the default preview page below.
		this.menuAdapter.setSelected(0, 0);
		this.menuListView.setAdapter(this.menuAdapter);
		initSideMenu(this.mainView);

		this.menuListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					// Runs the item's doChange, moves the highlight to the tapped row, and plays
					// the menu animator when the side menu is open. Returning true marks the click
					// as handled.
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						((DoorChannelItem) ((List<?>) DoorActivity.this.childItems
								.get(groupPosition)).get(childPosition))
								.doChange();
						DoorActivity.this.menuAdapter.setSelected(groupPosition,
								childPosition);
						parent.invalidateViews();
						if (DoorActivity.this.isSideMenuOpen()) {
							DoorActivity.this.sideMenu.getMenuAnimator()
									.execute();
						}

						return true;
					}
				});
		this.menuListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					// Returning true blocks collapsing, so the groups expanded by the loop below
					// stay open.
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
		for (int i = 0; i < this.groupNames.size(); i++) {
			this.menuListView.expandGroup(i);
		}
		this.mainView.findViewById(R.id.home_area).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						DoorActivity.this.toggleSideMenu(true);
					}
				});
		// "NoAnswerCall" defaults to true. When it is missing or true, the preview page opens with
		// the intent's extras. When false, row (0,1) is highlighted and page 4, messages, opens
		// with the same extras.
		boolean backgroundTiming = getIntent().getBooleanExtra("NoAnswerCall",
				true);
		Bundle previewFragment = getIntent().getExtras();
		if (backgroundTiming) {
			showPage(1, previewFragment);
		} else {
			this.menuAdapter.setSelected(0, 1);
			this.menuAdapter.notifyDataSetInvalidated();
			showPage(4, previewFragment);
		}
	}

	protected void onResume() {
		// Stores the "DOOR" position before super.onResume.
		PreferenceStore.saveInMemoryPosition(getApplicationContext(),"DOOR");
		super.onResume();
	}
}
