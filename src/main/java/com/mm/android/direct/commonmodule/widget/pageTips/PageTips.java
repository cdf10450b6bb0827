/*
 * Shows a page position either as a row of indicator dots or as a "current/max" text label, both
 * held in one horizontal layout. The constructor reads the styled attributes, builds the dot row
 * and the label, and starts with the dots showing and the label hidden. showPageText switches to
 * the label. The other setters change the background, the label text style and the stored dot
 * drawables.
 */
package com.mm.android.direct.commonmodule.widget.pageTips;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

public class PageTips extends LinearLayout{
	
	private Context context;
	private ImageView[] dotViews;
	private LinearLayout dotContainer;

	private TextView pageText;

	private int selectedResId;
	private int normalResId;
	private float textSize;
	
	/**
	 * Number of dots the constructor builds; changing it afterwards does not resize dotViews.
	 */
	private int maxCount = 8;

	public PageTips(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		
		this.context = context;
		
		// Attributes are read by position in the PageTips styleable: 0 is the selected drawable, 1
		// the normal drawable, 2 the text color, 3 the text size and 4 the dot margin. Each has a
		// fallback.
		TypedArray attr = context.obtainStyledAttributes(attrs,R.styleable.PageTips);
		int padding = 0;
		int textColor = 0;
		
		selectedResId = attr.getResourceId(0, -1);
		if (selectedResId == -1)
			selectedResId = R.drawable.livepreview_body_selected_h;
		
		normalResId = attr.getResourceId(1, -1);
		if (normalResId == -1)
			normalResId = R.drawable.livepreview_body_selected_n;
		
		padding = (int)attr.getDimension(4, 5);
		textColor = attr.getColor(2, Color.BLACK);
		textSize = attr.getDimension(3, 10);
		
		attr.recycle();

		dotViews = new ImageView[maxCount];
		
		dotContainer = new LinearLayout(context);
		dotContainer.setOrientation(HORIZONTAL);
		dotContainer.setGravity(Gravity.CENTER);
		dotContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		for (int i = 0; i < dotViews.length; i++) {
			ImageView dotView = new ImageView(this.context);
			LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The margin is applied on the left and right of each dot only.
			imageParams.setMargins(padding, 0, padding, 0);
			dotView.setLayoutParams(imageParams);
			dotViews[i] = dotView;
			
			// Only the first dot is visible and shows the selected image; the others are created
			// hidden with the normal image.
			if (i == 0) {
				dotViews[i].setImageResource(selectedResId);		
			}else {
				dotViews[i].setImageResource(normalResId);
				dotViews[i].setVisibility(View.GONE);
			}
			
			dotContainer.addView(dotView);
		}
		
		pageText = new TextView(context);
		pageText.setGravity(Gravity.CENTER);
		pageText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		pageText.setTextColor(textColor);
		pageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		
		addView(dotContainer);
		addView(pageText);
		
		dotContainer.setVisibility(View.VISIBLE);
		// The view starts in dot mode, and showPageText is the only method that switches it to
		// text.
		pageText.setVisibility(View.GONE);
	}
	
	/**
	 * src1 becomes the normal image and src2 the selected one. Only the stored ids change; dots
	 * already built keep their images.
	 */
	public void setDrawables(int src1,int src2){
		selectedResId = src2;
		normalResId = src1;
	}
		
	/**
	 * A background must already be set, because getBackground() is used directly. For example, max
	 * 10 and current 3 show "3/10".
	 */
	public void showPageText(int max,int current,boolean allTransparent){
			
		if(allTransparent){
		    getBackground().setAlpha(0);
		}else{
			getBackground().setAlpha(255);
		}
		
		dotContainer.setVisibility(View.GONE);
		pageText.setVisibility(View.VISIBLE);
		pageText.setText(current+"/"+max);
	}
	
	/**
	 * Uses the text size from the constructor: the font's ascent-to-descent height rounded up,
	 * plus two results of CommonUtils2.dpToPx(context, 5). Later setTextSize calls do not change
	 * it.
	 */
	public int getViewHeight(){
		
		Paint paint=new Paint();
		paint.setTextSize(textSize);
		
		FontMetrics fm = paint.getFontMetrics();
		
		return (int) Math.ceil(fm.descent - fm.ascent)+CommonUtils2.dpToPx(context, 5)+CommonUtils2.dpToPx(context, 5);
	}
	
	/**
	 * -1 keeps the current background but makes it transparent; any other value replaces the
	 * background with that resource.
	 */
	public void setBackGroud(int drawable) {
		if (drawable == -1) {
			getBackground().setAlpha(0);
		} else {
			setBackgroundResource(drawable);
		}
	}
	
	public void setMaxConntInDrawType(int count){
		maxCount = count;
	} 
	
	public void setTextBackground(int drawable){
		if (pageText != null) {
			pageText.setBackgroundResource(drawable);
		}
	}
	
	public void setTextColor(int color){
		if (pageText != null) {
			pageText.setTextColor(color);
		}
	}
	
	/**
	 * TextView.setTextSize(float) takes sp units, unlike the pixel size the constructor applies.
	 */
	public void setTextSize(int size){
		if (pageText != null) {
			pageText.setTextSize(size);
		}
	}
}
