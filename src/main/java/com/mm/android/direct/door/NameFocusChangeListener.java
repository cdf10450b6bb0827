/*
 * When the address field gains focus while empty, fills it with the default text and puts the
 * cursor at the start.
 */
package com.mm.android.direct.door;

import android.view.View;

class NameFocusChangeListener implements View.OnFocusChangeListener {
    final DoorDeviceDetailActivity activity;
    final String defaultText;

    NameFocusChangeListener(DoorDeviceDetailActivity activity, String defaultText) {
        this.activity = activity;
        this.defaultText = defaultText;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        CharSequence currentText = activity.addressEdit.getText();
        // Losing focus, or gaining it with text already present, leaves the field untouched.
        if ((currentText.toString().length() == 0) && (hasFocus)) {
            activity.addressEdit.setText(defaultText);
            activity.addressEdit.setSelection(0);
        }
    }
}
