/*
 * Background task that stops the current talk session through AudioTalkEngine and reports the
 * outcome to a TalkErrorListener on the UI thread.
 */
package com.mm.core.module.talk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.model.StopTalkParam;

@SuppressLint("UseValueOf")
public class TalkCheckTask extends AsyncTask<String, Object, Integer>
{
    private StopTalkParam talkTarget;

    private TalkErrorListener listener;

    public TalkCheckTask(StopTalkParam talkTarget, TalkErrorListener listener)
    {
        this.listener = listener;
        this.talkTarget = talkTarget;
    }

    @Override
    protected Integer doInBackground(String... params)
    {
        return checkAudioReady(params);
    }

    protected Integer checkAudioReady(String... params)
    {
        LogHelper.d("talk", talkTarget.toString(), null);
        // True from stopTalk (stopped, or nothing to stop) gives 0, and false gives -1.
        if (AudioTalkEngine.getInstance().stopTalk())
        {
            return 0;
        }

        return -1;
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        deliverResult(result);
    }

    protected void deliverResult(Integer result)
    {
        // Every result, including 0, arrives through onError, and TalkManager treats any such call
        // as ending the talk.
        if (listener != null)
        {
            listener.onError(result);
        }
    }
}
