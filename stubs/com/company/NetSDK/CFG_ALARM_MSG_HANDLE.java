// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_ALARM_MSG_HANDLE implements java.io.Serializable {
	public int nEventLatch;
	public boolean bFlashEnable;
	public int nFlashLatch;
	public boolean abFlashEn;
	public boolean bRecordEnable;
	public int nRecordLatch;
	public int[] dwRecordMask = new int[16];
	public boolean abRecordMask;
	public boolean bAlarmOutEn;
	public int nAlarmOutLatch;
	public int[] dwAlarmOutMask = new int[16];
	public boolean abAlarmOutMask;
	public int[] dwSnapshot = new int[16];
	public boolean abSnapshot;
	public boolean bSnapshotEn;
	public boolean bAlarmBellEn;
	public CFG_TIME_SCHEDULE stuTimeSection = new CFG_TIME_SCHEDULE();
}
