/*
 * Shows a date picker and two 24-hour time pickers for a start and end time. The end is preset to
 * the current hour and the start to one hour earlier. When the intent extra "picture" is true, the
 * start is instead set ten minutes before now, and change listeners are attached to both pickers.
 * The OK, cancel and time listeners are separate classes, each given this activity so they can
 * work on its pickers and fields.
 */
package com.mm.android.direct.gdmssphone;

import android.os.Bundle;
import android.text.format.Time;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

public class DateActivity extends BaseActivity {
    DatePicker datePicker;
    LinearLayout timeLayout;
    
    TimePicker startTimePicker;
    TimePicker endTimePicker;
    
    int year,month,day;
    
    int startHour, startMinute, endHour, endMinute;
	boolean fromPicture;
	
	TimePicker.OnTimeChangedListener startTimeListener;
	TimePicker.OnTimeChangedListener endTimeListener;
	TimePicker.OnTimeChangedListener okListener;
	/**
	 * Appends backspace characters until the string's byte length in the platform default charset
	 * reaches 15. A 10-byte label gets five, and one of 15 bytes or more comes back unchanged.
	 */
	final String getPaddedString(int id)
	  {
	    String str1 = getString(id);
	    String str2 = str1;
	    int i = 15 - str1.getBytes().length;
	    if (i > 0)
	    {
	      for (int j = 0;; j++)
	      {
	        if (j >= i)
	          return str2;
	        str2 = str2 + "\b";
	      }
	    }
	    return str2;
	  }
	
	/**
	 * Compares the hour difference first and the minute difference only on a tie, so it is true
	 * only when the end is strictly later on the same day. Start 9:30 and end 9:45 give 0 and 15,
	 * so true; equal times give false.
	 */
	final boolean isEndAfterStart()
	{
		int minuteDiff = (endHour - startHour);
		int hourDiff = endMinute - startMinute;
		return (minuteDiff > 0 || (minuteDiff == 0 && hourDiff > 0));
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Android requires window features to be requested before setContentView, so this must
		// stay ahead of it.
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.date_widgets);
		fromPicture = getIntent().getBooleanExtra("picture", false);
		this.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON,
				android.R.drawable.ic_dialog_info);
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timeLayout = (LinearLayout) findViewById(R.id.time_layout);
		startTimePicker = (TimePicker) findViewById(R.id.timePicker);
		startTimePicker.setIs24HourView(true);
		endTimePicker = (TimePicker) findViewById(R.id.timePicker2);
		endTimePicker.setIs24HourView(true);
		startTimePicker.setFocusable(true);
		startTimePicker.setFocusableInTouchMode(true);
		
		endTimePicker.setFocusable(true);
		endTimePicker.setFocusableInTouchMode(true);
		startTimeListener = new DateStartTimeListener(this);
		endTimeListener = new DateEndTimeListener(this);
		okListener = new DateTimeChangedListener(this);
		try {
			Time now = new Time();

			now.setToNow();
			endTimePicker.setCurrentHour(now.hour);
			startTimePicker.setCurrentHour(now.hour - 1);
			if (fromPicture)
			{
				// Steps back ten minutes through milliseconds so the hour rolls over as well: at
				// 10:05 the start becomes 9:55.
				long milliseconds = now.toMillis(true);
				milliseconds -= 10*60*1000;
				now.set(milliseconds);
				startTimePicker.setCurrentHour(now.hour);
				startTimePicker.setCurrentMinute(now.minute);
			}

			if (fromPicture)
			{
				startTimePicker.setOnTimeChangedListener(startTimeListener);
				endTimePicker.setOnTimeChangedListener(endTimeListener);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Button ok = (Button) findViewById(R.id.date_ok);
		ok.setOnClickListener(new DateOkClickListener(this,ok));
		
		((Button) findViewById(R.id.date_cancel)).setOnClickListener(new DateCancelClickListener(this));
	}
}
