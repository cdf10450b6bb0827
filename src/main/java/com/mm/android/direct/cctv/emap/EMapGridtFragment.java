/*
 * Shows the saved e-map entries from the "emap" table of a private SQLite database as an image
 * grid of two or three columns, and switches between an empty placeholder and the grid.
 * onCreateView opens the database, sizes the cells from the display, reads the rows into items and
 * starts a LoadThread. loadThumbnails decodes each entry's image file at reduced size, scales it
 * to the cell size and posts an AdapterRefreshTask to the handler. Clicks and long clicks go to
 * listener objects that receive this fragment. The editor is started with request code 101, and a
 * RESULT_OK reply re-reads the rows. onDestroy closes the database and recycles the thumbnails and
 * the background bitmap.
 */
package com.mm.android.direct.cctv.emap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EMapGridtFragment extends BaseFragment {
	GridView gridView;

	ImageView emptyView;

	SQLiteDatabase database;

	private boolean isPortrait;

	/**
	 * Rows read from the emap table. reloadItems clears and refills this same list object rather
	 * than replacing it, so any holder of the reference sees the new rows.
	 */
	List<EMapItem> items = new ArrayList<EMapItem>();

	/**
	 * Volatile, and replaced with a fresh copy instead of being changed in place, so a reader on
	 * another thread sees either the whole old list or the whole new one.
	 */
	private volatile List<EMapItem> thumbnailItems = new ArrayList<EMapItem>();

	EMapGridAdapter gridAdapter;

	Bitmap backgroundBitmap;

	private BitmapFactory.Options decodeOptions;

	/**
	 * Set by computeItemSize. Both cell sizes must be positive before loadBackground or
	 * loadThumbnails pass them to createScaledBitmap.
	 */
	private int itemWidth;

	private int itemHeight;

	private Handler handler = new Handler();

	private Activity activity;

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();

	}

	/**
	 * 这里负责将页面中的东西去加载.
	 * 
	 * @see com.mm.android.direct.gdmssphone.baseclass.BaseFragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.emap_grid_list, container, false);

		// The order matters: openDatabase sets the cell size and isPortrait and fills items.
		// initViews needs items and isPortrait, and loadBackground needs the cell size.
		openDatabase();

		initViews(view);

		loadBackground();
		
		return view;
	}


	/**
	 * 载入背景
	 */
	private void loadBackground() {
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash_width_base_lite);
		// The bitmap decoded from the resource is replaced by a copy scaled to one grid cell, and
		// the unscaled one is not kept.
		backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, itemWidth, itemHeight, false);
	}

	/**
	 * Asks before deleting the row at index. The confirm listener receives both this fragment and
	 * the index, and the cancel listener only the fragment.
	 */
	void confirmDelete(final int index) {
		new AlertDialog.Builder(activity).setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_del_confirm)
				.setPositiveButton(R.string.common_confirm, new DeleteItemListener(this,index)).setNegativeButton(R.string.common_cancel, new CancelDialogListener(this)).show();
	}

	private void initViews(View rootView) {
		ImageView left = (ImageView) rootView.findViewById(R.id.title_left_image);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new ShareClickListener(this));

		TextView center = (TextView) rootView.findViewById(R.id.title_center);
		center.setText(R.string.fun_E_MAP);

		ImageView right = (ImageView) rootView.findViewById(R.id.title_right_image);
		right.setVisibility(View.VISIBLE);
		right.setBackgroundResource(R.drawable.title_add_btn);
		right.setOnClickListener(new ClearSelectionClickListener(this));

		gridView = (GridView) rootView.findViewById(R.id.emap_grid);
		gridAdapter = new EMapGridAdapter(this,activity, R.layout.emap_grid_item);
		gridView.setAdapter(gridAdapter);
		// Relies on isPortrait, which computeItemSize already set from openDatabase.
		updateColumns();

		gridView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));

		emptyView = (ImageView) rootView.findViewById(R.id.photo_grid_background);

		// Only hides the grid here. onActivityResult is what shows it again once rows exist.
		if (items.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null item opens the editor in add mode. Otherwise "add" is overwritten with false and the
	 * row's fields are passed, with title sent under "desc" to match the column it was read from.
	 */
	void openEditor(EMapItem item) {
		Intent intent = new Intent();
		intent.setClass(activity, EMapManagerActivity.class);
		intent.putExtra("add", true);
		if (null != item) {
			intent.putExtra("id", item.id);
			intent.putExtra("name", item.name);
			intent.putExtra("path", item.path);
			intent.putExtra("desc", item.title);
			intent.putExtra("add", false);
		}

		// 101 is the request code that onActivityResult checks before reloading.
		startActivityForResult(intent, 101);

		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * Reads thumbnailItems once into a local, so a reloadItems that swaps the field during the
	 * loop does not change the list being walked. A file that fails to decode gives null and is
	 * skipped with no thumbnail. Each success posts its own refresh.
	 */
	final void loadThumbnails() {
		List<EMapItem> snapshot = thumbnailItems;
		if (!snapshot.isEmpty()) {
			int count = snapshot.size();
			for (int i = 0; i < count; i++) {
				EMapItem item = snapshot.get(i);
				Bitmap smallPhoto = BitmapFactory.decodeFile(item.path, decodeOptions);
				if (null != smallPhoto) {
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(smallPhoto, itemWidth, itemHeight, false);
					item.thumbnail = scaledBitmap;
					handler.post(new AdapterRefreshTask(this));
				}
			}
		}
	}

	private void openDatabase() {
		database = activity.openOrCreateDatabase("devicechannel.db", Context.MODE_PRIVATE, null);
		decodeOptions = new BitmapFactory.Options();
		// A sample size of 3 decodes the file at a fraction of its full size before the scale to
		// the cell size.
		decodeOptions.inSampleSize = 3;

		computeItemSize();
		reloadItems();
	}

	private void reloadItems() {
		// Old thumbnails are recycled and detached before their rows are dropped.
		for (EMapItem item : items) {
			if (null != item.thumbnail) {
				item.thumbnail.recycle();
				item.thumbnail = null;
			}
		}
		items.clear();

		// The selected column order must match the indexes 0 to 3 read below.
		Cursor cursor = database.rawQuery("select id,name,path,desc from emap", null);
		while (cursor.moveToNext()) {
			EMapItem item = new EMapItem(this);
			item.id = cursor.getInt(0);
			item.name = cursor.getString(1);
			item.path = cursor.getString(2);
			item.title = cursor.getString(3);

			items.add(item);
		}
		cursor.close();

		// The loader works on this copy, not on items itself.
		thumbnailItems = new ArrayList<EMapItem>(items);
		// Every reload starts another LoadThread.
		new LoadThread(this).start();
	}

	private void computeItemSize() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int deviceWidth = display.getWidth();
		// A square display counts as portrait.
		isPortrait = deviceWidth <= display.getHeight();
		if (isPortrait) {
			// Example: a 720-pixel-wide portrait display gives cells of (720-48)/2 = 336 by 316. A
			// 1280-pixel-wide landscape display gives (1280-48)/3 = 410 by 390.
			itemWidth = (deviceWidth - 48) / 2;
			itemHeight = itemWidth - 20;
		} else {
			itemWidth = (deviceWidth - 48) / 3;
			itemHeight = itemWidth - 20;
		}
	}

	private void updateColumns() {
		if (isPortrait) {
			gridView.setNumColumns(2);
		} else {
			gridView.setNumColumns(3);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only bitmaps scaled after this call use the new cell size.
		computeItemSize();
		updateColumns();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			reloadItems();
			gridAdapter.notifyDataSetChanged();
			// Switches between placeholder and grid both ways after a reload.
			if (items.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void releaseResources() {
		// The field is nulled after closing, so a second call skips the close.
		if (null != database && database.isOpen()) {
			database.close();
			database = null;
		}

		for (EMapItem item : items) {
			if (null != item.thumbnail) {
				item.thumbnail.recycle();
				item.thumbnail = null;
			}
		}

		if (null != backgroundBitmap) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}

	

	@Override
	public void onDestroy() {
		releaseResources();
		super.onDestroy();
	}
}
