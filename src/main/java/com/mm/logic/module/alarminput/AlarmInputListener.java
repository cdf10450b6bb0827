/*
 * Callback the alarm input manager relays results to: one method gets a configuration result code,
 * the other gets alarm IO counts and network alarm input info after a query.
 */
package com.mm.logic.module.alarminput;

import com.company.NetSDK.CFG_NETALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;

public interface AlarmInputListener
    {
        /**
         * 设置配置结果回调
         */
        void onConfigResult(int errno);

        /**
         * 获取报警IO信息回调
         */
        void onAlarmInfoReceived(int errno, LoginHandle handle, Integer inputCount,
                                 Integer outputCount, CFG_NETALARMIN_INFO netalarmin_info);
    }
