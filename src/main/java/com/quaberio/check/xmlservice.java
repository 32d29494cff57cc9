/*
 * Parses the update server's XML into a list of ApplicationInfo entries. The stream is decoded as
 * GBK, parsed into a DOM with external entities resolved to empty input, and each element child of
 * the root becomes one entry, filled from its name, version, versioncode and apkname child
 * elements.
 */
package com.quaberio.check;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class xmlservice{	
	
	public List<ApplicationInfo> parseXml(InputStream inStream) throws Exception 
	{
		List<ApplicationInfo> httpapp = new ArrayList<ApplicationInfo>();
		// Decoding is fixed to GBK whatever encoding the XML declaration names, because the parser
		// receives characters rather than bytes.
		BufferedReader br = new BufferedReader(new InputStreamReader(inStream,"gbk"));
		InputSource is =new InputSource(br);    
	    DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();    
	    DocumentBuilder builder =factory.newDocumentBuilder();
	    // 不解析外部实体
	    builder.setEntityResolver(new EntityResolver()
	    {
	    	public InputSource resolveEntity(String publicId, String systemId)
	    	{
	    		return new InputSource(new StringReader(""));
	    	}
	    });
	     Document document=null;
	    try 
	    {
		   document = builder.parse(is);
	    } 
	    catch (Exception e) 
	    {
	       e.printStackTrace();	       
	       // A malformed document yields null instead of a list; failures outside this try, such
	       // as a non-numeric versioncode, propagate to the caller.
	       return null;
	    }	    
	   Element rootElement =document.getDocumentElement();   
	  	    
	   NodeList firstNodes = rootElement.getChildNodes();   
	   for (int i = 0; i < firstNodes.getLength(); i++)
	   {
	     Node firstNode = firstNodes.item(i);	   
	      if(firstNode.getNodeType() == Node.ELEMENT_NODE)
	      { 		
	    		 Node childNode = firstNodes.item(i);  
	    		 if (childNode.getNodeType() == Node.ELEMENT_NODE) 
	    		 {   					 					 
	    			 Element childElement = (Element) childNode;
	    			 // Child elements with other names are ignored, and a missing one keeps its
	    			 // default, e.g. no versioncode leaves code 0.
	    			 ApplicationInfo temapp=new ApplicationInfo();
	    			 NodeList secondNodes  = childElement.getChildNodes();
	    			 for (int j = 0; j < secondNodes.getLength(); j++)
	    			 {
	    				 Node secondNode = secondNodes.item(j);	    				 
	    				 if(secondNode.getNodeType() == Node.ELEMENT_NODE)
	    				 {
	    					 Element secondElement = (Element) secondNode;
	    					 
	    					 if("name".equals(secondElement.getNodeName()))
	    					 {
	    						 // getFirstChild is the element's text node; an empty element such
	    						 // as <name/> has none, so this throws.
	    						 temapp.appName = secondElement.getFirstChild().getNodeValue();	    					 
	    					 }
	    					 else if("version".equals(secondElement.getNodeName()))
	    					 {
	    						 temapp.versionName = secondElement.getFirstChild().getNodeValue(); 
	    					 }
	    					 else if("versioncode".equals(secondElement.getNodeName()))
	    					 {
	    						 temapp.versionCode = Integer.parseInt(secondElement.getFirstChild().getNodeValue()); 
	    					 }
	    					 else if("apkname".equals(secondElement.getNodeName()))
	    					 {
	    						 temapp.apkName = secondElement.getFirstChild().getNodeValue(); 
	    					 }	    					 	    					   					  
	    				 }
	    			 }
	    			 // Every element child of the root adds an entry, even when none of the known
	    			 // fields were present.
	    			 httpapp.add(temapp);
	    		 }	    		 
	    	}	      
	   }
	   return httpapp;
	}	
}
