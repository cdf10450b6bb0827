package com.mm.android.direct.alarm.box;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final AlarmDeviceListActivity activity;

    SearchTextWatcher(AlarmDeviceListActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        this.activity.searchBoxes(s.toString().trim());
        this.activity.adapter.notifyDataSetChanged();
    }
}
