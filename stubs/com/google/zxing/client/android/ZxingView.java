// Stand-in for the vendor zxing camera view: instead of a camera it decodes the picture named by the
// system property "zxing.scan.image" with zxing core and hands the result to the decode listener.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ZxingView extends FrameLayout {
	private IHandleDecodeListener listener;
	private CaptureActivityHandler captureHandler;
	private final CameraManager cameraManager = new CameraManager();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ZxingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Activity activity, IHandleDecodeListener listener) {
		this.listener = listener;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public CaptureActivityHandler getCaptureHandler() {
		return captureHandler;
	}

	public void setCaptureHandler(CaptureActivityHandler handler) {
		captureHandler = handler;
	}

	public void onResume() {
		captureHandler = new CaptureActivityHandler(this);
		decodePicture();
	}

	public void onPause() {
		captureHandler = null;
	}

	public void onDestroy() {
		listener = null;
	}

	void decodePicture() {
		String path = System.getProperty("zxing.scan.image");
		if (path == null || listener == null) {
			return;
		}
		try {
			BufferedImage image = ImageIO.read(new File(path));
			int w = image.getWidth(), h = image.getHeight();
			int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
			final Result result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
			mainHandler.post(new Runnable() {
				public void run() {
					if (listener != null && captureHandler != null) {
						listener.handleDecode(result, null, 1.0f);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
