// Stand-in for the vendor zxing camera view's capture handler: a restart decodes the picture again.
package com.google.zxing.client.android;

public class CaptureActivityHandler {
	private final ZxingView view;

	CaptureActivityHandler(ZxingView view) {
		this.view = view;
	}

	public void restartPreviewAndDecode() {
		view.decodePicture();
	}
}
