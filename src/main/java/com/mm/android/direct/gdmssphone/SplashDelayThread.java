package com.mm.android.direct.gdmssphone;

class SplashDelayThread extends Thread {
    private static final long SPLASH_TIME = 2000;

    final SplashActivity activity;

    SplashDelayThread(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long wait = SPLASH_TIME - (System.currentTimeMillis() - activity.startTime);
        if (wait > 0) {
            try {
                sleep(wait);
            } catch (InterruptedException e) {
                return;
            }
        }
        activity.handler.sendEmptyMessage(1);
    }
}
