/*
 * Callback that receives a result code and a map of box indices.
 */
package com.mm.alarm.exbox;

import android.util.SparseArray;

public interface ExAlarmBoxListener {

	public void onBoxIndexLoaded(int result, SparseArray<Integer> boxIndexMap);

}
