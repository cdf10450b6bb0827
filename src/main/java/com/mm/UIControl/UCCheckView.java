/*
 * An ImageView that flips a checked flag on each finger lift and shows one of two bitmaps for that
 * state. When built with attributes, it reads the "uncheck_src", "check_src" and "check" layout
 * attributes once to load both bitmaps and the starting state. setCheckBitMap picks the image.
 * isCheck and setCheckFlag read and set the flag from code.
 */
package com.mm.UIControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mm.Common.CommonUtils;

public class UCCheckView extends ImageView {
	boolean bCheck = false;
	Context mContext = null;
	
	Bitmap btCheck = null;
	Bitmap btUnCheck = null;
	
	public UCCheckView(Context context) {
		super(context, null, 0);
		mContext = context;
	}
	
	public UCCheckView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		mContext = context;
		setAtrributes(attrs);
	}
	
	public UCCheckView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setAtrributes(attrs);
		setWillNotDraw(false);
	}
	
	private void setAtrributes(AttributeSet attrs) {
		//uncheck_src
		String value = CommonUtils.getAttrValue(attrs, "uncheck_src");
		value = CommonUtils.checkAtrriValueByPNG(value);
		btUnCheck = CommonUtils.loadBitmap(mContext,value);
		
		//check_src
		value = CommonUtils.getAttrValue(attrs, "check_src");
		value = CommonUtils.checkAtrriValueByPNG(value);
		btCheck = CommonUtils.loadBitmap(mContext, value);
		
		//check

		String valuecheck = CommonUtils.getAttrValue(attrs, "check");
		// Only a case-insensitive "true" turns the flag on; any other value leaves it false.
		if(valuecheck.equalsIgnoreCase("true")) {
			bCheck = true;
		}
		setCheckBitMap(bCheck);
	}
	
	private void setCheckBitMap(boolean bFlag) {
		// If the checked bitmap is missing, the unchecked one is shown even while checked. With
		// neither bitmap, the image is left as it was.
		if(bFlag && null != btCheck) {
			setImageBitmap(btCheck);
		} else {
			if(null != btUnCheck) {
				setImageBitmap(btUnCheck);
			}
		}
	}
	
	public boolean isCheck() {
		return bCheck;
	}
	
	@Override 
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		
		switch(event.getAction()) {
		//鼠标松开时触发：
		case MotionEvent.ACTION_UP:
			bCheck = !bCheck;
			setCheckBitMap(bCheck);
			invalidate();
			break;
		//鼠标按下时触发：
		case MotionEvent.ACTION_DOWN:
		//当事件被捕获时触发
		case MotionEvent.ACTION_CANCEL:
		//鼠标在屏幕上移动时触发：
		case MotionEvent.ACTION_MOVE:
		default:
			break;
		}
		// Returning true for ACTION_DOWN keeps the gesture's later events, including ACTION_UP,
		// coming to this view even if the base class declines them.
		return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
	}
	
	public void setCheckFlag(boolean flag) {
		if(bCheck != flag) {
			setCheckBitMap(flag);
		}
		bCheck = flag;
		invalidate();
	}
}
