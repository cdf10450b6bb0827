/*
 * One package entry: its type, URL and the market names listed for it. The markets list starts
 * empty, and AppXmlHandler appends to it directly.
 */
package com.mm.update.applist;

import java.util.ArrayList;
import java.util.List;

public class AppPackage {
	
	private String type;
	private String url;
	private List<String> markets;
	
	public AppPackage(){
		this.markets = new ArrayList<String>();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<String> getMarkets() {
		return markets;
	}

}
