/*
 * Presents every type-2 device as a checkable row for choosing boxes. The constructor wraps each
 * device in a SelectableBox that starts unselected. toggleItem and setAllChecked change those
 * flags and refresh the list, while isAllChecked and getCheckedPositions read them back. getView
 * shows each flag as the selected state of the row icon.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BoxSelectAdapter extends BaseAdapter {

    private Context context;

    /**
     * Built once in the constructor, so later changes in the store are not picked up.
     */
    private List<SelectableBox> items;

    public BoxSelectAdapter(Context context) {
        this.context = context;
        // device type 2: alarm boxes
        this.items = this.buildItems(DeviceDao.getInstance().listByType(2));
    }

    /**
     * Expects a non-null list. The output keeps the input order, so positions match the order in
     * which the store lists devices.
     */
    private List<SelectableBox> buildItems(List<DeviceInfo> input) {
        List<SelectableBox> items = new ArrayList<SelectableBox>();
        for (int i = 0; i < input.size(); i++) {
            SelectableBox item = new SelectableBox();
            item.setDevice(input.get(i));
            item.setSelected(false);
            items.add(item);
        }
        return items;
    }

    /**
     * Flips one row's flag, so an unselected row becomes selected, and redraws.
     */
    public void toggleItem(int position){
        this.items.get(position).setSelected(!this.items.get(position).isSelected());
        notifyDataSetChanged();
    }
    
    public void setAllChecked(boolean checked){
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).setSelected(checked);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Returns false at the first unselected row. An empty list has no such row, so it returns
     * true.
     */
    public boolean isAllChecked(){
        boolean isAllChecked = false;
        for (int i = 0; i < this.items.size(); i++) {
            if(!this.items.get(i).isSelected()){
                return isAllChecked;
            }
        }
        return isAllChecked = true;
    }
    
    /**
     * Returns positions in ascending order; with three rows where the first and third are checked,
     * the result is [0, 2].
     */
    public ArrayList<Integer> getCheckedPositions(){
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < this.items.size(); i++) {
            if(this.items.get(i).isSelected()){
                result.add(i);
            }
        }
        return result;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BoxSelectHolder holder;
        if (convertView == null) {
            holder = new BoxSelectHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.door_device_manager_card_item, null);
            holder.text = (TextView) convertView
                    .findViewById(R.id.door_device_manager_item_text);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.door_device_manager_item_icon);
            holder.line = convertView
                    .findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (BoxSelectHolder) convertView.getTag();
        }
        
        holder.text.setText(this.items.get(position).getDevice().getDeviceName());

        // Hides the divider only on the last row.
        if (position == getCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // Sets the icon's selected state on every bind, so a reused view does not carry the check
        // of an earlier row.
        if(this.items.get(position).isSelected()){
            holder.icon.setSelected(true);
        } else {
            holder.icon.setSelected(false);
        }
        
        return convertView;
    }

}
