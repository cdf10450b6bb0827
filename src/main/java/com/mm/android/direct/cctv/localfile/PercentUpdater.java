/*
 * Stores one file's conversion percentage under its name in fileNameMap and redraws the grid. It
 * does nothing once the adapter or activity is null.
 */
package com.mm.android.direct.cctv.localfile;

class PercentUpdater implements Runnable {

	final BaseVideoFragment fragment;
    final String fileName;
    final int percent;
    
    PercentUpdater(BaseVideoFragment fragment, String fileName, int percent) {
    	this.fragment = fragment;
        this.fileName = fileName;
        this.percent = percent;
    }
    
    @Override
    public void run() {
        if (fragment.adapter != null && fragment.activity != null) {
            fragment.fileNameMap.put(fileName, percent);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
