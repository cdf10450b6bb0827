/*
 * Callbacks a box list raises to edit or delete an item by position, and to reload.
 */
package com.mm.android.direct.alarm.boxmanager;

public abstract interface AlarmBoxActions {
   public abstract void onEditItem(int paramInt);

   public abstract void onDeleteItem(int paramInt);

    public void reload();
}
