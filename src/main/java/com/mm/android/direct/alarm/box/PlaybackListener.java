package com.mm.android.direct.alarm.box;

import android.text.Editable;
import android.text.TextWatcher;

import com.mm.android.direct.evoplusLite.R;

/** Keeps control characters and lone surrogates out of the part name. */
class PlaybackListener implements TextWatcher {
    final PartEditFragment fragment;

    PlaybackListener(PartEditFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String input = s.toString();
        String output = input.replaceAll("[\\p{Cntrl}\\p{Cs}]", "");
        if (!input.equals(output)) {
            this.fragment.nameEdit.setText(output);
            this.fragment.nameEdit.setSelection(output.length());
            this.fragment.showToast(R.string.common_msg_illeagl_unicode);
        }
    }
}
