package com.mm.android.direct.cctv.push;

import android.view.View;
import android.widget.AdapterView;

class ChoiceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ChoiceDialog choiceDialog;

    ChoiceItemClickListener(ChoiceDialog dialog)
    {
        super();
        choiceDialog = dialog;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        choiceDialog.dismiss();
        if(choiceDialog.listener != null)
            choiceDialog.listener.onClick(choiceDialog.items.get(i));
    }
}
