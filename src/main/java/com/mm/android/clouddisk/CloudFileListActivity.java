/*
 * Lists image and video files from a cloud storage account, lets the user select them and
 * download, share or delete them, and keeps local copies under the external storage snapshot
 * folders. onCreate reads the intent's type and pipe-separated channel paths, builds the views,
 * then starts a FileListLoader thread. Remote entries come back through addFileEntry, which keeps
 * only .jpg and .dav files in localFiles and flags those already stored locally. Selection lives
 * in the selected flags of fileItems; updateSelection copies them into selectedFiles and toggles
 * the action buttons. Background work tracked in loadThread runs one thread at a time, because
 * joinDownloadThread waits for the previous one first.
 */
package com.mm.android.clouddisk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.widget.PullToRefreshListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CloudFileListActivity extends BaseActivity {
    /**
     * Both folder paths end in a slash so file names can be appended directly; .dav files go to
     * the video folder and everything else to the snapshot folder.
     */
    private String snapshotDir = Environment.getExternalStorageDirectory().getPath() + "/snapshot/";
    private String snapshotVideoDir = Environment.getExternalStorageDirectory().getPath() + "/snapshot/video/";

    private View backButton;	//返回按钮
    private ImageView shareButton;	//分享按钮
    private ImageView downloadButton;	//下载按钮
    private ImageView deleteButton;	//删除文件按钮

    FileListAdapter adapter;
    ProgressBar progressBar;
    List<CloudFileItem2> cachedItems = new ArrayList<CloudFileItem2>();

    Dialog shareDialog;

    private View progressView;
    AlertDialog progressDialog3;
    Thread loadThread;

    long totalSize = 0;
    long downloadedSize = 0;

    String taskId;
    TextView progressText;
    View rightButton;
    private View cancelButton;

    /**
     * Thumbnail URLs already queued; fetchThumbnail checks this list so each URL is loaded at most
     * once.
     */
    List<String> requestedUrls = new ArrayList<String>();	//预览的URL
    String fileType;

    PullToRefreshListView fileListView;
    List<CloudFileItem2> selectedFiles = new ArrayList<CloudFileItem2>();
    List<ResolveInfo> shareTargets = new ArrayList<ResolveInfo>();

    int progress = 0;

    Handler handler = new MessageHandler(this);
    /**
     * The selected flags on these items are the source that updateSelection, isAllSelected and
     * markDownloadedItems read.
     */
    List<CloudFileItem2> fileItems = new ArrayList<CloudFileItem2>();	// 列表条目

    List<CloudFileInfo> remoteFiles = new ArrayList<CloudFileInfo>();// 文件集合
    List<CloudFileInfo> davFiles = new ArrayList<CloudFileInfo>();
    List<CloudFileInfo> jpgFiles = new ArrayList<CloudFileInfo>();

    /**
     * Filled by addFileEntry with the .jpg and .dav entries only.
     */
    final List<CloudFileItem2> localFiles = new ArrayList<CloudFileItem2>();

    Bitmap thumbnail;

    LoadingHelper diskManager;
    String[] channelPaths;

    /**
     * Cleared by cancelDownload so running work can see that the user stopped the download.
     */
    Boolean running = true;

    /**
     * Cuts at the last dot, so "a.b.dav" gives "a.b"; null, empty or dotless strings come back
     * unchanged.
     */
    public static String stripExtension(String str) {
        if (str != null && str.length() > 0) {
            int dex = str.lastIndexOf('.');
            if (dex > -1 && dex < str.length()) {
                return str.substring(0, dex);
            }
        }
        return str;
    }

    /**
     * Package-level entry points that let listener and loader classes in this package reach the
     * private addFileEntry and startDownloads.
     */
    static void access$6100(CloudFileListActivity activity, CloudFileInfo info) {
        activity.addFileEntry(info);
    }

    static void access$6300(CloudFileListActivity activity, String[] paths, boolean refresh) {
        activity.startDownloads(paths, refresh);
    }

    /**
     * Turns one remote entry into a list item whose name is the text after the last slash, so
     * "/cam/1.jpg" becomes "1.jpg".
     */
    private void addFileEntry(CloudFileInfo info) {
        CloudFileItem2 item = new CloudFileItem2();
        String path = info.path;
        item.path = path;
        item.name = path.substring(path.lastIndexOf("/") + 1);
        item.size = info.length;
        item.dirFlag = info.directory;
        File localFile = new File(getFilePath(item.name));
        // The extension test is case-insensitive; entries with any other extension are dropped and
        // never reach localFiles.
        if (path.toLowerCase(Locale.US).endsWith(".jpg") || path.toLowerCase(Locale.US).endsWith(".dav")) {
            // An item counts as already stored when its local copy exists and either the type is
            // SKYDRIVE, the copy is non-empty and the name contains ".jpg", or the local length
            // equals the remote size, e.g. remote 2048 bytes and local 2048 bytes.
            if (localFile.exists() && localFile.length() != 0 && fileType.compareTo(CloudClient.SKYDRIVE) == 0 && item.name.indexOf(".jpg") != -1 ) {
                item.linkFlag = true;
            } else if (localFile.exists() && localFile.length() == item.size) {
                item.linkFlag = true;
            }
            localFiles.add(item);
        }
    }

    /**
     * Queues the thumbnail load on the shared TaskExecutor and records the URL first, so a second
     * call with the same URL does nothing.
     */
    final void fetchThumbnail(String url, String dir, int width, int height) {
        if (!this.requestedUrls.contains(url)) {
            if (!TextUtils.isEmpty(url)) {
                requestedUrls.add(url);
                TaskExecutor.getInstance().execute(new ThumbnailLoader(this, url, dir, width, height));
                return;
            }
            // An empty URL is logged but not recorded, so every later call with it logs again.
            Log.e("\u03b4\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\u037c\ufffd\ufffdURL", url);
        }
    }

    /**
     * Alpha 255 draws the buttons fully opaque and 76 dims them; enabled state follows the same
     * flag so dimmed buttons also ignore taps.
     */
    private void setButtonsEnabled(boolean enabled) {
        int alpha = 255;
        downloadButton.setAlpha(enabled ? 255 : 76);
        shareButton.setAlpha(enabled ? 255 : 76);
        final ImageView imageView = deleteButton;
        if (!enabled) {
            alpha = 76;
        }
        imageView.setAlpha(alpha);
        downloadButton.setEnabled(enabled);
        shareButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
    }

    /**
     * A refresh shows the shared progress indicator first; the list fetch runs on a new thread
     * that is not stored in loadThread, so joinDownloadThread does not wait for it.
     */
    private void startDownloads(String[] paths, boolean refresh) {
        if (refresh) {
            this.diskManager.showProgress(this, false);
        }
        new Thread(new FileListLoader(this, paths, refresh)).start();
    }

    /**
     * Needs mounted storage with more than 10485760 free bytes; block size times available blocks
     * is computed in long so large cards do not overflow int, e.g. 4096 × 3000 = 12288000 returns
     * true.
     */
    public static boolean isStorageAvailable() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            if ((((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks())) > 10485760) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any earlier background thread is joined before the folders are created; the channel paths
     * are split on a literal pipe (escaped because split takes a regex), so "a|b" yields two
     * paths.
     */
    private void initData() {
        String deviceDirPath = Environment.getExternalStorageDirectory().getPath();
        fileType = getIntent().getStringExtra("type");
        if (isStorageAvailable()) {
            joinDownloadThread();
            String path = deviceDirPath + "/snapshot/";
            ensureDirectory(path);
            ensureDirectory(this.snapshotDir);
            ensureDirectory(this.snapshotVideoDir);
        }
        this.diskManager = LoadingHelper.getInstance();
        channelPaths = getIntent().getStringExtra("channelPaths").split("\\|");
    }

    /**
     * Matches by name and marks only the first item with each name, so duplicate names leave later
     * items unselected.
     */
    final void markDownloadedItems() {

        for (CloudFileItem2 item : selectedFiles) {
            for (CloudFileItem2 fi2 : fileItems) {
                if (fi2.name.equals(item.name)) {
                    fi2.selected = true;
                    break;
                }
            }
        }
    }

    /**
     * Waits for the previous background thread, shows progress, then stores the new
     * DeleteSelectedThread in loadThread so the next call can join it.
     */
    final void restartDownload() {
        joinDownloadThread();
        this.diskManager.showProgress(this, false);
        this.loadThread = new DeleteSelectedThread(this);
        this.loadThread.start();
    }

    /**
     * Rebuilds selectedFiles in list order from the selected flags; buttons are enabled only when
     * at least one item is selected.
     */
    final void updateSelection() {
        selectedFiles.clear();
        for (int i = 0; i < fileItems.size(); i++) {
            if (this.fileItems.get(i).selected) {
                this.selectedFiles.add(fileItems.get(i));
            }
        }
        if (selectedFiles.size() > 0) {
            setButtonsEnabled(true);
        } else {
            setButtonsEnabled(false);
        }
    }

    /**
     * Adds up the remote sizes of the current selection; an empty selection gives 0.
     */
    final long getSelectedSize() {
        long sumOfSelected = 0;
        for (int i = 0; i < selectedFiles.size(); i++) {
            sumOfSelected += selectedFiles.get(i).size;
        }
        return sumOfSelected;
    }

    private void initViews() {
        fileListView = (PullToRefreshListView) findViewById(R.id.cloud_device_file_download_list);
        this.adapter = new FileListAdapter(this, this);
        this.fileListView.setOnItemClickListener(adapter);
        this.fileListView.setAdapter(adapter);
        this.fileListView.setonRefreshListener(new RefreshListener(this));
        this.backButton = findViewById(R.id.device_file_download_left);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.rightButton = findViewById(R.id.device_file_download_title_right);
        this.rightButton.setOnClickListener(new SelectAllClickListener(this));
        this.downloadButton = (ImageView) findViewById(R.id.file_download);
        this.downloadButton.setOnClickListener(new DownloadClickListener(this));
        this.shareButton = (ImageView) findViewById(R.id.file_share);
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.deleteButton = (ImageView) findViewById(R.id.file_delete);
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
        setButtonsEnabled(false);
    }

    /**
     * mkdirs also creates missing parent folders.
     */
    private void ensureDirectory(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Stops the running transfer identified by taskId, passing handler so the client can report
     * back.
     */
    final void cancelDownload() {
        this.running = false;
        CloudClient.stopFileDownload(handler, taskId);
    }

    /**
     * Writes the bundled video background image as a JPEG at quality 100 next to the given file,
     * so ".../x.dav" produces ".../x.jpg"; write errors are only printed.
     */
    final void saveThumbnail(String path) {
        String targetName = stripExtension(path);
        String jpgPath = targetName + ".jpg";
        try {
            OutputStream fos = new FileOutputStream(jpgPath);
            ((BitmapDrawable) getResources().getDrawable(R.drawable.localfile_body_davbg_n)).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread until loadThread ends; if interrupted, loadThread and progress are
     * left unchanged.
     */
    final void joinDownloadThread() {
        if (this.loadThread != null) {
            try {
                this.loadThread.join();
                this.loadThread = null;
                this.progress = 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a dialog starting at 0% out of 100; it cannot be cancelled, so the cancel button wired
     * to ActionCancelListener is the way to close it.
     */
    final void showProgressDialog() {
        this.progressView = View.inflate(this, R.layout.cloud_disk_progress, null);
        this.progressText = (TextView) this.progressView.findViewById(R.id.progress_value);
        this.progressText.setText(getString(R.string.cloud_disk_downdload_progress) + "0%");
        this.cancelButton = this.progressView.findViewById(R.id.cancle_download);
        this.cancelButton.setOnClickListener(new ActionCancelListener(this));
        this.progressBar = (ProgressBar) this.progressView.findViewById(R.id.download_progressbar);
        progressBar.setProgress(0);
        this.progressBar.setMax(100);
        this.progressDialog3 = new AlertDialog.Builder(this).setCancelable(false).show();
        this.progressDialog3.setContentView(this.progressView);
    }

    /**
     * With exactly one file selected a blank ResolveInfo goes first, followed by every activity
     * that accepts a plain-text SEND intent.
     */
    private List<ResolveInfo> loadShareTargets() {
        this.shareTargets.clear();
        if (this.selectedFiles.size() == 1) {
            this.shareTargets.add(new ResolveInfo());
        }
        Intent intent = new Intent("android.intent.action.SEND", null);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("text/plain");
        List<ResolveInfo> list = getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
        this.shareTargets.addAll(list);
        return this.shareTargets;
    }

    /**
     * An empty or null list counts as not all selected, so select-all logic never treats an empty
     * list as full.
     */
    final boolean isAllSelected() {
        if (this.fileItems == null || fileItems.isEmpty()) {
            return false;
        }
        for (CloudFileItem2 item : this.fileItems) {
            if (!item.selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts only partly downloaded cache files: item size 1000 with a 400-byte cache adds 400,
     * while a missing or full-size cache adds 0.
     */
    public long getDownloadedSize(List<CloudFileItem2> list) {
        long loaded = 0;
        for (CloudFileItem2 item : list) {
            long size = 0;
            String name = item.path;
            name = name.substring(name.lastIndexOf('/') + 1);
            File f = new File(getCachePath(name));
            if (f.exists() && f.length() < item.size) {
                size = f.length();
            }
            loaded += size;
        }
        return loaded;
    }

    @SuppressWarnings({"deprecation", "deprecation"})
    public void copyToClipboard(String txt, Context context) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(txt);
    }

    /**
     * Moves the downloaded file into place only when the target name ends in .jpg, .jpeg or .dav.
     */
    public void renameDownload(String destName, String srcName) {
        if (isJpg(destName) || isDav(destName)) {
            new File(srcName).renameTo(new File(destName));
        }
    }

    public String toJpgCacheName(String srcName) {
        return srcName + ".jpgcache";
    }

    /**
     * The dialog is shown before its content is set, and the content is stretched to the full
     * screen width.
     */
    public void showShareDialog(List<CloudFileItem2> dataList) {
        View content = LayoutInflater.from(this).inflate(R.layout.cloud_disk_share, null);
        content.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        this.shareDialog = new AlertDialog.Builder(this).show();
        this.shareDialog.setContentView(content);
        this.shareDialog.setCancelable(true);
        this.shareDialog.getWindow().setGravity(80);
        // Fills shareTargets before the grid adapter is attached.
        loadShareTargets();
        GridView list = (GridView) content.findViewById(R.id.share_grid);
        ShareAppAdapter adapter = new ShareAppAdapter(this, getApplicationContext(), dataList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);

        LinearLayout cancelView = (LinearLayout) content.findViewById(R.id.share_cancel);
        cancelView.setOnClickListener(new DismissClickListener(this));
    }

    public String toDavCacheName(String srcName) {
        return srcName + ".davcache";
    }

    /**
     * The name must be at least four characters, and at least five unless it ends in .jpg, because
     * the .jpeg check takes the last five.
     */
    public boolean isJpg(String path) {
        return path.substring(path.length() - 4, path.length()).compareToIgnoreCase(".jpg") == 0
                || path.substring(path.length() - 5, path.length()).compareToIgnoreCase(".jpeg") == 0;
    }

    public boolean isDav(String path) {
        return path.substring(path.length() - 4, path.length()).compareToIgnoreCase(".dav") == 0;
    }

    /**
     * Maps a name to its partial-download file, e.g. "a.dav" to video folder + "a.dav.davcache"
     * and "b.jpg" to snapshot folder + "b.jpg.jpgcache"; other names keep their own name.
     */
    public String getCachePath(String path) {
        if (path.substring(path.length() - 4, path.length()).compareToIgnoreCase(".dav") == 0) {
            return snapshotVideoDir + toDavCacheName(path);
        } else if (isJpg(path)) {
            return snapshotDir + toJpgCacheName(path);
        }
        return snapshotDir + path;
    }

    /**
     * regionMatches returns false for names shorter than four characters instead of throwing, so
     * those go to the snapshot folder.
     */
    public String getFilePath(String path) {
        if (path.regionMatches(true, path.length() - 4, ".dav", 0, 4)) {
            return snapshotVideoDir + path;
        }
        return snapshotDir + path;
    }

    /**
     * Creates the hidden thumbnail folder on every call, so callers can write to the returned path
     * immediately.
     */
    public String getThumbnailPath(String fileName) {
        String thumbnailPath = snapshotDir + "/.thumbnail/";
        ensureDirectory(thumbnailPath);
        return thumbnailPath + fileName;
    }

    /**
     * The order matters: initData sets diskManager and channelPaths, which startDownloads uses,
     * and initViews must create the list before loaded data reaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_disk_file_download);
        initData();
        initViews();
        startDownloads(channelPaths, true);
    }

    /**
     * Closes the shared progress indicator and any open share dialog before the activity goes
     * away.
     */
    @Override
    protected void onDestroy() {
        LoadingHelper.getInstance().dismissProgress();
        if (this.shareDialog != null && this.shareDialog.isShowing()) {
            shareDialog.dismiss();
            this.shareDialog = null;
        }
        super.onDestroy();
    }
}
