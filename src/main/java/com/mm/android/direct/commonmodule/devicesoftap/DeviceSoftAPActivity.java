/*
 * Hosts a multi-step device Wi-Fi setup wizard in which each step is a fragment swapped into the
 * device_soft_ap_content container. On creation it reads the "module" intent extra, prepares a
 * reusable exit-confirmation dialog and shows the Step 1 guide. Each shown step registers itself
 * through setCurrentFragment when created. Steps may also report a password failure through
 * setPwdError or ask for the exit dialog. The back key is routed by the type of the last
 * registered step, so a step that never registers falls through to the default back handling.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.app.AlertDialog;
import android.os.Bundle;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentActivity;

public class DeviceSoftAPActivity extends BaseFragmentActivity {

    /**
     * Built from the "module" intent extra in initModule; getModuleName reads its value, so it
     * must be set before any step asks for it.
     */
    private SsidHolder moduleConfig;
    private AlertDialog.Builder exitDialogBuilder;

    // 标记状态
    private boolean pwdError = false;
    /**
     * Package-private; holds the last step that called setCurrentFragment and decides what
     * onBackPressed does. It stays null until the first step's onCreate runs.
     */
    BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_soft_ap);
        initModule();
        initExitDialog();
        showStep1Guide();
    }

    private void initModule() {
        String module = getIntent().getStringExtra("module");
        moduleConfig = new SsidHolder(module);
    }

    private void initExitDialog() {
        exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder.setMessage(R.string.device_soft_ap_exit_tips);
        // Not cancelable, so neither the back key nor a tap outside dismisses it; the user has to
        // pick confirm or cancel.
        exitDialogBuilder.setCancelable(false);
        exitDialogBuilder.setPositiveButton(R.string.common_confirm, new ExitConfirmListener(this));
        exitDialogBuilder.setNegativeButton(R.string.common_cancel, new DismissClickListener(this));
    }

    private void showStep1Guide() {
        BaseFragment guideStep1Fragment = new DeviceSoftAPStep1GuideFragment();
        android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.device_soft_ap_content, guideStep1Fragment);
        // commitAllowingStateLoss lets the swap go through even after the activity state is saved,
        // at the cost that the swap can be lost if the activity is later restored.
        trans.commitAllowingStateLoss();
    }

    private void showStep2SetWifi() {
        BaseFragment setWifiFragment = new DeviceSoftAPStep2SetWifiFragment();
        android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.device_soft_ap_content, setWifiFragment);
        trans.commitAllowingStateLoss();
    }

    private void replaceFragment(BaseFragment targetFragment) {
        android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.device_soft_ap_content, targetFragment);
        trans.commitAllowingStateLoss();
    }

    public void showExitDialog() {
        if (exitDialogBuilder != null) {
            // AlertDialog.Builder.show creates and shows a new dialog from the same builder on
            // each call.
            exitDialogBuilder.show();
        }
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setPwdError(boolean pwdError) {
        this.pwdError = pwdError;
    }

    public String getModuleName() {
        return moduleConfig.getValue();
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof DeviceSoftAPStep1GuideFragment) {
            // Guide1--Back: 退出页面
            finish();
        } else if (currentFragment instanceof DeviceSoftAPStep2SetWifiFragment) {
            // Step2--Back: 回流程一
            showStep1Guide();
        } else if (currentFragment instanceof DeviceSoftAPStep3EditInfoFragment) {
            // Step3--Back: 回流程二
            showStep2SetWifi();
        } else if (currentFragment instanceof DeviceSoftAPStep4WifiConfigFragment) {
            // Step4--Back: 回Step3
            Bundle bundle = currentFragment.getArguments();

            // The Step 4 arguments are handed back unchanged, so Step 3 gets the same bundle and
            // refills its SN field from deviceSN.
            DeviceSoftAPStep3EditInfoFragment step3 = new DeviceSoftAPStep3EditInfoFragment();
            step3.setArguments(bundle);

            replaceFragment(step3);
        } else if (currentFragment instanceof DeviceSoftAPStep5ShowWifiListFragment) {
            // Step5--Back：回Step3
            Bundle bundle = currentFragment.getArguments();

            DeviceSoftAPStep3EditInfoFragment step3 = new DeviceSoftAPStep3EditInfoFragment();
            step3.setArguments(bundle);

            replaceFragment(step3);
        } else if (currentFragment instanceof DeviceSoftAPStep6EditSSIDFragment) {
            // Step6--Back：回Step5
            Bundle bundle = currentFragment.getArguments();

            // Step 6's arguments go back to Step 5, so the data carried in the shared bundle is
            // kept.
            DeviceSoftAPStep5ShowWifiListFragment step5 = new DeviceSoftAPStep5ShowWifiListFragment();
            step5.setArguments(bundle);

            replaceFragment(step5);
        } else if (currentFragment instanceof DeviceSoftAPStep7ConfirmNetFragment) {
            // Step7--back：弹窗提示
            showExitDialog();
        } else if (currentFragment instanceof DeviceSoftAPStep8EditDeviceFragment) {
            // Step8 or Step8-2--Back: 不响应
        } else if (currentFragment instanceof DeviceSoftAPStep8EditDeviceDoorFragment) {
            // do nothing
        } else {
            // Reached when no step has registered yet (currentFragment is null) or the step is of
            // any other type.
            super.onBackPressed();
        }
    }
}
