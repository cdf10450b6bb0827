/*
 * Shows a list of push nodes taken from the launching intent and lets the user pick child entries
 * of a tapped node in a spinner screen. When the activity closes, it hands the whole list back
 * with its check states. The item-click and title-bar listeners receive this activity, and the
 * package-visible items, selectedItem and helper methods are shared with them. The spinner's
 * answer arrives in onActivityResult as child positions, which are applied to selectedItem's
 * children, so selectedItem must be set before the spinner is opened. The list and the selected
 * node's position survive activity recreation.
 */
package com.mm.android.direct.cctv.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.commonSpinner.CommonSpinnerActivity;
import com.mm.android.direct.commonmodule.commonSpinner.SpinnerItem;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;

public class PushSelectActivity extends BaseActivity {
	private ListView listView;
	private DeviceItemAdapter2 adapter;
	ArrayList<PushNode> items;
	private String title;
	PushNode selectedItem;
	private ArrayList<Integer> alarmBoxChannels;
	private ArrayList<Integer> alarmBoxChannelCounts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			adapter = new DeviceItemAdapter2(savedInstanceState, this);
		}
		setContentView(R.layout.common_list);
		// Intent extras are read first, so a list restored from saved state below replaces the
		// intent's list.
		readIntentExtras();
		if (savedInstanceState != null) {
			items = (ArrayList<PushNode>) savedInstanceState.getSerializable("data");
			// -1 marks "nothing saved", and the range check keeps a stale or missing index from
			// selecting anything.
			int selectedIndex = savedInstanceState.getInt("selectedIndex", -1);
			if (items != null && selectedIndex >= 0 && selectedIndex < items.size()) {
				selectedItem = items.get(selectedIndex);
			}
		}
		initListView(CommonUtils2.getContentView(this));
	}

	private Bundle buildSpinnerArguments(
			ArrayList<SpinnerItem> spinnerItemsList, String title,
			boolean isMoreSelect, int eventId) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("items", spinnerItemsList);
		bundle.putBoolean("isMutSelect", isMoreSelect);
		bundle.putInt("eventId", eventId);
		bundle.putString("title", title);
		return bundle;
	}

	/**
	 * Keeps node order, so each spinner row position equals the node's position in the list, and
	 * carries each node's checked flag over as the preselection.
	 */
	ArrayList<SpinnerItem> toSpinnerItems(ArrayList<PushNode> items) {
		ArrayList<SpinnerItem> spinnerItemArrayList = new ArrayList<SpinnerItem>();
		for (PushNode node : items) {
			SpinnerItem spinnerItem = new SpinnerItem(node.getName(), node.getId());
			spinnerItem.selected = node.isChecked();
			spinnerItemArrayList.add(spinnerItem);
		}
		return spinnerItemArrayList;
	}
	
	private void readIntentExtras() {
		title = getIntent().getStringExtra("title");
		items = (ArrayList<PushNode>) getIntent().getSerializableExtra("data");
		alarmBoxChannels = getIntent().getIntegerArrayListExtra("AlarmBoxChannels");
		alarmBoxChannelCounts = getIntent().getIntegerArrayListExtra("AlarmBoxChannelCount");
	}

	/**
	 * Returns the current list, including every check change made here, under "data".
	 */
	void finishWithResult(int resultCode) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", this.items);
		intent.putExtras(bundle);
		setResult(resultCode, intent);
		finish();
		overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
	}

	private void initListView(View view) {
		initTitleBar();
		listView = (ListView) view.findViewById(R.id.list);
		adapter = new DeviceItemAdapter2(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PushSelectItemClickListener(this));
	}

	/**
	 * Clears every item, then checks the ones whose positions appear in selectedIds; for example,
	 * [0, 2] checks the first and third child, and each value must be a valid index.
	 */
	private void updateSelection(ArrayList<PushNode> items,
			ArrayList<Integer> selectedIds) {
		for (int i = 0; i < items.size(); ++i) {
			items.get(i).setChecked(false);
		}
		for (int i = 0; i < selectedIds.size(); ++i) {
			items.get(selectedIds.get(i)).setChecked(true);
		}
		adapter.notifyDataSetChanged();
	}

	void openSpinner(ArrayList<SpinnerItem> items, boolean isMutSelect,
			String paramString, int paramInt2) {
		Intent intent = new Intent();
		intent.putExtras(buildSpinnerArguments(items, paramString, isMutSelect,
				paramInt2));
		intent.setClass(this, CommonSpinnerActivity.class);
		// Request code 118 is the one onActivityResult matches.
		startActivityForResult(intent, 118);
	}

	// Alarm box channels get a numbered label; all other items are shown disabled
	final ArrayList<SpinnerItem> toSpinnerItemsWithBoxLabels(
			ArrayList<PushNode> items) {
		ArrayList<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
		for (PushNode node : items) {
			// The node itself is renamed, so the new label also appears in the list returned on
			// finish; typeCode 0 gets the alarm-box label followed by 1.
			if (alarmBoxChannels != null
					&& alarmBoxChannels.contains(node.getTypeCode())) {
				node.setName(getResources().getString(R.string.fun_alarm_box)
						+ (node.getTypeCode() + 1));
				SpinnerItem spinnerItem = new SpinnerItem(node.getName(),
						node.getId());
				spinnerItem.selected = node.isChecked();
				spinnerItems.add(spinnerItem);
			} else {
				SpinnerItem spinnerItem = new SpinnerItem(node.getName(),
						node.getId());
				spinnerItem.selected = node.isChecked();
				spinnerItem.enabled = false;
				spinnerItems.add(spinnerItem);
			}
		}
		return spinnerItems;
	}

	private void initTitleBar() {
		View titleLayout = findViewById(R.id.title_layout);
		TextView titleText = (TextView) titleLayout.findViewById(R.id.title_center);
		titleText.setText(title);
		ImageView leftView = (ImageView) titleLayout.findViewById(R.id.title_left_image);
		leftView.setBackgroundResource(R.drawable.title_back_btn_s);
		leftView.setOnClickListener(new PushSelectClearListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 118) && (resultCode == RESULT_OK)) {
			ArrayList<Integer> selectedItems = data.getIntegerArrayListExtra("item_selected_ids");
			// For this key, the new selection is compared with the children already checked
			// beforehand. An alert is shown if something was selected while nothing was checked,
			// or if any selected position was not checked before; for example, checked {0} and
			// selected [0, 1] alerts because of 1. The selection is applied either way.
			if ("FaceOverHeating".equals(selectedItem.getKey())) {
				ArrayList<Integer> items = new ArrayList<Integer>();
				for (int i = 0; i < selectedItem.getChildren().size(); ++i) {
					if (selectedItem.getChildren().get(i).isChecked())
						items.add(Integer.valueOf(i));
				}
				if ((selectedItems.size() > 0) && (items.size() == 0)) {
					showAlert(R.string.push_subscribe_face_fever_prompt, R.string.common_confirm);
				} else {
					for (int i = 0; i < selectedItems.size(); ++i) {
						if (!items.contains(selectedItems.get(i))) {
							showAlert(R.string.push_subscribe_face_fever_prompt, R.string.common_confirm);
							break;
						}
					}
				}
			}
			updateSelection(selectedItem.getChildren(), selectedItems);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		// Key code 4 is the back key, and -1 equals RESULT_OK, so backing out still returns the
		// list as a successful result.
		if (keyCode == 4) {
			finishWithResult(-1);
			isKeyDown = true;
		} else {
			isKeyDown = super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}

	@Override
	public void onResume() {
		super.onResume();
		hideKeyboard();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("data", items);
		// The selected node is stored by its position, because onCreate restores it from the
		// restored list; indexOf gives -1 if it is absent, which that range check ignores.
		if (selectedItem != null && items != null) {
			savedInstanceState.putInt("selectedIndex", items.indexOf(selectedItem));
		}
	}
}
