/*
 * Holds one wander event as plain public fields: channel, timing, event action, detected objects
 * with their tracks, the detection polygon and snapshot flags. It is Serializable, and the
 * constructor fills every array slot so readers never meet a null element.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**徘徊事件信息
 */
public class DEV_EVENT_WANDER_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public int			nChannelID;						// 通道号
	public int			nEventID;						// 事件ID
	public double		PTS;							// 时间戳(单位是毫秒)
	public byte[]       szName = new byte[128];		// 事件名称
	public byte			bEventAction;					// 事件动作, 0表示脉冲事件，1表示持续性事件开始, 2表示持续性事件结束
	public byte			byImageIndex;					//图片序号，即为多次抓图的第几张
	public int			nSourceIndex;					// 事件源编号
	public int   		nDetectRegionNum;
	public NET_TIME_EX		UTC = new NET_TIME_EX();					// 事件发生的时间
	public int			nOccurrenceCount;				// 事件发生次数
	public int			nObjectNum;						// 物体列表实际的个数
	public SDK_EVENT_FILE_INFO   stuFileInfo = new SDK_EVENT_FILE_INFO();				//事件关联的文件信息
	public SDK_MSG_OBJECT[]      stuObjectIDs = new SDK_MSG_OBJECT[16];			//物体列表
	public int			nTrackNum;						//物体轨迹数量
	public SDK_POLY_POINTS[]		stuTrackInfo = new SDK_POLY_POINTS[16];				//物体轨迹
	public SDK_POINT[]	DetectRegion = new SDK_POINT[20]; // 侦测区域，多边形坐标范围为(0-8192,0-8192)
	public byte[]      szSourceDevice = new byte[260]; // Event source device node name
	public int         dwSnapFlagMask;                 // 抓图标志,按位,具体见EVENT_COMM_SNAPFLAG
	public DEV_EVENT_WANDER_INFO(){
		// The bounds 16 and 20 are written separately from the array sizes, so resizing
		// stuObjectIDs, stuTrackInfo or DetectRegion needs the matching loop bound changed too, or
		// the loop overruns or leaves nulls.
		for (int i = 0; i < 16; i++) {
			stuObjectIDs[i]= new SDK_MSG_OBJECT();
			stuTrackInfo[i]= new SDK_POLY_POINTS();
		}
		
		for (int i = 0; i < 20; i++) {
			DetectRegion[i]= new SDK_POINT();
		}
	}
}
