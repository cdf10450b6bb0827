/*
 * Third step: collects the device serial number, user name and password, and the serial can also
 * come from a QR scan. After validation the inputs go to Step 4. It reuses the bundle it was given
 * as arguments. It reads deviceSN from that bundle to prefill the SN field, and it writes the
 * three trimmed inputs back before Step 4 receives the same object. Its back arrow opens a fresh
 * Step 2, which starts a new bundle.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;
import com.mm.android.direct.alarm.boxmanager.CustomEditText;
import com.mm.android.direct.cctv.devicemanager.CaptureActivity;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.DeviceDao;

public class DeviceSoftAPStep3EditInfoFragment extends BaseFragment implements View.OnClickListener {

    private CustomEditText snInput, userNameInput, passwordInput;
    /**
     * The bundle from getArguments, kept so the next button can add to it; it is the same object
     * the neighbouring steps pass along.
     */
    private Bundle args;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_soft_ap_step3_editinfo, container, false);
        initViews(rootView);
        // Runs after initViews because it writes into snInput, which initViews looks up.
        fillSerialNumber();
        return rootView;
    }

    private void loadArguments() {
        if (getActivity() != null) {
            ((DeviceSoftAPActivity) getActivity()).setCurrentFragment(this);
        }
        args = getArguments();
    }

    // 初始化视图控件
    private void initViews(View rootView) {
        // 顶部：标题栏
        View title = rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_title);

        TextView titleCenterText = (TextView) title.findViewById(R.id.title_center);
        titleCenterText.setText(R.string.device_soft_ap_step3_device_info);
        ImageView titleLeftBtn = (ImageView) title.findViewById(R.id.title_left_image);
        titleLeftBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftBtn.setOnClickListener(this);

        // SN输入区
        snInput = (CustomEditText) rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_edit_sn);

        // 用户名输入区
        userNameInput = (CustomEditText) rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_edit_user_name);

        // 密码输入区：
        passwordInput = (CustomEditText) rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_edit_password);

        // 填写默认用户名
        userNameInput.setText("admin");

        // 扫描二维码获取SN
        ImageView picScan = (ImageView) rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_pic_scan);
        picScan.setOnClickListener(this);

        // 下一步按钮,设置下一步按钮点击监听
        rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_next_btn).setOnClickListener(this);

        // Puts the cursor after the prefilled user name and focuses that field.
        userNameInput.setSelection(userNameInput.getText().toString().trim().length());
        userNameInput.requestFocus();
    }

    private void fillSerialNumber() {
        if (args != null) {
            String deviceSN = args.getString("deviceSN");
            snInput.setText(deviceSN);
        }
    }

    private void showStep2SetWifi() {
        BaseFragment setWifiFragment = new DeviceSoftAPStep2SetWifiFragment();
        android.support.v4.app.FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.device_soft_ap_content, setWifiFragment);
        trans.commitAllowingStateLoss();
    }

    private void replaceFragment(BaseFragment fragment) {
        android.support.v4.app.FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.device_soft_ap_content, fragment);
        trans.commitAllowingStateLoss();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * 本地输入检测:
     *
     * @return:检测是否通过
     */
    private boolean validateInput() {
        boolean validateInput = true;
        if ("".equals(snInput.getText().toString().trim())) {
            validateInput = false;
            showToast(R.string.dev_msg_sn_null);
        } else if (DeviceDao.getInstance().existsByIpPortType(snInput.getText().toString().trim(), "0", 2)
                || DeviceDao.getInstance().existsByIpPortType(snInput.getText().toString().trim(), "37777", 1)) {
            validateInput = false;
            showToast(R.string.dev_msg_dev_exsit);
        } else if ("".equals(userNameInput.getText().toString().trim())) {
            validateInput = false;
            showToast(R.string.dev_msg_username_null);
        } else if ("".equals(passwordInput.getText().toString().trim())) {
            validateInput = false;
            showToast(R.string.common_msg_pwd_modify_pwd_not_null);
        }
        return validateInput;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 124 is the request code used when starting CaptureActivity below; the scanned text comes
        // back under the "result" extra.
        if (requestCode == 124 && data != null) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            // AlarmBoxUtil.extractHost reduces the scanned text before use, and any earlier error
            // mark on the SN field is cleared when the result is non-empty.
            scanResult = AlarmBoxUtil.extractHost(scanResult);
            if (!TextUtils.isEmpty(scanResult)) {
                snInput.setError(null);
            }
            // Results longer than 32 characters are not written, leaving the current SN in place.
            if (scanResult.length() <= 32) {
                snInput.setText(scanResult);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_left_image:
                // 返回：回流程二
                showStep2SetWifi();
                break;

            case R.id.deivce_soft_ap_step3_editinfo_pic_scan:
                // 二维码扫描
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 124);
                }

                break;

            case R.id.deivce_soft_ap_step3_editinfo_next_btn:
                // 下一步
                if (validateInput()) {
                    // Writes into the shared bundle rather than a copy, so this step's args and
                    // Step 4's arguments are one object.
                    args.putString("deviceSN", snInput.getText().toString().trim());
                    args.putString("userName", userNameInput.getText().toString().trim());
                    args.putString("password", passwordInput.getText().toString().trim());

                    DeviceSoftAPStep4WifiConfigFragment step4 = new DeviceSoftAPStep4WifiConfigFragment();
                    step4.setArguments(args);

                    replaceFragment(step4);
                }
                break;
        }
    }
}
