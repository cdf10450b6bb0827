/*
 * Row tap handler for the checkable list. It toggles the row in searchAdapter and sets the
 * select-all title button to match whether every row is now checked. It enables the login button
 * only while at least one row is checked.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

class ItemSelectionListener implements AdapterView.OnItemClickListener {
    final DeviceManagerFragment fragment;

    ItemSelectionListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This uses the same one-off position offset as the other row handlers: position 1 toggles
        // adapter item 0.
        this.fragment.searchAdapter.toggleItem(position - 1);
        boolean isCheckAll = this.fragment.searchAdapter.isAllChecked();
        this.fragment.titleRightExImage.setSelected(isCheckAll);
        if (isCheckAll) {
            this.fragment.titleRightExImage.setBackgroundResource(R.drawable.title_btn_deselectall_selector);
        } else {
            this.fragment.titleRightExImage.setBackgroundResource(R.drawable.title_btn_selectall_selector);
        }
        // With nothing checked the login button is disabled and dimmed. Otherwise it is re-enabled
        // and the dim animation is cleared.
        if (this.fragment.searchAdapter.getSelectedPositions().size() == 0) {
            this.fragment.loginButton.setEnabled(false);
            this.fragment.loginButton.setAnimation(CommonUtils2.createDimAnimation());
            return;
        }
        this.fragment.loginButton.setEnabled(true);
        this.fragment.loginButton.clearAnimation();
    }
}
