/*
 * Package-private list of login kinds, with a last value for an unknown kind.
 */
package com.mm.Component.Login;

//登录类型
enum LoginType {
	LoginTypeNetsdk,
	LoginTypeOnvif,
	LoginTypeUnkown
};
