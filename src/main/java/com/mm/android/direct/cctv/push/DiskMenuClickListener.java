/*
 * Runs on the UI thread after a bulk delete and reloads the fragment's alarm list through the
 * chain of parents.
 */
package com.mm.android.direct.cctv.push;

class DiskMenuClickListener
    implements Runnable
{

    DiskMenuClickListener(MenuDismissListener menudismisslistener)
    {
        parent = menudismisslistener;
    }

    public void run()
    {
        parent.parent.parent.fragment.refreshAlarmList();
    }

    final MenuDismissListener parent;
}
