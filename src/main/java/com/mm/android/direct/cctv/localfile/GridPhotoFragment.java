/*
 * Builds a photo grid screen on top of BaseImageFragment, adding a manage menu and wiring the
 * parent fragment's title buttons to one shared click listener. The base class reports selection
 * changes through callbacks, and this class answers by toggling button visibility, backgrounds,
 * selected state and enabled state. The fragment type comes from the arguments in onCreate and
 * picks the folder name.
 */
package com.mm.android.direct.cctv.localfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

public class GridPhotoFragment extends BaseImageFragment {
	ImageView messageButton;
	ImageView deleteButton;
	Button selectButton;
	Button manageButton;
	/**
	 * Stays -1 unless the arguments carry "type"; only the value 2 changes behaviour.
	 */
	private int fragmentType = -1;
	View.OnClickListener clickListener =new GridPhotoClickListener(this);



	/**
	 * Looks the buttons up in the parent fragment's view, so that view must already exist; the
	 * selection callbacks below use these fields.
	 */
	private void updateGridSize() {
		this.selectButton = ((Button) getParentFragment().getView().findViewById(R.id.title_select));
		this.selectButton.setOnClickListener(this.clickListener);

		this.manageButton = ((Button) getParentFragment().getView().findViewById(R.id.manage));
		this.manageButton.setOnClickListener(this.clickListener);
	}

	@Override
	protected View createMenuView() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.localfile_manage_menu, null);

		// 8 is View.GONE, so the export entry is hidden from this menu.
		view.findViewById(R.id.localfile_manage_export).setVisibility(8);
		this.messageButton = ((ImageView) view.findViewById(R.id.localfile_manage_message));
		this.deleteButton = ((ImageView) view.findViewById(R.id.localfile_manage_delete));

		this.messageButton.setOnClickListener(this.clickListener);
		this.deleteButton.setOnClickListener(this.clickListener);

		return view;
	}

	@Override
	protected void onSelectionModeChanged(boolean selectionMode) {
		// In selection mode the select button shows (0 is View.VISIBLE), manage turns into a
		// cancel button and back is hidden; leaving the mode reverses all three.
		if (selectionMode) {
			this.selectButton.setVisibility(0);
			this.manageButton
					.setBackgroundResource(R.drawable.door_palyback_title_cancel);
			getParentFragment().getView().findViewById(R.id.title_back)
					.setVisibility(8);

		} else {
			this.selectButton.setVisibility(8);
			this.manageButton
					.setBackgroundResource(R.drawable.localfile_manage_btn);
			getParentFragment().getView().findViewById(R.id.title_back)
					.setVisibility(0);
		}
	}

	@Override
	protected String getFolderName() {
		// Type 2 gives "alarmbox/"; any other type, including -1, gives "".
		return this.fragmentType == 2 ? "alarmbox/" : "";
	}

	@Override
	protected void onAllSelectedChanged(boolean allState) {
		this.selectButton.setSelected(allState);
	}

	@Override
	protected void onHasSelectionChanged(boolean state) {
		// Message and delete stay enabled only while at least one item is selected.
		CommonUtils2.setViewEnabledAnimated(this.messageButton, state);
		CommonUtils2.setViewEnabledAnimated(this.deleteButton, state);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getArguments() != null) {
			this.fragmentType = getArguments().getInt("type", -1);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		updateGridSize();
		return v;
	}
}
