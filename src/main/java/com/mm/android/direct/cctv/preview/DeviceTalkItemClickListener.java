/*
 * Handles a tap in the talk device list by reading the row's device id back from the title hint.
 * If that id is already the selected talk id, a toast is shown. Otherwise the id goes back as the
 * talkId extra with RESULT_OK, and the activity finishes.
 */
package com.mm.android.direct.cctv.preview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class DeviceTalkItemClickListener implements AdapterView.OnItemClickListener {
	
	final DeviceTalkActivity activity;

	DeviceTalkItemClickListener(DeviceTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,int position,
                            long l) {
		Intent intent=new Intent();
		
		TextView deviceTalkDesc=(TextView)view.findViewById(R.id.device_talk_desc);
		int targetTalkId=Integer.parseInt(deviceTalkDesc.getHint().toString());
		if(targetTalkId==activity.selectedTalkId){
			activity.showToast(R.string.preview_talk_already_opend);
		}else{
			intent.putExtra("talkId", targetTalkId);
			activity.setResult(Activity.RESULT_OK,intent);
			activity.finish();
		}
	}
}
