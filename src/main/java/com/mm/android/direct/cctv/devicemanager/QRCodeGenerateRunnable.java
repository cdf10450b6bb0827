/*
 * Encodes the activity's encodeResult into a QR bitmap of size 400 and shows it in qrCodeImage. If
 * encoding throws WriterException, the image view keeps its previous visibility and content.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.EncoderManager;

class QRCodeGenerateRunnable implements Runnable {
    final QRCodeActivity activity;

    QRCodeGenerateRunnable(QRCodeActivity qrCodeActivity) {
        super();
        activity = qrCodeActivity;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = EncoderManager.encodeToQR(activity.encodeResult, 400);
            activity.qrCodeImage.setVisibility(View.VISIBLE);
            activity.qrCodeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // This sits outside the try block so the progress dialog closes whether or not encoding
        // succeeded.
        activity.dismissProgress();
    }
}
