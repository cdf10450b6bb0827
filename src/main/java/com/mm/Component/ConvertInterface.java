/*
 * Declares native methods that convert a source file to a destination file using a temporary path,
 * and pause that conversion. The static block loads the native libraries once, when the class is
 * first initialized, and the constants name integer result codes.
 */
package com.mm.Component;

public class ConvertInterface {
	static {
		// The four libraries load in this order before any native method can run; if one is
		// missing, class initialization fails with an UnsatisfiedLinkError.
		System.loadLibrary("StreamParser");
		System.loadLibrary("StreamPackage");
		System.loadLibrary("StreamConvertor");
		System.loadLibrary("ConvertInterface");
	}
	
	/**
	 * Named result codes, running from 0 for no error up to 13 for a wrong call order.
	 */
	public static final int errorNoError = 0;         		//没错
	public static final int errorInvalidHandle = 1;         //无效的句柄
	public static final int errorNoSupport = 2;         	//不支持此操作
	public static final int errorThread = 3;                //创建线程失败
	public static final int errorParam = 4;         		//参数无效
	public static final int errorFileOpen = 5;         		//不能打开文件
	public static final int errorFileRead = 6;         		//读文件失败
	public static final int errorFileWrite = 7;         	//文件写入失败
	public static final int errorFormat = 8;    			//文件格式错误
	public static final int errorBufferOverFlow = 9; 		//缓冲区溢出
	public static final int errorSysOutOfMem = 10;			//系统内存不够
	public static final int errorNoIDRFrame = 11;			//没有关键帧
	public static final int errorNoOutPut = 12;				//没有输出
	public static final int errorOrder = 13;   	    		//错误的顺序

	
	/**
	 * The listener is typed as Object, so the compiler does not require a ConvertListener here.
	 */
	public native int ConvertDavToMp4(Object listener, String strSrcFileName, String strDstFileName, String strTmpPath);
	public native int ConvertPause();
}
