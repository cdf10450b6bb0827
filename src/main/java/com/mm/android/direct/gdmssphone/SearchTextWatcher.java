package com.mm.android.direct.gdmssphone;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final DeviceListActivity activity;

    SearchTextWatcher(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (text.length() == 0) {
            activity.loadFavoriteTree();
        } else {
            activity.loadDevices(text);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
