package com.mm.android.direct.cctv.emap;

/**
 * Background thread whose run method calls the fragment's loadThumbnails, keeping that call off
 * the thread that starts it.
 */
class LoadThread extends Thread {
    final EMapGridtFragment fragment;

    LoadThread(EMapGridtFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadThumbnails();
    }
}
