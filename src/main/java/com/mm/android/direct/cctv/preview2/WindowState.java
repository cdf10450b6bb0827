package com.mm.android.direct.cctv.preview2;

public enum WindowState {
	NORMAL,//普通
	PROGRESS,//加载
	REFRESH,//刷新
	REPLAY,//回放
	PLAYING,//正在播放
	NONE//状态为空的状态。
}
