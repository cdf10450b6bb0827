// Stand-in for the vendor's native Easy4ip library behind com.mm.easy4IpApi.Easy4IpComponentApi and the Easy4ip server
// it asks: a password reset succeeds for a code that names the serial of a device in the INetSDK stand-in's settings,
// and is refused otherwise, in the JSON form the server answers.
package com.mm.stubs.shadows;

import com.company.NetSDK.SimSettings;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Easy4IpComponentApi.class)
public class ShadowEasy4IpComponentApi {

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static String ResetSecurityCode(String userName, String password, int userId, int accountType,
			String securityCode, boolean useSSL, long handle) {
		for (SimSettings.Device device : SimSettings.get().devices) {
			if (device.serial != null && userName.contains(device.serial)) {
				return "{\"Success\":true}";
			}
		}
		return "{\"Success\":false,\"ErrorCode\":\"DeviceNotFound\"}";
	}
}
