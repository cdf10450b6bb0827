/*
 * Single entry point for talks. It launches TalkStartTask, TalkPrepareTask or TalkCheckTask and is
 * their listener, so each outcome updates state and is then forwarded to the registered
 * TalkListener.
 */
package com.mm.core.module.talk;

import com.mm.device.DeviceInfo;
import com.mm.model.StartTalkParam;
import com.mm.model.StopTalkParam;

public class TalkManager implements TalkStartListener, TalkErrorListener
{
    private long handleId = 0;

    private static TalkManager instance;

    /**
     * Holds the device id of the talk being started or held, set before the task runs. It becomes
     * -1 after a failed start or any onError call.
     */
    private int state;

    private TalkListener listener = null;

    public static TalkManager getInstance()
    {
        if (instance == null)
        {
            instance = new TalkManager();
        }

        return instance;
    }

    @Override
    public void onError(int ikey)
    {
        // Set to -1 for every code, including the 0 that TalkCheckTask sends after a successful
        // stop.
        state = -1;
        if (listener != null)
        {
            listener.onTalkError(ikey);
        }
    }

    @Override
    public void onTalkStarted(int result, int index, int deviceId, TalkResult talkResult)
    {
        if (result == 0)
        {
            state = deviceId;
        }
        else
        {
            state = -1;
        }
        if (listener != null)
        {
            listener.onTalkStarted(result, index, deviceId, talkResult);
        }
    }

    public void setListener(TalkListener listener)
    {
        this.listener = listener;
    }

    /**
     * The channel comes back only as the index in onTalkStarted, and TalkStartTask stops any
     * existing talk before logging in.
     */
    public void startTalkWithDevice(DeviceInfo device, int channel)
    {
        state = device.getId();
        TalkStartTask talker = new TalkStartTask(device, channel, this, this);
        talker.execute(new String[] {});
    }

    public void startVtoTalk(StartTalkParam request)
    {
        state = request.loginDevice.getId();
        TalkPrepareTask talker = new TalkPrepareTask(request, this);
        talker.execute(new String[] {});
    }

    public void checkTalkAvailable(StopTalkParam talkTarget)
    {
        // Sound and sampling stop at once on the calling thread, while the session itself is
        // stopped later in the background task.
        AudioTalkEngine.getInstance().stopSound();
        AudioTalkEngine.getInstance().stopSampleAudio();
        TalkCheckTask talker = new TalkCheckTask(talkTarget, this);
        talker.execute(new String[] {});
    }

    public int getState()
    {
        return state;
    }
}
