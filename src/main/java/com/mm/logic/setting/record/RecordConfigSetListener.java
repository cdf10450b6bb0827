/*
 * Callback that receives the result code of a record configuration write.
 */
package com.mm.logic.setting.record;

public interface RecordConfigSetListener {

	public void onRecordConfigSet(int result);

}
