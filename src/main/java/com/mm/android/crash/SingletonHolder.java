/*
 * Holds one shared CrashHandler, created when this holder class is first initialized.
 */
package com.mm.android.crash;

class SingletonHolder {
	static final CrashHandler instance = new CrashHandler();
}
