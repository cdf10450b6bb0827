/*
 * Mutable record of one Application entry parsed from the package-list XML: its name, OS,
 * hardware, version values and the packages offered for it. The package list starts empty and is
 * handed out directly by getPackages, so AppXmlHandler appends to it in place.
 */
package com.mm.update.applist;

import java.util.ArrayList;
import java.util.List;

public class AppInfo {

	private String name;
	private int internalVersion;
	private String os;
	private String hardware;
	private String curVer;
	
	private List<AppPackage> packages;
		
	public AppInfo(){
		this.packages = new ArrayList<AppPackage>();
	}

	public String getOs() {
		return os;
	}

	public void setInternalVersion(int internalVersion) {
		this.internalVersion = internalVersion;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHardware() {
		return hardware;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public int getInternalVersion() {
		return internalVersion;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public List<AppPackage> getPackages() {
		return packages;
	}

	public void setCurVer(String curVer) {
		this.curVer = curVer;
	}
}
