package com.mm.android.direct.cctv.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DeviceItemClickListener
{

    DeviceItemClickListener(AlarmMenuClickListener alarmmenuclicklistener)
    {
        adapter = alarmmenuclicklistener;
    }

    final AlarmMenuClickListener adapter;
    TextView deviceText;
    ImageView imageView;
    View line;
    TextView timeText;
    TextView idText;
    TextView typeNameText;
    ImageView typeIcon;
}
