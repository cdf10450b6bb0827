/*
 * Opens the fragment's alarm-type popup just below the given layout, marks the image view as
 * selected, and tells the main activity that a popup is showing.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.android.direct.gdmssphone.CCTVMainActivity;

class AlarmTypeDropdownClickListener
    implements android.view.View.OnClickListener
{

    AlarmTypeDropdownClickListener(PushFragment pushfragment, ImageView imageview, RelativeLayout relativelayout)
    {
        fragment = pushfragment;
        imageView = imageview;
        layout = relativelayout;
    }

    public void onClick(View view)
    {
        // The selection is cleared again, and onPopupDismissed called, in
        // CancelClickListener.onDismiss.
        imageView.setSelected(true);
        fragment.alarmTypeDialog.showAsDropDown(layout, 0, 0);
        CCTVMainActivity.instance.onPopupShown();
    }

    final PushFragment fragment;
    final ImageView imageView;
    final RelativeLayout layout;
}
