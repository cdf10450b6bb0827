/*
 * Cloud-recording video source. The constructor takes the manifest URL, slice prefix and
 * decryption settings, while the bucket, host, path and account fields are filled later by setters
 * or by Gson. toJsonString writes every field under the runtime class, including className, so
 * CameraFactory can map the string back to this type.
 */
package com.mm.Api;

import com.google.gson.Gson;

/**
 * 设备域名和分片的格式如下 http:// m_pcBucket.m_pcHost / m_pcPath/ ts
 */
public class CloudCamera extends Camera {
	public final static String CLASS_NAME = "CloudCamera";

	/**
	 * Gson uses field names as JSON keys, so this value is written as m3uUrl even though its
	 * accessors are named getM3u8Url and setM3u8Url.
	 */
	private String m3uUrl;

	private String slicePrefix;

	private String decryptKey;

	private boolean needDecrypt;

	/**
	 * None of these m_pc fields is set by the constructor. They stay null until a setter or Gson
	 * assigns them.
	 */
	private String m_pcBucket;
	private String m_pcCryptType;
	private String m_pcFAQIP;
	private String m_pcFAQPort;
	private String m_pcHost;
	private String m_pcPath;
	private String m_pcPasswd;
	private String m_pcUserName;
	private String m_pcVerifier;

	

	public CloudCamera(String m3u8Url, String slicePrefix, String decryptKey,
			boolean needDecrypt) {
		this.m3uUrl = m3u8Url;
		this.slicePrefix = slicePrefix;
		this.decryptKey = decryptKey;
		this.needDecrypt = needDecrypt;
		
		// Writing the inherited tag here is what lets the JSON from toJsonString be routed back to
		// CloudCamera by CameraFactory.
		className = CLASS_NAME;
	}

	public String getBucket() {
		return m_pcBucket;
	}

	public String getCryptType() {
		return m_pcCryptType;
	}

	/**
	 * @功能 ：获取其他文件的解密key
	 */
	public String getDecryptKey() {
		return decryptKey;
	}

	public String getFAQIP() {
		return m_pcFAQIP;
	}

	public String getFAQPort() {
		return m_pcFAQPort;
	}

	public String getHost() {
		return m_pcHost;
	}

	/**
	 * @功能 ：获取云录像的M3U8等清单文件的下载URL
	 */
	public String getM3u8Url() {
		return m3uUrl;
	}

	/**
	 * @功能 ：获取是否需要解密
	 */
	public boolean getNeedDecrypt() {
		return needDecrypt;
	}

	public String getPasswd() {
		return m_pcPasswd;
	}

	public String getPath() {
		return m_pcPath;
	}

	/**
	 * @功能 ：获得分片前缀
	 */
	public String getSlicePrefix() {
		return slicePrefix;
	}

	public String getUserName() {
		return m_pcUserName;
	}

	public String getVerifier() {
		return m_pcVerifier;
	}

	public void setBucket(String m_pcBucket) {
		this.m_pcBucket = m_pcBucket;
	}

	public void setCryptType(String m_pcCryptType) {
		this.m_pcCryptType = m_pcCryptType;
	}

	/**
	 * @功能 ：设置其他文件的解密key
	 * @param decryptKey
	 */
	public void setDecryptKey(String decryptKey) {
		this.decryptKey = decryptKey;
	}

	public void setFAQIP(String m_pcFAQIP) {
		this.m_pcFAQIP = m_pcFAQIP;
	}

	public void setFAQPort(String m_pcFAQPort) {
		this.m_pcFAQPort = m_pcFAQPort;
	}

	public void setHost(String m_pcHost) {
		this.m_pcHost = m_pcHost;
	}

	/**
	 * @功能 ：设置云录像的M3U8等清单文件的URL
	 */
	public void setM3u8Url(String m3uUrl) {
		this.m3uUrl = m3uUrl;
	}

	/**
	 * @功能 ：设置是否需要解密
	 */
	public void setNeedDecrypy(boolean needDecript) {
		// setNeedDecrypy is the only writer of needDecrypt after construction.
		this.needDecrypt = needDecript;
	}

	public void setPasswd(String m_pcPasswd) {
		this.m_pcPasswd = m_pcPasswd;
	}

	public void setPath(String m_pcPath) {
		this.m_pcPath = m_pcPath;
	}

	/**
	 * @功能 ：设置分片的串前缀
	 * @param slicePrefix
	 */
	public void setSlicePrefix(String slicePrefix) {
		this.slicePrefix = slicePrefix;
	}

	public void setUserName(String m_pcUserName) {
		this.m_pcUserName = m_pcUserName;
	}

	public void setVerifier(String m_pcVerifier) {
		this.m_pcVerifier = m_pcVerifier;
	}

	@Override
	public String toJsonString() {
		Gson gson = new Gson();

		// Passing getClass() makes Gson write the runtime type's fields, including the className
		// and useMiniMemory fields inherited from Camera, as one flat object.
		return gson.toJson(this, this.getClass());
	}

	@Override
	public String toString() {
		// For example, bucket b, host h and path p give "ClouldCamera [filePath=b.h/p]". Unset
		// parts print as null.
		return "ClouldCamera [" + "filePath=" + m_pcBucket + "." + m_pcHost
				+ "/" + m_pcPath + "]";
	}
}
