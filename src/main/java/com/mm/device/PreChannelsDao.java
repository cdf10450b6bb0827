/*
 * Saves and loads one preview layout in the prechannels table: a split value plus the channel ids
 * as comma text in memorymsg. loadAll parses that text and drops ids whose channel ChannelDao no
 * longer finds, and update rewrites the row. Every method locks on the DatabaseHelper instance.
 */
package com.mm.device;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PreChannelsDao {
    private static PreChannelsDao instance;

    public static synchronized PreChannelsDao getInstance() {
        if (null == instance) {
            instance = new PreChannelsDao();
        }
        return instance;
    }

    /**
     * 过滤掉通道中的无效数据（被删除的通道）
     */
    private List<Integer> parseChannelIds(String channelids) {
        // Items are trimmed before parsing, so "1, 2" gives [1, 2]; an empty or non-numeric item
        // throws NumberFormatException, and a null string throws NullPointerException at split.
        synchronized(DatabaseHelper.getInstance()) {
            List<Integer> ids = new ArrayList<Integer>();
            String[] items = channelids.split(",");
            for (int i=0; i < items.length; i++) {
                Integer id = Integer.parseInt(items[i].trim());
                PartStatus channel = ChannelDao.getInstance().getChannelById(id);
                if (channel != null) {
                    ids.add(id);
                }
            }
            return ids;
        }
    }

    /**
     * Returns false instead of throwing when the statement fails, because the exception is caught
     * and printed.
     */
    public boolean insert(PreChannels prechannels) {
        synchronized(DatabaseHelper.getInstance()) {
            boolean success = true;
            try {
                SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
                String sql = "INSERT INTO prechannels(split,memorymsg) VALUES(?,?)";
                db.execSQL(sql, new Object[] {prechannels.getSplit(), prechannels.joinChannelIds()});
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }
    }

    /**
     * Returns null when the table is empty; otherwise each row replaces the previous result, so
     * the last row wins. Columns are read by position, index 1 as split and index 2 as the id
     * text, so the table's column order must match.
     */
    public PreChannels loadAll() {
        synchronized(DatabaseHelper.getInstance()) {
            PreChannels prechannels = null;
            List<Integer> channelIds = new ArrayList<>();
            String sql = "SELECT * FROM prechannels";
            Cursor cursor = null;
            try {
                SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    prechannels = new PreChannels();
                    prechannels.setSplit(cursor.getInt(1));
                    channelIds = parseChannelIds(cursor.getString(2));
                    prechannels.setChannelIds(channelIds);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return prechannels;
        }
    }

    public boolean update(PreChannels prechannels) {
        synchronized(DatabaseHelper.getInstance()) {
            boolean success = true;
            try {
                SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
                // With no WHERE clause this sets split and memorymsg on every row; on an empty
                // table it changes nothing yet returns true, so insert has to run first.
                String sql = "UPDATE prechannels SET split=?, memorymsg=?";
                db.execSQL(sql, new Object[]{prechannels.getSplit(), prechannels.joinChannelIds()});
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }
    }
}
