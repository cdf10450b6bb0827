package com.mm.android.direct.cctv.push;

import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.commonmodule.c2dm.CloudPushSender;
import com.mm.android.direct.commonmodule.c2dm.DoorPushHandler;

class PushSimulatorHandler extends Handler
{
    final PushTestService service;

    PushSimulatorHandler(PushTestService pushTestService)
    {
        super();
        service = pushTestService;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        case 4097: 
            if(PushTestService.running)
            {
                String serialNumber = null;
                String deviceName = null;
                switch(service.deviceType)
                {
                case CCTV: 
                    com.mm.device.DeviceInfo deviceInfo = com.mm.device.DeviceDao.getInstance().findById(service.deviceId);
                    if(deviceInfo == null)
                        return;
                    serialNumber = deviceInfo.getUid();
                    deviceName = deviceInfo.getDeviceName();
                    break;

                default:
                    serialNumber = null;
                    break;

                case DOOR: 
                    com.mm.device.ExtendedDeviceInfo extendedDeviceInfo = (com.mm.device.ExtendedDeviceInfo)com.mm.device.DeviceDao.getInstance().findById(service.deviceId);
                    if(extendedDeviceInfo == null)
                        return;
                    serialNumber = extendedDeviceInfo.getUid();
                    deviceName = extendedDeviceInfo.getDeviceName();
                    break;
                }
                String pushMessage = (new StringBuilder("<")).append(deviceName).append(">").append("\u6A21\u62DF\u63A8\u9001").append(service.sendCount).append("::").append(serialNumber).append("::").append(service.retryCount).append("::CallNoAnswered::").append(service.getCurrentTime()).append("::0::").append(service.platformType).append("::0::0").toString();
                if(service.deviceType == PushDeviceType.CCTV)
                    CloudPushSender.getInstance().onPushMessage(service.context, (new StringBuilder(String.valueOf(pushMessage))).append("::||{EventDetail:{CallId:2}}").toString());
                else
                    DoorPushHandler.getInstance().onPushMessage(service.context, (new StringBuilder(String.valueOf(pushMessage))).append("::||{EventDetail:{CallId:2}}").toString());
                service.sendCount++;
            }
            break;

        default:
            break;
        }
    }
}
