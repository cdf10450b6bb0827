// Stand-in for the vendor zxing camera view's decode listener (com.google.zxing.client.android).
package com.google.zxing.client.android;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface IHandleDecodeListener {
	void handleDecode(Result result, Bitmap barcode, float scaleFactor);
}
