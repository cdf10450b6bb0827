package com.mm.android.direct.cctv.emap;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

/**
 * Flips the edit button between entering edit mode and saving. The view's tag string holds the
 * current state.
 */
class EditToggleClickListener implements View.OnClickListener {
    final EMapManagerActivity activity;

    EditToggleClickListener(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tag "0" means viewing. The first click sets "1", shows the edit buttons, swaps the icon
        // to save and enters edit mode. Any other tag saves under emapName instead. The tag must
        // not be null.
        if(v.getTag().equals("0")) {
            v.setTag("1");
            this.activity.chooseButtonHor.setVisibility(0);
            this.activity.addButtonHor.setVisibility(0);
            this.activity.deleteButtonHor.setVisibility(0);
            this.activity.editButtonHor.setImageResource(R.drawable.emap_save);
            this.activity.toggleEditMode();
        }
        else {
            this.activity.handleSaveRequest(this.activity.emapName);
        }
    }
}
