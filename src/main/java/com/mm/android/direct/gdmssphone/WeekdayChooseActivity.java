package com.mm.android.direct.gdmssphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.commonSpinner.SpinnerAdapter;
import com.mm.android.direct.commonmodule.commonSpinner.SpinnerItem;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;

/**
 * Day choice: type 1 picks one day (result "channelNum"), types 2 and 3 pick several
 * days (result "usefulDays", returned on back; type 3 copies from day "index").
 */
public class WeekdayChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	int type;
	ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
	SpinnerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list);
		type = getIntent().getIntExtra("type", 1);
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
		((TextView) findViewById(R.id.title_center)).setText(type == 1 ? R.string.remote_detect_time : R.string.remote_copy_to);
		ImageView back = (ImageView) findViewById(R.id.title_left_image);
		back.setBackgroundResource(R.drawable.title_back_btn_s);
		back.setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new SpinnerAdapter(items, type != 1, this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!items.get(position).enabled) {
			return;
		}
		if (type == 1) {
			Intent intent = new Intent();
			intent.putExtra("channelNum", position);
			setResult(RESULT_OK, intent);
			close();
		} else {
			items.get(position).selected = !items.get(position).selected;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		finishChoice();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishChoice();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishChoice() {
		if (type != 1) {
			ArrayList<Integer> days = new ArrayList<Integer>();
			for (SpinnerItem item : items) {
				if (item.selected && item.enabled) {
					days.add(item.position);
				}
			}
			Intent intent = new Intent();
			intent.putIntegerArrayListExtra("usefulDays", days);
			setResult(RESULT_OK, intent);
		}
		close();
	}

	private void close() {
		finish();
		overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
	}
}
