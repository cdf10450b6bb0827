/*
 * Displays a saved or new map image with channel markers placed on it, and lets the user pick an
 * image, add, bind, move and delete markers, then save the map to the local "emap" table. onCreate
 * reads the extras and any state held in CommonUtils2 statics, binds the views, and for an
 * existing map schedules a delayed task behind a progress dialog. Markers are kept in
 * channelMarkers as positions relative to centerPoint, scaled by baseScale, and serialised as
 * "channelId,ratioX,ratioY" entries joined by "::". When the activity is destroyed without
 * exitWithResult, onDestroy copies the image to sdcard/temp/temp.jpg and the markers, id, name,
 * path and mode into CommonUtils2, and readIntentExtras and loadImageFile restore them on the next
 * start. Child activities report back through onActivityResult under request codes 3021 (image),
 * 101 (channel), 102 (save name) and 103 (rename).
 */
package com.mm.android.direct.cctv.emap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.widget.DragState;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DeviceListActivity;
import com.mm.android.direct.gdmssphone.DialogActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EMapManagerActivity extends BaseActivity implements
		View.OnClickListener {
	String emapName = null;
	private Activity activity;
	private String imagePath = null;
	
	boolean isPortrait = true;
	/**
	 * False when an existing map is opened, either from the "add" extra or because saved state in
	 * CommonUtils2 or the temp file exists; only a new map triggers the delayed UpdateTask in
	 * bindViews.
	 */
	private boolean isNew = true;
	boolean deleteBarShown = false;
	/**
	 * Computed once when the class loads, from DragState.density; used as the portrait title
	 * offset and as the landscape delete bar width.
	 */
	static final int baseSize = (int) (53 * DragState.density);
	
	private SQLiteDatabase database;
	RelativeLayout titleBar;
	private TextView titleText;
	private ImageView titleRightImage;
	AbsoluteLayout layout;
	private LinearLayout functionBar;
	private LinearLayout functionBarHor;
	private ImageView chooseButton;
	private ImageView addButton;
	private ImageView renameButton;
	private ImageView deleteButton;
	ImageView deleteBar;
	ImageButton editButtonHor;
	ImageButton chooseButtonHor;
	ImageButton addButtonHor;
	ImageButton deleteButtonHor;
	
	ImageView imageView;
	Matrix imageMatrix;
	boolean imageReady;
	/**
	 * Reset to false by clearMap and clearImage alongside the other image state.
	 */
	boolean needsReload;
	float imageWidth;
	float imageHeight;
	/**
	 * Set by showImage from the bitmap config: 1 for ALPHA_8, 2 for ARGB_4444 and RGB_565, 4
	 * otherwise or when the config is null.
	 */
	float bytesPerPixel;
	
	float fillScale;
	float scale;
	/**
	 * Ratio from bitmap pixels to screen pixels chosen by fitImageToView; every marker position is
	 * the bitmap size times a ratio times this value, offset from centerPoint.
	 */
	float baseScale;
	/**
	 * Screen-space centre of the map layout, shifted up by half of titleOffset; markers are placed
	 * and clamped around it.
	 */
	Point centerPoint;
	
	int markerWidth;
	int markerHeight;
	/**
	 * Index into channelMarkers of the marker that channel picker results and removeSelectedMarker
	 * act on.
	 */
	int selectedIndex;
	
	int screenHeight = 0;
	int screenWidth = 0;
	/**
	 * Equal to baseSize in portrait and 0 in landscape; subtracted when computing centerPoint.
	 */
	int titleOffset = 0;
	
	EMapMode mode = EMapMode.Edit;
	/**
	 * Set by exitWithResult so that onDestroy skips saving the in-progress map into CommonUtils2.
	 */
	private boolean exiting = false;
	/**
	 * Set when the save-name dialog is opened from handleSaveRequest, so the 102 result also
	 * switches the screen out of edit mode.
	 */
	private boolean needsEditMode = false;
	/**
	 * Guards against opening a second child dialog or picker; cleared in onActivityResult for
	 * requests 101, 102 and 103.
	 */
	boolean dialogOpen;
	/**
	 * -1 means the map has no table row yet; saveEmap then inserts and reads back the new id,
	 * otherwise it updates this row.
	 */
	private int emapId = -1;
	Bitmap bitmap;
	private Handler handler = new Handler();
	
	
	/**
	 * Holders are appended in the same order as their views are added after the image view at
	 * layout index 0.
	 */
	ArrayList<MapSpotHolder> channelMarkers = new ArrayList<MapSpotHolder>();
	ProgressDialog progressDialog7;
	private final int maxBytes = 0x1000000;
	private final int thumbnailBytes = 0x300000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before bindViews looks up its views.
		setContentView(R.layout.emap_manager);
		
		readIntentExtras();
		bindViews();
		
		if (!isNew)
		{
			// Not cancelable, so the user cannot act before the delayed RefreshTask runs;
			// dismissProgress3 closes it.
			progressDialog7 = ProgressDialog.show(activity,
					activity.getString(R.string.common_msg_wait),
					activity.getString(R.string.common_msg_opening));
			progressDialog7.setCancelable(false);
			
			handler.postDelayed(new RefreshTask(this), 500);
		}
		
		super.onCreate(savedInstanceState);
	}

	private void readIntentExtras() {
		activity = this;
		// The same database handle serves channelExists and saveEmap and is closed in
		// releaseResources.
		database = this.openOrCreateDatabase("devicechannel.db", 0, null);

		// get screen resolution and title offset
		this.readScreenSize();

		isNew = this.getIntent().getBooleanExtra("add", true);
		emapId = activity.getIntent().getIntExtra("id", -1);
		emapName = activity.getIntent().getStringExtra("name");

		File targetFile = new File("sdcard/temp/temp.jpg");
		// Saved state left by onDestroy, either the CommonUtils2 tag or the temp image, means an
		// existing map is being reopened even if the intent says "add".
		if ((CommonUtils2.appTag != null || (targetFile != null && targetFile.exists()))
				&& isNew)
			isNew = false;

		// Values saved in CommonUtils2 override the intent extras, so a recreated screen resumes
		// the map it was showing.
		if (CommonUtils2.selectedIndex != -1)
			emapId = CommonUtils2.selectedIndex;
		if (CommonUtils2.keyword != null)
			emapName = CommonUtils2.keyword;
		if (CommonUtils2.dataPath != null)
			imagePath = CommonUtils2.dataPath;
		
		// Marker size comes from the decoded drawable; getBitmapSize returns 0 by 0 if decoding
		// fails.
		if (markerWidth == 0)
		{
			int[] s = getBitmapSize(R.drawable.map_body_channeltach_h);
			markerWidth = s[0];
			markerHeight = s[1];
		}
	}
	
	private void readScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// A square screen counts as portrait; only portrait reserves titleOffset for the title
		// bar.
		isPortrait = screenWidth <= screenHeight;
		if (isPortrait)
			titleOffset = baseSize;
	}
	
	private void bindViews() {
		// get the title bar
		titleBar = (RelativeLayout) this.findViewById(R.id.emap_title);
		// With no name (a new map) the mode stays at its Edit default; otherwise the saved
		// CommonUtils2.enabled flag picks Edit or View.
		if (emapName != null)
		{
			if (CommonUtils2.enabled)
				mode = EMapMode.Edit;
			else
				mode = EMapMode.View;
		}
		
		// get the title left button as an activity closing button
		ImageView leftImage = (ImageView) this
				.findViewById(R.id.title_left_image);
		leftImage.setBackgroundResource(R.drawable.title_btn_back);
		leftImage.setOnClickListener(new SaveClickListener(this));

		// disable editing if view mode is specified, otherwise enable editing
		titleText = (TextView) this.findViewById(R.id.title_center);
		titleRightImage = (ImageView) this.findViewById(R.id.title_right_image);
		titleRightImage.setVisibility(View.VISIBLE);
		if (mode == EMapMode.View) {
			titleText.setText(emapName);

			titleRightImage.setBackgroundResource(R.drawable.title_btn_modify);
		} else {
			titleText.setText(R.string.emap_unnamed);

			titleRightImage.setBackgroundResource(R.drawable.title_save_btn);
		}
		titleRightImage.setOnClickListener(new ReloadClickListener(this));

		// get display/control layout
		layout = (AbsoluteLayout) this.findViewById(R.id.emap_layout);
		EMapTouchListener touchListener = new EMapTouchListener(this);
		layout.setOnTouchListener(touchListener);
		layout.setLongClickable(true);

		// get buttons on bottom menu
		functionBar = (LinearLayout) this.findViewById(R.id.emap_function);
		chooseButton = (ImageView) this.findViewById(R.id.emap_chooseBtn);
		chooseButton.setOnClickListener(new RefreshClickListener(this));
		addButton = (ImageView) this.findViewById(R.id.emap_addBtn);
		addButton.setOnClickListener(new AddSpotClickListener2(this));
		renameButton = (ImageView) this.findViewById(R.id.emap_renameBtn);
		renameButton.setOnClickListener(new SelectClickListener(this));
		deleteButton = (ImageView) this.findViewById(R.id.emap_deleteBtn);
		deleteButton.setOnClickListener(new HideMenuClickListener2(this));

		// get delete bar
		deleteBar = (ImageView) this.findViewById(R.id.emap_delete);

		// get buttons on the right menu (landscape mode)
		functionBarHor = (LinearLayout) this
				.findViewById(R.id.emap_function_hor);
		editButtonHor = (ImageButton) this.findViewById(R.id.emap_editBtn_hor);
		editButtonHor.setOnClickListener(new EditToggleClickListener(this));
		chooseButtonHor = (ImageButton) this
				.findViewById(R.id.emap_chooseBtn_hor);
		chooseButtonHor.setOnClickListener(new RefreshClickListener2(this));
		addButtonHor = (ImageButton) this.findViewById(R.id.emap_addBtn_hor);
		addButtonHor.setOnClickListener(new AddSpotClickListener(this));
		deleteButtonHor = (ImageButton) this
				.findViewById(R.id.emap_deleteBtn_hor);
		deleteButtonHor.setOnClickListener(new HideMenuClickListener(this));

		// display the correct set of buttons depending on orientation
		if (isPortrait) {
			functionBar.setVisibility(View.VISIBLE);
			functionBarHor.setVisibility(View.GONE);
		} else {
			functionBar.setVisibility(View.GONE);
			functionBarHor.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
			if (mode == EMapMode.Edit) {
				chooseButtonHor.setVisibility(View.VISIBLE);
				addButtonHor.setVisibility(View.VISIBLE);
				deleteButtonHor.setVisibility(View.VISIBLE);
				editButtonHor.setImageResource(R.drawable.emap_save);
				editButtonHor.setTag("1");
			}
		}

		if (mode == EMapMode.View)
			functionBar.setVisibility(View.GONE);
		else {
			File targetFile = new File("sdcard/temp/temp.jpg");
			// Only a new map with no saved tag or temp file gets the delayed UpdateTask.
			if ((CommonUtils2.appTag == null || (targetFile != null && !targetFile
					.exists())) && isNew)
			{
				handler.postDelayed(new UpdateTask(this), 500);
			}
		}
	}

	// click handler to open the live view of a clicked channel marker
	@Override
	public void onClick(View selectedView) {
		int selectedChannelId;

		// get channel number for pressed button and use it to display it
		if (mode == EMapMode.Edit)
			return;

		// Finds the holder whose image view was tapped and passes its channel id to
		// EMapRealPlayActivity.
		for (int i = 0; i < channelMarkers.size(); i++) {
			if (channelMarkers.get(i).imageView == selectedView) {
				selectedChannelId = channelMarkers.get(i).channelId;
				Intent intent = new Intent();
				intent.putExtra("channel_id", selectedChannelId);
				intent.setClass(this, EMapRealPlayActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
	
	final void exitWithResult()
	{
		// Must be set before finish so onDestroy does not write the map back into CommonUtils2 and
		// recreate the temp file.
		exiting = true;
		
		// Clears every static field that readIntentExtras and loadImageFile read, so the next
		// launch starts from its intent alone.
		CommonUtils2.appTag = null;
		CommonUtils2.selectedIndex = -1;
		CommonUtils2.keyword = null;
		CommonUtils2.dataPath = null;
		CommonUtils2.enabled = false;
		CommonUtils2.deletePath("sdcard/temp/temp.jpg");
		this.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	private void releaseResources() {
		// close database
		if (database!= null && database.isOpen()) {
			database.close();
			database = null;
		}

		// recycle image and remove markers from display
		clearMap();
	}

	// remove channel markers from display and release the image
	private void clearMap() {
		// remove all markers
		if (layout != null) {
			int index = layout.getChildCount();
			// Keeps child 0, where showImage inserts the image view, and removes every view after
			// it, which are the markers.
			layout.removeViews(1, index - 1);
		}

		// release image
		if (imageView != null) {
			imageView.setImageResource(0);
			imageView.setImageBitmap(null);
			imageView = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		imageMatrix = null;

		needsReload = false;
		imageReady = false;
		scale = 0;
		baseScale = 0;
		centerPoint = null;
		markerWidth = 0;
		markerHeight = 0;
		selectedIndex = 0;
		if (channelMarkers != null)
			channelMarkers.clear();

		// call garbage collector to reclaim image memory
		System.gc();
	}

	/**
	 * Drops only the image and its scaling, leaving markers in place; called before a newly picked
	 * gallery image is shown.
	 */
	private void clearImage() {
		// recycle image
		if (imageView != null) {
			// Unlike clearMap, also detaches the image view from the layout so showImage can
			// insert a new one at index 0.
			layout.removeView(imageView);
			imageView.setImageResource(0);
			imageView.setImageBitmap(null);
			imageView = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		imageMatrix = null;

		needsReload = false;
		imageReady = false;
		scale = 0;
		baseScale = 0;
		centerPoint = null;
	}

	@Override
	protected void onDestroy() {
		if (!exiting)
		{
			File targetFile = new File("sdcard/temp/temp.jpg");
			// Snapshot is taken only if the temp image already exists or the current bitmap could
			// be written to it, so a restore always has an image to load.
			if ((targetFile != null && targetFile.exists()) || CommonUtils2.saveBitmap(bitmap, "sdcard/temp/temp.jpg"))
			{
				String tag = null;
				// Builds the "::"-joined tag, e.g. markers (3, 0.25, 0.5) and (7, -0.1, 0.2) give
				// "3,0.25,0.5::7,-0.1,0.2"; with no markers the tag stays null.
				for (int i = 0; i < channelMarkers.size(); i++) {
					MapSpotHolder holder = channelMarkers.get(i);
					if (i == 0) {
						tag = holder.channelId + "," + holder.spot.ratioX
								+ "," + holder.spot.ratioY;
					} else {
						tag += "::" + holder.channelId + ","
								+ holder.spot.ratioX + "," + holder.spot.ratioY;
					}
				}

				CommonUtils2.appTag = tag;
				CommonUtils2.selectedIndex = emapId;
				CommonUtils2.keyword = emapName;
				CommonUtils2.dataPath = imagePath;
				// Remembers whether the user was editing so bindViews restores the same mode.
				if (mode == EMapMode.Edit)
					CommonUtils2.enabled = true;
				else
					CommonUtils2.enabled = false;
			}
		}
		
		releaseResources();
		dismissProgress3();
		super.onDestroy();
	}

	final void loadImageFile() {
		// An explicit "path" extra wins; without it the temp image is decoded and imagePath falls
		// back to the saved CommonUtils2 path.
		String path = activity.getIntent().getStringExtra("path");
		imagePath = path;
		if (path == null) {
			path = "sdcard/temp/temp.jpg";

			if (CommonUtils2.dataPath != null) {
				imagePath = CommonUtils2.dataPath;
			}
		}

		try {
			bitmap = BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			// A full-size decode ran out of memory, so it retries with inSampleSize 5, which reads
			// about one pixel in five along each side.
			e.printStackTrace();
			if (bitmap != null) {
				bitmap.recycle();
			}

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 5;
			bitmap = BitmapFactory.decodeFile(path, opts);
		}

		// Nothing to show, so the progress dialog is closed and markers are not placed.
		if (bitmap == null) {
			if (progressDialog7 != null && progressDialog7.isShowing()) {
				try {
					dismissProgress3();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return;
		}

		this.showImage();
		try {
			// A restored tag takes precedence over the map's stored "desc" extra; both use the
			// same "::" and "," format.
			String tag = CommonUtils2.appTag;
			if (tag != null) {
				String[] arr = tag.split("::");

				for (int i = 0; i < arr.length; i++) {
					String temp = arr[i];
					String[] attrs = temp.split(",");
					int channelNumber = Integer.parseInt(attrs[0]);
					// Markers whose channel no longer exists in the channels table are dropped.
					if (!this.channelExists(channelNumber))
						continue;

					double ratioX = Double.parseDouble(attrs[1]);
					double ratioY = Double.parseDouble(attrs[2]);

					// Ratios are offsets from the image centre as fractions of image size, e.g.
					// width 1000, ratioX 0.1, baseScale 0.5, centre x 360 and marker width 40 give
					// x = 50 + 360 - 20 = 390; y places the marker's bottom edge on the point,
					// plus 40 in landscape.
					int x = (int) (bitmap.getWidth() * ratioX * baseScale
							+ centerPoint.posX - markerWidth / 2);
					int y = (int) (bitmap.getHeight()
							* ratioY * baseScale + centerPoint.posY
							- markerHeight + (isPortrait ? 0 : 40) );

					this.addChannelMarker(x, y, channelNumber, ratioX, ratioY,
							R.drawable.map_body_channeltach_h);
				}
			} else {
				String temp = activity.getIntent().getStringExtra("desc");
				if (temp != null) {
					String[] arr = temp.split("::");

					for (int i = 0; i < arr.length; i++) {
						String[] attrs = arr[i].split(",");
						int channelNumber = Integer.parseInt(attrs[0]);
						if (!this.channelExists(channelNumber))
							continue;

						double ratioX = Double.parseDouble(attrs[1]);
						double ratioY = Double.parseDouble(attrs[2]);

						// relative location to the displayed image
						int x = (int) (bitmap.getWidth() * ratioX * baseScale
								+ centerPoint.posX - markerWidth / 2);
						int y = (int) (bitmap.getHeight()
								* ratioY * baseScale + centerPoint.posY
								- markerHeight + (isPortrait ? 0 : 40));

						this.addChannelMarker(x, y, channelNumber, ratioX,
								ratioY, R.drawable.map_body_channeltach_h);
					}
				}
			}
			// Any parse or placement exception skips the remaining markers; the finally block
			// still closes the dialog.
			dismissProgress3();
		} catch (Exception e) {
			Log.d("aa", "EMap finish dialog exception");
		} finally {
			if (progressDialog7 != null && progressDialog7.isShowing()) {
				try {
					dismissProgress3();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void showImage() {
		// build the image view and add it to display
		imageView = new ImageView(this);
		// MATRIX scale type makes the view draw with imageMatrix, which fitImageToView sets.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, -1, 0, 0));

		imageView.setImageBitmap(bitmap);
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
		
		Bitmap.Config bitmapConfig = bitmap.getConfig();
		if (bitmapConfig != null) {
			switch (bitmapConfig) {
			case ALPHA_8:
				bytesPerPixel = 1;
				break;
			case ARGB_4444:
			case RGB_565:
				bytesPerPixel = 2;
				break;
			case ARGB_8888:
				bytesPerPixel = 4;
				break;
			default:
				bytesPerPixel = 4;
				break;
			}
		} else {
			bytesPerPixel = 4;
		}

		// Inserted at index 0 so markers added later draw above it and clearMap can remove
		// everything after it.
		layout.addView(imageView, 0);
		imageReady = true;
		
		// Fits using the layout's measured size, which is only meaningful after the layout has
		// been measured.
		fitImageToView(layout.getMeasuredWidth(), layout.getMeasuredHeight());
	}

	private void fitImageToView(int width, int height) {
		// scale the image to fit into the layout view and center it
		float curHeight = imageView.getDrawable().getIntrinsicHeight();
		float curWidth = imageView.getDrawable().getIntrinsicWidth();
		// Takes the smaller of the width and height ratios so the whole image fits; e.g. a
		// 1440x1000 image in a 720x1000 layout gives min(0.5, 1.0) = 0.5, a 720x500 result, and a
		// vertical offset of 250.
		float heightScale = width / curWidth;
		float widthScale = height / curHeight;
		
		scale = heightScale < widthScale ? heightScale : widthScale;
		baseScale = scale;
		curWidth = baseScale * curWidth;
		curHeight = baseScale * curHeight;

		imageMatrix = null;
		imageMatrix = new Matrix();
		imageMatrix.postScale(baseScale, baseScale, 0.5f, 0.5f);
		imageMatrix.postTranslate((width - curWidth) / 2,
				(height - curHeight) / 2);
		imageView.setImageMatrix(imageMatrix);
		int viewCenterX = 0;
		int viewCenterY = 0;
		Rect rect = new Rect();
		// The centre comes from the layout's on-screen rectangle, e.g. top 100, bottom 1180 and
		// titleOffset 80 give y = (100 + 1180 - 80) / 2 = 600.
		layout.getGlobalVisibleRect(rect);
		viewCenterX = (rect.left + rect.right) / 2;
		viewCenterY = (rect.top + rect.bottom - titleOffset) / 2;
		centerPoint = new Point(viewCenterX, viewCenterY);
	}
	
	void handleSaveRequest(String name)
	{
		// Saving needs an image, at least one marker, and every marker bound to a channel (no
		// channelId of -1).
		if (mode == EMapMode.Edit) {
			boolean validated = true;
			for (MapSpotHolder holder : channelMarkers) {
				if (holder.channelId == -1) {
					validated = false;
					break;
				}
			}
			if (bitmap == null || channelMarkers.isEmpty() || !validated)
			{
				showToast(R.string.emap_channel_notbind);
				return;
			}
			
			// Without a name, the name dialog (request 102) is opened once, and the save finishes
			// in onActivityResult.
			if (name == null)
			{
				if (!dialogOpen)
				{
					needsEditMode = true;
					Intent intent = new Intent();
					intent.putExtra("type", 3); 
					intent.putExtra("name", name); 
					intent.setClass(getApplicationContext(),
							DialogActivity.class);
					startActivityForResult(intent, 102);
					dialogOpen = true;
				}
			}
			else
			{
				editButtonHor.setTag("0");
				// A visibility of 4 is View.INVISIBLE; the landscape edit controls are hidden and
				// the edit button tag returns to "0" before leaving edit mode.
				chooseButtonHor.setVisibility(4);
				addButtonHor.setVisibility(4);
				deleteButtonHor.setVisibility(4);		
				editButtonHor.setImageResource(R.drawable.emap_edit);
				toggleEditMode();
				saveEmap(name);
			}
		}
		else if (mode == EMapMode.View)
			toggleEditMode();
	}
	
	/**
	 * Returns true only if the channels table has a row with this id; a closed database or a
	 * failed query yields false.
	 */
	private boolean channelExists(int id)
	{
		Cursor cursor = null;
		boolean exists = false;
		if (database == null)
			return false;
		
		String sql = "SELECT count(*) FROM " + "channels" + " WHERE id = " + id;
		try
		{
			cursor = database.rawQuery(sql, null);

			while (cursor.moveToNext())
			{
				// if there was a result, then device does exist
				int count = cursor.getInt(0);
				if (count > 0)
					exists = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null) cursor.close();
			cursor = null;
		}
		
		return exists;
	}

	final void addChannelMarker(int x, int y, int channelNumber, double ratioX,
			double ratioY, int imageId) {
		ImageView imageView = new ImageView(this);
		imageView.setPadding(1, 1, 1, 1);
		imageView.setImageResource(imageId);
		if (markerWidth == 0)
		{
			int[] s = getBitmapSize(R.drawable.map_body_channeltach_h);
			markerWidth = s[0];
			markerHeight = s[1];
		}
		
		// Bounds of the scaled image on screen, centred on centerPoint; a requested position
		// outside them is pulled back inside with a 5-pixel margin.
		float scaledWidth = bitmap.getWidth() * baseScale;
		float scaledHeight = bitmap.getHeight() * baseScale;
		int leftOffset = (int) (centerPoint.posX - scaledWidth / 2);
		int rightOffset = (int) (scaledWidth / 2 + centerPoint.posX);
		int topOffset = (int) (centerPoint.posY - scaledHeight / 2);
		int bottomOffset = (int) (scaledHeight / 2 + centerPoint.posY);
		
		if (x < leftOffset)
			x = leftOffset + 5;
		if (x > rightOffset - markerWidth)
			x = rightOffset - markerWidth - 5;
		if (y > bottomOffset - markerHeight)
			y = bottomOffset - markerHeight - 5;
		if (y < topOffset)
			y = topOffset + 5;

		imageView.setOnClickListener(this);
		imageView.setOnLongClickListener(new MapLongClickListener(this));
		imageView.setOnTouchListener(new MapTouchListener(this));
		int index = layout.getChildCount();
		// With the image at child 0 and n markers, childCount is n + 1, so selectedIndex becomes n
		// - 1 before the new view is added.
		selectedIndex = index - 2;
		// Existing markers revert to their _n drawables, untach for unbound (-1) and tach for
		// bound, so only the new marker shows an _h drawable.
		for (int i = 0; i < channelMarkers.size(); i++) {
			int markerId = channelMarkers.get(i).channelId == -1 ? R.drawable.map_body_channeluntach_n
					: R.drawable.map_body_channeltach_n;
			channelMarkers.get(i).imageView.setImageResource(markerId);
		}
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				markerWidth, markerHeight,
				x, y);
		layout.addView(imageView, index, params);

		// An unbound marker immediately opens the channel picker; its result (request 101) binds
		// the channel or removes the marker.
		if (channelNumber == -1) {
			imageView.setImageResource(R.drawable.map_body_channeluntach_h);
			openChannelPicker();
		} else
			imageView.setImageResource(R.drawable.map_body_channeltach_h);

		MapSpotHolder holder = new MapSpotHolder();
		holder.imageView = imageView;
		Point topLeft = new Point(x, y);
		Point bottomRight = new Point(x + markerWidth, y + markerHeight);
		Point center = new Point(x + markerWidth / 2, y + markerHeight / 2);
		// Stores the ratios used for saving and the screen corners and centre of the marker.
		holder.spot = new MarkerGeometry(ratioX, ratioY, topLeft, center,
				bottomRight);
		holder.channelId = channelNumber;
		channelMarkers.add(holder);
	}
	
	void removeSelectedMarker(boolean animate) {
		int imageId;
		// Removes the view and holder at selectedIndex, then selects and highlights the first
		// remaining marker; an out-of-range index is caught and printed.
		if (!channelMarkers.isEmpty()) {
			try {
				layout.removeView(channelMarkers
						.get(selectedIndex).imageView);
				channelMarkers.remove(selectedIndex);
				if (!channelMarkers.isEmpty()) {
					selectedIndex = 0;
					imageId = channelMarkers.get(selectedIndex).channelId == -1 ? R.drawable.map_body_channeluntach_h
							: R.drawable.map_body_channeltach_h;

					channelMarkers.get(selectedIndex)
							.imageView.setImageResource(imageId);
				}
				// The animate flag is also used to hide the delete bar after a drag-to-delete; the
				// picker-cancel path passes false.
				if (animate)
					toggleDeleteBar();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		int scaleFactor = 1;
		switch (requestCode) {
		case 3021:
			if (intent != null) {
				this.clearImage();
				Uri data = intent.getData();
				ContentResolver resolver = this.getContentResolver();
				try {
					bitmap = BitmapFactory.decodeStream(resolver
							.openInputStream(data));
					if (bitmap == null){
						this.showToast(R.string.emap_image_invalid);
						break;
					}
					// Estimates decoded size as rowBytes times height and doubles the sample
					// factor until it is no more than 3145728 bytes; each doubling quarters the
					// pixel count, e.g. 48,000,000 bytes go to 12,000,000 and then 3,000,000 with
					// a factor of 4.
					int height = bitmap.getHeight();
					int length = bitmap.getRowBytes();
					int bytes = length * height;
					while (bytes > 3145728) {
						scaleFactor <<= 1;
						bytes >>= 2;
					}
					
					// The full-size bitmap is only used for measuring; a fresh stream is opened
					// because the first one has been read.
					bitmap.recycle();
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = scaleFactor;
					
					try {
						bitmap = BitmapFactory.decodeStream(
							resolver.openInputStream(data), null, opts);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					if (this.bitmap != null) this.bitmap.recycle();
					
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 5;
					
					try {
						this.bitmap = BitmapFactory.decodeStream(
							resolver.openInputStream(data), null, opts);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (OutOfMemoryError e1) {
						e1.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				
				if (this.bitmap == null) {
					showToast(R.string.emap_image_invalid);
					break;
				}
				
				// overwrite the current EMap's image with the new one
				if (imagePath != null){
					CommonUtils2.deletePath(imagePath);
					CommonUtils2.saveBitmap(bitmap, imagePath);
				}
				CommonUtils2.deletePath("sdcard/temp/temp.jpg");
				
				showImage();
			}
			break;
		case 101:
			dialogOpen = false;
			// On success the picked channel is bound to the selected marker; any result other than
			// OK and 1 removes the selected marker if it is still unbound.
			if (resultCode == RESULT_OK) {
				int channelNumber = intent.getIntExtra("channelId", -1);
				
				if (!channelMarkers.isEmpty())
				{
					channelMarkers.get(selectedIndex).channelId = channelNumber;
					channelMarkers.get(selectedIndex).imageView
							.setImageResource(R.drawable.map_body_channeltach_h);
				}
			} else if (resultCode != 1) {
				MapSpotHolder spot = channelMarkers.get(selectedIndex);
				if (spot != null && spot.channelId == -1)
					removeSelectedMarker(false);
			}
			break;
		case 102:
			dialogOpen = false;
			// Runs the save deferred by handleSaveRequest and, if that request came from edit
			// mode, leaves edit mode as the named branch there does.
			if (resultCode == RESULT_OK) {
				String name = null;
				if (intent != null)
				{
					name = intent.getStringExtra("emapName");
					saveEmap(name);
				}
				if (needsEditMode)
				{
					needsEditMode = false;
					// if editing, then save
					editButtonHor.setTag("0");
					chooseButtonHor.setVisibility(4);
					addButtonHor.setVisibility(4);
					deleteButtonHor.setVisibility(4);	
					editButtonHor.setImageResource(R.drawable.emap_edit);
					toggleEditMode();
				}
			}
			break;
		case 103:
			dialogOpen = false;
			// Rename result (request 103) only updates the name and title; it is written on the
			// next saveEmap.
			if (resultCode == RESULT_OK && intent != null)
			{
				String name = intent.getStringExtra("emapName");
				emapName = name;
				titleText.setText(name);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private void saveEmap(String name) {
		String desc = null;
		// A new map gets an image path of "sdcard/", the package's last segment including its dot,
		// "/emap/", the name and a 14-digit timestamp, e.g. package "a.b.c" gives
		// "sdcard/.c/emap/…".
		if (emapId == -1) {
			String pkg = activity.getPackageName();
			int begin = pkg.lastIndexOf(".");
			pkg = pkg.substring(begin);
			Date now = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss", Locale.US);
			String datetime = dateFormat.format(now);

			imagePath = "sdcard/" + pkg + "/emap/" + name + datetime + ".jpg";
			if (CommonUtils2.saveBitmap(bitmap, imagePath)) {
				String sql = "insert into emap(name,path,desc) values(?,?,?)";
				SQLiteStatement statement = database.compileStatement(sql);
				// insert

				for (int i = 0; i < channelMarkers.size(); i++) {
					MapSpotHolder holder = channelMarkers.get(i);
					if (i == 0) {
						desc = holder.channelId + "," + holder.spot.ratioX
								+ "," + holder.spot.ratioY;
					} else {
						desc += "::" + holder.channelId + ","
								+ holder.spot.ratioX + "," + holder.spot.ratioY;
					}
				}

				statement.bindString(1, name);
				statement.bindString(2, imagePath);
				statement.bindString(3, desc);
				statement.executeInsert();

				// establish the current emap ID so that when saving
				// the next time, the program knows to update rather
				// than insert into the DB table
				Cursor cursor = database
						.rawQuery(
								"SELECT seq FROM  sqlite_sequence WHERE name = ?",
								new String[] { "emap" });
				while (cursor.moveToNext()) {
					emapId = cursor.getInt(0);
				}
				cursor.close();
			} else
				showToast(R.string.emap_save_failed);
		} else {
			// Parameter order is name, desc, path, id, and the bind calls below follow it.
			String sql = "update emap set name = ?, desc = ? ,path = ? where id = ?";
			SQLiteStatement statement = database.compileStatement(sql);

			for (int i = 0; i < channelMarkers.size(); i++) {
				MapSpotHolder holder = channelMarkers.get(i);
				if (i == 0) {
					desc = holder.channelId + "," + holder.spot.ratioX + ","
							+ holder.spot.ratioY;
				} else {
					desc += "::" + holder.channelId + "," + holder.spot.ratioX
							+ "," + holder.spot.ratioY;
				}
			}

			statement.bindString(1, name);
			statement.bindString(2, desc);
			statement.bindString(3, imagePath);
			statement.bindLong(4, emapId);
			statement.executeInsert();
		}
		
		// The title shows the new name, falling back to the current one when name is null.
		if (name == null) {
			titleText.setText(emapName);
		} else {
			titleText.setText(name);
		}
		emapName = name;
	}

	final void showNameDialog(String name) {
		Intent intent = new Intent();
		intent.putExtra("type", 3);
		intent.putExtra("name", name);
		intent.setClass(getApplicationContext(), DialogActivity.class);
		// Request 103 returns the edited name; dialogOpen blocks other dialogs until it does.
		startActivityForResult(intent, 103);
		dialogOpen = true;
	}

	private void openChannelPicker() {
		if (!dialogOpen) {
			// Channels already bound to markers are passed as "openChannels".
			ArrayList<Integer> opens = new ArrayList<Integer>();
			for (int i = 0; i < channelMarkers.size(); i++) {
				if (channelMarkers.get(i) != null) {
					int id = channelMarkers.get(i).channelId;
					if (id != -1)
						opens.add(id);
				}
			}

			Intent intent = new Intent();
			intent.putIntegerArrayListExtra("openChannels", opens);
			intent.putExtra("type", "emap");
			intent.putExtra("source", "emap");
			intent.setClass(activity, DeviceListActivity.class);
			startActivityForResult(intent, 101);
			dialogOpen = true;
		}
	}

	final void openGallery() {
		try 
        {   
            Intent intent = buildGalleryIntent(); 
            startActivityForResult(intent, 3021);
        } 
        catch (ActivityNotFoundException anfe) 
        {   
        	// No app can handle GET_CONTENT for images, so a toast is shown instead.
        	Toast.makeText(getApplicationContext(),"no gallery", Toast.LENGTH_LONG).show();  
        }
	}
	
	private Intent buildGalleryIntent() 
	{   
	    // Any app offering openable images may answer; its content URI comes back under request
	    // 3021.
	    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
	    intent.addCategory(Intent.CATEGORY_OPENABLE); 
	    intent.setType("image/*");   
	    return intent;
	}
	
	final void toggleEditMode() {
		if (mode == EMapMode.View) 
		{
			titleRightImage.setBackgroundResource(R.drawable.title_save_btn);
			mode = EMapMode.Edit;
			// Only the portrait bottom bar is toggled here; the landscape buttons are shown and
			// hidden by the callers.
			if (isPortrait)
				functionBar.setVisibility(View.VISIBLE);
		}
		else 
		{			
			titleRightImage.setBackgroundResource(R.drawable.title_btn_modify);
			mode = EMapMode.View;
			if (isPortrait)
				functionBar.setVisibility(View.GONE);
		}
	}
	
	final void toggleDeleteBar() {
		if (deleteBarShown)
		{
			deleteBar.setVisibility(View.GONE);
			if (isPortrait)
				functionBar.setVisibility(View.VISIBLE);
			else
				functionBarHor.setVisibility(View.VISIBLE);
			
			deleteBarShown = false;
			
			// A tag of "1" marks the highlighted background; it is reset so the bar reopens in its
			// normal look.
			if (deleteBar.getTag().equals("1"))
			{
				deleteBar.setTag("0");
				deleteBar.setBackgroundResource(R.drawable.popwindow_bg);
			}
		}
		else
		{
			AbsoluteLayout.LayoutParams bar = null;
			if (isPortrait)
			{
				// Portrait bar spans the width just above the bottom, e.g. screen height 1280 and
				// title height 80 give height 90 at y = 1280 - 10 - 160 = 1110; landscape uses a
				// baseSize-wide column at the right edge.
				bar = new AbsoluteLayout.LayoutParams(-1, 
					titleBar.getHeight() + 10,
					0, screenHeight - 10 - titleBar.getHeight() * 2);
				functionBar.setVisibility(View.GONE);
			}
			else
			{
				bar = new AbsoluteLayout.LayoutParams(baseSize, 
					-1, screenWidth - baseSize, 0);
				functionBarHor.setVisibility(View.GONE);
			}
			deleteBar.setLayoutParams(bar);
			deleteBar.setVisibility(View.VISIBLE);
			// Raised above the markers so a dragged marker can be dropped onto it.
			deleteBar.bringToFront();
			deleteBarShown = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		// Back exits through exitWithResult, so the saved state in CommonUtils2 is cleared rather
		// than kept.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithResult();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}
	
	/**
	 * Returns {width, height} of a drawable resource, or {0, 0} if it cannot be decoded.
	 */
	private int[] getBitmapSize(int id)
	{
		int[] size = new int[2];
		Bitmap b = BitmapFactory.decodeResource(this.getResources(), id);
		if (b != null)
		{
			size[0] = b.getWidth();
			size[1] = b.getHeight();
		}
		
		return size;
	}
	
	private void dismissProgress3() 
	{
		if (progressDialog7 != null && progressDialog7.isShowing()) {
			progressDialog7.dismiss();
			// Cleared after dismissal so repeated calls from loadImageFile and onDestroy do
			// nothing.
			progressDialog7 = null;
		}
	}
}
