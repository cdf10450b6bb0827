package com.mm.Api;

/**
 * @功能 ：打开窗口后的回调接口
 */
public interface IWindowCall {
	/**
	 * @功能 ：去激活此窗口
	 * @param winIndex
	 * @return
	 */
	boolean doHideFocusCell(int winIndex);

	/**
	 * @功能 ：最大化此窗口
	 * @param winIndex
	 * @return
	 */
	boolean doMaxCell(int winIndex);

	boolean doPageChange(int winIndex, int cellcount, int pagecount,
			int pageIndex);

	boolean doResetCellPosition(int winIndex, int rectangle);

	/**
	 * @功能 ：取消最大化此窗口
	 * @param winIndex
	 * @return
	 */
	boolean doResumeCell(int winIndex);

	/**
	 * @功能 ：设置工具条文本
	 * @param winIndex
	 * @return
	 */
	boolean doSetToolbarText(int winIndex, String toolbarText);

	/**
	 * @功能 ：激活此窗口
	 * @param winIndex
	 * @return
	 */
	boolean doShowFocusCell(int winIndex);

	/**
	 * @功能 ：显示PTZ图片
	 * @param winIndex
	 * @return
	 */
	boolean doShowPTZPic(int winIndex, int ptzPicType);

	Object getWinIndexViewEx(final int winIndex);

	void notifyPlay(int winIndex);

	void notifyStop(int winIndex);

	void onBadFile(int winIndex);

	void onFileTime(int winIndex, long startTime, long endTime);

	void onFrameLost(int winIndex);

	/**
	 * @功能 ：登录结果
	 * @param winIndex
	 * @param errorCode
	 */
	void onLoginResult(int winIndex, int errorCode);

	/**
	 * @功能 ：长按移动Begin
	 * @param winIndex
	 * @return
	 */
	boolean onLongClickMoveBegin(int winIndex, float x, float y);

	/**
	 * @功能 ：长按移动End
	 * @param winIndex
	 * @return
	 */
	boolean onLongClickMoveEnd(int winIndex, float x, float y);

	/**
	 * @功能 ：长按移动Moving
	 * @param winIndex
	 * @return
	 */
	boolean onLongClickMoving(int winIndex, float x, float y);

	/**
	 * @功能 :窗口移动
	 * @param winIndex
	 * @return
	 */
	boolean onMoveWindowBegin(int winIndex);

	void onNetworkDisconnected(int winIndex);

	boolean onNomorePage(boolean isLeft);

	/**
	 * @功能 ：播放结束
	 * @param winIndex
	 */
	void onPlayFinished(int winIndex);

	/**
	 * @功能 ：播放库登录结果
	 * @param winIndex
	 * @param code
	 * @param handle
	 */
	void onPlayerResult(int winIndex, int code, int handle);

	void onPlayerTime(int winIndex, long time);

	/**
	 * @功能 ：网络统计接收数据大小
	 * @param length
	 */
	void onReceiveData(int winIndex, int length);

	/**
	 * @功能 ：录像停止
	 * @param winIndex
	 * @param errorCode
	 */
	void onRecordStop(int winIndex, int errorCode);

	/**
	 * @功能 ：分辨率改变
	 * @param winIndex
	 *            窗口
	 * @param _width
	 *            宽
	 * @param _height
	 *            高
	 * @param streamType
	 *            码流类型
	 */
	void onResolutionChanged(int winIndex, int _width, int _height,
			int streamType);

	/**
	 * @功能 ：激活窗口改变
	 * @param fromWinIndex
	 * @param toWinIndex
	 * @return
	 */
	boolean onSelectWinIndexChange(int fromWinIndex, int toWinIndex);

	/**
	 * @功能 ：分屏数改变
	 * @param winIndex
	 * @return
	 */
	boolean onSplitNumber(int winIndex, int count, int xSeq, int ySeq);

	/**
	 * @功能 ：打开流
	 * @param winIndex
	 */
	void onStreamPlayed(int winIndex);

	void onStreamStartRequest(int winIndex);
}
