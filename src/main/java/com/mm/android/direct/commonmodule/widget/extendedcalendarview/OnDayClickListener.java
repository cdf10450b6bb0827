package com.mm.android.direct.commonmodule.widget.extendedcalendarview;

import android.view.View;
import android.widget.AdapterView;

public interface OnDayClickListener {
	void onDayClicked(AdapterView<?> parent, View view, int position, long id, Day day);
}
