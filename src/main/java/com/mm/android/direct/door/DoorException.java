/*
 * Message event carrying a text message, which is passed straight to the base event.
 */
package com.mm.android.direct.door;

import com.mm.android.direct.gdmssphone.baseclass.BaseMessageEvent;

public class DoorException extends BaseMessageEvent {
	public DoorException(String msg) {
		super(msg);
	}
}
