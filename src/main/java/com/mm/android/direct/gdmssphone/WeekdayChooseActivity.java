package com.mm.android.direct.gdmssphone;

import android.content.Intent;

import com.mm.android.direct.commonmodule.commonSpinner.SpinnerItem;
import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;

/**
 * Day choice: type 1 picks one day (result "channelNum"), types 2 and 3 pick several
 * days (result "usefulDays", returned on back; type 3 copies from day "index").
 */
public class WeekdayChooseActivity extends ChannelChooseActivity {

	@Override
	int loadItems() {
		int type = getIntent().getIntExtra("type", 1);
		single = type == 1;
		String[] days = getResources().getStringArray(R.array.week_short);
		for (int i = 0; i < days.length; i++) {
			items.add(new SpinnerItem(days[i], i));
		}
		ArrayList<Integer> useful = getIntent().getIntegerArrayListExtra("usefulDays");
		for (int i = 0; useful != null && i < useful.size(); i++) {
			items.get(useful.get(i)).selected = true;
		}
		if (type == 3) {
			items.get(getIntent().getIntExtra("index", 0)).enabled = false;
		}
		return single ? R.string.remote_detect_time : R.string.remote_copy_to;
	}

	@Override
	Intent putChoice(Intent intent, ArrayList<Integer> chosen) {
		return intent.putIntegerArrayListExtra("usefulDays", chosen);
	}
}
