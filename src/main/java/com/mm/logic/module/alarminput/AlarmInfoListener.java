package com.mm.logic.module.alarminput;

import com.company.NetSDK.CFG_NETALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;

/**
 * 报警IO信息接口回调事件
 */
public interface AlarmInfoListener
{
    /**
     * 查询
     */
    void onAlarmInfoReceived(int error, LoginHandle loginHandle, Integer inputCount, Integer outputCount,
                             CFG_NETALARMIN_INFO netalarmin_info);
}
