package com.mm.android.direct.door.eventmassage;

/**
 * 门口机消息: order::eventName::type::deviceId::callId::extra::content::read
 */
public class DoorEvent {
   public String id;
   public String title;
   public String action;
   public int channelId;
   public String image;
   public String video;
   public String time;
   public boolean read;
   public String deviceName;
}
