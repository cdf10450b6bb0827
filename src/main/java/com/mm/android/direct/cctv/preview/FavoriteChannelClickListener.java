/*
 * Handles a tap on a row of the favorites list by adding the channel of the camera in the selected
 * play window to the tapped channel group. The camera's channel id comes from the handle the
 * controller holds for that camera. The group is saved through ChannelGroupDao, a success toast
 * follows, and the adapter is refreshed only while the favorites popup is showing.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;
import android.widget.AdapterView;

import com.mm.Api.DirectBaseCamera;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;
import com.mm.device.PartStatus;

import java.util.ArrayList;
import java.util.List;

class FavoriteChannelClickListener implements AdapterView.OnItemClickListener {
	
	final LivePreviewFragment fragment;
	
	FavoriteChannelClickListener(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// With no camera in the selected window the tap is ignored and no toast appears.
		if(fragment.playWindow.getCamera(fragment.playWindow.getSelectedWindowIndex())==null){
			return;
		}
		
		// the list has a header row, so the group index is one less than the position
		int groupIndex=position-1;
		
		DirectBaseCamera currentCamera=(DirectBaseCamera)fragment.playWindow.getCamera(fragment.playWindow.getSelectedWindowIndex());
		PartStatus partStatus=fragment.controller.getCameraHandle(currentCamera);
		// The controller may hold no handle for the camera, and then nothing is saved.
		if(partStatus==null){
			return ;
		}
		List<Integer> currentChannels=new ArrayList<Integer>();
		currentChannels.add(partStatus.getId());
		// For example, a tap on position 3 picks favoriteChannels entry 2.
		ChannelGroup selectedGroup=fragment.favoriteChannels.get(groupIndex);
		ChannelGroupDao.getInstance().updateWithChannels(selectedGroup, currentChannels);
		fragment.showToast(R.string.fav_channel_success);
		// The adapter is refreshed only while the popup is on screen, since the tap came from that
		// list.
		if(fragment.favoriteAdapter!=null&&fragment.favoritePopup!=null&&fragment.favoritePopup.isShowing()){
			fragment.favoriteAdapter.notifyDataSetChanged();
		}
	}
}
