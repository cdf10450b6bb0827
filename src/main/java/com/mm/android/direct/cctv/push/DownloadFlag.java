/*
 * Holds a success flag. DownFacePictureTask uses its instance both as the value and as the
 * wait/notify monitor between the SDK download callback and the waiting worker.
 */
package com.mm.android.direct.cctv.push;

public class DownloadFlag {
    public boolean success = false;
    public DownloadFlag(boolean success) {
        synchronized(this) {
            this.success = success;
        }
    }
    public void markSuccess() {
        synchronized (this) {
            this.success = true;
        }
    }
    
    public void reset() {
        synchronized (this) {
            this.success = false;
        }
    }
}
