/*
 * Runnable that makes the fragment's grid adapter report a data change, so the grid rebuilds its
 * views.
 */
package com.mm.android.direct.cctv.emap;

class AdapterRefreshTask implements Runnable {
	final EMapGridtFragment fragment;

	AdapterRefreshTask(EMapGridtFragment activity) {
		this.fragment = activity;
	}

	public void run() {
		fragment.gridAdapter.notifyDataSetChanged();
	}
}
