package com.mm.android.direct.commonmodule.widget.wheel;

import java.util.List;

public class WheelAdapter<T> {
	private List<T> items;

	public WheelAdapter(List<T> items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	public String getItem(int index) {
		return String.valueOf(items.get(index));
	}
}
