/*
 * Relative layout that is always measured as a square whose side is its default width.
 */
package com.mm.android.direct.cctv.localfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
	public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Default sizes are recorded only so the width can be read back, and the height is then
        // discarded. For example, a slot 300 px wide and 500 px tall gives a layout of 300 by 300.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        this.setMeasuredDimension(width, height);

        int childWidthSize = getMeasuredWidth();
        // Measure both dimensions with the width so the layout stays square
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
