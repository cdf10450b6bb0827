/*
 * Shows a list of SelectableItem rows, each carrying its own selected flag, with helpers to flip
 * one item, set all, test whether all are set and read back the selected indices. Selection lives
 * in the items rather than the adapter, so the caller's list reflects every change. In check mode
 * every row shows a check image tied to the item's flag; otherwise only selected rows show a mark.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectableDeviceAdapter extends BaseAdapter {
    private List<SelectableItem> items;
    private boolean checkMode;
    private boolean multiple;
    private LayoutInflater inflater;

    public SelectableDeviceAdapter(List<SelectableItem> data,boolean showCheckBox, boolean multiple,Context context) {
        super();
        items = data;
        checkMode = showCheckBox;
        this.multiple = multiple;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Scans the list in order, so indices come out ascending; with flags false, true, true the
     * result is [1, 2], and an empty list gives an empty result.
     */
    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        for (int i = 0; i < items.size(); i++) {
            SelectableItem selectableItem = items.get(i);
            if (selectableItem.isSelected()) {
                arrayList.add(i);
            }
        }
        return arrayList;
    }

    /**
     * Flips the item's own flag and redraws; an out-of-range position throws from List.get.
     */
    public void toggleItem(int position) {
        SelectableItem selectableItem = items.get(position);
        boolean selected = !selectableItem.isSelected();
        selectableItem.setSelected(selected);
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean state) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            ((SelectableItem)iterator.next()).setSelected(state);
        }
        notifyDataSetChanged();
    }

    /**
     * Stops at the first unselected item, so an empty list counts as all checked.
     */
    public boolean isAllChecked() {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            if (!((SelectableItem)iterator.next()).isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SelectableDeviceViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_item, null);
            viewHolder = new SelectableDeviceViewHolder(this);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.device_icon);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.device_item_desc);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.device_arrow);
            viewHolder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (SelectableDeviceViewHolder) convertView.getTag();
        }
        SelectableItem selectableItem = items.get(i);
        // Arrow and icon are hidden first so a recycled row does not keep a mark from another
        // item; the branches below bring the arrow back only when needed.
        viewHolder.arrowView.setVisibility(View.GONE);
        viewHolder.iconView.setVisibility(View.GONE);
        if (i == getCount() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        }
        else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        if (multiple) {

        }
        // In check mode the same image is shown on every row and the item's flag is passed to the
        // arrow view through setSelected.
        if (checkMode) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            viewHolder.arrowView.setImageResource(R.drawable.localfile_selected_tag_s);
            viewHolder.arrowView.setSelected(selectableItem.isSelected());
        }
        else if (selectableItem.isSelected()) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            viewHolder.arrowView.setImageResource(R.drawable.door_palyback_body_choose_h);
        }
        viewHolder.descView.setText(selectableItem.getText());
        return convertView;
    }
}
