/*
 * Static state shared by the drag grid widgets: screen size and density, edit and drag flags, the
 * last touch point and paging values. loadDisplayMetrics reads the activity's display only while
 * density, width or height is still zero. It resets the last touch point on every call.
 */
package com.mm.android.direct.commonmodule.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DragState {
	public static boolean enabled = false;
	public static boolean visible = false;
	public static boolean debugMode = false;
	public static int screenHeight = 0;
	public static int screenWidth = 0;
	public static float density = 1.5f;
	public static boolean editMode = false;
	public static int lastX = 0;
	public static int lastY = 0;
	public static int columnOffset = 0;
	public static boolean dragActive = false;
	public static int pageWidth = 0;
	public static boolean pageScrolling = false;
	public static int currentPage = 0;
	public static int pageCount = 1;

	public static void loadDisplayMetrics(Activity parent) {
		if (density == 0 || screenWidth == 0 || screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			parent.getWindowManager().getDefaultDisplay().getMetrics(dm);
			density = dm.density;
			screenHeight = dm.heightPixels;
			screenWidth = dm.widthPixels;
		}
		lastX = 0;
		lastY = 0;
	}

}
