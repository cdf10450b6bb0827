/*
 * Holds one channel's id and name for the channel list, exposing only the id through getId.
 */
package com.mm.android.direct.cctv.favorite;

class ChannelEntry
{
    final FavoriteGroupChannelActivity activity;

    private int id;
	private String name;

    public ChannelEntry(FavoriteGroupChannelActivity activity, int channelId, String channelName) {
        this.activity=activity;
        id=channelId;
        name=channelName;
    }

    public int getId()
    {
        return id;
    }
}
