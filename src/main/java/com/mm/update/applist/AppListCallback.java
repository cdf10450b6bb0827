/*
 * Receives AppListTask's lookup result: 1 with a package, or 0 with null.
 */
package com.mm.update.applist;

public interface AppListCallback {
	
	public void onPackageResult(int result, AppPackage packge, int internalVersion);
}
