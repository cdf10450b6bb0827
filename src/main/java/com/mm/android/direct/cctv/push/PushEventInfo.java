/*
 * Plain data holder for one push event setting: a channel number, event name, detail text, and
 * popup and enabled flags. Each field has a getter and a setter with no checks. Until they are
 * set, the fields hold 0, null and false.
 */
package com.mm.android.direct.cctv.push;

public class PushEventInfo {
	private int channel;
	private String eventName;
	private boolean popup;
	private String detail;
	private boolean enabled;
	public int getChannel() {
		return channel;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public void setPopup(boolean popup) {
		this.popup = popup;
	}
	public String getEventName() {
		return eventName;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isPopup() {
		return popup;
	}
	public String getDetail() {
		return detail;
	}
	public boolean isEnabled() {
		return enabled;
	}
}
