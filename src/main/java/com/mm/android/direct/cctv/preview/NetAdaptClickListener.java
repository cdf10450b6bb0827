/*
 * When one of three buttons is clicked, this listener starts a network-adaptation policy change
 * for the selected play window. It shows a progress message and runs the matching policy task on a
 * new thread, keeping the player call off the UI thread.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class NetAdaptClickListener implements View.OnClickListener{
	 final LivePreviewFragment fragment;
	
	 NetAdaptClickListener(LivePreviewFragment fragment){
		 this.fragment=fragment;
	 }
	@Override
	public void onClick(View v) {
		// If the selected window has no playing stream, the click is ignored and no progress
		// message appears.
		if (!fragment.playWindow.isStreamPlayed(fragment.playWindow
				.getSelectedWindowIndex())) {
			return;
		}

		switch (v.getId()) {
		case R.id.livepreview_normal_btn:

			fragment.showProgress(fragment.getActivity().getResources().getString(R.string.preview_netadapt_setting), false);
			// The task reports its result to the fragment's handler, which is expected to end the
			// progress display.
			new Thread(new NormalPolicyTask(this)).start();
			
			break;
		case R.id.livepreview_time_btn:

			fragment.showProgress(fragment.getActivity().getResources().getString(R.string.preview_netadapt_setting), false);
			new Thread(new TimePolicyTask(this)).start();
			
			break;
		case R.id.livepreview_smooth_btn:

			fragment.showProgress(fragment.getActivity().getResources().getString(R.string.preview_netadapt_setting), false);
			new Thread(new SmoothPolicyTask(this)).start();
			
			break;

		default:
			break;
		}
	}

}
