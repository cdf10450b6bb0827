/*
 * Callback that passes the integer result of a save to its implementer.
 */
package com.mm.encode;

public interface EncodeSaveListener {
	public void onSaved(int result);
}
