/*
 * Holds a preview split value and an ordered list of channel ids, which joinChannelIds turns into
 * the comma text PreChannelsDao stores.
 */
package com.mm.device;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览视频通道
 */
public class PreChannels {
    private int split;

    private List<Integer> channelIds = new ArrayList<>();

    public int getSplit() {
        return split;
    }

    public void setSplit(int split) {
        this.split = split;
    }

    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    public List<Integer> getChannelIds() {
        return channelIds;
    }

    /**
     * Joins ids in list order with commas, e.g. [4, 2, 9] gives "4,2,9"; an empty list gives "".
     */
    public String joinChannelIds() {
        StringBuffer buf = new StringBuffer();
        int len = channelIds.size();
        for (int i = 0; i < len; i++) {
            buf.append(channelIds.get(i));
            if (i < len - 1) {
                buf.append(",");
            }
        }
        return buf.toString();
    }
}
