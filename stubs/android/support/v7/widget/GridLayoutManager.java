// Stand-in for the support library's GridLayoutManager (RecyclerView v7, not served): a vertical grid of spanCount
// columns, laid out by the RecyclerView stand-in.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private final int spanCount;

	public GridLayoutManager(Context context, int spanCount) {
		this.spanCount = spanCount;
	}

	public int getSpanCount() {
		return spanCount;
	}

	public int getOrientation() {
		return VERTICAL;
	}
}
