/*
 * DSS playback source that adds a time range, record source, request mode and a list of record
 * segments to the shared DSS fields. The constructor sets the className tag used by CameraFactory,
 * and toJsonString serializes this class together with the inherited DSS and Camera fields through
 * Gson.
 */
package com.mm.Api;

import com.google.gson.Gson;

import java.util.List;

public class DSSPBCamera extends DSSBaseCamera {
	public final static String CLASS_NAME = "DSSPBCamera";

	/**
	 * 录像来源
	 */
	private int reocrdSource;

	/**
	 * 回放时间段begin
	 */
	private long beginTime;

	/**
	 * 回放时间段end
	 */
	private long endTime;

	/**
	 * 请求模式
	 */
	private int requestMode;

	/**
	 * 录像段
	 */
	private List<DSSRecordFile> recordFiles;

	

	public DSSPBCamera() {
		this.className = CLASS_NAME;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it also changes this camera and
	 * its next JSON output.
	 */
	public List<DSSRecordFile> getRecordFiles() {
		return recordFiles;
	}

	/**
	 * @功能 ：获取录像来源
	 */
	public int getReocrdSource() {
		return reocrdSource;
	}

	/**
	 * @功能 ：获得请求的模式
	 */
	public int getRequestMode() {
		return requestMode;
	}

	/**
	 * The times are stored as given. Nothing checks that beginTime is not later than endTime.
	 */
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy.
	 */
	public void setRecordFiles(List<DSSRecordFile> recordFiles) {
		this.recordFiles = recordFiles;
	}

	/**
	 * @功能 ：设置录像来源
	 * @param reocrdSource
	 *            录像来源
	 */
	public void setReocrdSource(int reocrdSource) {
		this.reocrdSource = reocrdSource;
	}

	/**
	 * @功能 ：设置请求的模式
	 * @param requestMode
	 */
	public void setRequestMode(int requestMode) {
		this.requestMode = requestMode;
	}

	@Override
	public String toJsonString() {
		Gson gson = new Gson();

		// recordFiles is written as a JSON array of DSSRecordFile objects. A null list is left
		// out, because Gson skips null fields by default.
		return gson.toJson(this, this.getClass());
	}
}
