/*
 * Forwards messages to a DoorPlayController that it holds only weakly, so a queued message does
 * nothing once the controller is gone. arg1 carries the window index. Code 1001 hides that
 * window's buttons, and 1002 either restarts playback in freeze mode or shows the render.
 */
package com.mm.android.direct.door;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DoorPlayerHandler extends Handler {

    WeakReference<DoorPlayController> playerRef;

    DoorPlayerHandler(DoorPlayController playController) {
        super();
        playerRef = new WeakReference<DoorPlayController>(playController);
    }

    @Override
    public void handleMessage(Message msg) {
        int index = msg.arg1;
        DoorPlayController player = playerRef.get();
        if (player == null) {
            return;
        }
        switch (msg.what) {
            case 1001:
                player.hideWindowButtons(index);
                break;
            case 1002:
                if (DoorPlayController.sFreezeMode) {
                    player.playDevice(DoorPlayController.sStreamType, 3);
                } else {
                    player.showPlayRender(index);
                }
                break;
        }
    }
}
