/*
 * Turns the fragment's alarm list, a list of string maps, into list rows. New rows are inflated
 * once and their child views are cached in a holder stored as the view's tag, so recycled rows
 * skip the lookups. Only face-type alarms get a picture: a thumbnail already on disk is decoded
 * into the fragment's shared cachedBitmap, scaled and shown. Otherwise a DownFacePictureTask is
 * started with this adapter as its listener, and onDownloadFinished only logs the result code.
 * Rows, count and last-row check are all read from fragment.alarmList, not from the list handed to
 * the superclass.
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

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class AlarmMenuClickListener extends ArrayAdapter<Object>
    implements PictureDownloadListener
{

    /**
     * resource is the layout id inflated for each new row. The list goes to the superclass, but
     * getCount and getView read fragment.alarmList instead.
     */
    public AlarmMenuClickListener(PushFragment pushfragment, Context context, int i, List list)
    {
        super(context, i, list);
        fragment = pushfragment;
        inflater = LayoutInflater.from(context);
        resource = i;
    }

	@Override
	public void onDownloadFinished(int code, String localFileName,
			String remoteFileName) {

		// A code of 0 means the download succeeded and -1 means the file already existed. Any
		// other value is logged as a failure code.
		if (code == 0) {
        	LogHelper.d("DownFacePictureTask", "下载图片成功", null);
        } else if (code == -1) {
        	LogHelper.d("DownFacePictureTask", "图片已存在，不重复下载", null);
        } else {
        	LogHelper.d("DownFacePictureTask", "下载图片失败："+code, null);
	    }

	}

    public int getCount()
    {
        return fragment.alarmList.size();
    }

    public View getView(final int position, View convertView, ViewGroup viewgroup)
    {
        DeviceItemClickListener deviceitemclicklistener = null;
        // The DeviceItemClickListener here is used only as a view holder. A fresh row fills it
        // once, and a recycled row gets it back from its tag.
        if(convertView == null)
        {
            deviceitemclicklistener = new DeviceItemClickListener(this);
            convertView = inflater.inflate(resource, null);
            deviceitemclicklistener.idText = (TextView)convertView.findViewById(R.id.push_id);
            deviceitemclicklistener.deviceText = (TextView)convertView.findViewById(R.id.push_device);
            deviceitemclicklistener.timeText = (TextView)convertView.findViewById(R.id.push_time);
            deviceitemclicklistener.typeNameText = (TextView)convertView.findViewById(R.id.push_type_name);
            deviceitemclicklistener.typeIcon = (ImageView)convertView.findViewById(R.id.push_type);
            deviceitemclicklistener.imageView = (ImageView)convertView.findViewById(R.id.push_img);
            deviceitemclicklistener.line = convertView.findViewById(R.id.line);
            convertView.setTag(deviceitemclicklistener);
        } else
        {
            deviceitemclicklistener = (DeviceItemClickListener)convertView.getTag();
        }
        // The last row hides its divider; 8 is the value of View.GONE. With five alarms, position
        // 4 hides it and positions 0 to 3 show it.
        if(position == getCount() - 1)
            deviceitemclicklistener.line.setVisibility(8);
        else
            deviceitemclicklistener.line.setVisibility(View.VISIBLE);
        // Each key must be present with a String value. A missing key fails with
        // NullPointerException at toString, and a non-String value fails with ClassCastException.
        String s3 = ((String)((Map)fragment.alarmList.get(position)).get("deviceId")).toString();
        String s4 = ((String)((Map)fragment.alarmList.get(position)).get("channelNum")).toString();
        final String alarmId = ((String)((Map)fragment.alarmList.get(position)).get("alarmId")).toString();
        String s6 = ((String)((Map)fragment.alarmList.get(position)).get("alarmDevice")).toString();
        final String alarmTime = ((String)((Map)fragment.alarmList.get(position)).get("alarmTime")).toString();
        String s8 = ((String)((Map)fragment.alarmList.get(position)).get("alarmType")).toString();
        final String alarmKeyType = ((String)((Map)fragment.alarmList.get(position)).get("alarmKeyType")).toString();
        // Only the exact value "1" counts as read, which gives the grey icon and grey text. Any
        // other value gets the new-message icon and white text.
        if(((String)((Map)fragment.alarmList.get(position)).get("alarmRead")).toString().equals("1"))
        {
            deviceitemclicklistener.typeIcon.setImageResource(R.drawable.push_message_s);
            deviceitemclicklistener.deviceText.setTextColor(Color.rgb(127, 127, 127));
            deviceitemclicklistener.timeText.setTextColor(Color.rgb(127, 127, 127));
            deviceitemclicklistener.typeNameText.setTextColor(Color.rgb(127, 127, 127));
        } else
        {
            deviceitemclicklistener.typeIcon.setImageResource(R.drawable.push_newmessage_s);
            deviceitemclicklistener.deviceText.setTextColor(Color.rgb(255, 255, 255));
            deviceitemclicklistener.timeText.setTextColor(Color.rgb(255, 255, 255));
            deviceitemclicklistener.typeNameText.setTextColor(Color.rgb(255, 255, 255));
        }
        String s10 = ((String)((Map)fragment.alarmList.get(position)).get("alarmMsg")).toString();
        // Drops everything up to and including the first '-', so "yyyy-MM-dd HH:mm:ss" becomes
        // "MM-dd HH:mm:ss". With no '-', indexOf returns -1 and substring(0) keeps the whole
        // string.
        String s12 = alarmTime.substring(1 + alarmTime.indexOf("-"));
        String s14 = ((String)((Map)fragment.alarmList.get(position)).get("alarmPushType")).toString();
        // The hint carries the alarm message and the text carries the push type, so both travel
        // with the row view.
        deviceitemclicklistener.idText.setHint(s10);
        deviceitemclicklistener.idText.setText(s14);
        deviceitemclicklistener.deviceText.setText(s6);
        deviceitemclicklistener.timeText.setText(s12);
        deviceitemclicklistener.typeNameText.setText(s8);
        // Reset on every bind, because a recycled row may still show the picture of an earlier
        // face alarm.
        deviceitemclicklistener.imageView.setVisibility(View.GONE);
        if(alarmKeyType.equals("FaceDetection") || alarmKeyType.equals("FaceOverHeating"))
        {
            deviceitemclicklistener.imageView.setVisibility(View.VISIBLE);
            deviceitemclicklistener.imageView.setImageResource(R.drawable.eventlist_face);
            final String sZPosition = String.valueOf(position);
            // The row position is stored as the image view's tag and also passed to the download
            // task.
            deviceitemclicklistener.imageView.setTag(sZPosition);
            // If parsing fails, date stays null and the calendar keeps the current time, so the
            // file names are built from "now".
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = null;
            try
            {
                date = simpledateformat.parse(alarmTime);
            }
            catch(ParseException parseexception)
            {
                parseexception.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            if(date != null)
                calendar.setTime(date);
            // Calendar fields 1, 2, 5, 11, 12 and 13 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
            // MINUTE and SECOND. MONTH is zero-based, hence the +1 that turns 0 into "01".
            int i1 = calendar.get(1);
            int j1 = 1 + calendar.get(2);
            int k1 = calendar.get(5);
            int l1 = calendar.get(11);
            int i2 = calendar.get(12);
            int j2 = calendar.get(13);
            // face pictures are cached as <deviceSerial><alarmId>/<yyyyMMddHHmmss>[thumb].jpg
            String s16 = String.format("%04d%02d%02d%02d%02d%02d", Integer.valueOf(i1), Integer.valueOf(j1), Integer.valueOf(k1), Integer.valueOf(l1), Integer.valueOf(i2), Integer.valueOf(j2));
            // A relative path prefix built from the fragment's deviceSerial plus the alarm id,
            // used for both the full picture and the thumbnail.
            final String s20 = (new StringBuilder()).append(fragment.deviceSerial).append(alarmId).append("/").toString();
            final String fileStr = (new StringBuilder()).append(s20).append(s16).append(".jpg").toString();
            final String sZThumbFile = (new StringBuilder()).append(s20).append(s16).append("thumb").toString()+".jpg";
            File filePath = new File(sZThumbFile);
            // Only the thumbnail's presence decides between local display and download; the full
            // picture is not checked.
            if(filePath.exists())
            {
                // If decoding returns null, the face placeholder icon set above stays in place.
                fragment.cachedBitmap = BitmapFactory.decodeFile(sZThumbFile, null);
                if(fragment.cachedBitmap != null)
                {
                	LogHelper.d("DownFacePictureTask", ("alarmId："+alarmId+",本地缩略图已存在，直接显示"+fragment.cachedBitmap.getWidth()+","+fragment.cachedBitmap.getHeight()), null);
                    // Scales to 64x64 without filtering and replaces the shared field, so
                    // cachedBitmap always holds the most recently bound thumbnail.
                    fragment.cachedBitmap = Bitmap.createScaledBitmap(fragment.cachedBitmap, 64, 64, false);
                    deviceitemclicklistener.imageView.setImageBitmap(fragment.cachedBitmap);
                }
            } else
            {
            	// deviceId and channelNum must be numeric strings, or parseInt throws
            	// NumberFormatException. The stored channel is one-based, so channel 1 becomes
            	// index 0.
            	Integer iDeviceId = Integer.parseInt(s3);
                com.mm.device.DeviceInfo deviceInfo  = DeviceDao.getInstance().findById(iDeviceId.intValue());
            	int channelIndex = Integer.parseInt(s4)-1;
                // Passing this as the last argument makes onDownloadFinished receive the task's
                // result code.
                new DownFacePictureTask(10,deviceitemclicklistener.imageView,deviceInfo,channelIndex,sZPosition,s20,fileStr,sZThumbFile,alarmTime,this).execute(new String[0]);
            }
        } else
        {
            deviceitemclicklistener.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Supplies alarmList, deviceSerial and the shared cachedBitmap.
     */
    final PushFragment fragment;
    private LayoutInflater inflater;
    private int resource;
}
