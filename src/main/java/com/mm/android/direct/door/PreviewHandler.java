/*
 * Forwards handler messages to a door preview presenter it holds only weakly, choosing the
 * presenter call by message code and passing arg1 along.
 */
package com.mm.android.direct.door;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class PreviewHandler extends Handler {

    WeakReference<DoorPreviewPresenter> previewRef;

    PreviewHandler(DoorPreviewPresenter presenter) {
        previewRef = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        DoorPreviewPresenter presenter = previewRef.get();
        if (presenter == null) {
            return;
        }
        switch (msg.what) {
            case 1001:
                presenter.hideAllButtons(msg.arg1);
                break;
            case 1002:
                // When the static linkage flag is set, arg1 is ignored and the device switch runs
                // instead of the playing-state update.
                if(DoorPreviewPresenter.sLinkageActive) {
                    presenter.switchDevice(DoorPreviewPresenter.sLinkageMode, 3);
                } else {
                    presenter.showPlayingState(msg.arg1);
                }
                break;
            default:
                break;
        }
    }


}
