/*
 * Door version of the video grid, built like the image grid. The base video fragment gets "door"
 * as its list title and "door/" as its snapshot subfolder. This class supplies the delete and
 * select-all menu and the title button that toggles edit mode. Base hooks restyle those buttons
 * and hide the back button while editing.
 */
package com.mm.android.direct.door.localfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.android.direct.cctv.localfile.BaseVideoFragment;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

public class DoorGrideVideoFragment extends BaseVideoFragment  implements View.OnClickListener {
    private ImageView rightButton;
    
    private ImageView deleteButton;

    private ImageView selectButton;

    /**
     * Returned without a trailing slash, unlike getSnapshotSubdir.
     */
    @Override
    protected String getListTitle() {
        return "door";
    }

    @Override
    protected void onSelectAllChanged(boolean selectAll) {
        selectButton.setSelected(selectAll);
    }

    /**
     * Only sets up the activity's title right button with the manage icon and this fragment as
     * click listener; onEditModeChanged later restyles that same button.
     */
    private void dismissLoading() {
        View currentView = CommonUtils2.getContentView(getActivity());
        
        rightButton = (ImageView) currentView.findViewById(R.id.title_right_image);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.localfile_manage_btn);
        rightButton.setOnClickListener(this);
        
    }

    /**
     * deleteButton and selectButton are created here; setActionsEnabled and onSelectAllChanged
     * depend on this having run.
     */
    @Override
    protected View createMenuView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.door_localfile_manage_menu, null);

        deleteButton = (ImageView) view.findViewById(R.id.localfile_manage_delete);
        deleteButton.setOnClickListener(this);

        selectButton = (ImageView) view.findViewById(R.id.localfile_manage_select);
        selectButton.setOnClickListener(this);

        
        return view;
    }

    /**
     * Enables or disables delete, with an animation, as the base reports.
     */
    @Override
    protected void setActionsEnabled(boolean actionsEnabled) {
        CommonUtils2.setViewEnabledAnimated(deleteButton, actionsEnabled);
    }

    /**
     * Edit mode swaps the right icon to cancel and hides the back button; leaving edit mode
     * restores both.
     */
    @Override
    protected void onEditModeChanged(boolean manageMode) {
        if (manageMode) {
            rightButton.setBackgroundResource(R.drawable.door_palyback_title_cancel);
            CommonUtils2.getContentView(getActivity()).findViewById(R.id.title_left_image).setVisibility(View.INVISIBLE);
        } else {
            rightButton.setBackgroundResource(R.drawable.localfile_manage_btn);
            CommonUtils2.getContentView(getActivity()).findViewById(R.id.title_left_image).setVisibility(View.VISIBLE);
        }
        
    }

    @Override
    protected String getSnapshotSubdir() {
        return "door/";
    }

    /**
     * Delete goes through the base confirmation, the title button toggles edit mode and the select
     * button toggles select-all.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.localfile_manage_delete:
            confirmDelete();
            break;

        case R.id.title_right_image:
            toggleEditMode();
            break;
        case R.id.localfile_manage_select:
            toggleSelectAll();
            break;
        default:
            break;
        }
    }

    /**
     * dismissLoading runs after the base view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        dismissLoading();
        return view;
    }
}
