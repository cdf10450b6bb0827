/*
 * Receives playback status messages on the fragment's handler thread and turns them into window
 * text, menus, toasts and zoom or PTZ state on the live preview fragment. Each message code picks
 * a case. Most cases read a window index from arg1 or from the Bundle key "num", check it with
 * controller.isWindowValid, then call controller.refreshWindow or showPlaying. Senders such as
 * NetAdaptPolicy0Task post from background threads, so all UI work lands here. Messages that
 * arrive while the fragment is not visible are dropped.
 */
package com.mm.android.direct.cctv.preview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.evoplusLite.R;
import com.mm.uc.IWindowComponent;

/**
 * 实况预览消息处理器
 */
class PreviewHandler extends Handler {
    final LivePreviewFragment fragment;

    PreviewHandler(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are ignored, not queued, while the fragment is hidden, so a result that arrives
        // then is lost.
        if (!fragment.isVisible()) {
            return;
        }
        
        switch (msg.what) {
            // Preparing: arg1 is the window, obj is the status text and arg2 is the code passed to
            // refreshWindow. The help-back overlay is shown only in 1- or 4-window splits; in a
            // 9-window split, for example, the window just gets the text.
            case 103:
                int prepareNum = msg.arg1;
                String prepareMsg = (String) msg.obj;
                if (fragment.controller.isWindowValid(prepareNum)) {
                    fragment.controller.refreshWindow(prepareNum, prepareMsg, msg.arg2);
                    if (fragment.playWindow.getSplitNumber() == 1 || fragment.playWindow.getSplitNumber() == 4) {
                        fragment.playWindow.getWindow(prepareNum).showHelpBack();
                    }
                }
                break;
                
            // Playback started: shows the playing state with the text in obj, without the extra
            // setup done in case 1002.
            case 1001:
                int successNum = msg.arg1;
                String successMsg = (String) msg.obj;
                if (fragment.controller.isWindowValid(successNum)) {
                    fragment.controller.showPlaying(successNum, successMsg);
                }
                break;
                
            // Instant playback opened. The progress is dismissed even when the index is invalid.
            // For a valid window it enables e-zoom, takes a snapshot, clears isOpeningPlayback and
            // shows the menus before marking the window as playing.
            case 1002:
                fragment.dismissProgress();
                int successNum2 = msg.arg1;
                String successMsg2 = (String) msg.obj;
                if (fragment.controller.isWindowValid(successNum2)) {
                    fragment.playWindow.enableEZoom(successNum2);
                    fragment.controller.takeSnapshot(successNum2);
                    fragment.isOpeningPlayback = false;
                    fragment.updateMenuVisibility(true, successNum2);
                    fragment.controller.showPlaying(successNum2, successMsg2);
                }
                break;
                
            case 105:
                // Unlike case 103, the window index, text and code come from the Bundle keys num,
                // textName and code.
                int notLoginNum = msg.getData().getInt("num");
                if (fragment.controller.isWindowValid(notLoginNum)) {
                    String notLoginText = msg.getData().getString("textName");
                    int notLoginCode = msg.getData().getInt("code");
                    fragment.controller.refreshWindow(notLoginNum, notLoginText, notLoginCode);
                    if (fragment.playWindow.getSplitNumber() == 1 || fragment.playWindow.getSplitNumber() == 4) {
                        fragment.playWindow.getWindow(notLoginNum).showHelpBack();
                    }
                }
                break;
                
            case 1003:
                // 即时回放失败
                fragment.dismissProgress();
                Bundle failBundle = msg.getData();
                int failNum = failBundle.getInt("num");
                String errorStr = failBundle.getString("error");
                String textNamef = failBundle.getString("textName");
                int code = failBundle.getInt("code");
                // The window text joins the error and the name; for example, error "Timeout" and
                // name "Cam1" give "Timeout - Cam1". A missing key puts the string "null" in that
                // spot.
                String failMsg = errorStr + " - " + textNamef;
                
                if (fragment.controller.isWindowValid(failNum)) {
                    fragment.controller.refreshWindow(failNum, failMsg, code);
                    if (fragment.playWindow.getSplitNumber() == 1 || fragment.playWindow.getSplitNumber() == 4) {
                        fragment.playWindow.getWindow(failNum).showHelpBack();
                    }
                    fragment.showToast(errorStr);
                    fragment.isOpeningPlayback = false;
                    // After showing the failure, the window goes back to live view through the
                    // same stopInstantPlayback call that PlaybackEndTask uses.
                    fragment.controller.stopInstantPlayback(failNum, true);
                    LogHelper.d("playback", "即时回放失败，跳转到监视" + "----" + failMsg, null);
                }
                break;
                
            case -2147483269:
                // 无权限
                Bundle permBundle = msg.getData();
                int permNum = permBundle.getInt("num");
                String permError = permBundle.getString("textName");
                permError = fragment.getString(R.string.common_msg_no_permission) + " - " + permError;
                // The index is used as given. The window is stopped first, then its text becomes
                // the localized no-permission prefix plus the name, and the message code itself is
                // passed as the window code.
                fragment.controller.stopAndRefresh(permNum, permError);
                fragment.controller.refreshWindow(permNum, permError, -2147483269);
                if (fragment.playWindow.getSplitNumber() == 1 || fragment.playWindow.getSplitNumber() == 4) {
                    fragment.playWindow.getWindow(permNum).showHelpBack();
                }
                break;
                
            case 102:
                int reconNum = msg.arg1;
                String previewResult = (String) msg.obj;
                if (fragment.controller.isWindowValid(reconNum)) {
                    // In PTZ mode, the window switches from e-zoom to PTZ control; otherwise its
                    // zoom state is left as it is.
                    if (fragment.ptzMode) {
                        fragment.playWindow.disableEZoom(reconNum);
                        fragment.playWindow.enablePTZ(reconNum);
                    }
                    if (!fragment.helpBackShown && fragment.helpBackEnabled) {
                    }
                }
                break;
                
            case 107:
                // 连接失败
                Bundle failDeviceBundle = msg.getData();
                int deviceIndex = failDeviceBundle.getInt("num");
                String textName = failDeviceBundle.getString("textName");
                textName = fragment.getString(R.string.common_connect_failed) + " - " + textName;
                int deviceCode = failDeviceBundle.getInt("code");
                // The index is used as given, and the text is prefixed with the localized
                // connect-failed string.
                fragment.controller.refreshWindow(deviceIndex, textName, deviceCode);
                if (fragment.playWindow.getSplitNumber() == 1 || fragment.playWindow.getSplitNumber() == 4) {
                    fragment.playWindow.getWindow(deviceIndex).showHelpBack();
                }
                break;
                
            case 106:
                int prepSuccessNum = msg.arg1;
                String prepSuccessMsg = (String) msg.obj;
                // Stops the flashing of toolbar button 2 on window arg1, then shows obj as a
                // toast.
                fragment.playWindow.stopToolbarBtnFlash(prepSuccessNum, 2, IWindowComponent.FlashMode.Normal);
                fragment.showToast(prepSuccessMsg);
                break;

            case 1004:
                // 网络自适应设置结果
                fragment.dismissProgress();
                // obj holds the Long return code sent by NetAdaptPolicy0Task. Comparing it with 0
                // unboxes it, so obj must not be null here.
                Long percent = (Long) msg.obj;
                if (percent == 0) {
                    fragment.showToast(
                        fragment.getActivity().getResources()
                            .getString(R.string.preview_netadapt_setting_succeed));
                } else {
                    fragment.showToast(
                        fragment.getActivity().getResources()
                            .getString(R.string.preview_netadapt_setting_failed));
                }
                break;
        }
        // Codes that no case handles go to the base Handler, whose default handleMessage does
        // nothing.
        super.handleMessage(msg);
    }
}
