package com.mm.android.direct.cctv.push;

public interface ChoiceListener {

    public abstract void onClick(PushRecord pushRecord);

    public abstract void onDismiss();
}
