// Stand-in for the vendor's device SDK (com.company.NetSDK): a phone's push subscription as a device keeps it.
package com.company.NetSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What a device pushes to one phone (its push registration id) and until when: the app id the pushes go to
 * (null = the device's default), the validity in seconds from the subscription, the name and id the device puts
 * at the head of each push, and the events it pushes (event key -> channels, null = the whole device).
 */
public class PushSubscription {
	public String registrationId;
	public String appId;
	public long periodSeconds;
	public String deviceUid;
	public String deviceName;
	public Map<String, ArrayList<Integer>> events = new HashMap<>();
}
