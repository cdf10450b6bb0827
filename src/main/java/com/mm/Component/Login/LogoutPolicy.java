/*
 * Package-private list of six logout policy values; setLogoutPolicy takes its policy as a plain
 * int.
 */
package com.mm.Component.Login;

//策略
enum LogoutPolicy {
	LogoutPolicyTimeout,
	logoutPolicyLRU,
	LogoutPolicyInTime,
	LogoutPolicyTimeoutAndLRU,
	LogoutPolicyUnvalidPolicy,
	LoginTypeNetsdkByOpt
};
