package com.mm.android.direct.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mm.android.direct.cctv.devicemanager.CaptureActivity;
import com.mm.android.direct.evoplusLite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** More -> reset device password: the scanner reads the QR picture and hands its text back. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

	private static String picture(String text) throws Exception {
		BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
		File f = File.createTempFile("qrcode", ".png");
		ImageIO.write(img, "png", f);
		return f.getPath();
	}

	@Test
	public void scanAfterConfirmReturnsTheCode() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_reset_pwd).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(124, scan.requestCode);

		System.setProperty("zxing.scan.image", picture("SN:ABC123"));
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		ShadowLooper.idleMainLooper();
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertEquals("ABC123", shadowOf(capture).getResultIntent().getStringExtra("result"));

		// not a password reset code
		shadowOf(more).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals(more.getString(R.string.pwd_reset_hint), ShadowToast.getTextOfLatestToast());
		System.clearProperty("zxing.scan.image");

		// a reset code of a device the Easy4ip server knows, then of one it doesn't
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		shadowOf(more).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "PRST,4M01A2BPAZ00001,1"));
		ShadowLooper.idleMainLooper();
		assertEquals(more.getString(R.string.more_reset_request_success), ShadowToast.getTextOfLatestToast());
		shadowOf(more).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "PRST,9Z99Z99PAZ99999,1"));
		ShadowLooper.idleMainLooper();
		assertEquals(more.getString(R.string.more_reset_request_failed) + "(DeviceNotFound)",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
