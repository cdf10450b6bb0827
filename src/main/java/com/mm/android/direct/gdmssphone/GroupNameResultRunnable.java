/*
 * Delayed final step of group name confirmation: it puts the entered name under the extra key
 * groupName, sets RESULT_OK with that intent on the listener's dialog activity, and finishes it.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.content.Intent;

class GroupNameResultRunnable implements Runnable {
    final GroupNameConfirmListener listener;
    final String groupName;
    GroupNameResultRunnable(GroupNameConfirmListener listener, String groupName){
        this.listener=listener;
        this.groupName=groupName;
    }
    
    @Override
    public void run() {
    	final Intent intent = new Intent();
        intent.putExtra("groupName",groupName);
        listener.activity.setResult(Activity.RESULT_OK, intent);
        listener.activity.finish();
    }
    
}
