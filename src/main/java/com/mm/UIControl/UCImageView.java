/*
 * ImageView that swaps between a normal image and a focus image as it is touched. Touch down or
 * move shows the focus image; up, cancel or any other action shows the normal one. Each image is
 * either a resource id or a Bitmap, taken from XML attributes or setters. When one state has no
 * image, the other state's image is shown.
 */
package com.mm.UIControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mm.Common.CommonUtils;

public class UCImageView extends ImageView {
	
	/**
	 * For the same state, a nonzero resource id wins over the Bitmap; 0 means no resource.
	 */
	int nNormalSrcID = 0;
	int nFocusSrcID = 0;
	
	Bitmap btNoramlSrc = null;
	Bitmap btFocusSrc = null;
	
	Context mContext = null;
	boolean bTouchEnable = true;
	
	boolean bFocus = false;  // ture:焦点状态 false:正常状态  
	
	public UCImageView(Context context) {
		super(context, null, 0);
		mContext = context;
	}
	
	public UCImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		mContext = context;
		setAtrributes(attrs);
	}
	
	public UCImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setAtrributes(attrs);
		setWillNotDraw(false);
	}
	
	/**
	 * Uses the first one set of focus id, focus bitmap, normal id and normal bitmap. If none is
	 * set, the image stays unchanged, but bFocus still becomes true.
	 */
	private void doFocusImage()	{
		if(nFocusSrcID != 0) {
			setImageResource(nFocusSrcID);
		} else if(null != btFocusSrc) {
			setImageBitmap(btFocusSrc);
		} else if(nNormalSrcID != 0) {
			setImageResource(nNormalSrcID);
		} else if(null != btNoramlSrc) {
			setImageBitmap(btNoramlSrc);
		}
		
		bFocus = true;
	}
	
	private void doNormalImage()	{
		if(nNormalSrcID != 0) {
			setImageResource(nNormalSrcID);
		} else if(null != btNoramlSrc) {
			setImageBitmap(btNoramlSrc);
		} else if(nFocusSrcID != 0) {
			setImageResource(nFocusSrcID);
		} else if(null != btFocusSrc) {
			setImageBitmap(btFocusSrc);
		}
		
		bFocus = false;
	}
	
	/**
	 * Each attribute is first tried as a resource id. Only when that gives 0 is the value passed
	 * through checkAtrriValueByPNG and loaded as a Bitmap.
	 */
	private void setAtrributes(AttributeSet attrs) {
		//normal_src
		String value =  CommonUtils.getAttrValue(attrs,"normal_src");
		nNormalSrcID = CommonUtils.getResourceID(value, mContext);
		if(nNormalSrcID == 0) {
			value = CommonUtils.checkAtrriValueByPNG(value);
			btNoramlSrc = CommonUtils.loadBitmap(mContext, value);
		}
			
		//focus_src
		value = CommonUtils.getAttrValue(attrs, "focus_src");
		nFocusSrcID = CommonUtils.getResourceID(value, mContext);
		if(nFocusSrcID == 0) {
			value = CommonUtils.checkAtrriValueByPNG(value);
			btFocusSrc = CommonUtils.loadBitmap(mContext, value);
		}
		
		doNormalImage();
	}
	
	public boolean isFocus() {
		return bFocus;
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		if(!bTouchEnable) {
			return false;
		}
		
		switch(event.getAction()) {
		//鼠标松开时触发：
		case MotionEvent.ACTION_UP:
			doNormalImage();
			break;
		//鼠标按下时触发：
		case MotionEvent.ACTION_DOWN:
			doFocusImage();
			break;
		//当事件被捕获时触发
		case MotionEvent.ACTION_CANCEL:
			doNormalImage();
			break;
		//鼠标在屏幕上移动时触发：
		case MotionEvent.ACTION_MOVE:
			doFocusImage();
			break;
		default:
			doNormalImage();
			break;
		}
		// A redraw is requested and the superclass still gets the event. True is returned anyway,
		// so after ACTION_DOWN this view keeps receiving the rest of the gesture.
		this.postInvalidate();
		super.onTouchEvent(event);
		return true;
	}
	
	public void setFocusSrc(int strFocusSRC) {
		nFocusSrcID = strFocusSRC;
		btFocusSrc = null;	
		doNormalImage();
	}
	
	/**
	 * Unlike the resource-id overload, this does not refresh the shown image; the new bitmap
	 * appears on the next doFocusImage call.
	 */
	public void setFocusSrc(Bitmap bitmap) {
		btFocusSrc = bitmap;
		nFocusSrcID = 0;
	}
	
	public void setFocusState() {
		doFocusImage();
	}
	
	
	public void setNormalSrc(int strNormalSrc) {
		nNormalSrcID = strNormalSrc;
		btNoramlSrc = null;
		doNormalImage();
	}
	
	public void setNormalSrc(Bitmap bitmap) {
		nNormalSrcID = 0;
		btNoramlSrc = bitmap;
		doNormalImage();
	}
	
	public void setNormalState() {
		doNormalImage();
	}
	
	public void setTouchEnable(boolean value) {
		bTouchEnable = value;
	}
}
