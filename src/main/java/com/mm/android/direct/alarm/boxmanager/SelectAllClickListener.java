/*
 * Toggles select-all for the card adapter, using the button's own selected state as the current
 * mode. When selected, every item is unchecked, the select-all image returns and the create button
 * is disabled and dimmed. Otherwise every item is checked, the deselect-all image shows and the
 * create button is enabled.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

class SelectAllClickListener implements View.OnClickListener {
    final BoxManagerFragment fragment;

    SelectAllClickListener(BoxManagerFragment f) {
        fragment = f;
    }

    public void onClick(View arg0) {
        // This state has to match the adapter's isAllChecked, which ItemToggleClickListener writes
        // back after each row tap.
        if (this.fragment.rightImage.isSelected()) {
            this.fragment.rightImage.setSelected(false);
            this.fragment.rightImage.setBackgroundResource(R.drawable.title_btn_selectall_selector);
            this.fragment.cardAdapter.setAllChecked(false);
            this.fragment.createCardView.setEnabled(false);
            this.fragment.createCardView.setAnimation(CommonUtils2.createDimAnimation());
        } else {
            this.fragment.rightImage.setSelected(true);
            this.fragment.rightImage.setBackgroundResource(R.drawable.title_btn_deselectall_selector);
            this.fragment.cardAdapter.setAllChecked(true);
            this.fragment.createCardView.setEnabled(true);
            this.fragment.createCardView.clearAnimation();
        }
    }
}
