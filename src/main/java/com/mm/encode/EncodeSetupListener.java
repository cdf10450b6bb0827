/*
 * Callback that passes the integer result of a setup to its implementer.
 */
package com.mm.encode;

public interface EncodeSetupListener {
	public void onSetupResult(int result);
}
