/*
 * Resolves a normal and a focus background for a view. Each comes from a string that names a
 * resource or holds a '#' colour, with a default colour as fallback. setColor must run first;
 * setNormalBackground and setFocusBackground then apply the resource if one was found, or else the
 * stored colour.
 */
package com.mm.uc;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * 
 * @function:动态组件颜色控制
 */
public class ControlColor 
{
	int mFocus_Color;
	int mNormal_Color;
	
	int mFocus_ID;
	int mNormal_ID;
	
	public static int getColorValue(String value)
	{		
		return Color.parseColor(value);
	}
	
	public static boolean isColorValue(String value)
	{
		// Only checks for a leading '#' and more than six characters, as in "#FF0000"; parseColor
		// can still throw on other text.
		if(value != null && value.length() > 6 && value.charAt(0) == '#')
		{
			return true;
		}
		return false;
	}
	
	
	public int getResourceID(String value, Context context)
	{
		if(value == null)
		{
			return 0;
		}		
		// With a null type, getIdentifier needs the full "package:type/entry" name and returns 0
		// when nothing matches.
		return context.getResources().getIdentifier(value, null, context.getPackageName());
	}
	
	public void setColor(Context context, String normalColor, String focusColor, int defaultColor)
	{
		mFocus_ID = getResourceID(focusColor, context);
		// A found resource takes precedence. Otherwise a string that is not a colour falls back to
		// defaultColor.
		if(mFocus_ID != 0 || !isColorValue(focusColor))
		{
			mFocus_Color = defaultColor;
		}
		else
		{
			mFocus_Color = getColorValue(focusColor);
		}
		
		
		mNormal_ID = getResourceID(normalColor, context);
		if(mNormal_ID != 0 || !isColorValue(normalColor))
		{
			mNormal_Color = defaultColor;
		}
		else
		{
			mNormal_Color = getColorValue(normalColor);
		}
	}
	
	public void setFocusBackground(View view)
	{
		if(mFocus_ID != 0)
		{
			view.setBackgroundResource(mFocus_ID);
		}
		else
		{
			view.setBackgroundColor(mFocus_Color);
		}
	}
	
	public void setNormalBackground(View view)
	{
		if(mNormal_ID != 0)
		{
			view.setBackgroundResource(mNormal_ID);
		}
		else
		{
			view.setBackgroundColor(mNormal_Color);
		}				
	}
	
}
