package com.mm.android.direct.door;

class DoorChannelItem {

    public int id;

    public int imageRes;

    public String title;

    public int type;

    final DoorActivity activity;

    DoorChannelItem(DoorActivity activity) {
        this.activity = activity;
    }

    // side menu ids 11..14 open the module's pages 1..4
    public void doChange() {
        if (id >= 11 && id <= 14) {
            activity.showPage(id - 10, null);
        }
    }
}
