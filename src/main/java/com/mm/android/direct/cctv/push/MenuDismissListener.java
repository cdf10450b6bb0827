/*
 * A background thread that clears messages after the delete-all confirmation. It deletes store
 * entries matching the current alarm filter and removes the whole pushImage directory. For the
 * "FaceDetection" or "all" filters it also removes the deviceSerial directory. It then closes the
 * progress dialog, sets result 0 on the activity, and posts the list refresh to the UI thread.
 */
package com.mm.android.direct.cctv.push;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

class MenuDismissListener extends Thread
{

    MenuDismissListener(SearchTextWatcher searchtextwatcher)
    {
        parent = searchtextwatcher;
    }

    public void run()
    {
        PushMessageStore pushmessagestore = PushMessageStore.getInstance(parent.parent.fragment.getActivity());
        pushmessagestore.deleteByType(parent.parent.fragment.alarmFilter);
        String s = parent.parent.fragment.getActivity().getPackageName();
        String s1 = s.substring(s.lastIndexOf("."));
        String s3 = (new StringBuilder()).append("sdcard/").append(s1).append("/pushImage/").toString();
        CommonUtils2.deletePath(s3);
        // Only these two filters remove the directory named by deviceSerial, where face pictures
        // are kept.
        if(parent.parent.fragment.alarmFilter.equals("FaceDetection") || parent.parent.fragment.alarmFilter.equals("all"))
            CommonUtils2.deletePath(parent.parent.fragment.deviceSerial);
        parent.parent.fragment.dismissProgressDialog();
        parent.parent.fragment.getActivity().setResult(0, null);
        // The refresh updates views, so it is posted with runOnUiThread instead of running on this
        // thread.
        parent.parent.fragment.getActivity().runOnUiThread(new DiskMenuClickListener(this));
    }

    final SearchTextWatcher parent;
}
