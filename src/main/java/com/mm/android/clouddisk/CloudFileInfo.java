/*
 * Describes one cloud file entry and parses a JSON listing into a list of such entries.
 */
package com.mm.android.clouddisk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudFileInfo {
	

    public String path;
    public long length;
    public String createTime;
    public String fileId;
    public boolean directory;
	/**
	 * Starts false, and parseList never sets it.
	 */
	public boolean checked=false;
	/**
	 * Copies CreateTime, ID, IsDir, Length and Path from each item of the "list" array into a new
	 * entry. A null input returns an empty list. On a parse error the exception is only printed,
	 * so the entries read before the failure are returned.
	 */
	public static  List<CloudFileInfo> parseList(String jsonStr){
		List<CloudFileInfo> fileList= new ArrayList<CloudFileInfo>();
		if(jsonStr==null||jsonStr==""){
			return fileList;
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			
			JSONArray jsonArry=jsonObj.getJSONArray("list");
            CloudFileInfo fileInfoObj=null;
            for (int i = 0; i < jsonArry.length(); i++) {
               	fileInfoObj = new CloudFileInfo();
                JSONObject obj = jsonArry.getJSONObject(i);

                fileInfoObj.createTime=obj.getString("CreateTime");
                fileInfoObj.fileId=obj.getString("ID");
                fileInfoObj.directory=obj.getBoolean("IsDir");
                fileInfoObj.length=obj.getLong("Length");
                fileInfoObj.path=obj.getString("Path");
                
                fileList.add(fileInfoObj);
            }
		}  catch (JSONException e) {
			e.printStackTrace();
		}
		return fileList;
		
	}

}
