/*
 * Callback receiving a picture download's result code with its image and thumbnail paths.
 */
package com.mm.android.direct.cctv.push;

public interface PictureDownloadListener {
    void onDownloadFinished(int result, String imagePath, String thumbnailPath);
}
