package com.mm.android.direct.gdmssphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;
import java.util.Map;

class CountryListAdapter extends BaseAdapter {
	final SplashCountrySelectActivity activity;
	private LayoutInflater inflater;
	private List<Map<String, String>> data;

	CountryListAdapter(SplashCountrySelectActivity activity, Context context, List<Map<String, String>> data) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		updateData(data);
	}

	void updateData(List<Map<String, String>> data) {
		this.data = data;
		if (data == activity.countries) {
			for (int i = 0; i < data.size(); i++) {
				if ("title".equals(data.get(i).get("value"))) {
					activity.letterIndex.put(data.get(i).get("name"), i);
				}
			}
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.country_item, null);
		}
		Map<String, String> item = data.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.country_name);
		name.setText(item.get("name"));
		boolean title = "title".equals(item.get("value"));
		convertView.setBackgroundResource(title ? R.color.colour_all_background_n : R.color.colour_title_background_n);
		convertView.findViewById(R.id.country_check).setVisibility(
				!title && item.get("name").equals(activity.selectedName) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
