/*
 * Saves the favorite tree's selection. With nothing checked, it finishes with result 0
 * (RESULT_CANCELED). Otherwise it writes each checked node that has no children into the group's
 * channels under its id, persists the group through ChannelGroupDao and finishes with RESULT_OK.
 * releaseData runs before finish on both paths.
 */
package com.mm.android.direct.cctv.favorite;

import android.app.Activity;
import android.view.View;

import com.mm.android.direct.gdmssphone.ListElement;
import com.mm.device.ChannelGroupDao;

class SaveClickListener implements View.OnClickListener
{
	final FavoriteTreeActivity activity;

	SaveClickListener(FavoriteTreeActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if ((activity.checkedNodes == null) || (activity.checkedNodes.isEmpty()))
		{
			activity.setResult(0);
			activity.releaseData();
			activity.finish();
			return;
		}
		int size = activity.checkedNodes.size();
		for (int i = 0; i < size; i++)
		{
			ListElement element = activity.checkedNodes.get(i);
			// only leaf nodes (channels) are stored in the group
			if (!(element.isHasChild()))
			{
				// For example, a channel named Cam1 under parent NVR1 is stored under its id as
				// "Cam1-NVR1".
				activity.group.getChannels().put(element.getId(),
						element.getName() + "-"
								+ element.getParentName());
			}
		}
		ChannelGroupDao.getInstance().update(activity.group);
		activity.setResult(Activity.RESULT_OK);
		activity.releaseData();
		activity.finish();
	}
}
