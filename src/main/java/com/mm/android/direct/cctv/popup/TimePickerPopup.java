/*
 * Shows a 24-hour TimePicker in a popup that edits the hour and minute of a stored Date, and hands
 * that Date to a listener on confirm. setSelectedTime must be called to give the picker a Date;
 * onTimeChanged then writes picker changes into it.
 */
package com.mm.android.direct.cctv.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.mm.android.direct.evoplusLite.R;
import com.mm.c.codec.NetTimeUtil;

import java.util.Date;

public class TimePickerPopup extends PopupWindow implements View.OnClickListener, TimePicker.OnTimeChangedListener {
    private TimePicker timePicker;
    private View conform, cancel;
    private Date selectedTime;
    private OnTimeConfirmedListener listener;

    public TimePickerPopup(Context context, int width, int height) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.timepicker_pop_layout, null);
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(false);
        bindViews(view);

        setContentView(view);
    }

    private void bindViews(View view) {
        timePicker = (TimePicker) view.findViewById(R.id.timepicker);
        timePicker.setOnTimeChangedListener(this);
        timePicker.setIs24HourView(true);

        conform = view.findViewById(R.id.conform);
        conform.setOnClickListener(this);
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
    }

    public void setListener(OnTimeConfirmedListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the NetTimeUtil.copyDate result, but reads the hour and minute from the argument
     * itself to seed the picker.
     */
    public void setSelectedTime(Date selectedTime) {
        this.selectedTime = NetTimeUtil.copyDate(selectedTime);
        timePicker.setCurrentHour(selectedTime.getHours());
        timePicker.setCurrentMinute(selectedTime.getMinutes());
    }

    @Override
    public void onClick(View view) {
        // Confirm passes the edited Date to the listener and leaves the popup open; only Cancel
        // dismisses it.
        switch (view.getId()) {
            case R.id.conform:
                if (listener != null) {
                    listener.onTimeConfirmed(selectedTime);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        // Without an earlier setSelectedTime, picker changes are dropped and confirm delivers
        // null.
        if (selectedTime != null) {
            selectedTime.setHours(hour);
            selectedTime.setMinutes(minute);
        }
    }
}
