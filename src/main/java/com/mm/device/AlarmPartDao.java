/*
 * Stores and reads alarm-box parts in the SQLite table alarmpart, with every database call
 * serialized by locking on the DatabaseHelper singleton. All readers build AlarmBoxPart objects
 * through the same cross-wired mapping, which insertPart and updatePart write back the same way.
 * Under that mapping the model's channel name holds the box-serial column, its sn holds the name
 * column, its name holds the sn column, and its channel id and part type trade columns.
 * savePartList ties the pieces together: it snapshots a box's stored parts, deletes them, and
 * re-inserts the incoming list while keeping some stored per-part settings.
 */
package com.mm.device;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AlarmPartDao {
    private static AlarmPartDao instance;

    /**
     * Lazily creates the shared DAO. The method is already synchronized on the class, so the inner
     * block takes the same monitor a second time; that is harmless because Java monitors are
     * reentrant.
     */
    public static synchronized AlarmPartDao getInstance() {
        AlarmPartDao st;
        synchronized (AlarmPartDao.class) {
            if (instance == null) {
                instance = new AlarmPartDao();
            }
            st = instance;
        }
        return st;
    }

    /**
     * Matches rows whose box-serial column equals sn and whose channel-id column equals channelId.
     * It never returns null. With no match it returns a blank AlarmBoxPart, and with several
     * matches the fields of the last row win. Query errors are printed, and whatever was filled so
     * far is returned.
     */
    public AlarmBoxPart findPart(String sn, int channelId) {
        synchronized (DatabaseHelper.getInstance()) {
            AlarmBoxPart part = new AlarmBoxPart();
            Cursor cursor = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery(String.format(Locale.US, "select * from %s where %s=? and %s=?", "alarmpart", AlarmBoxPart.KEY_ALARM_BOX_SN, AlarmBoxPart.KEY_CHANNEL_ID), new String[]{sn, "" + channelId});
                while (cursor.moveToNext()) {
                    // The setters here follow the file's fixed column mapping (channel name from
                    // box serial, sn from name, channel id from part type, name from sn, part type
                    // from channel id). Every reader and writer in this class must keep it
                    // identical, or stored rows come back scrambled.
                    part.setChannelName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ALARM_BOX_SN)));
                    part.setId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ID)));
                    part.setSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_NAME)));
                    part.setEnable(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ENABLE)) != 0);
                    part.setChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_PART_TYPE)));
                    part.setName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_SN)));
                    part.setPartType(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_CHANNEL_ID)));
                    part.setAssChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_CHANNEL_ID)));
                    part.setAssDeviceSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_DEVICE_SN)));
                    part.setModeState(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_MODE_STATE)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return part;
        }
    }

    /**
     * Returns every row of one box as a new list. It is empty when nothing matches or the query
     * fails. The SQL uses the literal column name alarmboxsn rather than the key constant.
     */
    public List<AlarmBoxPart> listPartsByBox(String alarmBoxSn) {
        synchronized (DatabaseHelper.getInstance()) {
            ArrayList<AlarmBoxPart> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM alarmpart where alarmboxsn =?", new String[]{String.valueOf(alarmBoxSn)});
                while (cursor.moveToNext()) {
                    AlarmBoxPart part = new AlarmBoxPart();
                    part.setChannelName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ALARM_BOX_SN)));
                    part.setId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ID)));
                    part.setSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_NAME)));
                    part.setEnable(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ENABLE)) != 0);
                    part.setChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_PART_TYPE)));
                    part.setName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_SN)));
                    part.setPartType(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_CHANNEL_ID)));
                    part.setAssChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_CHANNEL_ID)));
                    part.setAssDeviceSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_DEVICE_SN)));
                    part.setModeState(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_MODE_STATE)));
                    list.add(part);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Skips the insert when existsPart already finds a row whose sn column equals the part's name
     * and whose alarmboxsn equals its channel name. That is the same pair the write below stores,
     * so duplicates of a part within a box are not added. The existence check runs before this
     * method takes the lock. Called from savePartList, the lock is already held, so it is simply
     * re-entered.
     */
    public void insertPart(AlarmBoxPart part) {
        if (!existsPart(part.getName(), part.getChannelName())) {
            synchronized (DatabaseHelper.getInstance()) {
                SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
                String sql = String.format(Locale.US, "INSERT INTO alarmpart(%s,%s,%s,%s,%s,%s,%s,%s,%s) VALUES(?,?,?,?,?,?,?,?,?)",
                        AlarmBoxPart.KEY_ALARM_BOX_SN, AlarmBoxPart.KEY_CHANNEL_ID, AlarmBoxPart.KEY_ENABLE,
                        AlarmBoxPart.KEY_NAME, AlarmBoxPart.KEY_SN, AlarmBoxPart.KEY_PART_TYPE,
                        AlarmBoxPart.KEY_ASSIST_CHANNEL_ID, AlarmBoxPart.KEY_ASSIST_DEVICE_SN, AlarmBoxPart.KEY_MODE_STATE);
                // The nine bind values are in the order of the nine column keys in the format
                // string above. Each value is written through the file's swapped mapping, for
                // example part type into the channel-id column and name into the sn column.
                db.execSQL(sql, new Object[]{
                        part.getChannelName(),
                        Integer.valueOf(part.getPartType()),
                        Integer.valueOf(part.isEnable() ? 1 : 0),
                        part.getSn(),
                        part.getName(),
                        Integer.valueOf(part.getChannelId()),
                        Integer.valueOf(part.getAssChannelId()),
                        part.getAssDeviceSn(),
                        Integer.valueOf(part.getModeState())});
            }
        }
    }

    /**
     * Replaces all stored parts of one box with the given list. It is a no-op for a null or empty
     * list. The box serial is taken from the first part's channel name only, so every part in the
     * list is assumed to belong to that same box.
     */
    public void savePartList(List<AlarmBoxPart> parts) {
        synchronized (DatabaseHelper.getInstance()) {
            if (parts != null && parts.size() > 0) {
                // The snapshot must be read before deletePartsByBox runs, or the stored settings
                // copied below would already be gone.
                Map<String, AlarmBoxPart> smaMaps = mapPartsBySn(parts.get(0).getChannelName());
                deletePartsByBox(parts.get(0).getChannelName());
                for (AlarmBoxPart part : parts) {
                    // Keep the locally stored settings of parts that were already known
                    for (Map.Entry<String, AlarmBoxPart> entry : smaMaps.entrySet()) {
                        if (part.getName().equals(entry.getValue().getName())) {
                            part.setModeState(entry.getValue().getModeState());
                            part.setAssChannelId(entry.getValue().getAssChannelId());
                            part.setSn(entry.getValue().getSn());
                        }
                    }
                    insertPart(part);
                }
            }
        }
    }

    /**
     * count(*) always yields exactly one row, so the result is true when that count is above zero
     * and false otherwise. Unlike the readers, this query has no try/finally around it.
     */
    public boolean existsPart(String sn, String channelName) {
        synchronized (DatabaseHelper.getInstance()) {
            Cursor cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT count(*) FROM alarmpart WHERE sn = ? AND alarmboxsn = ?", new String[]{sn, channelName});
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    cursor.close();
                    return true;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
    }

    /**
     * Works like listPartsByBox but leaves out rows whose partType column holds 5, 3, 7 or 13. The
     * numbers are passed as string arguments, and the list is empty when nothing is left or the
     * query fails.
     */
    public List<AlarmBoxPart> listActivePartsByBox(String alarmBoxSn) {
        synchronized (DatabaseHelper.getInstance()) {
            ArrayList<AlarmBoxPart> list = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM alarmpart where alarmboxsn =? AND partType <>? AND partType <>? AND partType <>? AND partType <>?", new String[]{String.valueOf(alarmBoxSn), String.valueOf(5), String.valueOf(3), String.valueOf(7), String.valueOf(13)});
                while (cursor.moveToNext()) {
                    AlarmBoxPart part = new AlarmBoxPart();
                    part.setChannelName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ALARM_BOX_SN)));
                    part.setId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ID)));
                    part.setSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_NAME)));
                    boolean enabled = cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ENABLE)) != 0;
                    part.setEnable(enabled);
                    part.setChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_PART_TYPE)));
                    part.setName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_SN)));
                    part.setPartType(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_CHANNEL_ID)));
                    part.setAssChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_CHANNEL_ID)));
                    part.setAssDeviceSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_DEVICE_SN)));
                    part.setModeState(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_MODE_STATE)));
                    list.add(part);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Finds the row by the part's name in the sn column and its channel name in the box-serial
     * column, then rewrites the other eight columns through the same swapped mapping. The sn
     * column itself is never changed here. If no row matches, nothing is written and no row is
     * inserted.
     */
    public void updatePart(AlarmBoxPart part) {
        synchronized (DatabaseHelper.getInstance()) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            String sql = String.format(Locale.US, "UPDATE alarmpart SET %s=?, %s=?, %s=?, %s=?, %s=? ,%s=?, %s=?, %s=? where %s=? AND %s=?",
                    AlarmBoxPart.KEY_ALARM_BOX_SN, AlarmBoxPart.KEY_CHANNEL_ID, AlarmBoxPart.KEY_ENABLE,
                    AlarmBoxPart.KEY_NAME, AlarmBoxPart.KEY_PART_TYPE, AlarmBoxPart.KEY_ASSIST_CHANNEL_ID,
                    AlarmBoxPart.KEY_ASSIST_DEVICE_SN, AlarmBoxPart.KEY_MODE_STATE, AlarmBoxPart.KEY_SN,
                    AlarmBoxPart.KEY_ALARM_BOX_SN);
            // Ten bind values: the first eight fill the SET clauses in order, and the last two
            // fill the WHERE clause.
            db.execSQL(sql, new Object[]{
                    part.getChannelName(),
                    Integer.valueOf(part.getPartType()),
                    Integer.valueOf(part.isEnable() ? 1 : 0),
                    part.getSn(),
                    Integer.valueOf(part.getChannelId()),
                    Integer.valueOf(part.getAssChannelId()),
                    part.getAssDeviceSn(),
                    Integer.valueOf(part.getModeState()),
                    part.getName(),
                    part.getChannelName()});
        }
    }

    /**
     * Removes the one part identified by the sn column and box serial. String.valueOf turns a null
     * sn into the text "null" rather than a SQL NULL.
     */
    public void deletePart(String sn, String channelName) {
        synchronized (DatabaseHelper.getInstance()) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            String sql = String.format(Locale.US, "DELETE FROM %s where %s=? AND %s= ?", "alarmpart", AlarmBoxPart.KEY_SN, AlarmBoxPart.KEY_ALARM_BOX_SN);
            db.execSQL(sql, new String[]{String.valueOf(sn), channelName});
        }
    }

    /**
     * Looks up a part by the sn column across all boxes. It returns null when no row matches, and
     * the last row read when the same sn exists under several boxes.
     */
    public AlarmBoxPart findPartBySn(String sn) {
        synchronized (DatabaseHelper.getInstance()) {
            AlarmBoxPart part = null;
            Cursor cursor = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM alarmpart where sn =?", new String[]{String.valueOf(sn)});
                while (cursor.moveToNext()) {
                    part = new AlarmBoxPart();
                    part.setChannelName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ALARM_BOX_SN)));
                    part.setId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ID)));
                    part.setSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_NAME)));
                    boolean enabled = cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ENABLE)) != 0;
                    part.setEnable(enabled);
                    part.setChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_PART_TYPE)));
                    part.setName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_SN)));
                    part.setPartType(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_CHANNEL_ID)));
                    part.setAssChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_CHANNEL_ID)));
                    part.setAssDeviceSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_DEVICE_SN)));
                    part.setModeState(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_MODE_STATE)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return part;
        }
    }

    /**
     * Reads a box's parts into a map keyed by each part's name, which comes from the sn column.
     * Rows with the same name overwrite one another, so the last one read stays. savePartList uses
     * this map as its snapshot of stored settings.
     */
    public Map<String, AlarmBoxPart> mapPartsBySn(String alarmBoxSn) {
        synchronized (DatabaseHelper.getInstance()) {
            Map<String, AlarmBoxPart> list = new HashMap<>();
            Cursor cursor = null;
            try {
                cursor = DatabaseHelper.getInstance().getDatabase().rawQuery("SELECT * FROM alarmpart where alarmboxsn =?", new String[]{String.valueOf(alarmBoxSn)});
                while (cursor.moveToNext()) {
                    AlarmBoxPart part = new AlarmBoxPart();
                    part.setChannelName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ALARM_BOX_SN)));
                    part.setId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ID)));
                    part.setSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_NAME)));
                    part.setEnable(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ENABLE)) != 0);
                    part.setChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_PART_TYPE)));
                    part.setName(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_SN)));
                    part.setPartType(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_CHANNEL_ID)));
                    part.setAssChannelId(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_CHANNEL_ID)));
                    part.setAssDeviceSn(cursor.getString(cursor.getColumnIndex(AlarmBoxPart.KEY_ASSIST_DEVICE_SN)));
                    part.setModeState(cursor.getInt(cursor.getColumnIndex(AlarmBoxPart.KEY_MODE_STATE)));
                    list.put(part.getName(), part);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Deletes every row of one box, including rows that listActivePartsByBox filters out by part
     * type.
     */
    public void deletePartsByBox(String alarmBoxSn) {
        synchronized (DatabaseHelper.getInstance()) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            String sql = String.format(Locale.US, "DELETE FROM %s where %s=?", "alarmpart", AlarmBoxPart.KEY_ALARM_BOX_SN);
            db.execSQL(sql, new String[]{String.valueOf(alarmBoxSn)});
        }
    }
}
