/*
 * On its first click, this listener attaches a shared plus/minus control view to the play window's
 * parent, pinned to the bottom-right corner above the toolbar or the landscape margin. On every
 * click it rebinds the view's two buttons to a pair of PTZ commands. The PTZ type picks the
 * command pair and icons, and each button gets a CloudTouchListener carrying its command. The
 * view's tag must already hold a Boolean before the first click.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.android.direct.evoplusLite.R;

class PtzControlClickListener implements View.OnClickListener {
	final LivePreviewFragment fragment;
	private View view;
	private ImageView plusButton;
	private ImageView minusButton;
	private RelativeLayout.LayoutParams layoutParams;
	private int plusCommand;
	private int minusCommand;
	private int plusIcon;
	private int minusIcon;

	public PtzControlClickListener(LivePreviewFragment fragment, View view,
			int ptzType) {
		this.fragment = fragment;
		this.view = view;
		plusButton = (ImageView) this.view.findViewById(R.id.child_plus);
		minusButton = (ImageView) this.view.findViewById(R.id.child_minus);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.view.bringToFront();
		// Types 1 to 3 map to the command pairs 4/5, 6/7 and 8/9; any other value leaves the
		// commands and icons at 0.
		switch (ptzType) {
		case 1:
			plusCommand = 4;
			minusCommand = 5;
			plusIcon = R.drawable.ptz_enlarge_big;
			minusIcon = R.drawable.ptz_enlarge_narrow;
			break;
		case 2:
			plusCommand = 6;
			minusCommand = 7;
			plusIcon = R.drawable.ptz_focus_big;
			minusIcon = R.drawable.ptz_focus_narrow;
			break;
		case 3:
			plusCommand = 8;
			minusCommand = 9;
			plusIcon = R.drawable.ptz_aperture_big;
			minusIcon = R.drawable.ptz_aperture_narrow;
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The control view is attached to the play window's parent only once
		if (!(Boolean) view.getTag()) {
			// The bottom margin is the padding plus either the landscape margin or the toolbar
			// height: for example, padding 10 and toolbar height 48 give 58.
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
			// Marking the view as added keeps later clicks from adding it to the parent a second
			// time.
			view.setTag(true);
		}

		// Touch listeners are replaced on every click, so the shared buttons send this listener's
		// commands.
		plusButton.setOnTouchListener(new CloudTouchListener(fragment,plusCommand));
		plusButton.setBackgroundResource(plusIcon);
		minusButton.setOnTouchListener(new CloudTouchListener(fragment,minusCommand));
		minusButton.setBackgroundResource(minusIcon);

	}

}
