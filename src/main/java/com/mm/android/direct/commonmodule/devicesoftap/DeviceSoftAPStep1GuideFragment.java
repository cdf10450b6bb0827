/*
 * First wizard step: a static guide screen. Its back arrow closes the whole activity, and its next
 * button swaps in the Wi-Fi step. It registers itself with DeviceSoftAPActivity in onCreate, so
 * the activity's back key also treats it as Step 1.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

public class DeviceSoftAPStep1GuideFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置当前Fragment对象
        registerWithActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_soft_ap_step1_guide, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * By onCreate the fragment is attached, so getActivity is normally non-null; the cast assumes
     * the host is DeviceSoftAPActivity.
     */
    private void registerWithActivity() {
        if (getActivity() != null) {
            ((DeviceSoftAPActivity) getActivity()).setCurrentFragment(this);
        }
    }

    private void initViews(View rootView) {
        // 顶部：标题栏
        View title = rootView.findViewById(R.id.deivce_soft_ap_step_prepare_title);

        TextView titleCenterText = (TextView) title.findViewById(R.id.title_center);
        titleCenterText.setText(R.string.device_soft_ap_config);
        ImageView titleLeftBtn = (ImageView) title.findViewById(R.id.title_left_image);
        titleLeftBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftBtn.setOnClickListener(this);

        // 底部按钮
        TextView nextBtn = (TextView) rootView.findViewById(R.id.deivce_soft_ap_step_prepare_next);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that CommonUtils2.isFastClick reports as a repeat, so a double tap cannot
        // push two fragment transactions.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_left_image:
                // 返回：退出配置页面
                if (getActivity() != null) {
                    // Finishes the host activity, leaving the whole wizard rather than just this
                    // step.
                    getActivity().finish();
                }
                break;

            case R.id.deivce_soft_ap_step_prepare_next:
                // 下一步：转至wifi配置页
                showStep2SetWifi();
                break;
        }
    }

    private void showStep2SetWifi() {
        BaseFragment setWifiFragment = new DeviceSoftAPStep2SetWifiFragment();
        // The fragment's manager is the one holding device_soft_ap_content, so this replaces the
        // wizard's current step; the new step registers itself in its own onCreate.
        android.support.v4.app.FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.device_soft_ap_content, setWifiFragment);
        trans.commitAllowingStateLoss();
    }

}
