/*
 * Confirms a group name typed into the dialog: it checks the trimmed input, then renames or adds a
 * group, hides the keyboard, and posts a delayed runnable that returns the name.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class GroupNameConfirmListener implements View.OnClickListener{
    final DialogActivity activity;
    final String groupName;
    final int type;
    final int extra;
    GroupNameConfirmListener(DialogActivity activity,String groupName,int type,int extra){
        this.activity=activity;
        this.groupName=groupName;
        this.type=type;
        this.extra=extra;
    }

    @Override
    public void onClick(final View v) {  
        String input = activity.editText.getText().toString().trim();
        // When the check fails, nothing is saved and the dialog stays open.
        if (DialogActivity.checkGroupName(
                activity, groupName, input)) {
            // type 6 renames an existing group
            if(type==6){
                DialogActivity.renameGroup(activity, input, extra);
            }else{
                activity.addGroup(groupName, input);
            }
            // 隐藏键盘
            activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The runnable receives the trimmed input, not groupName, so the result carries the
            // newly entered name.
            activity.handler.postDelayed((new GroupNameResultRunnable(this,input)), 200);
        }
    }
}
