/*
 * Queries the device's external alarm input channels over the login handle and builds a map from
 * alarm box number to a running per-box index, then hands the map and a result code to a listener.
 * executeWithHandle fills boxIndexMap and returns the code, and onPostExecute later passes both on
 * through deliverResult, so the map is complete only after execution.
 */
package com.mm.alarm.exbox;

import android.util.SparseArray;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_EXALARMCHANNELS;
import com.company.NetSDK.NET_EXALARMCHANNELS_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class ExAlarmBoxLoader extends LoginTask {
	
	private ExAlarmBoxListener listener;
	
	private SparseArray<Integer> boxIndexMap;

	public ExAlarmBoxLoader(DeviceInfo device, ExAlarmBoxListener listener) {
		this.device = device;
		this.listener = listener;
		boxIndexMap = new SparseArray<>();
	}

	@Override
	protected Integer executeWithHandle(LoginHandle loginHandle, String... values) {
		// Stays 0 on success; a failed query sets it to the SDK's last error code and leaves the
		// map empty.
		int result = 0;
		int index = 0;
		NET_EXALARMCHANNELS stuExAlarmList = new NET_EXALARMCHANNELS(100, 100);
		boolean bSucc = INetSDK.QueryDevState(loginHandle.handle, 341, stuExAlarmList, 5000);
		if (bSucc) {
            // the running index restarts whenever a box number is seen for the first time
            for(int i = 0; i < stuExAlarmList.nRetExAlarmInCount; i++) {
                NET_EXALARMCHANNELS_INFO temp = stuExAlarmList.pstuExAlarmInInfo[i];
                if(boxIndexMap.get(temp.nExAlarmBoxNum) == null) {
                    index = 0;
                }
                // Each put overwrites the earlier index for that box, so entries arriving as boxes
                // 1, 1, 2 leave the map as {1: 2, 2: 1}.
                boxIndexMap.put(temp.nExAlarmBoxNum, ++index);
            }
        } else {
			result = INetSDK.GetLastError();
		}
		return result;
	}

	protected void deliverResult(Integer result) {
		super.onPostExecute(result);
		if(listener != null) {
			// The listener receives the same map instance that the loop filled.
			listener.onBoxIndexLoaded(result,boxIndexMap);
		}
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

}
