/*
 * Reads and writes alarmchannel rows (id, did, num, name, state) through DatabaseHelper's shared
 * database, using a lazily built singleton. Every write method locks on the DatabaseHelper
 * instance, so writes from different threads run one at a time; queryChannels takes no lock. A
 * device's channels are numbered by num from 0, and updateChannels depends on that.
 */
package com.mm.device;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlarmChannelDao {

	private static AlarmChannelDao instance;

	/**
	 * The class-level lock stops two threads from each creating an instance.
	 */
	public synchronized static AlarmChannelDao getInstance() {
		if (null == instance) {
			instance = new AlarmChannelDao();
		}
		return instance;
	}

	/**
	 * Any exception is printed and the rows read so far are returned, so a failure can yield an
	 * empty or partial list.
	 */
	public List<AlarmChannel> queryChannels(int did) {
		List<AlarmChannel> list = new ArrayList<AlarmChannel>();
		Cursor cursor = null;
		try {
			cursor = DatabaseHelper.getInstance().getDatabase()
					.rawQuery("SELECT * FROM alarmchannel WHERE did = ?", new String[] { String.valueOf(did) });

			while (cursor.moveToNext()) {
				AlarmChannel channel = new AlarmChannel();
				channel.setId(cursor.getInt(cursor.getColumnIndex("id")));
				channel.setDid(cursor.getInt(cursor.getColumnIndex("did")));
				channel.setName(cursor.getString(cursor.getColumnIndex("name")));
				channel.setNum(cursor.getInt(cursor.getColumnIndex("num")));
				channel.setState(cursor.getInt(cursor.getColumnIndex("state")));
				list.add(channel);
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

	@SuppressWarnings("resource")
	public void createChannels(int did, int count, String defaultName) {
		synchronized (DatabaseHelper.getInstance()) {
			// 调用此方法开始事务编程。
			DatabaseHelper.getInstance().getDatabase().beginTransaction();
			try {
				SQLiteStatement stat = DatabaseHelper.getInstance().getDatabase()
						.compileStatement("INSERT INTO alarmchannel(did,num,name,state) VALUES(?,?,?,?)");

				for (int i = 0; i < count; i++) {
					stat.bindLong(1, did);
					stat.bindLong(2, i);
					// Names here have no zero padding, while updateChannels names new rows with
					// two digits, e.g. "Zone 05".
					stat.bindString(3, defaultName + " " + String.format(Locale.US, "%d", (i + 1)));
					stat.bindLong(4, 0L);
					stat.execute();
				}
				stat.close();

				// 调用此方法设置事务的成功标志，那么在结束事务时就会提交事务。
				DatabaseHelper.getInstance().getDatabase().setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 结束事务，未设置成功标志时回滚。
				DatabaseHelper.getInstance().getDatabase().endTransaction();
			}
		}
	}

	/**
	 * Makes the stored rows match the list: deletes rows whose num is at or past the list size,
	 * counts the rest, then updates state where num is below that count and inserts otherwise.
	 * With 4 stored rows and nums 0 to 5 listed, nothing is deleted, 0 to 3 are updated, and 4 and
	 * 5 are inserted as "Zone 05" and "Zone 06". The count test assumes stored nums run from 0
	 * without gaps, and no transaction wraps these steps.
	 */
	public void updateChannels(int did, List<AlarmChannel> channels, String defaultName) {
		synchronized (DatabaseHelper.getInstance()) {
			String countSql = "SELECT count(*) FROM alarmchannel WHERE did = " + did;
			DatabaseHelper.getInstance().getDatabase().delete("alarmchannel", "did=? and num >=?",
					new String[] { String.valueOf(did), String.valueOf(channels.size()) });

			int count = 0;
			Cursor c = DatabaseHelper.getInstance().getDatabase().rawQuery(countSql, null);
			while (c.moveToNext()) {
				count = c.getInt(0);
			}
			c.close();

			for (int i = 0; i < channels.size(); i++) {
				AlarmChannel channel = channels.get(i);
				if (channel.getNum() < count) {
					DatabaseHelper.getInstance().getDatabase().execSQL(
							"UPDATE alarmchannel SET state =? WHERE did = ? and num = ?",
							new Object[] { channel.getState(), did, channel.getNum() });
				} else {
					String name = defaultName + " " + String.format(Locale.US, "%02d", channel.getNum() + 1);
					DatabaseHelper.getInstance().getDatabase().execSQL(
							"INSERT INTO alarmchannel(did,num,name,state) VALUES(?,?,?,?)",
							new Object[] { did, channel.getNum(), name, channel.getState() });
				}
			}
		}
	}

	public void updateChannelName(String name, int did, int num) {
		synchronized (DatabaseHelper.getInstance()) {
			DatabaseHelper.getInstance().getDatabase().execSQL("UPDATE alarmchannel SET name = ? WHERE did = ? and num = ?",
					new Object[] { name, did, num });
		}
	}

	public boolean isChannelNameAvailable(int did, String name) {
		boolean available = false;
		synchronized (DatabaseHelper.getInstance()) {
			Cursor cursor = DatabaseHelper.getInstance().getDatabase().rawQuery(
					"SELECT id FROM alarmchannel WHERE did = ? and name = ?", new String[] { String.valueOf(did), name });
			// Available only when no row of this device already has exactly this name.
			if (cursor.getCount() <= 0) {
				available = true;
			}
			cursor.close();
		}
		return available;
	}

}
