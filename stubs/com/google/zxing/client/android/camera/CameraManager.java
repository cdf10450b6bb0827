// Stand-in for the vendor zxing camera view's camera manager: there is no camera, only the torch state.
package com.google.zxing.client.android.camera;

public class CameraManager {
	private boolean torchOn;

	/** Switches the torch and says whether it is on now. */
	public synchronized boolean flashHandler() {
		torchOn = !torchOn;
		return torchOn;
	}
}
