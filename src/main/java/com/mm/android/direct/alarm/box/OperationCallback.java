/*
 * Callback that receives the integer error code when an operation finishes.
 */
package com.mm.android.direct.alarm.box;

public interface OperationCallback {
	void onResult(int errorCode);
}
