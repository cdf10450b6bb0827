package com.mm.android.direct.commonmodule.widget.extendedcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Month calendar: "<" month ">" header, weekday row and a grid of days; a tap on a day selects it. */
public class ExtendedCalendarView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Calendar month = Calendar.getInstance();
	private TextView prev, next, title;
	private List<Day> days = new ArrayList<Day>();
	private DayAdapter adapter;
	private OnDayClickListener listener;

	public ExtendedCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		prev = newText(context, "<");
		title = newText(context, "");
		next = newText(context, ">");
		header.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
		header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		addView(header);

		GridView weekdays = new GridView(context);
		weekdays.setNumColumns(7);
		List<String> names = new ArrayList<String>();
		String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
		for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
			names.add(shortWeekdays[i]);
		}
		weekdays.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		addView(weekdays);

		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		adapter = new DayAdapter(context, days);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		addView(grid);
		showMonth();
	}

	private TextView newText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 16, 0, 16);
		return view;
	}

	private void showMonth() {
		days.clear();
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(new Day(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 0));
		}
		for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			days.add(new Day(month.get(Calendar.YEAR), month.get(Calendar.MONTH), d));
		}
		title.setText(new SimpleDateFormat("yyyy-MM").format(month.getTime()));
		adapter.selected = -1;
		adapter.notifyDataSetChanged();
	}

	public void setOnDayClickListener(OnDayClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		month.add(Calendar.MONTH, v == prev ? -1 : 1);
		showMonth();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Day day = days.get(position);
		if (day.getDay() == 0) {
			return;
		}
		adapter.selected = position;
		adapter.notifyDataSetChanged();
		if (listener != null) {
			listener.onDayClicked(parent, view, position, id, day);
		}
	}

	static class DayAdapter extends ArrayAdapter<Day> {
		int selected = -1;

		DayAdapter(Context context, List<Day> days) {
			super(context, android.R.layout.simple_list_item_1, days);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			view.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
			return view;
		}
	}
}
