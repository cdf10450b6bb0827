/*
 * Main screen that hosts one content fragment at a time in the main_content_fragment container,
 * behind a side menu built from an XML raw resource. onCreate and onNewIntent read intent extras.
 * A push intent is routed through handlePushMessage, which stores the message in preferences and
 * shows a PushFragment. A VIP intent opens a live preview. Otherwise the default preview is shown.
 * Menu clicks reach dispatchMenuSelect, which swaps in the matching fragment and updates the
 * adapter's selection. The selected group and position are saved for recreation. The back key is
 * first offered to the current fragment, then leads to an exit dialog.
 */
package com.mm.android.direct.gdmssphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.sax.Element;
import android.sax.RootElement;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.company.NetSDK.INetSDK;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.devicemanager.DeviceManagerFragment;
import com.mm.android.direct.cctv.favorite.FavoriteListFragment;
import com.mm.android.direct.cctv.localfile.LocalFileFragment;
import com.mm.android.direct.cctv.localsetting.LocalSettingFragment;
import com.mm.android.direct.cctv.playback2.PlayBackTabFragment;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.cctv.push.PushFragment;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.commonmodule.widget.residemenu.ResideMenuListener;
import com.mm.android.direct.commonmodule.widget.residemenu.SideMenu;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentHost;
import com.mm.android.direct.evoplusLite.R;
import com.mm.module.core.manager.ResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class CCTVMainActivity extends FragmentActivity implements View.OnClickListener, BaseFragmentHost
{
    /**
     * Set at the very start of onCreate, and cleared only by exitApp when deviceChange is true.
     */
    public static CCTVMainActivity instance = null;

    /**
     * Last fragment passed to showFragment, setKeyHandler or setCurrentFragment. onKeyDown offers
     * back presses to it, and onResume re-shows it if it is a PushFragment.
     */
    Fragment currentFragment;

    Toast toast;

    private View popWindowBg;

    SideMenu sideMenu;

    private ExpandableListView menuListView;

    MenuExpandableAdapter menuAdapter;

    private List<Map<String, Object>> menuItems;

    /**
     * Set to this in onCreate after the push or default fragment is shown. The show* menu helpers
     * do nothing until then, and loadMenuItems needs it to be non-null.
     */
    Activity activity;

    private List<Integer> groupTitleIds;

    /**
     * Maps a group index to its child list. initMenuData gives every group its own list holding
     * the same MenuChildItem objects.
     */
    private HashMap<Integer, List<MenuChildItem>> groupItems;

    private List<MenuChildItem> items;

    View menuView;

    /**
     * groupId and itemPosition are written to the saved state and read back in onCreate to restore
     * the menu selection.
     */
    int groupId;

    int itemPosition;

    /**
     * When true, the incoming push is treated as type 3, whatever pushType the intent carried.
     */
    private boolean noAnswerCall = false;
    
    /**
     * Makes openMenu hide the menu view and post the delayed runnable only on its first call.
     */
    private boolean firstShow = true;

    private ResideMenuListener menuListener = new SideMenuListener(this);

    final Context context = this;

    Refreshable backExitListener;

    Refreshable backPressedListener;

    /**
     * Posts through runOnUiThread so it can be called from any thread. Nothing is shown once the
     * activity is finishing.
     */
    private void showToast(int msgId)
    {
        if (!isFinishing())
        {
            runOnUiThread(new CctvToastTask(this, msgId));
        }
    }
    
    /**
     * First re-shows a current PushFragment, then replaces the content with a fresh PushFragment
     * marked as a push event. currentFragment is not updated here, so it keeps its earlier value.
     */
    private void showPushFragment(int channelNum, String id)
    {
        if (currentFragment != null && currentFragment instanceof PushFragment)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(currentFragment);
            transaction.commitAllowingStateLoss();
        }
        Fragment fragment = new PushFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPushEvent", true);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_content_fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The preview is opened with the VIP flag set, plus the channel, the channel count and the
     * title passed in.
     */
    private void showLivePreview(int channelId, String textName, int channelNum)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelId);
        bundle.putInt("channelNum", channelNum);
        bundle.putString("textName", textName);
        bundle.putBoolean("VIP", true);
        Fragment fragment = new LivePreviewFragment();
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * The menu is attached to this activity without the 3D effect or shadow, and the content
     * scales to 0.9 while it is open.
     */
    private void initSideMenu(View menuView)
    {
        sideMenu = new SideMenu(this, menuView);
        sideMenu.setUse3D(false);
        sideMenu.setBackground(R.drawable.homepage_bg);
        sideMenu.attachToActivity(this);
        sideMenu.setMenuListener(menuListener);

        sideMenu.setScaleValue(0.9f);
        sideMenu.setShadowVisible(false);
    }

    /**
     * Stores the message in the "pushMessage" preferences with its final "::" field replaced by 1;
     * for example "a::b::0" becomes "a::b::1". The first message ever stored goes under key "0"
     * with first=0 and last=1, and later ones go under args[7]. A null message or fewer than eight
     * fields throws, the exception is caught, and control falls through to
     * checkStorageAndShowPush.
     */
    private void handlePushMessage(String msg, int pushType)
    {
        try
        {

            SharedPreferences settings = this.getSharedPreferences("pushMessage", Context.MODE_PRIVATE);
            String[] args = msg.split("::");
            String id = args[7];
            String val = msg.substring(0, msg.lastIndexOf("::")) + "::" + 1;
            SharedPreferences.Editor editor = settings.edit();
            int first = settings.getInt("first", -1); // 如果您尝试获得一个不存在的键值，您将会得到返回的-1
            if (first == -1)
            {
                editor.putString(String.valueOf(0), val);
                editor.putInt("first", 0);
                editor.putInt("last", 1);
            }
            else
            {
                String macString = settings.getString(id, null);
                if (macString == null)
                {
                    editor.putString(id, val);
                }
                else
                {
                    editor.putString(id, val);
                }
            }
            editor.commit();
            // The four listed event types open the push list directly and skip the storage check.
            // Every other type, and any failure above, continues to checkStorageAndShowPush.
            String pushId = args[3];
            if (pushId.equals("AlarmBoxAlarm") || pushId.equals("StorageNotExist")
                    || pushId.equals("StorageLowSpace") || pushId.equals("StorageFailure"))
            {
                showPushFragment(Integer.parseInt(args[1]), args[0]);
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        checkStorageAndShowPush(msg, pushType);
    }
    
    /**
     * The fragment is made current through showFragment and then hidden in a second transaction.
     * onResume shows it again. isGoToPushTab carries the result of the storage check.
     */
    private void addPushFragment(boolean isGoToPushTab, String msg, int pushType)
    {

        Bundle bundle = new Bundle();
        bundle.putBoolean("isPushEvent", true);
        bundle.putBoolean("isGoToPushTab", isGoToPushTab);
        bundle.putString("msg", msg);
        bundle.putInt("pushType", pushType);
        Fragment fragment = new PushFragment();
        fragment.setArguments(bundle);
        showFragment(fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }
    
    /**
     * Only group 0 is handled, and itemId is the id read from the menu XML, not the row position.
     * An id with no case, such as 5, still updates the selection. The selection is set from the
     * itemPosition field, not from itemId. When showPlayback returns false, the selection stays
     * where it was.
     */
    void dispatchMenuSelect(int groupId, int itemId)
    {
        boolean shouldUpdateChildView = true;
        switch (groupId)
        {
            case 0:
                switch (itemId)
                {
                    case 1: // 视频监视
                        showLivePreviewFragment();
                        break;
                    case 2: // 视频回放
                        shouldUpdateChildView = showPlayback();
                        break;
                    case 3: // 设备管理
                        showDeviceManager();
                        break;
                    case 4: // 本地文件
                        showLocalFiles();
                        break;
                    case 6: // 收藏夹
                        showFavorites();
                        break;
                    case 7: // 消息接收
                        showPushList();
                        break;
                    case 8:  // 本地配置
                        showLocalSettings();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        if (shouldUpdateChildView == true)
        {
            menuAdapter.setSelectedPosition(groupId, itemPosition);
            menuAdapter.notifyDataSetInvalidated();
        }
    }

   
    /**
     * The flag starts true. Type 0 clears it only when storage is mounted but too full; when
     * storage is unmounted it shows a toast and keeps the flag true. Type 1 clears it when storage
     * is not mounted. Any other type, such as 3 for an unanswered call, always passes true.
     */
    private void checkStorageAndShowPush(String msg, int pushType)
    { 
        boolean shouldCreatPic = true;
        switch (pushType)
        {
            case 0:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    if (!CommonUtils2.hasEnoughStorage())
                    {
                        shouldCreatPic = false;
                        showToast(R.string.common_msg_sdcard_full);
                    }
                }
                else
                {
                    showToast(R.string.pb_sdcard_not_exist);
                }
                break;
            case 1:
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    shouldCreatPic = false;
                    showToast(R.string.pb_sdcard_not_exist);
                }
                break;
            default:                
                break;
        }
        
        addPushFragment(shouldCreatPic, msg, pushType);
    }
    
    /**
     * Does nothing when deviceChange is false. Otherwise it releases resources, clears the static
     * instance and cleans up the SDK. It then finishes this activity and the application's current
     * one before ending the process.
     */
    void exitApp(boolean deviceChange)
    {
        Log.d("fragement", "外部Activity exit");
        if (deviceChange)
        {
            ResourceManager.getInstance().releaseAll();
            instance = null;
            INetSDK.Cleanup();
            finish();
            Activity main = MyApplication.getInstance().getCurrentActivity();
            if (main != null)
            {
                main.finish();
            }
            System.exit(0);
        }
    }

    /**
     * Each parsed map becomes a MenuChildItem. The "id" and "image" values must be Integers, or
     * the casts throw. There is a single group titled fun_commonly_used, so the adapter receives
     * one group holding every item.
     */
    private void initMenuData()
    {
        items = new ArrayList<MenuChildItem>();
        for (int i = 0; i < menuItems.size(); i++)
        {
            MenuChildItem item = new MenuChildItem(this);
            item.id = (Integer) menuItems.get(i).get("id");
            item.iconRes = (Integer) menuItems.get(i).get("image");
            item.title = menuItems.get(i).get("title").toString();
            items.add(item);
        }
        groupTitleIds = new ArrayList<Integer>();
        groupTitleIds.add(R.string.fun_commonly_used);
        groupItems = new HashMap<Integer, List<MenuChildItem>>();
        for (int i = 0; i < groupTitleIds.size(); i++)
        {
            List<MenuChildItem> tempItem = new ArrayList<MenuChildItem>();
            for (int j = 0; j < items.size(); j++)
            {
                tempItem.add(items.get(j));
            }
            groupItems.put(i, tempItem);
        }
    }

    private void showDefaultPreview()
    {
        showFragment(new LivePreviewFragment());
    }
    
    /**
     * Like the other menu helpers below, this acts only once onCreate has set activity, and then
     * simply replaces the content through showFragment.
     */
    private void showLivePreviewFragment()
    {
        if (activity != null)
        {
            LivePreviewFragment fragment = new LivePreviewFragment();
            if (activity instanceof CCTVMainActivity)
            {
                ((CCTVMainActivity) activity).showFragment(fragment);
            }
        }
    }
    
    private void showDeviceManager()
    {
        if (activity != null)
        {
            Fragment fragment = new DeviceManagerFragment();
            if (activity instanceof CCTVMainActivity)
            {
                ((CCTVMainActivity) activity).showFragment(fragment);
            }
        }
    }
    
    /**
     * Returns true only when the playback fragment was actually shown. Low storage shows a toast
     * and returns false, so dispatchMenuSelect leaves the selection unchanged.
     */
    private boolean showPlayback()
    {
        boolean shouldUpdateChildView = false;
        if (activity != null)
        {
            if (!CommonUtils2.hasEnoughStorage())
            {
                showToast(R.string.common_msg_sdcard_full);
            }
            else
            {
                PlayBackTabFragment fragment = new PlayBackTabFragment();
                if (activity instanceof CCTVMainActivity)
                {
                    ((CCTVMainActivity) activity).showFragment(fragment);
                }
                shouldUpdateChildView = true;
            }
        }
        return shouldUpdateChildView;
    }
    
    private void showFavorites()
    {
        if (activity != null)
        {
            FavoriteListFragment fragment = new FavoriteListFragment();
            if (activity instanceof CCTVMainActivity)
            {
                ((CCTVMainActivity) activity).showFragment(fragment);
            }
        }
    }
    
    private void showLocalFiles()
    {
        if (activity != null)
        {
            final LocalFileFragment fragment = new LocalFileFragment();
            if (activity instanceof CCTVMainActivity)
            {
                ((CCTVMainActivity) activity).showFragment(fragment);
            }
        }
    }
    
    private void showPushList()
    {
        if (activity != null)
        {
            Fragment fragment = new PushFragment();
            if (activity instanceof CCTVMainActivity)
            {
                ((CCTVMainActivity) activity).showFragment(fragment);
            }
        }
    }
    
    private void showLocalSettings()
    {
        if (activity != null)
        {
            final LocalSettingFragment fragment = new LocalSettingFragment();
            if (activity instanceof CCTVMainActivity)
            {
                ((CCTVMainActivity) activity).showFragment(fragment);
            }
        }
    }
    
    /**
     * Parses the raw menu_listitems XML with SAX listeners. The image, title and id listeners all
     * write into the same menuItem map, which is handed, along with the result list and the
     * channel numbers, to the listener that runs at the end of each item. Any parse error is
     * rethrown unchecked, so onCreate fails.
     */
    private List<Map<String, Object>> loadMenuItems()
    {
        final List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();
        final Map<String, Object> menuItem = new HashMap<String, Object>();
        String[] channelNumberStrs = CommonUtils2.getChannelNumbers(activity.getApplicationContext());
        RootElement root = new RootElement("items");
        Element item = root.getChild("item");
        item.setEndElementListener(new ItemEndListener(this, channelNumberStrs, menuItem, menuItems));
        item.getChild("image").setEndTextElementListener(new CctvImageEndListener(this, menuItem));
        item.getChild("title").setEndTextElementListener(new FunctionTitleEndListener(this, menuItem));
        item.getChild("id").setEndTextElementListener(new FunctionIdEndListener(this, menuItem));

        try
        {
            Xml.parse(getResources().openRawResource(R.raw.menu_listitems), Xml.Encoding.UTF_8,
                    root.getContentHandler());
            return menuItems;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * On the first call the menu view is hidden and a DelayedMenuRunnable is posted after 200 ms.
     * Later calls only open the menu.
     */
    public void openMenu()
    {
        sideMenu.openMenu();
        if (firstShow) {
            menuView.setVisibility(View.GONE);
            Handler handler = new Handler();
            Runnable r = new DelayedMenuRunnable(this);
            handler.postDelayed(r, 200);
            firstShow = false;
        }
    }

    /**
     * notifyDataSetInvalidated makes the list redraw its rows so the new selection is drawn.
     */
    public void selectMenuItem(int groupId, int itemId)
    {
        menuAdapter.setSelectedPosition(groupId, itemId);
        menuAdapter.notifyDataSetInvalidated();
    }

    public void updateState(int groupId, int itemId)
    {
        selectMenuItem(groupId, itemId);
    }

    public void refresh(int groupId, int itemId)
    {
        selectMenuItem(groupId, itemId);
    }

    public void switchContent(Fragment fragment)
    {
        showFragment(fragment);
    }

    /**
     * A non-null handler must also be a Fragment, or the cast throws. A null handler falls back to
     * whatever fragment currently sits in the content container.
     */
    public void setKeyHandler(MessageKeyHandler handler)
    {
        setCurrentFragment(handler != null ? (Fragment) handler
                : getSupportFragmentManager().findFragmentById(R.id.main_content_fragment));
    }

    public void setBackExitListener(Refreshable listener)
    {
        backExitListener = listener;
    }

    public void setBackPressedListener(Refreshable listener)
    {
        backPressedListener = listener;
    }
    
    /**
     * currentFragment is recorded before the commit. commitAllowingStateLoss lets this run even
     * after the state is saved, at the cost of losing the change if the activity is recreated.
     */
    public void showFragment(Fragment fragment)
    {
        currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_content_fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void setMenuOpen(boolean open)
    {
        if (sideMenu != null)
        {
            if (open)
            {
                sideMenu.openMenu();
            }
            else
            {
                sideMenu.closeMenu();
            }
        }
    }

    public void setCurrentFragment(Fragment fragment)
    {
        currentFragment = fragment;
    }

    public boolean isMenuOpened()
    {
        return sideMenu != null && sideMenu.isOpened();
    }

    public void showPopWindowBg()
    {
        if (popWindowBg != null)
        {
            popWindowBg.setVisibility(View.VISIBLE);
        }
    }

    public void hidePopWindowBg()
    {
        if (popWindowBg != null && popWindowBg.getVisibility() == View.VISIBLE)
        {
            popWindowBg.setVisibility(View.GONE);
        }
    }

    public void onPopupShown()
    {
        showPopWindowBg();
    }

    public void onPopupDismissed()
    {
        hidePopWindowBg();
    }

    /**
     * A resultCode of 100 is checked first, for any requestCode, and shows the default preview
     * only when no LivePreviewFragment instance exists. For request 113, RESULT_OK opens a preview
     * from this activity's own intent extras, not from data. Any other result ends the process.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("fragement", "onActivityResult");
        if (resultCode == 100) // 如果返回值是100，那么显示播放界面
        {
            Log.d("RealplayerManager", "推送onactivity返回到监视界面");
            if (LivePreviewFragment.instance == null)
            {
                showDefaultPreview();
            }
        }
        else if (requestCode == 113)
        {
            if (RESULT_OK == resultCode)
            {
                int channelId = getIntent().getIntExtra("channelId", -1);
                int channleNum = getIntent().getIntExtra("channelNum", 0);
                // The title joins both names with " - ", for example "Gate" and "Cam1" give "Gate
                // - Cam1". A missing extra appears as "null", and the channel id defaults to -1.
                showLivePreview(channelId, getIntent().getStringExtra("deviceName") + " - "
                        + getIntent().getStringExtra("channelName"), channleNum);
            }
            else
            {
                finish();
                System.exit(0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivTitleBtnLeft:
                openMenu();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The static instance is published before super.onCreate, so it is already set while the
        // fragments are restored.
        instance = this;
        super.onCreate(savedInstanceState);
        LogHelper.d("fragement", "CCTVMainActivity.onCreate", null);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.main_center_layout);
        popWindowBg = findViewById(R.id.popWindow_bg);
        if (getIntent().getBooleanExtra("type", false))
        {
            // Cancels the notification whose id is the app name resource before handling the push
            // it carried.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(CommonUtils2.getAppNameRes(this));
            String msg = getIntent().getStringExtra("msg");
            int pushType = getIntent().getIntExtra("pushType", 0);
            noAnswerCall = getIntent().getBooleanExtra("NoAnswerCall", false);
            if (noAnswerCall)
            {
                pushType = 3;
            }
            handlePushMessage(msg, pushType);
        }
        else
        {
            showDefaultPreview();
        }
        // Removing the flag means later reads of this intent no longer see it as a push.
        getIntent().removeExtra("type");
        activity = this;
        // This must follow the assignment of activity, because loadMenuItems reads the application
        // context through it.
        menuItems = loadMenuItems();
        initMenuData();
        menuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main, null);
        menuListView = (ExpandableListView) menuView.findViewById(R.id.mainmenu_leftmenu);
        menuAdapter = new MenuExpandableAdapter(CCTVMainActivity.this, groupTitleIds, groupItems);
        // 设置成默认选中直接视频
        menuAdapter.setSelectedPosition(0, 0);
        menuListView.setAdapter(menuAdapter);
        initSideMenu(menuView);
        menuListView.setOnChildClickListener(new MenuChildClickListener(this));
        menuListView.setOnGroupClickListener(new GroupClickListener(this));
        for (int i = 0; i < groupTitleIds.size(); i++) 
        {
            menuListView.expandGroup(i);
        }
        menuView.findViewById(R.id.home_area).setOnClickListener(new HomeClickListener(this));
        // On recreation, the saved selection is restored and the menu is re-dispatched with the id
        // of the child at that position.
        if (savedInstanceState != null)
        {
            groupId = savedInstanceState.getInt("mGroupID");
            itemPosition = savedInstanceState.getInt("mItemPosition");
            selectMenuItem(groupId,itemPosition);
            dispatchMenuSelect(groupId, ((MenuChildItem) menuAdapter.getChild(groupId, itemPosition)).id);
        }
    }

    @Override
    protected void onDestroy()
    {
        Log.d("fragement", "外部Activity onDestroy");
        super.onDestroy();
    }

    /**
     * For back, an open menu is closed first. Otherwise a current MessageKeyHandler fragment that
     * returns false consumes the key. A fragment that returns true, or any other fragment, leads
     * to the exit dialog. Back always returns true, while other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isOut = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (sideMenu.isOpened())
            {
                sideMenu.closeMenu();
            }
            else if (currentFragment != null && currentFragment instanceof MessageKeyHandler
                    && !((MessageKeyHandler) currentFragment).handleKeyDown(keyCode, event))
            {
                // do nothing
            }
            else
            {
                Log.d("fragement", "外部onKeyDown");
                new AlertDialog.Builder(this).setMessage(R.string.common_msg_exit_app)
                        .setTitle(R.string.common_msg_title).setCancelable(false)
                        .setPositiveButton(R.string.common_confirm, new ExitConfirmListener(this))
                        .setNegativeButton(R.string.common_cancel, new ExitCancelListener(this))
                        .show();
            }
        }
        else
        {
            isOut = super.onKeyDown(keyCode, event);
        }
        return isOut;
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        Log.d("fragement", "onNewIntent");
        super.onNewIntent(intent);
        // The new intent replaces the stored one so the getIntent reads below see its extras. The
        // VIP check runs before the push check.
        setIntent(intent);
        
        if (getIntent().getBooleanExtra("VIP", false))
        {
            int channelId = getIntent().getIntExtra("channelId", -1);
            int channleNum = getIntent().getIntExtra("channelNum", 0);
            showLivePreview(channelId, getIntent().getStringExtra("deviceName") + " - "
                    + getIntent().getStringExtra("channelName"), channleNum);
        }
        else if (getIntent().getBooleanExtra("type", false))
        {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            manager.cancel(CommonUtils2.getAppNameRes(this));
            String msg = getIntent().getStringExtra("msg");
            int pushType = getIntent().getIntExtra("pushType", 0);
            noAnswerCall = getIntent().getBooleanExtra("NoAnswerCall", false);
            if (noAnswerCall)
            {
               pushType = 3;
            }
            handlePushMessage(msg, pushType);
        }
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-shows a PushFragment that addPushFragment hid, once the activity is visible again.
        if (currentFragment != null && currentFragment instanceof PushFragment) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.show(currentFragment);
            transaction.commitAllowingStateLoss();
        }
        // Records this screen in PreferenceStore under "CCTV" on every resume.
        PreferenceStore.saveInMemoryPosition(getApplicationContext(), "CCTV");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d("fragement", "onSaveInstanceState");
        Log.d("fragement", "mGroupID"+groupId + "mItemPosition"+itemPosition);
        // Along with the selection, a "start" flag set to true is saved.
        outState.putBoolean("start", true);
        outState.putInt("mGroupID", groupId);
        outState.putInt("mItemPosition", itemPosition);
        super.onSaveInstanceState(outState);
    }
}
