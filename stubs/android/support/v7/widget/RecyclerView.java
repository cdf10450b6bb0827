// Stand-in for the support library's RecyclerView v7 (not served): a small working replacement with the members the
// alarm-box parts grid calls. It keeps one view per adapter item and lays them out in its layout manager's columns.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

	private Adapter adapter;
	private LayoutManager layout;
	private final Recycler recycler = new Recycler();
	private final State state = new State();
	private final List<ViewHolder> holders = new ArrayList<>();

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.views.add(this);
		rebuild();
	}

	public void setLayoutManager(LayoutManager layout) {
		this.layout = layout;
		layout.recyclerView = this;
		requestLayout();
	}

	/** Makes and binds a view for every item (the adapter's data changed). */
	@SuppressWarnings("unchecked")
	void rebuild() {
		removeAllViews();
		holders.clear();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
			adapter.onBindViewHolder(holder, i);
			holders.add(holder);
			addView(holder.itemView);
		}
		requestLayout();
	}

	private int columns() {
		return layout instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) layout).getSpanCount()) : 1;
	}

	/** Measures the children in their cells; returns the height of all rows. */
	private int measureCells(int width) {
		int cols = columns(), cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / cols), height = 0, row = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int h = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, cell - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY), h);
			row = Math.max(row, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			if (i % cols == cols - 1 || i == getChildCount() - 1) {
				height += row;
				row = 0;
			}
		}
		return height + getPaddingTop() + getPaddingBottom();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		if (layout != null) {
			layout.onMeasure(recycler, state, widthSpec, heightSpec);
		} else {
			defaultOnMeasure(widthSpec, heightSpec);
		}
	}

	void defaultOnMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec);
		setMeasuredDimension(width, resolveSize(measureCells(width), heightSpec));
	}

	void setMeasured(int width, int height) {
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		measureCells(r - l);
		int cols = columns(), cell = (r - l - getPaddingLeft() - getPaddingRight()) / cols, y = getPaddingTop(), row = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int x = getPaddingLeft() + (i % cols) * cell + lp.leftMargin;
			child.layout(x, y + lp.topMargin, x + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
			row = Math.max(row, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			if (i % cols == cols - 1) {
				y += row;
				row = 0;
			}
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		final List<RecyclerView> views = new ArrayList<>();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			for (RecyclerView view : new ArrayList<>(views)) {
				view.rebuild();
			}
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public abstract static class LayoutManager {
		RecyclerView recyclerView;

		public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
			recyclerView.defaultOnMeasure(widthSpec, heightSpec);
		}

		public void setMeasuredDimension(int width, int height) {
			recyclerView.setMeasured(width, height);
		}

		public int getItemCount() {
			return recyclerView.adapter.getItemCount();
		}

		public int getPaddingLeft() {
			return recyclerView.getPaddingLeft();
		}

		public int getPaddingRight() {
			return recyclerView.getPaddingRight();
		}

		public int getPaddingTop() {
			return recyclerView.getPaddingTop();
		}

		public int getPaddingBottom() {
			return recyclerView.getPaddingBottom();
		}
	}

	/** Hands out the item views (one kept per item, so recycling keeps them). */
	public final class Recycler {
		public View getViewForPosition(int position) {
			return holders.get(position).itemView;
		}

		public void recycleView(View view) {
		}
	}

	public static class State {
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
