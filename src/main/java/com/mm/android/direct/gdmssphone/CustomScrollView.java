/*
 * Vertical scroll view that does not intercept touches from its children until scrolling is
 * enabled, which it is not by default. Fading edges are switched off.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{
    private boolean scrollEnabled = false;

    public CustomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // The base class still sees every event first, but interception happens only when both it
        // and the flag agree.
        return super.onInterceptTouchEvent(ev) && scrollEnabled;
    }

    public void setScrollEnable(boolean enabled)
    {
        scrollEnabled = enabled;
    }
}
