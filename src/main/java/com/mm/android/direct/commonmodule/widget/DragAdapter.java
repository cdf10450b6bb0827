/*
 * Keeps a list of DragItem tiles for a draggable grid and reorders that list in place. startDrag
 * records the dragged slot, moveItem moves the item to a new slot and refreshes the grid, and
 * getView draws each tile, hiding the one at the drag slot while dragging unless showDraggedItem
 * is set. Tile size comes from DragState.screenWidth and delete badges from DragState.editMode, so
 * those shared static values must be set before the grid draws. The list is held by reference, so
 * the caller sees the reordering.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;

public class DragAdapter extends BaseAdapter {

	private Context context;
	private List<DragItem> items;
	private int dragPosition;
	private boolean showDraggedItem;
	private boolean dragging;
	DragGridCallback clickListener;

	public DragAdapter(Context context, List<DragItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setDragMode(boolean dragging) {
		this.dragging = dragging;
	}

	public void setDragGrid(DragGrid dragGrid) {
	}

	public void startDrag(int indexFrom) {
		this.dragging = true;
		this.dragPosition = indexFrom;
	}

	public void moveItem(int indexFrom, int insertionPoint) {
		System.out.println(indexFrom + "--" + insertionPoint);
		// The drag slot follows the item, so getView hides it at its new position.
		this.dragPosition = insertionPoint;

		Object fromItem = getItem(indexFrom);

		System.out.println(indexFrom + "========" + insertionPoint);

		Log.d("ON", "startPostion ==== " + indexFrom);
		Log.d("ON", "endPosition ==== " + insertionPoint);
		// Inserting before removing shifts indices. For a move from 1 to 3, it is added at 4, and
		// removing index 1 leaves it at 3. For a move from 3 to 1, it is added at 1, so the old
		// copy sits at 4, which is the index removed.
		if (indexFrom < insertionPoint) {
			items.add(insertionPoint + 1, (DragItem) fromItem);
			items.remove(indexFrom);
		} else {
			items.add(insertionPoint, (DragItem) fromItem);
			items.remove(indexFrom + 1);
		}
		this.dragging = true;
		notifyDataSetChanged();
	}

	public void setClickListener(DragGridCallback listener) {
		clickListener = listener;
	}

	public void setShowDraggedItem(boolean keepDraggedItemVisible) {
		this.showDraggedItem = keepDraggedItemVisible;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, so convertView is never reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.drag_item,
				null);

		TextView tv = (TextView) convertView.findViewById(R.id.text);
		tv.setTextColor(Color.rgb(94, 93, 91));
		tv.setText(items.get(position).label);
		ImageView iv = (ImageView) convertView.findViewById(R.id.icon);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		// The icon is a square half the screen width less 60, so 1080 gives 510 and a bottom text
		// padding of 56.
		lp.width = (DragState.screenWidth - 60) / 2;
		lp.height = (DragState.screenWidth - 60) / 2;
		tv.setPadding(0, 0, 0, lp.width * 11 / 100);
		iv.setLayoutParams(lp);
		iv.setImageResource(items.get(position).index);
		ImageView delete = (ImageView) convertView.findViewById(R.id.delete);
		delete.setImageResource(R.drawable.main_delete);
		boolean shouldShow = items.get(position).enabled;
		// The delete badge shows only in edit mode, and only for items that are not enabled.
		if (DragState.editMode && !shouldShow) {
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new DeleteClickListener(this, position));
		} else {
			delete.setVisibility(View.INVISIBLE);
		}
		if (dragging && position == dragPosition && !showDraggedItem)
			convertView.setVisibility(View.INVISIBLE);

		return convertView;
	}

}
