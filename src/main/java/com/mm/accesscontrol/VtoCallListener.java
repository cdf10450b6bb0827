/*
 * Callback reporting the outcome of a Vto call as an int code plus an untyped extra argument.
 */
package com.mm.accesscontrol;

public interface VtoCallListener {

	public void onVtoCallResult(int result, Object arg);

}
