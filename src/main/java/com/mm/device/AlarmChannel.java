/*
 * Serializable row of the alarmchannel table: channel id, owning device did, display name, number
 * num counted from 0, and state; id and did can be set but not read here.
 */
package com.mm.device;

import java.io.Serializable;

public class AlarmChannel implements Serializable{

	private int id;
	private int did;
	private String name;
	private int num;
	private int state;


	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public int getState() {
		return state;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setState(int state) {
		this.state = state;
	}
}
