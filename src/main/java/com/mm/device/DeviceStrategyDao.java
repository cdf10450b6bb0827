/*
 * Keeps one strategy integer per device serial number in devicestrategy, with each call holding
 * the DatabaseHelper lock. saveStrategy inserts or replaces a row, updateStrategy changes only
 * rows that already exist, and loadAll reads every row back.
 */
package com.mm.device;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DeviceStrategyDao {

	private static DeviceStrategyDao instance;

	public static synchronized DeviceStrategyDao getInstance() {
		if (null == instance) {
			instance = new DeviceStrategyDao();
		}
		return instance;
	}

	/**
	 * Changes nothing when no row has this sn, yet still returns true.
	 */
	public boolean updateStrategy(String sn, int strategy) {
		synchronized (DatabaseHelper.getInstance()) {
		   SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
		   String sql = "UPDATE devicestrategy SET strategy=? where sn=?";
		   db.execSQL(sql , new Object[]{strategy, sn});
		   return true;
		}
	}

	/**
	 * On a read failure the exception is printed and the rows gathered so far are returned.
	 */
	public List<DeviceStrategy> loadAll() {
		synchronized (DatabaseHelper.getInstance()) {
			List<DeviceStrategy> list = new ArrayList<DeviceStrategy>();
	        String sql = "SELECT * FROM devicestrategy";
	        Cursor cursor = null;
	        try {
	            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
	            cursor = db.rawQuery(sql, null);
	            while (cursor.moveToNext()) {
	            	DeviceStrategy strategy =  new DeviceStrategy();
	            	strategy.setSn(cursor.getString(cursor.getColumnIndex("sn")));
	            	strategy.setStrategy(cursor.getInt(cursor.getColumnIndex("strategy")));
	            	list.add(strategy);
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

	public boolean saveStrategy(String sn, int strategy) {
		synchronized (DatabaseHelper.getInstance()){
			SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
			// REPLACE deletes any row that conflicts on a unique key and inserts a fresh one, so
			// it acts as insert-or-update only if sn carries a unique constraint in the table.
			db.execSQL("replace into devicestrategy (sn ,strategy) values(?,?)", new Object[]{sn,strategy});
			return true;
		}
	}
}
