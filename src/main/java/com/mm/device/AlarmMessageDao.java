/*
 * Reads and writes alarm message rows in the "messages" table through the database held by
 * DatabaseHelper, mapping each row to a Message2. Every method locks on the DatabaseHelper
 * instance, so these calls run one at a time against each other and against any other code that
 * locks the same object. Read methods catch and print any exception and return what they have so
 * far, while insert, update and delete let exceptions from the database reach the caller.
 */
package com.mm.device;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlarmMessageDao {
    private static AlarmMessageDao instance = null;

    /**
     * Lazily creates one shared instance; the class-level lock keeps two first callers from each
     * making one.
     */
    public synchronized static AlarmMessageDao getInstance() {
        if (null == instance) {
            instance = new AlarmMessageDao();
        }

        return instance;
    }

    /**
     * Always returns a non-null Message2: if no row has this id, or the query fails, the caller
     * gets a fresh object with its default field values, so callers cannot tell "missing" from
     * "found" by a null check. If more than one row matched, the last row read would win.
     */
    public Message2 loadMessage(int id) {
        synchronized (DatabaseHelper.getInstance()) {
            Message2 message = new Message2();

            Cursor cs = null;

            try {
                cs = DatabaseHelper.getInstance()
                        .getDatabase()
                        .rawQuery("select * from messages where id = ?", new String[]{"" + id});

                while (cs.moveToNext()) {
                    // Columns are looked up by name on each row; a missing column gives index -1
                    // and the resulting exception lands in the catch below, leaving the message
                    // partly filled.
                    message.setId(cs.getInt(cs.getColumnIndex("id")));
                    message.setDeviceSn(cs.getString(cs.getColumnIndex("sn")));
                    message.setDeviceName(cs.getString(cs.getColumnIndex("devicename")));
                    message.setUid(cs.getString(cs.getColumnIndex("uid")));
                    message.setChannelNum(cs.getInt(cs.getColumnIndex("channelnum")));
                    message.setAlarmType(cs.getString(cs.getColumnIndex("alarmtype")));
                    message.setAlarmTime(cs.getString(cs.getColumnIndex("alarmtime")));
                    // Flags are stored as integers, so any non-zero value reads as true.
                    message.setChecked(cs.getInt(cs.getColumnIndex("checked")) != 0);
                    message.setAlarmEnable(cs.getInt(cs.getColumnIndex("alarmenable")) != 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }

            return message;
        }
    }

    /**
     * Returns rows for one device sn, highest id first; the list is empty when nothing matches or
     * the query fails part way, in which case it holds the rows read before the failure.
     */
    public List<Message2> listMessagesBySn(String sn) {
        synchronized (DatabaseHelper.getInstance()) {
            List<Message2> list = new ArrayList<Message2>();

            Cursor cs = null;

            try {
                cs = DatabaseHelper.getInstance()
                        .getDatabase()
                        .rawQuery(
                                "SELECT * FROM messages WHERE sn = ? ORDER BY id DESC",
                                new String[]{
                                        sn
                                });

                while (cs.moveToNext()) {
                    Message2 message = new Message2();

                    message.setId(cs.getInt(cs.getColumnIndex("id")));
                    message.setDeviceSn(cs.getString(cs.getColumnIndex("sn")));
                    message.setDeviceName(cs.getString(cs.getColumnIndex("devicename")));
                    message.setUid(cs.getString(cs.getColumnIndex("uid")));
                    message.setChannelNum(cs.getInt(cs.getColumnIndex("channelnum")));
                    message.setAlarmType(cs.getString(cs.getColumnIndex("alarmtype")));
                    message.setAlarmTime(cs.getString(cs.getColumnIndex("alarmtime")));
                    message.setChecked(cs.getInt(cs.getColumnIndex("checked")) != 0);
                    message.setAlarmEnable(cs.getInt(cs.getColumnIndex("alarmenable")) != 0);

                    list.add(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }

            return list;
        }
    }

    /**
     * The id column is left out of the insert, so the database supplies it; the id on the passed
     * message is ignored. Booleans are written as 1 or 0 to match how the loaders read them back.
     */
    public void insertMessage(Message2 message) {
        synchronized (DatabaseHelper.getInstance()) {
            String sql = String.format(Locale.US,
                    "INSERT INTO messages(%s,%s,%s,%s,%s,%s,%s,%s) VALUES(?,?,?,?,?,?,?,?)",
                    "sn", "devicename", "uid", "channelnum", "alarmtype", "alarmtime", "checked", "alarmenable");

            DatabaseHelper
                    .getInstance()
                    .getDatabase()
                    .execSQL(
                            sql,
                            new Object[]{
                                    message.getDeviceSn(),
                                    message.getDeviceName(),
                                    message.getUid(),
                                    message.getChannelNum(),
                                    message.getAlarmType(),
                                    message.getAlarmTime(),
                                    message.isChecked() ? 1 : 0,
                                    message.isAlarmEnable() ? 1 : 0
                            });
        }
    }

    /**
     * Removes every message for one channel of one device; the channel number is bound as its
     * decimal string.
     */
    public void deleteByChannel(String sn, int channel) {
        synchronized (DatabaseHelper.getInstance()) {
            DatabaseHelper.getInstance().getDatabase()
                    .delete("messages", "sn=? and channelnum =?",
                            new String[]{sn, String.valueOf(channel)});
        }
    }

    /**
     * Returns 0 both for an empty table and when the query throws.
     */
    public int countMessages() {
        synchronized (DatabaseHelper.getInstance()) {
            Cursor cursor = null;
            int count = 0;
            try {
                cursor = DatabaseHelper
                        .getInstance()
                        .getDatabase()
                        .rawQuery("SELECT COUNT(*) FROM messages", null);
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return count;
        }
    }

    /**
     * Same counting as countMessages, limited to one sn; 0 also means the query failed.
     */
    public int countMessagesBySn(String sn) {
        synchronized (DatabaseHelper.getInstance()) {
            Cursor cursor = null;

            String sql = "SELECT COUNT(*) FROM messages where sn = ?";

            int count = 0;
            try {
                cursor = DatabaseHelper
                        .getInstance()
                        .getDatabase()
                        .rawQuery(sql, new String[]{sn});
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return count;
        }
    }

    /**
     * The id is formatted into the SQL text rather than bound as an argument; for example id 42
     * runs "DELETE FROM messages where ID = 42".
     */
    public void deleteMessage(int id) {
        synchronized (DatabaseHelper.getInstance()) {
            String sql = String.format("DELETE FROM messages where ID = %s", id);

            DatabaseHelper.getInstance().getDatabase().execSQL(sql);
        }
    }

    /**
     * Only the checked flag changes; the row is chosen by the message's id, so a message that was
     * never loaded from the table updates nothing.
     */
    public void updateChecked(Message2 message2) {
        synchronized (DatabaseHelper.getInstance()) {
            String sql = String.format(Locale.US, "UPDATE messages SET %s=? where %s=?",
                    "checked", "id");

            DatabaseHelper
                    .getInstance()
                    .getDatabase()
                    .execSQL(sql,
                            new Object[]{
                                    message2.isChecked(),
                                    message2.getId(),
                            });
        }
    }

    /**
     * Deletes the single row with the smallest ID; on an empty table min(ID) is NULL, nothing
     * matches and nothing is removed.
     */
    public void deleteOldest() {
        synchronized (DatabaseHelper.getInstance()) {
            DatabaseHelper.getInstance().getDatabase().execSQL("DELETE FROM messages WHERE ID = (select min(ID) from messages)");
        }
    }

    /**
     * Removes every message stored for the given device sn.
     */
    public void deleteBySn(String sn) {
        synchronized (DatabaseHelper.getInstance()) {
            String sql = "DELETE FROM messages where sn = ?";

            DatabaseHelper.getInstance().getDatabase().execSQL(sql, new Object[]{sn});
        }
    }

}
