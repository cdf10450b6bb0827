/*
 * Runs a device security-code reset off the main thread and reports the outcome to a listener.
 * doInBackground calls requestReset, which picks an app key from productType, calls
 * Easy4IpComponentApi and parses its JSON reply into 1 or -1; onPostExecute then hands that result
 * and any error code to the listener on the UI thread.
 */
package com.mm.wlan.setup;

import android.os.AsyncTask;
import android.util.Log;

import com.mm.easy4IpApi.Easy4IpComponentApi;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceResetTask extends AsyncTask<String, Integer, Integer> {

    private String deviceId, productType, errorCode;
    private ResetListener listener = null;
    private String selectedKey = "";
    private String plusKey = "YOUR_PLUS_APP_KEY";
    private String liteKey = "YOUR_EASYVIEWER_APP_KEY";

    public DeviceResetTask(ResetListener listener, String deviceId, String productType) {
        this.listener = listener;
        this.deviceId = deviceId;
        this.productType = productType;
    }

    /**
     * Yields 1 only when Success is true; a false Success stores ErrorCode for the listener, and
     * any JSON failure falls through to -1 with errorCode left as it was.
     */
    private int parseResponse(String response) {
        int result = -1;
        try {
            JSONObject jsonReset = new JSONObject(response);
            boolean belsuccess = jsonReset.getBoolean("Success");
            if (belsuccess)
                result = 1;
            else
                errorCode = jsonReset.getString("ErrorCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected Integer requestReset(String... params) {
        // Plus and Lite select plusKey, the EasyViewer names select liteKey; any other type leaves
        // selectedKey unchanged.
        if ("Plus".equals(productType) || "Lite".equals(productType)) {
            selectedKey = plusKey;
        } else if ("EasyViewerPlus".equals(productType) || "EasyViewerLite".equals(productType)) {
            selectedKey = liteKey;
        }

        String response = Easy4IpComponentApi.getInstance().resetSecurityCode(deviceId, "YOUR_RESET_SECRET", 1, 2, selectedKey, true);
        Log.i("nxw_reset", response);
        return parseResponse(response);
    }

    protected void notifyResult(Integer result) {
        if (listener != null)
            listener.onResult(result, errorCode);
    }

    @Override
    protected Integer doInBackground(String... params) {
        return requestReset(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        notifyResult(integer);
    }

}
