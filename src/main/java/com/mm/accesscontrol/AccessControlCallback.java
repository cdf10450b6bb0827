/*
 * Callback that receives the boolean result of an access-control capability check.
 */
package com.mm.accesscontrol;

public interface AccessControlCallback {

	public void onCapsResult(boolean isSupport);
}
