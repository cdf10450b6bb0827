/*
 * Keeps decoded bitmaps in a process-wide cache keyed by string. One instance is shared through
 * getInstance. Bitmaps enter through add or loadScaledBitmap, both of which end in put, and are
 * read back with get2. Entries whose bitmaps the queue reports as reclaimed are dropped from the
 * table at the start of each put, so stale keys linger until the next insertion.
 */
package com.mm.android.clouddisk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

/**
 * 图片加载管理器，已回收的图片通过引用队列从缓存中移除
 */
public class BitmapCache {
	/**
	 * Created lazily on the first getInstance call and then reused for every caller.
	 */
	private static BitmapCache instance = null;
	/**
	 * Maps a key to the entry wrapping its bitmap; get2 reads the bitmap back through the entry's
	 * get().
	 */
	private Hashtable<String, ImageCacheEntry> bitmaps = new Hashtable<String, ImageCacheEntry>();
	/**
	 * Entries are built with this queue, so cleanQueue can poll the reclaimed ones and remove
	 * their keys.
	 */
	private ReferenceQueue<Bitmap> refQueue = new ReferenceQueue<Bitmap>();

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private BitmapCache() {
	}

	private void put(Bitmap bitmap, String key) {
		// Purging first keeps the table from growing with keys whose bitmaps are already gone.
		cleanQueue();
		ImageCacheEntry entry = new ImageCacheEntry(this, bitmap, refQueue, key);
		// Replaces any earlier entry under the same key.
		bitmaps.put(key, entry);
	}

	private void cleanQueue() {
		ImageCacheEntry entry = null;
		while ((entry = (ImageCacheEntry) refQueue.poll()) != null) {
			bitmaps.remove(entry.key);
		}
	}

	/**
	 * 根据图片路径，从缓存中读取图片
	 */
	public Bitmap get2(String fileName) {
		// Stays null both when the key is absent and when the entry's bitmap has already been
		// cleared, so callers cannot tell the two cases apart.
		Bitmap bit = null;
		if (bitmaps.containsKey(fileName)) {
			bit = bitmaps.get(fileName).get();
		}
		return bit;
	}

	public void add(String key, Bitmap bitmap) {
		// Null bitmaps are ignored, and an existing key keeps its first bitmap; loadScaledBitmap,
		// by contrast, overwrites.
		if (null != bitmap && !bitmaps.containsKey(key)) {
			this.put(bitmap, key);
		}
	}

	public boolean loadScaledBitmap(String key, String filePath, int width, int height) {
		Bitmap sourceBitmap = null;
		File file = new File(filePath);
		boolean status = false;
		// A missing file returns false without touching the cache.
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				if (null != fis) {
					sourceBitmap = BitmapFactory.decodeStream(fis);
					fis.close();
				}
			} catch (FileNotFoundException e) {
				// Read errors are only printed, so sourceBitmap stays null and the method returns
				// false further down.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Widths of 50 or less skip scaling, and the decoded bitmap is cached at its own size.
			if (width > 50 && null != sourceBitmap) {
				int targetWidth = width;
				// A height of -1 keeps the aspect ratio with integer division: a 400x300 source at
				// width 200 gives 200*300/400 = 150.
				int targetHeight = height == -1 ? targetWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth() : height;
				Bitmap temp = Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, false);
				sourceBitmap.recycle();
				sourceBitmap = temp;
			}
			if (null == sourceBitmap) {
				status = false;
			} else {
				put(sourceBitmap, key);
				status = true;
			}
		}
		return status;
	}

}
