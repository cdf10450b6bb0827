/*
 * Wraps a native cloud-disk client library in static methods that all share one native handle and
 * one cached login state for the whole process. login sets up the native module on first use and
 * builds a new handle and logs in again only when the request differs from the last successful one
 * or the token has expired. It then returns the native info string. Every later file operation
 * (list, download, stop, thumbnail, remove, share link) first passes through checkTokenValid, so
 * login has to succeed before any of them does real work.
 */
package com.mm.android.clouddisk;

import android.os.Handler;
import android.util.Log;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

import java.io.UnsupportedEncodingException;

public class CloudClient {
	
	/**
	 * Native client handle used by every method; 0 means no client has been created yet, and login
	 * swaps in a new one after releasing the old one.
	 */
	public static int clientHandle = 0;
	public static String DROPBOX = "Dropbox";
	public static String KUAIPAN = "Kuaipan";
	public static String SKYDRIVE = "SkyDrive";
	public static String HUAWEI = "Huawei";
	
	static{
		// Both libraries load, in this order, when the class is first used, before any native
		// method can be called.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("cloudClient");
	}
	/**
	 * The last type, user and password passed to login, together with loggedIn, let a repeated
	 * login with the same values reuse the existing handle.
	 */
	static String currentType = "";
	static String currentUser = "";
	static String currentPassword = "";
	static boolean loggedIn = false;
	
	private static native int CreateCloudClient(String appKey, String userId) ;
	private static native int ReleaseCloudClient(int handle) ;
	private static native int IsTokenValid(int handle) ;
	private static native String GetInfo(int handle) ;
	private static native int InitCloudClientMdl();
	

	/**
	 * 登录云盘存储服务器.
	 * @param type：  云盘服务器类型.
	 * @param user： 连接云盘存储服务器的账户
	 * @param password： 连接云盘存储服务器的密码
	 * @return ""： 没有登录成功, 其他是登录成功. 
	 */
	static String login(String type, String user, String password) {
		Log.d("disk", "type= " + type + "  user=" + user);
		// The module init runs only while no handle exists, so only before the first
		// CreateCloudClient.
		if (clientHandle == 0) {
			InitCloudClientMdl();
		}
		// 防止重复操作
		if (!loggedIn || !currentType.equals(type) || !currentUser.equals(user)
				|| !currentPassword.equals(password)
				|| (1 != IsTokenValid(clientHandle))) {
			// Reached when there has been no successful login, when any of the three values
			// differs, or when the native token check does not return 1. For example, the same
			// user and password with a different type still builds a new handle.
			currentType = type;
			currentUser = user;
			currentPassword = password;
			// The previous native client is released before its handle variable is overwritten.
			if (0 != clientHandle) {
				ReleaseCloudClient(clientHandle);
			}
			clientHandle = CreateCloudClient(user, password);
			// Backup settings are applied to each new handle before ClientLogin: the local IP, the
			// device type, the selected cloud type, and a fixed server host and port.
			setBackupInfo(clientHandle, true, CommonUtils2.getLocalIpAddress(),
					"Android", "3.24.000", type, false,
					"cloud-backup.example", 5080);
			// A result other than 1 means failure. loggedIn is cleared and "" is returned, which
			// is the failure value in the doc comment. The new handle stays in clientHandle, and
			// the next call with the same values retries because loggedIn is false.
			if (1 != ClientLogin(clientHandle, type)) {
				loggedIn = false;
				return "";
			}
			loggedIn = true;
		}
		// Both the fresh-login path and the reuse path return the info of the current handle.
		return GetInfo(clientHandle);

	}
	
	static native int ClientLogin(int handle, String cloudSvrtype) ;

	//查询当前服务空间的文件/文件夹
	/**
	 * 获取文件列表（包括子文件夹）
	 */
	private static native String list(int handle, byte stringPath[], int nSize);
	/**
	 * Returns null when the token is invalid or UTF-8 encoding fails; otherwise returns whatever
	 * the native list call produces.
	 */
	static String listFiles(Handler uiHandler, String path) {
		String filelist = null;

		if (checkTokenValid(uiHandler)) {
			try {
				// The length passed is the byte count, not the character count. A two-character
				// CJK path gives 6 UTF-8 bytes.
				filelist = list(clientHandle, path.getBytes("UTF-8"), path
						.getBytes("UTF-8").length);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return filelist;
	}
	
	/**
	 * 开始下载
	 * 
	 * @param stringLocalPath:  本地存放下载后的 路径
	 * @param stringRemotePath: 远端服务器的文件 路径 
	 * @param callBack ：回调接口，将结果返回出去（onProgress）
	 * @return 是否成功
	 */
	
	private static native boolean startDownload(int handle, String stringLocalPath, String stringRemotePath, double start, double nSize, Object callBack);

	/**
	 * Returns 0 when the native download started, 1 when the native call returned false, and -1
	 * when the token was invalid and the offline task was posted.
	 */
	static int startFileDownload(Handler uiHandler, String localPath,
			String remotePath, double startSite, double endSite, Object callBack) {
		if (checkTokenValid(uiHandler)) {
			if (startDownload(clientHandle, localPath, remotePath, startSite,
					endSite, callBack)) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 获取缩略图
	 * 
	 * @param stringFullLocalFileName:  下载后在本地存放的路径
	 * @param stringRequest: 请求（JSON：服务器上的文件路径 Path、Quality、Height、Width）
	 * @param nSize:  需要的缩略图尺寸
	 * @return 是否成功
	 */
	
	private static native boolean getThumbnail(int handle, String stringFullLocalFileName, String stringRequest, int nSize);
	
	static boolean fetchThumbnail(Handler uiHandler, String localPath,
			String request, int size) {
		// false covers both an invalid token and a native failure, so callers cannot tell the two
		// apart.
		boolean ret = false;
		if (checkTokenValid(uiHandler)) {
			ret = getThumbnail(clientHandle, localPath, request, size);
		}
		return ret;
	}
	
	/**
	 * Every operation except login goes through this gate. The offline task is posted to uiHandler
	 * rather than run directly, so it runs on that handler's thread and not on the caller's.
	 */
	private static boolean checkTokenValid(Handler uiHandler) {
		// 判断是否离线.
		boolean flag = true;
		if (1 != IsTokenValid(clientHandle)) {
			uiHandler.post(new OfflineToastTask());
			flag = false;
		}
		return flag;
	}
	/**
	 * 暂停下载
	 * 
	 * @param stringRemotePath: 正在下载的服务器文件路径
	 * @return 是否成功
	 */
	
	private static native boolean stopDownload(int handle, String stringRemotePath);
	
	static boolean stopFileDownload(Handler uiHandler, String downloadFilePath) {
		boolean ret = false;

		if (checkTokenValid(uiHandler)) {
			// Stops the native transfer identified by the same remote path that was given to
			// startFileDownload.
			ret = stopDownload(clientHandle, downloadFilePath);
		}
		return ret;
	}
	
	//删除服务器上的文件或文件夹
	static boolean removeFile(Handler uiHandler, String fileName) {
		boolean ret = false;
		if (checkTokenValid(uiHandler)) {
			ret = remove(clientHandle, fileName);
		}
		return ret;
	}
	
	/**
	 * 删除服务器上的文件或文件夹
	 * 
	 * @param  handle： 句柄
	 * @param  stringFullFilePath: 服务器路径下的 全路径文件名
	 * @return bool
	 */
	
	private static native boolean remove(int handle, String stringFullFilePath);
	
	static String getShareLink(Handler uiHandler, String fileName) {
		// Stays null when the token is invalid.
		String ret = null;
		if (checkTokenValid(uiHandler)) {
			ret = shareFile(clientHandle, fileName);
		}
		return ret;
	}

	/**
	 * 获取 分享的 Url
	 * 
	 * @param  handle： 句柄
	 * @param  stringFullFilePath: 服务器路径下的 全路径文件名
	 * @return Url 链接
	 */
	
	private static native String shareFile(int handle, String stringFullFilePath);

	/**
	 * Called only from login, on each newly created handle.
	 */
	private static native boolean setBackupInfo(int handle, boolean bbackup, 
			String ip, String deviceType, String dataFormat,
			String cloudType, boolean bblocking, String svrIP, int svrPort);
}
