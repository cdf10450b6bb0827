/*
 * Serializable value holder for one alarm box part. It keeps the part's id, serial number, name,
 * channel, type and mode state, the serial and channel of an associated device, and enable, armed
 * and bypassed flags. The KEY_ strings name these values as plain strings, kept apart from the
 * field names. The accessors only store and return values, with no checks.
 */
package com.mm.device;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form's version id is computed from the class
 * shape and changes when its fields change.
 */
public class AlarmBoxPart implements Serializable{
	public static String KEY_ID               = "id";
	public static String KEY_ALARM_BOX_SN     = "alarmboxsn";
	public static String KEY_SN               = "sn";
	public static String KEY_NAME             = "name";
	/**
	 * Key spellings differ from the field names, e.g. channelID against channelId and assChannelID
	 * against assChannelId.
	 */
	public static String KEY_CHANNEL_ID       = "channelID";
	public static String KEY_ENABLE           = "enable";
	public static String KEY_PART_TYPE        = "partType";
	public static String KEY_ASSIST_DEVICE_SN  = "assDeviceSn";
	public static String KEY_ASSIST_CHANNEL_ID = "assChannelID";
	public static String KEY_MODE_STATE = "modeState";
	
	
	
    /**
     * Fields hold 0, false or null until their setter runs.
     */
    private int id;
    private boolean armed;
    private String sn;
    private String name;
    private String channelName;
    private int channelId;
    private boolean enable;
    private int partType;
    private String assDeviceSn;
    private int assChannelId;
    /**
     * bypassed is independent of armed and enable; nothing here ties the three flags together.
     */
    private boolean bypassed;
    private int modeState;

    
    public void setId(int id) {
        this.id = id;
    }
    public void setSn(String sn) {
        this.sn = sn;
    }
    public void setArmed(boolean armed) {
        this.armed = armed;
    }
    public boolean isArmed() {
        return armed;
    }   
    public void setPartType(int partType) {  	
        this.partType = partType;
    }
    public void setName(String name) {	
        this.name = name;
    }
    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }
    public boolean isBypassed() {
        return bypassed;
    } 
    public String getSn() {
        return sn;
    }
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    public String getName() {
        return name;
    }
    public void setAssChannelId(int assChannelId) {
        this.assChannelId = assChannelId;
    }
    public void setAssDeviceSn(String assDeviceSn) {
        this.assDeviceSn = assDeviceSn;
    }
    public void setModeState(int modeState) {
        this.modeState = modeState;
    }
    public boolean isEnable() {
        return enable;
    }
    public String getChannelName() {
        return channelName;
    }
    public int getPartType() {
        return partType;
    }
    public int getChannelId() {
        return channelId;
    }
    public String getAssDeviceSn() {
        return assDeviceSn;
    }
    public int getAssChannelId() {
        return assChannelId;
    }
    public int getModeState() {
        return modeState;
    }
}
