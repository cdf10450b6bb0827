/*
 * Shows alarm-box devices from the device store as a list whose rows can expand to reveal edit and
 * delete actions. loadAll or loadByFilter refill the item list, make sure each row index has an
 * expansion flag, and then notify the list. getView reads both the items and the flags to build
 * each row. Row clicks go to listener objects that receive this adapter and the row position, and
 * openBoxDetail launches the alarm screen for one box.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.alarm.AlarmActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmBox;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlarmBoxAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds one expansion flag per row index, not per box. getView unboxes it, so every shown
     * position needs an entry.
     */
    HashMap<Integer, Boolean> expandedStates;
    ArrayList<AlarmBox> items;
    int expandedPosition = -1;
    private LayoutInflater inflater;

    int defaultIconRes;
    /**
     * When this is null, rows are drawn with no edit or delete handlers and with the arrow hidden.
     */
    AlarmBoxActions listener;
    ListView listView;

    public AlarmBoxAdapter(Context context, AlarmBoxActions listener, ListView listView) {
        this.context = context;
        this.items = new ArrayList<AlarmBox>();
        this.inflater = LayoutInflater.from(context);
        this.defaultIconRes = R.drawable.alarmboxmanager_bg;
        this.listener = listener;
        this.listView = listView;
        expandedStates = new HashMap<Integer, Boolean>();
    }

    /**
     * Opens AlarmActivity for the given box and passes its id under the "box_id" extra.
     */
    void openBoxDetail(int boxId) {
        Intent intent = new Intent();
        // Starting an activity from a context that is not an Activity requires a new task, and the
        // stored context may not be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("box_id", boxId);
        intent.putExtras(bundle);
        intent.setClass(this.context, AlarmActivity.class);
        this.context.startActivity(intent);
    }

    /**
     * Replaces the items with every device of type 2 and casts each to AlarmBox, so the store must
     * return only AlarmBox instances for that type.
     */
    protected void loadAll() {
        this.items.clear();
        // device type 2: alarm boxes
        List<DeviceInfo> boxes = DeviceDao.getInstance().listByType(2);
        if (boxes != null) {
            int index = 0;
            for (DeviceInfo box : boxes) {
                this.items.add((AlarmBox) box);
                // Existing flags are kept, so an index keeps its earlier state after a reload.
                // Only indexes not seen before start collapsed.
                if (!this.expandedStates.containsKey(index)) {
                    this.expandedStates.put(index, false);
                }
                index++;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does the same refill as loadAll but keeps only type-2 devices that match the keyword. A null
     * result leaves the list empty.
     */
    public void loadByFilter(String keyword) {
        this.items.clear();
        List<DeviceInfo> boxes = DeviceDao.getInstance().searchByName(keyword,
                2);
        if (boxes != null) {
            int index = 0;
            for (DeviceInfo box : boxes) {
                this.items.add((AlarmBox) box);
                if (!this.expandedStates.containsKey(index)) {
                    this.expandedStates.put(index, false);
                }
                index++;
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Reuses row views through the holder stored in the tag, then sets the name, icon, expansion
     * state, divider and click handlers for the given position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmBoxHolder holder;
        if (convertView == null) {
            holder = new AlarmBoxHolder(this);
            convertView = this.inflater.inflate(R.layout.alarmbox_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.alarmbox_icon);
            holder.desc = (TextView) convertView.findViewById(R.id.alarmbox_item_desc);
            holder.arrow = (ImageView) convertView.findViewById(R.id.alarmbox_arrow);
            holder.topContent = convertView.findViewById(R.id.top_content);
            holder.actionContent = convertView.findViewById(R.id.action_content);
            holder.editButton = convertView.findViewById(R.id.alarmbox_edit);
            holder.deleteButton = convertView.findViewById(R.id.alarmbox_delete);

            convertView.setBackgroundResource(R.color.colour_title_background_n);

            holder.divider = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (AlarmBoxHolder) convertView.getTag();
        }

        holder.desc.setText(this.items.get(position).getDeviceName());
        holder.icon.setImageResource(this.defaultIconRes);

        // A collapsed row hides the action area and shows the folded arrow. An expanded row shows
        // the action area with the unfolded arrow.
        if (!this.expandedStates.get(position)) {
            holder.actionContent.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.cameralist_body_dividefold_h);
        } else{
            holder.actionContent.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.cameralist_body_divideunfold_h);
        }
        convertView.getHeight();
        // Hides the divider only on the final row; with 3 boxes, that is position 2.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // New listeners are attached on each bind, so a reused view always acts on its current
        // position.
        holder.topContent.setOnClickListener(new ItemExpandClickListener(this, holder, position, convertView));

        if (this.listener != null) {
            holder.deleteButton.setOnClickListener(new ItemDeleteClickListener(this, position));
            holder.editButton.setOnClickListener(new ItemEditClickListener(this, position));
        } else {
            holder.arrow.setVisibility(View.GONE);
        }

        return convertView;
    }
}
