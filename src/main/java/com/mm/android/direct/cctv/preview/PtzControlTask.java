/*
 * Runs one short PTZ nudge for a play window off the UI thread. If the window has a playing camera
 * and a valid login handle from LivePreviewManager, it sends the start command through INetSDK,
 * waits, sends the matching stop command and then releases the login.
 */
package com.mm.android.direct.cctv.preview;

import com.company.NetSDK.INetSDK;
import com.mm.Api.DirectBaseCamera;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;

/**
 * PTZ控制任务：发送控制命令，200毫秒后发送停止命令
 */
class PtzControlTask implements Runnable {
    final LivePreviewManager manager;
    final int windowIndex;
    final int command;
    final byte param1;
    final byte param2;
    
    PtzControlTask(LivePreviewManager manager, int windowIndex, int command, byte param1, byte param2) {
        this.manager = manager;
        this.windowIndex = windowIndex;
        this.command = command;
        this.param1 = param1;
        this.param2 = param2;
    }
    
    @Override
    public void run() {
        final DirectBaseCamera machine = (DirectBaseCamera) manager.windowComponent.getCamera(windowIndex);
        // Nothing is sent unless the window has a camera and its stream is playing.
        if (machine != null && manager.windowComponent.isStreamPlayed(windowIndex)) {
            LoginHandle loginHandle = manager.resolveHandle(windowIndex);
            // A null handle or a zero handle value means no usable login; then neither command is
            // sent and release is not called.
            if (loginHandle != null && loginHandle.handle != 0L) {
                // 开始PTZ控制
                INetSDK.SDKPTZControl(loginHandle.handle, machine.channel, command, param1, param2, (byte) 0, false);
                
                try {
                    // The sleep blocks this thread, so the task must not run on the UI thread. An
                    // interrupt only prints the stack trace, and the stop command is still sent.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
                // 停止PTZ控制
                INetSDK.SDKPTZControl(loginHandle.handle, machine.channel, command, param1, param2, (byte) 0, true);
                // Release happens after the stop command and is keyed by the handle's deviceId.
                LoginManager.instance().release(loginHandle.deviceId);
            }
        }
    }
}
