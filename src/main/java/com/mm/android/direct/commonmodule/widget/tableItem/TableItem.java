package com.mm.android.direct.commonmodule.widget.tableItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

public class TableItem extends RelativeLayout {

	private ImageView icon;
	private TextView title;
	private ImageView arrow;

	public TableItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.table_item, this, true);
		icon = (ImageView) findViewById(R.id.table_item_icon);
		title = (TextView) findViewById(R.id.table_item_title);
		arrow = (ImageView) findViewById(R.id.device_arrow);
	}

	public void setIconBackgroundRes(int resId) {
		icon.setBackgroundResource(resId);
	}

	public void setIconVisibility(int visibility) {
		icon.setVisibility(visibility);
	}

	public void setTitleText(int resId) {
		title.setText(resId);
	}

	public void setContentBackgroundRes(int resId) {
		setBackgroundResource(resId);
	}

	public void setArrowBackgroundRes(int resId) {
		arrow.setBackgroundResource(resId);
	}

	public ImageView getArrow() {
		return arrow;
	}
}
