/*
 * Binds the activity's alarm list to push rows, showing device, time and type and greying out read
 * messages. For face alarms it shows a thumbnail loaded from disk or fetched by
 * DownFacePictureTask. The row count and data come from activity.alarmList, not from the list
 * given to the superclass. The adapter is also the download task's listener, and there it only
 * logs results.
 */
package com.mm.android.direct.cctv.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class PushMessageAdapter extends ArrayAdapter<Object> implements PictureDownloadListener {
  final PushMessageActivity activity;
  
  private LayoutInflater inflater;
  
  /**
   * This is the row layout inflated for new rows, and it is the same id that is passed to the
   * superclass.
   */
  private int layoutResId;
  
  public PushMessageAdapter(PushMessageActivity paramPushMessageActivity, Context paramContext, int paramInt, List paramList) {
    super(paramContext, paramInt, paramList);
    this.activity = paramPushMessageActivity;
    this.inflater = LayoutInflater.from(paramContext);
    this.layoutResId = paramInt;
  }
  
  /**
   * Codes 0, -1 and every other code each log a different message, and nothing in the row changes
   * here.
   */
  @Override
  public void onDownloadFinished(int paramInt, String paramString1, String paramString2) {
    if (paramInt == 0) {
      LogHelper.d("DownFacePictureTask", "下载图片成功", null);
      return;
    } 
    if (paramInt == -1) {
      LogHelper.d("DownFacePictureTask", "图片已存在，不重复下载", null);
      return;
    } 
    LogHelper.d("DownFacePictureTask", "下载图片失败：" + paramInt, null);
  }
  
  @Override
  public int getCount() {
    // getView reads from the same list, so the count and the row data stay in step; the list must
    // be non-null whenever the list view asks.
    return this.activity.alarmList.size();
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    PushMessageViewHolder pushMessageViewHolder;
    // New rows inflate the layout and cache their views in a holder stored as the tag. Recycled
    // rows reuse that holder and skip findViewById.
    if (paramView == null) {
      pushMessageViewHolder = new PushMessageViewHolder(this);
      paramView = this.inflater.inflate(this.layoutResId, null);
      pushMessageViewHolder.idText = (TextView)paramView.findViewById(R.id.push_id);
      pushMessageViewHolder.deviceText = (TextView)paramView.findViewById(R.id.push_device);
      pushMessageViewHolder.timeText = (TextView)paramView.findViewById(R.id.push_time);
      pushMessageViewHolder.typeNameText = (TextView)paramView.findViewById(R.id.push_type_name);
      pushMessageViewHolder.typeIcon = (ImageView)paramView.findViewById(R.id.push_type);
      pushMessageViewHolder.faceImage = (ImageView)paramView.findViewById(R.id.push_img);
      paramView.setTag(pushMessageViewHolder);
    } else {
      pushMessageViewHolder = (PushMessageViewHolder)paramView.getTag();
    } 
    // Each key is read through toString, so every listed map value must be non-null or this
    // throws.
    String str1 = ((Map)this.activity.alarmList.get(paramInt)).get("deviceId").toString();
    String str2 = ((Map)this.activity.alarmList.get(paramInt)).get("channelNum").toString();
    String str5 = ((Map)this.activity.alarmList.get(paramInt)).get("alarmId").toString();
    String str4 = ((Map)this.activity.alarmList.get(paramInt)).get("alarmDevice").toString();
    String str7 = ((Map)this.activity.alarmList.get(paramInt)).get("alarmTime").toString();
    String str6 = ((Map)this.activity.alarmList.get(paramInt)).get("alarmType").toString();
    String str24 = ((Map)this.activity.alarmList.get(paramInt)).get("alarmKeyType").toString();
    // An alarmRead value of "1" means read and gets a grey icon and grey text; any other value
    // gets the new-message icon and black text.
    if (((Map)this.activity.alarmList.get(paramInt)).get("alarmRead").toString().equals("1")) {
      pushMessageViewHolder.typeIcon.setImageResource(R.drawable.push_message_s);
      pushMessageViewHolder.deviceText.setTextColor(Color.rgb(127, 127, 127));
      pushMessageViewHolder.timeText.setTextColor(Color.rgb(127, 127, 127));
      pushMessageViewHolder.typeNameText.setTextColor(Color.rgb(127, 127, 127));
    } else {
      pushMessageViewHolder.typeIcon.setImageResource(R.drawable.push_newmessage_s);
      pushMessageViewHolder.deviceText.setTextColor(Color.rgb(0, 0, 0));
      pushMessageViewHolder.timeText.setTextColor(Color.rgb(0, 0, 0));
      pushMessageViewHolder.typeNameText.setTextColor(Color.rgb(0, 0, 0));
    } 
    String str25 = ((Map)this.activity.alarmList.get(paramInt)).get("alarmMsg").toString();
    // Drops everything up to and including the first hyphen, so the year and its hyphen are not
    // shown.
    String str3 = str7.substring(str7.indexOf("-") + 1);
    String str28 = ((Map)this.activity.alarmList.get(paramInt)).get("alarmPushType").toString();
    // The full message goes in the hint and the push type in the text; PushItemClickListener2
    // reads a row's hint and text back in this same way.
    pushMessageViewHolder.idText.setHint(str25);
    pushMessageViewHolder.idText.setText(str28);
    pushMessageViewHolder.deviceText.setText(str4);
    pushMessageViewHolder.timeText.setText(str3);
    pushMessageViewHolder.typeNameText.setText(str6);
    // Set to GONE first, so a recycled face row does not keep its image for another alarm type.
    pushMessageViewHolder.faceImage.setVisibility(8);
    // Only FaceDetection and FaceOverHeating rows show the image, and they start from a
    // placeholder drawable.
    if (str24.equals("FaceDetection") || str24.equals("FaceOverHeating")) {
      pushMessageViewHolder.faceImage.setVisibility(0);
      pushMessageViewHolder.faceImage.setImageResource(R.drawable.eventlist_face);
      // The tag becomes the row position as a string, and str24 now carries that value into the
      // download task.
      str24 = String.valueOf(paramInt);
      pushMessageViewHolder.faceImage.setTag(str24);
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      Date date = null;
      // If alarmTime fails to parse, date stays null and the calendar keeps the current time, so
      // the file name below is built from now.
      try {
        date = simpleDateFormat.parse(str7);
      } catch (ParseException parseException) {
        parseException.printStackTrace();
      } 
      Calendar calendar = Calendar.getInstance();
      if (date != null)
        calendar.setTime(date); 
      int i = calendar.get(1);
      int j = calendar.get(2);
      int k = calendar.get(5);
      int m = calendar.get(11);
      int n = calendar.get(12);
      int i1 = calendar.get(13);
      // Builds a 14-digit name. Calendar months start at 0, hence j + 1, so January becomes 01.
      String str13 = String.format("%04d%02d%02d%02d%02d%02d", new Object[] { Integer.valueOf(i), Integer.valueOf(j + 1), Integer.valueOf(k), Integer.valueOf(m), Integer.valueOf(n), Integer.valueOf(i1) });
      // The pictures sit in deviceSerial plus alarmId; a name N gives N.jpg and Nthumb.jpg.
      String str14 = this.activity.deviceSerial + str5 + "/";
      String str16 = str14 + str13 + ".jpg";
      String str17 = str14 + str13 + "thumb.jpg";
      // A thumbnail on disk is decoded and scaled to 64 by 64; a file that does not decode leaves
      // the placeholder in place.
      if ((new File(str17)).exists()) {
        this.activity.faceThumbnail = BitmapFactory.decodeFile(str17, null);
        if (this.activity.faceThumbnail != null) {
          String str = String.valueOf(this.activity.faceThumbnail.getWidth());
          str7 = String.valueOf(this.activity.faceThumbnail.getHeight());
          LogHelper.d("DownFacePictureTask", "alarmId：" + str5 + ",本地缩略图已存在，直接显示" + str + "," + str7, null);
          // faceThumbnail is one field on the activity, so each face row overwrites it.
          this.activity.faceThumbnail = Bitmap.createScaledBitmap(this.activity.faceThumbnail, 64, 64, false);
          pushMessageViewHolder.faceImage.setImageBitmap(this.activity.faceThumbnail);
        } 
      } else {
        // With no thumbnail on disk, deviceId and channelNum must be numeric, or parseInt throws;
        // the channel becomes zero-based, so 1 becomes 0.
        Integer integer = Integer.valueOf(Integer.parseInt(str1));
        DeviceInfo deviceInfo = DeviceDao.getInstance().findById(integer.intValue());
        int n1 = Integer.parseInt(str2) - 1;
        (new DownFacePictureTask(10, pushMessageViewHolder.faceImage, deviceInfo, n1, str24, str14, str16, str17, str7, this)).execute(new String[0]);
      } 
    } else {
      pushMessageViewHolder.faceImage.setVisibility(8);
    } 
    return paramView;
  }
}
