/*
 * Talk target with identify 3 that adds a client ID and port to the shared audio settings; both go
 * into the JSON sent to native code.
 */
package com.mm.audiotalk.target;

public class DHMeetingTarget extends TalkerTarget{
    private String clientID;
    private int port;

    @Override
    public int getIdentify() {
        return 3;
    }

    public String getClientID() {
        return clientID;
    }

    public int getPort() {
        return port;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
