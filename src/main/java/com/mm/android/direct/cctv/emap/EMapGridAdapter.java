package com.mm.android.direct.cctv.emap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

/**
 * Adapter for the e-map grid. Every call reads the fragment's shared items list, so callers must
 * change that list and then call notifyDataSetChanged. Rows reuse recycled views through a
 * GridItemHolder stored in each view's tag.
 */
class EMapGridAdapter extends BaseAdapter {
    final EMapGridtFragment fragment;
    private LayoutInflater inflater;
    private int layoutRes;

    public EMapGridAdapter(EMapGridtFragment fragment, Context context, int layoutRes) {
        super();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return this.fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the item. Callers reach the data through the
        // fragment's items list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        // A new view is inflated and its child views are looked up once. Recycled views fetch them
        // from the tag instead of calling findViewById again.
        if(convertView == null) {
            convertView = this.inflater.inflate(this.layoutRes, null);
            holder = new GridItemHolder(this);
            holder.idText = ((TextView)convertView.findViewById(R.id.emap_item_id));
            holder.image = ((ImageView)convertView.findViewById(R.id.emap_item_image));
            holder.text = ((TextView)convertView.findViewById(R.id.emap_item_text));
            convertView.setTag(holder);
        }
        else {
            holder = ((GridItemHolder)convertView.getTag());
        }

        // An entry with no thumbnail shows the fragment's shared background bitmap in its place.
        if(this.fragment.items.get(position).thumbnail == null) {
            holder.image.setImageBitmap(this.fragment.backgroundBitmap);
        }
        else {
            holder.image.setImageBitmap(this.fragment.items.get(position).thumbnail);
        }

        holder.text.setText(this.fragment.items.get(position).name);
        holder.idText.setText(this.fragment.items.get(position).title);
        // The numeric id is stored as the title view's hint, so it stays with the row view.
        holder.idText.setHint(String.valueOf(this.fragment.items.get(position).id));
        return convertView;
    }
}
