/*
 * Turns GestureDetector callbacks on a cell window into window actions: plain moves, PTZ flings,
 * electronic translation and fisheye drags, chosen by which mode the window reports as enabled.
 * onDown resets the per-gesture flags and detects double taps. onScroll latches the first
 * recognisable direction and streams begin and doing calls, and onFling runs doEndTask to send the
 * matching end call. Each begin hook can refuse the gesture, in which case the movement is
 * reported as an ordinary cell move. Multi-pointer events are ignored in onScroll and onFling.
 */
package com.mm.uc;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mm.uc.IWindowListener.Direction;

public class CellWindowGestureListener implements GestureDetector.OnDoubleTapListener,GestureDetector.OnGestureListener{
	
	/**
	 * Pixel threshold for travel along an axis; a straight swipe also tolerates up to twice this
	 * (70) on the other axis.
	 */
	private static final int FLING_MIN_DISTANCE = 35;
	/**
	 * Minimum absolute value per axis for the speed arguments passed to getDirection.
	 */
	private static final int FLING_MIN_VELOCITY = 15;
	private ICellWinow mCellWindow = null;
	
	boolean bDealFlag= false;
	
	/**
	 * bFlingBegin turns true only once onFlingBegin has accepted; bFlingDealFlag holds its answer.
	 * The translate pair works the same way with onTranslateBegin.
	 */
	boolean bFlingBegin = false;
	boolean bFlingDealFlag = false;
	
	boolean bTranslateBegin = false;
	boolean bTranslateDealFlag = false;
	boolean bFishEyeBegin = false;
	/**
	 * Direction of the current gesture, latched from the first scroll step that yields one;
	 * cleared when the gesture ends or on a double tap.
	 */
	Direction mDirction = null;
	/**
	 * Time of the last down that could start a double tap; 0 means none is pending.
	 */
	long mLastTime = 0;
	CellWindowGestureListener(ICellWinow cellWindow){
		mCellWindow = cellWindow;
	}
	
	/**
	 * Returns true only when no mode is enabled. With a mode on but no direction, no translate in
	 * progress and fisheye off, it ends as a plain move with a null direction. Otherwise fisheye
	 * ends first, then an active fling or translate, else a plain move if a direction exists.
	 */
	public boolean doEndTask(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY){
		boolean bHandle = false;
    	if(!mCellWindow.isEnableEPTZ() && !mCellWindow.isEnablePTZ() && !mCellWindow.isEnableFishEye())
    	{
    		mCellWindow.onCellMoveEnd(e1, e2, velocityX, velocityY,mDirction,false);
    		mDirction = null;
    		bHandle = true;
    	}else if(mDirction == null && !bTranslateDealFlag && !mCellWindow.isEnableFishEye()){
    		mCellWindow.onCellMoveEnd(e1, e2, velocityX, velocityY,mDirction,false);
    	}else{
    		Log.d("apptest","doEndTask:" + mDirction);
    		{
    			bDealFlag = false;
    			if(mCellWindow.isEnableFishEye())
    			{
    				mCellWindow.onFishEyeEnd();
    	    		bFishEyeBegin = false;
    	    	}else{
    	    		if(bFlingDealFlag){
    	    			if(mDirction != null){
        	    			doFlingEnd(e1, e2, velocityX, velocityY,mDirction);
        	    			bFlingDealFlag = false;
        	    		}
    	    		}else if(bTranslateDealFlag){
    	    			if(mDirction != null){
        	    			doTranslateEnd(e1, e2, velocityX, velocityY, mDirction);
        	    			bTranslateDealFlag = false;
        	    		} 
    	    			
    	    		}else{
        	    		if(mDirction != null){
        	    			mCellWindow.onCellMoveEnd(e1, e2, velocityX, velocityY,mDirction,false);
        	    			
        	    		}
        	    	}
    	    	}
    			
    	    	
    	    	// Clearing the latch lets the next gesture pick a fresh direction.
    	    	mDirction = null;
    		}
    		
    	}
		return bHandle;
	}
	/**
	 * Runs only for an accepted fling; if onFlingEnd declines, the end is reported as a cell move
	 * end with the flag true.
	 */
	public void doFlingEnd(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY,Direction dir){
		if(bFlingBegin && bFlingDealFlag)
		{
			Log.d("apptest","translate:onFlingEnd");
			if(!mCellWindow.onFlingEnd(dir)){
				mCellWindow.onCellMoveEnd(e1, e2, velocityX, velocityY,dir,true);
			}
			bFlingBegin = false;
			bFlingDealFlag = false;
    	}
	}
	/**
	 * A null direction returns false at once. The first call asks onFlingBegin; a refusal leaves
	 * bFlingBegin false, so every later scroll asks again and meanwhile reports onCellMoving.
	 * Returns whether the fling is being handled.
	 */
	public boolean doFlinging(Direction dir, MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY){
		if(null == dir){
			return false;
		}
		if(!bFlingBegin)
		{
			bFlingDealFlag = mCellWindow.onFlingBegin(dir);
			if(bFlingDealFlag)
			{
				Log.d("apptest","translate:onFlingBegin:" + dir);
				bFlingBegin = true;
			}else{
				mCellWindow.onCellMoving(e1, e2, velocityX, velocityY,mDirction);
			}
    	}
    	else if(bFlingBegin && bFlingDealFlag)
    	{
			Log.i("apptest", "onFlinging:"+dir);
    		mCellWindow.onFlinging(dir);
    	}
		return bFlingDealFlag;
	}
	/**
	 * Like doFlingEnd: only an accepted translate ends here, and a declined onTranslateEnd becomes
	 * a cell move end.
	 */
	public void doTranslateEnd(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY,Direction dir){
		if(bTranslateBegin && bTranslateDealFlag){
    		Log.d("apptest","onTranslateEnd");
    		if(!mCellWindow.onTranslateEnd(dir)){
    			mCellWindow.onCellMoveEnd(e1, e2, velocityX, velocityY,mDirction,true);
    		}
    		
    		bTranslateDealFlag = false;
    		bTranslateBegin = false;
    	}
	}
	/**
	 * Same begin-then-continue pattern as doFlinging, but it needs no direction; ongoing steps
	 * send e2's raw screen coordinates, not view-local ones.
	 */
	public boolean doTranslating(Direction dir,MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY){
		if(!bTranslateBegin)
		{
    		bTranslateDealFlag = mCellWindow.onTranslateBegin();
    		if(bTranslateDealFlag){
    			Log.d("apptest","translate:onTranslateBegin");
        		bTranslateBegin = true;
        	}else{
        		mCellWindow.onCellMoving(e1, e2, velocityX, velocityY,mDirction);
    		}
    	}
    	else if(bTranslateBegin && bTranslateDealFlag)
		{
    		mCellWindow.onTranslate(e2.getRawX(),e2.getRawY());
		}
		return bTranslateDealFlag;
	}
    /**
     * Diagonals are tested first and need both axes to pass the distance and speed tests; straight
     * directions need the cross-axis offset under 70. Example: start (100,100), now (40,90), x
     * value -200 gives dx 60, but dy 10 fails every diagonal, and |dy| 10 < 70 yields Left. From
     * onScroll the last two arguments are the platform's scroll distances since the previous
     * event.
     */
    protected Direction getDirection(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
    {
    	Direction dir = null;
    	if((e1.getX() - e2.getX() > FLING_MIN_DISTANCE) && (Math.abs(velocityX) > FLING_MIN_VELOCITY)
			   && (e1.getY() - e2.getY() > FLING_MIN_DISTANCE) && (Math.abs(velocityY) > FLING_MIN_VELOCITY))
    		dir = Direction.Left_up;
    	else if((e2.getX() - e1.getX() > FLING_MIN_DISTANCE) && (Math.abs(velocityX) > FLING_MIN_VELOCITY)
				   && (e1.getY() - e2.getY() > FLING_MIN_DISTANCE) && (Math.abs(velocityY) > FLING_MIN_VELOCITY))
    		dir = Direction.Right_up;
    	else if((e1.getX() - e2.getX() > FLING_MIN_DISTANCE) && (Math.abs(velocityX) > FLING_MIN_VELOCITY)
				   && (e2.getY() - e1.getY() > FLING_MIN_DISTANCE) && (Math.abs(velocityY) > FLING_MIN_VELOCITY))
    		dir = Direction.Left_down;
    	else if((e2.getX() - e1.getX() > FLING_MIN_DISTANCE) && (Math.abs(velocityX) > FLING_MIN_VELOCITY)
				   && (e2.getY() - e1.getY() > FLING_MIN_DISTANCE) && (Math.abs(velocityY) > FLING_MIN_VELOCITY))
    		dir = Direction.Right_down;
    	else if(e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY
				&& Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE * 2) {		//向左滑动
			dir = Direction.Left;
    	} else if(e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY
				&& Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE * 2) {		//向右滑动
			dir = Direction.Right;
		} else if(e1.getY() - e2.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY
		&& Math.abs(e1.getX() - e2.getX()) < FLING_MIN_DISTANCE * 2){		//向上滑动
			dir = Direction.Up;
		} else if(e2.getY() - e1.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY
		&& Math.abs(e1.getX() - e2.getX()) < FLING_MIN_DISTANCE * 2){		//向下滑动
			dir = Direction.Down;
		}
    	
    	return dir;
    }
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) {
		return false;
	}


	/**
	 * Each new touch clears the fling and translate flags so every gesture begins fresh; mDirction
	 * is not cleared here.
	 */
	@Override
	public boolean onDown(MotionEvent arg0){
		bTranslateBegin = false;
		bFlingBegin = false;
		bFlingDealFlag = false;
		bTranslateDealFlag = false; 
		mCellWindow.onCellMoveDown(arg0);
		if (mLastTime == 0) {
			mLastTime = System.currentTimeMillis();
		} else {
			long tmpTime = System.currentTimeMillis();
			// two single-pointer downs within 300 ms count as a double click
			if (tmpTime-mLastTime<300 && arg0.getPointerCount() == 1) {
				mCellWindow.onDoubleClick();
				
				// Resetting to 0 makes a third quick tap start a new pair rather than fire again.
				mLastTime = 0;
				mDirction = null;
				return true;
			}
			// A slow second tap becomes the first of a new pair: downs at 0 and 400 ms give no
			// double click, but a third at 650 ms does.
			mLastTime = tmpTime;
		}
		
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY){
		int nCount1 = e1.getPointerCount();
		int nCount2 = e2.getPointerCount();
		// Multi-pointer flings such as pinches are skipped, so no end call is sent for them.
		if(nCount1 <= 1 && nCount2 <= 1){
			Log.d("apptest","onFling:" + mDirction);
			doEndTask(e1, e2, velocityX, velocityY);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY){
		int nCount1 = e1.getPointerCount();
		int nCount2 = e2.getPointerCount();
		if(nCount1 <= 1 && nCount2 <= 1)
		{
			// Any drag cancels a pending first tap, so tap, drag, tap is not a double click.
			mLastTime = 0;
			Direction Tempdir = getDirection(e1, e2, velocityX, velocityY);
			// Only the first non-null direction is kept, so a swipe that curves keeps its initial
			// direction.
			if(mDirction == null && Tempdir != null){
				mDirction = Tempdir;
			}
			if(!mCellWindow.isEnableEPTZ() && !mCellWindow.isEnablePTZ() && !mCellWindow.isEnableFishEye())
	    	{
				// With no mode enabled, each step is a plain cell move carrying the latched
				// direction, which may still be null.
				mCellWindow.onCellMoving(e1, e2, velocityX, velocityY,mDirction);
	    	}else{
	    		Direction dir = mDirction;
	    		
	    		// Mode priority is fisheye, then PTZ, then EPTZ. In fisheye, a scaled view pans
	    		// through translate; otherwise it sends begin once and then doing, with view-local
	    		// coordinates.
	    		if(mCellWindow.isEnableFishEye())
				{
					if(mCellWindow.isScaled()){
						doTranslating(dir, e1, e2, velocityX, velocityY);
					}else{
						if(!bFishEyeBegin)
		    	    	{
		    				mCellWindow.onFishEyeBegin(e2.getX(),e2.getY());
		        			bFishEyeBegin = true;
		        		}
		        		else
		        		{
		        			mCellWindow.onFishEyeDoing(e2.getX(),e2.getY());
		        		}
					}
		    	}
				else if(mCellWindow.isEnablePTZ())
				{
					doFlinging(dir, e1, e2, velocityX, velocityY);
		    	}
				else if(mCellWindow.isEnableEPTZ()) 
				{
					doTranslating(dir, e1, e2, velocityX, velocityY);
		    	}
	    	}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
}
