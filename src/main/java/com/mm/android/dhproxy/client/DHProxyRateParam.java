/*
 * Field-less class whose instances queryRate passes to native code.
 */
package com.mm.android.dhproxy.client;

public class DHProxyRateParam {
}
