/*
 * Brings the app's SQLite database schema and stored data up to version 110 in numbered steps,
 * each gated on SQLiteDatabase.getVersion so a step whose target is already reached returns at
 * once. onUpgrade calls the steps in ascending order, and each successful step records its target
 * with setVersion, which is what lets the next step see the schema it builds on. Most steps run
 * their SQL in a transaction that commits the version change together with the work; steps 104,
 * 107 and 108 also go through DeviceDao. Every step locks the DatabaseHelper singleton, so steps
 * never interleave with one another or with other holders of that monitor.
 */
package com.mm.device;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.mm.c.codec.AesCipher128;
import com.mm.c.codec.AesCipher256;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DatabaseUpgrader {

    private static DatabaseUpgrader instance = null;

    /**
     * Synchronized so the null check and the creation happen atomically and two threads cannot
     * each build an instance; the class keeps no other state, so one shared instance serves every
     * caller.
     */
    public synchronized static DatabaseUpgrader getInstance()  {
        if (instance == null) {
            instance = new DatabaseUpgrader();
        }

        return instance;
    }

    /**
     * Adds previewType and playbackType to devices, giving existing rows 1 and 2. setVersion sits
     * inside the transaction, so on an exception both columns and the version change roll back
     * together and the step stays pending.
     */
    private void upgradeToV101(SQLiteDatabase db) {
        // The monitor is reentrant, so the call from inside upgradeToV100, which already holds it,
        // nests without blocking.
        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 101) {
                return;
            }

            db.beginTransaction();
            try {
                String sql = "ALTER TABLE devices ADD previewType INTEGER default 1";
                db.execSQL(sql);
                sql = "ALTER TABLE devices ADD playbackType INTEGER default 2";
                db.execSQL(sql);
                db.setTransactionSuccessful();
                db.setVersion(101);
            } catch (Exception e1) {
                e1.printStackTrace();

            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Adds three device columns and two channel columns, then rewrites every groups.channelMap,
     * all in one transaction that commits with version 102.
     */
    private void upgradeToV102(SQLiteDatabase db) {
        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 102) {
                return;
            }
            db.beginTransaction();
            try {
                String sql = "ALTER TABLE devices ADD devicetype INTEGER default 3";
                db.execSQL(sql);
                sql = "ALTER TABLE devices ADD isSupportPreview INTEGER default 0";
                db.execSQL(sql);
                sql = "ALTER TABLE devices ADD hasVTO INTEGER default 0";
                db.execSQL(sql);

                sql = "ALTER TABLE channels ADD previewno INTEGER default -1";
                db.execSQL(sql);
                sql = "ALTER TABLE channels ADD isVTO INTEGER default 0";
                db.execSQL(sql);

                //删除群组中第二路通道的信息
                Cursor cs = db.rawQuery("select * from groups", null);
                while (cs.moveToNext()) {
                    StringBuffer strBuf = new StringBuffer();
                    String dc = cs.getString(cs.getColumnIndex("channelMap"));
                    // channelMap is a comma-separated list; each item keeps only its text before
                    // the first '&', so "3&1,4&2" becomes "3,4" and an item without '&' passes
                    // through unchanged. A null channelMap throws here, which rolls back the whole
                    // step.
                    String[] dcArray = dc.split(",");
                    int i = 0;
                    for (String str : dcArray) {
                        String[] itemArray = str.split("&");
                        // i only serves to leave the separator off the first item.
                        if (i == 0) {
                            strBuf.append(itemArray[0]);
                        } else {
                            strBuf.append("," + itemArray[0]);
                        }
                        i++;
                    }
                    // Column 0 of the selected row is bound as the id, and the statement is
                    // compiled again for each row.
                    SQLiteStatement stmt = db.compileStatement("UPDATE groups SET channelMap = ? WHERE id = ?");
                    stmt.bindString(1, strBuf.toString());
                    stmt.bindLong(2, cs.getInt(0));
                    stmt.execute();

                }
                cs.close();

                db.setTransactionSuccessful();
                db.setVersion(102);
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Below version 100 this adds pushs.pushtype, fills it with 0 for every row and gives every
     * device 20 alarm output channels. A database already at 100 or above skips all of that and
     * goes straight to upgradeToV101, whose guard then makes the later call from onUpgrade return
     * at once.
     */
    private void upgradeToV100(SQLiteDatabase db, Context mContext) {
        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 100) {
                upgradeToV101(db);
            } else {
                db.beginTransaction();

                try {
                    String sql = "ALTER TABLE pushs ADD pushtype INTEGER";
                    db.execSQL(sql);

                    SQLiteStatement pushStateStm = db
                            .compileStatement("UPDATE pushs SET pushtype = ? WHERE id = ?");
                    Cursor pushCs = db.rawQuery("SELECT id FROM pushs", null);
                    // An added column without a default is null on existing rows in SQLite, hence
                    // the explicit 0 written for each id.
                    while (pushCs.moveToNext()) {
                        pushStateStm.bindLong(1, 0);
                        pushStateStm.bindLong(2, pushCs.getInt(0));
                        pushStateStm.execute();
                    }
                    pushCs.close();

                    SQLiteStatement alarmchannelstm = db
                            .compileStatement("INSERT INTO alarmchannel(did,num,name,state) VALUES(?,?,?,?)");

                    Cursor deviceCs = db.rawQuery("SELECT id FROM devices", null);
                    int newAlarmOutputNum = 20;
                    while (deviceCs.moveToNext()) {
                        int deviceId = deviceCs.getInt(0);

                        for (int i = 0; i < newAlarmOutputNum; i++) {
                            // For a device with id 5 this inserts (5, 0, "Alarm out channel 1", 0)
                            // through (5, 19, "Alarm out channel 20", 0): num counts from zero
                            // while the name counts from one. Locale.US keeps the number in ASCII
                            // digits whatever the device locale.
                            String channelName = "Alarm out channel " + String.format(Locale.US, "%d", i + 1);

                            alarmchannelstm.bindLong(1, deviceId);
                            alarmchannelstm.bindLong(2, i);
                            alarmchannelstm.bindString(3, channelName);
                            alarmchannelstm.bindLong(4, 0);
                            alarmchannelstm.execute();
                        }
                    }
                    deviceCs.close();
                    db.setTransactionSuccessful();
                    db.setVersion(100);
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Adds devices.type with 0 for existing rows.
     */
    private void upgradeToV103(SQLiteDatabase db) {
        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 103) {
                return;
            }

            db.beginTransaction();
            try {
                String sql = "ALTER TABLE devices ADD type INTEGER default 0";
                db.execSQL(sql);
                db.setTransactionSuccessful();
                db.setVersion(103);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Through DeviceDao, rewrites device 1's host, port, username and password, but only when its
     * stored host and port both match the old values; otherwise only version 104 is recorded.
     */
    private void upgradeToV104(SQLiteDatabase db) {
        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 104) {
                return;
            }

            db.beginTransaction();
            try {
                // Move the built-in device 1 from the old server to the new one
                DeviceInfo deviceInfo = DeviceDao.getInstance().findById(1);

                // With no device 1, the return skips setTransactionSuccessful and setVersion, so
                // endTransaction rolls back and the version stays below 104.
                if (deviceInfo == null) {
                    return;
                }

                // equals is called on the stored values, so a null host or port throws and lands
                // in the catch below, leaving the version unchanged.
                if (deviceInfo.getIp().equals("203.0.113.10") && deviceInfo.getPort().equals("37777")) {
                    deviceInfo.setIp("203.0.113.20");
                    deviceInfo.setPort("37777");
                    deviceInfo.setUsername("demo_user");
                    deviceInfo.setPassword("DEMO_PASSWORD_PLACEHOLDER");
                    DeviceDao.getInstance().updateDevice(deviceInfo);
                }

                db.setTransactionSuccessful();
                db.setVersion(104);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Adds the isAlarm flag to devices, 0 for existing rows.
     */
    private void upgradeToV105(SQLiteDatabase db) {

        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 105) {
                return;
            }
            db.beginTransaction();
            try {
                String sql = "ALTER TABLE devices ADD isAlarm INTEGER DEFAULT 0";
                db.execSQL(sql);
                db.setTransactionSuccessful();
                db.setVersion(105);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * roomno has no default, so existing doordetail rows hold null.
     */
    private void upgradeToV106(SQLiteDatabase db) {

        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 106) {
                return;
            }
            db.beginTransaction();
            try {
                String sql = "ALTER TABLE doordetail ADD roomno VARCHAR";
                db.execSQL(sql);
                db.setTransactionSuccessful();
                db.setVersion(106);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Encrypts the stored password of each device of types 0, 1 and 2 with the AES-128 helper and
     * writes it back one device at a time through DeviceDao.updatePassword. No transaction is
     * opened here, and the first encryption failure returns before setVersion, leaving the version
     * below 107.
     */
    private void upgradeToV107(SQLiteDatabase db) {

        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 107) {
                return;
            }
			/* 将现有密码进行加密  */
            List<DeviceInfo> mList = new ArrayList<DeviceInfo>();
            mList.addAll(DeviceDao.getInstance().listByTypeRaw(0));
            mList.addAll(DeviceDao.getInstance().listByTypeRaw(1));
            mList.addAll(DeviceDao.getInstance().listByTypeRaw(2));
            for (DeviceInfo info : mList) {
                String origin = info.getPassword();
                String encrypt;
                try {
                    encrypt = AesCipher128.encrypt("AES_KEY_PLACEHOLDER", origin);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                DeviceDao.getInstance().updatePassword(encrypt, info.getId());
            }
            db.setVersion(107);

        }
    }


    /**
     * Moves each password from the AES-128 form written by upgradeToV107 to the AES-256 form:
     * decrypt, encrypt again with the same key string, write back. It expects the step-107 form,
     * and onUpgrade calls it right after that step; any failure returns before setVersion(108).
     */
    private void upgradeToV108(SQLiteDatabase db) {

        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 108) {
                return;
            }
			/* 将现有密码进行更新成256加密  */
            List<DeviceInfo> mList = new ArrayList<DeviceInfo>();
            mList.addAll(DeviceDao.getInstance().listByTypeRaw(0));
            mList.addAll(DeviceDao.getInstance().listByTypeRaw(1));
            mList.addAll(DeviceDao.getInstance().listByTypeRaw(2));
            for (DeviceInfo info : mList) {
                String origin = info.getPassword();
                try {
                    String decryptAddress = AesCipher128.decrypt("AES_KEY_PLACEHOLDER", origin);
                    String encrypt = AesCipher256.encrypt("AES_KEY_PLACEHOLDER", decryptAddress);
                    DeviceDao.getInstance().updatePassword(encrypt, info.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            db.setVersion(108);

        }
    }

    /**
     * Adds showroomno to doordetail; existing rows hold null.
     */
    private void upgradeToV109(SQLiteDatabase db) {
        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 109) {
                return;
            }
            db.beginTransaction();
            try {
                String sql = "ALTER TABLE doordetail ADD showroomno VARCHAR";
                db.execSQL(sql);
                db.setTransactionSuccessful();
                db.setVersion(109);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Creates devicestrategy keyed by sn, with strategy defaulting to 2; IF NOT EXISTS keeps the
     * statement from failing when the table is already there.
     */
    private void upgradeToV110(SQLiteDatabase db) {
        synchronized (DatabaseHelper.getInstance()) {
            if (db.getVersion() >= 110) {
                return;
            }
            db.beginTransaction();
            try {
                String sql = "CREATE TABLE IF NOT EXISTS devicestrategy(";
                sql += "sn VARCHAR PRIMARY KEY,";
                sql += "strategy INTEGER default 2";
                sql += ")";
                db.execSQL(sql);
                db.setTransactionSuccessful();
                db.setVersion(110);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }


    /**
     * Runs the steps on each call in ascending order; the per-step guards make applied steps
     * return at once, so on a database already at 110 nothing changes. mContext is passed only to
     * upgradeToV100.
     */
    public void onUpgrade(SQLiteDatabase db, Context mContext) {
        upgradeToV100(db, mContext);
        upgradeToV101(db);
        upgradeToV102(db);
        upgradeToV103(db);
        upgradeToV104(db);
        upgradeToV105(db);
        upgradeToV106(db);
        upgradeToV107(db);
        upgradeToV108(db);
        upgradeToV109(db);
        upgradeToV110(db);
    }
}
