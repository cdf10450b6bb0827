/*
 * Asks the fragment to reload its alarm list, and silently swallows any exception the reload
 * throws.
 */
package com.mm.android.direct.cctv.push;

class AlarmRefreshRunnable
    implements Runnable
{

    AlarmRefreshRunnable(PushFragment pushfragment)
    {
        fragment = pushfragment;
    }

    public void run()
    {
        try
        {
            fragment.refreshAlarmList();
        }
        catch(Exception exception) { }
    }

    final PushFragment fragment;
}
