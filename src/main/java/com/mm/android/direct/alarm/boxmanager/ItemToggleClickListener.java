/*
 * Handles row taps while a card adapter exists. Each tap toggles the tapped item and keeps the
 * select-all button's selected state and image in line with whether every item is checked. The
 * create button is enabled only while at least one item is checked.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

class ItemToggleClickListener implements AdapterView.OnItemClickListener {
    final BoxManagerFragment fragment;

    ItemToggleClickListener(BoxManagerFragment f) {
        fragment = f;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (this.fragment.cardAdapter != null) {
            // List positions are one ahead of adapter items, so a tap at list position 1 toggles
            // item 0.
            this.fragment.cardAdapter.toggleItem(position - 1);
            boolean allCheck = this.fragment.cardAdapter.isAllChecked();
            this.fragment.rightImage.setSelected(allCheck);
            if(allCheck){
                // When every item is checked the button shows the deselect-all image, because
                // SelectAllClickListener will then clear all items on its next tap.
                this.fragment.rightImage.setBackgroundResource(R.drawable.title_btn_deselectall_selector);
            } else {
                this.fragment.rightImage.setBackgroundResource(R.drawable.title_btn_selectall_selector);
            }
            // With nothing checked the create button is disabled and dimmed by an animation, and
            // clearAnimation removes the dim once any item is checked.
            if(this.fragment.cardAdapter.getCheckedPositions().size() > 0){
                this.fragment.createCardView.setEnabled(true);
                this.fragment.createCardView.clearAnimation();
            } else {
                this.fragment.createCardView.setEnabled(false);
                this.fragment.createCardView.setAnimation(CommonUtils2.createDimAnimation());
            }
        }
    }
}
