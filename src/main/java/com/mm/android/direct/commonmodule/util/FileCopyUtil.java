/*
 * Copies one file into another through NIO channels and returns the elapsed wall-clock time in
 * milliseconds.
 */
package com.mm.android.direct.commonmodule.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Date;

public class FileCopyUtil {

    public final static long copyFile(File src, File dst) throws Exception {
        final long _MAX_SELECTION_ = 20 * 1024 * 1024;
        Date d = new Date();
        long start = d.getTime();
        FileInputStream fis = new FileInputStream(src);
        FileOutputStream fos = new FileOutputStream(dst);
        FileChannel inChannel = fis.getChannel();
        FileChannel outChannel = fos.getChannel();
        // Copies in slices of at most 20 MiB. transferTo with an explicit position does not move
        // the source channel, so the position is advanced by the bytes actually moved, and a short
        // transfer simply loops again. Example: a 50 MiB file goes across as 20, 20 and 10 MiB.
        while (inChannel.position() != inChannel.size()) {
            int a = 0;
            if (inChannel.size() - inChannel.position() < _MAX_SELECTION_) {
                a = (int) (inChannel.size() - inChannel.position());
            } else {
                a = (int) _MAX_SELECTION_;
            }

            long moved = inChannel.transferTo(inChannel.position(), a, outChannel);
            inChannel.position(inChannel.position() + moved);
        }

        inChannel.close();
        outChannel.close();
        return (new Date().getTime() - start);
    }

}
