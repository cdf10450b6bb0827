package com.mm.android.direct.alarm.boxmanager;

import android.text.Editable;
import android.text.TextWatcher;

class PlaybackListener implements TextWatcher {
    final BoxManagerFragment fragment;

    PlaybackListener(BoxManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        this.fragment.onResult(s.toString().trim());
    }
}
