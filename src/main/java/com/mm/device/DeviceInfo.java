package com.mm.device;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

	private int id;
	private int type;
	private String name;
	private String address;
	private int port;
	private String uid;
	private String password;
	private int httpPort;
	private String sn;
	private String model;
	private int channelCount;
	private boolean online;
	private int status;
	private boolean shared;
	private boolean enabled;
	
	public String getName() {
		return name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public int getStatus() {
		return status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uId) {
		this.uid = uId;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getId() {
		return id;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSn() {
		return sn;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUid() {
		return uid;
	}

	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getAddress() {
		return address;
	}

	public String getPassword() {
		return password;
	}

	public int getType() {
		return type;
	}

	public int getPort() {
		return port;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public String getModel() {
		return model;
	}

	public int getChannelCount() {
		return channelCount;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isShared() {
		return shared;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
