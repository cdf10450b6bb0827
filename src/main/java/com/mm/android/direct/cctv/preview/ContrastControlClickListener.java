/*
 * On its first click, this listener attaches a shared plus/minus control view to the play window's
 * parent, pinned to the bottom-right corner and raised above the toolbar or the landscape margin.
 * On every click it then shows the view and rewires its two buttons to adjust one picture setting.
 * The contrast type picks the icon pair and is passed to VideoColorClickListener, with true for
 * the plus button and false for the minus button. The view's tag must already hold a Boolean
 * before the first click.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.android.direct.evoplusLite.R;

class ContrastControlClickListener implements View.OnClickListener {
	final LivePreviewFragment fragment;
	private View view;
	private int contrastType;
	private ImageView plusButton;
	private ImageView minusButton;
	private RelativeLayout.LayoutParams layoutParams;
	private int plusIcon;
	private int minusIcon;

	public ContrastControlClickListener(LivePreviewFragment fragment,
			View view, int contrastType) {
		this.fragment = fragment;
		this.view = view;
		this.contrastType = contrastType;
		plusButton = (ImageView) this.view.findViewById(R.id.child_plus);
		minusButton = (ImageView) this.view.findViewById(R.id.child_minus);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.view.bringToFront();
		// Types 4 to 7 each choose one icon pair; any other value leaves both icon ids at 0.
		switch (contrastType) {
		case 4:
			plusIcon = R.drawable.contrast_brightness_big;
			minusIcon = R.drawable.contrast_brightness_reduce;
			break;
		case 5:
			plusIcon = R.drawable.contrast_contrast_big;
			minusIcon = R.drawable.contrast_contrast_reduce;
			break;
		case 6:
			plusIcon = R.drawable.contrast_chroma_big;
			minusIcon = R.drawable.contrast_chroma_reduce;
			break;
		case 7:
			plusIcon = R.drawable.contrast_saturation_big;
			minusIcon = R.drawable.contrast_saturation_reduce;
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The control view is attached to the play window's parent only once
		if (!(Boolean) view.getTag()) {
			// The padding is used for the right margin and as the base of the bottom margin, which
			// also adds the landscape margin or the toolbar height: for example, padding 10 and
			// toolbar height 48 give a bottom margin of 58.
			int v1 = fragment.getResources().getDimensionPixelOffset(
					R.dimen.control_view_padding);
			int v2 = v1;
			if (fragment.isLandscape) {
				v2 = PreviewDimens.landscapeBottomMargin + v1;
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				layoutParams.setMargins(layoutParams.leftMargin,
						layoutParams.topMargin, v1, v2);
			} else {
				v2 = fragment.bottomToolbar.getHeight() + v1;
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				layoutParams.setMargins(layoutParams.leftMargin,
						layoutParams.topMargin, v1, v2);
			}
			((RelativeLayout) fragment.playWindow.getParent()).addView(view,
					layoutParams);
			// Setting the tag to true stops later clicks from adding the view again, which would
			// fail because the view already has a parent.
			view.setTag(true);
		}
		view.setVisibility(View.VISIBLE);
		// Each click replaces the earlier listeners, so the shared buttons always act on this
		// listener's contrast type.
		plusButton.setOnClickListener(new VideoColorClickListener(fragment,contrastType,
				true));
		plusButton.setBackgroundResource(plusIcon);
		minusButton.setOnClickListener(new VideoColorClickListener(fragment,contrastType,
				false));
		minusButton.setBackgroundResource(minusIcon);
	}

}
