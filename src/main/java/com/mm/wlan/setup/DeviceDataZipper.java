/*
 * Serializes device records into compact text and imports such text back into the local device
 * store. compressDevices turns each DeviceInfo into JSON, gzips the UTF-8 array text and encodes
 * the bytes with SecretCodec. The two apply methods undo those steps in reverse order, then insert
 * each parsed device that is not already stored and create one named channel for it. Apart from
 * its lazily created single instance the class keeps no state, and the apply methods catch every
 * exception and return whatever they collected before it.
 */
package com.mm.wlan.setup;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.c.codec.DeviceJsonCodec;
import com.mm.c.codec.SecretCodec;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.app.core.config.PushSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDataZipper
{
  private static DeviceDataZipper instance;

  private DeviceDataZipper()
  {
  }

  public static DeviceDataZipper getInstance()
  {
    // The instance is built on the first call and the same one is returned afterwards.
    if (instance == null)
      instance = new DeviceDataZipper();
    return instance;
  }

  public String compressDevices(ArrayList<DeviceInfo> paramArrayList)
  {
    // An empty list gives null rather than an encoded empty array, so callers see null here as
    // well as when encoding fails below.
    if (paramArrayList.isEmpty())
      return null;
    JSONArray localJSONArray = new JSONArray();
    try
    {
      for (int j = 0; j < paramArrayList.size(); j++)
      {
        JSONObject localJSONObject = DeviceJsonCodec.toJson(paramArrayList.get(j));
        if (localJSONObject != null)
          localJSONArray.put(j, localJSONObject);
      }
    }
    catch (JSONException localJSONException)
    {
      // A JSON error ends the loop, but the devices added before it are still encoded below.
      localJSONException.printStackTrace();
    }
    String str1 = localJSONArray.toString();
    LogHelper.d("zip", "压缩前的数据长度：" + str1.getBytes().length, null);
    try
    {
      byte[] arrayOfByte1 = DeviceJsonCodec.gzipBytes(str1.getBytes("utf-8"));
      String str3 = SecretCodec.encode(arrayOfByte1);
      LogHelper.d("zip", "压缩后的数据长度：" + str3.getBytes().length, null);
      // Encoded size over raw size as a percentage, for example a 2000-byte JSON string encoded
      // into 500 bytes logs 25.0%.
      LogHelper.d("zip", "压缩率：" + 1.0D * str3.getBytes().length / str1.getBytes().length * 100.0D + "%", null);
      return str3;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Returns one entry for each device that is not skipped: the table sequence read after inserting
   * it, or -11 when its type differs from paramInt. Devices already in the store add nothing.
   */
  public List<Integer> applyZippedDevices(String paramString, int paramInt)
  {
    ArrayList localArrayList = new ArrayList();
    try
    {
      LogHelper.d("zip", "解压缩前的数据长度：" + paramString.getBytes().length, null);
      byte[] arrayOfByte1 = SecretCodec.decode(paramString);
      String str = new String(DeviceJsonCodec.gunzipBytes(arrayOfByte1), "utf-8");
      LogHelper.d("zip", "解压缩后的数据长度：" + str.getBytes().length, null);
      JSONArray localJSONArray = new JSONArray(str);
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        DeviceInfo localDeviceInfo = DeviceJsonCodec.parseDeviceInfo(localJSONArray.getJSONObject(i));
        if (localDeviceInfo == null)
          continue;
        // paramInt is compared with getType, while the duplicate checks below branch on
        // getDeviceType; a device with a different type is never inserted.
        if ((localDeviceInfo != null) && (paramInt != localDeviceInfo.getType()))
        {
          localArrayList.add(Integer.valueOf(-11));
        }
        else if (((localDeviceInfo.getDeviceType() == 1) || (localDeviceInfo.getDeviceType() == 2)) && (DeviceDao.getInstance().existsByNameIpPortType(localDeviceInfo.getDeviceName(), localDeviceInfo.getIp().toUpperCase(), String.valueOf(localDeviceInfo.getPort()), localDeviceInfo.getType())))
        {
          // For device types 1 and 2 the stored entry is looked up with the upper-cased IP.
          continue;
        }
        else if (((localDeviceInfo.getDeviceType() == 4) || (localDeviceInfo.getDeviceType() == 0)) && (DeviceDao.getInstance().existsByNameOrIp(localDeviceInfo.getDeviceName(), localDeviceInfo.getIp())))
        {
          // Device types 4 and 0 count as duplicates when either the name or the IP is already
          // stored.
          continue;
        }
        else
        {
          // Each remaining device gets a final name, IP, port and type check with the IP as given.
          if (DeviceDao.getInstance().existsByNameIpPortType(localDeviceInfo.getDeviceName(), localDeviceInfo.getIp(), String.valueOf(localDeviceInfo.getPort()), localDeviceInfo.getType()))
            continue;
          // Imported devices are stored with one channel, which matches the single channel created
          // below.
          localDeviceInfo.setChannelCount(1);
          DeviceDao.getInstance().insertDevice(localDeviceInfo);
          if (localDeviceInfo.getType() == 1)
          {
            // A type 1 device is read back by uid as ExtendedDeviceInfo so its level can be reset
            // to 0 and saved.
            ExtendedDeviceInfo localExtendedDeviceInfo = (ExtendedDeviceInfo)DeviceDao.getInstance().findByUid(localDeviceInfo.getUid());
            if (localExtendedDeviceInfo != null)
            {
              localExtendedDeviceInfo.setLevel(0);
              DeviceDao.getInstance().updateDevice(localExtendedDeviceInfo);
            }
          }
          // The sequence of the devices table identifies the new row. On -1 no channel is created,
          // but -1 is still added to the result.
          int j = DatabaseHelper.getInstance().getSequence("devices");
          if (j != -1)
            ChannelDao.getInstance().createNamedChannels(j, 1, PushSettings.getInstance().getChannelName());
          localArrayList.add(Integer.valueOf(j));
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // After an exception the list holds only the results for devices handled before it.
    return localArrayList;
  }

  /**
   * Runs the same import but groups the outcomes. Key 0 lists sequences of inserted devices, key
   * -1 lists ids of devices already stored, and key -11 holds an empty list once any device has a
   * type other than paramInt. Type 4 and 0 duplicates appear in no list.
   */
  public HashMap<Integer, List<Integer>> applyZippedDevicesByResult(String paramString, int paramInt)
  {
    HashMap localHashMap = new HashMap();
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    // Keys 0 and -1 are present even when decoding fails at once.
    localHashMap.put(Integer.valueOf(0), localArrayList1);
    localHashMap.put(Integer.valueOf(-1), localArrayList2);
    try
    {
      LogHelper.d("zip", "解压缩前的数据长度：" + paramString.getBytes().length, null);
      byte[] arrayOfByte1 = SecretCodec.decode(paramString);
      String str = new String(DeviceJsonCodec.gunzipBytes(arrayOfByte1), "utf-8");
      LogHelper.d("zip", "解压缩后的数据长度：" + str.getBytes().length, null);
      JSONArray localJSONArray = new JSONArray(str);
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        DeviceInfo localDeviceInfo = DeviceJsonCodec.parseDeviceInfo(localJSONArray.getJSONObject(i));
        if (localDeviceInfo == null)
          continue;
        if ((localDeviceInfo != null) && (paramInt != localDeviceInfo.getType()))
        {
          // Only the presence of this key tells the caller anything; each further mismatch
          // replaces it with another empty list.
          localHashMap.put(Integer.valueOf(-11), new ArrayList());
        }
        else if (((localDeviceInfo.getDeviceType() == 1) || (localDeviceInfo.getDeviceType() == 2)) && (DeviceDao.getInstance().existsByNameIpPortType(localDeviceInfo.getDeviceName(), localDeviceInfo.getIp().toUpperCase(), String.valueOf(localDeviceInfo.getPort()), localDeviceInfo.getType())))
        {
          // The id comes from the decoded record, not from a stored row.
          localArrayList2.add(Integer.valueOf(localDeviceInfo.getId()));
        }
        else if (((localDeviceInfo.getDeviceType() == 4) || (localDeviceInfo.getDeviceType() == 0)) && (DeviceDao.getInstance().existsByNameOrIp(localDeviceInfo.getDeviceName(), localDeviceInfo.getIp())))
        {
          continue;
        }
        else
        {
          if (DeviceDao.getInstance().existsByNameIpPortType(localDeviceInfo.getDeviceName(), localDeviceInfo.getIp(), String.valueOf(localDeviceInfo.getPort()), localDeviceInfo.getType()))
          {
            localArrayList2.add(Integer.valueOf(localDeviceInfo.getId()));
            continue;
          }
          localDeviceInfo.setChannelCount(1);
          DeviceDao.getInstance().insertDevice(localDeviceInfo);
          if (localDeviceInfo.getType() == 1)
          {
            ExtendedDeviceInfo localExtendedDeviceInfo = (ExtendedDeviceInfo)DeviceDao.getInstance().findByUid(localDeviceInfo.getUid());
            if (localExtendedDeviceInfo != null)
            {
              localExtendedDeviceInfo.setLevel(0);
              DeviceDao.getInstance().updateDevice(localExtendedDeviceInfo);
            }
          }
          int j = DatabaseHelper.getInstance().getSequence("devices");
          if (j != -1)
            ChannelDao.getInstance().createNamedChannels(j, 1, PushSettings.getInstance().getChannelName());
          // A -1 sequence is also added to the inserted list.
          localArrayList1.add(Integer.valueOf(j));
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localHashMap;
  }
}
