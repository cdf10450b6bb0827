/*
 * Leaves card-creation mode in BoxManagerFragment and restores the normal box list. It shows the
 * activity title bar, hides the card title, clears creatingCard, puts the main adapter back on the
 * list and makes the create and search views usable again.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.view.View;

import com.mm.android.direct.alarm.AlarmActivity;

class ExitEditClickListener implements View.OnClickListener {
    final BoxManagerFragment fragment;

    ExitEditClickListener(BoxManagerFragment f) {
        fragment = f;
    }

    public void onClick(View v) {
        ((AlarmActivity) this.fragment.getActivity()).showTitleBar();
        // 8 is View.GONE, so the card title also stops taking layout space.
        this.fragment.cardTitleView.setVisibility(8);
        this.fragment.creatingCard = false;
        // Setting the main adapter replaces cardAdapter's rows with the normal box rows.
        this.fragment.alarmBoxList.setAdapter(this.fragment.adapter);
        this.fragment.createCardView.setEnabled(true);
        this.fragment.createCardView.clearAnimation();
        this.fragment.searchNormalView.setClickable(true);
    }
}
