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
        switch (msg.what) {
            case 1001:
                previewRef.get().hideAllButtons(msg.arg1);
                break;
            case 1002:
                if(DoorPreviewPresenter.sLinkageActive) {
                    previewRef.get().switchDevice(DoorPreviewPresenter.sLinkageMode, 3);
                } else {
                    previewRef.get().showPlayingState(msg.arg1);
                }
                break;
            default:
                break;
        }
    }


}
