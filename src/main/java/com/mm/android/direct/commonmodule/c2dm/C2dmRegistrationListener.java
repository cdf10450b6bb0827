package com.mm.android.direct.commonmodule.c2dm;

public interface C2dmRegistrationListener {
	void onRegistered(String registrationId);
}
