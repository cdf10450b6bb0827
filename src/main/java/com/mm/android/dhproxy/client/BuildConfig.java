package com.mm.android.dhproxy.client;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
