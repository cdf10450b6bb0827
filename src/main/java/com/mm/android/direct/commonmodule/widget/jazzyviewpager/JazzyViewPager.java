package com.mm.android.direct.commonmodule.widget.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager with a page transition: Stack (the next page grows from behind the current one while it slides
 * away), and optionally a cross fade. The adapter registers each page object with setObjectForPosition.
 */
public class JazzyViewPager extends ViewPager {

	private static final float SCALE_MAX = 0.5f;

	private boolean fadeEnabled = false;
	private TransitionEffect effect;
	private HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(Integer.valueOf(position), obj);
	}

	public View findViewFromObject(int position) {
		Object obj = objects.get(Integer.valueOf(position));
		if (obj == null || getAdapter() == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (getAdapter().isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		View left = findViewFromObject(position);
		View right = findViewFromObject(position + 1);
		if (effect == TransitionEffect.Stack && right != null && offset > 0) {
			float scale = (1 - SCALE_MAX) * offset + SCALE_MAX;
			right.setScaleX(scale);
			right.setScaleY(scale);
			right.setTranslationX(-getWidth() - getPageMargin() + offsetPixels);
			if (left != null) {
				left.bringToFront();
			}
		}
		if (fadeEnabled) {
			if (left != null) {
				left.setAlpha(1 - offset);
			}
			if (right != null) {
				right.setAlpha(offset);
			}
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
