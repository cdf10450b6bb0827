/*
 * Fourth step: on creation it starts a WlanApQueryTask against deviceIP with the user name and
 * password from its arguments. onResult either moves to Step 5 with the returned access-point data
 * added under "ssids", or shows one of two error views and reports the password flag to the
 * activity. The try-again button reruns the same query. The back arrow and the change-password
 * button both return to Step 3 with the same bundle, so the SN reappears there.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.NET_OUT_WLAN_ACCESSPOINT;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.wlan.setup.ApQueryListener;
import com.mm.wlan.setup.WlanApQueryTask;

public class DeviceSoftAPStep4WifiConfigFragment extends BaseFragment implements View.OnClickListener, ApQueryListener {

    private View connectingView;
    private View pwdErrorView;
    private View tryAgainErrorView;

    /**
     * Same bundle object Step 3 filled; onResult adds "ssids" to it before passing it on.
     */
    private Bundle args;

    // 标记状态
    private boolean pwdError = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArgumentsAndConnect();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_soft_ap_step4_wificonfig, container, false);
        initViews(rootView);

        return rootView;
    }

    private void loadArgumentsAndConnect() {
        if (getActivity() != null) {
            ((DeviceSoftAPActivity) getActivity()).setCurrentFragment(this);
        }
        args = getArguments();
        if (args != null) {
            String deviceIP = args.getString("deviceIP");
            String userName = args.getString("userName");
            String password = args.getString("password");
            // Nothing is queried when the fragment has no arguments.
            new WlanApQueryTask(DeviceSoftAPStep4WifiConfigFragment.this, deviceIP, userName, password).execute();
        }
    }

    private void initViews(View rootView) {
        // 顶部：标题栏
        View title = rootView.findViewById(R.id.deivce_soft_ap_step4_wificonifg_title);

        TextView titleCenterText = (TextView) title.findViewById(R.id.title_center);
        titleCenterText.setText(R.string.add_devices_wifi);
        ImageView titleLeftBtn = (ImageView) title.findViewById(R.id.title_left_image);
        titleLeftBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftBtn.setOnClickListener(this);

        // 显示并监听关闭按钮
        ImageView titleRightBtn = (ImageView) title.findViewById(R.id.title_right_image);
        titleRightBtn.setBackgroundResource(R.drawable.common_title_close);
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setOnClickListener(this);

        // 状态指示
        connectingView = rootView.findViewById(R.id.deivce_soft_ap_step4_wificonifg_connecting);
        pwdErrorView = rootView.findViewById(R.id.deivce_soft_ap_step4_wificonifg_error_pwd);
        tryAgainErrorView = rootView.findViewById(R.id.deivce_soft_ap_step4_wificonifg_error_tryagain);

        // 更改密码按钮
        rootView.findViewById(R.id.deivce_soft_ap_step4_wificonifg_change_pwd).setOnClickListener(this);

        // 重新尝试按钮
        rootView.findViewById(R.id.deivce_soft_ap_step4_wificonifg_try_again).setOnClickListener(this);
    }

    private void replaceFragment(BaseFragment fragment) {
        android.support.v4.app.FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.device_soft_ap_content, fragment);
        trans.commitAllowingStateLoss();
    }

    @Override
    public void handleMessage(Message msg) {}

    @Override
    public void onResult(int error, NET_OUT_WLAN_ACCESSPOINT outAP) {
        // Drops results that arrive after the fragment has left its activity, because the replace
        // and the activity cast below need an attached fragment.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (error == 0) {
            pwdError = false;

            // Step5:列表
            args.putSerializable("ssids", outAP);

            DeviceSoftAPStep5ShowWifiListFragment step5 = new DeviceSoftAPStep5ShowWifiListFragment();
            step5.setArguments(args);

            replaceFragment(step5);
        } else {
            // These three codes are the ones the code treats as a wrong password and answers with
            // the change-password view; any other non-zero code shows the try-again view.
            if (error == -2147483548
                    || error == -2147483531
                    || error == -2147483547) {
                pwdError = true; // 密码错误
                connectingView.setVisibility(View.GONE);
                pwdErrorView.setVisibility(View.VISIBLE);
                tryAgainErrorView.setVisibility(View.GONE);
            } else {
                pwdError = false;
                connectingView.setVisibility(View.GONE);
                pwdErrorView.setVisibility(View.GONE);
                tryAgainErrorView.setVisibility(View.VISIBLE);
            }
        }

        // 密码错误时才会为true
        ((DeviceSoftAPActivity) getActivity()).setPwdError(pwdError);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_left_image:
                // 返回：回流程三，输入界面
                DeviceSoftAPStep3EditInfoFragment step3 = new DeviceSoftAPStep3EditInfoFragment();
                // Step 3 gets this bundle back and prefills its SN from deviceSN.
                step3.setArguments(args);
                replaceFragment(step3);
                break;

            case R.id.title_right_image:
                // 关闭按钮：退出添加流程
                if (getActivity() != null) {
                    ((DeviceSoftAPActivity) getActivity()).showExitDialog();
                }
                break;

            case R.id.deivce_soft_ap_step4_wificonifg_change_pwd:
                // 更改密码:回流程三，输入界面
                DeviceSoftAPStep3EditInfoFragment newStep3 = new DeviceSoftAPStep3EditInfoFragment();
                newStep3.setArguments(args);
                replaceFragment(newStep3);
                break;

            case R.id.deivce_soft_ap_step4_wificonifg_try_again:
                // 重新尝试
                if (args != null) {
                    String deviceIP = args.getString("deviceIP");
                    String userName = args.getString("userName");
                    String password = args.getString("password");
                    // Reads the stored address and credentials again, so a retry uses exactly what
                    // the first query used.
                    new WlanApQueryTask(DeviceSoftAPStep4WifiConfigFragment.this, deviceIP, userName, password).execute();

                    // Shows the connecting view and hides both error views until onResult switches
                    // them again.
                    connectingView.setVisibility(View.VISIBLE);
                    pwdErrorView.setVisibility(View.GONE);
                    tryAgainErrorView.setVisibility(View.GONE);
                    pwdError = false;
                }
                break;
        }
    }
}
