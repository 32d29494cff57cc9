/*
 * A tile for a waterfall layout: a vertical LinearLayout with a caption above an image view.
 * LoadImage takes a ReMenWangYou record's bitmap on a worker thread, or a random default when the
 * record has none. On the UI thread it sizes the tile to the item width and the bitmap's aspect
 * ratio, uses the bitmap as background and sends HANDLER_WHAT. Reload refreshes the image view
 * from a default, a local file or the network. Set the handler and item width and pass an Activity
 * first, and call LoadImage before Reload.
 */
package com.quaberio.pubu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberio.alarm.TimeData;
import com.quaberio.model.ReMenWangYou;
import com.quaberio.util.Tools;

import java.util.Random;

/**
 * Item view
 * 
 */
public class FlowView extends LinearLayout
		implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * 所在列
	 */
	private int columnIndex;

	/**
	 * 所在列的哪一行
	 */
	private int rowIndex;

	/**
	 * 图片的名字
	 */
	private String fileName;

	/**
	 * 从自于外部的参数
	 */
	private int ItemWidth;
	/**
	 * Receives HANDLER_WHAT after the first load and what 5 on a click; left unset, both sends
	 * throw NullPointerException.
	 */
	private Handler viewHandler;
	public Bitmap bitmap;
	private String title = "测试文字测试文字测试文字测试文字测试文字测试文字!";

	private ImageView imageview;
	private TextView textview;
	/**
	 * True when the record supplied its own image and false when a default was put in; Reload and
	 * recycle branch on it.
	 */
	private boolean isimg = false;
	/**
	 * nextInt(5) yields 0 to 4, so defuleimgs must hold at least five bitmaps.
	 */
	Random ran=new Random();

	private Context context;

	public FlowView(Context c) {
		super(c);
		context = c;
		Init();
	}

	public FlowView(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
		Init();
	}

	public FlowView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs);
		context = c;
		Init();
	}

	private void Init() {
		setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.rgb(203, 84, 52));
		textview = new TextView(context);
		imageview = new ImageView(context);
		textview.setGravity(Gravity.BOTTOM);
		textview.setPadding(10, 5, 10, 10);
		addView(textview);
		addView(imageview);
		setOnClickListener(this);
		setOnLongClickListener(this);
	}
	
	
	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no click follows it.
		return true;		
	}

	@Override
	public void onClick(View v) {
		// Sends what 5 with this view's id under "id", which keeps it apart from HANDLER_WHAT (1)
		// sent after loading.
		Handler h = getViewHandler();
		Message m = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("id", getId());
		m.setData(bundle);
		m.what=5;
		h.sendMessage(m);
	}
	
	ReMenWangYou remen;
	/**
	 * 加载图片
	 */
	public void LoadImage(ReMenWangYou r) {
		remen=r;
		new LoadImageThread().start();
	}
	
	/**
	 * 重新加载图片
	 */
	public void Reload() {
		// Reloads only when there is no bitmap yet or a default is showing, and leaves a tile that
		// shows its record's own image as is.
		if(bitmap!=null){
			if(!isimg){
				new ReloadImageThread().start();
			}
		}else{
			new ReloadImageThread().start();	
		}
	}
	
	/**
	 * Only detaches the bitmap from the image view, while the bitmap field and the tile background
	 * keep their references.
	 */
	public void recycle(){
		imageview.setImageBitmap(null);
		if(bitmap!=null){
			if(!bitmap.isRecycled()){
				if(isimg){
					System.out.println("revycle:"+fileName);
				}
			}
		}
	}

	/**
	 * 一个异步加载图片的任务
	 */
	class LoadImageThread extends Thread {

		@Override
		public void run() {
			// 加载图片并且得到其宽高
			System.out.println("load...");
			if (remen.getGameimg() == null){
				System.out.println("null");
				isimg = false;
				// Writes the default back into the record, so later reads and Reload see an image.
				remen.setGameimg(TimeData.getInstance().defuleimgs[ran.nextInt(5)]);
			} else {
				isimg = true;
			}
			bitmap=remen.getGameimg();
			((Activity)context).runOnUiThread(new Runnable() {  
                @Override
                public void run() {  
        			if(bitmap!=null &&!bitmap.isRecycled()){
        				int width = bitmap.getWidth();
        				int height = bitmap.getHeight();

        				LayoutParams lp = (LayoutParams) FlowView.this.getLayoutParams();
        				// Scales the height to the item width and keeps the aspect ratio, with
        				// integer truncation: item width 240 and a 300x450 bitmap give 240*450/300
        				// = 360.
        				int layoutHeight = FlowView.this.getItemWidth() * height / width;

        				// Existing layout params are reused unchanged, so only a tile without
        				// params gets the computed size.
        				if (lp == null) {
        					lp = new LayoutParams(FlowView.this.getItemWidth(),
        							layoutHeight);
        				}
        				FlowView.this.setLayoutParams(lp);

        				BitmapDrawable bd = new BitmapDrawable(bitmap);
        				FlowView.this.setBackgroundDrawable(bd);
        				
        				textview.setText(title);
        				textview.setTextColor(Color.WHITE);
        				textview.setBackgroundColor(Color.argb(110, 100, 100, 100));

        				// 发消息告诉Handler,这个view已经初始化完毕
        				Handler h = getViewHandler();
        				// arg1 is the bitmap's pixel width, not the item width, arg2 is the scaled
        				// height and obj is this tile.
        				Message m = h.obtainMessage(Constants.HANDLER_WHAT,
        						width, layoutHeight, FlowView.this);
        				h.sendMessage(m);
        			}

                }  
            });  

		}

	}
	
	class ReloadImageThread extends Thread{
		
		@Override
		public void run() {
			// 加载图片
			System.out.println("reload..."+fileName);
			if (!isimg){
				remen.setGameimg(TimeData.getInstance().defuleimgs[ran.nextInt(5)]);
			} else {
				String imagename=Tools.getImageName(remen.getLitpic());
				// An empty image name skips loading and keeps the record's current image.
				if(!"".equalsIgnoreCase(imagename)){
					Bitmap tembitmap=Tools.ReadBitmap(imagename);
					if(tembitmap!=null){
						remen.setGameimg(tembitmap);
					}else{
					    // On a cache miss it downloads from litpic and saves under the same name,
					    // so the next reload reads the file.
					    tembitmap = Tools.getHttpBitmap(remen.getLitpic());
					    Tools.saveFile(tembitmap, Tools.getImageName(remen.getLitpic()));
					    remen.setGameimg(tembitmap);
					}
				}
			} 
		    bitmap=remen.getGameimg();
		    ((Activity)context).runOnUiThread(new Runnable() {  
                @Override
                public void run() {  
                	if(bitmap!=null && !bitmap.isRecycled()){
	    			    BitmapDrawable bd = new BitmapDrawable(remen.getGameimg());
	    			    // Fills the image view's background, whereas the first load set the tile's
	    			    // own background.
	    			    imageview.setBackgroundDrawable(bd);
	    			    textview.setBackgroundColor(Color.argb(110, 100, 100, 100));
	    			    textview.setText(title);
                	}
                }  
            });  
		} 
	}

	// ------------------------ getter and setter
	// -----------------------------------

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String string) {
		this.fileName = string;
	}

	public int getItemWidth() {
		return ItemWidth;
	}

	public void setItemWidth(int itemWidth) {
		ItemWidth = itemWidth;
	}

	public Handler getViewHandler() {
		return viewHandler;
	}

	public FlowView setViewHandler(Handler viewHandler) {
		this.viewHandler = viewHandler;
		return this;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
