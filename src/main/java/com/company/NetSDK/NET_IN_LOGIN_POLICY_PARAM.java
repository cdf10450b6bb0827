/*
 * Carries the parameters for a login: device address and port, credentials, a capability type and
 * two flags that choose the login and playback channels.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 登录策略
 */
public class NET_IN_LOGIN_POLICY_PARAM implements Serializable
{
	/**
	 * A fixed version id keeps the serialized form stable when this class is recompiled, instead
	 * of relying on a computed one.
	 */
	private static final long serialVersionUID = 1L;

    public String                   szDeviceIp ;           /**设备ip*/
    public int                      nDevicePort ;          /**设备端口号*/
    public String                   szUserName ;           /**用户名*/
    public String                   szPassword ;           /**密码*/
    public int                      emSpecCap;             /**初始化能示的类型*/
    public int                      nLoginPolicyFlag ;     /**登录信道类型 1 私有信道登录 ;2 HTTP信道登录*/
	public int                   	nPlayPolicyFlag ;	   /**播放信道类型 1 私有信道登录 ; 2 RTSP信道登录*/
}
