/*
 * Push-service settings: credentials, tokens, registration ids, expiry, protocol version, and
 * login, push and fallback endpoints with ports, plus last push and ack ids.
 */
package com.mm.model;

import java.util.ArrayList;
import java.util.HashMap;

public class PushConfig {

	public String accountName;

	public String password;

	public String token;

	public String authToken;

	public String registrationId;

	public String senderId;

	public long expiryTime;

	public int protocolVersion = 1;

	/**
	 * All three endpoint ports default to 443, and the fallback URL starts equal to the push URL.
	 */
	public String loginUrl = "https://www.google.com/accounts/ClientLogin";

	public int loginPort = 443;

	public String pushUrl = "https://android.apis.google.com/c2dm/send";

	public int pushPort = 443;

	public String fallbackUrl = "https://android.apis.google.com/c2dm/send";

	public int fallbackPort = 443;

	/**
	 * Both ids start as the string "0", not null.
	 */
	public String lastPushId = "0";

	public String lastAckId = "0";

	public HashMap<String, ArrayList<Integer>> tagMap;
}
