package com.mm.android.direct.gdmssphone;

public interface FinishCallback {
	void onFinish();
}
