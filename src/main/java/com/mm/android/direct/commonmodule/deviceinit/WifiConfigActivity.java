/*
 * Collects the Wi-Fi password for the phone's current network and sends it, with the SSID and the
 * device serial number passed in the intent, to a device in two ways: an audio pairing through
 * SmartConfigHelper and a length-prefixed byte payload through LinkIPC. While both run, the
 * activity posts itself as a Runnable once per second to restart an INetSDK LAN search every five
 * seconds, for up to 60 seconds. Each search result comes back through invoke, which matches the
 * serial number and reports to the handler with message 1, 2 or 3. stopConfig tears down all three
 * channels and the timer, and onDestroy also restores the music volume.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.mm.android.direct.commonmodule.smartconfig.KeyDownListener;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.android.lc.smartConfig.LinkIPC;
import com.mm.android.lc.smartConfig.SmartConfigHelper;
import com.mm.c.codec.DeviceJsonCodec;
import com.mm.c.codec.NetworkUtils;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

/**
 * <p Description="设备初始化 wifi配置" >
 */
@SuppressLint("HandlerLeak")
public class WifiConfigActivity extends BaseActivity implements
        android.view.View.OnClickListener, CB_fSearchDevicesCB,
        KeyDownListener, Runnable {

    /**
     * These views are switched between three states: password entry, a loading animation in
     * configLayout and a message in errorLayout.
     */
    private TextView ssidText;
    private RelativeLayout configLayout;
    private RelativeLayout errorLayout;
    private ImageView displayPassword;
    private EditText passwordEdit;
    private ImageView loadingImage;
    private ImageView backButton;
    private TextView retryButton;
    private TextView errorMessage;
    private LinearLayout passwordArea;

    /**
     * Holds the music stream volume read before initAudio raises it to the maximum; onDestroy
     * writes it back.
     */
    private AudioManager audioManager;
    private int originalVolume;
    private LinkIPC linkIpc;
    private SmartConfigHelper smartConfigHelper;

    /**
     * Serial number from the "devSN" intent extra; it must be non-null before startSmartConfig or
     * invoke runs, since both call methods on it.
     */
    private String devSN;
    /**
     * Kept at package access; set only when the matching device reports that it is initialized.
     */
    DEVICE_NET_INFO_EX netInfo;

    /**
     * Zero means no INetSDK search is running; every stop path resets it to 0 so the same handle
     * is never stopped twice.
     */
    private long searchHandle = 0;
    private Handler handler = new WifiConfigHandler(this);

    /**
     * Maps a ScanResult capabilities string to a numeric security code for the payload, returning
     * 255 for a null or empty string or when nothing matches. The WPA2 check runs first, so
     * "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" enters the WPA2 branch and yields 12 rather than 4.
     */
    private int parseSecurityType(String capabilities) {

        int encryptType = 255;

        if ((capabilities == null) || (capabilities.length() <= 0)) {
            return encryptType;

        }

        // The input is upper-cased so matching ignores case.
        final String data = capabilities.toUpperCase(Locale.US);
        if (data.indexOf("WPA2") != -1) {

            if (data.indexOf("WPA2-PSK-TKIP") != -1) {
                encryptType = 6;
            } else if (data.indexOf("WPA2-PSK-AES") != -1) {
                encryptType = 7;
            } else if (data.indexOf("WPA2-TKIP") != -1) {
                encryptType = 10;
            } else if (data.indexOf("WPA2-AES") != -1) {
                encryptType = 11;
            } else if (data.indexOf("WPA2-PSK-CCMP") != -1) {
                encryptType = 12;
            }
        } else if (data.indexOf("WPA") != -1) {
            if (data.indexOf("WPA-PSK-TKIP") != -1) {
                encryptType = 4;
            } else if (data.indexOf("WPA-PSK-CCMP") != -1) {
                encryptType = 5;
            } else if (data.indexOf("WPA-TKIP") != -1) {
                encryptType = 8;
            } else if (data.indexOf("WPA-CCMP") != -1) {
                encryptType = 9;
            }
        } else if (data.indexOf("WEP") != -1) {
            if (data.indexOf("WEP_Open") != -1) {
                encryptType = 2;
            } else if (data.indexOf("WEP_Shared") != -1) {
                encryptType = 3;
            }
        }

        return encryptType;
    }

    private void initViews() {
        passwordArea = ((LinearLayout) findViewById(R.id.wifi_config_password_area));
        configLayout = ((RelativeLayout) findViewById(R.id.config_layout));
        errorLayout = ((RelativeLayout) findViewById(R.id.error_layout));
        passwordEdit = ((EditText) findViewById(R.id.wifi_config_password));
        displayPassword = ((ImageView) findViewById(R.id.display_password));
        loadingImage = ((ImageView) findViewById(R.id.loading_image));
        ssidText = ((TextView) findViewById(R.id.wifi_ssid));
        retryButton = ((TextView) findViewById(R.id.retry));
        errorMessage = ((TextView) findViewById(R.id.error_icon));

        ((TextView) findViewById(R.id.wifi_config_next)).setOnClickListener(this);
        displayPassword.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // Raising the volume here, at creation, makes the audio pairing loud before the user
        // starts it.
        initAudio();

        linkIpc = new LinkIPC();
        smartConfigHelper = new SmartConfigHelper();
    }

    /**
     * Sets up the title bar, with separate back and close handlers on the left and right images.
     */
    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.title_center);
        backButton = (ImageView) findViewById(R.id.title_left_image);
        ImageView right = (ImageView) findViewById(R.id.title_right_image);

        title.setText(getResources().getString(R.string.smartconfig_step1));
        backButton.setBackgroundResource(R.drawable.title_manage_back_btn);

        right.setVisibility(View.VISIBLE);
        right.setBackgroundResource(R.drawable.common_title_close);

        backButton.setOnClickListener(new ConfigFinishClickListener(this));
        right.setOnClickListener(new ConfigCancelClickListener(this));
    }

    /**
     * Error state with no retry button, shown when the device reports that it is not initialized.
     */
    final void showNotInitError() {
        passwordArea.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        configLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);

        retryButton.setVisibility(View.GONE);

        errorMessage.setText(getResources().getString(
                R.string.device_init_not_init));
    }

    /**
     * Error state that shows the retry button; retry runs the same path as the next button.
     */
    final void showConfigFailed() {
        passwordArea.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        configLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);

        retryButton.setVisibility(View.VISIBLE);

        errorMessage.setText(getResources().getString(
                R.string.wifi_config_failed));
    }

    /**
     * Hiding the back button here also blocks the hardware back key, because onKeyDown checks this
     * view's visibility.
     */
    private void showLoading() {
        passwordArea.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        configLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);

        ((AnimationDrawable) loadingImage.getBackground()).start();

        startSmartConfig();
    }

    /**
     * Runs on every resume, so returning from the system Wi-Fi settings shows the new network.
     */
    private void updateSsid() {
        if (!NetworkUtils.isWifiConnected(this)) {
            showToast(getResources().getString(
                    R.string.smartconfig_msg_no_wifi));
        } else {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                String ssid = info.getSSID();
                // WifiInfo.getSSID returns the name in double quotes, so the quotes are stripped
                // before display and comparison.
                ssid = ssid.replaceAll("\"", "");
                ssidText.setText(ssid);
            }
        }
    }

    /**
     * Builds the payload and starts both pairing channels plus the search timer. The scan list is
     * searched only when the connected SSID still equals the displayed one; otherwise the security
     * code stays 0 and capabilities stays empty.
     */
    private void startSmartConfig() {
        ScanResult scanResult = null;
        String ssid = ssidText.getText().toString();
        String pwd = passwordEdit.getText().toString();
        WifiInfo info;
        String capabilities = "";

        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && (info = wifiManager.getConnectionInfo()) != null
                && info.getSSID() != null
                && info.getSSID().replaceAll("\"", "").equals(ssid)) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults != null) {
                for (ScanResult sr : scanResults) {
                    if (sr.SSID.replaceAll("\"", "").equals(ssid)) {
                        scanResult = sr;
                        break;
                    }
                }
            }
        }

        int mode = 0;
        if (scanResult != null) {
            mode = parseSecurityType(scanResult.capabilities);
            capabilities = scanResult.capabilities;
        }
        byte sc_type = (byte) mode;

        // Each length byte keeps only the low 8 bits of the platform-charset byte count.
        byte sc_ssidlen = (byte) ssid.getBytes().length;
        byte[] sc_ssid = ssid.getBytes();

        // An empty password is sent as a zero length byte with no key bytes after it.
        byte sc_keylen = (byte) (TextUtils.isEmpty(pwd) ? 0 : pwd.getBytes().length);

        byte[] sc_key = !TextUtils.isEmpty(pwd) ? pwd.getBytes() : null;

        byte sc_misc = (byte) devSN.getBytes().length;

        byte[] sc_misc_value = devSN.getBytes();

        // Payload: version, security type, then length-prefixed SSID, password and serial number
        ByteBuffer buffer = ByteBuffer.allocate(255);

        buffer.put((byte) 16);
        buffer.put(sc_type);
        buffer.put(sc_ssidlen);
        buffer.put(sc_ssid);
        buffer.put(sc_keylen);
        if (sc_key != null) {
            buffer.put(sc_key);
        }

        buffer.put(sc_misc);
        buffer.put(sc_misc_value);

        // Flip sets the limit to the bytes written. For SSID "Home" (4 bytes), an 8-byte password
        // and a 15-byte serial: 1+1+1+4+1+8+1+15 = 32 bytes. Anything past 255 bytes in total
        // makes put throw.
        buffer.flip();
        byte[] barray = new byte[buffer.limit()];
        buffer.get(barray);

        // Reset so that invoke accepts the first match of this new attempt.
        deviceFound = false;
        // Runs the timer once immediately; each later tick is rescheduled by run itself.
        handler.post(this);
        smartConfigHelper.startAudioPair(ssid, pwd, capabilities, devSN, this, handler);
        linkIpc.native_multi_start(barray);
    }

    /**
     * Any failure here is only logged, so configuration still proceeds at the current volume.
     */
    private void initAudio() {
        try {
            audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
            int max = audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            originalVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        } catch (Exception localException) {
            Log.d("lc Exception", "init audio error", localException);
        }

    }

    /**
     * Resetting the tag to 0 makes the next start count from zero again, and removing the callback
     * stops the one-second ticks before the search is stopped.
     */
    final void stopConfig() {
        loadingImage.setTag(Integer.valueOf(0));
        ((AnimationDrawable) loadingImage.getBackground()).stop();
        loadingImage.clearAnimation();

        smartConfigHelper.stopAudioPair();
        linkIpc.native_multi_stop();

        handler.removeCallbacks(this);
        if (searchHandle != 0) {
            INetSDK.StopSearchDevices(searchHandle);
            searchHandle = 0;
        }
    }

    /**
     * Guards invoke so that repeated search hits for the same device send only one message.
     */
    private boolean deviceFound;
    /**
     * Search callback. It compares the intent serial with the upper-cased device serial, then
     * checks the last element of the bit array from byInitStatus. If that bit is not 1, it sends
     * message 3 carrying the bit; otherwise it stores the device info and sends message 1.
     */
    @Override
    public void invoke(DEVICE_NET_INFO_EX deviceNetInfo) {
        if (!deviceFound) {
            String sn = DeviceJsonCodec
                    .bytesToCString(deviceNetInfo.szSerialNo);
            if (devSN.equals(sn.toUpperCase())) {
                // Handle only the first matching device
                deviceFound = true;
                byte[] status = CommonUtil.byteToBits(deviceNetInfo.byInitStatus);
                if (status[status.length - 1] != 1) {
                    Message msg = handler.obtainMessage(
                            3,
                            Byte.valueOf(status[status.length - 1]));
                    handler.sendMessage(msg);
                } else {
                    this.netInfo = deviceNetInfo;// keep the found device info

                    handler.obtainMessage(
                            1)
                            .sendToTarget();
                }
            }
        }
    }

    /**
     * Request 100 returning 40004 passes the same result code up and closes this screen as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100
                && resultCode == 40004) {
            setResult(40004);
            finish();
        }
    }

    /**
     * The password toggle swaps transformation methods, which resets the cursor, so the cursor
     * position is saved first and then restored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.display_password:
            int pos = passwordEdit.getSelectionStart();
            if (displayPassword.isSelected()) {
                displayPassword.setSelected(false);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            } else {
                displayPassword.setSelected(true);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            }
            Selection.setSelection(passwordEdit.getText(), pos);
            break;
        // Both retry and next check for Wi-Fi before starting; without it only a toast is shown.
        case R.id.retry:
        case R.id.wifi_config_next:
            hideKeyboard();
            if (!NetworkUtils.isWifiConnected(this)) {
                showToast(getResources().getString(
                        R.string.smartconfig_msg_no_wifi));
            } else {
                showLoading();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_init_wifi_config);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // May be null if the extra is absent, which would make startSmartConfig and invoke throw.
        devSN = getIntent().getStringExtra("devSN");

        initViews();
        initTitleBar();
    }

    /**
     * Stops pairing and searching before restoring volume; audioManager is null only if
     * initAudio's lookup failed.
     */
    @Override
    public void onDestroy() {
        stopConfig();
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        }
        super.onDestroy();
    }

    /**
     * The back key is swallowed while the title back button is invisible, which is during loading
     * and in both error states.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backButton.getVisibility() == View.INVISIBLE) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSsid();
    }

    /**
     * Timer tick. The elapsed seconds are stored as an Integer tag on loadingImage. At 0, 5, 10
     * and so on the search is restarted; at 60 message 2 is sent and no further tick is scheduled.
     */
    @Override
    public void run() {
        int seconds = 0;
        // A missing tag counts as zero seconds, which starts a search on the first tick.
        if (loadingImage.getTag() != null) {
            seconds = ((Integer) loadingImage.getTag()).intValue();
        }

        if (seconds % 5 == 0) {
            if (searchHandle != 0) {
                INetSDK.StopSearchDevices(searchHandle);
                searchHandle = 0;
            }
            searchHandle = INetSDK.StartSearchDevices(this);
        }

        if (seconds == 60) {// 60s, stop loading
            handler.obtainMessage(2)
                    .sendToTarget();
        } else {
            // Counting up from 0 gives 60 scheduled reposts, so the timeout arrives about 60
            // seconds after the immediate first run.
            loadingImage.setTag(Integer.valueOf(++seconds));
            handler.postDelayed(this, 1000);
        }
    }

}
