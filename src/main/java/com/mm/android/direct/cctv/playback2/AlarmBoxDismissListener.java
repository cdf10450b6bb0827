/*
 * Holds per-window playback search state: the day start, the matched record files, and float
 * timeline values set by callers. Only dayStart, recordFiles and progress can be read back.
 */
package com.mm.android.direct.cctv.playback2;

import com.company.NetSDK.NET_RECORDFILE_INFO;

import java.util.Date;
import java.util.List;

/** The record search result of one play window (its flag "winCell"); progress is seconds from the day start. */
public class AlarmBoxDismissListener {
	private Date dayStart;
	private List<NET_RECORDFILE_INFO> recordFiles;
	private float startOffset;
	private float scale;
	private float progress;
	private float seekProgress;

	public void setDayStart(Date dayStart) {
		this.dayStart = dayStart;
	}

	public Date getDayStart() {
		return dayStart;
	}

	/**
	 * Returns the same Date reference as getDayStart, so any change to that Date is seen through
	 * both getters.
	 */
	public Date getStartDate() {
		return dayStart;
	}

	public void setRecordFiles(List<NET_RECORDFILE_INFO> recordFiles) {
		this.recordFiles = recordFiles;
	}

	public List<NET_RECORDFILE_INFO> getRecordFiles() {
		return recordFiles;
	}

	public void setStartOffset(float startOffset) {
		this.startOffset = startOffset;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public float getProgress() {
		return progress;
	}

	public void setSeekProgress(float seekProgress) {
		this.seekProgress = seekProgress;
	}
}
