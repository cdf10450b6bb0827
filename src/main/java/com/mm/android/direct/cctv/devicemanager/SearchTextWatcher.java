package com.mm.android.direct.cctv.devicemanager;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final DeviceManagerFragment fragment;
    SearchTextWatcher(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        this.fragment.loadDevices(s.toString().trim());
        this.fragment.deviceAdapter.notifyDataSetChanged();
    }
}
