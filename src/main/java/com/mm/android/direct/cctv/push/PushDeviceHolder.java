package com.mm.android.direct.cctv.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PushDeviceHolder extends Object
{

    ImageView logo;
    TextView name;
    TextView state;
    ImageView icon;
    TextView prompt;
    View line;
    final PushDeviceAdapter adapter;

    PushDeviceHolder(PushDeviceAdapter pushDeviceAdapter)
    {
        super();
        adapter = pushDeviceAdapter;
    }
}
