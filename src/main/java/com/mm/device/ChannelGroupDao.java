/*
 * Stores channel groups in the groups table, each row holding a name and a channelMap column of
 * comma-separated channel ids. Reads split that text and look up each id's device and channel
 * names to fill the group's label map, while writes rebuild the text from the map's keys. Every
 * database method locks on the DatabaseHelper instance, and the private helpers take the same lock
 * again, which Java's reentrant monitors allow.
 */
package com.mm.device;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChannelGroupDao {

	private static ChannelGroupDao instance;

	/**
	 * Lazily creates the one shared instance; synchronized so concurrent first calls create only
	 * one.
	 */
	public static synchronized ChannelGroupDao getInstance() {
		if (null == instance) {
			instance = new ChannelGroupDao();
		}
		return instance;
	}

	/**
	 * Parses text such as "3,7" and queries each id's channel joined to its device, storing a
	 * label like "Door - Front" under that id; ids without a matching row add nothing. An empty
	 * string yields no channels, a non-numeric item throws NumberFormatException and a null string
	 * throws NullPointerException at split.
	 */
	private void loadChannels(ChannelGroup channelGroup, String channelMap) {
		synchronized (DatabaseHelper.getInstance()) {
	        String[] channelIds = null;
	        int channelsCount = 0;
	        if(!"".equals(channelMap)){
	            channelIds = channelMap.split(",");
	            channelsCount = channelIds.length;
	        }
	        for (int i = 0; i < channelsCount; i++) {
	            int channelsid = Integer.valueOf(channelIds[i]);
	            String sql = "SELECT c.name,d.devicename FROM channels c,devices d WHERE d.id = c.did AND c.id = " + channelsid;
	            Cursor channelCursor = DatabaseHelper.getInstance().getDatabase().rawQuery(sql, null);
	            while (channelCursor.moveToNext()) {
	                // Column 1 is devicename and column 0 the channel name, so the device part
	                // comes first.
	                String name = channelCursor.getString(1) + " - " + channelCursor.getString(0);
	                channelGroup.getChannels().put(channelsid, name);
	            }
	            channelCursor.close();
	        }
		}
    }
	
	
	/**
	 * Joins the map keys in map order, e.g. keys 3, 7, 9 give "3,7,9"; an empty map gives "",
	 * which loadChannels reads back as no channels.
	 */
	private String encodeChannelIds(ChannelGroup vg) {
		synchronized (DatabaseHelper.getInstance()) {
			StringBuffer channelStr = new StringBuffer();
	        Map<Integer, String> channels = vg.getChannels();
	        for (Map.Entry<Integer, String> entry : channels.entrySet()) {
	            int channelId = entry.getKey();
	            if (channelStr.length() > 0) {
	                channelStr.append("," + channelId);
	            } else {
	                channelStr.append(channelId);
	            }
	        }
	        
	        return channelStr.toString();
		}
    }

	/**
	 * Returns the group with this id, or null when none exists or the query throws; each row read
	 * replaces vg, so with several matches the last one is returned.
	 */
	@SuppressWarnings("resource")
	public ChannelGroup findById(int id) {
		synchronized (DatabaseHelper.getInstance()) {
	        ChannelGroup vg = null;
	        String sql = "SELECT * FROM groups where id = ?";
	        Cursor cursor = null;
	        try {
	            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
	            cursor = db.rawQuery(sql, new String[] {String.valueOf(id)});
	            while (cursor.moveToNext()) {
	            	vg = new ChannelGroup();
	            	vg.setId(cursor.getInt(cursor.getColumnIndex("id")));
	            	vg.setName(cursor.getString(cursor.getColumnIndex("name")));
	            	// vg is already set here, so if loading channels throws, the catch below
	            	// returns a group holding only the channels read so far.
	            	loadChannels(vg, cursor.getString(cursor.getColumnIndex("channelMap")));
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	        return vg;
		}
	}
	
	/**
	 * Same lookup as findById, matched on the exact name.
	 */
	@SuppressWarnings("resource")
	public ChannelGroup findByName(String name) {
		synchronized (DatabaseHelper.getInstance()) {
	        ChannelGroup vg = null;
	        String sql = "SELECT * FROM groups where name = ?";
	        Cursor cursor = null;
	        try {
	            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
	            cursor = db.rawQuery(sql, new String[] {name});
	            while (cursor.moveToNext()) {
	            	vg = new ChannelGroup();
	            	vg.setId(cursor.getInt(cursor.getColumnIndex("id")));
	            	vg.setName(cursor.getString(cursor.getColumnIndex("name")));
	            	loadChannels(vg, cursor.getString(cursor.getColumnIndex("channelMap")));
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	        return vg;
		}
	}

	/**
	 * The new row's generated id is not copied into vg. Returns true whenever execSQL returns; a
	 * failing statement throws SQLException instead of yielding false.
	 */
	public boolean insert(ChannelGroup vg) {
		synchronized (DatabaseHelper.getInstance()) {
	        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
	        String sql = String.format(Locale.US, "INSERT INTO groups(%s,%s) VALUES(?,?)", "name", "channelMap");
	        db.execSQL(sql, new Object[] {vg.getName(), encodeChannelIds(vg)});
	        return true;
		}
	}
	
	/**
	 * Inserts the group, takes its id from DatabaseHelper.getSequence for groups, then adds the
	 * given channels through updateWithChannels. If getSequence returns -1, no channels are added
	 * and vg keeps its previous id.
	 */
	public boolean insertWithChannels(ChannelGroup vg, List<Integer> channelIds) {
        boolean r = insert(vg);
        if (!r) {
            return false;
        }
        int groupId = DatabaseHelper.getInstance().getSequence("groups");
        if (groupId != -1) {
            vg.setId(groupId);
            updateWithChannels(vg, channelIds);
        }
        return true;
    }
	
	/**
	 * If a row fails to load, the groups built before it are still returned.
	 */
	public List<ChannelGroup> loadAll() {
		synchronized (DatabaseHelper.getInstance()) {
			List<ChannelGroup> list = new ArrayList<ChannelGroup>();
			String sql = "select * from groups";
			Cursor cursor = null;
			try {
				SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					String groupName = cursor.getString(cursor.getColumnIndex("name"));
					int groupid = cursor.getInt(cursor.getColumnIndex("id"));
					ChannelGroup vg = new ChannelGroup();
					vg.setId(groupid);
					vg.setName(groupName);
					loadChannels(vg, cursor.getString(cursor.getColumnIndex("channelMap")));
					list.add(vg);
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
	 * Adds a label for each given id to vg's existing map, then writes the merged list. Entries
	 * already present stay, a repeated id keeps its slot with a fresh label, and ids with no
	 * matching channel are skipped.
	 */
	public void updateWithChannels(ChannelGroup vg, List<Integer> channelIds) {
		synchronized (DatabaseHelper.getInstance()) {
	        for (int i = 0; i < channelIds.size(); i++) {
	        	int channelsid = channelIds.get(i);
	            String sql = "SELECT c.name,d.devicename FROM channels c,devices d WHERE d.id = c.did AND c.id = " + channelsid;
	            Cursor channelCursor = DatabaseHelper.getInstance().getDatabase().rawQuery(sql, null);
	            while (channelCursor.moveToNext()) {
	                String name = channelCursor.getString(1) + " - " + channelCursor.getString(0);
	                vg.getChannels().put(channelsid, name);
	            }
	            channelCursor.close();
	        }
	        update(vg);
		}
	}

	/**
	 * Returns true even when no row had this id.
	 */
	public boolean deleteById(int id) {
		synchronized (DatabaseHelper.getInstance()) {
	        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
	        String sql = String.format(Locale.US, "DELETE FROM %s where %s=?", "groups", "id");
	        db.execSQL(sql, new String[] {String.valueOf(id)});
	        return true;
		}
	}
	
	/**
	 * Matches on vg.getId(), so a group that was never given its row id updates nothing.
	 */
	public boolean update(ChannelGroup vg) {
		synchronized (DatabaseHelper.getInstance()) {
			SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
			String sql = String.format(Locale.US, "UPDATE groups SET %s=?, %s=? where %s=?",
					"name", "channelMap", "id");
			db.execSQL(sql, new Object[] {vg.getName(), encodeChannelIds(vg), vg.getId()});
			return true;
		}
	}
	
	/**
	 * 校验视图名称是否被占用
	 */
	@SuppressWarnings("resource")
	public boolean isNameAvailable(String name) {
		// True only when no row has exactly this name; SQLite's default collation compares
		// case-sensitively.
		synchronized (DatabaseHelper.getInstance()) {
			boolean result = false;
			SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
			String sql = "SELECT id FROM groups WHERE name = ?";
			Cursor cursor = db.rawQuery(sql, new String[] {name});
			if(cursor.getCount() <= 0){
				result = true;
			}
			cursor.close();
			return result;
		}
	}

	/**
	 * Returns statuses in map order, leaving out ids for which ChannelDao finds nothing, so the
	 * list can be shorter than the map; takes no database lock itself.
	 */
	public List<PartStatus> resolveChannels(ChannelGroup vg) {
		List<PartStatus> channels = new ArrayList<PartStatus>();
		for (Map.Entry<Integer, String> entry : vg.getChannels().entrySet()) {
			int channelId = entry.getKey();
			PartStatus status = ChannelDao.getInstance().getChannelById(channelId);
			if (status != null) {
				channels.add(status);
			}
		}
		return channels;
	}
}
