/*
 * Door version of the image grid: it points the base image fragment at the "door/" folder and
 * supplies a bottom menu with delete and select-all buttons, plus a title-bar button that toggles
 * selection mode. The base fragment reports selection changes through the overridden hooks, which
 * restyle these buttons and hide the back button while selecting.
 */
package com.mm.android.direct.door.localfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.android.direct.cctv.localfile.BaseImageFragment;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

public class DoorGrideImageFragment extends BaseImageFragment implements View.OnClickListener {
    
    private ImageView rightButton;
    
    private ImageView deleteButton;

    private ImageView selectButton;

    @Override
    protected String getFolderName() {
        return "door/";
    }

    @Override
    protected void onAllSelectedChanged(boolean allSelected) {
        selectButton.setSelected(allSelected);
    }

    /**
     * Takes over the activity's title right button, showing the manage icon and sending its clicks
     * here; onSelectionModeChanged later restyles this same button.
     */
    private void updateGridSize() {
        View currentView = CommonUtils2.getContentView(getActivity());

        rightButton = (ImageView) currentView.findViewById(R.id.title_right_image);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.localfile_manage_btn);
        rightButton.setOnClickListener(this);
        
    }

    /**
     * Inflated without a parent; deleteButton and selectButton exist only after this runs, and the
     * selection hooks use them.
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
     * The delete button's enabled state follows whether anything is selected, with an animation.
     */
    @Override
    protected void onHasSelectionChanged(boolean hasSelected) {
        CommonUtils2.setViewEnabledAnimated(deleteButton, hasSelected);
    }

    /**
     * In selection mode the right button becomes a cancel icon and the back button is hidden,
     * keeping its space; leaving the mode restores both.
     */
    @Override
    protected void onSelectionModeChanged(boolean selectionMode) {
        if (selectionMode) {
            rightButton.setBackgroundResource(R.drawable.door_palyback_title_cancel);
            CommonUtils2.getContentView(getActivity()).findViewById(R.id.title_left_image).setVisibility(View.INVISIBLE);
        } else {
            rightButton.setBackgroundResource(R.drawable.localfile_manage_btn);
            CommonUtils2.getContentView(getActivity()).findViewById(R.id.title_left_image).setVisibility(View.VISIBLE);
        }
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.localfile_manage_delete:
            confirmDelete();
            break;
        case R.id.title_right_image:
            toggleSelectionMode();
            break;
        case R.id.localfile_manage_select:
            selectAll();
            break;
        default:
            break;
        }
    }

    /**
     * The title button is wired only after the base view has been built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        updateGridSize();
        return view;
    }
}
