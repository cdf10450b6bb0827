/*
 * Step-8 screen of the soft-AP setup, where the user names the new alarm box and picks whether to
 * register it for push. onCreate reads the arguments Bundle and the module name, and onCreateView
 * builds the views with the checkbox preselected. The preview button checks that a name was
 * entered and starts DeviceAddThread; startSaveDevice starts DeviceSetupThread instead. Those
 * threads call back into buildDeviceInfo, syncNtp, registerPush and startAlarmActivity. boxId is
 * set by buildDeviceInfo and read later by the threads and by startAlarmActivity.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CFG_NTP_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.alarm.AlarmActivity;
import com.mm.android.direct.alarm.boxmanager.CustomEditText;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;
import com.mm.android.direct.cctv.push.PushManager;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.config.ConfigRequester;
import com.mm.device.AlarmBox;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.model.CodePayload;
import com.mm.model.IntHolder;
import com.mm.model.NamedValue;
import com.mm.model.TaggedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceSoftAPStep8EditDeviceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package-private so the worker threads can read its selected state, which decides whether
     * push registration runs.
     */
    ImageView checkImage;
    private CustomEditText editDeviceName;
    /**
     * Set in onCreate; buildDeviceInfo reads the keys deviceSN, userName and password from it.
     */
    private Bundle arguments;
    /**
     * Assigned only when the module is DOOR; for other modules it stays null.
     */
    private ImageView soundOnlyImage;

    /**
     * Trimmed, so a name made only of spaces counts as empty and blocks both the close and the
     * preview actions.
     */
    public String getDeviceName() {
        return editDeviceName.getText().toString().trim();
    }

    private void initViews(View view) {
        View titleView = view.findViewById(R.id.deivce_soft_ap_step8_edit_device_title);
        //title
        TextView title = (TextView) titleView.findViewById(R.id.title_center);
        title.setText(R.string.smartconfig_step2);
        ImageView leftImage = (ImageView) titleView.findViewById(R.id.title_left_image);
        leftImage.setVisibility(View.GONE);
        //close
        ImageView rightImage = (ImageView) titleView.findViewById(R.id.title_right_image);
        rightImage.setBackgroundResource(R.drawable.common_title_close);
        // The close image is hidden here, but it still gets the click listener.
        rightImage.setVisibility(View.GONE);
        rightImage.setOnClickListener(this);
        editDeviceName = (CustomEditText) view.findViewById(R.id.deivce_soft_ap_step8_edit_device_edit_name);
        checkImage = (ImageView) view.findViewById(R.id.deivce_soft_ap_step8_edit_device_check);
        checkImage.setOnClickListener(this);
        View preBtn = view.findViewById(R.id.deivce_soft_ap_step8_edit_device_preview_btn);
        preBtn.setOnClickListener(this);

    }

    /**
     * Module name, copied in onCreate so that initSoundOnly, called later from onViewCreated, can
     * read it.
     */
    private String deviceType;

    private void initData() {
        if (getActivity() != null) {
            ((DeviceSoftAPActivity) getActivity()).setCurrentFragment(this);
        }
        arguments = getArguments();
        // The activity is cast here without the null check used two lines above.
        deviceType = ((DeviceSoftAPActivity) getActivity()).getModuleName();

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.device_soft_ap_step8_edit_device, container, false);

        initViews(view);
        // Every new view starts with the checkbox selected.
        setCheckSelected();
        return view;
    }

    private void setCheckSelected() {
        checkImage.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // A click that CommonUtils2.isFastClick reports as fast is ignored entirely.
        if (!CommonUtils2.isFastClick()) {
            switch (v.getId()) {
                case R.id.title_right_image:
                    if ("".equals(getDeviceName())) {
                        showToast(R.string.device_soft_ap_step8_device_name_null);
                        break;
                    }
                    if (getActivity() != null) {
                        ((DeviceSoftAPActivity) getActivity()).showExitDialog();
                    }
                    break;
                case R.id.deivce_soft_ap_step8_edit_device_check:
                    checkImage.setSelected(!checkImage.isSelected());
                    break;
                case R.id.deivce_soft_ap_step8_edit_device_preview_btn:
                    if ("".equals(getDeviceName())) {
                        showToast(R.string.device_soft_ap_step8_device_name_null);
                        break;
                    }
                    startAddDevice();
                    break;
                case R.id.soundOnlyImage:
                    soundOnlyImage.setSelected(!soundOnlyImage.isSelected());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The progress indicator is shown without a cancel option; DeviceAddThread is what dismisses
     * it.
     */
    private void startAddDevice() {

        showProgress(getString(R.string.common_msg_wait), false);
        new DeviceAddThread(this).start();
    }

    // Enables NTP on the device and sets its time zone to the phone's
    void syncNtp(LoginHandle handle) {
        CFG_NTP_INFO ntpInfo = new CFG_NTP_INFO();
        NamedValue query = new NamedValue();
        query.number = -1;
        query.text = "NTP";
        CodePayload output = new CodePayload();
        output.payload = ntpInfo;
        // The get call fills ntpInfo through output.payload, so the write below sends back the
        // device's own NTP config with only the enable flag and time zone changed.
        if (ConfigRequester.getInstance().getNewDevConfig(handle.handle, query, output)) {
            ntpInfo.bEnable = true;
            // If the phone's offset is not in the table, -1 is written as the zone.
            ntpInfo.emTimeZoneType = getTimeZoneIndex();
            TaggedValue setting = new TaggedValue();
            setting.type = -1;
            setting.name = "NTP";
            setting.data = ntpInfo;
            IntHolder result = new IntHolder();
            if (ConfigRequester.getInstance().setNewDevConfig(handle.handle, setting, result)) {
                Log.i("info", "ntp ok");
            } else {
                // Failures are only logged, with the SDK's last error code, and the method goes on
                // without retrying.
                Log.i("info", "error2:" + INetSDK.GetLastError());
            }
        } else {
            Log.i("info", "error1:" + INetSDK.GetLastError());
        }
    }

    // Maps the raw offset of the default time zone to the device's time zone index
    private int getTimeZoneIndex() {
        int index = -1;
        TimeZone zone = TimeZone.getDefault(); //获取时区
        int shift = zone.getRawOffset();
        // getRawOffset is the standard offset in milliseconds without daylight saving; dividing by
        // 1000 gives seconds. For example, UTC+8 gives 28800000 / 1000 = 28800, which maps to 13.
        // Offsets from 0 to +13h map to 0 through 19, and -1h to -12h map to 20 through 32.
        // Unlisted offsets such as +10:30 (37800) leave the index at -1.
        switch (shift / 1000) {
            case -43200:
                index = 32;
                break;
            case -39600:
                index = 31;
                break;
            case -36000:
                index = 30;
                break;
            case -32400:
                index = 29;
                break;
            case -28800:
                index = 28;
                break;
            case -25200:
                index = 27;
                break;
            case -21600:
                index = 26;
                break;
            case -18000:
                index = 25;
                break;
            case -14400:
                index = 24;
                break;
            case -12600:
                index = 23;
                break;
            case -10800:
                index = 22;
                break;
            case -7200:
                index = 21;
                break;
            case -3600:
                index = 20;
                break;
            case 0:
                index = 0;
                break;
            case 3600:
                index = 1;
                break;
            case 7200:
                index = 2;
                break;
            case 10800:
                index = 3;
                break;
            case 12600:
                index = 4;
                break;
            case 14400:
                index = 5;
                break;
            case 16200:
                index = 6;
                break;
            case 18000:
                index = 7;
                break;
            case 19800:
                index = 8;
                break;
            case 20700:
                index = 9;
                break;
            case 21600:
                index = 10;
                break;
            case 23400:
                index = 11;
                break;
            case 25200:
                index = 12;
                break;
            case 28800:
                index = 13;
                break;
            case 32400:
                index = 14;
                break;
            case 34200:
                index = 15;
                break;
            case 36000:
                index = 16;
                break;
            case 39600:
                index = 17;
                break;
            case 43200:
                index = 18;
                break;
            case 46800:
                index = 19;
                break;
        }
        return index;
    }

    /**
     * Set by buildDeviceInfo. It becomes -1 if the insert fails, and keeps its old value if the
     * device already exists but findByIp returns null.
     */
    int boxId;


    /**
     * Returns true only when a push token was obtained and the subscription succeeded. On a
     * subscribe attempt the box's alarm flag is saved to the database either way: true on success,
     * false on failure. Without an attached activity, nothing happens and the result is false.
     */
    public boolean registerPush(AlarmBox box, long loginHandle) {

        boolean result = false;
        if (getActivity() != null) {
            String token = PushManager.getInstance().getRegisterId(getActivity());
            if (token == null) {
                LogHelper.d("ap_push", "获取RegisterID失败", null);
                showToast(R.string.push_subscribe_failed);
            } else {
                Log.i("ap_push", "start push");
                HashMap<String, ArrayList<Integer>> channelAlarmType = AlarmBoxUtil.getAlarmEventMap();
                // For example, a package named a.b.c produces the app id a_b_c_alarmbox.
                String appId = getActivity().getPackageName().replace(".", "_") + "_alarmbox";
                boolean ret = PushManager.getInstance().subscribe(loginHandle, token, appId,
                        500654080L, channelAlarmType, box.getUid(), box.getDeviceName());
                if (ret) {
                    box.setAlarm(true);
                    DeviceDao.getInstance().updateDevice(box);
                    result = true;
                } else {
                    box.setAlarm(false);
                    DeviceDao.getInstance().updateDevice(box);
                    showToast(R.string.push_push_failed);
                }
            }
        }
        return result;
    }

    /**
     * Each call gives the box a fresh random UUID and a fixed port of 37777, and stores the device
     * serial as its IP. A new row is inserted only if no row has the same ip, port and type.
     * Otherwise the row found by IP alone is overwritten with these values, new UUID included. The
     * threads read the row back by boxId rather than using the returned object.
     */
    public DeviceInfo buildDeviceInfo() {
        AlarmBox mAlarmBox = new AlarmBox();
        mAlarmBox.setUid(UUID.randomUUID().toString().trim());
        mAlarmBox.setType(2);
        mAlarmBox.setDeviceName(editDeviceName.getText().toString().trim());
        mAlarmBox.setIp(arguments.getString("deviceSN"));
        mAlarmBox.setDeviceType(0);
        mAlarmBox.setUsername(arguments.getString("userName"));
        mAlarmBox.setPassword(arguments.getString("password"));
        mAlarmBox.setPort("37777");
        if (!DeviceDao.getInstance().existsByIpPortType(mAlarmBox.getIp(), mAlarmBox.getPort(), mAlarmBox.getType())) {
            // The id is taken from the devices table sequence right after a successful insert. A
            // failed insert stores -1.
            boxId = DeviceDao.getInstance().insertDevice(mAlarmBox) ? DatabaseHelper.getInstance().getSequence("devices") : -1;
            mAlarmBox.setId(boxId);
        } else {
            DeviceInfo byIP = DeviceDao.getInstance().findByIp(mAlarmBox.getIp());
            if (byIP != null) {
                boxId = byIP.getId();
                mAlarmBox.setId(boxId);
                DeviceDao.getInstance().updateDevice(mAlarmBox);
            }
        }
        return mAlarmBox;
    }

    /**
     * Same progress handling as startAddDevice, but it runs DeviceSetupThread, which closes the
     * activity instead of opening AlarmActivity.
     */
    public void startSaveDevice() {
        showProgress(getString(R.string.common_msg_wait), false);
        new DeviceSetupThread(this).start();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Called from DeviceAddThread. It passes boxId as box_id, adds FLAG_ACTIVITY_NEW_TASK, and
     * then finishes the setup activity.
     */
    final void startAlarmActivity() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("box_id", boxId);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), AlarmActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Only the DOOR module shows the sound-only row and wires its toggle to onClick.
     */
    private void initSoundOnly(View v) {
        if (deviceType.equals("DOOR")) {
            v.findViewById(R.id.door_soundOnly).setVisibility(View.VISIBLE);
            soundOnlyImage = (ImageView) v.findViewById(R.id.soundOnlyImage);
            soundOnlyImage.setOnClickListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Android calls onCreate before onViewCreated, so deviceType has already been set by the
        // time this runs.
        initSoundOnly(view);
    }
}
