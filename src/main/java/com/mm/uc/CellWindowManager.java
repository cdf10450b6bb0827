/*
 * Keeps one shared pool of 16 CellWindow views, created hidden for one Context and reused by later
 * calls. getWindow rebuilds the pool when the PlayWindow's Context differs, sets up the first row
 * windows and attaches any that are detached. releaseWindow detaches every child of the PlayWindow
 * but keeps the pool.
 */
package com.mm.uc;

import android.content.Context;
import android.view.View;

public class CellWindowManager {

	private static CellWindowManager s_Manager;
	CellWindow[] mCellWindow;

	final int MAX_NUMBER = 16;
	private CellWindowManager(){

	}
	
	static CellWindowManager getInstance()
	{
		if(s_Manager == null)
		{
			s_Manager = new CellWindowManager();
		}
		return s_Manager;
	}
	
	CellWindow[] getWindow(PlayWindow playWindow,int row)
	{
		// Index 0 is safe once the pool exists, because initManager fills all 16 slots.
		if(mCellWindow == null || mCellWindow[0].getContext() != playWindow.getContext())
		{
			// Clearing is required because initManager builds only when the array is null.
			mCellWindow = null;
			initManager(playWindow.getContext());
		}
		
		// row above MAX_NUMBER would index past the array.
		for (int i = 0; i < row; i++)
		{
			mCellWindow[i].initCellWindow(playWindow.getCustomResource(),
					playWindow.getEventHandle(),playWindow.getPolicy());
			// Skips views already attached, since Android rejects adding a view that has a parent.
			if (mCellWindow[i].getParent() == null)
			{
				playWindow.addView(mCellWindow[i]);
			}
		}
		return mCellWindow;
	}
	void initManager(Context context){
		if(mCellWindow == null){
			mCellWindow = new CellWindow[MAX_NUMBER];
			for(int i=0; i<MAX_NUMBER; i++){
				if(null == mCellWindow[i]){
					mCellWindow[i] = new CellWindow(context);
					mCellWindow[i].setVisibility(View.GONE);
				}
			}
		}
	}
	void releaseWindow(PlayWindow playWindow,CellWindow[] cellWinArray)
	{
		// The passed array is unused, and the windows stay pooled.
		playWindow.removeAllViews();
	}
}
