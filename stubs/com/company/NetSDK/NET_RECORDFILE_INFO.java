// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_RECORDFILE_INFO implements java.io.Serializable {
	public int ch;
	public char[] filename = new char[260];
	public int size;
	public NET_TIME starttime = new NET_TIME();
	public NET_TIME endtime = new NET_TIME();
	public int driveno;
	public int startcluster;
	public int nRecordFileType;
	public byte bImportantRecID;
	public byte bHint;
}
