/*
 * Builds a popup list of PushRecord items from a layout, then sets the given width and height and
 * makes it focusable and closable by touching outside. Its list uses a ChoiceListAdapter and a
 * ChoiceItemClickListener, both built with this dialog, and items and listener are fields other
 * classes in the package can read. dismissChoice closes the popup and forwards the event to the
 * registered ChoiceListener.
 */
package com.mm.android.direct.cctv.push;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;

public class ChoiceDialog extends PopupWindow
{

    public ChoiceDialog(Context context1, ArrayList<PushRecord> arraylist, int i, int j)
    {
        context = context1;
        items = arraylist;
        initView();
        setWidth(i);
        setHeight(j);
        // A background drawable is set so that PopupWindow handles outside touches and closes on
        // them.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        update();
        setOnDismissListener(new PushPopupDismissListener(this));
    }

    private void initView()
    {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.push_alarmtype_spinner, null);
        listView = (ListView)view.findViewById(R.id.alarmtype_listview);
        ChoiceListAdapter choicelistadapter = new ChoiceListAdapter(this, context);
        listView.setAdapter(choicelistadapter);
        listView.setOnItemClickListener(new ChoiceItemClickListener(this));
        setContentView(view);
    }

    final void dismissChoice()
    {
        // The isShowing guard means repeated calls close the popup and notify the listener only
        // once.
        if(isShowing())
        {
            dismiss();
            // The listener stays null until setOnChoiceListener is called, so the popup may close
            // with no callback.
            if(listener != null)
                listener.onDismiss();
        }
    }

    public void setOnChoiceListener(ChoiceListener choicelistener)
    {
        listener = choicelistener;
    }

    private ListView listView;
    ArrayList<PushRecord> items;
    Context context;
    ChoiceListener listener;
}
