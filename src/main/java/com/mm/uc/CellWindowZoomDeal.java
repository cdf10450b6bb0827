/*
 * Tracks a two-finger pinch from touch events for an ICellWinow listener: a second pointer going
 * down begins a zoom, each move reports the scale change since the previous move, and lifting a
 * finger ends it, reporting whether the fingers finished farther apart. Mode, start spacing and
 * scale persist between calls, so events must arrive in order.
 */
package com.mm.uc;

import android.view.MotionEvent;

public class CellWindowZoomDeal 
{	
     static final int NONE = 0;
     
     static final int DRAG = 1;
     
     static final int ZOOM = 2;
     
     int mode = NONE;
     
	 /**
	  * Ratio of current to starting spacing as of the last move, reset to 1 when a zoom ends.
	  */
	 float currentScale = 1f;
	 
	 float zoomStartdis;
	 
     float zoomEnddis;
     
     ICellWinow mListener;
    
     CellWindowZoomDeal(ICellWinow listener)
     {
    	 mListener = listener;
     }

     /**计算两指间距*/
 	 private float spacing(MotionEvent event)
 	 { 
 	   float x = event.getX(0) - event.getX(1);  
 	   float y = event.getY(0) - event.getY(1);  
 	   float spacing = (float) Math.sqrt(x * x + y * y);
 	   return spacing;   		   
 	 }

 	 public boolean dealZoomMode(MotionEvent event)
 	 {
 		switch (event.getAction() & MotionEvent.ACTION_MASK)
 		{
 			case MotionEvent.ACTION_DOWN:
 	 		case MotionEvent.ACTION_POINTER_DOWN:
 	 		{
 				if(event.getPointerCount() > 1)
 				{
 					mode = ZOOM;			
 					zoomStartdis = spacing(event);    					
					mListener.onZoomBegin();
					return true;
 				}
 	 		}break;
 	 		
 	 		case MotionEvent.ACTION_MOVE:
 	 		{
 	 			if((event.getPointerCount() == 1) && (mode == ZOOM))
 				{
 					mode = NONE;  
 					mListener.onZoomEnd(NONE);
					return true;
 				}
 				else if(mode == ZOOM)
 				{
 					zoomEnddis = spacing(event);
 					float dScale = zoomEnddis/zoomStartdis;
 					// Dividing by the previous ratio gives a step factor: start spacing 100, moves
 					// to 150 then 180 report 1.5 then 1.2.
 					float scale2 = dScale/currentScale;
 					mListener.onDoingZoom(scale2);
 					currentScale = dScale;   					
 					return true;
 				}  	 			 				
 	 		}break;

 			case MotionEvent.ACTION_UP:
 	 		case MotionEvent.ACTION_CANCEL:
 	 		case MotionEvent.ACTION_POINTER_UP:
 	 		{					
 				if(mode == ZOOM)
 				{
 	                // zoomEnddis is never reset, so without any move it still holds the previous
 	                // gesture's last spacing.
 	                if(zoomEnddis > zoomStartdis)
 	                {
 	                	mListener.onZoomEnd(ZOOM);    					
 	                }
 	                else
 	                {
 	                	mListener.onZoomEnd(NONE);    					
 	                }  
 	                currentScale = 1f; 	
 	                mode = NONE;   					
 					return true;
 				}  	
 	 		}break;
         }
 		
 		return false;
 	 }
 	 
 	 public int getMode()
 	 {
 		 return mode;
 	 }
}
