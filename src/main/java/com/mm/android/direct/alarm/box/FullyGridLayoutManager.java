/*
 * Grid layout manager that sizes its RecyclerView to fit every item rather than scroll. onMeasure
 * visits each position and has measureItem write the first item's measured size, margins included,
 * into the shared cellSize array. It adds one cell per row (vertical) or per column (horizontal),
 * and an EXACTLY spec then replaces the computed size.
 */
package com.mm.android.direct.alarm.box;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Recycler;
import android.support.v7.widget.RecyclerView.State;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {
	
	/**
	 * Kept from the constructor so onMeasure can convert its dp starting height with this
	 * context's display density.
	 */
	private Context context;
	
	/**
	 * Output of measureItem: index 0 is the cell width and index 1 the cell height. If a
	 * measurement throws, the previous values stay, which are zeros at first.
	 */
	private int[] cellSize = new int[2];

	public FullyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
		this.context = context;
	}

	/**
	 * Rounds to the nearest pixel: 120dp at density 1.5 gives 180.5, which the cast turns into
	 * 180.
	 */
	private int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		int px = (int) (dp * scale + 0.5f);
		return px;
	}

	private void measureItem(Recycler recycler, int position,
			int widthMeasureSpec, int heightMeasureSpec, int[] var) {
		// Any exception is printed and swallowed, so var keeps its earlier contents.
		try {
			if (position < getItemCount()) {
				// Every cell is measured from the first item's view
				View itemView = recycler.getViewForPosition(0);
				if (itemView != null) {
					RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView
							.getLayoutParams();
					int widthSpec = ViewGroup.getChildMeasureSpec(
							widthMeasureSpec, getPaddingLeft()
									+ getPaddingRight(), param.width);
					int heightSpec = ViewGroup.getChildMeasureSpec(
							heightMeasureSpec, getPaddingTop()
									+ getPaddingBottom(), param.height);
					itemView.measure(widthSpec, heightSpec);

					var[0] = itemView.getMeasuredWidth() + param.leftMargin
							+ param.rightMargin;
					var[1] = itemView.getMeasuredHeight() + param.bottomMargin
							+ param.topMargin;

					recycler.recycleView(itemView);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onMeasure(Recycler recycler, State state, int widthSpec,
			int heightSpec) {
		int width = 0;
		int height = 0;

		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		// With no items this height is used unchanged. In vertical orientation each row's height
		// is added on top of it: at density 2 with spanCount 3 and seven 50px items, rows start at
		// i=0, 3 and 6, giving 240+150=390.
		height = dpToPx(context, 120f);
		int itemCount = getItemCount();
		int columnCount = getSpanCount();

		for (int i = 0; i < itemCount; i++) {
			measureItem(
					recycler,
					i,
					View.MeasureSpec.makeMeasureSpec(i,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(i,
							View.MeasureSpec.UNSPECIFIED), cellSize);
			if (getOrientation() == HORIZONTAL) {
				if (i % columnCount == 0) {
					width += cellSize[0];
				}

				if (i == 0) {
					height = cellSize[1];
				}
			} else {
				if (i % columnCount == 0) {
					height += cellSize[1];
				}

				if (i == 0) {
					width = cellSize[0];
				}
			}
		}

		// EXACTLY takes the parent's size and falls through into the AT_MOST break, so AT_MOST and
		// UNSPECIFIED keep the computed width.
		switch (widthMode) {
		case View.MeasureSpec.EXACTLY:
			width = widthSize;
		case View.MeasureSpec.AT_MOST:
			break;
		case View.MeasureSpec.UNSPECIFIED:
			break;
		}

		switch (heightMode) {
		case View.MeasureSpec.EXACTLY:
			height = heightSize;
		case View.MeasureSpec.AT_MOST:
			break;
		case View.MeasureSpec.UNSPECIFIED:
			break;
		}

		setMeasuredDimension(width, height);
	}
}
