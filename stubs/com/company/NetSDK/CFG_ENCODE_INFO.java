// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_ENCODE_INFO implements java.io.Serializable {
	public CFG_VIDEOENC_OPT[] stuMainStream = new CFG_VIDEOENC_OPT[3];
	public CFG_VIDEOENC_OPT[] stuExtraStream = new CFG_VIDEOENC_OPT[3];

	public CFG_ENCODE_INFO() {
		for (int i = 0; i < stuMainStream.length; i++) stuMainStream[i] = new CFG_VIDEOENC_OPT();
		for (int i = 0; i < stuExtraStream.length; i++) stuExtraStream[i] = new CFG_VIDEOENC_OPT();
	}
}
