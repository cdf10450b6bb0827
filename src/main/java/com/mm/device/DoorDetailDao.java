/*
 * Maps DoorDetail objects to rows of the doordetail table, with each method holding the
 * DatabaseHelper lock for its statement. Lookups, updates and deletes all address rows by device
 * id, while insert adds a row without checking whether one for that device already exists.
 */
package com.mm.device;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

/**
 * 门禁设备详细信息
 */
public class DoorDetailDao {

    private static DoorDetailDao instance;

    public static synchronized DoorDetailDao getInstance() {
        if (null == instance) {
            instance = new DoorDetailDao();
        }
        return instance;
    }

    /**
     * 根据deviceid唯一确定记录
     * @param deviceId deviceID
     */
    public DoorDetail findByDeviceId(int deviceId) {
        // Returns null when no row matches or the query throws; each row read replaces doorDetail,
        // so with several matches the last one is returned.
        synchronized(DatabaseHelper.getInstance()) {
            DoorDetail doorDetail = null;
            // Every statement here names the key column deivceid, and the string must match the
            // table's column name exactly.
            String sql = "SELECT * FROM doordetail where deivceid = ?";
            Cursor cursor = null;
            try {
                SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
                cursor = db.rawQuery(sql, new String[]{String.valueOf(deviceId)});
                while (cursor.moveToNext()) {
                    doorDetail = new DoorDetail();
                    // getColumnIndex returns -1 for an absent column and reading that index
                    // throws; the catch below then returns the partly filled object.
                    doorDetail.setDeviceId(cursor.getInt(cursor.getColumnIndex("deivceid")));
                    doorDetail.setSoundOnly(cursor.getInt(cursor.getColumnIndex("soundonly")));
                    doorDetail.setSubscribe(cursor.getInt(cursor.getColumnIndex("subscribe")));
                    doorDetail.setRoomNo(cursor.getString(cursor.getColumnIndex("roomno")));
                    doorDetail.setShowRoomNo(cursor.getString(cursor.getColumnIndex("showroomno")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return doorDetail;
        }
    }

    /**
     * Inserts all five fields; returns true whenever execSQL does not throw.
     */
    public boolean insert(DoorDetail doorDetail) {
        synchronized(DatabaseHelper.getInstance()) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            String sql = String.format(Locale.US, "INSERT INTO doordetail(%s,%s,%s,%s,%s) VALUES(?,?,?,?,?)",
                    "deivceid",
                    "soundonly", "subscribe",
                    "roomno", "showroomno");
            db.execSQL(sql, new Object[]{
                    doorDetail.getDeviceId(),
                    doorDetail.getSoundOnly(),
                    doorDetail.getSubscribe(),
                    doorDetail.getRoomNo(),
                    doorDetail.getShowRoomNo()
            });
            return true;
        }
    }


    /**
     * Removes every row with this device id and returns true even if none existed.
     */
    public boolean deleteByDeviceId(int deviceId) {
        synchronized(DatabaseHelper.getInstance()) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            String sql = String.format(Locale.US, "DELETE FROM %s where %s=?",
                    "doordetail", "deivceid");
            db.execSQL(sql, new String[]{String.valueOf(deviceId)});
            return true;
        }
    }

    /**
     * Overwrites the four settings of rows whose deivceid equals the object's device id; the id
     * itself never changes, and nothing happens when no row has it.
     */
    public boolean update(DoorDetail doorDetail) {
        synchronized(DatabaseHelper.getInstance()) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            String sql = String.format(Locale.US, "UPDATE doordetail SET %s=?, %s=?,%s=?,%s=? where %s=?",
                    "soundonly",
                    "subscribe", "roomno",
                    "showroomno", "deivceid"
            );
            // Argument order follows the placeholders: the four settings first, then the device id
            // for the WHERE clause.
            db.execSQL(sql, new Object[] {
                    doorDetail.getSoundOnly(),
                    doorDetail.getSubscribe(),
                    doorDetail.getRoomNo(),
                    doorDetail.getShowRoomNo(),
                    doorDetail.getDeviceId()
            });
            return true;
        }
    }
}
