/*
 * First smart-config step: shows the SSID of the connected Wi-Fi network and collects its
 * password. Each onResume refreshes the SSID and remembers it in the "dss_config" preferences,
 * clearing the password field when the network has changed. Next checks that Wi-Fi is connected
 * and adds "ssid" and "ssidPassword" to the fragment's arguments. It then replaces this fragment
 * with Step2Fragment in the host's container and keeps this step on the back stack. When the host
 * is SmartConfigActivity, the fragment also sets the progress header to step one.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

import java.util.List;

public class Step1Fragment extends BaseFragment implements View.OnClickListener {

    private TextView ssidText;//ssid 名称
    private ImageView displayPasswordButton;
    //密码
    private EditText passwordEdit;
    private TextView nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.smartconfig_step1, container, false);
        ssidText = (TextView) contentView.findViewById(R.id.ssid);
        nextButton = (TextView) contentView.findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        displayPasswordButton = (ImageView) contentView.findViewById(R.id.display_password);
        displayPasswordButton.setOnClickListener(this);
        passwordEdit = (EditText) contentView.findViewById(R.id.wifi_pwd);
        InputByteLimitFilter filter = new InputByteLimitFilter(this);
        // setFilters replaces any filters set in the layout, so InputByteLimitFilter is the
        // field's only filter.
        passwordEdit.setFilters(new InputFilter[]{filter});
        return contentView;
    }

    private void refreshWifiInfo() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "dss_config", android.content.Context.MODE_PRIVATE);
        // The SSID seen on the previous refresh; empty on first use.
        String preSsid = sharedPreferences.getString("WIFISSID", "");
        String ssid = "";

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Without Wi-Fi the SSID label is emptied, and both the stored SSID and the password are
        // left as they were.
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            ssidText.setText(ssid);
        } else {
            WifiManager mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (info != null) {
                // getSSID reports the name in double quotes, so all quotes are removed before it
                // is displayed and compared.
                ssid = info.getSSID().replaceAll("\"", "");
            }
            ssidText.setText(ssid);
            // A different network than last time: clear the remembered password input
            if (!preSsid.equals(ssid)) {
                passwordEdit.setText("");
            }
            // commit writes synchronously, and the new SSID becomes the baseline for the next
            // refresh. Example: stored Home, now connected to a quoted "Office": the label shows
            // Office, the password is cleared and Office is stored.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("WIFISSID", ssid);
            editor.commit();

            ScanResult scanResult = null;
            if (info != null) {
                // Takes the first scan entry whose unquoted SSID equals the connected one and
                // stops there; with no scan list, scanResult stays null.
                List<ScanResult> scanlist = mWifiManager.getScanResults();
                if (scanlist != null) {
                    for (ScanResult sr : scanlist) {
                        String s1 = sr.SSID.replaceAll("\"", "");
                        String s2 = info.getSSID().replaceAll("\"", "");
                        if (s1.equals(s2)) {
                            scanResult = sr;
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning after switching networks updates the SSID and may
        // clear the password.
        refreshWifiInfo();
    }

    private void switchFragment(Fragment fragment) {
        // For a support fragment this is the host activity's manager, so the replace targets the
        // activity's R.id.fragment_comment container.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_comment, fragment);
        // The back-stack entry lets Back pop Step2Fragment and bring this step back.
        fragmentTransaction.addToBackStack(null);
        // Allows the commit even after the activity state was saved, at the cost of losing that
        // change on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private boolean checkWifiConnected() {
        boolean isWifiConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Same connection test as refreshWifiInfo; the toast tells the user why Next did nothing.
        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            isWifiConnected = true;
        } else {
            showToast(R.string.smartconfig_msg_no_wifi);
        }
        return isWifiConnected;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // Runs again whenever the view is recreated, such as when Step2Fragment is popped, so the
        // header returns to step one.
        if (activity != null && (activity instanceof SmartConfigActivity)) {
            ((SmartConfigActivity) activity).showStep(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.display_password: {
                // Changing the transformation method can move the cursor, so its position is saved
                // here and restored below.
                int selection = passwordEdit.getSelectionStart();
                if (displayPasswordButton.isSelected()) {
                    displayPasswordButton.setSelected(false);
                    // Selected means the password is shown in plain text; deselecting masks it
                    // again.
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    displayPasswordButton.setSelected(true);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                Selection.setSelection(passwordEdit.getText(), selection);
                break;
            }
            case R.id.next:
                if (checkWifiConnected()) {
                    Fragment toFragment = new Step2Fragment();
                    Bundle bundle = getArguments();
                    // The SSID is trimmed but the password is not, so leading or trailing spaces
                    // stay part of it. The same arguments bundle is filled and then passed on to
                    // the next step.
                    bundle.putString("ssid", ssidText.getText().toString().trim());
                    bundle.putString("ssidPassword", passwordEdit.getText().toString());
                    toFragment.setArguments(bundle);
                    switchFragment(toFragment);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void handleMessage(Message msg) {

    }

}
