/*
 * Timer task that, on each run, passes its fixed message id to the presenter callback's onSelect;
 * a run is skipped when no callback is set.
 */
package com.mm.android.direct.door;

import java.util.TimerTask;

public class PollTask extends TimerTask {
    private int messageId;

    final DoorPreviewPresenter owner;

    public PollTask(DoorPreviewPresenter presenter, int messageId) {
        owner = presenter;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if (owner.callback != null)
            owner.callback.onSelect(this.messageId);
    }
}
