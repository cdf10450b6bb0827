/*
 * Validates a preset point number typed into the dialog. A value from 1 to 127 is returned under
 * the extra point with RESULT_OK; anything else marks the field with a range error.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class PresetPointConfirmListener implements View.OnClickListener{
    final DialogActivity activity;

    PresetPointConfirmListener(DialogActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(final View v) {
        final int point;
        try {
            point = Integer.parseInt(activity.editText.getText().toString().trim());
        } catch (final Exception e) {
            activity.editText.setError(activity.getString(R.string.preview_preset_point_range));
            return;
        }

        if (point < 1 || point > 127) {
            activity.editText.setError(activity.getString(R.string.preview_preset_point_range));
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            final Intent intent = new Intent();
            intent.putExtra("point", point);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
