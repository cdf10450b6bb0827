/*
 * Callback that receives the integer result code of applying a configuration.
 */
package com.mm.logic.module.alarminput;

/**
 * 设置配置结果通知
 */
public interface AlarmInputConfigListener
{
    void onConfigResult(int result);
}
