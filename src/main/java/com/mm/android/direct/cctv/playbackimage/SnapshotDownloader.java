/*
 * Queries a device for recorded files in a time range, downloads one JPEG per record into a
 * snapshot directory, and reports each record to a PlaybackListener so it can be shown as a
 * slideshow. startPlayback logs in, checks the user's replay right for the channel, queries the
 * records, reports their time segments, then runs downloadLoop on the calling thread. downloadLoop
 * walks currentIndex forward, and for each record waits on downloadLock until the SDK calls invoke
 * or ten seconds pass. A Timer running SnapshotTimerTask every second is started once enough files
 * exist, and onFileReady resets everything after the last record. seek and togglePause reposition
 * or restart the loop from other threads, with syncLock guarding the indices.
 */
package com.mm.android.direct.cctv.playbackimage;

import android.util.Pair;

import com.company.NetSDK.CB_fDownLoadPosCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.direct.cctv.playback2.DownloadWaiter;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.FileCopyUtil;
import com.mm.android.direct.commonmodule.util.StorageUtil;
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

public class SnapshotDownloader implements CB_fDownLoadPosCallBack, DdnsCallback {
	private long downloadHandle;
	/**
	 * Set by seek so the loop downloads the sought index next instead of incrementing past it, and
	 * so a download that finishes during a seek is not recorded in fileMap.
	 */
	private boolean skipNext;
	private PlaybackListener callback;
	private String snapshotDir;
	private boolean timerStarted;
	DeviceInfo device;
	boolean stopped;
	private Timer timer;
	private TimerTask timerTask;
	private int channel;
	/**
	 * Its success flag is set by invoke through finish() and is cleared with reset() after each
	 * successful download.
	 */
	private DownloadWaiter downloadLock = new DownloadWaiter(false);
	boolean playing = false;
	/**
	 * True while no downloadLoop is active, so a second call returns at once; seek also reads it
	 * to decide whether to start a new loop thread.
	 */
	private boolean running = true;
	/**
	 * A zero-length array used only as the monitor for currentIndex, playIndex and the loop's stop
	 * checks.
	 */
	byte[] syncLock = new byte[0];
	private String folderName = "";
	NET_RECORDFILE_INFO[] recordFiles;
	int currentIndex;
	int playIndex;
	int recordCount = 0;
	/**
	 * Maps a record index to its local image path, or to the literal "null" when the download
	 * could not start or timed out.
	 */
	HashMap<Integer, String> fileMap = new HashMap();

    public SnapshotDownloader() {
        DeviceLoginManager.getInstance().addListener(this);
    }

	/**
	 * Names the image by the record's start time as year, month, day, hour, minute and second,
	 * zero padded, plus ".jpg". This is the same pattern downloadLoop uses, so saveSnapshot finds
	 * the downloaded file.
	 */
	private String buildFileName(NET_RECORDFILE_INFO file) {
		return String.format(Locale.US, "%04d%02d%02d%02d%02d%02d.jpg",
				file.starttime.dwYear, file.starttime.dwMonth,
				file.starttime.dwDay, file.starttime.dwHour,
				file.starttime.dwMinute, file.starttime.dwSecond);
	}

	final void downloadLoop(DeviceInfo device, int count) {
		if (this.running) {
			this.running = false;
			// With five or fewer records the in-loop check for index 5 may never be reached, so
			// the timer starts before the first download.
			if (count <= 5) {
				this.startTimer();
			}
			while (true) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				String path;
				NET_RECORDFILE_INFO record;
				int index;
				// The path and record are read under the lock because seek may move currentIndex
				// at any moment.
				synchronized (this.syncLock) {
					if (this.currentIndex == 5) {
						this.startTimer();
					}
					if (this.stopped) {
						break;
					}
					path = String.format("%04d%02d%02d%02d%02d%02d.jpg",
							this.recordFiles[this.currentIndex].starttime.dwYear,
							this.recordFiles[this.currentIndex].starttime.dwMonth,
							this.recordFiles[this.currentIndex].starttime.dwDay,
							this.recordFiles[this.currentIndex].starttime.dwHour,
							this.recordFiles[this.currentIndex].starttime.dwMinute,
							this.recordFiles[this.currentIndex].starttime.dwSecond);
					path = this.snapshotDir + path;
					record = this.recordFiles[this.currentIndex];
					index = this.currentIndex;
				}
				// The download runs outside the lock, so seek can reposition while this thread
				// waits up to ten seconds; the release below pairs with the login made inside
				// downloadFile.
				this.downloadFile(device, path, record, index);
				LoginManager.instance().release(String.valueOf(device.getId()));
				synchronized (this.syncLock) {
					// After a seek, currentIndex already points at the target, so it is kept and
					// only the flag is cleared.
					if (!this.skipNext) {
						++this.currentIndex;
					} else {
						this.skipNext = false;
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
			this.running = true;
			return;
		}
	}

	private void setPlaying(boolean playing) {
		this.playing = playing;
		if (this.callback != null) {
			this.callback.onPlayStateChanged(this.playing);
		}
	}

	/**
	 * Returns true whenever a nonzero login handle was obtained, even if the download timed out.
	 * It returns false if login failed or the SDK refused to start. An image already on disk is
	 * reused without downloading.
	 */
	private boolean downloadFile(DeviceInfo device, String path, NET_RECORDFILE_INFO record,
			int index) {
		boolean ret = false;
		LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(device);
		if (loginHandle != null) {
			long handle = loginHandle.handle;
			if (0L != handle) {
				File file = new File(path);
				if (!file.exists()) {
					this.downloadHandle = INetSDK.DownloadByRecordFile(handle, record, path, this);
					if (0L == this.downloadHandle) {
						this.fileMap.put(index, "null");
						return ret;
					}
					try {
						synchronized (this.downloadLock) {
							// If invoke already fired, success is set and the wait is skipped;
							// otherwise it is bounded at ten seconds.
							if (!this.downloadLock.success) {
								this.downloadLock.wait(10000L);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					synchronized (this.downloadLock) {
						if (this.downloadLock.success) {
							if (!this.skipNext) {
								this.fileMap.put(index, path);
							}
							this.downloadLock.reset();
						} else {
							// A partial file is removed so that a later pass does not take it as
							// complete through the exists check.
							if (file.exists()) {
								file.delete();
							}
							this.fileMap.put(index, "null");
						}
						INetSDK.StopDownload(this.downloadHandle);
					}
				} else {
					this.fileMap.put(index, path);
				}
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Picks the last record that starts at or before secs. Starts 100, 200, 300 with secs 250: at
	 * index 2 the start 300 exceeds 250, so index 1 is returned. If the first start is already
	 * later, the result is 0. If every start is earlier, the result is the last index, and it is 0
	 * when there are no records.
	 */
	private int findRecordIndex(int secs) {
		for (int i = 0; i < this.recordCount; ++i) {
			long r = NetTimeUtil.netTimeToEpochSeconds(this.recordFiles[i].starttime);
			if (r == secs) {
				return i;
			}
			if (r <= secs) continue;
			if (i > 0) {
				return i - 1;
			}
			return i;
		}
		return this.recordCount > 0 ? this.recordCount - 1 : 0;
	}

	/**
	 * After reporting the path and the time of playIndex, the last record resets indices, map,
	 * timer and flags, so a later seek starts a fresh pass.
	 */
	final void onFileReady(String path) {
		if (this.callback != null) {
			this.callback.onSnapshotSaved(path);
			this.callback.onPlaybackTimeChanged(this.playIndex,
					this.recordFiles[this.playIndex].starttime);
			synchronized (this.syncLock) {
				if (this.playIndex + 1 >= this.recordCount) {
					this.setPlaying(false);
					this.currentIndex = 0;
					this.playIndex = 0;
					this.fileMap.clear();
					if (this.timerTask != null) {
						this.timerTask.cancel();
						this.timerTask = null;
					}
					if (this.timer != null) {
						this.timer.cancel();
						this.timer = null;
					}
					this.stopped = true;
					this.skipNext = false;
					this.timerStarted = false;
					this.callback.onPlaybackFinished();
				}
			}
		}
	}

	private void collectSegments() {
		ArrayList segments = new ArrayList();
		for (int i = 0; i < this.recordCount; ++i) {
			segments.add(new Pair(this.recordFiles[i].starttime, this.recordFiles[i].endtime));
		}
		if (this.callback != null) {
			this.callback.onSegmentsLoaded(segments);
		}
	}

	/**
	 * timerStarted keeps this to one timer per pass; any leftover timer is cancelled first, and
	 * the task fires immediately and then every 1000 ms.
	 */
	final void startTimer() {
		if (!this.timerStarted) {
			if (this.callback != null) {
				this.callback.onPlaybackStarted(this.device, this.channel);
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
			this.timerTask = new SnapshotTimerTask(this);
			this.timer.scheduleAtFixedRate(this.timerTask, 0L, 1000L);
			this.timerStarted = true;
		}
	}

	/**
	 * The loop sees stopped on its next iteration and breaks; running is not touched here and is
	 * restored by the loop itself.
	 */
	public void stop() {
		this.stopped = true;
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
	 * time is in epoch seconds, matched against record start times. A new loop thread starts when
	 * no timer exists or no loop is running.
	 */
	public void seek(int time) {
		if (this.recordCount != 0) {
			this.skipNext = true;
			this.stopped = true;
			synchronized (this.syncLock) {
				this.currentIndex = this.findRecordIndex(time);
				this.playIndex = this.currentIndex;
			}
			this.stopped = false;
			if (this.timerTask == null || this.running) {
				new Thread(new StartDownloadTask(this)).start();
			}
			this.setPlaying(true);
		}
	}

	public void setCallback(PlaybackListener callback) {
		this.callback = callback;
	}

	/**
	 * Blocks the caller until downloadLoop ends. Error code 3 is reported with the login error
	 * code, 2 when the right check flags -7777 or the query fails, 7 when the right is missing,
	 * and 1 when no records are found.
	 */
	public void startPlayback(DeviceInfo device, int channel, NET_TIME startTime, NET_TIME endTime) {
		this.device = device;
		this.channel = channel;
		LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(device);
		long handle = loginHandle.handle;
		if (0L == handle) {
			if (this.callback != null) {
				this.callback.onPlaybackError(3, loginHandle.errorCode);
			}
			return;
		}
		StringPair right = new StringPair();
		right.key = device.getUsername();
		// Channel 0 becomes "Replay_01", since channels are shown one-based and two-digit.
		right.value = "Replay_" + String.format(Locale.US, "%02d", new Object[] { channel + 1 });
		CountFlag count = new CountFlag();
		boolean ret = NetConfigSdk.getInstance().checkUserRight(handle, right, count);
		if (count.count == -7777) {
			this.callback.onPlaybackError(2, 0);
			return;
		}
		if (!ret) {
			this.callback.onPlaybackError(7, 0);
			return;
		}
		INetSDK.SetDeviceMode(handle, 8, 0);
		INetSDK.SetDeviceMode(handle, 6, 1);
		// The array gets one entry per second of the range, which bounds how many records the
		// query may fill.
		int seconds = (int) (NetTimeUtil.netTimeToEpochSeconds(endTime) -
				NetTimeUtil.netTimeToEpochSeconds(startTime));
		this.setPlaying(true);
		this.recordFiles = new NET_RECORDFILE_INFO[seconds];
		for (int i = 0; i < seconds; ++i) {
			this.recordFiles[i] = new NET_RECORDFILE_INFO();
		}
		// the SDK writes the number of found files into this object
		Integer count2 = new Integer(-1);
		boolean ok = INetSDK.QueryRecordFile(handle, channel, 9, startTime, endTime, null,
				this.recordFiles, count2, 20000, false);
		LoginManager.instance().release(String.valueOf(device.getId()));
		if (ok) {
			if (count2.intValue() > 0) {
				this.recordCount = count2;
				this.collectSegments();
				this.downloadLoop(device, this.recordCount);
			} else {
				this.recordCount = 0;
				if (this.callback != null) {
					this.callback.onPlaybackError(1, 0);
				}
			}
		} else {
			this.recordCount = 0;
			if (this.callback != null) {
				this.callback.onPlaybackError(2, 0);
			}
		}
	}

	public void setFolderName(String _folderName) {
		this.folderName = _folderName;
	}

	@Override
	public void onBeforeLogout(String deviceId) {
		// intentionally empty
	}

	/**
	 * deviceId is parsed as an integer, so a non-numeric id throws NumberFormatException.
	 */
	@Override
	public void onDisconnect(String storeId, int reason, String deviceId) {
		if (this.device != null
				&& Integer.valueOf(deviceId).intValue() == this.device.getId()
				&& this.callback != null) {
			this.callback.onPlaybackError(5, 0);
		}
	}

	public void unregister() {
		DeviceLoginManager.getInstance().removeListener(this);
	}

	/**
	 * Later paths are built by appending file names directly to dir, so dir must end with a
	 * separator.
	 */
	public void setSnapshotDir(String dir) {
		this.snapshotDir = dir;
		File directory = new File(dir);
		if (!directory.exists()) {
			CommonUtils2.createDirs((File) null, dir);
		}
	}

	/**
	 * Copies the image of playIndex into the external "snapshot" folder and succeeds only if the
	 * copy is non-empty. The sound plays whenever the source image exists, even if the copy fails.
	 */
	public boolean saveSnapshot() {
		String orgFileDir = StorageUtil.getExternalStoragePath() + "/snapshot/" + this.folderName;
		File orgFileDirFile = new File(orgFileDir);
		boolean success = false;
		if (orgFileDirFile.exists() || orgFileDirFile.mkdir()) {
			String fileName = this.buildFileName(this.recordFiles[this.playIndex]);
			File firstFile = new File(this.snapshotDir + fileName);
			if (firstFile.exists()) {
				File secondFile = new File(orgFileDir + fileName);
				try {
					FileCopyUtil.copyFile(firstFile, secondFile);
					success = secondFile.length() > 0L;
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				}
				SoundPlayer.getInstance().playSound(0, 0);
			}
		}
		return success;
	}

	/**
	 * If no timer exists, a thread restarts the downloads as well as flipping the playing state.
	 */
	public void togglePause() {
		if (this.recordCount != 0) {
			this.setPlaying(!this.playing);
			if (this.timerTask == null) {
				new Thread(new RestartDownloadTask(this)).start();
			}
		}
	}

	/**
	 * Status -1 is treated as completion: it marks success and wakes the thread waiting in
	 * downloadFile.
	 */
	@Override
	public void invoke(long handle, int type, int status) {
		if (status == -1) {
			synchronized (this.downloadLock) {
				this.downloadLock.finish();
				this.downloadLock.notify();
			}
		}
	}
}
