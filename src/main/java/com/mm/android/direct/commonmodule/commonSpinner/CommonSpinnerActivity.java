/*
 * Full-screen chooser that lists options passed by intent and returns the chosen list indices plus
 * the caller's eventId. Options arrive either as ready SpinnerItem objects or as plain titles with
 * pre-selected indices. SpinnerItemClickListener edits selectedIds and the items' flags. In
 * single-select mode a tap finishes with RESULT_OK; back and the title's back button finish with
 * RESULT_OK in multi-select and RESULT_CANCELED in single-select. On recreation, the adapter's
 * saved items are pushed back into the intent, so readIntentData rebuilds from them.
 */
package com.mm.android.direct.commonmodule.commonSpinner;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;

public class CommonSpinnerActivity extends BaseActivity {
	
	private ListView listView;
	private ArrayList<SpinnerItem> items;	
	private String title;
	/**
	 * adapter, selectedIds and multiSelect are package-visible because the click listeners read
	 * and change them.
	 */
	SpinnerAdapter adapter;
	ArrayList<Integer> selectedIds;
	boolean multiSelect;
	private int eventId;
	
	/**
	 * Sends the selected indices and eventId back to the caller whether the result is OK or
	 * canceled, then plays the slide-back animation.
	 */
	final void finishWithResult(int result) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putIntegerArrayList("item_selected_ids", selectedIds);
		bundle.putInt("eventId", eventId);
		data.putExtras(bundle);
		setResult(result, data);
		finish();
		overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }
	
	private void readIntentData() {
		items = (ArrayList<SpinnerItem>) getIntent().getSerializableExtra("items");
		title = getIntent().getStringExtra("title");
		multiSelect = getIntent().getBooleanExtra("isMutSelect", false);
		eventId = getIntent().getIntExtra("eventId", 0);
		// selectedIds自动计算
		if(items != null && items.size() > 0){
			selectedIds = getSelectedIds();
		}else {
			// Otherwise "item_titles" and "item_selected_ids" must both be present. For example,
			// titles [A, B, C] with ids [2] yields three items with only C selected.
			selectedIds = getIntent().getIntegerArrayListExtra("item_selected_ids");
			ArrayList<String> titles = getIntent().getStringArrayListExtra("item_titles");
			items = new ArrayList<SpinnerItem>();
			for (int i = 0; i < titles.size(); i++) {
				SpinnerItem item = new SpinnerItem(titles.get(i), i);
				items.add(item);
				if(selectedIds.contains(i)){
					item.selected = true;
				}
			}
		}

		adapter = new SpinnerAdapter(items, multiSelect, this);
	}

	private void setupList() {
		setupTitleBar();

		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SpinnerItemClickListener(this));
	}

	private void setupTitleBar() {
		View titleBar = findViewById(R.id.title_layout);
		TextView titleView = (TextView) titleBar.findViewById(R.id.title_center);
		titleView.setText(title);
		ImageView backButton = (ImageView) titleBar.findViewById(R.id.title_left_image);
		backButton.setBackgroundResource(R.drawable.title_back_btn_s);
		backButton.setOnClickListener(new TitleBackClickListener(this));
	}
	
	/**
	 * Returns list indices, not SpinnerItem.position, so callers get row numbers.
	 */
	public ArrayList<Integer> getSelectedIds(){
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < items.size(); i++) {
			if(items.get(i).selected){
				list.add(i);
			}
		}
		return list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			adapter = new SpinnerAdapter(savedInstanceState, this);
			// Saved items replace the intent's "items", so the chooser reopens with the selection
			// the user had made rather than the original one.
			getIntent().putExtra("items", savedInstanceState.getSerializable("data"));
		}
		setContentView(R.layout.common_list);
		readIntentData();
		setupList();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is always consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(multiSelect){
				finishWithResult(RESULT_OK);
			}else{
				finishWithResult(RESULT_CANCELED);
			}	
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		adapter.saveState(outState);
	}
}
