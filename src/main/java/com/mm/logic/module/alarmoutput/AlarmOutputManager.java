/*
 * Starts asynchronous tasks that query or set a device's alarm controls and trigger modes, and
 * relays each task's callback to one registered listener. Each public query or set method builds a
 * new task with this manager as its callback and runs it with an empty argument array. The four
 * callback methods forward the error code and array only when a listener is set.
 */
package com.mm.logic.module.alarmoutput;

import com.company.NetSDK.ALARM_CONTROL;
import com.company.NetSDK.TRIGGER_MODE_CONTROL;
import com.mm.device.DeviceInfo;

public class AlarmOutputManager
        implements
        AlarmControlSetListener,
        TriggerModeQueryListener,
        AlarmControlQueryListener,
        TriggerModeSetListener
{
    private AlarmOutputListener listener = null;

    /**
     * Created on the first getInstance call and then reused.
     */
    private static AlarmOutputManager instance = null;

    public static AlarmOutputManager getInstance()
    {
        if (instance == null)
        {
            instance = new AlarmOutputManager();
        }
        return instance;
    }

    /**
     * The device id reported by the task is not forwarded, so listeners can't tell which device
     * answered.
     */
    @Override
    public void onAlarmControlQueried(int error, int deviceId, ALARM_CONTROL[] alarmControls)
    {
        if (listener != null)
        {
            this.listener.onAlarmControlSet(error, alarmControls);
        }
    }

    @Override
    public void onTriggerModeQueried(int error, int deviceId, TRIGGER_MODE_CONTROL[] triggerModes)
    {
        if (listener != null)
        {
            this.listener.onTriggerModeSet(error, triggerModes);
        }
    }

    @Override
    public void onAlarmControlSet(int error, ALARM_CONTROL[] alarmControls)
    {
        if (listener != null)
        {
            this.listener.onAlarmControlQueried(error, alarmControls);
        }
    }

    @Override
    public void onTriggerModeSet(int error, TRIGGER_MODE_CONTROL[] triggerModes)
    {
        if (listener != null)
        {
            this.listener.onTriggerModeQueried(error, triggerModes);
        }
    }

    /**
     * Replaces any earlier listener; while it is null, task results are discarded.
     */
    public void setListener(AlarmOutputListener listener)
    {
        this.listener = listener;
    }

    /**
     * Returns at once; the result arrives later through a callback on this manager.
     */
    public void queryAlarmControl(DeviceInfo device)
    {
        AlarmControlQueryTask alarmControlQueryTask = new AlarmControlQueryTask(device, this);
        alarmControlQueryTask.execute(new String[]{});
    }

    public void setAlarmControl(DeviceInfo device, ALARM_CONTROL[] alarmControls)
    {
        AlarmControlSetTask alarmControlSetTask = new AlarmControlSetTask(device, alarmControls,
                this);
        alarmControlSetTask.execute(new String[]{});
    }

    public void setTriggerMode(DeviceInfo device, TRIGGER_MODE_CONTROL[] triggerModes)
    {
        TriggerModeSetTask triggerModeSetTask = new TriggerModeSetTask(device, triggerModes, this);
        triggerModeSetTask.execute(new String[]{});
    }

    public void queryTriggerMode(DeviceInfo device)
    {
        TriggerModeQueryTask task = new TriggerModeQueryTask(device, this);
        task.execute(new String[]{});
    }
}
