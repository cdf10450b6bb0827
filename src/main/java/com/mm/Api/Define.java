package com.mm.Api;

/**
 * 定义
 */

public class Define {
	/**
	 * 真
	 */
	public final static int CPP_TRUE = 1;

	/**
	 * 假
	 */
	public final static int CPP_FALSE = 0;


	/**
	 * 流畅码流
	 */
	public final static int STREAM_TYPE_SD = 3;

	/**
	 * 高清码流
	 */
	public final static int STREAM_TYPE_HD = 2;
	/**
	 * 登录管理
	 */
	public final static String TAG_LOGIN_MANAGER = "login_manager";

	/**
	 * 登录管理Ref
	 */
	public final static String TAG_LOGIN_MANAGER_REF = "login_manager_ref";

	/**
	 * 注销时对应的DisconnectListener对象Tag
	 */
	public final static String TAG_LOGIN_MANAGER_DISCONNECT_LISTENER = "login_manager_disconnect_listener";

	/**
	 * 注销时对应的LogoutListener对象Tag
	 */
	public final static String TAG_LOGIN_MANAGER_LOGOUT_LISTENER = "login_manager_logout_listener";

	/**
	 * 云台控制对象Tag
	 */
	public final static String TAG_PC = "PC";

	/**
	 * 回放对象Tag
	 */
	public final static String TAG_PLAYBACK = "playback";

	/**
	 * 接口等待超时时间
	 */
	public static final int NET_WAIT_TIME = 10 * 1000;

}
