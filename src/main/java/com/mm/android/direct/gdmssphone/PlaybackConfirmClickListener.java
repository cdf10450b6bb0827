/*
 * Confirms the playback setup. Once the presenter accepts the time range, it checks the selected
 * channel ids. For one to four channels, it returns them with the playback type and start and end
 * times as a RESULT_FIRST_USER result.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;

class PlaybackConfirmClickListener implements View.OnClickListener{
    final DeviceListPlaybackActivity activity;
    
    PlaybackConfirmClickListener(DeviceListPlaybackActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(final View v) {
        if (activity.presenter.validatePlaybackRange(activity.source)) {
            final ArrayList<Integer> gIds = activity.getSelectedChannelIds();
            final int len = gIds.size();
            // With no channel selected, only the loading flag is set; no result is returned and
            // the screen stays open.
            if ((len == 0)) {
                activity.loading = true;
            } else if (len > 4) {
                activity.showToast(R.string.playback_channel_maxnum);
            } else {
                final Intent intent = new Intent();
                intent.putIntegerArrayListExtra("gIds", gIds);
                intent.putExtra("playbackType",
                        activity.getCheckedType());
                intent.putExtra("startTime", activity.presenter.getStartTime());
                intent.putExtra("endTime", activity.presenter.getEndTime());
                activity.setResult(Activity.RESULT_FIRST_USER, intent);
                activity.clearData();
                activity.finish();
            }
        }
    }
}
