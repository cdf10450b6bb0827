/*
 * Finds one package entry in a package-list XML, matched by hardware and type, off the UI thread.
 * doInBackground loads the XML from a local file on external storage when one is present, and
 * otherwise over HTTP. It parses the XML with AppXmlHandler into the apps field. onPostExecute
 * picks the Android entry whose hardware matches, then the package of the given type, and reports
 * the outcome to the listener. The apps field is written on the worker thread and read afterwards
 * on the UI thread.
 */
package com.mm.update.applist;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class AppListTask extends AsyncTask<String, Object, Integer>{
	
	private String type = null;
	private String hardware = null;
	private AppListCallback listener;
	private List<AppInfo> apps;
	
	public AppListTask(AppListCallback listener, String type, String hardware){
		this.listener = listener;
		this.type = type;
		this.hardware = hardware;
	}
	/**
	 * Returns the local path only if external storage is mounted and gDMSSPackage.xml exists under
	 * its snapshot folder. Otherwise it returns null, which makes loadAppList fetch the list over
	 * the network.
	 */
	private String getLocalXmlPath(){
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
			return null;
		
		String path = Environment.getExternalStorageDirectory().getPath() + "/snapshot/gDMSSPackage.xml";
		File file = new File(path);
		
		if(file.exists())
			return path;
		
		return null;
	}
	/**
	 * Returns 1 when parsing finished and the handler produced a list, and 0 otherwise. Any URL,
	 * I/O, parser-setup or SAX exception is printed and leaves the result at 0.
	 */
	protected Integer loadAppList(String... params) {
        int result = 0;

        try {

        	/*
        	 * init
        	 */
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            
            AppXmlHandler handler = new AppXmlHandler();

            /*
             * 本地调试
             */
            String localXmlPath = getLocalXmlPath();
            if(localXmlPath == null){

	            URL url = new URL("http://packages.example/app/gDMSSPackage.xml");
	            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	            conn.setConnectTimeout(5000);
	            conn.setRequestMethod("GET");
	            conn.connect();	           
	            InputStream is = conn.getInputStream();
	            
	            parser.parse(is, handler);
	            is.close();
            }else{
            		
            	FileInputStream is = new FileInputStream(localXmlPath);
            	parser.parse(is, handler);
            	is.close();
            }
 
            apps = handler.getApps();
            
            if(apps != null){
            	result = 1; // app列表加载成功
            }else{
            	result = 0;
            }
            
        } catch (MalformedURLException e) {
        		e.printStackTrace();

        } catch (IOException e) {
        		e.printStackTrace();

        } catch (ParserConfigurationException e) {
        		e.printStackTrace();

        } catch (SAXException e) {	        	
        		e.printStackTrace();
        }
 
        return result;
    }
	
	/**
	 * Example: with hardware "phone" and type "market", the first app whose os is "Android" and
	 * whose hardware is "phone" is chosen, then its first package of type "market". The listener
	 * gets (1, that package, the app's internal version). No matching app, an empty package list
	 * or no matching type each report (0, null, 0).
	 */
	protected void onLoadFinished(Integer result){

		if(result == 0 && listener != null){
			
			// 加载失败则直接通知更新失败
			listener.onPackageResult(result, null, 0);
			return;
		}
		
		List<AppPackage> packages = null;
		
    	AppPackage pack = null;
    	int curInternalVersion = 0;
		for(AppInfo app : apps){
			
			String os = app.getOs();
			String hard = app.getHardware();
			
			if("Android".equals(os) && hardware.equals(hard)){
				packages = app.getPackages();
				curInternalVersion = app.getInternalVersion();
				break;
			}
		}

		// 未找到匹配的包
		if(packages == null || packages.size() == 0){

			if(listener != null)
				listener.onPackageResult(0, null, 0);
		}else{
			
			for(AppPackage p : packages){
				
				String t = p.getType();
				if(type.equals(t)){
					pack = p;
					break;
				}
			}
			
			if(pack == null){
				
				if(listener != null)
					listener.onPackageResult(0, null, 0);
			}else{
				
				if(listener != null)
					listener.onPackageResult(1, pack, curInternalVersion);
			}
		}
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		return loadAppList(params);
	}
	
    @Override
    protected void onPostExecute(Integer result) {
    		onLoadFinished(result);
    }
}
