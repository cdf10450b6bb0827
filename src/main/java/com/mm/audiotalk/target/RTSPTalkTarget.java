/*
 * Talk target with identify 2 for an RTSP session, holding the URL, a psk string and an encryption
 * flag beside the shared audio settings.
 */
package com.mm.audiotalk.target;

public class RTSPTalkTarget extends TalkerTarget{
    private  String psk;
    private  String url;
    /**
     * Serialized under the field name isEncrypt.
     */
    private  boolean isEncrypt;

    @Override
    public int getIdentify() {
        return 2;
    }

    public String getPsk() {
        return psk;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
