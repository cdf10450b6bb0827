package com.mm.android.direct.cctv.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class ChoiceListAdapter extends BaseAdapter
{

    final ChoiceDialog dialog;
    private LayoutInflater inflater;

    public ChoiceListAdapter(ChoiceDialog choiceDialog, Context context)
    {
        super();
        dialog = choiceDialog;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return dialog.items.size();
    }

    public Object getItem(int i)
    {
        return Integer.valueOf(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ChoiceItemHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.common_list_item, null);
            holder = new ChoiceItemHolder(this);
            holder.text = (TextView)view.findViewById(R.id.common_text);
            view.setBackgroundColor(dialog.context.getResources().getColor(R.color.colour_title_background_n));
            view.setTag(holder);
        } else
        {
            holder = (ChoiceItemHolder)view.getTag();
        }
        holder.text.setText(dialog.items.get(i).getKey());
        return view;
    }
}
