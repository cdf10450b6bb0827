/*
 * Lets the user pick camera channels and a time range, then passes the choice back to the calling
 * screen. onCreate reads the caller's extras. loadChannelTree then fills three flat lists
 * (rootItems, groupItems, allItems) with header, group, device and channel elements, and initViews
 * wires up the list, the two popups and the filter checkboxes. Selection state lives in each
 * ListElement: toggleItem changes one element, then updateChildren, syncSameChannel and
 * updateParentState push that change down to channels, across copies of the same channel id and up
 * to group states. Time edits go through a PlaybackTimeController, which calls back into the view
 * methods here, and onActivityResult returns the chosen channel and finishes.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.direct.cctv.playback.PlaybackTimeController;
import com.mm.android.direct.cctv.listener.BaseListener;
import com.mm.android.direct.cctv.listener.PlaybackErrorListener;
import com.mm.android.direct.cctv.listener.PlaybackView;
import com.mm.android.direct.cctv.popup.CalendarPopup;
import com.mm.android.direct.cctv.popup.OnDateConfirmedListener;
import com.mm.android.direct.cctv.popup.OnTimeConfirmedListener;
import com.mm.android.direct.cctv.popup.TimePickerPopup;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.widget.CustomListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.c.codec.NetTimeUtil;
import com.mm.device.ChannelDao;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DeviceListPlaybackActivity extends BaseActivity implements View.OnClickListener, BaseListener,
        PlaybackView, PlaybackErrorListener, OnDateConfirmedListener, OnTimeConfirmedListener {

    /**
     * Channel ids the caller already has open; loadChannelTree marks matching channels selected.
     * It must be set before loadChannelTree runs, because isChannelOpened iterates it directly.
     */
    ArrayList<Integer> openChannels;
    /**
     * Compared with "multiopen" and "singleopen" in initViews to show or hide the start layout.
     */
    String type;
    /**
     * Compared with "live", "playback" and "playpitcure"; it decides whether in-preview channels
     * are listed, the start label text, the default time span and whether the add button shows.
     */
    String source;
    /**
     * When it equals "sourcemoduledoor", the favorites section is skipped, devices of type 1 are
     * listed instead of type 0, and the playback type filter is hidden.
     */
    private String sourceModule;
    CustomListView listView;
    PlaybackListAdapter adapter;
    PlaybackTimeController presenter;
    /**
     * Headers, channel groups and devices in the order they are built; channel elements are never
     * added here.
     */
    ArrayList<ListElement> rootItems = new ArrayList<>();
    /**
     * Same elements as rootItems; findParent searches it to map a channel to its group or device.
     */
    ArrayList<ListElement> groupItems = new ArrayList<>();
    /**
     * Every element, headers and channels alike. All selection logic scans this list, so a channel
     * that sits in both a favorite group and its device appears here twice.
     */
    ArrayList<ListElement> allItems = new ArrayList<>();
    private CalendarPopup timePicker;
    private TimePickerPopup datePicker;
    private LinearLayout startLayout;
    private TextView startPreviewView;
    /**
     * Channel whose details onActivityResult copies into the returned intent; it must be non-null
     * when a RESULT_OK with data arrives.
     */
    ListElement currentChannel;
    boolean loading = false;
    private TextView startTimeText;
    private TextView endTimeText;
    private ImageView normalCheckbox;
    private ImageView alarmCheckbox;
    private ImageView motionCheckbox;
    private ImageView allCheckbox;
    View.OnClickListener clickListener;
    
    /**
     * Collects the elements under groupId with the given type, leaving out channels already in
     * preview (previewNum not -1), so those never count toward a group's state.
     */
    private ArrayList<ListElement> findItems(int groupId, int type) {
        ArrayList<ListElement> result = new ArrayList<>();
        for (ListElement item : allItems) {
            if (groupId == item.getParent() && type == item.isFavorite() && item.previewNum == -1) {
                result.add(item);
            }
        }
        return result;
    }

    private void toggleCheckbox(View view) {
        CommonUtils2.setViewsSelected(!view.isSelected(), view);
    }

    /**
     * Flips one element and keeps the tree consistent. A group or device (no parent) selects or
     * clears all its regular children, but selecting is allowed only if its child count plus the
     * current selection stays within 256. For example, with 250 channels selected, a device with 8
     * channels gives 258, so only the toast appears. A channel toggles on its own, and then its
     * parent state and any copies under other groups are refreshed.
     */
    void toggleItem(ListElement item) {
        if (!item.isHasParent()) {
            if (isItemSelected(item)) {
                item.setSelection(SelectionState.NO_SELECTED);
                updateChildren(item);
            } else if (countSelectedChannels(item) + getSelectedChannelIds().size() <= 256) {
                item.setSelection(SelectionState.ALL_SELECTED);
                updateChildren(item);
            } else {
                showToast(R.string.preview_atmost_open_max_camera);
            }
        } else {
            if (isItemSelected(item)) {
                item.setSelection(SelectionState.NO_SELECTED);
            } else {
                // Selecting a channel that is already in preview first clears all regular channels
                // of the same device.
                if (item.previewNum != -1) {
                    deselectDevice(item.getId());
                }
                if (getSelectedChannelIds().size() + 1 <= 256) {
                    item.setSelection(SelectionState.ALL_SELECTED);
                } else {
                    showToast(R.string.preview_atmost_open_max_camera);
                }
            }
            updateParentState(item);
            syncSameChannel(item);
        }
        // The start label and the list are refreshed on every path, including the paths that only
        // show the toast.
        updateStartButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * Derives a group's tri-state from its regular children: none selected gives NO_SELECTED, some
     * gives HALF_SELECTED, all gives ALL_SELECTED. For example, 3 of 5 gives HALF_SELECTED. A
     * group with no regular children counts 0 and comes out NO_SELECTED.
     */
    private SelectionState getGroupState(int groupId, int type) {
        int checkedCount = 0;
        ArrayList<ListElement> items = findItems(groupId, type);
        for (ListElement item : items) {
            // The leaf check is only applied here; the denominator is still the full size of the
            // findItems result.
            if (item.getParent() == groupId && item.isFavorite() == type && !item.isHasChild() && item.previewNum == -1 && isItemSelected(item)) {
                checkedCount++;
            }
        }
        if (checkedCount == 0) {
            return SelectionState.NO_SELECTED;
        } else if (checkedCount > 0 && checkedCount < items.size()) {
            return SelectionState.HALF_SELECTED;
        }
        return SelectionState.ALL_SELECTED;
    }

    /**
     * Copies the parent's state to its children of the same type, with HALF_SELECTED mapped to
     * NO_SELECTED by getChildState.
     */
    private void updateChildren(ListElement parent) {
        List<ListElement> updatedItems = new ArrayList<>();
        for (ListElement child : allItems) {
            int type = parent.isFavorite();
            if (parent.getId() == child.getParent() && child.isFavorite() == type) {
                // When the parent is being selected, channels already in preview keep their state;
                // when it is cleared, they are cleared too.
                if (child.previewNum == -1 || !isItemSelected(parent)) {
                    child.setSelection(getChildState(parent));
                    updatedItems.add(child);
                }
            }
        }
        // Each changed child is then mirrored to its copies elsewhere in the tree, which also
        // refreshes the state of the groups holding those copies.
        Iterator<ListElement> iterator = updatedItems.iterator();
        while (iterator.hasNext()) {
            syncSameChannel(iterator.next());
        }
    }

    /**
     * Linear search of openChannels: the do-while returns false once the iterator runs out and
     * true on the first equal id.
     */
    private boolean isChannelOpened(int channelId) {
        Iterator<Integer> iterator = openChannels.iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
        } while ((iterator.next()).intValue() != channelId);
        return true;
    }

    /**
     * Empties and drops the three lists and the current channel, notifying the adapter once
     * rootItems is emptied. Afterwards any method that scans allItems would fail, so it is called
     * only right before finish or in onDestroy.
     */
    final void clearData() {
        if (rootItems != null) {
            rootItems.clear();
            rootItems = null;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (allItems != null) {
            allItems.clear();
            allItems = null;
        }
        if (groupItems != null) {
            groupItems.clear();
            groupItems = null;
        }
        currentChannel = null;
        System.gc();
    }

    /**
     * Clears every regular channel of the device that owns channelId, across all copies in the
     * tree. If no device owns the id, nothing changes.
     */
    private void deselectDevice(int channelId) {
        DeviceInfo device = DeviceDao.getInstance().findByChannelId(channelId);
        if (device != null) {
            List<PartStatus> partStatuses = ChannelDao.getInstance().getRegularChannels(device.getId());
            for (ListElement item : allItems) {
                for (PartStatus partStatus : partStatuses) {
                    if (partStatus.getId() == item.getId() && !item.isHasChild()) {
                        item.setSelection(SelectionState.NO_SELECTED);
                        syncSameChannel(item);
                    }
                }
            }
        }
    }

    /**
     * A channel can be listed under its device and under favorite groups. This copies the
     * element's state to every other leaf with the same id and refreshes the group holding that
     * copy.
     */
    private void syncSameChannel(ListElement item) {
        for (ListElement other : allItems) {
            if (item != other && item.getId() == other.getId() && !other.isHasChild()) {
                other.setSelection(item.getSelection());
                updateParentState(other);
            }
        }
    }

    /**
     * Recomputes the state of the group or device holding the item. Elements whose parent is not
     * in groupItems, such as the headers, are left alone.
     */
    private void updateParentState(ListElement item) {
        int parentId = item.getParent();
        ListElement parent = findParent(item);
        if (parent != null) {
            SelectionState groupState = getGroupState(parentId, item.isFavorite());
            parent.setSelection(groupState);
        }
    }

    /**
     * Counts the regular children (previewNum -1) of the item with the same type, whatever their
     * selection.
     */
    private int countSelectedChannels(ListElement item) {
        int count = 0;
        for (ListElement other : allItems) {
            if (item.getId() == other.getParent() && item.isFavorite() == other.isFavorite() && other.previewNum == -1) {
                ++count;
            }
        }
        return count;
    }

    /**
     * The type must match as well as the id, so a favorite group and a device sharing an id each
     * resolve to their own element.
     */
    private ListElement findParent(ListElement item) {
        for (ListElement candidate : groupItems) {
            if (candidate.getId() == item.getParent() && candidate.isFavorite() == item.isFavorite()) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Children only take full or no selection, so a HALF_SELECTED parent gives NO_SELECTED.
     */
    private SelectionState getChildState(ListElement item) {
        return item.getSelection() == SelectionState.ALL_SELECTED ? SelectionState.ALL_SELECTED : SelectionState.NO_SELECTED;
    }

    /**
     * Rebuilds the whole tree from the database and makes a new presenter. Unless the door module
     * is the source, a favorites header comes first, followed by each channel group with its
     * channels (type 1). Then come a device header and each device with its channels (type 0).
     * Channels already in preview (previewNo not -1) are listed only when source is "live".
     */
    private void loadChannelTree() {
        // A new controller is created here, so initViews, which sets its times, must run after
        // this.
        presenter = new PlaybackTimeController();
        presenter.setErrorListener(this);
        presenter.setPageListener(this);
        presenter.setBaseListener(this);
        rootItems.clear();
        allItems.clear();
        groupItems.clear();
        if (sourceModule == null || !"sourcemoduledoor".equals(sourceModule)) {
            ListElement followElement = new ListElement(-4, -1,
                    getString(R.string.fun_favorite), false, true, -2,
                    null, 0, false, 1, 0, -1);
            rootItems.add(followElement);
            allItems.add(followElement);
            groupItems.add(followElement);
            // 收藏夹
            List<ChannelGroup> groups = ChannelGroupDao.getInstance().loadAll();
            for (ChannelGroup group : groups) {
                List<PartStatus> partStatuses = ChannelGroupDao.getInstance()
                        .resolveChannels(group);
                // Groups that resolve to no channels are skipped before any element is made for
                // them.
                if (partStatuses.size() <= 0) {
                    continue;
                }
                ListElement groupElement = new ListElement(group.getId(), -1,
                        group.getName(), false, true, -3,
                        null, 0, false, 1, 1, group.getId());
                rootItems.add(groupElement);
                allItems.add(groupElement);
                groupItems.add(groupElement);
                boolean hasChannel = false;
                for (PartStatus partStatus : partStatuses) {
                    // Favorite channels take the group as parent and type 1, matching
                    // getGroupState(group.getId(), 1) below.
                    ListElement cameraElement = new ListElement(partStatus.getId(),
                            partStatus.getNum(), partStatus.getName(), true, false,
                            group.getId(), group.getName(), 1, false, 1, 1, group.getId());
                    if (isChannelOpened(partStatus.getId())) {
                        cameraElement.setSelection(SelectionState.ALL_SELECTED);
                    } else {
                        cameraElement.setSelection(SelectionState.NO_SELECTED);
                    }
                    int previewNum = partStatus.getPreviewNo();
                    if (previewNum != -1) {
                        if (!"live".equals(source)) {
                            continue;
                        }
                        cameraElement.setPreviewNum(previewNum);
                        allItems.add(cameraElement);
                        hasChannel = true;
                        continue;
                    }
                    allItems.add(cameraElement);
                    hasChannel = true;
                }
                // If every channel was an in-preview one outside live mode, the group is removed
                // again; its state is still set below, but it is no longer listed.
                if (!hasChannel) {
                    rootItems.remove(groupElement);
                    allItems.remove(groupElement);
                    groupItems.remove(groupElement);
                }
                groupElement.setSelection(getGroupState(group.getId(), 1));
            }
        }
        List<DeviceInfo> onlineDevices;
        // 所有设备
        ListElement allElement = new ListElement(-4, -1,
                getString(R.string.fun_device), false, true, -2, null,
                0, false, 1, 0, -1);
        rootItems.add(allElement);
        allItems.add(allElement);
        groupItems.add(allElement);
        // The door module lists devices of type 1; otherwise type 0 is listed.
        if (sourceModule != null && "sourcemoduledoor".equals(sourceModule)) {
            // 门禁
            onlineDevices = DeviceDao.getInstance().listByType(1);
        } else {
            // 普通设备
            onlineDevices = DeviceDao.getInstance().listByType(0);
        }
        for (DeviceInfo deviceInfo : onlineDevices) {
            ListElement groupElement = new ListElement(deviceInfo.getId(), -1,
                    deviceInfo.getDeviceName(), false, true,
                    -2, null, 0, false, 1, 0, -1);
            rootItems.add(groupElement);
            allItems.add(groupElement);
            groupItems.add(groupElement);
            List<PartStatus> partStatuses = ChannelDao.getInstance().getChannels(
                    deviceInfo.getId());
            // A device with no stored channels is given one default channel name, and its channels
            // are then read again.
            if (partStatuses.size() <= 0) {
                ChannelDao.getInstance().syncChannelNames(deviceInfo.getId(),
                        new String[]{"channel1"});
                partStatuses = ChannelDao.getInstance().getChannels(deviceInfo.getId());
            }
            // Despite the name, this holds the regular channels; in-preview ones are added to
            // allItems directly inside the loop.
            List<ListElement> previewItems = new ArrayList<>();
            for (PartStatus partStatus : partStatuses) {
                ListElement groupChild = new ListElement(partStatus.getId(),
                        partStatus.getNum(),
                        partStatus.getName(), true, false,
                        deviceInfo.getId(), deviceInfo.getDeviceName(), 1, false, 1, 0, -1);
                if (isChannelOpened(partStatus.getId())) {
                    groupChild.setSelection(SelectionState.ALL_SELECTED);
                } else {
                    groupChild.setSelection(SelectionState.NO_SELECTED);
                }
                int chnNum = partStatus.getPreviewNo();
                if (chnNum != -1) {
                    if (!"live".equals(source)) {
                        continue;
                    }
                    groupChild.setPreviewNum(chnNum);
                    allItems.add(groupChild);
                    continue;
                }
                previewItems.add(groupChild);
            }
            // Regular channels are appended after this device's in-preview channels, so those come
            // first.
            allItems.addAll(previewItems);
            groupElement.setSelection(getGroupState(deviceInfo.getId(), 0));
        }

    }

    /**
     * Only ALL_SELECTED counts; HALF_SELECTED does not.
     */
    private boolean isItemSelected(ListElement item) {
        return item.getSelection() == SelectionState.ALL_SELECTED;
    }

    /**
     * With nothing selected, the start layout is disabled and dimmed; otherwise it is enabled and
     * undimmed. The label shows the count: 3 selected under the playback source gives the play
     * text followed by "(3)".
     */
    private void updateStartButton() {
        int selectedCount = getSelectedChannelIds().size();

        if (selectedCount == 0) {
            startLayout.setEnabled(false);
            startLayout.setAnimation(CommonUtils2.createDimAnimation());
        } else {
            startLayout.setEnabled(true);
            startLayout.clearAnimation();
        }
        
        String string = "";
		if ("playback".equals(source)) {
			string = getString(R.string.pb_start_play) + "(" + selectedCount
					+ ")";
		} else {
			string = getString(R.string.dev_start_preview) + "(" + selectedCount
					+ ")";
		}

        startPreviewView.setText(string);
    }

    /**
     * Ids of selected leaf channels, skipping favorite copies (type 1) and duplicates, so a
     * channel listed under its device and a group counts once. This is the count that toggleItem
     * holds to 256.
     */
    final ArrayList<Integer> getSelectedChannelIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (ListElement item : allItems) {
            if (!item.isHasChild() && isItemSelected(item) && item.isFavorite() != 1
                    && !ids.contains(item.getId())) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    /**
     * Maps the filter checkboxes to a record type: all gives -1, normal 0, alarm 1, motion 2. If
     * none is selected, it selects the all box again and returns -1.
     */
    final int getCheckedType() {
        int checkedType = -1;
        if (allCheckbox.isSelected()) {
            return checkedType;
        } else if (normalCheckbox.isSelected()) {
            checkedType = 0;
        } else if (alarmCheckbox.isSelected()) {
            checkedType = 1;
        } else if (motionCheckbox.isSelected()) {
            checkedType = 2;
        } else {
            allCheckbox.setSelected(true);
        }
        return checkedType;
    }

    /**
     * Needs the presenter and the filled allItems from loadChannelTree, because it sets the
     * default time range and the start count.
     */
    private void initViews() {
        int selectedCount = 0;
        // 开始时间
        startTimeText = (TextView) findViewById(R.id.start_time_text);
        startTimeText.setOnClickListener(this);
        // 结束时间
        endTimeText = (TextView) findViewById(R.id.end_time_text);
        endTimeText.setOnClickListener(this);
        timePicker = new CalendarPopup(this, -1, -2);
        timePicker.setListener(this);
        timePicker.setFocusable(true);
        timePicker.setOutsideTouchable(true);
        // A background drawable is what lets PopupWindow close on outside touches on older
        // platform releases.
        timePicker.setBackgroundDrawable(new BitmapDrawable());
        datePicker = new TimePickerPopup(this, -1, -2);
        datePicker.setListener(this);
        datePicker.setFocusable(true);
        datePicker.setOutsideTouchable(true);
        datePicker.setBackgroundDrawable(new BitmapDrawable());
        // The default range ends now with seconds zeroed and starts one minute earlier for the
        // picture source, one hour earlier otherwise. At 14:37:52 the default span is 13:37 to
        // 14:37.
        Date currentTime = new Date(System.currentTimeMillis());
        currentTime.setSeconds(0);
        Date previousTime;
        if ("playpitcure".equals(source)) {
            previousTime = NetTimeUtil.addToDate(currentTime, Calendar.MINUTE, -1);
        } else {
            previousTime = NetTimeUtil.addToDate(currentTime, Calendar.HOUR_OF_DAY, -1);
        }
        previousTime.setSeconds(0);
        presenter.setStartTime(previousTime);
        presenter.setEndTime(currentTime);
        startTimeText.setText(NetTimeUtil.formatDate(previousTime, "yyyy-MM-dd HH:mm"));
        endTimeText.setText(NetTimeUtil.formatDate(currentTime, "yyyy-MM-dd HH:mm"));
        // 正常选择框
        normalCheckbox = (ImageView) findViewById(R.id.normal_checkbox);
        // 报警选择框
        alarmCheckbox = (ImageView) findViewById(R.id.alarm_checkbox);
        // 移动侦测选择框
        motionCheckbox = (ImageView) findViewById(R.id.motion_checkbox);
        // 不区分选择框
        allCheckbox = (ImageView) findViewById(R.id.all_checkbox);
        normalCheckbox.setOnClickListener(this);
        alarmCheckbox.setOnClickListener(this);
        motionCheckbox.setOnClickListener(this);
        allCheckbox.setOnClickListener(this);
        // The four filter boxes act as a single choice, starting with all selected.
        allCheckbox.setSelected(true);
        View playbackLayout = findViewById(R.id.playback_type_layout);
        if ("playpitcure".equals(source) || "sourcemoduledoor".equals(sourceModule)) {
            playbackLayout.setVisibility(View.GONE);
        } else {
            playbackLayout.setVisibility(View.VISIBLE);
        }
        // Both title buttons are hidden here and shown again further down once their listeners are
        // set.
        ImageView button = (ImageView) findViewById(R.id.title_left_image);
        button.setBackgroundResource(R.drawable.title_btn_back);
        button.setVisibility(View.INVISIBLE);
        findViewById(R.id.title_left_image).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.title_center);
        title.setText(R.string.common_dev_list);
        ImageView button2 = (ImageView) findViewById(R.id.title_right_image);
        button2.setBackgroundResource(R.drawable.title_add_btn);
        findViewById(R.id.title_right_image).setVisibility(View.GONE);
        // 通道列表
        listView = (CustomListView) findViewById(R.id.list_tree);
        listView.setFocusable(false);
        adapter = new PlaybackListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlaybackItemClickListener(this));
        //返回
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new CloseActivityClickListener(this));
        // 添加设备
        button2.setVisibility(View.VISIBLE);
        button2.setOnClickListener(new AddDeviceClickListener(this));
        // Adding devices is offered only for the live source.
        if (!"live".equals(source)) {
            button2.setVisibility(View.INVISIBLE);
        }
        // 开始预览
        startLayout = (LinearLayout) findViewById(R.id.start_parent);
        startPreviewView = (TextView) findViewById(R.id.start_preview);
        selectedCount = getSelectedChannelIds().size();
        
        String string = "";
		if ("playback".equals(source)) {
			string = getString(R.string.pb_start_play) + "(" + selectedCount
					+ ")";
		} else {
			string = getString(R.string.dev_start_preview) + "(" + selectedCount
					+ ")";
		}
        
        startPreviewView.setText(string);
        // In multi-open mode the start layout is shown, disabled and dimmed while nothing is
        // selected; single-open hides it.
        if (type != null && type.equals("multiopen")) {
            startLayout.setVisibility(View.VISIBLE);
            if (selectedCount == 0) {
                startLayout.setEnabled(false);
                startLayout.setAnimation(CommonUtils2.createDimAnimation());
            }
        }
        if (type != null && type.equals("singleopen")) {
            startLayout.setVisibility(View.GONE);
        }
        startLayout.setOnClickListener(new PlaybackConfirmClickListener(this));
    }

    /**
     * Closes the calendar popup if it is showing.
     */
    @Override
    public void refreshView() {
        if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
        }
    }

    @Override
    public void onError(int error) {
        showToast(error);
    }

    /**
     * Opens the calendar popup for the start time; tag 1 tells onDateConfirmed which end of the
     * range to apply.
     */
    @Override
    public void showStartTime(Date time) {
        timePicker.showAtLocation(CommonUtils2.getRootView(this), Gravity.BOTTOM, 0, 0);
        timePicker.getContentView().setTag(1);
        timePicker.setSelectedDate(time);
    }

    @Override
    public void notifyRangeChanged() {
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
        }
    }

    /**
     * Same as showStartTime, but tag 2 routes the confirmed date to the end time.
     */
    @Override
    public void showEndTime(Date time) {
        timePicker.showAtLocation(CommonUtils2.getRootView(this), Gravity.BOTTOM, 0, 0);
        timePicker.getContentView().setTag(2);
        timePicker.setSelectedDate(time);
    }

    /**
     * Opens the time popup for the start time; tag 1 routes onTimeConfirmed to updateStartTime.
     */
    @Override
    public void setStartTimeView(Date startTime) {
        datePicker.showAtLocation(CommonUtils2.getRootView(this), Gravity.BOTTOM, 0, 0);
        datePicker.getContentView().setTag(1);
        datePicker.setSelectedTime(startTime);
    }

    /**
     * Same as setStartTimeView, with tag 2 for the end time.
     */
    @Override
    public void setEndTimeView(Date endTime) {
        datePicker.showAtLocation(CommonUtils2.getRootView(this), Gravity.BOTTOM, 0, 0);
        datePicker.getContentView().setTag(2);
        datePicker.setSelectedTime(endTime);
    }

    @Override
    public void onEndTimeChanged(Date endTime) {
        endTimeText.setText(NetTimeUtil.formatDate(endTime, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onStartTimeChanged(Date startTime) {
        startTimeText.setText(NetTimeUtil.formatDate(startTime, "yyyy-MM-dd HH:mm"));
    }

    /**
     * The tag set by showStartTime or showEndTime picks the end: 1 applies to the start, anything
     * else to the end. The tag must be set before a confirm arrives, because unboxing a null tag
     * throws.
     */
    @Override
    public void onDateConfirmed(Date date) {
        if (timePicker != null && timePicker.getContentView() != null) {
            if ((Integer) timePicker.getContentView().getTag() == 1) {
                presenter.applyStartTime(date);
            } else {
                presenter.applyEndTime(date);
            }
        }
    }

    /**
     * Routed by the tag from setStartTimeView or setEndTimeView: 1 updates the start, anything
     * else the end.
     */
    @Override
    public void onTimeConfirmed(Date date) {
        if (datePicker != null && datePicker.getContentView() != null) {
            if ((Integer) datePicker.getContentView().getTag() == 1) {
                presenter.updateStartTime(date, source);
            } else {
                presenter.updateEndTime(date, source);
            }
        }
    }

    /**
     * Any RESULT_OK with data, whatever the request code, is treated as a confirmed selection. The
     * current channel's id, number and names are added, along with its device's playback type (1
     * if no device owns it), and then the result is passed on and the screen closes. Request 100
     * handles the remaining cases: 101 passes the data on as result 1, and RESULT_OK reaches the
     * reload branch only when data is null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            DeviceInfo deviceInfo = DeviceDao.getInstance().findByChannelId(currentChannel.getId());
            data.putExtra("subType", deviceInfo != null ? deviceInfo.getPlaybackType() : 1);
            data.putExtra("channelId", currentChannel.getId());
            data.putExtra("channelNum", currentChannel.getNum());
            data.putExtra("channelName", currentChannel.getName());
            data.putExtra("deviceName", currentChannel.getParentName());
            setResult(RESULT_OK, data);
            clearData();
            finish();
        } else if (requestCode == 100) {
            if (resultCode == 101) {
                setResult(1, data);
                clearData();
                finish();
            } else if (resultCode == RESULT_OK) {
                // Rebuilds the tree from the database, which also replaces the presenter, then
                // redraws the list.
                loadChannelTree();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The time fields ask the presenter to start editing (1 for start, 2 for end). The filter
     * boxes keep exactly one selected: tapping an unselected box clears the other three and
     * selects it, while tapping the selected one falls back to all, or to normal when all itself
     * was tapped.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.start_time_text: {
                presenter.notifyTimeChanged(1);
                break;
            }
            case R.id.end_time_text: {
                presenter.notifyTimeChanged(2);
                break;
            }
            case R.id.all_checkbox: {
                if (allCheckbox.isSelected()) {
                    CommonUtils2.setViewsSelected(false, allCheckbox, alarmCheckbox, motionCheckbox);
                    toggleCheckbox(normalCheckbox);
                } else {
                    CommonUtils2.setViewsSelected(false, normalCheckbox, alarmCheckbox, motionCheckbox);
                    toggleCheckbox(allCheckbox);
                }
                break;
            }
            case R.id.normal_checkbox: {
                if (normalCheckbox.isSelected()) {
                    CommonUtils2.setViewsSelected(false, normalCheckbox, alarmCheckbox,
                            motionCheckbox);
                    toggleCheckbox(allCheckbox);
                } else {
                    CommonUtils2.setViewsSelected(false, allCheckbox, alarmCheckbox, motionCheckbox);
                    toggleCheckbox(normalCheckbox);
                }
                break;
            }
            case R.id.alarm_checkbox: {
                if (alarmCheckbox.isSelected()) {
                    CommonUtils2.setViewsSelected(false, normalCheckbox, alarmCheckbox,
                            motionCheckbox);
                    toggleCheckbox(allCheckbox);
                } else {
                    CommonUtils2.setViewsSelected(false, allCheckbox, normalCheckbox, motionCheckbox);
                    toggleCheckbox(alarmCheckbox);
                }
                break;
            }
            case R.id.motion_checkbox: {
                if (motionCheckbox.isSelected()) {
                    CommonUtils2.setViewsSelected(false, normalCheckbox, alarmCheckbox,
                            motionCheckbox);
                    toggleCheckbox(allCheckbox);
                } else {
                    CommonUtils2.setViewsSelected(false, allCheckbox, normalCheckbox, alarmCheckbox);
                    toggleCheckbox(motionCheckbox);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * requestWindowFeature must come before setContentView. Extras are read first because
     * loadChannelTree uses them, and loadChannelTree must run before initViews, which uses the
     * presenter and the filled lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.device_channel_list_playback);
        getWindow().setBackgroundDrawable(null);
        openChannels = getIntent().getIntegerArrayListExtra("openChannels");
        type = getIntent().getStringExtra("type");
        source = getIntent().getStringExtra("source");
        sourceModule = getIntent().getStringExtra("sourceModule");
        loadChannelTree();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Closes the shared database before the lists are dropped.
        DatabaseHelper.getInstance().closeDatabase();
        clearData();
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
