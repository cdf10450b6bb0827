/*
 * Callback that receives the result code and the record configuration.
 */
package com.mm.logic.setting.record;

import com.company.NetSDK.CFG_RECORD_INFO;

public interface RecordConfigGetListener {

	public void onRecordConfigGot(int result, CFG_RECORD_INFO recordInfo);

}
