/*
 * Lists stored alarm messages for one device, keeping the raw Message2 list and a parallel list of
 * EventInfo rows that an EventMessageAdapter displays. onCreate picks the first device from
 * listByType(2) and builds the adapter. onCreateView then binds the list and cancel button, and
 * for a push launch marks the pushed message read and opens EventsTabActivity. Later changes
 * arrive through handleMessage, push updates and the delete dialog callback, and each ends in
 * refreshList re-querying the DAO. The cancel button starts an AlarmResetTask whose outcome
 * returns through onResult.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mm.android.direct.commonmodule.c2dm.PushListener;
import com.mm.android.direct.commonmodule.c2dm.PushManager;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmMessageDao;
import com.mm.device.AlarmPartDao;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.device.Message2;
import com.mm.device.PartStatus;
import com.mm.device.task.AlarmResetTask;
import com.mm.device.task.AlarmResultCallback;

import java.util.ArrayList;
import java.util.List;

public class EventMessageFragment
  extends BaseFragment
  implements View.OnClickListener, AlarmResultCallback, EventMessageCallback, PushListener
{
  /**
   * Created only in initData when a device exists; refreshList and onAlarmUpdate treat null as
   * "nothing to show".
   */
  private EventMessageAdapter adapter;
  private boolean isPushEvent;
  /**
   * Cleared and refilled in place, never replaced, so index i always describes messages index i.
   */
  private List<EventInfo> messageItems = new ArrayList();
  /**
   * Null until initData finds a device; openMessage indexes it by list position, so it must stay
   * aligned with the adapter rows.
   */
  List<Message2> messages;
  private ListView listView;
  private DeviceInfo currentDevice;
  private View rootView;
  private View cancelAlarmButton;
  /**
   * onDataChanged calls getId on this, so it must be set before the delete dialog reports a delete
   * tap.
   */
  Message2 selectedMessage;
  private List<DeviceInfo> devices;
  
  /**
   * Messages are counted by the device's IP, the same key listMessagesBySn uses. With none, only a
   * toast appears; otherwise a non-cancelable dialog hands this fragment and the device to its
   * confirm and cancel handlers.
   */
  private void showDeleteConfirm(DeviceInfo deviceInfo)
  {
    int allpushNum = AlarmMessageDao.getInstance().countMessagesBySn(deviceInfo.getIp());
    if (allpushNum <= 0)
    {
      showToast(R.string.push_no_data);
    }
    else
    {
      new AlertDialog.Builder(getActivity()).setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_del_allpush_confirm).setCancelable(false).setPositiveButton(R.string.common_confirm, new DeviceDeleteListener(this, deviceInfo)).setNegativeButton(R.string.common_cancel, new DialogCancelListener(this)).show();
    }
  }
  
  /**
   * msgId must parse as an integer. The checked flag is persisted before the device lookup, so the
   * message stays read even when uid matches no device; on a match that device becomes current and
   * the list reloads.
   */
  private void handlePushMessage(String msgId, String uid)
  {
    Message2 message = AlarmMessageDao.getInstance().loadMessage(Integer.valueOf(msgId).intValue());
    
    message.setChecked(true);
    AlarmMessageDao.getInstance().updateChecked(message);
    DeviceInfo deviceInfo = DeviceDao.getInstance().findByUid(uid);
    if (deviceInfo != null)
    {
      this.currentDevice = deviceInfo;
      refreshList();
    }
  }
  
  /**
   * position indexes messages. The checked flag is saved and the adapter refreshed so the row
   * redraws. The message's part then leads to its associated channel id; if no device owns that
   * channel, nothing opens. Type 0 passes the channel's PartStatus id; any other type is cast to
   * ExtendedDeviceInfo and passes its device id.
   */
  void openMessage(int position)
  {
    Message2 message = this.messages.get(position);
    message.setChecked(true);
    AlarmMessageDao.getInstance().updateChecked(message);
    this.adapter.updateData(this.messageItems, this.messages, this.currentDevice.getDeviceName(), "");
    this.adapter.notifyDataSetChanged();
    AlarmBoxPart alarmBoxPart = AlarmPartDao.getInstance().findPart(message.getDeviceSn(), message.getChannelNum());
    DeviceInfo info = DeviceDao.getInstance().findByChannelId(alarmBoxPart.getAssChannelId());
    if (info == null) {
      return;
    }
    Intent intent;
    Bundle bundle;
    if (info.getType() == 0)
    {
      PartStatus ps = ChannelDao.getInstance().getChannelById(alarmBoxPart.getAssChannelId());
      if (ps != null)
      {
        intent = new Intent();
        bundle = new Bundle();
        bundle.putSerializable("Message", message);
        bundle.putInt("ChannelID", ps.getId());
        bundle.putInt("DeviceType", 0);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), EventsTabActivity.class);
        startActivity(intent);
      }
    }
    else
    {
      ExtendedDeviceInfo device = (ExtendedDeviceInfo)info;
      intent = new Intent();
      bundle = new Bundle();
      bundle.putSerializable("Message", message);
      bundle.putInt("DeviceType", 1);
      bundle.putInt("DeviceID", device.getId());
      intent.putExtras(bundle);
      intent.setClass(getActivity(), EventsTabActivity.class);
      startActivity(intent);
    }
  }
  
  /**
   * Deletes messages for one fixed serial on channel 1, then reloads so the list and cancel button
   * reflect the removal.
   */
  private void resetPushState()
  {
    AlarmMessageDao.getInstance().deleteByChannel("DAHUATECH000935", 1);
    
    refreshList();
  }
  
  /**
   * With no device of type 2, messages, currentDevice and adapter stay null; initViews and
   * refreshList both check for this.
   */
  private void initData()
  {
    PushManager.getInstance().addListener(this);
    this.devices = DeviceDao.getInstance().listByType(2);
    if (this.devices.size() > 0)
    {
      this.currentDevice = this.devices.get(0);
      this.messages = AlarmMessageDao.getInstance().listMessagesBySn(this.currentDevice.getIp());
      this.messageItems.clear();
      for (int i = 0; i < this.messages.size(); i++)
      {
        Message2 message = this.messages.get(i);
        AlarmBoxPart part = AlarmPartDao.getInstance().findPart(message.getDeviceSn(), message.getChannelNum());
        EventInfo eventItem = new EventInfo();
        eventItem.setAlarmEvent(message);
        // The row label comes from the matching part's serial, so findPart must return a part for
        // every stored message or this line throws.
        eventItem.setChannelName(part.getSn());
        
        this.messageItems.add(eventItem);
      }
      this.adapter = new EventMessageAdapter(getActivity(), this.messageItems, this.messages, this.currentDevice.getDeviceName(), "");
    }
  }
  
  /**
   * Runs after initData, so messages holds the first load. The cancel button is VISIBLE (0) with
   * at least one message and GONE (8) otherwise.
   */
  private void initViews()
  {
    this.cancelAlarmButton = this.rootView.findViewById(R.id.alarm_cancel_alarm);
    this.cancelAlarmButton.setOnClickListener(this);
    if ((this.messages != null) && (this.messages.size() > 0)) {
      this.cancelAlarmButton.setVisibility(0);
    } else {
      this.cancelAlarmButton.setVisibility(8);
    }
    this.listView = ((ListView)this.rootView.findViewById(R.id.messages_list));
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new EventItemClickListener(this));
    this.listView.setOnItemLongClickListener(new EventItemLongClickListener(this));
  }
  
  /**
   * Returns early without a current device or adapter. messages is a fresh DAO list each time, so
   * both lists are handed to the adapter again. It touches cancelAlarmButton, so onCreateView must
   * have run.
   */
  final void refreshList()
  {
    if ((this.currentDevice == null) || (this.adapter == null)) {
      return;
    }
    this.messages = AlarmMessageDao.getInstance().listMessagesBySn(this.currentDevice.getIp());
    this.messageItems.clear();
    for (int i = 0; i < this.messages.size(); i++)
    {
      Message2 message = this.messages.get(i);
      AlarmBoxPart part = AlarmPartDao.getInstance().findPart(message.getDeviceSn(), message.getChannelNum());
      EventInfo eventItem = new EventInfo();
      eventItem.setAlarmEvent(message);
      eventItem.setChannelName(part.getSn());
      
      this.messageItems.add(eventItem);
    }
    if ((this.messages != null) && (this.messages.size() > 0)) {
      this.cancelAlarmButton.setVisibility(0);
    } else {
      this.cancelAlarmButton.setVisibility(8);
    }
    this.adapter.updateData(this.messageItems, this.messages, this.currentDevice.getDeviceName(), "");
    this.adapter.notifyDataSetChanged();
  }
  
  private void handlePushArguments()
  {
    Bundle args = getArguments();
    if (args != null)
    {
      this.isPushEvent = args.getBoolean("isPushEvent", false);
      if (this.isPushEvent)
      {
        String pushMessage = args.getString("msg");
        String[] pushInfos = pushMessage.split("::");
        // Splitting on "::" must yield at least six fields. Index 0 is the device name, 1 the uid,
        // 2 the channel number, 4 the alarm time and 5 the message id. For example,
        // a::u1::3::x::t::42 marks message 42 read and looks up device u1's part on channel 3.
        handlePushMessage(pushInfos[5], pushInfos[1]);
        DeviceInfo device = DeviceDao.getInstance().findByUid(pushInfos[1]);
        if (device == null)
        {
          showToast(R.string.alarmbox_message_open_failed);
        }
        else
        {
          // The part is keyed here by the device's IP and the pushed channel number, not by a
          // stored message's serial.
          AlarmBoxPart alarmBoxPart = AlarmPartDao.getInstance().findPart(device.getIp(), Integer
            .valueOf(pushInfos[2]).intValue());
          DeviceInfo info = DeviceDao.getInstance().findByChannelId(alarmBoxPart.getAssChannelId());
          if (info == null) {
            return;
          }
          Intent intent;
          Bundle bundle;
          if (info.getType() == 0)
          {
            PartStatus ps = ChannelDao.getInstance().getChannelById(alarmBoxPart.getAssChannelId());
            if (ps != null)
            {
              intent = new Intent();
              bundle = new Bundle();
              // Unlike openMessage, this sends a minimal Message2 carrying only the pushed name
              // and time, and puts no DeviceType.
              Message2 message = new Message2();
              message.setDeviceName(pushInfos[0]);
              message.setAlarmTime(pushInfos[4]);
              bundle.putSerializable("Message", message);
              bundle.putInt("ChannelID", ps.getId());
              intent.putExtras(bundle);
              intent.setClass(getActivity(), EventsTabActivity.class);
              startActivity(intent);
            }
          }
          else
          {
            ExtendedDeviceInfo extendedDeviceInfo = (ExtendedDeviceInfo)info;
            intent = new Intent();
            bundle = new Bundle();
            // This branch puts no Message extra, only the device type and id.
            bundle.putInt("DeviceType", 1);
            bundle.putInt("DeviceID", extendedDeviceInfo.getId());
            intent.putExtras(bundle);
            intent.setClass(getActivity(), EventsTabActivity.class);
            startActivity(intent);
          }
        }
      }
    }
  }
  
  @Override
  public void onDataChanged()
  {
    // Reached from the delete dialog's delete tap; the reload then drops the row and may hide the
    // cancel button.
    AlarmMessageDao.getInstance().deleteMessage(this.selectedMessage.getId());
    refreshList();
  }
  
  @Override
  public void onError() {}
  
  /**
   * 0 means the reset succeeded; any other value shows the failure toast. It also closes the
   * progress opened in onClick.
   */
  @Override
  public void onResult(int result)
  {
    dismissProgress();
    if (result == 0) {
      showToast(R.string.alarmbox_message_cancel_alarm_success);
    } else {
      showToast(R.string.alarmbox_message_cancel_alarm_failed);
    }
  }
  
  @Override
  public void onAlarmUpdate()
  {
    // Posting through runOnUiThread keeps refreshList's view updates on the UI thread, whatever
    // thread delivers the update.
    if ((!getActivity().isFinishing()) && (this.adapter != null)) {
      getActivity().runOnUiThread(new RefreshTask(this));
    }
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // For what 100 and 101, msg.obj is an Integer device id. 100 makes that device current and
    // prints its name before reloading, so the id must resolve. 101 asks to delete that device's
    // messages only if it exists. 102 logs the total count and clears the fixed channel.
    switch (msg.what)
    {
    case 100: 
      this.currentDevice = DeviceDao.getInstance().findById(((Integer)msg.obj).intValue());
      System.out.println("currentdevice" + this.currentDevice.getDeviceName());
      refreshList();
      break;
    case 101: 
      DeviceInfo deletedev = DeviceDao.getInstance().findById(((Integer)msg.obj).intValue());
      if (deletedev != null)
      {
        System.out.println("deletedevice" + deletedev.getDeviceName());
        showDeleteConfirm(deletedev);
      }
      break;
    case 102: 
      int num = AlarmMessageDao.getInstance().countMessages();
      System.out.println(num);
      resetPushState();
    }
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.alarm_cancel_alarm: 
      // The reset runs asynchronously and reports to onResult, which dismisses this progress.
      showProgress(R.string.common_msg_wait, false);
      if (this.currentDevice != null) {
        new AlarmResetTask(this.currentDevice, this).execute(new String[0]);
      }
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initData();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.alarm_eventmessge, null);
    initViews();
    handlePushArguments();
    return this.rootView;
  }
  
  @Override
  public void onDestroy()
  {
    PushManager.getInstance().addListener(null);
    super.onDestroy();
  }
}
