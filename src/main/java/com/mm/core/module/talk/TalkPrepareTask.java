/*
 * Background task that logs in to the requested device, asks whether its talk is transferred, and
 * starts a direct or forwarded talk through AudioTalkEngine. The outcome code and the TalkResult
 * filled along the way go to a TalkStartListener on the UI thread, together with the request's
 * index and device id. Unlike TalkStartTask, it does not stop an existing talk first.
 */
package com.mm.core.module.talk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SDK_PRODUCTION_DEFNITION;
import com.mm.Component.Login.LoginHandle;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.model.StartTalkParam;

@SuppressLint("UseValueOf")
public class TalkPrepareTask extends AsyncTask<String, Object, Integer>
{
    private TalkResult result;

    private StartTalkParam request;

    private TalkStartListener listener;

    public TalkPrepareTask(StartTalkParam request, TalkStartListener listener)
    {
        this.request = request;
        this.listener = listener;
        this.result = new TalkResult();
    }

    @Override
    protected Integer doInBackground(String... params)
    {
        return prepareTalk(params);
    }

    protected Integer prepareTalk(String... params)
    {
        LogHelper.d("talk", request.toString(), null);

        LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(request.loginDevice);
        // A zero handle means login failed, so its errorCode is copied into the result and -3 is
        // returned.
        if (handle.handle == 0L)
        {
            result.errorCode = handle.errorCode;
            return -3;
        }

        SDK_PRODUCTION_DEFNITION netProductionDefinition = new SDK_PRODUCTION_DEFNITION();
        boolean talkResult = INetSDK.QueryProductionDefinition(handle.handle, netProductionDefinition, 5000);
        // The device's bTalkTransfer flag decides forwarding, and if the query fails the talk is
        // treated as direct. Either decision is written back into request.talkWithChannel.
        if (talkResult)
        {
            Log.i("dev_", "bTalkTransfer:" + netProductionDefinition.bTalkTransfer);
            request.talkWithChannel = netProductionDefinition.bTalkTransfer;
        }
        else
        {
            Log.i("dev_", "error:" + INetSDK.GetLastError());

            request.talkWithChannel = false;
        }
        TalkRequest talkCall = new TalkRequest();
        talkCall.loginHandle = handle;

        if (request.talkWithChannel)
        {
            LogHelper.d("door", "VTO属于NVR转发," + "TargetID:" + request.targetId, null);
            talkCall.targetId = request.targetId;
        }
        else
        {
            LogHelper.d("door", "VTO属于直连", null);
        }
        talkCall.forwarded = request.talkWithChannel;
        // Returns 0 on success and -2 when the engine fails, in which case the engine has already
        // set errorCode 5.
        if (AudioTalkEngine.getInstance().startTalk(talkCall, result))
        {
            return 0;
        }
        else
        {
            return -2;
        }
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        deliverResult(result);
    }

    protected void deliverResult(Integer result)
    {
        if (listener != null)
        {
            listener.onTalkStarted(result, request.index, request.loginDevice.getId(), this.result);
        }
    }
}
