/*
 * Queries a device for the picture records between two times and downloads each one as a JPEG into
 * savePath, one at a time, while a one-second timer hands finished files to the callback in order.
 * Two positions are shared across threads: currentIndex, the next record to download, and
 * focusIndex, the next record to show. downloadedPaths links them, holding each finished index's
 * path or the string "null". Call setCallback and setSavePath before start(). start() blocks while
 * the download loop runs, seek() and togglePause() may restart the loop on a new thread, and
 * release() undoes the listener registration made in the constructor.
 */
package com.mm.android.direct.door.playback.playbackimage;

import android.util.Pair;

import com.company.NetSDK.CB_fDownLoadPosCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.FileCopyUtil;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.cctv.push.DownloadFlag;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.device.config.NetConfigSdk;
import com.mm.ddns.parse.DdnsCallback;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceInfo;
import com.mm.model.CountFlag;
import com.mm.model.StringPair;
import com.mm.c.codec.NetTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PictureDownloader implements CB_fDownLoadPosCallBack, DdnsCallback {

	private PictureCallback callback;
	private int channel;
	DeviceInfo device;
	NET_RECORDFILE_INFO[] recordFiles;
	private String savePath;
	int recordCount;
	private TimerTask timerTask;
	private Timer timer;
	/**
	 * Maps record index to its saved path, or to the string "null" when that download failed;
	 * PlaybackProgressTask only needs the key to be present to move on.
	 */
	HashMap<Integer, String> downloadedPaths;
	private long downloadHandle;
	/**
	 * Monitor that downloadRecord waits on and that invoke() marks and notifies when the SDK
	 * reports a finished download.
	 */
	private DownloadFlag downloadState = new DownloadFlag(false);
	private boolean seeking;
	boolean playing;
	private boolean timerStarted;
	int currentIndex;
	int focusIndex;
	private String snapshotName;
	boolean stopRequested;
	/**
	 * True while no download loop is running; downloadFrom clears it on entry and restores it on
	 * exit, so a second concurrent call returns at once.
	 */
	private boolean downloading;
	/**
	 * Zero-length array used only as a monitor for the index fields.
	 */
	byte[] lock;
	
	public PictureDownloader() {
		this.playing = false;
		this.downloadedPaths = new HashMap();
		this.snapshotName = "";
		this.downloading = true;
		this.lock = new byte[0];
		this.recordCount = 0;
		DeviceLoginManager.getInstance().addListener(this);
	}

	/**
	 * Names the file from the record's start time as four-digit year and two-digit month, day,
	 * hour, minute and second plus ".jpg". This is the same pattern downloadFrom uses, so
	 * saveSnapshot finds the file that was written.
	 */
	private String buildFileName(NET_RECORDFILE_INFO recordFile) {
		return String.format(Locale.US, "%04d%02d%02d%02d%02d%02d.jpg", Long.valueOf(recordFile.starttime.dwYear), Long.valueOf(recordFile.starttime.dwMonth), Long.valueOf(recordFile.starttime.dwDay), Long.valueOf(recordFile.starttime.dwHour), Long.valueOf(recordFile.starttime.dwMinute), Long.valueOf(recordFile.starttime.dwSecond));
	}

	/**
	 * Runs on the calling thread until stopRequested is seen or currentIndex reaches recordCount.
	 * With 5 or fewer records the timer starts at once; with 20 it starts only once currentIndex
	 * reaches 5, so a few files are buffered before display begins.
	 */
	final void downloadFrom(DeviceInfo device, int count) {
		if (this.downloading) {
			this.downloading = false;
			if (count <= 5) {
				this.startProgressTimer();
			}

			while (true) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				String fileName;
				NET_RECORDFILE_INFO record;
				int index;
				// Reads the name, record and index under one lock so a concurrent seek cannot
				// change currentIndex between them.
				synchronized (this.lock) {
					if (this.currentIndex == 5) {
						this.startProgressTimer();
					}

					if (this.stopRequested) {
						break;
					}

					fileName = String.format("%04d%02d%02d%02d%02d%02d.jpg", Long.valueOf(this.recordFiles[this.currentIndex].starttime.dwYear), Long.valueOf(this.recordFiles[this.currentIndex].starttime.dwMonth), Long.valueOf(this.recordFiles[this.currentIndex].starttime.dwDay), Long.valueOf(this.recordFiles[this.currentIndex].starttime.dwHour), Long.valueOf(this.recordFiles[this.currentIndex].starttime.dwMinute), Long.valueOf(this.recordFiles[this.currentIndex].starttime.dwSecond));
					record = this.recordFiles[this.currentIndex];
					index = this.currentIndex;
				}
				// Downloads outside the lock, because this call can block for up to 10 s and
				// seek() must still be able to take the lock.
				this.downloadRecord(device, this.savePath + fileName, record, index);
				LoginManager.instance().release(String.valueOf(device.getId()));
				synchronized (this.lock) {
					// A seek during the download has already set currentIndex to its target, so
					// the index is not advanced; the flag is cleared instead.
					if (!this.seeking) {
						++this.currentIndex;
					} else {
						this.seeking = false;
					}

					if (this.currentIndex >= this.recordCount) {
						break;
					}
				}

				try {
					Thread.yield();
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Marks the loop as finished so a later seek or togglePause can start a new one.
			this.downloading = true;
			return;
		}

	}

	private void setPlaying(boolean playing) {
		this.playing = playing;
		if (this.callback != null) {
			this.callback.setPlayingState(playing);
		}

	}

	/**
	 * Returns true once a non-zero login handle exists, even when the download then times out and
	 * "null" is recorded. It returns false when there is no handle or when the SDK refuses to
	 * start the download. An existing file is reused without downloading again.
	 */
	private boolean downloadRecord(DeviceInfo device, String fileName, NET_RECORDFILE_INFO record, int index) {
		boolean isSuccess = false;
		LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(device);
		if (handle != null) {
			long downloadHandle = handle.handle;
			if (downloadHandle != 0L) {
				File file = new File(fileName);
				if (!file.exists()) {
					this.downloadHandle = INetSDK.DownloadByRecordFile(downloadHandle, record, fileName, this);
					if (0L == this.downloadHandle) {
						this.downloadedPaths.put(index, "null");
						return isSuccess;
					}

					// wait for the download callback, at most 10 seconds
					try {
						// Waits only if invoke() has not already marked success, so a completion
						// that arrives before the wait is not lost.
						synchronized (this.downloadState) {
							if (!this.downloadState.success) {
								this.downloadState.wait(10000L);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					synchronized (this.downloadState) {
						if (this.downloadState.success) {
							// While seeking, a finished file is not recorded under the stale
							// index. reset() clears the flag for the next file.
							if (!this.seeking) {
								this.downloadedPaths.put(index, fileName);
							}

							this.downloadState.reset();
						} else {
							// After a timeout the partial file is deleted; otherwise a later call
							// would find it and treat it as complete.
							file = new File(fileName);
							if (file.exists()) {
								file.delete();
							}

							this.downloadedPaths.put(index, "null");
						}

						INetSDK.StopDownload(this.downloadHandle);
					}
				} else {
					this.downloadedPaths.put(index, fileName);
				}

				isSuccess = true;
			}
		}

		return isSuccess;
	}

	/**
	 * Returns the index of a record whose start equals timestamp, or else the record just before
	 * the first later start. If no start is later, it returns the last index. With starts 10, 20,
	 * 30: timestamp 25 gives 1, 5 gives 0 and 40 gives 2.
	 */
	private int findIndexByTime(int timestamp) {
		int i = 0;

		while (i < this.recordCount) {
			long recordTime = NetTimeUtil.netTimeToEpochSeconds(this.recordFiles[i].starttime);
			if (recordTime != timestamp) {
				if (recordTime <= timestamp) {
					++i;
					continue;
				}

				return i > 0 ? i - 1 : i;
			}
			return i;
		}

		return this.recordCount > 0 ? this.recordCount - 1 : 0;
	}

	/**
	 * Called by the timer task before it increments focusIndex, so focusIndex + 1 >= recordCount
	 * means the last record has just been shown. In that case all playback state is reset, the
	 * timer is cancelled and onPlaybackEnd is reported.
	 */
	final void onFileReady(String filePath) {
		if (this.callback != null) {
			this.callback.onFileSaved(filePath);
			this.callback.onRecordSelected(this.focusIndex, this.recordFiles[this.focusIndex].starttime);
			synchronized (this.lock) {
				if (this.focusIndex + 1 >= this.recordCount) {
					this.setPlaying(false);
					this.currentIndex = 0;
					this.focusIndex = 0;
					this.downloadedPaths.clear();
					if (this.timerTask != null) {
						this.timerTask.cancel();
						this.timerTask = null;
					}

					if (this.timer != null) {
						this.timer.cancel();
						this.timer = null;
					}

					this.stopRequested = true;
					this.seeking = false;
					this.timerStarted = false;
					this.callback.onPlaybackEnd();
				}
			}
		}

	}

	/**
	 * Gives the callback one start/end time pair per found record.
	 */
	private void buildTimeList() {
		ArrayList timeList = new ArrayList();

		for (int i = 0; i < this.recordCount; ++i) {
			timeList.add(new Pair(this.recordFiles[i].starttime, this.recordFiles[i].endtime));
		}

		if (this.callback != null) {
			this.callback.onRecordListReady(timeList);
		}

	}

	/**
	 * timerStarted guards against the two calls from downloadFrom creating a second timer. The
	 * task runs immediately and then every 1000 ms.
	 */
	final void startProgressTimer() {
		if (!this.timerStarted) {
			if (this.callback != null) {
				this.callback.onPlayStart(this.device, this.channel);
			}

			if (this.timerTask != null) {
				this.timerTask.cancel();
				this.timerTask = null;
			}

			if (this.timer != null) {
				this.timer.cancel();
				this.timer = null;
			}

			this.timer = new Timer();
			this.timerTask = new PlaybackProgressTask(this);
			this.timer.scheduleAtFixedRate(this.timerTask, 0L, 1000L);
			this.timerStarted = true;
		}

	}

	/**
	 * The download loop notices stopRequested only at its next pass, after the current file has
	 * finished.
	 */
	public void stop() {
		this.stopRequested = true;
		this.timerStarted = false;
		this.playing = false;
		if (this.timerTask != null) {
			this.timerTask.cancel();
			this.timerTask = null;
		}

		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}

	}

	/**
	 * seeking stops the running loop from advancing past the new target. A new download thread is
	 * started only when no timer task exists or no loop is running.
	 */
	public void seek(int timestamp) {
		if (this.recordCount != 0) {
			this.seeking = true;
			this.stopRequested = true;
			synchronized (this.lock) {
				this.currentIndex = this.findIndexByTime(timestamp);
				this.focusIndex = this.currentIndex;
			}

			this.stopRequested = false;
			if (this.timerTask == null || this.downloading) {
				(new Thread(new StartDownloadTask(this))).start();
			}

			this.setPlaying(true);
		}

	}

	public void setCallback(PictureCallback callback) {
		this.callback = callback;
	}

	/**
	 * Blocks the caller. It logs in and checks the user's right for "Replay_" plus channel + 1 in
	 * two digits (channel 0 gives "Replay_01"). It then queries records with a 20000 timeout and
	 * runs the download loop on this thread.
	 */
	public void start(DeviceInfo device, int channel, NET_TIME start, NET_TIME stop) {
		this.device = device;
		this.channel = channel;
		LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(device);
		long loginHandleNum = loginHandle.handle;
		if (loginHandleNum == 0L) {
			if (this.callback != null) {
				this.callback.showStatus(3, loginHandle.errorCode);
			}

		} else {
			StringPair pair = new StringPair();
			pair.key = device.getUsername();
			pair.value = "Replay_" + String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(channel + 1)});
			CountFlag flag = new CountFlag();
			boolean hasRight = NetConfigSdk.getInstance().checkUserRight(loginHandleNum, pair, flag);
			if (flag.count == -7777) {
				this.callback.showStatus(2, 0);
			} else if (!hasRight) {
				this.callback.showStatus(7, 0);
			} else {
				INetSDK.SetDeviceMode(loginHandleNum, 8, 0);
				INetSDK.SetDeviceMode(loginHandleNum, 6, 1);
				// One slot per second of the range, so a 60 s range preallocates 60 empty records
				// for the query to fill.
				int rc = (int) (NetTimeUtil.netTimeToEpochSeconds(stop) - NetTimeUtil.netTimeToEpochSeconds(start));
				this.setPlaying(true);
				this.recordFiles = new NET_RECORDFILE_INFO[rc];

				for (int i = 0; i < rc; ++i) {
					this.recordFiles[i] = new NET_RECORDFILE_INFO();
				}

				Integer fileCount = new Integer(-1);
				boolean found = INetSDK.QueryRecordFile(loginHandleNum, channel, 9, start, stop, null, this.recordFiles, fileCount, 20000, false);
				LoginManager.instance().release(String.valueOf(device.getId()));
				if (found) {
					if (fileCount.intValue() > 0) {
						this.recordCount = fileCount.intValue();
						this.buildTimeList();
						this.downloadFrom(device, fileCount.intValue());
					} else {
						this.recordCount = 0;
						if (this.callback != null) {
							this.callback.showStatus(1, 0);
						}
					}
				} else {
					this.recordCount = 0;
					if (this.callback != null) {
						this.callback.showStatus(2, 0);
					}
				}

			}
		}
	}

	public void setSnapshotName(String name) {
		this.snapshotName = name;
	}

	@Override
	public void onDisconnect(final String sn, final int channel, final String loginId) {
		// loginId is parsed as an integer, and only a disconnect of this downloader's device is
		// reported.
		if (this.device != null) {
			int id = Integer.valueOf(loginId).intValue();
			if (id == this.device.getId() && this.callback != null) {
				this.callback.showStatus(5, 0);
			}
		}

	}

	@Override
	public void onBeforeLogout(String sn) {
	}

	/**
	 * File paths are formed by appending the file name directly, so the path is expected to end
	 * with a separator.
	 */
	public void setSavePath(String path) {
		this.savePath = path;
		File temp = new File(path);
		if (!temp.exists()) {
			CommonUtils2.createDirs((File) null, path);
		}

	}

	/**
	 * Copies the file for focusIndex into snapshot/door/<snapshotName> on external storage. It
	 * succeeds when more than 0 bytes are copied, and the sound plays after any copy attempt,
	 * whatever the result.
	 */
	public boolean saveSnapshot() {
		boolean isSuccess = false;
		String snapshotPath = StorageUtil.getExternalStoragePath() + "/snapshot/door/" + this.snapshotName;
		File snapshotRoot = new File(snapshotPath);
		if (!snapshotRoot.exists() && !snapshotRoot.mkdirs()) {
			return isSuccess;
		} else {
			String fileName = this.buildFileName(this.recordFiles[this.focusIndex]);
			File src = new File(this.savePath + fileName);
			if (!src.exists()) {
				return isSuccess;
			} else {
				File dest = new File(snapshotPath + fileName);

				try {
					long copied = FileCopyUtil.copyFile(src, dest);
					if (copied > 0L) {
						isSuccess = true;
					} else {
						isSuccess = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isSuccess = false;
				}

				SoundPlayer.getInstance().playSound(0, 0);
				return isSuccess;
			}
		}
	}

	/**
	 * The timer task advances only while playing, so pausing halts display but not downloading. A
	 * RestartDownloadTask thread is started when there is no timer task.
	 */
	public void togglePause() {
		if (this.recordCount != 0) {
			boolean playState = !this.playing;
			this.setPlaying(playState);
			if (this.timerTask == null) {
				(new Thread(new RestartDownloadTask(this))).start();
			}

		}
	}

	/**
	 * Other param2 values are progress and are ignored. notify() wakes the thread waiting in
	 * downloadRecord.
	 */
	@Override
	public void invoke(long retLong, int param1, final int param2) {
		// -1 signals that the download has completed
		if (param2 == -1) {
			synchronized (this.downloadState) {
				this.downloadState.markSuccess();
				this.downloadState.notify();
			}
		}

	}

	/**
	 * Undoes the addListener from the constructor.
	 */
	public void release() {
		DeviceLoginManager.getInstance().removeListener(this);
	}
}
