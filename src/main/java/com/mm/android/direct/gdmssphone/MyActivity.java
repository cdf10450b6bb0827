package com.mm.android.direct.gdmssphone;

interface MyActivity {
	void onDisconnect(long loginid, String ip, int port);
}
