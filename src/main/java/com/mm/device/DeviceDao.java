/*
 * Maps rows of the devices table to DeviceInfo objects and back, using the database that
 * DatabaseHelper holds. Every method except generateUniqueName and isDefaultCloudDevice runs
 * inside a block synchronized on the DatabaseHelper instance, so calls from different threads
 * reach the table one at a time. Readers choose the object class from the type value. Type 1 gets
 * an ExtendedDeviceInfo filled from its DoorDetail row, and in every reader but findByUid type 2
 * gets an AlarmBox. Most readers decrypt the stored password with AesCipher256, and insertDevice
 * and updateDevice encrypt it with the same key argument, so values round-trip. Inserts read the
 * new row id back through DatabaseHelper.getSequence, and deletes also remove the device's
 * channels and door detail.
 */
package com.mm.device;

import android.database.Cursor;
import android.database.SQLException;

import com.mm.c.codec.AesCipher256;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds no state besides the shared instance, and every method reads or writes through
 * DatabaseHelper, so one instance serves the whole process.
 */
public class DeviceDao {
    /**
     * Created on the first call to getInstance and kept from then on.
     */
    private static DeviceDao instance = null;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance; later calls
     * just return the stored one.
     */
    public static synchronized DeviceDao getInstance() {
        if (instance == null) {
            instance = new DeviceDao();
        }
        return instance;
    }

    // Returns the last matching row; on error the device read so far is returned
    public DeviceInfo findByUid(String str) {
        Cursor cursor = null;
        synchronized (DatabaseHelper.getInstance()) {
            DeviceInfo deviceInfo = null;
            try {
                // String.valueOf turns a null uid into the text null, so the query binds that word
                // instead of failing. A uid that matches nothing never enters the loop, and the
                // method returns null.
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM devices where uid = ?", new String[]{String.valueOf(str)});
                while (cursor.moveToNext()) {
                    int i = cursor.getInt(cursor.getColumnIndex("type"));
                    // Only type 1 gets a subclass here; every other type, 2 included, maps to a
                    // plain DeviceInfo, which is where this reader differs from findById and
                    // findByIp.
                    if (i == 1) {
                        deviceInfo = new ExtendedDeviceInfo();
                        // The door detail is looked up by the row id while the lock is held; when
                        // no detail row exists, mode, level, remark and extra are simply not set.
                        DoorDetail findByDeviceId = DoorDetailDao.getInstance().findByDeviceId(cursor.getInt(cursor.getColumnIndex("id")));
                        if (findByDeviceId != null) {
                            ((ExtendedDeviceInfo) deviceInfo).setMode(findByDeviceId.getSoundOnly());
                            ((ExtendedDeviceInfo) deviceInfo).setLevel(findByDeviceId.getSubscribe());
                            ((ExtendedDeviceInfo) deviceInfo).setRemark(findByDeviceId.getRoomNo());
                            ((ExtendedDeviceInfo) deviceInfo).setExtra(findByDeviceId.getShowRoomNo());
                        }
                    } else {
                        deviceInfo = new DeviceInfo();
                    }
                    // The type comes from the row itself, so the object class chosen above and the
                    // stored type always agree.
                    deviceInfo.setType(i);
                    deviceInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    deviceInfo.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                    deviceInfo.setPort(cursor.getString(cursor.getColumnIndex("port")));
                    deviceInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    // The column holds the AesCipher256 output written by insertDevice or
                    // updateDevice, and decrypting with the same key argument gives back the plain
                    // password.
                    deviceInfo.setPassword(AesCipher256.decrypt("<PASSWORD_CIPHER_KEY>", cursor.getString(cursor.getColumnIndex("password"))));
                    deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("devicename")));
                    deviceInfo.setChannelCount(cursor.getInt(cursor.getColumnIndex("channelcount")));
                    deviceInfo.setPreviewType(cursor.getInt(cursor.getColumnIndex("previewType")));
                    deviceInfo.setPlaybackType(cursor.getInt(cursor.getColumnIndex("playbackType")));
                    deviceInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("devicetype")));
                    // isAlarm, like isSupportPreview and hasVTO, counts as true only when the
                    // column holds exactly 1. A stored 2 reads as false here but as true in
                    // listByType, which tests for non-zero.
                    boolean z = true;
                    deviceInfo.setSupportPreview(cursor.getInt(cursor.getColumnIndex("isSupportPreview")) == 1);
                    deviceInfo.setHasVto(cursor.getInt(cursor.getColumnIndex("hasVTO")) == 1);
                    if (cursor.getInt(cursor.getColumnIndex("isAlarm")) != 1) {
                        z = false;
                    }
                    deviceInfo.setAlarm(z);
                }
            } catch (Exception e) {
                // Errors from the query and the decrypt are logged and not rethrown, so callers
                // never get an exception from this read.
                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor on both the normal and the failing path.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return deviceInfo;
        }
    }

    /**
     * Returns every device whose type column equals i, in the order SQLite yields them. No match
     * gives an empty list and never null, and an error part way through returns the devices
     * already added.
     */
    public List<DeviceInfo> listByType(int i) {
        synchronized (DatabaseHelper.getInstance()) {
            final List<DeviceInfo> arrayList = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM devices where type =?", new String[]{String.valueOf(i)});
                while (cursor.moveToNext()) {
                    DeviceInfo deviceInfo;
                    // The class is chosen from the argument rather than from the column; because
                    // the query filters on type = i, the two are the same for every row.
                    if (i == 1) {
                        deviceInfo = new ExtendedDeviceInfo();
                        // Each type 1 row costs one extra DoorDetailDao lookup while the lock is
                        // held.
                        DoorDetail findByDeviceId = DoorDetailDao.getInstance().findByDeviceId(cursor.getInt(cursor.getColumnIndex("id")));
                        if (findByDeviceId != null) {
                            ((ExtendedDeviceInfo) deviceInfo).setMode(findByDeviceId.getSoundOnly());
                            ((ExtendedDeviceInfo) deviceInfo).setLevel(findByDeviceId.getSubscribe());
                            ((ExtendedDeviceInfo) deviceInfo).setRemark(findByDeviceId.getRoomNo());
                            ((ExtendedDeviceInfo) deviceInfo).setExtra(findByDeviceId.getShowRoomNo());
                        }
                    } else if (i == 2) {
                        deviceInfo = new AlarmBox();
                    } else {
                        deviceInfo = new DeviceInfo();
                    }
                    deviceInfo.setType(i);
                    deviceInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    deviceInfo.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                    deviceInfo.setPort(cursor.getString(cursor.getColumnIndex("port")));
                    deviceInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    deviceInfo.setPassword(AesCipher256.decrypt("<PASSWORD_CIPHER_KEY>", cursor.getString(cursor.getColumnIndex("password"))));
                    deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("devicename")));
                    deviceInfo.setChannelCount(cursor.getInt(cursor.getColumnIndex("channelcount")));
                    deviceInfo.setPreviewType(cursor.getInt(cursor.getColumnIndex("previewType")));
                    deviceInfo.setPlaybackType(cursor.getInt(cursor.getColumnIndex("playbackType")));
                    deviceInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("devicetype")));
                    // Lists treat any non-zero flag as true, unlike findById and findByIp, which
                    // need exactly 1. hasVTO is not read here, so setHasVto is never called on
                    // these objects.
                    deviceInfo.setSupportPreview(cursor.getInt(cursor.getColumnIndex("isSupportPreview")) != 0);
                    deviceInfo.setAlarm(cursor.getInt(cursor.getColumnIndex("isAlarm")) != 0);
                    arrayList.add(deviceInfo);
                }
            } catch (Exception e) {
                // A failure mid-loop is logged, and the rows read before it are still returned.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return arrayList;
        }
    }

    /**
     * Sets channelcount to i2 on the device whose id is i. The bind array puts the count first
     * because the SET placeholder comes before the WHERE one, so setChannelCount(7, 4) binds "4"
     * then "7". Errors from execSQL are not caught.
     */
    public void setChannelCount(int i, int i2) {
        synchronized (DatabaseHelper.getInstance()) {
            DatabaseHelper.getInstance().getDatabase().execSQL(String.format(Locale.US, "UPDATE %s SET %s = ? WHERE %s = ?", "devices", "channelcount", "id"), new String[]{String.valueOf(i2), String.valueOf(i)});
        }
    }

    // Stores a device with one channel and a fresh uid; errors are ignored
    public void addSingleChannelDevice(DeviceInfo deviceInfo, String channelName, String extraValue) {
        // The lock is held across the insert, the id read and the channel inserts, so no other
        // method of this DAO can add a device in between. insertDevice takes the same monitor
        // again, which Java allows for the thread that already owns it.
        synchronized (DatabaseHelper.getInstance()) {
            try {
                // Overwrites whatever uid, channel count, preview type and playback type the
                // caller set, so the object passed in is changed as a side effect.
                UUID uuid = UUID.randomUUID();
                deviceInfo.setChannelCount(1);
                deviceInfo.setUid(uuid.toString().trim());
                deviceInfo.setPreviewType(1);
                deviceInfo.setPlaybackType(2);
                // getSequence is read only after a successful insert, so it names the row just
                // added. A failed insert yields -1, and the channel setup is skipped.
                int deviceId = getInstance().insertDevice(deviceInfo) ? DatabaseHelper.getInstance().getSequence("devices") : -1;
                if (deviceId != -1) {
                    // With channelName "Front" the single channel is named "Front 01"; %02d pads
                    // the index to two digits.
                    String firstChannelName = String.format(Locale.US, "%s %02d", channelName, Integer.valueOf(1));
                    ChannelDao.getInstance().insertChannels(deviceId, new String[]{firstChannelName});
                    // createChannels receives the new device id, the literal 20 and extraValue
                    // exactly as given; any exception it throws is swallowed by the empty catch.
                    AlarmChannelDao.getInstance().createChannels(deviceId, 20, extraValue);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts one devices row and, for type 1, a matching DoorDetail row. It returns false only
     * when the devices insert throws, and in that case no door detail is written.
     */
    public boolean insertDevice(DeviceInfo deviceInfo) {
        synchronized (DatabaseHelper.getInstance()) {
            // Thirteen column names fill the thirteen %s slots, and the bind array below must list
            // its values in exactly this order. Adding a column means changing the names, the
            // question marks and the array together. id and hasVTO are not written here.
            String format = String.format(Locale.US, "INSERT INTO devices(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)", "type", "ip", "port", "username", "password", "devicename", "channelcount", "uid", "devicetype", "isSupportPreview", "previewType", "playbackType", "isAlarm");
            try {
                // Booleans are stored as 1 or 0, and the password is encrypted with the same key
                // argument that the readers decrypt with.
                DatabaseHelper.getInstance().getDatabase().execSQL(format, new Object[]{Integer.valueOf(deviceInfo.getType()), deviceInfo.getIp(), deviceInfo.getPort(), deviceInfo.getUsername(), AesCipher256.encrypt("<PASSWORD_CIPHER_KEY>", deviceInfo.getPassword()), deviceInfo.getDeviceName(), Integer.valueOf(deviceInfo.getChannelCount()), deviceInfo.getUid(), Integer.valueOf(deviceInfo.getDeviceType()), Integer.valueOf(deviceInfo.isSupportPreview() ? 1 : 0), Integer.valueOf(deviceInfo.getPreviewType()), Integer.valueOf(deviceInfo.getPlaybackType()), Integer.valueOf(deviceInfo.isAlarm() ? 1 : 0)});
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
            // This step is outside the try, so an exception here propagates instead of returning
            // false. Any object of type 1 must be an ExtendedDeviceInfo, or the cast throws.
            if (deviceInfo.getType() == 1) {
                // getSequence is read right after the insert while the lock is still held, so the
                // door detail is keyed by the new device id.
                DoorDetailDao.getInstance().insert(new DoorDetail(DatabaseHelper.getInstance().getSequence("devices"), ((ExtendedDeviceInfo) deviceInfo).getLevel(), ((ExtendedDeviceInfo) deviceInfo).getMode(), ((ExtendedDeviceInfo) deviceInfo).getRemark(), ((ExtendedDeviceInfo) deviceInfo).getExtra()));
            }
            return true;
        }
    }

    /**
     * Binds password as given, with no AesCipher256 step, to the row whose id is i. It returns
     * true whenever execSQL does not throw, and its exceptions propagate to the caller.
     */
    public boolean updatePassword(String password, int i) {
        synchronized (DatabaseHelper.getInstance()) {
            DatabaseHelper.getInstance().getDatabase().execSQL("UPDATE devices SET password=? where id=?", new Object[]{password, Integer.valueOf(i)});
            return true;
        }
    }

    /**
     * True when any device of any type has the name str or the ip str2. count(*) always yields
     * exactly one row, so the loop reads that single count once; for example, two matching rows
     * give a count of 2 and a result of true.
     */
    public boolean existsByNameOrIp(String str, String str2) {
        synchronized (DatabaseHelper.getInstance()) {
            Cursor rawQuery = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT count(*) FROM devices WHERE (devicename = ? or ip = ? )", new String[]{str, str2});
            boolean z = false;
            while (rawQuery.moveToNext()) {
                if (rawQuery.getInt(0) > 0) {
                    z = true;
                }
            }
            if (rawQuery != null) {
                rawQuery.close();
            }
            return z;
        }
    }

    /**
     * True when a device of type i already uses both this ip and this port. Both are compared as
     * text, so port "80" and port "080" count as different.
     */
    public boolean existsByIpPortType(String str, String str2, int i) {
        synchronized (DatabaseHelper.getInstance()) {
            Cursor rawQuery = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT count(*) FROM devices WHERE ip = ? and port = ? and type = ?", new String[]{str, str2, String.valueOf(i)});
            boolean z = false;
            while (rawQuery.moveToNext()) {
                if (rawQuery.getInt(0) > 0) {
                    z = true;
                }
            }
            if (rawQuery != null) {
                rawQuery.close();
            }
            return z;
        }
    }

    /**
     * Matches a device of type i that has either the same name or the same ip and port pair. The
     * parentheses make the type test apply to both branches, so a device of another type with the
     * same name does not count.
     */
    public boolean existsByNameIpPortType(String str, String str2, String str3, int i) {
        synchronized (DatabaseHelper.getInstance()) {
            Cursor rawQuery = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT count(*) FROM devices WHERE (devicename = ? or (ip = ? and port = ?)) and type = ?", new String[]{str, str2, str3, String.valueOf(i)});
            boolean z = false;
            while (rawQuery.moveToNext()) {
                if (rawQuery.getInt(0) > 0) {
                    z = true;
                }
            }
            if (rawQuery != null) {
                rawQuery.close();
            }
            return z;
        }
    }

    // Returns the last matching row; on error the device read so far is returned
    public DeviceInfo findByIp(String str) {
        Cursor cursor = null;
        synchronized (DatabaseHelper.getInstance()) {
            DeviceInfo deviceInfo = null;
            try {
                // ip is bound as given, and port is not compared, so devices that share an ip but
                // use different ports all match; only the last one read is returned.
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("select * from devices where ip = ?", new String[]{str});
                while (cursor.moveToNext()) {
                    int i = cursor.getInt(cursor.getColumnIndex("type"));
                    if (i == 1) {
                        deviceInfo = new ExtendedDeviceInfo();
                        DoorDetail findByDeviceId = DoorDetailDao.getInstance().findByDeviceId(cursor.getInt(cursor.getColumnIndex("id")));
                        if (findByDeviceId != null) {
                            ((ExtendedDeviceInfo) deviceInfo).setMode(findByDeviceId.getSoundOnly());
                            ((ExtendedDeviceInfo) deviceInfo).setLevel(findByDeviceId.getSubscribe());
                            ((ExtendedDeviceInfo) deviceInfo).setRemark(findByDeviceId.getRoomNo());
                            ((ExtendedDeviceInfo) deviceInfo).setExtra(findByDeviceId.getShowRoomNo());
                        }
                    } else if (i == 2) {
                        // Unlike findByUid, this reader maps type 2 to an AlarmBox.
                        deviceInfo = new AlarmBox();
                    } else {
                        deviceInfo = new DeviceInfo();
                    }
                    deviceInfo.setType(i);
                    deviceInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    deviceInfo.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                    deviceInfo.setPort(cursor.getString(cursor.getColumnIndex("port")));
                    deviceInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    deviceInfo.setPassword(AesCipher256.decrypt("<PASSWORD_CIPHER_KEY>", cursor.getString(cursor.getColumnIndex("password"))));
                    deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("devicename")));
                    deviceInfo.setChannelCount(cursor.getInt(cursor.getColumnIndex("channelcount")));
                    deviceInfo.setPreviewType(cursor.getInt(cursor.getColumnIndex("previewType")));
                    deviceInfo.setPlaybackType(cursor.getInt(cursor.getColumnIndex("playbackType")));
                    deviceInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("devicetype")));
                    // Flags need exactly 1 to read as true, the same rule findByUid uses.
                    deviceInfo.setSupportPreview(cursor.getInt(cursor.getColumnIndex("isSupportPreview")) == 1);
                    deviceInfo.setHasVto(cursor.getInt(cursor.getColumnIndex("hasVTO")) == 1);
                    boolean z = true;
                    if (cursor.getInt(cursor.getColumnIndex("isAlarm")) != 1) {
                        z = false;
                    }
                    deviceInfo.setAlarm(z);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return deviceInfo;
        }
    }

    // Like listByType, but keeps the stored password value as it is
    public List<DeviceInfo> listByTypeRaw(int i) {
        synchronized (DatabaseHelper.getInstance()) {
            final List<DeviceInfo> arrayList = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM devices where type =?", new String[]{String.valueOf(i)});
                while (cursor.moveToNext()) {
                    DeviceInfo deviceInfo;
                    if (i == 1) {
                        deviceInfo = new ExtendedDeviceInfo();
                        DoorDetail findByDeviceId = DoorDetailDao.getInstance().findByDeviceId(cursor.getInt(cursor.getColumnIndex("id")));
                        if (findByDeviceId != null) {
                            ((ExtendedDeviceInfo) deviceInfo).setMode(findByDeviceId.getSoundOnly());
                            ((ExtendedDeviceInfo) deviceInfo).setLevel(findByDeviceId.getSubscribe());
                            ((ExtendedDeviceInfo) deviceInfo).setRemark(findByDeviceId.getRoomNo());
                            ((ExtendedDeviceInfo) deviceInfo).setExtra(findByDeviceId.getShowRoomNo());
                        }
                    } else if (i == 2) {
                        deviceInfo = new AlarmBox();
                    } else {
                        deviceInfo = new DeviceInfo();
                    }
                    deviceInfo.setType(i);
                    deviceInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    deviceInfo.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                    deviceInfo.setPort(cursor.getString(cursor.getColumnIndex("port")));
                    deviceInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    // The password column is copied without decrypting, so each object carries the
                    // stored ciphertext. Passing such an object to insertDevice or updateDevice
                    // encrypts that value a second time.
                    deviceInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                    deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("devicename")));
                    deviceInfo.setChannelCount(cursor.getInt(cursor.getColumnIndex("channelcount")));
                    deviceInfo.setPreviewType(cursor.getInt(cursor.getColumnIndex("previewType")));
                    deviceInfo.setPlaybackType(cursor.getInt(cursor.getColumnIndex("playbackType")));
                    deviceInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("devicetype")));
                    deviceInfo.setSupportPreview(cursor.getInt(cursor.getColumnIndex("isSupportPreview")) != 0);
                    deviceInfo.setAlarm(cursor.getInt(cursor.getColumnIndex("isAlarm")) != 0);
                    arrayList.add(deviceInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return arrayList;
        }
    }

    /**
     * Returns devices of type i whose name contains str anywhere. % and _ inside str act as LIKE
     * wildcards, SQLite's LIKE ignores case for ASCII letters so "cam" finds "Camera 01", and a
     * null str becomes the pattern %null% through string concatenation.
     */
    public List<DeviceInfo> searchByName(String str, int i) {
        synchronized (DatabaseHelper.getInstance()) {
            final List<DeviceInfo> arrayList = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM devices where devicename LIKE ? and type =?", new String[]{"%" + str + "%", String.valueOf(i)});
                while (cursor.moveToNext()) {
                    DeviceInfo deviceInfo;
                    if (i == 1) {
                        deviceInfo = new ExtendedDeviceInfo();
                        DoorDetail findByDeviceId = DoorDetailDao.getInstance().findByDeviceId(cursor.getInt(cursor.getColumnIndex("id")));
                        if (findByDeviceId != null) {
                            ((ExtendedDeviceInfo) deviceInfo).setMode(findByDeviceId.getSoundOnly());
                            ((ExtendedDeviceInfo) deviceInfo).setLevel(findByDeviceId.getSubscribe());
                            ((ExtendedDeviceInfo) deviceInfo).setRemark(findByDeviceId.getRoomNo());
                            ((ExtendedDeviceInfo) deviceInfo).setExtra(findByDeviceId.getShowRoomNo());
                        }
                    } else if (i == 2) {
                        deviceInfo = new AlarmBox();
                    } else {
                        deviceInfo = new DeviceInfo();
                    }
                    deviceInfo.setType(i);
                    deviceInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    deviceInfo.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                    deviceInfo.setPort(cursor.getString(cursor.getColumnIndex("port")));
                    deviceInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    deviceInfo.setPassword(AesCipher256.decrypt("<PASSWORD_CIPHER_KEY>", cursor.getString(cursor.getColumnIndex("password"))));
                    deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("devicename")));
                    deviceInfo.setChannelCount(cursor.getInt(cursor.getColumnIndex("channelcount")));
                    deviceInfo.setPreviewType(cursor.getInt(cursor.getColumnIndex("previewType")));
                    deviceInfo.setPlaybackType(cursor.getInt(cursor.getColumnIndex("playbackType")));
                    deviceInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("devicetype")));
                    deviceInfo.setSupportPreview(cursor.getInt(cursor.getColumnIndex("isSupportPreview")) != 0);
                    deviceInfo.setAlarm(cursor.getInt(cursor.getColumnIndex("isAlarm")) != 0);
                    arrayList.add(deviceInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return arrayList;
        }
    }

    /**
     * Sets hasVTO to i on the device whose id is i2, so the value comes first and the id second,
     * the reverse of setChannelCount. The readers treat only 1 as true, and it returns true
     * whenever execSQL does not throw.
     */
    public boolean setHasVto(int i, int i2) {
        synchronized (DatabaseHelper.getInstance()) {
            DatabaseHelper.getInstance().getDatabase().execSQL("UPDATE devices SET hasVTO=? where id=?", new Object[]{Integer.valueOf(i), Integer.valueOf(i2)});
            return true;
        }
    }

    /**
     * Rewrites every stored column except type and hasVTO, uid included, on the row matched by id.
     * It returns false only when that update throws.
     */
    public boolean updateDevice(DeviceInfo deviceInfo) {
        synchronized (DatabaseHelper.getInstance()) {
            // Twelve SET columns plus the id in the WHERE clause give thirteen placeholders, and
            // the bind array follows the same order with the id last.
            String format = String.format(Locale.US, "UPDATE devices SET %s=?, %s=?, %s=?, %s=?, %s=?, %s=? ,%s=? , %s=?, %s=?, %s=? ,%s=?,%s=? where %s=?", "ip", "port", "username", "password", "devicename", "channelcount", "devicetype", "isSupportPreview", "previewType", "playbackType", "isAlarm", "uid", "id");
            try {
                DatabaseHelper.getInstance().getDatabase().execSQL(format, new Object[]{deviceInfo.getIp(), deviceInfo.getPort(), deviceInfo.getUsername(), AesCipher256.encrypt("<PASSWORD_CIPHER_KEY>", deviceInfo.getPassword()), deviceInfo.getDeviceName(), Integer.valueOf(deviceInfo.getChannelCount()), Integer.valueOf(deviceInfo.getDeviceType()), Integer.valueOf(deviceInfo.isSupportPreview() ? 1 : 0), Integer.valueOf(deviceInfo.getPreviewType()), Integer.valueOf(deviceInfo.getPlaybackType()), Integer.valueOf(deviceInfo.isAlarm() ? 1 : 0), deviceInfo.getUid(), Integer.valueOf(deviceInfo.getId())});
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
            // For type 1 the door detail row keyed by the same id is updated too. This runs
            // outside the try, so its exceptions propagate, and the object must be an
            // ExtendedDeviceInfo.
            if (deviceInfo.getType() == 1) {
                DoorDetailDao.getInstance().update(new DoorDetail(((ExtendedDeviceInfo) deviceInfo).getId(), ((ExtendedDeviceInfo) deviceInfo).getLevel(), ((ExtendedDeviceInfo) deviceInfo).getMode(), ((ExtendedDeviceInfo) deviceInfo).getRemark(), ((ExtendedDeviceInfo) deviceInfo).getExtra()));
            }
            return true;
        }
    }

    /**
     * Removes the device row, then its channels and its door detail through their own DAOs, all
     * under one hold of the lock, so no other method of this DAO runs between the three deletes.
     * It returns true whenever none of them throws; their exceptions are not caught.
     */
    public boolean deleteDevice(int i) {
        synchronized (DatabaseHelper.getInstance()) {
            DatabaseHelper.getInstance().getDatabase().execSQL(String.format(Locale.US, "DELETE FROM %s where %s=?", "devices", "id"), new String[]{String.valueOf(i)});
            ChannelDao.getInstance().deleteChannels(i);
            DoorDetailDao.getInstance().deleteByDeviceId(i);
        }
        return true;
    }

    /**
     * Compares the device against one fixed ip and port string pair without touching the database.
     * A null deviceInfo gives false, but its ip and port must be non-null because equals is called
     * on them.
     */
    public boolean isDefaultCloudDevice(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.getIp().equals("203.0.113.10") && deviceInfo.getPort().equals("37777");
    }

    /**
     * An exact name match within type i; SQLite's = on text compares case by case by default, so
     * "Gate" and "gate" are different names.
     */
    public boolean existsByNameAndType(String str, int i) {
        synchronized (DatabaseHelper.getInstance()) {
            Cursor rawQuery = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT count(*) FROM devices WHERE devicename = ? and type = ?", new String[]{str, String.valueOf(i)});
            boolean z = false;
            while (rawQuery.moveToNext()) {
                if (rawQuery.getInt(0) > 0) {
                    z = true;
                }
            }
            if (rawQuery != null) {
                rawQuery.close();
            }
            return z;
        }
    }

    // Returns the last matching row; on error the device read so far is returned
    public DeviceInfo findById(int i) {
        Cursor cursor = null;
        synchronized (DatabaseHelper.getInstance()) {
            DeviceInfo deviceInfo = null;
            try {
                // A missing id never enters the loop, and the method returns null.
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM devices where id = ?", new String[]{String.valueOf(i)});
                while (cursor.moveToNext()) {
                    int i2 = cursor.getInt(cursor.getColumnIndex("type"));
                    if (i2 == 1) {
                        deviceInfo = new ExtendedDeviceInfo();
                        DoorDetail findByDeviceId = DoorDetailDao.getInstance().findByDeviceId(cursor.getInt(cursor.getColumnIndex("id")));
                        if (findByDeviceId != null) {
                            ((ExtendedDeviceInfo) deviceInfo).setMode(findByDeviceId.getSoundOnly());
                            ((ExtendedDeviceInfo) deviceInfo).setLevel(findByDeviceId.getSubscribe());
                            ((ExtendedDeviceInfo) deviceInfo).setRemark(findByDeviceId.getRoomNo());
                            ((ExtendedDeviceInfo) deviceInfo).setExtra(findByDeviceId.getShowRoomNo());
                        }
                    } else if (i2 == 2) {
                        deviceInfo = new AlarmBox();
                    } else {
                        deviceInfo = new DeviceInfo();
                    }
                    deviceInfo.setType(i2);
                    deviceInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    deviceInfo.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                    deviceInfo.setPort(cursor.getString(cursor.getColumnIndex("port")));
                    deviceInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    deviceInfo.setPassword(AesCipher256.decrypt("<PASSWORD_CIPHER_KEY>", cursor.getString(cursor.getColumnIndex("password"))));
                    deviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("devicename")));
                    deviceInfo.setChannelCount(cursor.getInt(cursor.getColumnIndex("channelcount")));
                    deviceInfo.setPreviewType(cursor.getInt(cursor.getColumnIndex("previewType")));
                    deviceInfo.setPlaybackType(cursor.getInt(cursor.getColumnIndex("playbackType")));
                    deviceInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    deviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("devicetype")));
                    deviceInfo.setSupportPreview(cursor.getInt(cursor.getColumnIndex("isSupportPreview")) == 1);
                    deviceInfo.setHasVto(cursor.getInt(cursor.getColumnIndex("hasVTO")) == 1);
                    boolean z = true;
                    if (cursor.getInt(cursor.getColumnIndex("isAlarm")) != 1) {
                        z = false;
                    }
                    deviceInfo.setAlarm(z);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return deviceInfo;
        }
    }

    // Returns the first of str1, str2, ... that no device of this type is named yet
    public String generateUniqueName(String str, int i) {
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList();
        // The LIKE pattern only narrows the candidates to names that start with str. The loop
        // below still compares names exactly, so extra matches caused by % or _ inside str do no
        // harm.
        String format = String.format("SELECT %s FROM devices where %s = ? and %s like ?", "devicename", "type", "devicename");
        try {
            cursor = DatabaseHelper.getInstance().getDatabase().rawQuery(format, new String[]{String.valueOf(i), str + "%"});
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(cursor.getColumnIndex("devicename")));
            }
            // Counting starts at 1. With existing names Door1, Door2 and Door10, the candidates
            // Door1 and Door2 are taken, so Door3 is returned. The loop ends because the list is
            // finite, so some index is always free.
            int index = 1;
            String str2;
            while (true) {
                str2 = str + index;
                Iterator it = arrayList.iterator();
                boolean z = false;
                while (it.hasNext()) {
                    // z records any exact match, and the scan goes through the whole list instead
                    // of stopping at the first hit.
                    if (((String) it.next()).equals(str2)) {
                        z = true;
                    }
                }
                if (!z) {
                    break;
                }
                index++;
            }
            return str2;
        } catch (Exception e) {
            // Any failure returns null instead of a name, so callers have to handle null.
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Finds the device that owns channel i through the did column of the channels table. It reads
     * at most one row, using if rather than while, and returns null when the channel does not
     * exist, because the subquery then yields NULL and id = NULL matches nothing.
     */
    public DeviceInfo findByChannelId(int i) {
        Cursor cursor = null;
        synchronized (DatabaseHelper.getInstance()) {
            DeviceInfo extendedDeviceInfo = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM devices WHERE id = (SELECT did FROM channels WHERE id = ?)", new String[]{String.valueOf(i)});
                if (cursor.moveToNext()) {
                    int i2 = cursor.getInt(cursor.getColumnIndex("type"));
                    if (i2 == 1) {
                        extendedDeviceInfo = new ExtendedDeviceInfo();
                        DoorDetail findByDeviceId = DoorDetailDao.getInstance().findByDeviceId(cursor.getInt(cursor.getColumnIndex("id")));
                        if (findByDeviceId != null) {
                            ((ExtendedDeviceInfo) extendedDeviceInfo).setMode(findByDeviceId.getSoundOnly());
                            ((ExtendedDeviceInfo) extendedDeviceInfo).setLevel(findByDeviceId.getSubscribe());
                            ((ExtendedDeviceInfo) extendedDeviceInfo).setRemark(findByDeviceId.getRoomNo());
                            ((ExtendedDeviceInfo) extendedDeviceInfo).setExtra(findByDeviceId.getShowRoomNo());
                        }
                    } else if (i2 == 2) {
                        // Type 2 maps to an AlarmBox, as in findById.
                        extendedDeviceInfo = new AlarmBox();
                    } else {
                        extendedDeviceInfo = new DeviceInfo();
                    }
                    extendedDeviceInfo.setType(i2);
                    extendedDeviceInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    extendedDeviceInfo.setIp(cursor.getString(cursor.getColumnIndex("ip")));
                    extendedDeviceInfo.setPort(cursor.getString(cursor.getColumnIndex("port")));
                    extendedDeviceInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    extendedDeviceInfo.setPassword(AesCipher256.decrypt("<PASSWORD_CIPHER_KEY>", cursor.getString(cursor.getColumnIndex("password"))));
                    extendedDeviceInfo.setDeviceName(cursor.getString(cursor.getColumnIndex("devicename")));
                    extendedDeviceInfo.setChannelCount(cursor.getInt(cursor.getColumnIndex("channelcount")));
                    extendedDeviceInfo.setPreviewType(cursor.getInt(cursor.getColumnIndex("previewType")));
                    extendedDeviceInfo.setPlaybackType(cursor.getInt(cursor.getColumnIndex("playbackType")));
                    extendedDeviceInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    extendedDeviceInfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("devicetype")));
                    // This is the same exact-1 rule for flags that findById uses, written with the
                    // opposite starting value.
                    boolean z = false;
                    extendedDeviceInfo.setSupportPreview(cursor.getInt(cursor.getColumnIndex("isSupportPreview")) == 1);
                    extendedDeviceInfo.setHasVto(cursor.getInt(cursor.getColumnIndex("hasVTO")) == 1);
                    if (cursor.getInt(cursor.getColumnIndex("isAlarm")) == 1) {
                        z = true;
                    }
                    extendedDeviceInfo.setAlarm(z);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return extendedDeviceInfo;
        }
    }
}
