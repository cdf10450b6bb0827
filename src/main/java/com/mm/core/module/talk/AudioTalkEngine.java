/*
 * Holds one AudioTalker session at a time against a logged-in device. startTalk builds a talk
 * target from a TalkRequest, replaces the engine, starts talking and audio capture, and keeps the
 * login handle. stopTalk later uses that handle to end the session and release the device through
 * LoginManager. The sound and sampling methods act on the current engine and do nothing before the
 * first startTalk.
 */
package com.mm.core.module.talk;

import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.audiotalk.AudioTalker;
import com.mm.audiotalk.target.DeviceTalkTarget;

import java.util.ArrayList;
import java.util.List;

public class AudioTalkEngine {
    private static byte[] lock = new byte[0];

    private AudioTalker engine;

    private static AudioTalkEngine instance = new AudioTalkEngine();

    /**
     * Holds type, sample rate and bit-depth combinations, filled once in the constructor in this
     * fixed order.
     */
    private List<TalkAudioFormat> formats;

    private LoginHandle loginHandle;

    private AudioTalkEngine() {
        formats = new ArrayList<TalkAudioFormat>();

        formats.add(new TalkAudioFormat(2, 16000, 16));
        formats.add(new TalkAudioFormat(2, 8000, 16));

        formats.add(new TalkAudioFormat(4, 16000, 16));
        formats.add(new TalkAudioFormat(4, 8000, 16));

        formats.add(new TalkAudioFormat(1, 16000, 16));
        formats.add(new TalkAudioFormat(1, 8000, 16));


        formats.add(new TalkAudioFormat(2, 8192, 16));
        formats.add(new TalkAudioFormat(4, 8192, 16));

        formats.add(new TalkAudioFormat(1, 8192, 16));

        formats.add(new TalkAudioFormat(2, 48000, 16));
        formats.add(new TalkAudioFormat(4, 48000, 16));
        formats.add(new TalkAudioFormat(1, 48000, 16));
    }

    public static AudioTalkEngine getInstance() {
        return instance;
    }

    public boolean startTalk(TalkRequest request, TalkResult result) {
        boolean ret = false;

        DeviceTalkTarget target = new DeviceTalkTarget();
        target.setLoginHandle(request.loginHandle.handle);
        target.setAutoDecideParam(true);
        target.setPackType(0);

        // A forwarded talk addresses the channel given in targetId, which must parse as an int.
        // Otherwise the talk goes straight to the logged-in device.
        if (request.forwarded) {

            LogHelper.d("door", "转发对讲：" + Integer.parseInt(request.targetId), null);
            target.setTalkWithChannel(true);

            target.setTalkChannel(Integer.parseInt(request.targetId));
        } else {
            target.setTalkWithChannel(false);
        }

        engine = new AudioTalker(target);
        loginHandle = request.loginHandle;

        LogHelper.d("TalkManager", "statrt call starTtalk:", null);
        engine.setSEnhanceMode(4);
        // A nonzero return from AudioTalker.startTalk counts as success. Sampling starts either
        // way and is stopped again below on failure, where errorCode 5 is reported.
        ret = engine.startTalk() != 0;
        engine.startSampleAudio();
        LogHelper.d("TalkManager", "end startTalk:", null);

        if (!ret) {
            engine.stopSampleAudio();
            result.errorCode = 5;
        } else {
            result.errorCode = 0;
        }

        return ret;
    }

    public boolean stopTalk() {
        boolean ret = true;

        // Acts only while the stored handle is nonzero, and zeroing it first makes a repeated
        // stopTalk a no-op that returns true. The method returns false only when the engine's
        // stopTalk returns 0.
        if (engine != null && loginHandle != null && loginHandle.handle != 0l) {

            loginHandle.handle = 0;
            int retInt = engine.stopTalk();

            LoginManager.instance().release(loginHandle.deviceId);

            if (retInt == 0) {
                ret = false;
            }
        }

        return ret;
    }

    public void stopSound() {
        if (engine != null) {
            engine.stopSound();
        }
    }

    public void stopSampleAudio() {
        if (engine != null) {
            engine.stopSampleAudio();
        }
    }

    public void startSampleAudio() {
        if (engine != null) {
            engine.startSampleAudio();
        }
    }
}
