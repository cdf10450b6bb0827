/*
 * Deletes the selected files on a background thread, each together with its sibling .dav file. It
 * then queues a UI-thread refresh and reloads the file information.
 */
package com.mm.android.direct.cctv.localfile;

import java.io.File;
import java.util.Iterator;

class DeleteThread extends Thread {
	
	final DeleteConfirmListener2 listener;
	
	DeleteThread(DeleteConfirmListener2 listener) {
		this.listener = listener;
	}
	
	@Override
    public void run() {
        for (int i = 0; i < listener.fragment.selectedPaths.size(); i++) {
            File file = new File(listener.fragment.selectedPaths.get(i));
            // A selected path whose file no longer exists is skipped entirely, so its list entry
            // stays.
            if (file.exists()) {
                Iterator<String> iterator = listener.fragment.filePaths.iterator();
                String itemPath;
                while (iterator.hasNext()) {
                    itemPath = iterator.next();
                    // Only the first matching list entry is removed.
                    if (itemPath.equals(listener.fragment.selectedPaths.get(i))) {
                        iterator.remove();
                        break;
                    }
                }
                String absolutePath = file.getAbsolutePath();
                // Replaces the extension after the last dot, so x.jpg becomes x.dav; the path
                // needs a dot.
                String davPath = absolutePath.substring(0, absolutePath.lastIndexOf(".")) + ".dav";
                File davFile = new File(davPath);
                if (davFile.exists()) 
                    davFile.delete();
                file.delete();
            }
        }
        // The grid refresh is queued to the UI thread, while getFileInfo then runs on this thread.
        listener.fragment.activity.runOnUiThread(new DeleteRefreshRunnable(this));
        listener.fragment.getFileInfo();
    }
}
