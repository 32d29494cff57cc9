/*
 * Shows images in ImageViews whose tag holds a URL, first from a map of soft-referenced bitmaps
 * and otherwise through one background thread that downloads queued URLs in insertion order.
 * loadBitmap runs on the caller's thread: it shows a cached bitmap or a placeholder, then starts
 * the loader thread once and queues later requests on it. Downloaded bitmaps enter the shared
 * cache and are shown through the Handler. Bitmaps wider than tall are turned 90 degrees before
 * display.
 */
package com.quaberio.alarm;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.quaberio.util.Tools;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AsynImageLoader2 {
    
    // Written by the loader thread and read on the UI thread.
    private Map<String, SoftReference<Bitmap>> imageCache =
            Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    
    private LoaderThread thread;
    /**
     * Receives posted Runnables so views are updated on the handler's thread, not on the loader
     * thread.
     */
    private Handler handler;
    
    public AsynImageLoader2(Handler handler){
        this.handler = handler;
    }
    
	/**
	 * Expects the view's tag to be the URL string; bitmap is only the placeholder shown while the
	 * download runs.
	 */
	public void loadBitmap(ImageView imageView,Bitmap bitmap){
	    final  String url = (String)imageView.getTag();


	    if(imageCache.containsKey(url)){
	        final SoftReference<Bitmap> softReference = imageCache.get(url);
	        // The garbage collector may have cleared the soft reference; a null here drops the
	        // stale entry and falls through to a fresh download.
	        Bitmap bmp = softReference.get();
	        if(bmp!=null)
	        {
		        if (bmp.getWidth() > bmp.getHeight()) {
					Matrix matrix = new Matrix();
					matrix.postScale(1f, 1f);
					// Rotates about the bitmap centre: for 200x100 the pivot is (100,50) and the
					// new bitmap is 100 wide by 200 tall, so the displayed image is never wider
					// than tall.
					matrix.postRotate(90, bmp.getWidth()>>1, bmp.getHeight()>>1);
					Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0,
							 bmp.getWidth(), bmp.getHeight(),
							matrix, true);
					BitmapDrawable bmd = new BitmapDrawable(resizeBmp);
					imageView.setImageDrawable(bmd);
		        }else {
			        imageView.setImageBitmap(bmp);
				}
		        
	        	return;
	        }
	        else
	        {
	        	Log.e("TAG", "cache bitmap is null");
	        	imageCache.remove(url);
	        }
	    }
	    // The placeholder goes on the background while the downloaded image is later set as the
	    // foreground drawable, so both layers stay on the view.
	    imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	    //如果有线程在运行，则在线程中加入当前的imgelView
	    //否则就新开一个线程，启动他
	    if(thread==null){
	        thread = new LoaderThread(imageView,url);
	        thread.start();
	    }else{
	        thread.load(imageView,url);
	    }
	}
	
	 
	/**
	 * Works through a URL-keyed queue one download at a time; the queue and mIsWait are shared
	 * with load() and guarded by this thread's own monitor.
	 */
	private class LoaderThread extends Thread {
	
	    private boolean mIsWait; //是否需要等待
	    //图片的URL地址
	    LinkedHashMap<String, ImageView> mTaskMap = new LinkedHashMap<String, ImageView>();
	
	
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
	                // Reached only when the tag still names the URL that was queued; the download
	                // blocks this thread.
	                final Bitmap bitmap = Tools.getHttpBitmap(url);
	                	if (bitmap != null) {
	                		imageCache.put(url, new SoftReference<Bitmap>(bitmap));
	                		// 检查当前的imageview是不是需要当前的下载的imagefile
	                	    if(TextUtils.equals(url, (String) imageView.getTag())) {
	                	    	
		                	    handler.post(new Runnable() {
		                            @Override
		                            public void run() {
		                            	if (bitmap.getWidth() > bitmap.getHeight()) {
		        							Matrix matrix = new Matrix();
		        							matrix.postScale(1f, 1f);
		        							matrix.postRotate(90, bitmap.getWidth()>>1, bitmap.getHeight()>>1);
		        							Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
		        										 bitmap.getWidth(), bitmap.getHeight(),
		        										matrix, true);
		        							BitmapDrawable bmd = new BitmapDrawable(resizeBmp);
		        							imageView.setImageDrawable(bmd);
		        				        }else {
		        				        	 imageView.setImageBitmap(bitmap);
		        						}
		        						if (bitmap != null) {
		        							// Saving runs on the handler's thread after display,
		        							// under the name Tools.getImageName gives for the URL.
		        							Tools.saveFile(bitmap, Tools.getImageName(url));
		        						}
		        				     }
		                        });
	                	    }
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
	
	public void releaseBitmapCache(){
	    if(imageCache!=null){
	        // synchronizedMap requires holding its lock while iterating, since the loader thread
	        // may put entries at the same time.
	        synchronized (imageCache) {
	            Iterator<Map.Entry<String, SoftReference<Bitmap>>> iterator =
	                    imageCache.entrySet().iterator();
	            while(iterator.hasNext()){
	                Map.Entry<String, SoftReference<Bitmap>> entry =
	                        iterator.next();
	                Bitmap bmp = entry.getValue().get();
	                if(bmp!=null) {
	                    bmp.recycle();
	                }
	            }
	            imageCache.clear();
	        }
	    }
	}
}
