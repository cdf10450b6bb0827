/*
 * Holds the app's single SQLite database handle and sets up its schema and first-run data. A
 * caller stores a Context with setContext or passes one to openDatabase. getDatabase then returns
 * the open handle, reopening it from the stored Context after closeDatabase. initDatabase works
 * only once a database is open: it creates any missing tables and, for ClientType.PHONE, runs
 * DatabaseUpgrader and then seeds a push id, devices with their channels, and channel groups, each
 * guarded by a flag in SharedPreferences. Synchronized methods lock this object, the monitor
 * ChannelDao also locks around its queries.
 */
package com.mm.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mm.app.core.config.PushSettings;
import com.mm.c.codec.AesCipher256;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DatabaseHelper
{
    /**
     * Read by openDatabase() and getDatabase() and set through setContext.
     */
    private Context context;
    
    private static DatabaseHelper instance;
    
    /**
     * Null until an open succeeds, and null again after closeDatabase.
     */
    private SQLiteDatabase database;
    
    public static synchronized DatabaseHelper getInstance()
    {
        if (instance == null)
        {
            instance = new DatabaseHelper();
        }
        return instance;
    }
    
    /**
     * Writes a random UUID under "pushId" only when none is stored, so once created the id stays
     * the same across launches.
     */
    private void ensurePushId(Context context)
    {
        // 初始化推送id
        SharedPreferences dps = context.getSharedPreferences("demoDevice", Context.MODE_PRIVATE);
        if (dps.getString("pushId", null) == null)
        {
            Editor editor = dps.edit();
            editor.putString("pushId", UUID.randomUUID().toString());
            editor.commit();
        }
    }
    
    private void initDevices(Context context)
    {
        SharedPreferences dps = context.getSharedPreferences("demoDevice", Context.MODE_PRIVATE);
        // Seeding runs once. The "init" flag is written only after the transaction is marked
        // successful, so if any insert throws, the whole batch rolls back and is tried again on
        // the next start.
        if (!dps.getBoolean("init", false))
        {
            database.beginTransaction();
            try
            {
                List<DeviceInfo> deviceList = PushSettings.getInstance()
                    .getDevices();
                for (DeviceInfo deviceInfo : deviceList)
                {
                    int did = -1;
                    int devicechannelcount = Integer.valueOf(deviceInfo.getChannelCount());
                    UUID uid = UUID.randomUUID();
                    String ddeviceusername = deviceInfo.getDeviceName();
                    String deviceip = deviceInfo.getIp();
                    int deviceport = Integer.valueOf(deviceInfo.getPort());
                    String ddeviceusername1 = deviceInfo.getUsername();
                    // The password is stored encrypted with AesCipher256, not as given.
                    String ddeviceuserpsd = AesCipher256.encrypt("<PASSWORD_CIPHER_KEY>", deviceInfo.getPassword());
                    int devicetype = Integer.valueOf(deviceInfo.getDeviceType());
                    
                    database.execSQL("INSERT INTO devices(ip,port,username,password,devicename,channelcount,uid,devicetype) VALUES(?,?,?,?,?,?,?,?)",
                        new Object[] {deviceip, deviceport, ddeviceusername1, ddeviceuserpsd, ddeviceusername, devicechannelcount,
                            uid.toString(), devicetype});
                    
                    // sqlite_sequence holds the last id issued for the autoincrement devices
                    // table, which inside this transaction is the row just inserted. If no entry
                    // is found, did stays -1 and the device gets no channels.
                    Cursor cursor = database.rawQuery("SELECT seq FROM  sqlite_sequence WHERE name = ?", new String[] {"devices"});
                    while (cursor.moveToNext())
                        did = cursor.getInt(0);
                    
                    cursor.close();
                    
                    if (did != -1)
                    {
                        for (int i = 0; i < devicechannelcount; i++)
                        {
                            // Seeded channels count from 0 in num and from 1 in the name, so num 0
                            // is named "Channel 01".
                            String cndName = "Channel " + String.format(Locale.US, "%02d", i + 1);
                            database.execSQL("INSERT INTO channels(did,num,name) VALUES(?,?,?)", new Object[] {did, i, cndName});
                        }
                    }
                }
                
                database.setTransactionSuccessful();
                Editor editor = dps.edit();
                editor.putBoolean("init", true);
                editor.commit();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                database.endTransaction();
            }
        }
        else
        {
            // On later starts, the push id is still created here if it is missing.
            if (dps.getString("pushId", null) == null)
            {
                Editor editor = dps.edit();
                editor.putString("pushId", UUID.randomUUID().toString());
                editor.commit();
            }
        }
    }
    
    private void initGroups(Context context)
    {
        SharedPreferences dps = context.getSharedPreferences("demoGroup", Context.MODE_PRIVATE);
        // Groups are inserted one by one through ChannelGroupDao, outside any transaction. The
        // flag is set only when the list is not null, so a null list is read again on the next
        // start.
        if (!dps.getBoolean("init", false))
        {
            List<ChannelGroup> config = PushSettings.getInstance()
                .getChannels();
            if (config != null)
            {
                for (ChannelGroup group : config)
                {
                    ChannelGroupDao.getInstance()
                        .insert(group);
                }
                
                Editor editor = dps.edit();
                editor.putBoolean("init", true);
                editor.commit();
            }
        }
    }
    
    /**
     * Returns the highest id ever issued for an autoincrement table. Returns -1 when the database
     * is not open or the table has no sqlite_sequence entry yet. The value does not drop when rows
     * are deleted.
     */
    public synchronized int getSequence(String tableName)
    {
        int count = -1;
        if (database != null)
        {
            Cursor cursor = database.rawQuery("SELECT seq FROM  sqlite_sequence WHERE name = ?", new String[] {tableName});
            while (cursor.moveToNext())
                count = cursor.getInt(0);
            
            cursor.close();
        }
        return count;
    }
    
    public synchronized void setContext(Context context)
    {
        this.context = context;
    }
    
    /**
     * Not synchronized, and does nothing unless a database is already open, so an openDatabase
     * call must come first. CREATE TABLE IF NOT EXISTS leaves existing tables untouched. Columns
     * used elsewhere, such as previewno and isVTO in channels and devicetype written by
     * initDevices, are not in these definitions, so they must already exist before those uses.
     */
    public void initDatabase(Context context, ClientType type)
    {
        if (database != null)
        {
            
            database.execSQL("CREATE TABLE IF NOT EXISTS devices(id INTEGER PRIMARY KEY autoincrement,ip VARCHAR,port INTEGER,username VARCHAR,password VARCHAR,devicename VARCHAR,channelcount INTEGER,uid VARCHAR)");
            database.execSQL("CREATE TABLE IF NOT EXISTS channels(id INTEGER PRIMARY KEY autoincrement,did INTEGER,num INTEGER,name VARCHAR,isplay INTEGER DEFAULT 0,playNum INTEGER DEFAULT 0,isfavorite INTEGER DEFAULT 0)");
            database.execSQL("CREATE TABLE IF NOT EXISTS groups(id INTEGER PRIMARY KEY autoincrement,name VARCHAR,channelMap VARCHAR)");
            database.execSQL("CREATE TABLE IF NOT EXISTS pushs(id INTEGER PRIMARY KEY autoincrement,channelId INTEGER,deviceId INTEGER,type VARCHAR,uid VARCHAR,period bigint)");
            database.execSQL("CREATE TABLE IF NOT EXISTS alarmchannel(id INTEGER PRIMARY KEY autoincrement,name VARCHAR,did INTEGER,num INTEGER,state INTEGER)");
            database.execSQL("CREATE TABLE IF NOT EXISTS emap(id INTEGER PRIMARY KEY autoincrement,name VARCHAR,path VARCHAR,desc VARCHAR)");
            database.execSQL("CREATE TABLE IF NOT EXISTS prechannels(id INTEGER PRIMARY KEY autoincrement,split INTEGER,memorymsg VARCHAR)");
            database.execSQL("CREATE TABLE IF NOT EXISTS doordetail(id INTEGER PRIMARY KEY autoincrement,deivceid INTEGER,subscribe INTEGER,soundonly INTEGER)");          
            database.execSQL("CREATE TABLE IF NOT EXISTS messages(id INTEGER PRIMARY KEY autoincrement,sn VARCHAR,devicename VARCHAR,uid VARCHAR,channelnum INTEGER,alarmtype VARCHAR,alarmtime VARCHAR,checked INTEGER default 0,alarmenable INTEGER default 0)");
            database.execSQL("CREATE TABLE IF NOT EXISTS alarmpart(id INTEGER PRIMARY KEY autoincrement,alarmboxsn VARCHAR,sn VARCHAR,name VARCHAR,channelID INTEGER,state VARCHAR,partType INTEGER,assDeviceSn VARCHAR,assChannelID INTEGER,modeState INTEGER default 0,enable INTEGER default 0)");
            
            if (type == ClientType.PHONE)
            {
                // 升级数据库
                DatabaseUpgrader.getInstance()
                    .onUpgrade(database, context);
                
                // The upgrade step above runs before initDevices inserts into the devices table.
                ensurePushId(context);
                
                // 初始化设备和channel
                initDevices(context);
                
                // 初始化分组
                initGroups(context);
            }
        }
    }
    
    /**
     * Opens devicechannel.db from the Context given to setContext. With a null Context, the
     * exception is raised inside the try, so the method returns false instead of throwing.
     */
    public synchronized boolean openDatabase()
    {
        boolean result = true;
        try
        {
            database = this.context.openOrCreateDatabase("devicechannel.db", Context.MODE_PRIVATE, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }
        
        return (database != null) && result;
    }
    
    /**
     * Returns false and leaves the handle as it is when context is null; otherwise the field is
     * reassigned to the newly opened handle.
     */
    public synchronized boolean openDatabase(Context context)
    {
        
        boolean result = false;
        if (context != null)
        {
            result = true;
            try
            {
                database = context.openOrCreateDatabase("devicechannel.db", Context.MODE_PRIVATE, null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result = false;
            }
            
            result = result && (database != null);
        }
        return result;
    }
    
    public synchronized void closeDatabase()
    {
        // Setting the field to null after closing lets getDatabase reopen the database on its next
        // call.
        if (database != null)
        {
            database.close();
            database = null;
        }
    }
    
    public synchronized SQLiteDatabase getDatabase()
    {
        // Reopens lazily with the stored Context. If that Context is null or opening fails, the
        // method returns null.
        if (database == null)
        {
            openDatabase(this.context);
        }
        return database;
    }
    
}
