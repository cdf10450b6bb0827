/*
 * Grid of local recordings shown as a child of the local file screen. It binds the select and
 * manage buttons in the parent fragment's title bar. It builds the bottom menu with share, export
 * and delete icons and switches the title-bar buttons between normal and edit looks. A "type"
 * argument read in onCreate chooses the snapshot subfolder. All clicks go to one shared listener
 * that calls back into this fragment.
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

public class GridVideoFragment extends BaseVideoFragment {

	Button selectButton;
	Button manageButton;

	ImageView messageImage;
	ImageView exportImage;
	ImageView deleteImage;

	/**
	 * Stays -1 when no type argument was given; 2 selects the alarm box subfolder.
	 */
	private int fileType = -1;

	private View.OnClickListener clickListener = new GridVideoClickListener(this);

	/**
	 * Looks the buttons up in the parent fragment's view, so that view must already exist. It is
	 * called from onCreateView after the base view is built.
	 */
	private void dismissLoading() {
		selectButton = (Button) getParentFragment().getView().findViewById(R.id.title_select);
		selectButton.setOnClickListener(clickListener);
		manageButton = (Button) getParentFragment().getView().findViewById(R.id.manage);
		manageButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected View createMenuView() {
		View menu = getActivity().getLayoutInflater().inflate(R.layout.localfile_manage_menu, null);

		messageImage = (ImageView) menu.findViewById(R.id.localfile_manage_message);
		exportImage = (ImageView) menu.findViewById(R.id.localfile_manage_export);
		deleteImage = (ImageView) menu.findViewById(R.id.localfile_manage_delete);

		messageImage.setOnClickListener(clickListener);
		exportImage.setOnClickListener(clickListener);
		deleteImage.setOnClickListener(clickListener);
		
		// The export icon is shown only when the app edition string equals "plus".
		if(!CommonUtils2.getEdition(getActivity().getApplicationContext()).equals("plus")){
			exportImage.setVisibility(View.GONE);
		}

		return menu;
	}

	@Override
	protected void onEditModeChanged(boolean isEditMode) {
		if (isEditMode) {
			selectButton.setVisibility(View.VISIBLE);
			manageButton.setBackgroundResource(R.drawable.door_palyback_title_cancel);
			// The parent's back button is hidden while editing and shown again when editing ends.
			getParentFragment().getView().findViewById(R.id.title_back).setVisibility(View.GONE);
		} else {
			selectButton.setVisibility(View.GONE);
			manageButton.setBackgroundResource(R.drawable.localfile_manage_btn);
			getParentFragment().getView().findViewById(R.id.title_back).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected String getListTitle() {
		return "cctv";
	}

	@Override
	protected void onSelectAllChanged(boolean isSelectAll) {
		selectButton.setSelected(isSelectAll);
	}

	@Override
	protected String getSnapshotSubdir() {
		
		// For example, type 2 gives "alarmbox/", while -1 or any other type gives an empty
		// subfolder.
		return fileType == 2 ? "alarmbox/" : "";
	}
	
	@Override
    protected void setActionsEnabled( boolean enabled ) {
        CommonUtils2.setViewEnabledAnimated( messageImage, enabled );
        CommonUtils2.setViewEnabledAnimated( exportImage, enabled );
        CommonUtils2.setViewEnabledAnimated( deleteImage, enabled );
    }

	@Override
    public void onCreate( Bundle savedInstanceState ) {
        // Without arguments the type keeps its default of -1.
        if (getArguments() != null) {
			fileType = getArguments().getInt( "type", -1 );
		}
	    super.onCreate( savedInstanceState );
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		dismissLoading();

		return rootView;
	}

}
