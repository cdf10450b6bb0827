/*
 * Talk target with identify 1 that carries a camera ID and a dpsdk handle on top of the shared
 * audio settings, all serialized to JSON by TalkerTarget.
 */
package com.mm.audiotalk.target;

public class DSSTalkTarget extends TalkerTarget{
    private String cameraID;
    private long dpsdkHandle;

    @Override
    public int getIdentify() {
        return 1;
    }

    public long getDpsdkHandle() {
        return dpsdkHandle;
    }

    public String getCameraID() {
        return cameraID;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public void setDpsdkHandle(long dpsdkHandle) {
        this.dpsdkHandle = dpsdkHandle;
    }
}
