/*
 * Closes the QR code activity by calling finish when the bound view is clicked. It changes no
 * other state.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class QRCodeCloseListener implements View.OnClickListener {
    final QRCodeActivity activity;

    QRCodeCloseListener(QRCodeActivity qrCodeActivity) {
        super();
        activity = qrCodeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
