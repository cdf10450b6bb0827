/*
 * First step of the soft-AP flow: a guide page whose Next button replaces it with the Wi-Fi step
 * fragment in the host's container. Its back image finishes the host activity. In onCreate it
 * registers itself as the host's current fragment, and DeviceInitAPActivity.onBackPressed uses
 * that to finish the whole flow from this step. The cast assumes the host is DeviceInitAPActivity.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

public class DeviceInitAPStep1GuideFragment extends BaseFragment implements View.OnClickListener{
	
	@Override
	public void onClick(View v) {
		// Taps that CommonUtils2.isFastClick reports as too quick are ignored before any action
		// runs.
		if (CommonUtils2.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.title_left_image:
			if(getActivity() != null) {
				getActivity().finish();
			}
			break;
		case R.id.deivce_init_ap_step1_guide_next:
			switchFragment(new DeviceinitAPStep2SetWifiFragment());
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.device_init_ap_step1_guide, container, false);
		initViews(v);
		return v;
	}

	private void initViews(View currentview) {
		View mTitlebar = currentview.findViewById(R.id.deivce_init_ap_step1_guide_title);
		TextView ttv = (TextView)mTitlebar.findViewById(R.id.title_center);
		ttv.setText(R.string.device_soft_ap_config);
		ImageView leftTitle = (ImageView)mTitlebar.findViewById(R.id.title_left_image);
		leftTitle.setBackgroundResource(R.drawable.title_manage_back_btn);
		leftTitle.setOnClickListener(this);
		
		TextView btnNext = (TextView) currentview.findViewById(R.id.deivce_init_ap_step1_guide_next);
		btnNext.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindActivity();
	}

	private void bindActivity() {
		if (getActivity() != null) {
			((DeviceInitAPActivity) getActivity()).setCurrentFragment(this);
		}
	}
	
	/**
	 * Uses the host's container id, so the new fragment replaces this whole step instead of
	 * nesting inside it.
	 */
	private void switchFragment(BaseFragment fragment) {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.device_init_ap_content, fragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * This step handles no messages.
	 */
	@Override
	public void handleMessage(Message msg) {

	}
}
