/*
 * Opens the download screen for a tapped file-type row by looking up that row's item in the
 * activity's typeList and passing its path as the "typePath" extra.
 */
package com.mm.android.clouddisk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FileTypeItemClickListener implements  AdapterView.OnItemClickListener {

	final CloudDiskFileTypeActivity activity;
	
	FileTypeItemClickListener(CloudDiskFileTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes typeList directly, so the list must stay in the same order as the
		// rows shown.
		FileTypeItem item = activity.typeList.get(position);
		// A null entry is ignored and nothing is launched.
		if (null != item) {
			Intent intent = new Intent();
			intent.putExtra("typePath", item.path);
			intent.setClass(activity.getApplicationContext(),
					CloudFileDownLoadActivity.class);
			activity.startActivity(intent);
		}
	}

}
