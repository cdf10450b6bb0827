/*
 * Second step: shows the name of the Wi-Fi network the phone is joined to and lets the user open
 * the system Wi-Fi settings. On "next" it passes the Wi-Fi gateway address to Step 3 as
 * "deviceIP". A connectivity broadcast receiver is registered in onCreate and unregistered in
 * onDestroy. Its onFinish callback runs StartWifiTask on the UI thread. The SSID found by
 * updateWifiName also gates the next button.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.FinishCallback;
import com.mm.android.direct.gdmssphone.NetworkChangeReceiver;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

public class DeviceSoftAPStep2SetWifiFragment extends BaseFragment implements View.OnClickListener, FinishCallback {

    private TextView wifiNameView;
    /**
     * Set by updateWifiName; an empty string means no usable SSID, and onClick refuses to leave
     * the step while it is empty.
     */
    private String wifiSsid;
    private NetworkChangeReceiver wifiReceiver;    // 广播接收器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerWifiReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_soft_ap_step2_setwifi, container, false);
        initViews(rootView);
        initWifiState();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            // Undoes onCreate's registration and clears the receiver's listener so it no longer
            // refers to this fragment.
            getActivity().unregisterReceiver(wifiReceiver);
            wifiReceiver.setListener(null);
        }
        super.onDestroy();
    }

    private void initViews(View rootView) {
        // 顶部：标题栏
        View title = rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_title);

        TextView titleCenterText = (TextView) title.findViewById(R.id.title_center);
        titleCenterText.setText(R.string.device_soft_ap_config);
        ImageView titleLeftBtn = (ImageView) title.findViewById(R.id.title_left_image);
        titleLeftBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftBtn.setOnClickListener(this);

        // 底部按钮
        View goWifiConfig = rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_go_wifi_config);
        TextView wifiConnectedNext = (TextView) rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_wifi_connected_next);
        goWifiConfig.setOnClickListener(this);
        wifiConnectedNext.setOnClickListener(this);

        // wifi显示
        wifiNameView = (TextView) rootView.findViewById(R.id.deivce_soft_ap_step2_setwifi_current_wifi);
    }

    private void registerWifiReceiver() {
        // Registers this step with the activity for back-key routing, as the other shown steps do
        // in onCreate.
        if (getActivity() != null) {
            ((DeviceSoftAPActivity) getActivity()).setCurrentFragment(this);
        }
        // 监听wifi状态
        wifiReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(wifiReceiver, intentFilter);
        wifiReceiver.setListener(this);
    }

    private void initWifiState() {
        updateWifiName();
    }

    private void showStep1Guide() {
        BaseFragment guideStep1Fragment = new DeviceSoftAPStep1GuideFragment();
        android.support.v4.app.FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.device_soft_ap_content, guideStep1Fragment);
        trans.commitAllowingStateLoss();
    }

    private void replaceFragment(BaseFragment fragment) {
        android.support.v4.app.FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.device_soft_ap_content, fragment);
        trans.commitAllowingStateLoss();
    }

    /**
     * Builds the "current Wi-Fi" label from WifiManager's connection info. Quotes are stripped
     * from the SSID, and Android's "<unknown ssid>" placeholder becomes an empty string. An empty
     * result shows the no-Wi-Fi text instead of a name. For example a raw SSID "\"HomeNet\""
     * becomes HomeNet and is appended to the label.
     */
    final void updateWifiName() {
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        State wifiState = wifiNetworkInfo.getState();

        if (wifiState != State.CONNECTED) {
            wifiNameView.setText(getString(R.string.device_soft_ap_current_wifi) + getString(R.string.device_soft_ap_step2_no_wifi_state));
        }

        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();

        // Reset on every call so an SSID from an earlier network does not remain when connection
        // info is missing.
        wifiSsid = "";
        if (wifiinfo != null) {
            wifiSsid = wifiinfo.getSSID().replaceAll("\"", "");
        }

        if (wifiSsid.equals("<unknown ssid>")) {
            wifiSsid = "";
        }

        if ("".equals(wifiSsid)) {
            wifiNameView.setText(getString(R.string.device_soft_ap_current_wifi) + getString(R.string.device_soft_ap_step2_no_wifi_state));
        } else {
            wifiNameView.setText(getString(R.string.device_soft_ap_current_wifi) + wifiSsid);
        }
    }

    /**
     * Converts DhcpInfo.gateway, an int holding the IPv4 address lowest byte first, to dotted text
     * by taking each byte from bit 0 upward. For example 16885952 (0x0101A8C0) gives 192.168.1.1.
     * Returns an empty string when there is no DHCP info.
     */
    public String getGatewayIp() {
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);

        String gatewayIp;
        int ipDad;
        if (wifiManager.getDhcpInfo() == null) {
            // 无DHCP信息时网关置空
            gatewayIp = "";
        } else {
            ipDad = wifiManager.getDhcpInfo().gateway;
            StringBuffer ipBuf = new StringBuffer();
            ipBuf.append(String.valueOf((ipDad & 0xff))).append('.')
                    .append(String.valueOf((ipDad >> 8 & 0xff))).append('.')
                    .append(String.valueOf((ipDad >> 16 & 0xff))).append('.')
                    .append(String.valueOf((ipDad >> 24 & 0xff)));
            gatewayIp = ipBuf.toString();
        }

        return gatewayIp;
    }

    /**
     * Callback for the listener attached to wifiReceiver in registerWifiReceiver.
     */
    @Override
    public void onFinish() {
        // 回到UI线程处理，需要防止空指针
        if (getActivity() != null) {
            getActivity().runOnUiThread(new StartWifiTask(this));
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_left_image:
                // 返回：回流程一
                showStep1Guide();
                break;

            case R.id.deivce_soft_ap_step2_setwifi_wifi_connected_next:
                // 下一步：转至下一页
                if ("".equals(wifiSsid)) {
                    // Blocks the move to Step 3 until updateWifiName has found a non-empty SSID.
                    showToast(R.string.device_soft_ap_step2_no_wifi);
                    break;
                }
                // Starts the wizard's bundle; later steps add deviceSN, userName, password and
                // ssids to this same object.
                Bundle bundle = new Bundle();
                // The gateway of the joined network becomes the address Step 4 queries.
                String deviceIP = getGatewayIp();
                bundle.putString("deviceIP", deviceIP);

                DeviceSoftAPStep3EditInfoFragment step3 = new DeviceSoftAPStep3EditInfoFragment();
                step3.setArguments(bundle);

                replaceFragment(step3);
                break;

            case R.id.deivce_soft_ap_step2_setwifi_go_wifi_config:
                // 前往配置Wifi
                Intent setWifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(setWifi, 99);
                break;
        }
    }
}
