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
 * Channel choice: type 100 picks one channel (result "channelNum"), any other type
 * picks several (result "usefulChannel", returned on back).
 */
public class ChannelChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	boolean single;
	ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
	SpinnerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list);
		((TextView) findViewById(R.id.title_center)).setText(loadItems());
		ImageView back = (ImageView) findViewById(R.id.title_left_image);
		back.setBackgroundResource(R.drawable.title_back_btn_s);
		back.setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new SpinnerAdapter(items, !single, this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	/** Fills the items from the intent and gives the title. */
	int loadItems() {
		single = getIntent().getIntExtra("type", 0) == 100;
		String[] names = getIntent().getStringArrayExtra("channelNames");
		int[] useful = getIntent().getIntArrayExtra("usefulChannel");
		for (int i = 0; names != null && i < names.length; i++) {
			items.add(new SpinnerItem(names[i], i));
		}
		for (int i = 0; useful != null && i < useful.length; i++) {
			if (useful[i] >= 0 && useful[i] < items.size()) {
				items.get(useful[i]).selected = true;
			}
		}
		return R.string.remote_chn_select;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!items.get(position).enabled) {
			return;
		}
		if (single) {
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
		if (!single) {
			ArrayList<Integer> chosen = new ArrayList<Integer>();
			for (SpinnerItem item : items) {
				if (item.selected && item.enabled) {
					chosen.add(item.position);
				}
			}
			setResult(RESULT_OK, putChoice(new Intent(), chosen));
		}
		close();
	}

	Intent putChoice(Intent intent, ArrayList<Integer> chosen) {
		int[] channels = new int[chosen.size()];
		for (int i = 0; i < channels.length; i++) {
			channels[i] = chosen.get(i);
		}
		return intent.putExtra("usefulChannel", channels);
	}

	void close() {
		finish();
		overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
	}
}
