/*
 * Base fragment for a local snapshot gallery. It lists image files from the external-storage
 * snapshot folder named by the subclass and shows them in a grid through ImageAdapter. A selection
 * mode adds a bottom popup menu, with delete confirmation and sharing of the chosen files.
 * onCreate resolves the folders, scans the files and sizes the cells; onCreateView builds the view
 * once and reuses it; onResume rescans and refreshes. Selection state (selectionMode,
 * selectedPaths) is shared with the adapter and reported to subclasses through the abstract change
 * callbacks, and the subclass supplies the popup's content through createMenuView.
 */
package com.mm.android.direct.cctv.localfile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.door.DoorActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.MessageKeyHandler;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public abstract class BaseImageFragment extends BaseFragment implements MessageKeyHandler
{
  private boolean portrait;
  /**
   * Cell size in pixels from updateGridSize, recomputed on each configuration change.
   */
  int itemHeight;
  int itemWidth;
  private View rootView;
  private View cloudDiskLayout;
  private PopupWindow menuPopup;
  Bitmap previewBitmap;
  BitmapFactory.Options decodeOptions;
  Activity activity;
  GridView gridView;
  ImageAdapter adapter;
  TextView emptyView;
  /**
   * True while in selection mode; setSelectionMode keeps it in step with menuPopup and the grid's
   * bottom margin.
   */
  boolean selectionMode;
  /**
   * Created in onCreateView and set to null in onDestroy, so the selection methods only work
   * between those two calls.
   */
  ArrayList<String> selectedPaths;
  private final String externalDir = Environment.getExternalStorageDirectory().getPath();
  private String snapshotDir;
  String thumbDir;
  ArrayList<String> imagePaths;
  ProgressDialog progressDialog;

  public BaseImageFragment()
  {
    // onCreate overwrites both paths with ones that include the subclass's folder name.
    this.snapshotDir = (this.externalDir + "/snapshot/");
    this.thumbDir = (this.externalDir + "/snapshot/" + ".thumb" + "/");
    this.imagePaths = new ArrayList<String>();
    this.selectionMode = false;
    this.progressDialog = null;
  }

  private void scanFiles(String dirPath)
  {
    if (dirPath == null)
      return;
    // listFiles returns null when the path is missing or not a directory, and the previous list is
    // then left unchanged.
    File[] files = new File(dirPath).listFiles(new ImageFileFilter(this));
    if (files == null) {
      return;
    }
    this.imagePaths.clear();
    for (File file : files) {
      if (file.isDirectory()) {
    	  this.scanFiles(file.getPath());
        continue;
      }
      this.imagePaths.add(file.getPath());
    }
    Collections.sort(this.imagePaths, new DescendingImageComparator(this));
  }

  /**
   * Portrait means width <= height. 48 px comes off the width before it is split into 2 or 3
   * cells: a 1080x1920 display gives itemWidth (1080-48)/2 = 516 and itemHeight 496.
   */
  private void updateGridSize() {
    Display display = this.activity.getWindowManager().getDefaultDisplay();
    int leadingMargin = display.getWidth();
    int trailingMargin = display.getHeight();
    this.portrait = (leadingMargin <= trailingMargin);
    leadingMargin = leadingMargin - 48;

    int numColumns = this.portrait ? 2 : 3;

    this.itemWidth = (leadingMargin / numColumns);
    this.itemHeight = (this.itemWidth - 20);
  }

  private void updateGridColumns()
  {
    // Stretch mode 2 is GridView.STRETCH_COLUMN_WIDTH, so the 4 or 6 columns share the grid's
    // width.
    int mNumColumns = this.portrait ? 4 : 6;
    this.gridView.setNumColumns(mNumColumns);
    this.gridView.setStretchMode(2);
  }

  final void dismissProgress4()
  {
    // The dialog is only dismissed and dropped when it is showing; one that is not showing keeps
    // its reference.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }

  private void showManageMenu() {
    LayoutInflater inflater = this.activity.getLayoutInflater();
    View menuView = inflater.inflate(R.layout.localfile_manage_menu, null);

    View export = menuView.findViewById(R.id.localfile_manage_export);
    export.setVisibility(8);

    int menuHeight = this.activity.getResources().getDimensionPixelOffset(R.dimen.local_file_menu_height);
    // The popup is full width (-1 is MATCH_PARENT) and as tall as the menu dimension; it is only
    // built here, and setSelectionMode shows it.
    this.menuPopup = new PopupWindow(createMenuView(), -1, menuHeight);

    this.menuPopup.setOutsideTouchable(false);
    this.menuPopup.setOnDismissListener(new PopupDismissListener(this));

    RelativeLayout.LayoutParams cloudDiskViewLP = new RelativeLayout.LayoutParams(-1, menuHeight);
    // Rule 12 is ALIGN_PARENT_BOTTOM, which pins the cloud-disk bar to the bottom at the menu's
    // height.
    cloudDiskViewLP.addRule(12);
    this.cloudDiskLayout.setLayoutParams(cloudDiskViewLP);

    // Lets the subclass set the menu's first enabled state; selectedPaths must already exist.
    onHasSelectionChanged(!this.selectedPaths.isEmpty());
  }

  protected abstract View createMenuView();

  public void handleMessage(Message msg)
  {
  }

  protected abstract void onSelectionModeChanged(boolean enabled);

  public boolean handleKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // In selection mode the key only leaves that mode and false is returned; otherwise nothing
    // changes and true is returned.
    if (this.selectionMode) {
      setSelectionMode(false);
    }
    else {
      handled = true;
    }

    return handled;
  }

  protected abstract String getFolderName();

  protected abstract void onAllSelectedChanged(boolean notAllSelected);

  protected void toggleSelectionMode()
  {
    if (!this.selectionMode)
      setSelectionMode(true);
    else
      setSelectionMode(false);
  }

  protected abstract void onHasSelectionChanged(boolean hasSelection);

  protected void selectAll()
  {
    // Works as a toggle: when every image is selected the selection is cleared, otherwise the
    // missing paths are added. E.g. with 5 images and 2 selected, 3 are added and
    // onAllSelectedChanged receives false.
    if (this.selectedPaths.size() == this.imagePaths.size()) {
      this.selectedPaths.clear();
    } else {
      for (String path : this.imagePaths) {
        if (!this.selectedPaths.contains(path)) {
          this.selectedPaths.add(path);
        }
      }
    }
    onAllSelectedChanged(this.selectedPaths.size() != this.imagePaths.size());
    onHasSelectionChanged(!this.selectedPaths.isEmpty());
    this.adapter.notifyDataSetChanged();
  }

  void setSelectionMode(boolean select)
  {
    // Needs menuPopup from showManageMenu. Gravity 80 is Gravity.BOTTOM, and the grid's bottom
    // margin is set to the menu height so the popup does not cover the last row.
    if (true == select) {
      this.selectionMode = true;
      if (!this.menuPopup.isShowing()) {
        this.menuPopup.showAtLocation(this.gridView, 80, 0, 0);
      }
      RelativeLayout.LayoutParams gridLayoutParams = (RelativeLayout.LayoutParams)this.gridView.getLayoutParams();
      gridLayoutParams.bottomMargin = this.activity.getResources().getDimensionPixelOffset(R.dimen.local_file_menu_height);

      this.gridView.setLayoutParams(gridLayoutParams);
    }
    else {
      this.selectionMode = false;
      if (this.menuPopup.isShowing()) {
        this.menuPopup.dismiss();
      }
      // Leaving selection mode discards the selection.
      this.selectedPaths.clear();

      RelativeLayout.LayoutParams gridLayoutParams = (RelativeLayout.LayoutParams)this.gridView.getLayoutParams();
      gridLayoutParams.bottomMargin = 0;
      this.gridView.setLayoutParams(gridLayoutParams);
    }

    // The callbacks run after the adapter refresh in a fixed order: mode, has-selection, then
    // not-all-selected.
    this.adapter.notifyDataSetChanged();

    onSelectionModeChanged(select);
    onHasSelectionChanged(!this.selectedPaths.isEmpty());
    onAllSelectedChanged(this.selectedPaths.size() != this.imagePaths.size());
  }

  protected void confirmDelete()
  {
    new AlertDialog.Builder(this.activity).setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_del_confirm).setPositiveButton(R.string.common_confirm, new DeleteConfirmListener(this)).setNegativeButton(R.string.common_cancel, new DialogDismissListener(this)).show();
  }

  protected void shareSelected()
  {
    ArrayList imageUris = new ArrayList();
    for (int i = 0; i < this.selectedPaths.size(); i++) {
      imageUris.add(Uri.parse("file://" + this.selectedPaths.get(i)));
    }
    Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
    shareIntent.setType("image/*");
    shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);

    startActivity(shareIntent);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only result code 1 is handled: the "paths" string list from the result replaces imagePaths
    // whole.
    if (resultCode == 1) {
      this.imagePaths = data.getStringArrayListExtra("paths");
      this.adapter.notifyDataSetChanged();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Cell size and column count both depend on orientation, so both are recomputed before the
    // grid refreshes.
    updateGridSize();
    updateGridColumns();
    this.adapter.notifyDataSetChanged();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.activity = getActivity();
    // Registers for key events with the main activity, or becomes the door activity's current
    // fragment.
    if ((this.activity instanceof CCTVMainActivity))
      ((CCTVMainActivity)this.activity).setKeyHandler(this);
    else if ((this.activity instanceof DoorActivity)) {
      ((DoorActivity)this.activity).setCurrentFragment(this);
    }

    // The paths now include the subclass folder: for a folder name X, snapshotDir is
    // <external>/snapshot/X and thumbDir is <external>/snapshot/X.thumb/.
    this.snapshotDir = (this.externalDir + "/snapshot/" + getFolderName());
    this.thumbDir = (this.externalDir + "/snapshot/" + getFolderName() + ".thumb/");
    // This scan runs before any view exists; onCreateView uses its result to choose between the
    // grid and the empty text.
    scanFiles(this.snapshotDir);
    updateGridSize();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The view tree is built once per fragment instance and reused on later calls.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.localfile_photo_grid, container, false);

      CommonUtils2.createDirs((File) null, this.thumbDir);
      this.emptyView = ((TextView)this.rootView.findViewById(R.id.photo_grid_background));
      this.selectedPaths = new ArrayList<String>();

      this.decodeOptions = new BitmapFactory.Options();
      // BitmapFactory rounds a sample size that is not a power of two down, so 5 acts as 4.
      this.decodeOptions.inSampleSize = 5;
      this.gridView = ((GridView)this.rootView.findViewById(R.id.photo_grid));

      if (this.imagePaths.isEmpty()) {
        // 0 is View.VISIBLE and 8 is View.GONE, so only one of the empty text and the grid is
        // shown.
        this.emptyView.setVisibility(0);
        this.gridView.setVisibility(8);
      } else {
        this.emptyView.setVisibility(8);
        this.gridView.setVisibility(0);
      }
      this.adapter = new ImageAdapter(this, this.activity);
      this.gridView.setAdapter(this.adapter);
      // The adapter also serves as the grid's tap and long-press listener.
      this.gridView.setOnItemClickListener(this.adapter);
      this.gridView.setOnItemLongClickListener(this.adapter);
      updateGridColumns();
      this.cloudDiskLayout = this.rootView.findViewById(R.id.login_cloud_disk_ll);
      this.cloudDiskLayout.setVisibility(8);
      TextView tvCloudDisk = (TextView)this.rootView.findViewById(R.id.login_cloud_disk);
      tvCloudDisk.setOnClickListener(new CloudDiskLoginListener(this));

      // Must come last, because showManageMenu uses cloudDiskLayout and selectedPaths, which are
      // set above.
      showManageMenu();
    }

    ViewGroup parent = (ViewGroup)this.rootView.getParent();
    // A reused root may still be attached to its previous container; it is detached because a view
    // can have only one parent.
    if (parent != null) {
      parent.removeView(this.rootView);
    }
    return this.rootView;
  }

  public void onDestroy()
  {
    if ((this.activity instanceof CCTVMainActivity)) {
      ((CCTVMainActivity)this.activity).setKeyHandler(null);
    }
    // The lists are nulled after clearing, so no selection or scan call may run after this.
    if (this.imagePaths != null) {
      this.imagePaths.clear();
      this.imagePaths = null;
    }
    if (this.selectedPaths != null) {
      this.selectedPaths.clear();
      this.selectedPaths = null;
    }
    if (this.adapter != null) {
      this.adapter = null;
    }
    if (this.previewBitmap != null) {
      // The preview bitmap's pixels are freed explicitly with recycle.
      this.previewBitmap.recycle();
      this.previewBitmap = null;
    }
    if (this.menuPopup != null) {
      this.menuPopup.dismiss();
      this.menuPopup = null;
    }
    dismissProgress4();
    super.onDestroy();
  }

  public void onResume()
  {
    // Rescans on every resume so that files added or removed elsewhere appear; emptyView and
    // adapter must already exist from onCreateView.
    scanFiles(this.snapshotDir);
    if (this.imagePaths.isEmpty()) {
      this.emptyView.setVisibility(0);
      this.gridView.setVisibility(8);
    } else {
      this.emptyView.setVisibility(8);
      this.gridView.setVisibility(0);
    }
    this.adapter.notifyDataSetChanged();
    super.onResume();
  }
}
