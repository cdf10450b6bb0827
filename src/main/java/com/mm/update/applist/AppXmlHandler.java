/*
 * SAX handler that builds a list of AppInfo objects from the package-list XML using element
 * attributes only; text content is ignored. startDocument creates a fresh list. startElement
 * copies each element's attributes into a map and, by element name, creates or fills the current
 * Application, its System and Version data, its Packages and their Market names. currentApp and
 * currentPackage carry the enclosing element across callbacks. endElement appends the finished
 * Application to the list and clears that state. getApps returns null until a parse has started.
 */
package com.mm.update.applist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AppXmlHandler extends DefaultHandler {
	
	private List<AppInfo> apps;
	private AppInfo currentApp = null;
	private AppPackage currentPackage = null;
	private HashMap<String, String> attributes = null;
	
	public List<AppInfo> getApps(){
		return apps;
	}
	
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {} 
    
    
    @Override 
    public void endElement(String uri, String localName, String qName) throws SAXException { 
    	
    	attributes = null;
   	
    	if(qName.equals("Application")){
    		apps.add(currentApp);
    		currentApp = null;
    	} else if(qName.equals("Package")){
    		currentPackage = null;
    	}
    	
        super.endElement(uri, localName, qName); 
    }
    
    
    @Override 
    public void startDocument() throws SAXException { 
    	
    	apps = new ArrayList<AppInfo>();
    } 
    
    @Override 
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException { 
    	
    	this.attributes = new HashMap<String, String>();
    
    	if (attributes != null && this.attributes != null) {  
    		for (int i = 0; i < attributes.getLength(); i++) {    			  
    			
    			this.attributes.put(attributes.getQName(i), attributes.getValue(i)); 
    		}
    	}

    	if(qName.equals("Application")){
    		
    		currentApp = new AppInfo();
    		currentApp.setName(this.attributes.get("name"));
    		
    	} else if(qName.equals("System")){
    		
    		if(currentApp != null){

        		currentApp.setOs(this.attributes.get("os"));
        		currentApp.setHardware(this.attributes.get("hardware"));
    		}

    	} else if(qName.equals("Version")){
    		
    		if(currentApp != null){

    			currentApp.setCurVer(this.attributes.get("cur_ver"));
    			// The interal_ver attribute must be present and numeric here, or Integer.valueOf
    			// throws NumberFormatException, which propagates out of the parse.
    			currentApp.setInternalVersion(Integer.valueOf(this.attributes.get("interal_ver")));
    		}

    	} else if(qName.equals("Package")){
    		
    		if(currentApp != null){
    			
        		AppPackage pack = new AppPackage();
        		pack.setType( this.attributes.get("type"));
        		pack.setUrl( this.attributes.get("url"));
        		currentApp.getPackages().add(pack);
        		
    			currentPackage = pack;
    		}
    	} else if(qName.equals("Market")){
    		
    		// Market entries count only while inside a Package; outside one they are dropped.
    		if(currentPackage != null){
    			currentPackage.getMarkets().add(this.attributes.get("name"));
    		}
    	}
    } 
}
