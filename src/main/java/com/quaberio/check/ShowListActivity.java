/*
 * Screen that lists the apps found needing an update and opens a download for the one the user
 * confirms. onCreate fills a ListView from TimeData's needUpdateapps list; tapping a row stores
 * its label and APK name in fields and shows a confirm dialog whose positive button builds the
 * download URL from them and hands it to downApk, which opens it in a browser.
 */
package com.quaberio.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaberio.alarm.TimeData;
import com.quaberio.lbzs.R;

public class ShowListActivity extends Activity implements AdapterView.OnItemClickListener
{
    /**
     * Rebuilt by every fillListView call; onItemClick reads rows from it by position.
     */
    public static NeedUpdateListAdapter appAdapter;
    private String curClickItemAppName = "";
    private String apkname= "";
    private String webServicePath = System.getProperty("apkupdate.url", "https://www.apk-updates.example/apkupdate/");
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applist);
		
		fillListView();
	}

	public void fillListView()
    {
		ListView newUpdateListView = (ListView) findViewById(R.id.listview);
		TextView tv = (TextView) findViewById(R.id.appnums);
		appAdapter = new NeedUpdateListAdapter(this,TimeData.getInstance().needUpdateapps);
		newUpdateListView.setDividerHeight(5);
		
		// With an empty list no adapter or click listener is set, so the list shows nothing and
		// the count text is left unchanged.
		if(!appAdapter.isEmpty())
	    {
			int needUpdateCount = appAdapter.getCount();
			tv.setText("当前发现"+needUpdateCount+"款应用需要升级！");
			//显示需要更新的应用
		    newUpdateListView.setAdapter(appAdapter);
		    newUpdateListView.setOnItemClickListener(this);		    
	    }
    }
    
    
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ApplicationInfo clickedItemInfo = (ApplicationInfo)appAdapter.getItem(position);
		
		curClickItemAppName = clickedItemInfo.appName;
		apkname = clickedItemInfo.apkName;
		StringBuffer sb = new StringBuffer();				
		Log.i("adapterVerName", clickedItemInfo.versionName);
		sb.append(clickedItemInfo.appName + "\n");				
		sb.append("当前版本：" + clickedItemInfo.versionName);				
		sb.append("发现新版本:\n");				
		sb.append("最新版本:" + clickedItemInfo.newVersionName);				
		sb.append("是否更新？");
		Dialog dialog = new AlertDialog.Builder(ShowListActivity.this)
		.setTitle("软件更新").setMessage(sb.toString())
            .setPositiveButton("立即更新",new DialogInterface.OnClickListener()
   		    {
			  	public void onClick(DialogInterface dialog,int which)
			  	{
			  		if(curClickItemAppName != "")
				  	{		
			  		    // Path comes from the label: dots become spaces, then every space in the
			  		    // whole URL becomes an underscore, e.g. label "My App.Pro" with apk
			  		    // "a.apk" gives base + "My_App_Pro/a.apk".
			  		    String appName = curClickItemAppName.replace('.', ' ');
						String loadUrl = webServicePath+appName+"/"+apkname;
						loadUrl = loadUrl.replaceAll(" ", "_");
						Log.i("LoadUrl", loadUrl);
						downApk(loadUrl);	
				  	}	
			  		else
			  		{
			  			curClickItemAppName = "";
			  		}				  					  		
			  	}
		    })
		  .setNegativeButton("暂不更新",new DialogInterface.OnClickListener()
		  {						 
			   public void onClick(DialogInterface dialog,int which)
			   {		
				   curClickItemAppName = "";
				   return;					   						 					   
			   }
		   }).create();
		dialog.show(); 		
	}
	
	//下载
	public void downApk(String downurl)
    { 	 		
    	try {    		 		
    		Intent intent = new Intent();
    		intent.setAction(Intent.ACTION_VIEW);
    		Uri content_url = Uri.parse(downurl);
    		intent.setData(content_url);
    		// Targets the stock browser component explicitly; startActivity throws if that
    		// component is absent, which sends control to the catch.
    		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
    		startActivity(intent);
    		
    		}    		
    	catch (Exception e) 
    	{
    		// 系统浏览器不可用时交给任意可处理的应用打开
    		Intent intent = new Intent();
    		intent.setAction(Intent.ACTION_VIEW);
    		Uri content_url = Uri.parse(downurl);
    		intent.setData(content_url);   
    		startActivity(intent);
    	
    	}
    	// Shown once an intent has been started; it does not track the download itself.
    	Toast toast = Toast.makeText(this, "开始下载!", Toast.LENGTH_LONG);
		toast.show();			
    }
   
}
