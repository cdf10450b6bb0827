package com.mm.netsdk.task;

public interface ResultCallback {

	public void onResult(int resultCode);

}
