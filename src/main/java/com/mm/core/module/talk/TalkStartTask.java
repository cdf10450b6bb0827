/*
 * Background task that replaces any current talk with a direct talk to one device. It stops the
 * existing session, logs in, and starts a new session through AudioTalkEngine. The codes are 0 for
 * success, -1 when the stop failed, -2 when the talk failed to start, and -3 when login failed.
 */
package com.mm.core.module.talk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.ddns.parse.DeviceLoginManager;

@SuppressLint("UseValueOf")
public class TalkStartTask extends AsyncTask<String, Object, Integer> {
    private int channel;

    private DeviceInfo device;

    private TalkResult result;

    private TalkErrorListener errorListener;

    private TalkStartListener startListener;

    public TalkStartTask(DeviceInfo device, int channel, TalkErrorListener errorListener, TalkStartListener startListener) {
        this.device = device;
        this.channel = channel;
        this.errorListener = errorListener;
        this.startListener = startListener;
        this.result = new TalkResult();
    }

    @Override
    protected Integer doInBackground(String... params) {
        return startTalk(params);
    }

    protected Integer startTalk(String... params) {
        // Stopping first keeps one session in the engine, and if that stop fails no login is
        // attempted.
        if (!AudioTalkEngine.getInstance().stopTalk()) {
            return -1;
        } else {
            LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(device);
            if (handle.handle == 0L) {
                result.errorCode = handle.errorCode;
                return -3;
            }

            TalkRequest talkCall = new TalkRequest();
            talkCall.loginHandle = handle;
            talkCall.forwarded = false;

            if (AudioTalkEngine.getInstance().startTalk(talkCall, result)) {
                return 0;
            } else {
                return -2;
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }

    protected void deliverResult(Integer result) {
        // Only -1 goes to the error listener. Every other code, failures included, goes to the
        // start listener with channel as the index.
        if (result == -1) {
            if (errorListener != null) {
                errorListener.onError(result);
            }
        } else {
            if (startListener != null) {
                startListener.onTalkStarted(result, channel, device.getId(), this.result);
            }
        }
    }
}
