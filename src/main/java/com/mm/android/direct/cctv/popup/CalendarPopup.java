/*
 * Shows a calendar in a fixed-size popup. Day taps edit selectedDate in place, confirm hands that
 * date to the listener, and cancel dismisses the popup. setSelectedDate must run before any tap or
 * confirm, because selectedDate starts as null. Confirm does not dismiss the popup.
 */
package com.mm.android.direct.cctv.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.mm.android.direct.commonmodule.widget.extendedcalendarview.Day;
import com.mm.android.direct.commonmodule.widget.extendedcalendarview.ExtendedCalendarView;
import com.mm.android.direct.commonmodule.widget.extendedcalendarview.OnDayClickListener;
import com.mm.android.direct.evoplusLite.R;
import com.mm.c.codec.NetTimeUtil;

import java.util.Date;

public class CalendarPopup extends PopupWindow implements View.OnClickListener, OnDayClickListener {

    private ExtendedCalendarView calendarView;
    private View conform, cancel;
    private Date selectedDate;        //the calendar date
    private OnDateConfirmedListener listener;

    public CalendarPopup(Context context, int width, int height) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.calendar_pop_layout, null);
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(false);
        bindViews(view);
        setContentView(view);
    }

    private void bindViews(View view) {
        calendarView = (ExtendedCalendarView) view.findViewById(R.id.calendar);
        calendarView.setOnDayClickListener(this);
        conform = view.findViewById(R.id.conform);
        conform.setOnClickListener(this);
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onDayClicked(AdapterView<?> parent, View view, int position, long id, Day day) {
        // Setting the day to 1 first stops the month change from rolling over; from Jan 31,
        // setting the month to February directly would spill into March.
        selectedDate.setDate(1);
        // Date counts years from 1900, so 2024 is stored as 124.
        selectedDate.setYear(day.getYear() - 1900);
        selectedDate.setMonth(day.getMonth());
        selectedDate.setDate(day.getDay());
    }

    public void setListener(OnDateConfirmedListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(Date selectedDate) {
        // Taps later modify the object returned by copyDate, not the Date the caller passed in.
        this.selectedDate = NetTimeUtil.copyDate(selectedDate);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.conform:
                if (listener != null) {
                    // The same selectedDate object that taps keep editing is passed on, and the
                    // popup stays open.
                    listener.onDateConfirmed(selectedDate);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
