/*
 * Shows a list of alarm box parts as rows, each with the part's serial number and a switch image
 * whose selected state tells whether the current mode is enabled for that part. setParts replaces
 * both the list and the mode, then asks the list to redraw. getView reuses rows through a
 * PartItemHolder kept as the view's tag, and gives each switch a PartSwitchClickListener that
 * flips it and writes the new mode state back into the part. The list stays null until setParts
 * runs, so setParts must be called before the adapter is shown.
 */
package com.mm.android.direct.alarm.box;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.direct.alarm.boxmanager.AlarmBoxMode;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmBoxPart;

import java.util.ArrayList;

public class AlarmPartAdapter extends BaseAdapter {
    ArrayList<AlarmBoxPart> parts;
    private LayoutInflater inflater;
    Context context;
    AlarmBoxMode mode;

    public AlarmPartAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ArrayList<AlarmBoxPart> getParts() {
        return this.parts;
    }

    public void setParts(ArrayList<AlarmBoxPart> parts, AlarmBoxMode mode) {
        this.parts = parts;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (this.parts == null)
            this.parts = new ArrayList<>();
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.parts.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
    	PartItemHolder holder = null;
        // A row is inflated and its views looked up only when no recycled view is offered.
        // Otherwise the holder saved as the tag is reused.
        if (view == null) {
            holder = new PartItemHolder(this);
            view = this.inflater.inflate(R.layout.device_item, null);
            holder.icon = ((ImageView)view.findViewById(R.id.device_icon));
            holder.description = ((TextView)view.findViewById(R.id.device_item_desc));
            
            
            holder.arrow = ((ImageView)view.findViewById(R.id.device_arrow));
            // The switch image is set to wrap its content with a right margin, so it shows at its
            // own size.
            RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) holder.arrow.getLayoutParams();
            arrowParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            arrowParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            arrowParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.control_view_padding);
            holder.arrow.setLayoutParams(arrowParams);
            
            view.setTag(holder);
        }else {
        	holder = (PartItemHolder) view.getTag();
        }
        
        
        holder.description.setText(this.parts.get(position).getSn());
        holder.arrow.setImageResource(R.drawable.common_body_switch);
        
        // The switch is selected when AlarmBoxUtil.isModeEnabled reports the current mode as on
        // for this part.
        holder.arrow.setSelected(AlarmBoxUtil.isModeEnabled(this.mode,this.parts.get(position)));
        // 8 is the value of View.GONE, so the icon is hidden and takes no space.
        holder.icon.setVisibility(8);
        
        // A new listener is attached on every bind because a recycled row may now stand for a
        // different position.
        holder.arrow.setOnClickListener(new PartSwitchClickListener(this,holder, position));
        return view;
    }
}
