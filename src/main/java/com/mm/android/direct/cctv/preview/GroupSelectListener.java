/*
 * Callback through which FavoriteGroupAdapter reports the channel group whose play button was
 * tapped.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.device.ChannelGroup;

public interface GroupSelectListener {
    /**
     * 收藏组选择
     * @param group 收藏组
     */
    public void onGroupSelected(ChannelGroup group);
}
