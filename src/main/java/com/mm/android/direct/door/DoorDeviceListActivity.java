/*
 * Builds and shows a two-level list of devices and their channels. loadDevices or
 * loadDevicesByType fills the shared node lists from DeviceDao and ChannelDao, and
 * DoorChannelAdapter displays them. A device with no stored channels first gets one channel named
 * channel1 written to the database, and its channels are then read back. Channels whose ids come
 * in the openChannels intent extra are shown as fully selected. Opening the search bar shows an
 * edit box, and cancelling it reloads the full list; the lists are rebuilt in onCreate and again
 * on every resume.
 */
package com.mm.android.direct.door;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ListElement;
import com.mm.android.direct.gdmssphone.SelectionState;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.ArrayList;
import java.util.List;

public class DoorDeviceListActivity extends BaseActivity implements View.OnClickListener{

    ListView listView;

    DoorChannelAdapter adapter;

    /**
     * Holds the header element and one element per device; channel elements are never added here,
     * only to visibleNodes.
     */
    ArrayList<ListElement> allNodes = new ArrayList<ListElement>();
    ArrayList<ListElement> rootNodes = new ArrayList<ListElement>();

    /**
     * Rows in display order: the header element, then each device followed directly by its channel
     * elements that pass the previewNo filter.
     */
    ArrayList<ListElement> visibleNodes = new ArrayList<ListElement>();
    /**
     * Channel ids taken from the intent; becomes null when the extra is absent, a case
     * isChannelOpen handles.
     */
    ArrayList<Integer> openChannels = new ArrayList<Integer>();

    ListElement selectedNode;

    private String type;

    private View searchNormalView;
    private View searchView;
    private View searchCancelView;
    private EditText searchEdit;

    private LinearLayout addDeviceView;

    /**
     * Clears and rebuilds all three lists, so a second call replaces rows rather than appending
     * them. Only devices of type 1 are listed. The adapter is not notified here, so callers must
     * call notifyDataSetChanged afterwards, as onClick and onResume do.
     */
    final void loadDevices(){
        // 清除列表
        allNodes.clear();
        visibleNodes.clear();
        rootNodes.clear();

        // 添加设备视频根节点
        ListElement rootElement = new ListElement(-4, -1, getString(R.string.fun_device), false, true, -2, null, 0, false, 1, 0, -1);
        allNodes.add(rootElement);
        visibleNodes.add(rootElement);
        rootNodes.add(rootElement);

        // 从数据库中读取一个列表设备
        List<DeviceInfo> deviceList = DeviceDao.getInstance().listByType(1);
        for(DeviceInfo deviceInfo : deviceList) {
            ListElement element = new ListElement(deviceInfo.getId(), -1, deviceInfo.getDeviceName(), false, true, -2, null, 0, false, 1, 0, -1);
            allNodes.add(element);
            visibleNodes.add(element);
            rootNodes.add(element);

            // 如果通道数为0，插入一个默认名为channel1的通道，并且读取一次列表
            List<PartStatus> channelList = ChannelDao.getInstance().getChannels(deviceInfo.getId());
            // Writes a default channel and reads the list again, so a device that had none still
            // gets a channel row, as long as the written channel passes the previewNo filter.
            if(channelList.size()<=0) {
                String defaultChlName = "channel1";
                ChannelDao.getInstance().syncChannelNames(deviceInfo.getId(), new String[]{defaultChlName});
                channelList = ChannelDao.getInstance().getChannels(deviceInfo.getId());
            }

            List<ListElement> tmpElements = new ArrayList<ListElement>();
            for(PartStatus part : channelList) {
                ListElement chlElement = new ListElement(part.getId(), part.getNum(), part.getName(), true, false, deviceInfo.getId(), deviceInfo.getDeviceName(), 1, false, 1, 0, -1);
                // Selection depends only on openChannels, so any channel id missing from it starts
                // unselected.
                if(isChannelOpen(part.getId())) {
                    chlElement.setSelection(SelectionState.ALL_SELECTED);
                } else {
                    chlElement.setSelection(SelectionState.NO_SELECTED);
                }
                // Only channels whose previewNo is -1 become rows. For example, channels with
                // previewNo -1, 0 and -1 give two rows under their device.
                if(part.getPreviewNo() == -1) {
                    tmpElements.add(chlElement);
                }
            }

            // Appending after the device element keeps each device's channels directly beneath it.
            visibleNodes.addAll(tmpElements);
        }
    }

    /**
     * Same build as loadDevices, but devices come from searchByName with the given text and type
     * 1; it uses its argument, not the type field.
     */
    final void loadDevicesByType(String type){
        allNodes.clear();
        visibleNodes.clear();
        rootNodes.clear();
        ListElement rootElement = new ListElement(-4, -1, getString(R.string.fun_device), false, true, -2, null, 0, false, 1, 0, -1);
        allNodes.add(rootElement);
        visibleNodes.add(rootElement);
        rootNodes.add(rootElement);
        List<DeviceInfo> deviceList = DeviceDao.getInstance().searchByName(type, 1);
        for(DeviceInfo deviceInfo : deviceList) {
            ListElement element = new ListElement(deviceInfo.getId(), -1, deviceInfo.getDeviceName(),false , true, -2, null, 0, false, 1, 0, -1);
            allNodes.add(element);
            visibleNodes.add(element);
            rootNodes.add(element);
            List<PartStatus> channelList = ChannelDao.getInstance().getChannels(deviceInfo.getId());
            if(channelList.size()<=0) {
                String defaultChlName = "channel1";
                ChannelDao.getInstance().syncChannelNames(deviceInfo.getId(), new String[]{defaultChlName});
                channelList = ChannelDao.getInstance().getChannels(deviceInfo.getId());
            }
            List<ListElement> tmpElements = new ArrayList<ListElement>();
            for(PartStatus part : channelList) {
                ListElement chlElement = new ListElement(part.getId(), part.getNum(), part.getName(), true, false, deviceInfo.getId(), deviceInfo.getDeviceName(), 1, false, 1, 0, -1);
                if(isChannelOpen(part.getId())) {
                    chlElement.setSelection(SelectionState.ALL_SELECTED);
                } else {
                    chlElement.setSelection(SelectionState.NO_SELECTED);
                }
                if(part.getPreviewNo() == -1) {
                    tmpElements.add(chlElement);
                }
            }
            visibleNodes.addAll(tmpElements);
        }
    }

    /**
     * Linear scan that returns false when openChannels is null or empty.
     */
    private boolean isChannelOpen(int id) {
        if(openChannels != null && openChannels.size()>0) {
            for(int openId : openChannels) {
                if(openId == id) {
                    return true;
                }
            }
        }
        return false;
    }
    private void initViews() {
        ImageView backImage = (ImageView)findViewById(R.id.title_left_image);
        backImage.setBackgroundResource(R.drawable.title_btn_back);
        backImage.setOnClickListener(new DoorDeviceListCancelListener(this));
        ((TextView)findViewById(R.id.title_center)).setText(R.string.common_dev_list);
        ((ImageView)findViewById(R.id.title_right_image)).setVisibility(View.INVISIBLE);

        listView = (ListView)findViewById(R.id.list_tree);
        // Created after onCreate has already run loadDevices, so the lists hold data by the time
        // the adapter is attached.
        adapter = new DoorChannelAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DoorChannelItemClickListener(this));

        addDeviceView = (LinearLayout)findViewById(R.id.add_device);
        addDeviceView.setOnClickListener(new DoorDeviceListAddListener(this));

        searchNormalView = findViewById(R.id.device_search_normal);
        searchNormalView.setOnClickListener(this);
        searchView = findViewById(R.id.device_search_search);
        searchCancelView = findViewById(R.id.device_search_cancel);
        searchCancelView.setOnClickListener(this);
        searchEdit = (EditText)findViewById(R.id.device_search_search_edit);
        // Typed search text is handled by SearchTextWatcher.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Returns the search bar to its closed state and clears the text; it does not reload, which
     * onResume does itself just before.
     */
    final void resetSelection(){
        searchView.setVisibility(View.GONE);
        searchNormalView.setVisibility(View.VISIBLE);
        searchCancelView.setVisibility(View.GONE);
        searchEdit.setText("");
        hideKeyboard();
    }

    /**
     * 释放列表数据
     */
    final void releaseLists(){
        // The lists are set to null, not just cleared, so loadDevices must not run on this
        // activity after this call.
        if(allNodes != null) {
            allNodes.clear();
            allNodes = null;

            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
        if(visibleNodes != null) {
            visibleNodes.clear();
            visibleNodes = null;
        }
        if(rootNodes != null) {
            rootNodes.clear();
            rootNodes = null;
        }
        selectedNode = null;
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 100 from a screen started here is passed to this screen's caller with
        // the same data, and this screen then closes.
        if(resultCode ==100){
            setResult(100, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){

            case R.id.device_search_normal:
                searchView.setVisibility(View.VISIBLE);
                searchNormalView.setVisibility(View.GONE);
                searchCancelView.setVisibility(View.VISIBLE);

                searchEdit.requestFocus();
                showKeyboard();
                break;

            case R.id.device_search_cancel:
                searchView.setVisibility(View.GONE);
                searchNormalView.setVisibility(View.VISIBLE);
                searchCancelView.setVisibility(View.GONE);
                searchEdit.setText("");
                hideKeyboard();
                // Reloads the full list so that filtered search results are replaced.
                loadDevices();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.door_device_channel_list);
       getWindow().setBackgroundDrawable(null);

        type = getIntent().getStringExtra("type");
        // Read before loadDevices, because channel selection is computed from this list.
        openChannels = getIntent().getIntegerArrayListExtra("openChannels");

        loadDevices();

        initViews();

    }

    @Override
    protected void onResume() {
        // Rebuilds from the database each time the screen comes back, so device changes made on
        // other screens show up.
        loadDevices();
        resetSelection();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
