/*
 * Screen that lists alarm boxes in a pull-to-refresh list and opens the add-box screen. onCreate
 * inflates the layout and wires the views. Each onResume reloads the adapter and then switches
 * between the list and an empty placeholder, so returning from the add screen shows current data.
 * The title-bar add icon and the in-page add button start the same activity.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.widget.PullToRefreshListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class AlarmboxListActivity extends BaseActivity implements View.OnClickListener {

	PullToRefreshListView alarmBoxList;
	AlarmBoxAdapter adapter;
	LinearLayout noInfoView;
	ImageView addButton;

	ImageView leftImage, rightImage;
	TextView titleCenter;

	private void initViews() {
		initTitleBar();

		alarmBoxList = (PullToRefreshListView) findViewById(R.id.alarmBox_list);
		noInfoView = (LinearLayout) findViewById(R.id.alarmbox_no_info);
		addButton = (ImageView) findViewById(R.id.add_btn);
		addButton.setOnClickListener(this);

		// The adapter starts with no data and is filled by loadAll in onResume, which runs after
		// onCreate.
		adapter = new AlarmBoxAdapter(this, null, alarmBoxList);
		alarmBoxList.setAdapter(adapter);
	}

	private void initTitleBar() {
		leftImage = (ImageView) findViewById(R.id.title_left_image);
		leftImage.setBackgroundResource(R.drawable.title_manage_back_btn);
		leftImage.setOnClickListener(new BackClickListener(this));

		rightImage = (ImageView) findViewById(R.id.title_right_image);
		rightImage.setBackgroundResource(R.drawable.title_add_btn);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);

		titleCenter = (TextView) findViewById(R.id.title_center);
		titleCenter.setText(R.string.fun_alarm_box);

	}

	/**
	 * Must run after loadAll so the count is current. With zero boxes the placeholder replaces the
	 * list; otherwise the list is shown.
	 */
	private void updateEmptyView() {
		int boxCount = adapter.getCount();
		if (boxCount == 0) {
			noInfoView.setVisibility(View.VISIBLE);
			alarmBoxList.setVisibility(View.GONE);
		} else {
			noInfoView.setVisibility(View.GONE);
			alarmBoxList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1001 with RESULT_OK opens the add screen; other requests and cancelled
		// results are ignored.
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this, AddAlarmBoxActivity.class));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both add controls share one case, so they behave the same.
		switch (v.getId()) {
		case R.id.title_right_image:
		case R.id.add_btn:
			startActivity(new Intent(this, AddAlarmBoxActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarmbox_list_view);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.loadAll();
		updateEmptyView();
	}
}
