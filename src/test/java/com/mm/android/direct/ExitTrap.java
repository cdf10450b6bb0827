package com.mm.android.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.robolectric.annotation.internal.DoNotInstrument;

import java.security.Permission;

/** Turns System.exit into an exception, so a test sees the app end its process (not instrumented, so its checks don't run back into the sandbox). */
@DoNotInstrument
public final class ExitTrap extends SecurityManager {

	/** Runs what a user does to exit the app, which ends the process with System.exit(status). */
	public static void assertExits(int status, Runnable exit) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new ExitTrap());
		try {
			exit.run();
		} catch (SecurityException e) {
			assertEquals("exit " + status, e.getMessage());
			return;
		} finally {
			System.setSecurityManager(before);
		}
		fail("the process did not end");
	}

	@Override
	public void checkPermission(Permission permission) {
	}

	@Override
	public void checkPermission(Permission permission, Object context) {
	}

	@Override
	public void checkExit(int status) {
		throw new SecurityException("exit " + status);
	}
}
