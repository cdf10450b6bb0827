/*
 * Talk target with identify 0 for a device session, keyed by a login handle, with flags for
 * automatic parameter choice and for talking on the channel in talkChannel.
 */
package com.mm.audiotalk.target;

public class DeviceTalkTarget extends TalkerTarget{
    private long loginHandle;
    /**
     * Gson writes these under the field names isAutoDecideParam and isTalkWithChannel, not under
     * the accessor names.
     */
    private boolean isAutoDecideParam;
    private boolean isTalkWithChannel;
    private int talkChannel;

    @Override
    public int getIdentify() {
        return 0;
    }

    public long getLoginHandle() {
        return loginHandle;
    }

    public boolean isAutoDecideParam() {
        return isAutoDecideParam;
    }

    public boolean isTalkWithChannel() {
        return isTalkWithChannel;
    }

    public int getTalkChannel() {
        return talkChannel;
    }

    public void setAutoDecideParam(boolean autoDecideParam) {
        isAutoDecideParam = autoDecideParam;
    }

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    public void setTalkChannel(int talkChannel) {
        this.talkChannel = talkChannel;
    }

    public void setTalkWithChannel(boolean talkWithChannel) {
        isTalkWithChannel = talkWithChannel;
    }
}
