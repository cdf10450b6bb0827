/*
 * Lets the user pick which device events send push notifications for one stored device, and how
 * those notifications are shown. readArguments reads the device, its alarm-input count and the
 * saved registration id, and initViews binds the screen; channel loading runs on a worker thread
 * through PushConfigLoadTask. The build*Items methods turn the channel list into event node lists.
 * buildPushTypeList groups those lists into pushTypeList, and loadConfig checks the nodes that
 * match stored push records. Edits go out to a spinner or to PushSelectActivity and come back
 * through onActivityResult, and collectSelectedItems turns the checked tree into a map from event
 * key to indexes.
 */
package com.mm.android.direct.cctv.push;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.c2dm.C2dmRegistrationListener;
import com.mm.android.direct.commonmodule.commonSpinner.CommonSpinnerActivity;
import com.mm.android.direct.commonmodule.commonSpinner.SpinnerItem;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.AppConfig2;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.device.PushDao;
import com.mm.device.PushItem;
import com.mm.alarm.exbox.ExAlarmBoxListener;
import com.mm.ddns.parse.DeviceLoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Handles the alarm-box callback (onBoxIndexLoaded) and the registration callback (onRegistered).
 * Most fields are package-private, so the listener and task classes that are given this activity
 * can read and change them.
 */
public class PushConfigActivity extends BaseActivity implements ExAlarmBoxListener, C2dmRegistrationListener {
    /**
     * Read once from AppConfig2 in the static block below when the class is initialised, so every
     * instance shares the same value.
     */
    static final String googleProjectId;

    /**
     * Disk event keys, matched by position. buildStorageItems pairs entry i of the
     * push_storage_type resource with storageErrors[i], and loadConfig checks storageItems.get(j)
     * when a stored type equals storageErrors[j], so that resource array must not have more
     * entries than this one.
     */
    private static final String[] storageErrors = new String[]{"StorageNotExist", "StorageLowSpace", "StorageFailure"};

    static {
        googleProjectId = AppConfig2.getInstance().getGoogleProjectId();
    }

    /**
     * Taken from the "com.google.android.c2dm" preferences in readArguments; set back to null when
     * it has expired or the first time the replace flag is set.
     */
    String registrationId = null;

    DeviceItemAdapter adapter = null;

    /**
     * From the "isDirectVTO" extra; when true, initViews skips channel loading and shows the
     * switch as on.
     */
    boolean isDirectVto;

    Thread loadThread;

    /**
     * Looked up by deviceId in readArguments; its name is the key for the alarm-input and
     * alarm-box data kept in preferences.
     */
    DeviceInfo device;

    /**
     * The device's channels. Most build*Items methods make one node per entry, and markSelected
     * matches the channel ids against channelConfigs.
     */
    List<PartStatus> channels;

    int deviceId;

    /**
     * Display-type labels: index 0 is the preview string, followed by the push_display_type
     * resource entries shifted up by one.
     */
    String[] displayTypeNames;

    /**
     * Spinner options parallel to displayTypeNames; onActivityResult leaves exactly one of them
     * selected.
     */
    ArrayList<SpinnerItem> displayTypeOptions;

    /**
     * Top-level event groups shown in the list; filled by buildPushTypeList and walked by
     * loadConfig, collectSelectedItems and onActivityResult.
     */
    ArrayList<PushNode> pushTypeList;

    private View pushTypeLayout;

    View switchLayout;

    String packageNameValue;

    private ListView listView;

    ImageView enableImage;

    private TextView deviceNameView;

    /**
     * Monitor that onRegistered marks successful and then signals.
     */
    DownloadFlag syncLock = new DownloadFlag(false);

    /**
     * Chosen display type, set either from the stored push type in loadConfig or from the spinner
     * result.
     */
    int displayTypeIndex;

    /**
     * Number of alarm inputs from the "alarmInCount" extra, defaulting to 0; it decides whether
     * the AlarmLocal, AlarmNet and id 15 groups exist.
     */
    private Integer alarmInCount;

    TextView pushTypeText;

    /**
     * Stored push records for the device, fetched again from PushDao on each loadConfig.
     */
    private ArrayList<PushItem> channelConfigs;

    private ArrayList<PushNode> leHeadItems;

    private ArrayList<PushNode> videoBlindItems;

    private ArrayList<PushNode> videoUnFocusItems;

    private ArrayList<PushNode> faceDetectionItems;

    private ArrayList<PushNode> audioAnomalyItems;

    private ArrayList<PushNode> alarmInItems;

    private ArrayList<PushNode> noAnswerCallItems;

    private ArrayList<PushNode> storageItems;

    private ArrayList<PushNode> heatImagingItems;

    private ArrayList<PushNode> fireWarningItems;

    private ArrayList<PushNode> voltageItems;

    private ArrayList<PushNode> intelligentItems;

    private ArrayList<PushNode> thermalImagingItems;

    private ArrayList<PushNode> netAlarmItems;

    private ArrayList<PushNode> sensorAlarmItems;

    private ArrayList<PushNode> alarmChannelItems;

    private String[] pushTypeNames;

    /**
     * Parallel to alarmBoxChannelCounts: position i holds a channel id and that channel's
     * alarm-box count. Both are filled on a successful onBoxIndexLoaded, stay null until then, and
     * go to PushSelectActivity each time it opens.
     */
    private ArrayList<Integer> channelIds;

    /**
     * Per-box alarm counts from PreferenceStore, loaded lazily in collectSelectedItems the first
     * time a checked alarm box is found.
     */
    private ArrayList<Integer> alarmBoxCounts;

    private ArrayList<Integer> alarmBoxChannelCounts;

    /**
     * Holds the position in pushTypeList and the kind of edit. In onActivityResult, type 1 applies
     * the result to that group's children and type 0 sets the display type.
     */
    ItemSelector itemSelector;

    /**
     * True only when the device has a VTO and auto-login is not "false"; decides whether the
     * NoAnswerCall group is added.
     */
    private boolean hasNoAnswerCall = false;

    /**
     * Save button in the title bar; hidden at start and shown for a direct VTO that has stored
     * pushes.
     */
    ImageView rightTitleImage;

    /**
     * Logs in to the device through DeviceLoginManager and returns the handle whatever the
     * outcome. A handle of 0 means the login failed; the error view is then posted with
     * runOnUiThread, so this method may run on a worker thread. Callers must check the handle
     * themselves before using it.
     */
    final LoginHandle obtainLoginHandle() {
        LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(this.device);
        if (loginHandle.handle == 0) {
            runOnUiThread(new PushErrorUiUpdate(this, loginHandle));
        }
        return loginHandle;
    }

    /**
     * Walks every group in pushTypeList and maps each event key to the codes of its checked nodes.
     * The disk group (id 5) puts each checked child's key with a null list. Groups with nested
     * children map each subgroup key to its checked codes. Flat groups use their own key. A key
     * whose list ends up empty is left out, so a group with nothing checked has no entry.
     */
    final HashMap<String, ArrayList<Integer>> collectSelectedItems() {
        HashMap<String, ArrayList<Integer>> hashMap = new HashMap<String, ArrayList<Integer>>();
        for (PushNode node : pushTypeList) {
            ArrayList<PushNode> arrayList2 = node.getChildren();
            // Disk events carry no channel list; only the presence of the key matters.
            if (node.getId() == 5) {
                for (PushNode node2 : arrayList2) {
                    if (node2.isChecked()) {
                        hashMap.put(node2.getKey(), null);
                    }
                }
                continue;
            }
            if (node.hasNestedChildren()) {
                for (PushNode node2 : arrayList2) {
                    List<Integer> list = new ArrayList<Integer>();
                    ArrayList<PushNode> childNodes = node2.getChildren();
                    // A checked alarm-box child stands for a whole box, so it expands into a block
                    // of alarm indexes instead of a single code.
                    if (node2.getKey().equals("AlarmBoxAlarm")) {
                        for (PushNode child : childNodes) {
                            if (child.isChecked()) {
                                // Counts are read from preferences once and then kept in the
                                // field; if none were saved, a checked box adds nothing.
                                if (this.alarmBoxCounts == null) {
                                    this.alarmBoxCounts = PreferenceStore.loadAlarmConfig(this.device.getDeviceName(), this);
                                }
                                if (this.alarmBoxCounts != null) {
                                    // every checked box covers its own block of alarm indexes
                                    int j = child.getTypeCode();
                                    // With type code t and count c = alarmBoxCounts.get(t), the
                                    // loop adds t*c up to (t+1)*c - 1. For t = 2 and c = 8 that
                                    // gives 16 through 23.
                                    j *= this.alarmBoxCounts.get(child.getTypeCode()).intValue();
                                    while (true) {
                                        int k = child.getTypeCode() + 1;
                                        if (j >= k * this.alarmBoxCounts.get(child.getTypeCode()).intValue()) {
                                            break;
                                        }
                                        list.add(j);
                                        ++j;
                                    }
                                }
                            }
                        }
                        if (list.size() <= 0) continue;
                        hashMap.put(node2.getKey(), (ArrayList<Integer>) list);
                        continue;
                    }
                    // Any other subgroup just collects the type codes of its checked children.
                    for (PushNode child : childNodes) {
                        if (!child.isChecked()) continue;
                        list.add(child.getTypeCode());
                    }
                    if (list.size() <= 0) continue;
                    hashMap.put(node2.getKey(), (ArrayList<Integer>) list);
                }
                continue;
            }
            // Flat group: a single list stored under the group's own key.
            List<Integer> list = new ArrayList<Integer>();
            for (PushNode child : arrayList2) {
                if (!child.isChecked()) continue;
                list.add(child.getTypeCode());
            }
            if (list.size() <= 0) continue;
            hashMap.put(node.getKey(), (ArrayList<Integer>) list);
        }
        return hashMap;
    }

    /**
     * Maps a stored push type to a display-type index: 1 gives 2, 0 gives 1, and any other value
     * gives 0. loadConfig uses it on the first stored record.
     */
    private int toDeviceValue(int n) {
        switch (n) {
            case 1: {
                return 2;
            }
            case 0: {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Puts the options, title, multi-select flag and event id under the keys that openSpinner
     * passes to CommonSpinnerActivity.
     */
    private Bundle createSpinnerBundle(ArrayList<SpinnerItem> arrayList, String string, boolean bl, int n) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", arrayList);
        bundle.putBoolean("isMutSelect", bl);
        bundle.putInt("eventId", n);
        bundle.putString("title", string);
        return bundle;
    }

    /**
     * Static forwarder to toSpinnerItems for the helper classes that hold this activity.
     */
    static ArrayList access$7200(PushConfigActivity pushConfigActivity, ArrayList arrayList) {
        return pushConfigActivity.toSpinnerItems(arrayList);
    }

    /**
     * Copies each node's name, id and checked state into a new SpinnerItem in the same order, so
     * spinner positions match list positions; the nodes themselves are not changed.
     */
    ArrayList<SpinnerItem> toSpinnerItems(ArrayList<PushNode> arrayList) {
        ArrayList<SpinnerItem> arrayList2 = new ArrayList<SpinnerItem>();
        Iterator<PushNode> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            PushNode node = iterator.next();
            SpinnerItem spinnerItem = new SpinnerItem(node.getName(), node.getId());
            spinnerItem.selected = node.isChecked();
            arrayList2.add(spinnerItem);
        }
        return arrayList2;
    }

    /**
     * Binds the views and relies on readArguments having already set device and deviceId. If
     * PushDao holds pushes for the device, an ordinary device starts a channel load on a new
     * thread, while a direct VTO only marks the switch and shows the save button. Listeners for
     * the switch, the display-type row and list clicks and long clicks are attached last.
     */
    private void initViews(View view) {
        this.initTitleBar(view);
        this.switchLayout = view.findViewById(R.id.switch_open_layout);
        this.deviceNameView = (TextView) view.findViewById(R.id.push_config_device_name);
        this.deviceNameView.setText(this.device.getDeviceName());
        this.enableImage = (ImageView) view.findViewById(R.id.push_config_enable_img);
        if (PushDao.getInstance().hasPushesForDevice(this.deviceId)) {
            if (!this.isDirectVto) {
                this.loadChannelsAsync();
            } else {
                this.enableImage.setSelected(true);
                // 0 is View.VISIBLE, so at start the save button appears only in this branch.
                this.rightTitleImage.setVisibility(0);
            }
        }
        this.enableImage.setOnClickListener(new PushClickListener(this));
        this.pushTypeLayout = view.findViewById(R.id.push_config_pushtype_layout);
        this.pushTypeText = (TextView) view.findViewById(R.id.push_config_pushtype_text);
        this.pushTypeLayout.setOnClickListener(new PushTypeClickListener(this));
        this.listView = (ListView) view.findViewById(R.id.common_list);
        this.adapter = new DeviceItemAdapter(this, this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new PushItemClickListener(this));
        this.listView.setOnItemLongClickListener(new PushItemLongClickListener(this));
    }

    /**
     * Static forwarder to openSelectActivity.
     */
    static void access$7700(PushConfigActivity pushConfigActivity, ArrayList arrayList, String string, int n) {
        pushConfigActivity.openSelectActivity(arrayList, string, n);
    }

    /**
     * Static forwarder to openSpinner.
     */
    static void access$7800(PushConfigActivity pushConfigActivity, ArrayList arrayList, boolean bl, String string, int n) {
        pushConfigActivity.openSpinner(arrayList, bl, string, n);
    }

    /**
     * Checks the nodes of one group that match stored records and never unchecks any. For nested
     * groups, a record whose channel id equals a channel's id and whose type equals the subgroup
     * key checks that subgroup's child with this channel id. The AlarmLocal group instead checks
     * children by the alarm-input numbers saved in preferences under the device name. Every other
     * group matches records against its own key.
     */
    private void markSelected(PushNode pushNode) {
        String key = pushNode.getKey();
        if (pushNode.hasNestedChildren()) {
            Iterator<PushNode> iterator2 = pushNode.getChildren().iterator();
            while (iterator2.hasNext()) {
                PushNode node;
                PushNode node2 = iterator2.next();
                int n = 0;
                while (n < this.channels.size()) {
                    PartStatus partStatus = this.channels.get(n);
                    for (PushItem item : this.channelConfigs) {
                        if (partStatus.getId() != item.getChannelId() || !item.getType().equals(node2.getKey())) continue;
                        // Children are found by channel id, so a record for a channel that has no
                        // node here is skipped.
                        node = node2.findChildById(partStatus.getId());
                        if (node != null) {
                            node.setChecked(true);
                        }
                    }
                    ++n;
                }
            }
        } else if ("AlarmLocal".equals(pushNode.getKey())) {
            for (int n = 0; n < this.alarmInCount.intValue(); ++n) {
                HashSet<String> hashSet = PreferenceStore.loadAlarmLocalNums(this, this.device.getDeviceName());
                if (hashSet.size() <= 0) continue;
                for (String node : hashSet) {
                    // The saved numbers are strings and are parsed back into type codes; a number
                    // that matches no child is skipped.
                    PushNode node2 = pushNode.findChildByTypeCode(Integer.valueOf(node));
                    if (node2 == null) continue;
                    node2.setChecked(true);
                }
            }
        } else {
            for (int n = 0; n < this.channels.size(); ++n) {
                PartStatus partStatus = this.channels.get(n);
                for (PushItem item : this.channelConfigs) {
                    if (partStatus.getId() != item.getChannelId() || !item.getType().equals(key)) continue;
                    PushNode node = pushNode.findChildById(partStatus.getId());
                    if (node == null) continue;
                    node.setChecked(true);
                }
            }
        }
    }

    /**
     * Opens PushSelectActivity with request code 148, passing the node list, the title, the event
     * id, and the alarm-box channel ids and counts. Those two lists are null until
     * onBoxIndexLoaded has succeeded. The edited list comes back through onActivityResult.
     */
    void openSelectActivity(ArrayList<PushNode> arrayList, String string, int n) {
        Bundle bundle = this.createBundle(arrayList, string, n);
        bundle.putIntegerArrayList("AlarmBoxChannels", this.channelIds);
        bundle.putIntegerArrayList("AlarmBoxChannelCount", this.alarmBoxChannelCounts);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, PushSelectActivity.class);
        this.startActivityForResult(intent, 148);
    }

    /**
     * Replaces the group's choice rather than adding to it: every node is unchecked, then the
     * nodes at the returned values, used as list indexes, are checked. For the AlarmLocal list
     * those indexes are also saved under the device name. Because alarmInItems gives position i
     * the type code i, markSelected can find them again by type code. The list must not be empty,
     * since its first node decides whether to save.
     */
    private void applySelection(ArrayList<PushNode> arrayList, ArrayList<Integer> arrayList2) {
        for (PushNode node : arrayList) {
            node.setChecked(false);
        }
        for (Integer n : arrayList2) {
            arrayList.get(n).setChecked(true);
        }
        if ("AlarmLocal".equals(arrayList.get(0).getKey())) {
            PreferenceStore.saveAlarmLocalNums(this, this.device.getDeviceName(), arrayList2);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Adds one subgroup for each entry of the parallel name and key lists, which share indexes.
     * Each subgroup gets one child per channel, built from the channel's id and name, the subgroup
     * key and the channel number. The AlarmNet key instead gets one child per alarm input,
     * labelled with remote_alarm_in and a two-digit number.
     */
    private void buildItems(ArrayList<PushNode> arrayList, ArrayList<String> arrayList2, ArrayList<String> arrayList3) {
        int n = arrayList2.size();
        for (int j = 0; j < n; ++j) {
            PushNode pushNode = new PushNode();
            pushNode.setName(arrayList2.get(j));
            pushNode.setKey(arrayList3.get(j));
            ArrayList<PushNode> arrayList4 = new ArrayList<PushNode>();
            if (arrayList3.get(j).equals("AlarmNet")) {
                for (int k = 0; k < this.alarmInCount.intValue(); ++k) {
                    // Inputs past the last channel reuse the last channel's id; with 4 inputs and
                    // 2 channels, inputs 3 and 4 both use channel 2. A positive alarmInCount
                    // therefore needs at least one channel.
                    PartStatus partStatus = k >= this.channels.size() ? this.channels.get(this.channels.size() - 1) : this.channels.get(k);
                    // Locale.US keeps the digits ASCII; input 1 is shown as 01.
                    String string = this.getString(R.string.remote_alarm_in) + " " + String.format(Locale.US, "%02d", k + 1);
                    arrayList4.add(new PushNode(partStatus.getId(), string, "AlarmNet", k));
                }
            } else {
                for (int k = 0; k < this.channels.size(); ++k) {
                    PartStatus partStatus = this.channels.get(k);
                    arrayList4.add(new PushNode(partStatus.getId(), partStatus.getName(), arrayList3.get(j), partStatus.getNum()));
                }
            }
            pushNode.setChildren(arrayList4);
            arrayList.add(pushNode);
        }
    }

    /**
     * Opens CommonSpinnerActivity with request code 118; the chosen values come back under
     * "item_selected_ids" and are applied in onActivityResult.
     */
    void openSpinner(ArrayList<SpinnerItem> arrayList, boolean bl, String string, int n) {
        Bundle bundle = this.createSpinnerBundle(arrayList, string, bl, n);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, CommonSpinnerActivity.class);
        this.startActivityForResult(intent, 118);
    }

    /**
     * Maps a display-type index back to a device value: 2 gives 1, 0 gives 2, and anything else
     * gives 0. It is reached through access$9000.
     */
    private int fromDeviceValue(int n) {
        switch (n) {
            case 2: {
                return 1;
            }
            case 0: {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Bundle for PushSelectActivity. The node list goes under "data", and the edited list comes
     * back under the same key.
     */
    private Bundle createBundle(ArrayList<PushNode> arrayList, String string, int n) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", arrayList);
        bundle.putInt("eventId", n);
        bundle.putString("title", string);
        return bundle;
    }

    /**
     * Reads the launch extras and the saved registration state, and must run before initViews.
     * Missing extras leave deviceId at -1, the VTO flag false and alarm inputs at 0. It also loads
     * pushTypeNames and the display-type lists, and starts pushTypeList empty.
     */
    private void readArguments() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.deviceId = bundle.getInt("deviceId", -1);
            this.isDirectVto = bundle.getBoolean("isDirectVTO", false);
            this.alarmInCount = bundle.getInt("alarmInCount", 0);
        }
        if (this.deviceId != -1) {
            this.device = DeviceDao.getInstance().findById(this.deviceId);
        }
        this.hasNoAnswerCall = this.device.hasVto();
        if (AppConfig2.getInstance().getAutoLogin().equals("false")) {
            this.hasNoAnswerCall = false;
        }
        // Starts at position 0 with type 0 until a list action changes it.
        this.itemSelector = new ItemSelector(0, 0);
        this.pushTypeNames = this.getResources().getStringArray(R.array.push_type);
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.google.android.c2dm", 0);
        this.packageNameValue = this.getPackageName();
        this.registrationId = sharedPreferences.getString("dm_registration", null);
        // A missing timestamp defaults to now, so an id saved without one counts as fresh.
        long l = sharedPreferences.getLong("time", System.currentTimeMillis());
        // a registration older than 30 days is dropped
        long l2 = System.currentTimeMillis() - l - 2592000000L;
        // For an id saved 31 days ago, l2 equals one day in milliseconds, which is above zero, so
        // the id is cleared.
        if (l2 > 0) {
            this.registrationId = null;
        }
        // When alerts are enabled, the id is dropped once and the replace flag is set to "true",
        // so later runs keep the id.
        if (AppConfig2.getInstance().getAlertEnabled().equals("true")) {
            String string = PreferenceStore.getReplaceFlag(this);
            String string2 = "true";
            if (!string.equals(string2)) {
                this.registrationId = null;
                PreferenceStore.saveReplaceFlag(this, "true");
            }
        }
        this.pushTypeList = new ArrayList<PushNode>();
        this.initDisplayTypes();
    }

    /**
     * Uses the device name as the title, shows the back button, and prepares the save button
     * hidden with the submit listener attached.
     */
    private void initTitleBar(View view) {
        View view2 = view.findViewById(R.id.title_layout);
        ((TextView) view2.findViewById(R.id.title_center)).setText(this.device.getDeviceName());
        ImageView imageView = (ImageView) view2.findViewById(R.id.title_left_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundResource(R.drawable.title_btn_back);
        imageView.setOnClickListener(new PushConfigBackListener(this));
        this.rightTitleImage = (ImageView) view2.findViewById(R.id.title_right_image);
        this.rightTitleImage.setVisibility(View.INVISIBLE);
        this.rightTitleImage.setBackgroundResource(R.drawable.title_save_btn);
        this.rightTitleImage.setOnClickListener(new PushSubmitClickListener(this));
    }

    /**
     * Puts the preview label first and the resource entries after it, then makes one SpinnerItem
     * per name whose id is its position plus one. With two resource entries there are three names,
     * with ids 1, 2 and 3.
     */
    private void initDisplayTypes() {
        String[] arrstring = this.getResources().getStringArray(R.array.push_display_type);
        this.displayTypeNames = new String[arrstring.length + 1];
        this.displayTypeOptions = new ArrayList();
        this.displayTypeNames[0] = this.getString(R.string.fun_preview);
        for (int n = 0; n < arrstring.length; ++n) {
            this.displayTypeNames[n + 1] = arrstring[n];
        }
        for (int n = 0; n < this.displayTypeNames.length; ++n) {
            SpinnerItem spinnerItem = new SpinnerItem(this.displayTypeNames[n], n + 1);
            this.displayTypeOptions.add(spinnerItem);
        }
    }

    /**
     * Static forwarder to fromDeviceValue.
     */
    static int access$9000(PushConfigActivity pushConfigActivity, int n) {
        return pushConfigActivity.fromDeviceValue(n);
    }

    /**
     * Subgroups for the group with id 0: head detection and motion, each with one child per
     * channel.
     */
    final void buildLeHeadItems() {
        this.leHeadItems = new ArrayList();
        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<String> arrayList2 = new ArrayList<String>();
        arrayList.add("LeHeadDetection");
        arrayList2.add(this.getString(R.string.push_type_lehead_detection));
        arrayList.add("VideoMotion");
        arrayList2.add(this.getString(R.string.push_type_vedio_motion));
        this.buildItems(this.leHeadItems, arrayList2, arrayList);
    }

    /**
     * Child list for the group with id 15, which depends on alarmInItems being built first; if it
     * is null, the list stays empty. With more than one channel, each channel gets an AlarmIPC
     * node. With exactly one channel and alarm inputs, each input gets an AlarmLocal node labelled
     * PIR1, PIR2 and so on, copying its id and type code. With no channels the list is empty.
     */
    final void buildAlarmChannelItems() {
        this.alarmChannelItems = new ArrayList();
        if (this.alarmInItems != null) {
            if (this.channels.size() > 1) {
                for (int i = 0; i < this.channels.size(); ++i) {
                    PartStatus status = this.channels.get(i);
                    int id = status.getId();
                    String code = status.getName();
                    int channel = status.getNum();
                    PushNode node = new PushNode(id, code, "AlarmIPC", channel);
                    this.alarmChannelItems.add(node);
                }
            } else if (this.alarmInCount.intValue() > 0 && this.channels.size() == 1) {
                for (int i = 0; i < this.alarmInItems.size(); ++i) {
                    int id = this.alarmInItems.get(i).getId();
                    String code = "PIR" + (i + 1);
                    int typeCode = this.alarmInItems.get(i).getTypeCode();
                    PushNode node = new PushNode(id, code, "AlarmLocal", typeCode);
                    this.alarmChannelItems.add(node);
                }
            }
        }
    }

    /**
     * AlarmNet is added only when the device has alarm inputs; NetMonitorAbort is always added.
     */
    final void buildNetAlarmItems() {
        this.netAlarmItems = new ArrayList();
        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<String> arrayList2 = new ArrayList<String>();
        if (this.alarmInCount > 0) {
            arrayList.add("AlarmNet");
            arrayList2.add(this.getString(R.string.push_type_net_alarm));
        }
        arrayList.add("NetMonitorAbort");
        arrayList2.add(this.getString(R.string.push_type_pic_outline));
        this.buildItems(this.netAlarmItems, arrayList2, arrayList);
    }

    /**
     * Sensor subgroups AlarmBoxAlarm and AlarmIPC, each with one child per channel;
     * onBoxIndexLoaded may later remove the AlarmBoxAlarm entry.
     */
    final void buildSensorItems() {
        this.sensorAlarmItems = new ArrayList();
        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<String> arrayList2 = new ArrayList<String>();
        arrayList.add("AlarmBoxAlarm");
        arrayList2.add(this.getString(R.string.push_type_alarm_box));
        arrayList.add("AlarmIPC");
        arrayList2.add(this.getString(R.string.push_type_pic_outside));
        this.buildItems(this.sensorAlarmItems, arrayList2, arrayList);
    }

    /**
     * One VideoBlind node per channel, built from the channel's id, name and number. The
     * FaceDetection, HeatImagingTemper, FireWarning, VideoUnFocus and AudioAnomaly lists below
     * follow the same pattern, each with its own key.
     */
    final void buildBlindItems() {
        this.videoBlindItems = new ArrayList();
        for (int i = 0; i < this.channels.size(); ++i) {
            PartStatus status = this.channels.get(i);
            PushNode node = new PushNode(status.getId(), status.getName(), "VideoBlind", status.getNum());
            this.videoBlindItems.add(node);
        }
    }

    final void buildFaceItems() {
        this.faceDetectionItems = new ArrayList();
        for (int i = 0; i < this.channels.size(); ++i) {
            PartStatus status = this.channels.get(i);
            PushNode node = new PushNode(status.getId(), status.getName(), "FaceDetection", status.getNum());
            this.faceDetectionItems.add(node);
        }
    }

    /**
     * One AlarmLocal node per alarm input, with a type code equal to its zero-based index and the
     * label pushTypeNames[3] plus a two-digit number. The third input therefore reads "... 03"
     * with type code 2. Inputs past the channel list take the last channel's id.
     */
    final void buildAlarmInItems() {
        this.alarmInItems = new ArrayList();
        for (int i = 0; i < this.alarmInCount; ++i) {
            PartStatus partStatus = i >= this.channels.size() ? this.channels.get(this.channels.size() - 1) : this.channels.get(i);
            String string = this.pushTypeNames[3] + " " + String.format(Locale.US, "%02d", i + 1);
            PushNode pushNode = new PushNode(partStatus.getId(), string, "AlarmLocal", i);
            this.alarmInItems.add(pushNode);
        }
    }

    /**
     * Only channels that report isVto get a NoAnswerCall node, so this list can be shorter than
     * channels or empty.
     */
    final void buildNoAnswerItems() {
        this.noAnswerCallItems = new ArrayList();
        for (int i = 0; i < this.channels.size(); ++i) {
            PartStatus status = this.channels.get(i);
            if (!status.isVto()) continue;
            PushNode node = new PushNode(status.getId(), status.getName(), "NoAnswerCall", status.getNum());
            this.noAnswerCallItems.add(node);
        }
    }

    /**
     * Starts a fresh thread running PushConfigLoadTask with this activity and returns at once.
     */
    final void loadChannelsAsync() {
        Thread thread = new Thread(new PushConfigLoadTask(this));
        thread.start();
    }

    final void buildStorageItems() {
        this.storageItems = new ArrayList();
        String[] arrstring = this.getResources().getStringArray(R.array.push_storage_type);
        for (int i = 0; i < arrstring.length; ++i) {
            // Every disk node uses the first channel's id and type code 0, so at least one channel
            // is required.
            PushNode pushNode = new PushNode(this.channels.get(0).getId(), arrstring[i], storageErrors[i], 0);
            this.storageItems.add(pushNode);
        }
    }

    final void buildHeatItems() {
        this.heatImagingItems = new ArrayList();
        for (int i = 0; i < this.channels.size(); ++i) {
            PartStatus status = this.channels.get(i);
            PushNode pushNode = new PushNode(status.getId(), status.getName(), "HeatImagingTemper", status.getNum());
            this.heatImagingItems.add(pushNode);
        }
    }

    final void buildFireItems() {
        this.fireWarningItems = new ArrayList();
        for (int i = 0; i < this.channels.size(); ++i) {
            PartStatus status = this.channels.get(i);
            PushNode pushNode = new PushNode(status.getId(), status.getName(), "FireWarning", status.getNum());
            this.fireWarningItems.add(pushNode);
        }
    }

    final void buildUnFocusItems() {
        this.videoUnFocusItems = new ArrayList();
        for (int i = 0; i < this.channels.size(); ++i) {
            PartStatus status = this.channels.get(i);
            PushNode pushNode = new PushNode(status.getId(), status.getName(), "VideoUnFocus", status.getNum());
            this.videoUnFocusItems.add(pushNode);
        }
    }

    final void buildAudioItems() {
        this.audioAnomalyItems = new ArrayList();
        for (int i = 0; i < this.channels.size(); ++i) {
            PartStatus partStatus = this.channels.get(i);
            PushNode pushNode = new PushNode(partStatus.getId(), partStatus.getName(), "AudioAnomaly", partStatus.getNum());
            this.audioAnomalyItems.add(pushNode);
        }
    }

    /**
     * Under- and over-voltage subgroups, each with one child per channel.
     */
    final void buildVoltageItems() {
        this.voltageItems = new ArrayList();
        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<String> arrayList2 = new ArrayList<String>();
        arrayList.add("UnderVoltage");
        arrayList2.add(this.getString(R.string.push_type_under_voltage));
        arrayList.add("OverVoltage");
        arrayList2.add(this.getString(R.string.push_type_over_voltage));
        this.buildItems(this.voltageItems, arrayList2, arrayList);
    }

    /**
     * Five analytics subgroups in a fixed order. The whole last key, including the '&', is the
     * string markSelected compares with stored types.
     */
    final void buildIntelligentItems() {
        this.intelligentItems = new ArrayList();
        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<String> arrayList2 = new ArrayList<String>();
        arrayList.add("CrossLineDetection");
        arrayList2.add(this.getString(R.string.push_type_crossLine_detection));
        arrayList.add("CrossRegionDetection");
        arrayList2.add(this.getString(R.string.push_type_crossregion_detection));
        arrayList.add("LeftDetection");
        arrayList2.add(this.getString(R.string.push_type_left_detection));
        arrayList.add("TakenAwayDetection");
        arrayList2.add(this.getString(R.string.push_type_takenaway_detection));
        arrayList.add("VideoAbnormalDetection&SceneChange");
        arrayList2.add(this.getString(R.string.push_type_scenechange));
        this.buildItems(this.intelligentItems, arrayList2, arrayList);
    }

    /**
     * Six thermal subgroups; HeatImagingTemper and FireWarning are the same key strings used by
     * the flat heat and fire lists.
     */
    final void buildThermalItems() {
        this.thermalImagingItems = new ArrayList();
        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<String> arrayList2 = new ArrayList<String>();
        arrayList.add("HeatImagingTemper");
        arrayList2.add(this.getString(R.string.push_type_temperature));
        arrayList.add("BetweenRulesTemperDiffAlarm");
        arrayList2.add(this.getString(R.string.push_type_difference_in_temperature));
        arrayList.add("FireWarning");
        arrayList2.add(this.getString(R.string.push_type_firewaring));
        arrayList.add("HotSpotWarning");
        arrayList2.add(this.getString(R.string.push_type_hotspot_warning));
        arrayList.add("ColdSpotWarning");
        arrayList2.add(this.getString(R.string.push_type_coldspot_warning));
        arrayList.add("FaceOverHeating");
        arrayList2.add(this.getString(R.string.push_type_fever_warning));
        this.buildItems(this.thermalImagingItems, arrayList2, arrayList);
    }

    /**
     * Builds the top-level groups in display order, each with the list from its build method as
     * children, so those lists must be built first. Groups with ids 10, 11, 0, 12, 13 and 14 get
     * no key of their own; their children are subgroups made by buildItems. The AlarmLocal (3), id
     * 15 and NoAnswerCall (4) groups depend on the alarm-input count, the channel count and
     * hasNoAnswerCall.
     */
    final void buildPushTypeList() {
        this.pushTypeList = new ArrayList();
        PushNode pushNode = new PushNode();
        pushNode.setName(this.getResources().getString(R.string.push_type_intelligent));
        pushNode.setId(10);
        pushNode.setChildren(this.intelligentItems);
        this.pushTypeList.add(pushNode);
        PushNode pushNode2 = new PushNode();
        pushNode2.setName(this.getResources().getString(R.string.push_type_thermal_imaging));
        pushNode2.setId(11);
        pushNode2.setChildren(this.thermalImagingItems);
        this.pushTypeList.add(pushNode2);
        PushNode pushNode3 = new PushNode();
        pushNode3.setName(this.pushTypeNames[0]);
        pushNode3.setId(0);
        pushNode3.setChildren(this.leHeadItems);
        this.pushTypeList.add(pushNode3);
        PushNode pushNode4 = new PushNode();
        pushNode4.setName(this.pushTypeNames[1]);
        pushNode4.setKey("VideoBlind");
        pushNode4.setId(1);
        pushNode4.setChildren(this.videoBlindItems);
        this.pushTypeList.add(pushNode4);
        PushNode pushNode5 = new PushNode();
        pushNode5.setName(this.pushTypeNames[8]);
        pushNode5.setKey("VideoUnFocus");
        pushNode5.setId(8);
        pushNode5.setChildren(this.videoUnFocusItems);
        this.pushTypeList.add(pushNode5);
        PushNode pushNode6 = new PushNode();
        pushNode6.setName(this.pushTypeNames[2]);
        pushNode6.setKey("FaceDetection");
        pushNode6.setId(2);
        pushNode6.setChildren(this.faceDetectionItems);
        this.pushTypeList.add(pushNode6);
        PushNode pushNode7 = new PushNode();
        pushNode7.setName(this.pushTypeNames[9]);
        pushNode7.setKey("AudioAnomaly");
        pushNode7.setId(9);
        pushNode7.setChildren(this.audioAnomalyItems);
        this.pushTypeList.add(pushNode7);
        // Local alarm inputs appear as group id 3 only when alarmInCount is positive.
        if (this.alarmInCount.intValue() > 0) {
            PushNode pushNode8 = new PushNode();
            pushNode8.setName(this.pushTypeNames[3]);
            pushNode8.setKey("AlarmLocal");
            pushNode8.setId(3);
            pushNode8.setChildren(this.alarmInItems);
            this.pushTypeList.add(pushNode8);
        }
        // Group 15 takes its key from the channel count: AlarmLocal for one channel, AlarmIPC for
        // more, and no group at all for none.
        if (this.alarmInCount > 0) {
            if (this.channels.size() == 1) {
                PushNode pushNode8 = new PushNode();
                pushNode8.setName(this.pushTypeNames[10]);
                pushNode8.setKey("AlarmLocal");
                pushNode8.setId(15);
                pushNode8.setChildren(this.alarmChannelItems);
                this.pushTypeList.add(pushNode8);
            }
            if (this.channels.size() > 1) {
                PushNode pushNode8 = new PushNode();
                pushNode8.setName(this.pushTypeNames[10]);
                pushNode8.setKey("AlarmIPC");
                pushNode8.setId(15);
                pushNode8.setChildren(this.alarmChannelItems);
                this.pushTypeList.add(pushNode8);
            }
        }
        if (this.hasNoAnswerCall) {
            PushNode pushNode8 = new PushNode();
            pushNode8.setName(this.pushTypeNames[4]);
            pushNode8.setKey("NoAnswerCall");
            pushNode8.setId(4);
            pushNode8.setChildren(this.noAnswerCallItems);
            this.pushTypeList.add(pushNode8);
        }
        // The disk group has id 5, which collectSelectedItems and loadConfig handle specially.
        PushNode pushNode8 = new PushNode();
        pushNode8.setName(this.getResources().getString(R.string.push_type_disk_alarm));
        pushNode8.setKey("HDD Alarm");
        pushNode8.setId(5);
        pushNode8.setChildren(this.storageItems);
        this.pushTypeList.add(pushNode8);
        PushNode pushNode9 = new PushNode();
        pushNode9.setName(this.getString(R.string.push_type_voltage_detection));
        pushNode9.setId(12);
        pushNode9.setChildren(this.voltageItems);
        this.pushTypeList.add(pushNode9);
        PushNode pushNode10 = new PushNode();
        pushNode10.setName(this.getString(R.string.push_type_net_alarm_kind));
        pushNode10.setId(13);
        pushNode10.setChildren(this.netAlarmItems);
        this.pushTypeList.add(pushNode10);
        // The sensor group is added last; onBoxIndexLoaded reads the last entry and expects id 14
        // there.
        PushNode pushNode11 = new PushNode();
        pushNode11.setName(this.getString(R.string.push_type_sensor_alarm_kind));
        pushNode11.setId(14);
        pushNode11.setChildren(this.sensorAlarmItems);
        this.pushTypeList.add(pushNode11);
    }

    /**
     * Reloads the stored records for the device and checks the matching nodes. Every group except
     * the disk group goes through markSelected, since all the other cases do the same thing. Disk
     * records check storageItems by their position in storageErrors. The display type then comes
     * from the first record only.
     */
    final void loadConfig() {
        this.channelConfigs = new ArrayList();
        this.channelConfigs = (ArrayList<PushItem>) PushDao.getInstance().findByDeviceId(this.deviceId);
        for (int i = 0; i < this.pushTypeList.size(); ++i) {
            PushNode pushNode = this.pushTypeList.get(i);
            switch (pushNode.getId()) {
                case 3: {
                    this.markSelected(pushNode);
                    break;
                }
                case 1: {
                    this.markSelected(pushNode);
                    break;
                }
                case 2: {
                    this.markSelected(pushNode);
                    break;
                }
                case 0: {
                    this.markSelected(pushNode);
                    break;
                }
                case 5: {
                    for (PushItem pushItem : this.channelConfigs) {
                        for (int j = 0; j < storageErrors.length; ++j) {
                            if (!pushItem.getType().equals(storageErrors[j])) continue;
                            this.storageItems.get(j).setChecked(true);
                        }
                    }
                    break;
                }
                case 8: {
                    this.markSelected(pushNode);
                    break;
                }
                case 9: {
                    this.markSelected(pushNode);
                    break;
                }
                default: {
                    this.markSelected(pushNode);
                }
            }
        }
        if (this.channelConfigs.size() == 0) {
            this.displayTypeIndex = 0;
        } else {
            // If the first record has push type 1, displayTypeIndex becomes 2; with no records it
            // is 0.
            this.displayTypeIndex = this.toDeviceValue(this.channelConfigs.get(0).getPushType());
        }
    }

    /**
     * Unchecks every child, then empties each group's child list, so the groups have no children
     * until they are rebuilt.
     */
    final void clearSelections() {
        for (PushNode node2 : this.pushTypeList) {
            for (PushNode node : node2.getChildren()) {
                node.setChecked(false);
            }
            node2.getChildren().clear();
        }
    }

    /**
     * Called with the alarm-box channel map; it always opens the selection screen for the last
     * group in pushTypeList. When n is nonzero, or the map is empty, the AlarmBoxAlarm subgroup is
     * removed from the sensor group first. Otherwise the channel ids and counts are kept for the
     * selection screen and the counts are saved under the device name.
     */
    @Override
    public void onBoxIndexLoaded(int n, SparseArray<Integer> sparseArray) {
        this.dismissProgress();
        int n2 = -1;
        PushNode pushNode = this.pushTypeList.get(this.pushTypeList.size() - 1);
        if (n != 0) {
            if (pushNode.getId() == 14) {
                n2 = -1;
                // The scan keeps the last matching index and then removes that one entry.
                for (int i = 0; i < pushNode.getChildren().size(); ++i) {
                    if (!"AlarmBoxAlarm".equals(pushNode.getChildren().get(i).getKey()))
                        continue;
                    n2 = i;
                }
                if (n2 != -1) {
                    pushNode.getChildren().remove(n2);
                }
            }
            this.openSelectActivity(pushNode.getChildren(), pushNode.getName(), 0);
        } else {
            // Keys become channel ids and values become their box counts, in SparseArray order,
            // which is ascending by key.
            this.channelIds = new ArrayList<Integer>();
            this.alarmBoxChannelCounts = new ArrayList();
            for (int i = 0; i < sparseArray.size(); ++i) {
                this.channelIds.add(sparseArray.keyAt(i));
                this.alarmBoxChannelCounts.add(sparseArray.valueAt(i));
            }
            if (this.channelIds.size() == 0) {
                if (pushNode.getId() == 14) {
                    n2 = -1;
                    for (int i = 0; i < pushNode.getChildren().size(); ++i) {
                        if (!"AlarmBoxAlarm".equals(pushNode.getChildren().get(i).getKey()))
                            continue;
                        n2 = i;
                    }
                    if (n2 != -1) {
                        pushNode.getChildren().remove(n2);
                    }
                }
            } else {
                // Saved under the device name; collectSelectedItems reads them back through
                // loadAlarmConfig.
                PreferenceStore.saveAlarmConfig(this.device.getDeviceName(), this, this.alarmBoxChannelCounts);
            }
            this.openSelectActivity(pushNode.getChildren(), pushNode.getName(), 0);
        }
    }

    /**
     * Marks syncLock as successful and wakes one thread waiting on it. The notify must run while
     * holding the same monitor, which is why it is inside the synchronized block.
     */
    @Override
    public void onRegistered(String string) {
        DownloadFlag syncFlag = this.syncLock;
        synchronized (syncFlag) {
            this.syncLock.markSuccess();
            this.syncLock.notify();
            return;
        }
    }

    /**
     * Applies results from the two screens opened here, and only when the result is RESULT_OK
     * (-1). Code 118 is the spinner: it either replaces a group's checked children or sets the
     * display type, depending on itemSelector. Code 148 is PushSelectActivity: the returned list
     * replaces the selected group's children.
     */
    @Override
    protected void onActivityResult(int n, int n2, Intent intent) {
        int n3;
        super.onActivityResult(n, n2, intent);
        // Rebuilds the groups if they are missing, so the lookups below by itemSelector position
        // have a list to index.
        if (this.pushTypeList == null || this.pushTypeList.size() == 0) {
            this.buildPushTypeList();
        }
        if (n == 118 && n2 == -1) {
            ArrayList<Integer> arrayList = intent.getIntegerArrayListExtra("item_selected_ids");
            // For face detection, a prompt appears at most once if the new choice drops a child
            // that was checked. If children were checked and nothing is chosen now, the else
            // branch prompts. If nothing was checked before, the loop has no work. The choice is
            // still applied afterwards.
            if ("FaceDetection".equals(this.pushTypeList.get(this.itemSelector.getSelectPosition()).getKey())) {
                ArrayList arrayList2 = this.pushTypeList.get(this.itemSelector.getSelectPosition()).getChildren();
                ArrayList<Integer> arrayList3 = new ArrayList<Integer>();
                for (n3 = 0; n3 < arrayList2.size(); ++n3) {
                    if (!((PushNode) arrayList2.get(n3)).isChecked()) continue;
                    arrayList3.add(n3);
                }
                if (arrayList3.size() <= 0 || arrayList.size() != 0) {
                    for (n3 = 0; n3 < arrayList3.size(); ++n3) {
                        if (arrayList.contains(n3)) continue;
                        this.showAlert(R.string.push_cancel_face_fever_prompt, R.string.common_confirm);
                        break;
                    }
                } else {
                    this.showAlert(R.string.push_cancel_face_fever_prompt, R.string.common_confirm);
                }
            }
            switch (this.itemSelector.getSelectType()) {
                case 1: {
                    ArrayList pushNodes = this.pushTypeList.get(this.itemSelector.getSelectPosition()).getChildren();
                    this.applySelection((ArrayList<PushNode>) pushNodes, arrayList);
                    break;
                }
                case 0: {
                    // The first returned value is used directly as the index into
                    // displayTypeOptions and displayTypeNames and is stored as displayTypeIndex.
                    int n4 = arrayList.get(0);
                    for (SpinnerItem spinnerItem : this.displayTypeOptions) {
                        spinnerItem.selected = false;
                    }
                    this.displayTypeOptions.get(n4).selected = true;
                    this.pushTypeText.setText(this.displayTypeNames[n4]);
                    this.displayTypeIndex = n4;
                }
            }
        } else if (n == 148 && n2 == -1) {
            // The returned list replaces the group's children instead of updating the old nodes.
            ArrayList arrayList = (ArrayList) intent.getSerializableExtra("data");
            this.pushTypeList.get(this.itemSelector.getSelectPosition()).setChildren(arrayList);
        }
    }

    /**
     * readArguments must come before initViews, because initViews reads device and deviceId.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.push_config_layout);
        this.readArguments();
        this.initViews(CommonUtils2.getContentView(this));
    }

    @Override
    protected void onDestroy() {
        // If a load thread is set and still running, the UI thread blocks until it ends; an
        // interrupt is printed and teardown continues.
        if (this.loadThread != null && this.loadThread.isAlive()) {
            try {
                this.loadThread.join();
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
        this.dismissProgress();
        super.onDestroy();
    }
}
