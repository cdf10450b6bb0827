/*
 * Reads and writes rows of the channels table for each device, using the SQLite database owned by
 * the DatabaseHelper singleton. Every instance method except getChannelsOfDevice locks that helper
 * object, which is the same monitor DatabaseHelper's synchronized methods use. Channel access is
 * therefore serialized with opening and closing the database, and because the lock is reentrant,
 * methods here can call each other. Rows come in two kinds, told apart by previewno: rows with
 * previewno = -1, which countChannels and the preview queries select, and group rows added by
 * createDefaultChannels with a negative num and previewno 4 or 16. Each query maps a row into a
 * PartStatus.
 */
package com.mm.device;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mm.app.core.config.PushSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChannelDao
{
    /**
     * Created lazily in getInstance; the DAO holds no other state, so all channel data lives in
     * the database.
     */
    private static ChannelDao instance;
    
    /**
     * Class-level synchronization keeps two threads from each creating an instance on first use.
     */
    public static synchronized ChannelDao getInstance()
    {
        if (instance == null)
        {
            instance = new ChannelDao();
        }
        
        return instance;
    }
    
    /**
     * Counts only rows with previewno = -1 for the device, so group rows are excluded. count(*)
     * always yields exactly one row, so the loop reads once, and an unknown device gives 0.
     */
    public int countChannels(int vDeviceID)
    {
        int n = 0;
        synchronized (DatabaseHelper.getInstance())
        {
            Cursor vDBCursor =
                DatabaseHelper.getInstance()
                    .getDatabase()
                    .rawQuery("SELECT count(*) FROM channels WHERE did = ? and previewno = -1", new String[] {String.valueOf(vDeviceID)});
            
            while (vDBCursor.moveToNext())
            {
                n = vDBCursor.getInt(0);
            }
            
            vDBCursor.close();
        }
        
        return n;
    }
    
    /**
     * Matches by device id and channel number. If several rows match, the loop keeps the last one
     * read. Null is returned when nothing matches or the query throws, since the exception is only
     * printed.
     */
    public PartStatus getChannel(int deviceId, int channelId)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            Cursor c = null;
            PartStatus cd = null;
            
            try
            {
                c =
                    DatabaseHelper.getInstance()
                        .getDatabase()
                        .rawQuery("SELECT * FROM channels where did = ? and num = ?", new String[] {String.valueOf(deviceId),
                            String.valueOf(channelId)});
                
                while (c.moveToNext())
                {
                    cd = new PartStatus();
                    cd.setId(c.getInt(c.getColumnIndex("id"))); // id
                    cd.setDeviceId(c.getInt(c.getColumnIndex("did"))); // did
                    cd.setNum(c.getInt(c.getColumnIndex("num"))); // num
                    cd.setFavorite(c.getInt(c.getColumnIndex("isfavorite")));
                    cd.setPlayNum(c.getInt(c.getColumnIndex("playNum")));
                    cd.setName(c.getString(c.getColumnIndex("name")));
                    cd.setPreviewNo(c.getInt(c.getColumnIndex("previewno")));
                    // Only a stored 1 maps to true; any other stored value maps to false.
                    cd.setVto(c.getInt(c.getColumnIndex("isVTO")) == 1);
                    
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }
            
            return cd;
        }
    }
    
    /**
     * Stores vState as given, so readers treat the channel as a VTO only when vState is 1. Rows
     * are matched by device and number, so a missing row makes this a silent no-op.
     */
    public void updateVtoState(int vState, int vDeviceID, int vChannelNum)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            DatabaseHelper.getInstance()
                .getDatabase()
                .execSQL("UPDATE channels SET isVTO =?  WHERE did = ? and num = ?", new Object[] {vState, vDeviceID, vChannelNum});
        }
    }
    
    // 生成默认的channel
    public void createNamedChannels(int did, int channelNum, String name)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            // Names count from 1 in two digits while the stored num counts from 0. For name "Cam"
            // and channelNum 3 this gives "Cam 01", "Cam 02" and "Cam 03" for nums 0, 1 and 2. A
            // channelNum of 0 inserts nothing, and a negative one throws
            // NegativeArraySizeException here.
            String[] names = new String[channelNum];
            int i;
            for (i = 0; i < channelNum; ++i)
                names[i] = String.format(Locale.US, "%s %02d", name, i + 1);
            
            insertChannels(did, names);
        }
    }
    
    /**
     * Inserts one row per name, with num equal to the array index and every other column left at
     * its default. Existing rows are not removed first. All inserts share one transaction, so if
     * any insert throws, none of them are kept, and the exception is only printed.
     */
    public void insertChannels(int did, String[] names)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            int length = names.length;
            
            
            DatabaseHelper.getInstance()
                .getDatabase()
                .beginTransaction();
            try
            {
                String sql = "INSERT INTO channels(did,num,name) VALUES(?,?,?)";
                // One compiled statement is reused; each pass rebinds all three parameters before
                // executeInsert.
                SQLiteStatement statement =
                    DatabaseHelper.getInstance().getDatabase().compileStatement(sql);
                for (int i = 0; i < length; i++)
                {
                    statement.bindLong(1, did);
                    statement.bindLong(2, i);
                    statement.bindString(3, names[i]);
                    statement.executeInsert();
                }
                statement.close();
                
                // Success is marked only after the loop finishes, so endTransaction in the finally
                // block commits on the normal path and rolls back after any exception.
                DatabaseHelper.getInstance()
                    .getDatabase()
                    .setTransactionSuccessful();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                DatabaseHelper.getInstance()
                    .getDatabase()
                    .endTransaction();
            }
        }
    }
    
    /**
     * When the device does not support preview, its rows with previewno other than -1 are deleted
     * and nothing is added. Otherwise group rows are inserted: counts up to 8 group by 4, larger
     * counts by 16, and integer division drops any partial group. For example, cnt 8 gives 2 rows
     * of size 4, num -1 and -2, named "0Channel-0" and "0Channel-1"; cnt 20 gives 1 row of size
     * 16; cnt 3 or 12 gives none.
     */
    public void createDefaultChannels(DeviceInfo device, int cnt)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            if (!device.isSupportPreview())
            {
                deleteRegularChannels(device.getId());
            }
            else
            {
                int groupCount, pieCount;
                if (cnt <= 8)
                {
                    groupCount = cnt / 4;
                    pieCount = 4;
                }
                else
                {
                    groupCount = cnt / 16;
                    pieCount = 16;
                }
                
                DatabaseHelper.getInstance()
                    .getDatabase()
                    .beginTransaction();
                try
                {
                    String sql =
                        "INSERT INTO channels(did,num,name,previewNo) VALUES(?,?,?,?)";
                    SQLiteStatement statement =
                        DatabaseHelper.getInstance().getDatabase().compileStatement(sql);
                    for (int i = 0; i < groupCount; i++)
                    {
                        statement.bindLong(1, device.getId());
                        // Group rows take num -1, -2 and so on, so they never share a num with
                        // channel rows numbered from 0. deleteChannelsFrom with any start of 0 or
                        // more leaves them in place.
                        statement.bindLong(2, -i - 1);
                        statement.bindString(3, "0Channel-" + i);
                        statement.bindLong(4, pieCount);
                        statement.executeInsert();
                    }
                    statement.close();
                    
                    DatabaseHelper.getInstance()
                        .getDatabase()
                        .setTransactionSuccessful();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    DatabaseHelper.getInstance()
                        .getDatabase()
                        .endTransaction();
                }
            }
        }
    }
    
    // 重命名channel的名称
    public void renameChannel(String name, int did, int num)
    {
        // A null name skips the update and keeps the stored name; the row is matched by device and
        // number, not by id.
        synchronized (DatabaseHelper.getInstance())
        {
            if (null != name)
            {
                DatabaseHelper.getInstance()
                    .getDatabase()
                    .execSQL("UPDATE channels SET name =?  WHERE did = ? and num = ?", new Object[] {name, did, num});
            }
        }
    }
    
    /**
     * Looks up by the primary key, so at most one row matches. Returns null when none does or the
     * query throws.
     */
    public PartStatus getChannelById(int channelId)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            Cursor c = null;
            PartStatus cd = null;
            
            try
            {
                c =
                    DatabaseHelper.getInstance()
                        .getDatabase()
                        .rawQuery("SELECT * FROM channels where id = ?", new String[] {String.valueOf(channelId)});
                
                while (c.moveToNext())
                {
                    cd = new PartStatus();
                    cd.setId(c.getInt(c.getColumnIndex("id"))); // id
                    cd.setDeviceId(c.getInt(c.getColumnIndex("did"))); // did
                    cd.setNum(c.getInt(c.getColumnIndex("num"))); // num
                    cd.setFavorite(c.getInt(c.getColumnIndex("isfavorite")));
                    cd.setPlayNum(c.getInt(c.getColumnIndex("playNum")));
                    cd.setName(c.getString(c.getColumnIndex("name")));
                    cd.setPreviewNo(c.getInt(c.getColumnIndex("previewno")));
                    cd.setVto(c.getInt(c.getColumnIndex("isVTO")) == 1);
                    
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }
            
            return cd;
        }
    }
    
    /**
     * Makes the device's rows match names by position. With a previous count of 4 and 2 names,
     * rows with num >= 2 are deleted and nums 0 and 1 are renamed. With a previous count of 2 and
     * 4 names, nums 0 and 1 are renamed and nums 2 and 3 are inserted. The device's channel count
     * then becomes names.length. A null array changes nothing.
     */
    public void syncChannelNames(int did, String[] names)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            if (null == names)
            {
                return;
            }
            
            try
            {
                int current = names.length;
                // previous counts only rows with previewno = -1, while the delete, rename and
                // insert steps below match by num alone.
                int previous = countChannels(did);
                if (current < previous)
                {
                    deleteChannelsFrom(did, current);
                }
                
                for (int i = 0; i < current; ++i)
                {
                    if (i < previous)
                    {
                        // A null entry keeps that row's old name here, whereas insertChannel gives
                        // a null entry a default name.
                        renameChannel(names[i], did, i);
                    }
                    else
                    {
                        insertChannel(names[i], did, i);
                    }
                }
                
                // The steps share no transaction, so an exception keeps the writes already made,
                // is printed, and skips this count update.
                DeviceDao.getInstance()
                    .setChannelCount(did, names.length);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Deletes every row of the device with num >= start, whatever its previewno. Rows with
     * negative num, such as group rows, survive any start of 0 or more.
     */
    public void deleteChannelsFrom(int did, int start)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            DatabaseHelper.getInstance()
                .getDatabase()
                .delete("channels", "did=? and num >=?", new String[] {String.valueOf(did), String.valueOf(start)});
        }
    }
    
    public void insertChannel(String name, int did, int num)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            String channelName = name;
            if (null == name)
            {
                String fmt = PushSettings.getInstance()
                    .getChannelName();
                // A null name becomes the channel name text from PushSettings followed by the
                // 1-based number in two digits, so num 4 ends in " 05".
                channelName = String.format(Locale.US, "%s %02d", fmt, num + 1);
            }
            
            DatabaseHelper.getInstance()
                .getDatabase()
                .execSQL("INSERT INTO channels(did,num,name) VALUES(?,?,?)", new Object[] {did, num, channelName});
        }
    }
    
    /**
     * Removes every row of the device, channel rows and group rows alike.
     */
    public void deleteChannels(int did)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            DatabaseHelper.getInstance()
                .getDatabase()
                .delete("channels", "did=?", new String[] {String.valueOf(did)});
        }
    }
    
    /**
     * Deletes only the device's rows whose previewno is not -1, which includes the group rows
     * added by createDefaultChannels.
     */
    public void deleteRegularChannels(int did)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            DatabaseHelper.getInstance()
                .getDatabase()
                .delete("channels", "did=? and previewno != -1", new String[] {String.valueOf(did)});
        }
    }
    
    /**
     * Returns every row of the device of both kinds, in whatever order SQLite yields, since the
     * query has no ORDER BY. The list is never null: it is empty when nothing matches, and holds
     * the rows read so far if reading fails.
     */
    public List<PartStatus> getChannels(int did)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            List<PartStatus> infolist = new ArrayList<PartStatus>();
            
            Cursor c = null;
            
            try
            {
                c = DatabaseHelper.getInstance()
                    .getDatabase()
                    .rawQuery("SELECT * FROM channels WHERE did = ?", new String[] {String.valueOf(did)});
                
                PartStatus cd;
                while (c.moveToNext())
                {
                    cd = new PartStatus();
                    
                    cd.setId(c.getInt(c.getColumnIndex("id"))); // id
                    cd.setDeviceId(c.getInt(c.getColumnIndex("did"))); // did
                    cd.setNum(c.getInt(c.getColumnIndex("num"))); // num
                    cd.setFavorite(c.getInt(c.getColumnIndex("isfavorite")));
                    cd.setPlayNum(c.getInt(c.getColumnIndex("playNum")));
                    cd.setName(c.getString(c.getColumnIndex("name")));
                    cd.setPreviewNo(c.getInt(c.getColumnIndex("previewno")));
                    cd.setVto(c.getInt(c.getColumnIndex("isVTO")) == 1);
                    infolist.add(cd);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }
            
            return infolist;
        }
    }
    
    /**
     * Reads all of the device's rows and keeps those whose previewno is not -1, the complement of
     * getPreviewChannels; the filtering happens in Java after each row is mapped.
     */
    public List<PartStatus> getRegularChannels(int did)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            List<PartStatus> infolist = new ArrayList<PartStatus>();
            
            Cursor c = null;
            
            try
            {
                c = DatabaseHelper.getInstance()
                    .getDatabase()
                    .rawQuery("SELECT * FROM channels WHERE did = ?", new String[] {String.valueOf(did)});
                
                PartStatus cd;
                while (c.moveToNext())
                {
                    cd = new PartStatus();
                    
                    cd.setId(c.getInt(c.getColumnIndex("id"))); // id
                    cd.setDeviceId(c.getInt(c.getColumnIndex("did"))); // did
                    cd.setNum(c.getInt(c.getColumnIndex("num"))); // num
                    cd.setFavorite(c.getInt(c.getColumnIndex("isfavorite")));
                    cd.setPlayNum(c.getInt(c.getColumnIndex("playNum")));
                    cd.setName(c.getString(c.getColumnIndex("name")));
                    cd.setPreviewNo(c.getInt(c.getColumnIndex("previewno")));
                    cd.setVto(c.getInt(c.getColumnIndex("isVTO")) == 1);
                    
                    if (cd.getPreviewNo() != -1)
                    {
                        infolist.add(cd);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }
            
            return infolist;
        }
    }
    
    /**
     * Same read as getRegularChannels with the opposite filter, keeping only previewno = -1 rows,
     * which are the rows countChannels counts.
     */
    public List<PartStatus> getPreviewChannels(int did)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            List<PartStatus> infolist = new ArrayList<PartStatus>();
            
            Cursor c = null;
            
            try
            {
                c = DatabaseHelper.getInstance()
                    .getDatabase()
                    .rawQuery("SELECT * FROM channels WHERE did = ?", new String[] {String.valueOf(did)});
                
                PartStatus cd;
                while (c.moveToNext())
                {
                    cd = new PartStatus();
                    
                    cd.setId(c.getInt(c.getColumnIndex("id"))); // id
                    cd.setDeviceId(c.getInt(c.getColumnIndex("did"))); // did
                    cd.setNum(c.getInt(c.getColumnIndex("num"))); // num
                    cd.setFavorite(c.getInt(c.getColumnIndex("isfavorite")));
                    cd.setPlayNum(c.getInt(c.getColumnIndex("playNum")));
                    cd.setName(c.getString(c.getColumnIndex("name")));
                    cd.setPreviewNo(c.getInt(c.getColumnIndex("previewno")));
                    cd.setVto(c.getInt(c.getColumnIndex("isVTO")) == 1);
                    
                    if (cd.getPreviewNo() == -1)
                    {
                        infolist.add(cd);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }
            
            return infolist;
        }
    }
    
    /**
     * Filters previewno = -1 in SQL and returns only the names, so it covers the same rows
     * getPreviewChannels selects.
     */
    public List<String> getPreviewChannelNames(int did)
    {
        synchronized (DatabaseHelper.getInstance())
        {
            List<String> infolist = new ArrayList<String>();
            
            Cursor c = null;
            
            try
            {
                c = DatabaseHelper.getInstance()
                    .getDatabase()
                    .rawQuery("SELECT * FROM channels WHERE did = ? and previewno = -1", new String[] {String.valueOf(did)});
                
                while (c.moveToNext())
                {
                    infolist.add(c.getString(c.getColumnIndex("name")));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }
            
            return infolist;
        }
    }
    
    /**
     * Takes no lock itself; the query in getRegularChannels locks. The device is found through
     * DeviceDao.findByChannelId with the passed value, and that device's own id then selects the
     * rows. If no device is found, an empty list is returned.
     */
    public List<PartStatus> getChannelsOfDevice(int did)
    {
        List<PartStatus> channels = new ArrayList<PartStatus>();
        DeviceInfo info = DeviceDao.getInstance()
            .findByChannelId(did);
        
        if (info != null)
        {
            channels = getRegularChannels(info.getId());
        }
        
        return channels;
    }
}
