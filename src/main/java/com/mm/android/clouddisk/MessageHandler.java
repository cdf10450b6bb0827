/*
 * Handler on the list activity that acts on message codes: 101, sent after a thumbnail loads, and
 * 1000, sent after a download, both refresh the list; 1001 shows download progress; -1 and 0 end a
 * share request. For a share result of type 1, the first link is copied to the clipboard; other
 * types join all links into one text and send it to the chosen share target. Both share outcomes
 * hide the loading indicator and the share dialog.
 */
package com.mm.android.clouddisk;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.direct.evoplusLite.R;

class MessageHandler extends Handler
{
    final CloudFileListActivity activity;
    
    MessageHandler(final CloudFileListActivity activity) {
        this.activity = activity;
    }
    
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 101:
            	this.activity.adapter.notifyDataSetChanged();
                break;
            case 1000:
                this.activity.adapter.notifyDataSetChanged();
                break;
            case 1001:
                //进度
                if (this.activity.progress > 100) {
                    this.activity.progress = 100;
                }
                this.activity.progressText.setText((CharSequence) (String.valueOf(this.activity.getString(R.string.cloud_disk_downdload_progress)) + this.activity.progress + "%"));
                this.activity.progressBar.setProgress(this.activity.progress);
                break;
            case -1:
                //分享失败
                Toast.makeText(this.activity,
                		this.activity.getString(R.string.local_file_cloud_share_faild), 2000).show();
                LoadingHelper.getInstance().dismissProgress();
                this.activity.shareDialog.dismiss();
                break;
            case 0:
                // The position indexes shareTargets to pick the receiving app; a missing position
                // or type reads as 0.
                final int int1 = message.getData().getInt("position", 0);
                final int int2 = message.getData().getInt("type", 0);
                final String[] stringArray = message.getData().getStringArray("url");
                // With no url array nothing is shared, but the indicator and the dialog are still
                // closed below.
                if (stringArray != null) {
                    switch (int2) {
                        case 1:
                            Toast.makeText(this.activity,
                            		this.activity.getString(R.string.local_file_cloud_copy_success) + stringArray[0] , 2000).show();
                            this.activity.copyToClipboard(stringArray[0], this.activity);
                            break;
                        default:
                            // Each link is followed by CRLF; for example, links a and b become
                            // a\r\nb\r\n.
                            final StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < stringArray.length; ++i) {
                                sb.append(stringArray[i]);
                                sb.append("\r\n");
                            }
                            final ResolveInfo resolveInfo = this.activity.shareTargets.get(int1);
                            final Intent intent = new Intent("android.intent.action.SEND");
                            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", sb.toString());
                            intent.setFlags(268435456);
                            this.activity.startActivity(intent);
                            break;
                    }
                }
                LoadingHelper.getInstance().dismissProgress();
                this.activity.shareDialog.dismiss();
                break;
        }
        super.handleMessage(message);
    }
}
