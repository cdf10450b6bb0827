/*
 * Deletes each selected file that still exists on a background thread, removing its path from the
 * fragment's image list, then posts a completion runnable to the UI thread and dismisses the
 * progress indicator.
 */
package com.mm.android.direct.cctv.localfile;

import java.io.File;
import java.util.Iterator;

class DeleteFilesThread extends Thread {

	final DeleteConfirmListener parent;

	DeleteFilesThread(DeleteConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		for (int i = 0; i < parent.fragment.selectedPaths.size(); i++) {
			File markFile = new File(parent.fragment.selectedPaths.get(i));
			if (markFile.exists()) {
				for (Iterator<String> iter = parent.fragment.imagePaths.iterator(); iter.hasNext();) {
					String currentPath = iter.next();
					if (currentPath.equals(parent.fragment.selectedPaths.get(i))) {
						iter.remove();
						// Only the first matching entry is removed, and a path whose file is
						// already gone stays in the image list.
						break;
					}
				}
				markFile.delete();
			}
		}

		parent.fragment.activity.runOnUiThread(new DeleteFinishedRunnable(this));
		parent.fragment.dismissProgress4();
	}

}
