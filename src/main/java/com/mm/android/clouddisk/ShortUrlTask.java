/*
 * Fetches a short share link for each selected file in turn and reports the outcome to the
 * activity's handler as a single message. Success sends what 0 with the clicked position, a type
 * flag and the array of URLs; the first failure stops the loop, dismisses the progress dialog and
 * sends what -1 instead.
 */
package com.mm.android.clouddisk;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ShortUrlTask implements Runnable {

    final ShareAppAdapter adapter;
    final int position;
    
    

    ShortUrlTask(ShareAppAdapter adapter2,int position) {
        this.adapter = adapter2;
        this.position = position;
    }

    @Override
    public void run() {
        boolean isOk = true;
        String[] url = new String[this.adapter.activity.selectedFiles.size()];
        for (int i = 0; i < this.adapter.activity.selectedFiles.size(); i++) {
            String path = this.adapter.files.get(i).path;
            try {
                JSONObject request = new JSONObject();
                request.put("Path", path);
                request.put("Locale", "en-US");
                request.put("ShortUrl", true);
                String result = CloudClient.getShareLink(
                        this.adapter.activity.handler, request.toString());
                // A missing reply is turned into a JSONException so it takes the same failure path
                // as malformed JSON.
                if (result == null) {
                    throw new JSONException("No share link returned");
                }
                JSONObject obj = new JSONObject(result);
                url[i] = obj.getString("Url");
            } catch (JSONException e) {
                isOk = false;
                e.printStackTrace();
                LoadingHelper.getInstance().dismissProgress();
                Bundle bundle = new Bundle();
                bundle.putInt("position", this.position);
                bundle.putInt("type",
                        ((this.adapter.activity.selectedFiles.size() == 1) && this.position == 0) ? 1 : 0);
                Message msg = new Message();
                msg.what = -1;
                msg.setData(bundle);
                this.adapter.activity.handler.sendMessage(msg);
                // Stopping at the first failure leaves isOk false, so no success message follows
                // the error one.
                break;
            }

        }

        if (isOk) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", this.position);
            bundle.putInt("type",
                    ((this.adapter.activity.selectedFiles.size() == 1) && this.position == 0) ? 1 : 0);
            bundle.putStringArray("url", url);
            Message msg = new Message();
            msg.what = 0;
            msg.setData(bundle);
            this.adapter.activity.handler.sendMessage(msg);
        }

    }
}
