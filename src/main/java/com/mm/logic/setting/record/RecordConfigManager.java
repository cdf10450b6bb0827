package com.mm.logic.setting.record;

import com.company.NetSDK.CFG_RECORD_INFO;
import com.mm.device.DeviceInfo;
import com.mm.device.config.NetConfigSdk;
import com.mm.model.CodePayload;
import com.mm.model.IntHolder;
import com.mm.model.NamedValue;
import com.mm.model.TaggedValue;

public class RecordConfigManager {

	private static RecordConfigManager instance = null;

	public static RecordConfigManager getInstance() {
		if (instance == null) {
			instance = new RecordConfigManager();
		}

		return instance;
	}

	public RecordConfigManager() {

	}

	public void getRecordConfig(DeviceInfo device, int channel, RecordConfigGetListener listener) {
		new RecordConfigGetTask(device, channel, listener).execute();
	}

	public void setRecordConfig(DeviceInfo device, int channel, CFG_RECORD_INFO recordInfo, RecordConfigSetListener listener) {
		new RecordConfigSetTask(device, channel, recordInfo, listener).execute();
	}

	public int getRecordConfig(long lLoginID, int chn, CFG_RECORD_INFO stuRecord) {
		int nErrorCode = 0;
		NamedValue param = new NamedValue();
		CodePayload namedPayload = new CodePayload();
		param.number = chn;
		param.text = "Record";
		namedPayload.payload = stuRecord;
		boolean success = NetConfigSdk.getInstance().fetchNewDevConfig(lLoginID, param, namedPayload);
		if (!success) {
			nErrorCode = namedPayload.code;
		}
		return nErrorCode;
	}

	public int setRecordConfig(long lLoginID, int channel, CFG_RECORD_INFO stuRecord) {
        TaggedValue param = new TaggedValue();
        IntHolder error = new IntHolder();
        int ret = 0;
        param.type = channel;
        param.name = "Record";
        param.data = stuRecord;
        boolean success = NetConfigSdk.getInstance().setNewDevConfig(lLoginID, param, error);
        if (!success) {
            ret = error.value;
        }
        return ret;
	}

}
