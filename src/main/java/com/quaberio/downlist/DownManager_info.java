/*
 * Keeps one shared instance that queues game downloads and tells observers when a new one is
 * added. download checks TimeData's downingMap by game title, and only for an unseen title with a
 * non-empty URL does it build a request, record the icon URL in shared preferences, enqueue it and
 * store the game in downingMap.
 */
package com.quaberio.downlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.quaberio.alarm.TimeData;
import com.quaberio.model.GameManagement;
import com.quaberio.providers.DownloadManager;

import java.util.HashMap;
import java.util.Observable;

public class DownManager_info extends Observable
{		
    /**
     * Evaluated once when the class loads, under the external storage root.
     */
    final  public static  String SD_DIR = android.os.Environment
    .getExternalStorageDirectory()+"/kfdownloadapk/";   
	private static DownManager_info mInstance;
	private DownloadManager mDownloadManager; /* schedules download requests */
	private HashMap<String,DownloadInfo> mDownloadingList;
	
	private Cursor mDownloadingCursor;
	private Context mContext;
	
	private DownManager_info(Context context)
	{		
		synchronized (this)
		{
		  mContext = context;
		  mDownloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
		}
	}
	
	/**
	 * Only the first call's context is kept; later calls return that instance whatever context
	 * they pass.
	 */
	public static DownManager_info get(Context context)
	{
		/*
	     * construct the singleton request manager object
	     */
	    if (mInstance == null)
	    {
	        mInstance = new DownManager_info(context);
	    }
	    return mInstance;
	}
	
	 public DownloadManager getDownloadManager()
	 {
	    /*
	     * get download manager object if necessary
	     */
	    if (mDownloadManager == null)
	    {
	        mDownloadManager = new DownloadManager(mContext.getContentResolver(),mContext.getPackageName());
	    }
	    return mDownloadManager;
	 }
	 
	 
	 //传入一个游戏
	 //检测游戏是否在下载列表中，如果不在，加入下载列表
	 //通知观察者更新界面
	 public void download(GameManagement gm)
	 {
		// Title is the key: a second game with the same title is not queued, even with a different
		// URL.
		if (TimeData.getInstance().downingMap.get(gm.getTitle()) == null) 
		{			 
			 System.out.println("没有记录" + gm.getTitle());
	
			 String url = gm.getUrl();
			 if (url != null && !"".equals(url)) 
			 {
				 Uri srcUri = Uri.parse(url);
				 DownloadManager.Request request = new DownloadManager.Request(srcUri);
				 request.setDestinationInExternalPublicDir(
						 Environment.DIRECTORY_DOWNLOADS, "/");
				 request.setTitle(gm.getTitle());
				 request.setDescription(gm.getPicurl());
				 
				 // Icon URL is saved under the game title in the kf_icon_c preferences; commit
				 // writes it synchronously.
				 SharedPreferences yxq_kf_info = mContext.getSharedPreferences("kf_icon_c", Context.MODE_PRIVATE);
		    	 SharedPreferences.Editor iconEdit = yxq_kf_info.edit();
		    	 iconEdit.putString(gm.getTitle(),gm.getPicurl()).commit();
		    	 
			
				 mDownloadManager.enqueue(request);//加入下载列表
				 TimeData.getInstance().downingMap.put(gm.getTitle(),gm);
				 System.out.println("aa"+TimeData.getInstance().downingMap.toString());
				 setChanged();
				 // Observers get the argument 0; setChanged must come first or notifyObservers
				 // does nothing.
				 notifyObservers(0);
			 }
		 } 
		 else
		 {
			 System.out.println("有记录");
		 }
	 }
	 
	 public HashMap<String,DownloadInfo> getDownloadingList()
	 {
		 return mDownloadingList;
	 }
}
