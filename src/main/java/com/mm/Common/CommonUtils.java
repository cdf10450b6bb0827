package com.mm.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import java.io.InputStream;

/**
 * Attribute and resource helpers of the play-window UI library (com.mm.uc, com.mm.UIControl).
 * The views read their raw, un-namespaced XML attributes by name; the values name resources
 * the way getIdentifier understands them ("drawable/foo", "color/bar") or hold plain values.
 */
public class CommonUtils {

	/** The raw value of the attribute called {@code name}, whatever its namespace; null when absent. */
	public static String getAttrValue(AttributeSet attrs, String name) {
		if (attrs == null || name == null) {
			return null;
		}
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if (name.equals(attrs.getAttributeName(i))) {
				return attrs.getAttributeValue(i);
			}
		}
		return null;
	}

	/** A value naming a picture without a type ("foo.png", "foo") becomes "drawable/foo". */
	public static String checkAtrriValueByPNG(String value) {
		if (value == null) {
			return null;
		}
		String result = value.trim();
		if (result.endsWith(".png")) {
			result = result.substring(0, result.length() - 4);
		}
		if (result.startsWith("@")) {
			result = result.substring(1);
		}
		if (result.indexOf('/') < 0) {
			result = "drawable/" + result;
		}
		return result;
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		if (context == null || resId == 0) {
			return null;
		}
		try {
			return BitmapFactory.decodeResource(context.getResources(), resId);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Loads a picture named as a resource ("drawable/foo") or, failing that, as an asset path. */
	public static Bitmap loadBitmap(Context context, String value) {
		if (context == null || value == null) {
			return null;
		}
		int id = getResourceID(value, context);
		if (id != 0) {
			return loadBitmap(context, id);
		}
		try {
			InputStream in = context.getAssets().open(value);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static int getResourceID(String value, Context context) {
		if (value == null || context == null) {
			return 0;
		}
		String name = value.startsWith("@") ? value.substring(1) : value;
		return context.getResources().getIdentifier(name, null, context.getPackageName());
	}

	/**
	 * Id of resource {@code type/name} in package {@code pkg}. The vendor's skin package
	 * (com.mm.res.phone) is not part of this app, so its names are looked up in the app's own package.
	 */
	public static int getResourseIdByName(String pkg, String type, String name) {
		try {
			Class<?> r = Class.forName(pkg + ".R$" + type);
			return r.getField(name).getInt(null);
		} catch (Exception e) {
			try {
				Class<?> r = Class.forName("com.mm.android.direct.evoplusLite.R$" + type);
				return r.getField(name).getInt(null);
			} catch (Exception e2) {
				return 0;
			}
		}
	}
}
