/*
 * Downloads images on one background thread for ImageViews whose tag holds a URL, with no cache.
 * loadBitmap sets a placeholder resource as the background and queues the view, starting the
 * thread on first use. Each successful download is appended to the caller-supplied bitmap and view
 * lists, then rounded, set as the view's background and saved through the Handler. Running out of
 * memory during a download sends message 7 to the Handler instead.
 */
package com.quaberio.alarm;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quaberio.util.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class AsynListImageLoader {
    
   
    private LoaderThread thread;
    private Handler handler;
    /**
     * Supplied by the caller and appended to from the loader thread; the two lists grow in step,
     * one pair per successful download.
     */
    ArrayList<ImageView> viewList;
    ArrayList<Bitmap> bitmapList;
    
    public AsynListImageLoader(Handler handler,ArrayList<ImageView> viewList,
    		ArrayList<Bitmap> bitmapList){
        this.handler = handler;
        this.viewList=viewList;
        this.bitmapList=bitmapList;
    }
    
	/**
	 * defaultid is a drawable resource set as the background at once; the downloaded image later
	 * replaces that same background.
	 */
	public void loadBitmap(ImageView imageView,int defaultid){
	    final  String url = (String)imageView.getTag();


	    imageView.setBackgroundResource(defaultid);
	    //如果有线程在运行，则在线程中加入当前的imgelView
	    //否则就新开一个线程，启动他
	    if(thread==null){
	        thread = new LoaderThread(imageView,url);
	        thread.start();
	    }else{
	        thread.load(imageView,url);
	    }
	}
	
	 
	private class LoaderThread extends Thread {
	
	    private boolean mIsWait; //是否需要等待
	    //图片的URL地址
	    LinkedHashMap<String, ImageView> mTaskMap = new LinkedHashMap<String,  ImageView>();
	
	
        public LoaderThread(ImageView imageView, String url) {
            mTaskMap.put(url, imageView);
        }
	  
	    //加入新的imageView
        public void load(ImageView imageView, String url) {
	        synchronized (this) {
	            //先移除,再添加
	            mTaskMap.values().remove(imageView);
	            mTaskMap.put(url, imageView);
	            //判断是否需要继续启动，
	            if (mIsWait) {
	                notify();
	            }
	        }
	    }
        
		@Override
	    public void run() {
	        //直到map的内容为空，则退出循环
			 while (mTaskMap.size() > 0) {
				 mIsWait = false;
				 String url;
				 final ImageView imageView;
				 synchronized (this) {
				     //取巧的方法,从set获取map的key值
				     url = mTaskMap.keySet().iterator().next();
				     //从图片列表中移除
				     imageView = mTaskMap.remove(url);
				 }
			    
	       //标签已变化的直接跳过
	            if(TextUtils.equals(url, (String) imageView.getTag())){
	            	try{ 
		            	final Bitmap bitmap = Tools.getHttpBitmap(url);
	                   	if (bitmap != null) {
	                   		// The lists are appended before the tag recheck, so a view bound to
	                   		// another URL during the download is still recorded.
	                   		bitmapList.add(bitmap);
	                   		viewList.add(imageView);
	                   		// 检查当前的imageview是不是需要当前的下载的imagefile
	                	    if(TextUtils.equals(url, (String) imageView.getTag())) {
	                   	    	
	                   	    	handler.post(new Runnable() {
		                            @Override
		                            public void run() {
		                            	// Rounding runs on the handler's thread with the value 10;
		                            	// the rounded copy, not the downloaded bitmap, is what
		                            	// gets shown and saved.
		                            	Bitmap tempmap=Tools.toRoundCorner(bitmap, 10);
		        				        imageView.setBackgroundDrawable(new BitmapDrawable(tempmap));
		        						if (tempmap != null) {
		        							Tools.saveFile(tempmap, Tools.getImageName(url));
		        						}
		        				     }
		                        });
	                   	    }
		        		}
		        	}catch (OutOfMemoryError e) {
		        		System.out.println("http memory !!!");
		        		handler.sendEmptyMessage(7);
		        	}
	            }

	            // With the queue empty the thread waits; load() notifies only while mIsWait is
	            // set. Both check the queue under the thread's lock, so no load is missed.
	            if (mTaskMap.isEmpty()) {
	                try {
	                    synchronized (this) {
	                        mIsWait = true;
	                        while (mTaskMap.isEmpty()) {
	                            wait();
	                        }
	                    }
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }
	}
	

}
