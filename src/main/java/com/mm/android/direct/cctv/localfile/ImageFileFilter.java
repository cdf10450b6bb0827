/*
 * Accepts files whose name ends in .jpg, ignoring case. Lowercasing with Locale.US keeps the check
 * the same in every device language.
 */
package com.mm.android.direct.cctv.localfile;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

class ImageFileFilter implements FileFilter {
	
	final BaseImageFragment fragment;
	
	ImageFileFilter(BaseImageFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public boolean accept(File file) {
    	String fileName = file.getName().toLowerCase(Locale.US);
    	if(fileName.endsWith(".jpg"))
    		return true;
        return false;
    }
}
