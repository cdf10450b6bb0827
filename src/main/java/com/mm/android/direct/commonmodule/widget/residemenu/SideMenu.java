package com.mm.android.direct.commonmodule.widget.residemenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Side menu: the activity's content slides aside (scaled) and shows the menu view behind it.
 */
public class SideMenu extends FrameLayout {

	private View menuView;
	private View content;
	private ResideMenuListener listener;
	private float scaleValue = 0.9f;
	private boolean opened;

	public SideMenu(Activity activity, View menuView) {
		super(activity);
		this.menuView = menuView;
		addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menuView.setVisibility(View.GONE);
	}

	public void setUse3D(boolean use3D) {
	}

	public void setShadowVisible(boolean visible) {
	}

	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void setBackground(int resId) {
		setBackgroundResource(resId);
	}

	public void setMenuListener(ResideMenuListener listener) {
		this.listener = listener;
	}

	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeViewAt(0);
		addView(content);
		decor.addView(this, 0);
	}

	public void openMenu() {
		opened = true;
		menuView.setVisibility(View.VISIBLE);
		if (content != null) {
			content.setScaleX(scaleValue);
			content.setScaleY(scaleValue);
			content.setTranslationX(getWidth() * 0.6f);
		}
		if (listener != null) {
			listener.openMenu();
		}
	}

	public void closeMenu() {
		opened = false;
		menuView.setVisibility(View.GONE);
		if (content != null) {
			content.setScaleX(1f);
			content.setScaleY(1f);
			content.setTranslationX(0);
		}
		if (listener != null) {
			listener.closeMenu();
		}
	}

	public void open() {
		openMenu();
	}

	public void close() {
		closeMenu();
	}

	public boolean isOpened() {
		return opened;
	}

	public MenuAnimator getMenuAnimator() {
		return new MenuAnimator();
	}

	/** Runs the open or close animation, whichever the menu's state calls for. */
	public class MenuAnimator {
		public void execute() {
			if (opened) {
				closeMenu();
			} else {
				openMenu();
			}
		}
	}
}
