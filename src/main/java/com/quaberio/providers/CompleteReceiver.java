package com.quaberio.providers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.quaberio.alarm.TimeData;
import com.quaberio.util.Tools;

public class CompleteReceiver extends BroadcastReceiver {
	
	@Override
		public void onReceive(Context context, Intent intent) {
		    // -1 stands for a broadcast without a download id.
		    long completeDownloadId=
		   intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
	        
		  //利用Download Manager 实现安装 
	        DownloadManager mDownloadManager = TimeData.getInstance().downManager_info.getDownloadManager();
	        DownloadManager.Query baseQuery=new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true);
	        mDownloadManager.query(baseQuery).close();
	        // Only the first row is read; the filter selects the download whose id came with the
	        // broadcast. No row (no id, or the row was removed) means nothing to install.
	        Cursor c=mDownloadManager.query(new DownloadManager.Query().setFilterById(completeDownloadId));
	        String localuri=c.moveToFirst()?c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)):null;
	        c.close();
	        // A null local_uri means no file to hand over, so nothing is installed.
	        if(localuri!=null){
	        	Tools.installApk(context,Uri.parse(localuri));
	        }
	}
}
