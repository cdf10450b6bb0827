/*
 * Background job that asks the cloud client for a thumbnail of one remote path, saved at
 * destination, then has BitmapCache load a scaled bitmap for the given page. It sends 101 to
 * refresh the list when the bitmap loads, and drops the path from requestedUrls after a successful
 * fetch.
 */
package com.mm.android.clouddisk;

import org.json.JSONException;
import org.json.JSONObject;

class ThumbnailLoader implements Runnable {
	final CloudFileListActivity activity;
	final String destination;
	final String path;
	final int pageIndex;
	final int pageSize;

	ThumbnailLoader(final CloudFileListActivity activity2,
			final String path, final String destination, final int pageIndex,
			final int pageSize) {
		this.activity = activity2;
		this.path = path;
		this.destination = destination;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		final JSONObject jsonObject = new JSONObject();
		boolean bRet = false;
		try {
			jsonObject.put("Path", (Object) this.path);
			jsonObject.put("Quality", 50);
			jsonObject.put("Height", 320);
			jsonObject.put("Width", 480);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		
		bRet = CloudClient.fetchThumbnail(this.activity.handler,
				this.destination, jsonObject.toString(), 51200);
		if(bRet){
			if(BitmapCache.getInstance().loadScaledBitmap(this.path,
					this.destination, this.pageIndex, this.pageSize)){
				this.activity.handler.sendEmptyMessage(101);
			}
			this.activity.requestedUrls.remove(this.path);
		}
	}
}
