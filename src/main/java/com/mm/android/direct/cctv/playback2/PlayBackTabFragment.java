package com.mm.android.direct.cctv.playback2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mm.android.direct.cctv.listener.RefreshListener;
import com.mm.android.direct.cctv.playbackimage.PlaybackPictureFragment;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

/**
 * Playback (CCTV menu): a video tab (PlaybackFragment) and a picture tab (PlaybackPictureFragment).
 * Its title holds the buttons the tabs use; "manage" opens several channels at once in the video tab.
 */
public class PlayBackTabFragment extends BaseFragment implements View.OnClickListener {
	private static RefreshListener refreshListener;
	private Button videoTab;
	private Button photoTab;
	private Button backButton;
	private Button manageButton;
	private boolean videoMode;

	public static void registerListener(RefreshListener listener) {
		refreshListener = listener;
	}

	private void showTab(boolean video) {
		videoMode = video;
		videoTab.setSelected(video);
		photoTab.setSelected(!video);
		backButton.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.title_select).setVisibility(View.GONE);
		manageButton.setVisibility(video ? View.VISIBLE : View.GONE);
		Fragment fragment = video ? new PlaybackFragment() : new PlaybackPictureFragment();
		getChildFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.localfile_grid, container, false);
		backButton = (Button) view.findViewById(R.id.title_back);
		manageButton = (Button) view.findViewById(R.id.manage);
		videoTab = (Button) view.findViewById(R.id.tag_video);
		photoTab = (Button) view.findViewById(R.id.tag_photo);
		videoTab.setText(R.string.pb_tab_video);
		photoTab.setText(R.string.pb_tab_picture);
		backButton.setOnClickListener(this);
		manageButton.setOnClickListener(this);
		videoTab.setOnClickListener(this);
		photoTab.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showTab(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment child = getChildFragmentManager().findFragmentById(R.id.fragment_content);
		if (child != null) {
			child.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			CommonUtils2.refreshFragmentActivity(this);
		} else if (v == manageButton) {
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		} else if (v == videoTab && !videoMode) {
			showTab(true);
		} else if (v == photoTab && videoMode) {
			showTab(false);
		}
	}
}
