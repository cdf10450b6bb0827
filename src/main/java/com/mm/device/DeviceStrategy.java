/*
 * Pairs a device serial number with an integer strategy value kept in the devicestrategy table.
 */
package com.mm.device;

public class DeviceStrategy {
	private String sn;
	private int strategy;

	public String getSn() {
		return sn;
	}

	public void setStrategy(int strategy) {
		this.strategy = strategy;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public int getStrategy() {
		return strategy;
	}
}
