/*
 * Finds installed user apps that have a newer version on an update server. getHttpXml downloads
 * updateapk.xml from the base path, parses it into httpapp with xmlservice, then calls checkApp,
 * which matches installed apps against those entries by label and collects the outdated ones in
 * needUpdateList. That list is also published to TimeData for the list screen to read, so checkApp
 * relies on httpapp having been filled first.
 */
package com.quaberio.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.quaberio.alarm.TimeData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CheckAppUpdate {

	public Context con;//环境对象
    public static NeedUpdateListAdapter appAdapter;
	public static Handler refreshTitleHandler; //刷新标题处理器
	public ArrayList<ApplicationInfo> needUpdateList = new ArrayList<ApplicationInfo>();
	
	static final String ACTION_1="down"; 
	
	/**
	 * Base URL can be overridden by the apkupdate.url system property; it must end with a slash
	 * because file names are appended to it directly.
	 */
	private String webServicePath = System.getProperty("apkupdate.url", "https://www.apk-updates.example/apkupdate/");
	
	List<ApplicationInfo> httpapp = new ArrayList<ApplicationInfo>();
	 
	//构造函数
	public CheckAppUpdate(Context con)
	{
		this.con = con;
	}
	
	/***
	 * 从网络获取xml文件，并去手机检查是否有需要更新的应用
	 */
	public boolean getHttpXml()
	{
		boolean isupdate = false;
		String xml_url = webServicePath + "updateapk.xml";
		
		HttpURLConnection conn=null;
		try{
			URL url =new URL(xml_url);
			System.out.println("update~~~");	
		    conn=(HttpURLConnection) url.openConnection();    
		    conn.connect();    
		    InputStream is=conn.getInputStream();
			xmlservice service =new xmlservice();    				    			
			// Replaces any earlier server list; checkApp only runs when at least one entry came
			// back, otherwise the result stays false.
			httpapp=service.parseXml(is);		
			is.close();
			if(httpapp.size()!=0)
			{
				isupdate = checkApp();
			}			
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			if(conn!=null)
				conn.disconnect();
		}
					
		return isupdate;		
	}
	
	/**
	 * 检查手机里已安装的应用是否需要更新
	 */
	public boolean checkApp()
	{
		boolean isupdate = false;
		// Empties the list in place, since the same list object is handed to TimeData below.
		needUpdateList.removeAll(needUpdateList);//清空list
		//获得安装的应用
		List<PackageInfo> appPackage = con.getPackageManager().getInstalledPackages(0);
		
		for(int i = 0;i<appPackage.size();i++)
		{
			PackageInfo packageInfo = appPackage.get(i);
			ApplicationInfo tmpAppInfo = new ApplicationInfo();
			
			//添加一条记录到需要显示的应用列表
			
			tmpAppInfo.appName = packageInfo.applicationInfo.loadLabel(con.getPackageManager()).toString();
			tmpAppInfo.packageName = packageInfo.packageName;
			tmpAppInfo.versionName = packageInfo.versionName;
		    tmpAppInfo.versionCode = packageInfo.versionCode;
			tmpAppInfo.appIcon = packageInfo.applicationInfo.loadIcon(con.getPackageManager());
						
			// Packages carrying the system flag are skipped; only user-installed apps are
			// compared.
			if ((packageInfo.applicationInfo.flags & packageInfo.applicationInfo.FLAG_SYSTEM) == 0)
	        {	        	
	        	
	        	for(ApplicationInfo happ: httpapp)
				{
	        		// Matching is by display label ignoring case, not by package name; e.g.
	        		// installed code 5 against server code 7 is listed, 7 against 7 is not.
	        		if(tmpAppInfo.appName.equalsIgnoreCase(happ.appName))
					{
	        			System.out.println("appname:" + happ.appName );
                       if(tmpAppInfo.versionCode < happ.versionCode )
					   {
                    	   tmpAppInfo.newVersionCode = happ.versionCode;
                    	   tmpAppInfo.newVersionName = happ.versionName;
                    	   tmpAppInfo.apkName = happ.apkName;
                    	   needUpdateList.add(tmpAppInfo);
                    	   isupdate = true;
                    	   break;
					   }							
					}
		 		    TimeData.getInstance().needUpdateapps=needUpdateList;
					if(needUpdateList.size() >0)
					{
						isupdate = true;
					}
					else
					{
						isupdate = false;
					}
				}
				
	        }
		}
		
		return isupdate;
	}
	
	//检查是否需要更新
	public boolean scanNeedUpdateApp()
	{
		getHttpXml();
		
		return false;
	}
}
