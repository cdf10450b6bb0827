/*
 * Soft reference to a cached Bitmap that keeps its cache key; registering it with a reference
 * queue lets a cleared entry be taken from the queue with its key still readable.
 */
package com.mm.android.clouddisk;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class ImageCacheEntry extends SoftReference<Bitmap> {
	final BitmapCache cache;
	String key;

	public ImageCacheEntry(final BitmapCache cache2,
			final Bitmap bitmap, final ReferenceQueue<Bitmap> referenceQueue,
			final String key) {
		super(bitmap, referenceQueue);
		this.key = null;
		this.cache = cache2;
		this.key = key;
	}
}
