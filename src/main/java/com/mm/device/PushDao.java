/*
 * Stores and queries push subscription rows in the "pushs" table through one shared DAO. Every
 * database method holds the lock of the object returned by DatabaseHelper.getInstance() for the
 * whole query, so these calls are serialised with each other and with other code locking that
 * object. Read methods catch exceptions and return an empty list, null or false, while insert and
 * deleteByDeviceId let execSQL failures propagate and otherwise return true. Lookups by channel
 * and type fill only id, channelId, type and pushType.
 */
package com.mm.device;

import android.database.Cursor;

import com.mm.android.dahua.utility.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class PushDao {
    private static PushDao instance;

    /**
     * Lazily creates one instance under the class lock; the inner block takes the same monitor
     * again, which Java allows because monitors are reentrant.
     */
    public static synchronized PushDao getInstance() {
        PushDao pushDao;
        synchronized (PushDao.class) {
            if (instance == null) {
                instance = new PushDao();
            }
            pushDao = instance;
        }
        return pushDao;
    }

    /**
     * Returns every row for the device with seven columns mapped; on a query error the rows read
     * so far are returned, and the cursor is closed in every case.
     */
    public List<PushItem> findByDeviceId(int deviceId) {
        synchronized (DatabaseHelper.getInstance()) {
            List<PushItem> items = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The device id is bound as a string argument rather than concatenated into the
                // SQL.
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM pushs WHERE deviceId = ?", new String[]{String.valueOf(deviceId)});
                while (cursor.moveToNext()) {
                    PushItem item = new PushItem();
                    item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    item.setChannelId(cursor.getInt(cursor.getColumnIndex("channelId")));
                    item.setDeviceId(cursor.getInt(cursor.getColumnIndex("deviceId")));
                    item.setType(cursor.getString(cursor.getColumnIndex("type")));
                    item.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    item.setPeriod(cursor.getLong(cursor.getColumnIndex("period")));
                    item.setPushType(cursor.getInt(cursor.getColumnIndex("pushtype")));
                    items.add(item);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return items;
        }
    }

    public boolean insert(PushItem push) {
        synchronized (DatabaseHelper.getInstance()) {
            // The column names are fixed literals formatted into the statement, and the values
            // fill the six placeholders in the same order; id is not written.
            String sql = String.format("INSERT INTO pushs(%s,%s,%s,%s,%s,%s) VALUES(?,?,?,?,?,?)", new Object[]{"channelId", "deviceId", "type", "uid", "period", "pushtype"});
            // Exceptions from execSQL are not caught here, so the true below is reached only when
            // the insert completed.
            DatabaseHelper.getInstance().getDatabase().execSQL(sql, new Object[]{Integer.valueOf(push.getChannelId()), Integer.valueOf(push.getDeviceId()), push.getType(), push.getUid(), Long.valueOf(push.getPeriod()), Integer.valueOf(push.getPushType())});
        }
        return true;
    }

    public boolean deleteByDeviceId(int deviceId) {
        synchronized (DatabaseHelper.getInstance()) {
            String sql = String.format("DELETE FROM %s where %s=?", new Object[]{"pushs", "deviceId"});
            DatabaseHelper.getInstance().getDatabase().execSQL(sql, new String[]{String.valueOf(deviceId)});
        }
        return true;
    }

    /**
     * Removes rows whose period is less than the given value, e.g. passing 1000 deletes a row with
     * period 999 but keeps one with 1000; returns false if the statement throws.
     */
    public boolean deleteExpired(long period) {
        synchronized (DatabaseHelper.getInstance()) {
            boolean result;
            try {
                String sql = String.format("DELETE FROM %s where period < ?", new Object[]{"pushs"});
                DatabaseHelper.getInstance().getDatabase().execSQL(sql, new String[]{String.valueOf(period)});
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            }
            return result;
        }
    }

    public boolean hasPushesForDevice(int deviceId) {
        synchronized (DatabaseHelper.getInstance()) {
            Cursor cursor = null;
            boolean hasPush = false;
            try {
                // count(*) yields one row, so the loop reads at most that row, and a count above
                // zero sets true.
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("select count(*) from pushs where deviceId = ?", new String[]{String.valueOf(deviceId)});
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    } else if (cursor.getInt(0) > 0) {
                        hasPush = true;
                        break;
                    }
                }
                return hasPush;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public boolean hasPushes() {
        synchronized (DatabaseHelper.getInstance()) {
            Cursor cursor = null;
            // Only the first row is checked; an empty result counts as having pushes
            boolean hasPush = true;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT count(*) FROM pushs", null);
                if (cursor.moveToNext() && cursor.getInt(0) <= 0) {
                    hasPush = false;
                }
                return hasPush;
            } catch (Exception ex) {
                ex.printStackTrace();
                // Unlike an empty result, a query error reports no pushes.
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public PushItem findByChannelAndType(int channelId, String type) {
        LogHelper.d("C2DM", "根据channelId和type查pushItem,channelID:" + channelId + ",type:" + type, null);
        synchronized (DatabaseHelper.getInstance()) {
            PushItem item = null;
            Cursor cursor = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM pushs where channelId = ? and type = ?", new String[]{String.valueOf(channelId), type});
                // If several rows match, each pass replaces item, so the last row returned wins;
                // null is returned when none match.
                while (cursor.moveToNext()) {
                    item = new PushItem();
                    item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    item.setChannelId(cursor.getInt(cursor.getColumnIndex("channelId")));
                    item.setType(cursor.getString(cursor.getColumnIndex("type")));
                    // deviceId, uid and period are not read from the row and stay unset on the
                    // returned item.
                    item.setPushType(cursor.getInt(cursor.getColumnIndex("pushtype")));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return item;
        }
    }

    public PushItem findByChannelAndTypeLike(int channelId, String type) {
        LogHelper.d("C2DM", "根据channelId和type查pushItem,channelID:" + channelId + ",type:" + type, null);
        synchronized (DatabaseHelper.getInstance()) {
            PushItem item = null;
            Cursor cursor = null;
            try {
                // The type is wrapped in % so any row whose type contains it matches; % or _
                // inside type also act as LIKE wildcards.
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM pushs where channelId = ? and type like ?", new String[]{String.valueOf(channelId), "%" + type + "%"});
                // As in findByChannelAndType, only the last matching row is kept.
                while (cursor.moveToNext()) {
                    item = new PushItem();
                    item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    item.setChannelId(cursor.getInt(cursor.getColumnIndex("channelId")));
                    item.setType(cursor.getString(cursor.getColumnIndex("type")));
                    item.setPushType(cursor.getInt(cursor.getColumnIndex("pushtype")));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return item;
        }
    }
}
