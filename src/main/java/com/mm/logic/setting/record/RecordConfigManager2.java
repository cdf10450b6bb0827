package com.mm.logic.setting.record;

import com.company.NetSDK.CFG_RECORD_INFO;
import com.mm.device.config.NetConfigSdk;
import com.mm.model.CodePayload;
import com.mm.model.IntHolder;
import com.mm.model.NamedValue;
import com.mm.model.TaggedValue;

public class RecordConfigManager2 {

	private static RecordConfigManager2 instance = null;

	public static RecordConfigManager2 getInstance() {
		if (instance == null) {
			instance = new RecordConfigManager2();
		}

		return instance;
	}

	public RecordConfigManager2() {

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
