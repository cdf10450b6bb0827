package com.mm.android.direct.cctv.push;

import android.widget.TextView;

class ChoiceItemHolder extends Object
{

    TextView text;
    final ChoiceListAdapter adapter;

    ChoiceItemHolder(ChoiceListAdapter choiceListAdapter)
    {
        super();
        adapter = choiceListAdapter;
    }
}
